/*
 * Parses one JSON object describing a package's ad setup into ad unit ids for two networks, two
 * per-screen ad types and two integer flags. Before loadDataFromJson runs, every id is null, both
 * types are Default and the flags hold their defaults. The setters cover the ids, showEditorBanner
 * and both ad types but not packageName or unofficial, so those two keep what the JSON gave.
 */
package com.cydemex.changer.faceapp.transformations.objects;

import com.cydemex.changer.faceapp.transformations.utils.Constants.TBAOnlineConstants.AdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad settings of one package, from an entry of the config's idAds. Ids missing from the entry
 * stay null and showEditorBanner stays -1, so OnlineConfigObject can fill them from its
 * fallbacks.
 */
public class IdAdObject {
    /**
     * Empty rather than null when the entry has no packageName, so the getter never hands back
     * null.
     */
    private String packageName = "";
    private String bannerAdMob;
    private String interstitialAdMob;
    private String rewardedVideoAdMob;
    private String nativeAdMob;
    private String bannerFAN;
    private String interstitialFAN;
    private String rectangleFAN;
    private String nativeFAN;
    private int showEditorBanner = -1;
    private AdType homePageAdType = AdType.Default;
    private AdType mainAdType = AdType.Default;
    /**
     * 0 unless the entry sets it; only the getter reads it.
     */
    private int unofficial = 0;

    /**
     * Throws JSONException when json is not a JSON object; since parsing fails before any field is
     * assigned, values from an earlier call stay as they were.
     */
    public void loadDataFromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        packageName = jsonObject.optString("packageName", "");
        // A null fallback keeps a missing id distinguishable from one given as an empty string.
        bannerAdMob = jsonObject.optString("bannerAdMob", null);
        interstitialAdMob = jsonObject.optString("interstitialAdMob", null);
        rewardedVideoAdMob = jsonObject.optString("rewardedVideoAdMob", null);
        nativeAdMob = jsonObject.optString("nativeAdMob", null);
        bannerFAN = jsonObject.optString("bannerFAN", null);
        interstitialFAN = jsonObject.optString("interstitialFAN", null);
        rectangleFAN = jsonObject.optString("rectangleFAN", null);
        nativeFAN = jsonObject.optString("nativeFAN", null);
        // optInt also returns -1 when the value can't be read as a number, so a malformed flag
        // looks the same as an absent one.
        showEditorBanner = jsonObject.optInt("showEditorBanner", -1);
        // A missing key becomes the empty string, which contains none of the three words and so
        // parses to Default.
        homePageAdType = parseAdType(jsonObject.optString("homePageAdType", ""));
        mainAdType = parseAdType(jsonObject.optString("mainAdType", ""));
        unofficial = jsonObject.optInt("unofficial", 0);
    }

    /**
     * Matched as OnlineConfigObject matches the top-level types: by substring, ignoring case, in
     * the order default, admob, fan; anything else is Default.
     */
    private static AdType parseAdType(String value) {
        String lower = value.toLowerCase();
        // The order decides mixed values: "admob_fan" gives AdMob because admob is tested before
        // fan, and "default_admob" gives Default.
        if (lower.contains("default")) {
            return AdType.Default;
        } else if (lower.contains("admob")) {
            return AdType.AdMob;
        } else if (lower.contains("fan")) {
            return AdType.FAN;
        }
        return AdType.Default;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBannerAdMob() {
        return bannerAdMob;
    }

    public void setBannerAdMob(String bannerAdMob) {
        this.bannerAdMob = bannerAdMob;
    }

    public String getInterstitialAdMob() {
        return interstitialAdMob;
    }

    public void setInterstitialAdMob(String interstitialAdMob) {
        this.interstitialAdMob = interstitialAdMob;
    }

    public String getRewardedVideoAdMob() {
        return rewardedVideoAdMob;
    }

    public void setRewardedVideoAdMob(String rewardedVideoAdMob) {
        this.rewardedVideoAdMob = rewardedVideoAdMob;
    }

    public String getNativeAdMob() {
        return nativeAdMob;
    }

    public void setNativeAdMob(String nativeAdMob) {
        this.nativeAdMob = nativeAdMob;
    }

    public String getBannerFAN() {
        return bannerFAN;
    }

    public void setBannerFAN(String bannerFAN) {
        this.bannerFAN = bannerFAN;
    }

    public String getInterstitialFAN() {
        return interstitialFAN;
    }

    public void setInterstitialFAN(String interstitialFAN) {
        this.interstitialFAN = interstitialFAN;
    }

    public String getRectangleFAN() {
        return rectangleFAN;
    }

    public void setRectangleFAN(String rectangleFAN) {
        this.rectangleFAN = rectangleFAN;
    }

    public String getNativeFAN() {
        return nativeFAN;
    }

    public void setNativeFAN(String nativeFAN) {
        this.nativeFAN = nativeFAN;
    }

    public int getShowEditorBanner() {
        return showEditorBanner;
    }

    public void setShowEditorBanner(int showEditorBanner) {
        this.showEditorBanner = showEditorBanner;
    }

    public AdType getHomePageAdType() {
        return homePageAdType;
    }

    public void setHomePageAdType(AdType homePageAdType) {
        this.homePageAdType = homePageAdType;
    }

    public AdType getMainAdType() {
        return mainAdType;
    }

    public void setMainAdType(AdType mainAdType) {
        this.mainAdType = mainAdType;
    }

    public int getUnofficial() {
        return unofficial;
    }
}
