/*
 * Parses the remote configuration JSON into ad settings, promotion and ad-collection lists, and
 * four resource lists (stickers, frames, patterns, filters), after first resetting every field to
 * its default. loadDataFromJson reads most keys in their own try block, so a missing or malformed
 * key leaves that setting at its init value without stopping the rest. getIdAdObject then picks
 * the per-app ad entry whose package name matches the running application, fills its blank or
 * default fields from the top-level values, and caches the result. The ad-type getters read
 * through that entry, not the raw fields, and another load clears the cache.
 */
package com.cydemex.changer.faceapp.transformations.objects;

import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.utils.Constants.TBAOnlineConstants.AdType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineConfigObject {
    /**
     * Package names for which getIdAdObject forces both ad types to Banned and the editor banner
     * to 0.
     */
    private ArrayList<String> adByBanned;
    private boolean adsCollectionEnable;
    private AppAdObject homePageAppAdObject;
    private AdType mainAdType;
    private AdType homePageAdType;
    private ArrayList<PromotionObject> listPromotion;
    private ArrayList<CollectionObject> adsCollection;
    private ArrayList<IdAdObject> idAds;
    private boolean showAdLabel;
    /**
     * Editor banner mode; only the strings "0", "1" or "2" are accepted, otherwise it stays 1.
     * Used as the fallback for the matched IdAdObject.
     */
    private int showEditorBanner;
    private ArrayList<ResStickerObject> resStickerObjects;
    private ArrayList<ResFrameObject> resFrameObjects;
    private ArrayList<ResPatternObject> resPatternObjects;
    private ArrayList<ResFilterObject> resFilterObjects;

    /**
     * Lazily resolved cache for getIdAdObject; null means not yet resolved, and init sets it back
     * to null on every load.
     */
    private IdAdObject idAdObject;

    /**
     * Stores the flag passed by the caller, not whether this parse worked; a string that is not
     * valid JSON still stores the caller's value.
     */
    private boolean isLoadOnlineConfigSuccessful;
    public OnlineConfigObject() {
        init();
    }

    /**
     * Resets every field so a reload never keeps values or the cached entry from a previous
     * config.
     */
    private void init() {
        adByBanned = new ArrayList<>();
        mainAdType = AdType.Default;
        homePageAdType = AdType.Default;
        homePageAppAdObject = new AppAdObject();
        listPromotion = new ArrayList<>();
        adsCollectionEnable = false;
        adsCollection = new ArrayList<>();
        showAdLabel = true;
        showEditorBanner = 1;
        idAds = new ArrayList<>();
        resStickerObjects = new ArrayList<>();
        resFrameObjects = new ArrayList<>();
        resPatternObjects = new ArrayList<>();
        resFilterObjects = new ArrayList<>();
        idAdObject = null;
    }

    public void loadDataFromJson(String json, boolean isLoadOnlineConfigSuccessful) {
        init();
        this.isLoadOnlineConfigSuccessful = isLoadOnlineConfigSuccessful;
        try {
            // If the string is not a JSON object, the outer catch leaves every field at its init
            // default.
            JSONObject jsonObject = new JSONObject(json);
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("adByBanned");
                if(jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        adByBanned.add(jsonArray.getString(i));
                    }
                }
            } catch (Exception e) {}

            try {
                String value = jsonObject.getString("mainAdType");
                // Matching ignores case and uses substrings, checked in this order: "AdMob_Main"
                // gives AdMob, and a value naming none of the three keeps Default.
                if (value.toLowerCase().contains("default")) {
                    mainAdType = AdType.Default;
                } else if (value.toLowerCase().contains("admob")) {
                    mainAdType = AdType.AdMob;
                } else if (value.toLowerCase().contains("fan")) {
                    mainAdType = AdType.FAN;
                }
            } catch (Exception e) {}

            try {
                String value = jsonObject.getString("homePageAdType");
                // Same substring rules as mainAdType.
                if (value.toLowerCase().contains("default")) {
                    homePageAdType = AdType.Default;
                } else if (value.toLowerCase().contains("admob")) {
                    homePageAdType = AdType.AdMob;
                } else if (value.toLowerCase().contains("fan")) {
                    homePageAdType = AdType.FAN;
                }
            } catch (Exception e) {}

            try {
                // AppAdObject.loadDataFromJson takes text, so the nested object is passed back as
                // a string.
                JSONObject jsObject = jsonObject.getJSONObject("homePageAppAdObject");
                homePageAppAdObject.loadDataFromJson(jsObject.toString());
            } catch (Exception e) {}

            try {
                JSONArray promotionArray = jsonObject.getJSONArray("promotion");
                if (promotionArray != null) {
                    listPromotion = new ArrayList<>();
                    for (int i = 0; i < promotionArray.length(); i++) {
                        // A bad element throws out of the loop, so later promotions are dropped
                        // while earlier ones stay in the list.
                        PromotionObject promotionObject = new PromotionObject(promotionArray.getJSONObject(i));
                        // Promotions whose photo contains this fixed substring are left out of the
                        // list.
                        if (promotionObject.getPhoto().contains("r021HeartCrownFaceCamera")) {
                            continue;
                        }
                        listPromotion.add(promotionObject);
                    }
                }
            } catch (Exception e) {}

            try {
                JSONArray jsonArray = jsonObject.getJSONArray("adsCollection");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element has its own try, so one malformed collection is skipped and
                        // the rest still load.
                        try {
                            CollectionObject collectionObject = new CollectionObject();
                            collectionObject.loadDataFromJson(jsonArray.getJSONObject(i).toString());
                            adsCollection.add(collectionObject);
                        } catch (Exception e1) {
                        }
                    }
                }
            } catch (Exception e) {	}

            try {
                // A missing flag keeps its default (false and true). Anything other than "true"
                // parses as false.
                adsCollectionEnable = Boolean.parseBoolean(jsonObject.getString("adsCollectionEnable"));
                // This shares a try with adsCollectionEnable, so if that key is missing this line
                // never runs and showAdLabel stays true.
                showAdLabel = Boolean.parseBoolean(jsonObject.getString("showAdLabel"));
            } catch (Exception e) {	}

            try {
                String value = jsonObject.getString("showEditorBanner");
                // Exact match only: "3" or " 1" leaves the default of 1.
                if (value.equals("0")) {
                    showEditorBanner = 0;
                } else if (value.equals("1")) {
                    showEditorBanner = 1;
                } else if (value.equals("2")) {
                    showEditorBanner = 2;
                }
            } catch (Exception e) {
            }

            try{
                JSONArray jsonArray = jsonObject.getJSONArray("idAds");
                if(jsonArray != null){
                    for(int i = 0; i < jsonArray.length(); i++){
                        // Per-element try, as for adsCollection; the entries are matched to this
                        // app later in getIdAdObject.
                        try {
                            IdAdObject idAdObject = new IdAdObject();
                            idAdObject.loadDataFromJson(jsonArray.getJSONObject(i).toString());
                            idAds.add(idAdObject);
                        } catch (Exception e1){
                        }
                    }
                }
            }catch (Exception e){}

            try {
                JSONArray objs = jsonObject.getJSONArray("resSticker");
                resStickerObjects = new ArrayList<>();
                // Unlike adsCollection, one failing element ends this loop and keeps only the
                // entries read before it; the frame and pattern lists below behave the same.
                for (int i = 0; i < objs.length(); i++) {
                    ResStickerObject obj = new ResStickerObject(objs.getJSONObject(i));
                    resStickerObjects.add(obj);
                }
            } catch (Exception e) {}

            try {
                JSONArray objs = jsonObject.getJSONArray("resFrame");
                resFrameObjects = new ArrayList<>();
                for (int i = 0; i < objs.length(); i++) {
                    ResFrameObject obj = new ResFrameObject(objs.getJSONObject(i));
                    resFrameObjects.add(obj);
                }
            } catch (Exception e) {}

            try {
                JSONArray objs = jsonObject.getJSONArray("resPattern");
                resPatternObjects = new ArrayList<>();
                for (int i = 0; i < objs.length(); i++) {
                    ResPatternObject obj = new ResPatternObject(objs.getJSONObject(i));
                    resPatternObjects.add(obj);
                }
            } catch (Exception e) {}

            {
                // This block has no try of its own: a missing "resFilter" key throws to the outer
                // catch, and because it is the last step nothing after it is skipped;
                // resFilterObjects then stays the empty list from init.
                JSONArray objs = jsonObject.getJSONArray("resFilter");
                resFilterObjects = new ArrayList<>();
                for (int i = 0; i < objs.length(); i++) {
                    ResFilterObject obj = new ResFilterObject(objs.getJSONObject(i));
                    resFilterObjects.add(obj);
                }
            }
        } catch (Exception e) {}
    }

    public boolean isLoadOnlineConfigSuccessful() {
        return isLoadOnlineConfigSuccessful;
    }

    public AdType getHomePageAdType() {
        // The value comes from the resolved per-app entry, so it already includes the top-level
        // fallback and the Banned override.
        return getIdAdObject().getHomePageAdType();
    }

    public AppAdObject getHomePageAppAdObject() {
        return homePageAppAdObject;
    }

    public AdType getMainAdType() {
        return getIdAdObject().getMainAdType();
    }

    /**
     * Resolves once per load: the first entry in idAds whose package name equals the running
     * app's, or a new empty IdAdObject if none match. The chosen entry is changed in place, so the
     * element inside idAds changes too.
     */
    public IdAdObject getIdAdObject(){
        if(idAdObject == null){
            for(IdAdObject idAd : idAds){
                if(idAd.getPackageName().equals(MainBaseApplication.getInstance().getPackageName())){
                    idAdObject = idAd;
                    break;
                }
            }

            if(idAdObject == null){
                idAdObject = new IdAdObject();
            }

            // An ID shorter than two characters, empty included, counts as missing and gets a
            // fixed fallback value; the four FAN getters' IDs get an empty string instead.
            if(idAdObject.getBannerAdMob() == null || idAdObject.getBannerAdMob().length() < 2){
                idAdObject.setBannerAdMob("YOUR_ADMOB_BANNER_ID");
            }

            if(idAdObject.getInterstitialAdMob() == null || idAdObject.getInterstitialAdMob().length() < 2){
                idAdObject.setInterstitialAdMob("YOUR_ADMOB_INTERSTITIAL_ID");
            }

            if(idAdObject.getRewardedVideoAdMob() == null || idAdObject.getRewardedVideoAdMob().length() < 2){
                idAdObject.setRewardedVideoAdMob("YOUR_ADMOB_REWARDED_VIDEO_ID");
            }

            if(idAdObject.getNativeAdMob() == null || idAdObject.getNativeAdMob().length() < 2){
                idAdObject.setNativeAdMob("YOUR_ADMOB_BANNER_ID");
            }

            if(idAdObject.getBannerFAN() == null || idAdObject.getBannerFAN().length() < 2){
                idAdObject.setBannerFAN("");
            }

            if(idAdObject.getInterstitialFAN() == null || idAdObject.getInterstitialFAN().length() < 2){
                idAdObject.setInterstitialFAN("");
            }

            if(idAdObject.getRectangleFAN() == null || idAdObject.getRectangleFAN().length() < 2){
                idAdObject.setRectangleFAN("");
            }

            if(idAdObject.getNativeFAN() == null || idAdObject.getNativeFAN().length() < 2){
                idAdObject.setNativeFAN("");
            }

            // A negative mode means the entry set none, so the top-level showEditorBanner is used.
            if(idAdObject.getShowEditorBanner() < 0){
                idAdObject.setShowEditorBanner(showEditorBanner);
            }

            // Default counts as unset, so only a specific type on the entry overrides the
            // top-level type.
            if(idAdObject.getHomePageAdType() == null || idAdObject.getHomePageAdType() == AdType.Default){
                idAdObject.setHomePageAdType(homePageAdType);
            }

            if(idAdObject.getMainAdType() == null || idAdObject.getMainAdType() == AdType.Default){
                idAdObject.setMainAdType(mainAdType);
            }

            if(idAdObject.getShowEditorBanner() == -1) {
                idAdObject.setShowEditorBanner(showEditorBanner);
            }

            // Applied last, so a banned package overrides every value set above.
            if(isBannedApp()){
                idAdObject.setHomePageAdType(AdType.Banned);
                idAdObject.setMainAdType(AdType.Banned);
                idAdObject.setShowEditorBanner(0);
            }
        }

        return idAdObject;
    }

    /**
     * Scans adByBanned for an exact package-name match; an empty list gives false.
     */
    public boolean isBannedApp(){
        for(String packageName : adByBanned){
            if(packageName.equals(MainBaseApplication.getInstance().getPackageName())){
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller stay until the next load
     * replaces it.
     */
    public ArrayList<PromotionObject> getListPromotion() {
        return listPromotion;
    }

    public ArrayList<CollectionObject> getAdsCollection() {
        return adsCollection;
    }

    public ArrayList<ResStickerObject> getResStickerObjects() {
        return resStickerObjects;
    }

    public ArrayList<ResFrameObject> getResFrameObjects() {
        return resFrameObjects;
    }

    public ArrayList<ResPatternObject> getResPatternObjects() {
        return resPatternObjects;
    }

    public ArrayList<ResFilterObject> getResFilterObjects() {
        return resFilterObjects;
    }

    public boolean isAdsCollectionEnable() {
        return adsCollectionEnable;
    }

    public boolean isShowAdLabel() {
        return showAdLabel;
    }
}
