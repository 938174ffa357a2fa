/*
 * Hosts an EffectFragment child that does the actual editing, shows its output in a preview image,
 * and reports the result to a FullBitmapReady listener. The caller registers the listener and
 * feeds a photo through setBitmapWithParameter, optionally with a photo index. The child pushes
 * each rendered bitmap back through its bitmap-ready callback, which updates the preview and
 * currentBitmap. Apply hands currentBitmap and a copy of the child's global parameter to the
 * listener. Cancel restores the photo's filter list snapshot in filter mode and calls onCancel. A
 * banner ad is also loaded from the online config, switching between AdMob and FAN when a load
 * fails.
 */
package com.cydemex.changer.faceapp.transformations.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.FilterParamObject;
import com.cydemex.changer.faceapp.transformations.utils.Parameter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class EffectEditorFragment extends Fragment {

    private static final String TAG = EffectEditorFragment.class.getCanonicalName();

    /**
     * This listener must be set through setFullBitmapReadyListener before apply, cancel or back
     * are used, because those paths call it without a null check.
     */
    FullBitmapReady bitmapReadyListener;

    Activity activity;
    Context context;
    ImageView imageView;
    Bitmap sourceBitmap;
    /**
     * Stays null until the child first reports a rendered bitmap, and onApply treats null as a
     * cancel.
     */
    Bitmap currentBitmap ;
    public boolean filterMode ;
    EffectFragment effectFragment ;

    /**
     * A snapshot of the current photo's filter parameter list, taken when that photo is selected.
     * It is written back into its slot when cancel is pressed in filter mode.
     */
    ArrayList<FilterParamObject> clone;

    /**
     * Holds one filter parameter list per photo index, with nine slots created in onCreateView.
     * Indexes 0 to 8 are valid, and a larger index makes setBitmapWithParameter throw
     * IndexOutOfBoundsException.
     */
    ArrayList<ArrayList<FilterParamObject>> listsFilterParamByPhoto ;
    int transparent;
    LinearLayout viewBannerAd ;

    /**
     * The callback contract for the host: onBitmapReady receives the final bitmap and the
     * parameters that produced it, and onCancel means no result should be used.
     */
    public interface FullBitmapReady {
        void onBitmapReady(Bitmap newBitmap, Parameter param);

        void onCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View view = inflater.inflate(R.layout.fragment_effect_editor, container, false);
        view.findViewById(R.id.button_apply_filter).setOnClickListener(v -> {
            onApply();
        });
        viewBannerAd = view.findViewById(R.id.viewBannerAd);
        imageView = view.findViewById(R.id.imageView1);
        Log.e(TAG,"imageView is null "+(imageView ==null));
        // addFragment must run before the next lines, because it is what assigns effectFragment.
        // The try block covers the case where it is still null.
        addFragment();
        try {
            effectFragment.isFromEffectEditor = true;
            effectFragment.effectEditorFragment = this ;
        }catch (Exception ex){}

        // The list is rebuilt every time the view is created, so per-photo parameters from an
        // earlier view are dropped.
        listsFilterParamByPhoto = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            listsFilterParamByPhoto.add(null);
        }

        // The banner stays hidden until an ad actually loads, because the onAdLoaded handlers make
        // it visible.
        viewBannerAd.setVisibility(View.GONE);
        // The main ad type picks the preferred network, and the other network is used only when
        // the preferred banner id has three characters or fewer. Banned shows nothing. For
        // example, with type FAN, an empty FAN id and an AdMob id longer than three characters, an
        // AdMob banner is loaded.
        if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getShowEditorBanner() > 0) {
            switch (SingletonHelper.getInstance().getOnlineConfig().getMainAdType()) {
                case AdMob:
                case Default:
                    if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob().length() > 3) {
                        addAdMobBannerAds();
                    } else if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN().length() > 3) {
                        addFANBannerAds();
                    }
                    break;
                case FAN:
                    if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN().length() > 3) {
                        addFANBannerAds();
                    } else if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob().length() > 3) {
                        addAdMobBannerAds();
                    }
                    break;
                case Banned:
                    break;
                default:
                    if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob().length() > 3) {
                        addAdMobBannerAds();
                    } else if (SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN().length() > 3) {
                        addFANBannerAds();
                    }
                    break;
            }
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields are read from getActivity(), which at this point is the same activity as the
        // parameter.
        this.context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows a bitmap that was supplied before the view existed, when setBitmapWithParameter
        // found imageView still null.
        imageView.setImageBitmap(sourceBitmap);

    }

    private int index ;


    /**
     * Fetches the list for this photo index, creating and storing an empty one if the slot is
     * null, and snapshots it into clone for a later cancel. The same list object is handed to the
     * child, so the child's edits change the stored list directly. Finally it delegates to the
     * two-argument overload.
     */
    public void setBitmapWithParameter(Bitmap bitmap, Parameter parameter, int index) {
        this.index = index;
        ArrayList<FilterParamObject> filterParamObjects = listsFilterParamByPhoto.get(index);
        if (filterParamObjects == null) {
            filterParamObjects = new ArrayList<>();
        }
        this.clone = FilterParamObject.cloneList(filterParamObjects);
        listsFilterParamByPhoto.set(index, filterParamObjects);
        effectFragment.listFilterParam = filterParamObjects;
        setBitmapWithParameter(bitmap, parameter);
    }

    public void setBitmapWithParameter(Bitmap bitmap, Parameter parameter) {
        this.sourceBitmap = bitmap;
        if (imageView != null) {
            imageView.setImageBitmap(sourceBitmap);
        }
        if (effectFragment != null) {

            // When the incoming parameter has the same id as the child's global parameter, the
            // bitmap is swapped without resetting blur. A null parameter, a different id or no
            // global parameter resets blur.
            if (parameter != null&&effectFragment.parameterGlobal!=null && parameter.getId() == effectFragment.parameterGlobal.id) {
                effectFragment.setBitmap(sourceBitmap);
            } else {
                effectFragment.setBitmapAndResetBlur(sourceBitmap);
            }
            if (parameter != null) {
                effectFragment.setParameters(parameter);
            }
        }
    }

    /**
     * Must be called only after the view exists, because it uses getView() and effectFragment
     * without null checks.
     */
    public void setFilterMode(boolean filterMode) {
        this.filterMode = filterMode;
        effectFragment.setFilterMode(filterMode);
        TextView textView2 = getView().findViewById(R.id.textView2);
        if(filterMode){
            textView2.setText("Filter Editor");
        }else{
            textView2.setText("Effect Photo");
        }
    }


    /**
     * After recreation this reuses the child already registered under the tag. Otherwise it adds a
     * new child that receives this fragment's arguments. The bitmap callback is wired only when
     * effectFragment was null on entry.
     */
    void addFragment() {
        if (effectFragment == null) {
            effectFragment = (EffectFragment) getChildFragmentManager().findFragmentByTag("MY_FRAGMENT");
            if (effectFragment == null) {
                effectFragment = new EffectFragment();
                Log.e(TAG, "EffectFragment == null");
                effectFragment.setArguments(getArguments());
                getChildFragmentManager().beginTransaction().add(R.id.fragment_container, effectFragment, "MY_FRAGMENT").commit();
            }
            getChildFragmentManager().beginTransaction().show(effectFragment).commit();

            // Each bitmap the child renders replaces the preview and becomes the candidate result
            // for apply.
            effectFragment.setBitmapReadyListener(bitmap -> {
                imageView.setImageBitmap(bitmap);
                currentBitmap = bitmap ;
            });
        }
    }

    public void setFullBitmapReadyListener(FullBitmapReady bitmapReadyListener) {
        this.bitmapReadyListener = bitmapReadyListener;
    }

    /**
     * The child is first told to commit its current step, as if its OK button were pressed, and
     * any failure there is ignored. The global parameter is copied before
     * resetParametersWithoutChange runs, so the listener receives the values as they were at apply
     * time.
     */
    private void onApply() {
        try {
            effectFragment.myClickHandler(R.id.buttonOk);
        }catch (Exception ex){}

        if (currentBitmap == null) {
            effectFragment.resetParametersWithoutChange();
            bitmapReadyListener.onCancel();
        } else {
            Parameter paramFilterGlobal = new Parameter(effectFragment.parameterGlobal);
            effectFragment.resetParametersWithoutChange();
            bitmapReadyListener.onBitmapReady(currentBitmap, paramFilterGlobal);
        }
    }

    /**
     * Handles button clicks. Apply and cancel are handled here, and every other view id is
     * forwarded unchanged to the child's handler.
     */
    public void myClickHandler(View view) {
        if (view.getId() == R.id.button_apply_filter) {
            onApply();
        } else if (view.getId() == R.id.button_cancel_filter) {
            if(filterMode){
                // Puts back the snapshot taken in setBitmapWithParameter, discarding edits made to
                // this photo's filter list, but only in filter mode.
                listsFilterParamByPhoto.set(index,clone);
            }
            effectFragment.resetParametersWithoutChange();
            bitmapReadyListener.onCancel();
        } else {
            effectFragment.myClickHandler(view.getId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager field through
            // reflection. It throws RuntimeException if the field does not exist or cannot be
            // written.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * In filter mode, isOutFilter decides whether back cancels the whole editor or presses the
     * child's buttonBackOK. In effect mode, isOut decides between cancelling and committing the
     * child's current step. Any exception is swallowed.
     */
    public void onBackPressed() {
        try {
            if (filterMode) {
                if (effectFragment.isOutFilter) {
                    getView().findViewById(R.id.button_cancel_filter).performClick();
                } else {
                    effectFragment.getView().findViewById(R.id.buttonBackOK).performClick();
                }
            } else {
                if (effectFragment.isOut) {
                    getView().findViewById(R.id.button_cancel_filter).performClick();
                } else {
                    effectFragment.myClickHandler(R.id.buttonOk);
                }
            }
        }catch (Exception ex){}
    }


    /**********************************BANNER*********************************************/

    int reloadCountBanner = 0;

    /**
     * The AdMob view currently placed in viewBannerAd, replaced on each call to addAdMobBannerAds.
     */
    com.google.android.gms.ads.AdView mAdView;

    /**
     * Empties the container, then adds a new AdMob smart banner and starts its load. On failure it
     * falls back to FAN while reloadCountBanner allows it.
     */
    void addAdMobBannerAds() {
        try {

            viewBannerAd.removeAllViews();

            mAdView = new com.google.android.gms.ads.AdView(getContext());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob());

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("398565B7357A6F3187D7AA5874E775B8").build();

            viewBannerAd.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // reloadCountBanner is shared with the FAN handler and post-incremented, so
                    // the checks pass for 0, 1, 2 and 3. That allows at most four switches in
                    // total between the two networks, for example AdMob, FAN, AdMob, FAN, AdMob.
                    if (reloadCountBanner++ < 4 && SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN().length() > 3) {
                        addFANBannerAds();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The container becomes visible only once an ad has loaded, so a failed load
                    // leaves it gone.
                    viewBannerAd.setVisibility(View.VISIBLE);
                }
            });
            mAdView.loadAd(adRequest);
        } catch (Exception ex) {
        }
    }


    com.facebook.ads.AdView adView;

    /**
     * Builds a 50dp-high FAN banner in place of whatever the container held, and on error falls
     * back to AdMob under the same shared retry limit.
     */
    void addFANBannerAds() {
        try {
            viewBannerAd.removeAllViews();

            adView = new com.facebook.ads.AdView(getContext(), SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerFAN(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            // Listen to the banner ad events.
            adView.setAdListener(new com.facebook.ads.AdListener() {


                @Override
                public void onAdClicked(Ad ad) {
                }


                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // This is the same shared counter as in the AdMob failure handler, so failures
                    // on either network count toward the single limit of four switches.
                    if (reloadCountBanner++ < 4 && SingletonHelper.getInstance().getOnlineConfig().getIdAdObject().getBannerAdMob().length() > 3) {
                        addAdMobBannerAds();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    viewBannerAd.setVisibility(View.VISIBLE);
                }
            });

            viewBannerAd.addView(adView);
            adView.loadAd();
        } catch (Exception ex) {
        }
    }

    /**
     * Delegates straight to the child, so effectFragment must already exist.
     */
    public void updateFilterType(){
        effectFragment.updateFilterType();
    }
}
