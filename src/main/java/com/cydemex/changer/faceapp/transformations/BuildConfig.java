package com.cydemex.changer.faceapp.transformations;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cydemex.changer.faceapp.transformations";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.2";
    public static final boolean ENABLE_MODE_BEAUTY = false;
    public static final boolean ENABLE_MODE_MIRROR = true;
    public static final boolean ENABLE_MODE_COLLAGE = true;
    public static final boolean ENABLE_MODE_CUT = false;
    public static final boolean ENABLE_MODE_SCAPBOOK = false;
    public static final String CONFIG_ONLINE_URL = "https://config.example/online.json";
    public static final String PHOTO_PATH_SAVED_PHOTO = "Face Transformation Gender Changer";
    public static final String PHOTO_PATH_CUT_PHOTO = "KawaiiArtCut";
    public static final String ADS_FAN_BANNER_ID = "";
    public static final String ADS_FAN_RECTANGLE_ID = "";
    public static final String ADS_FAN_INTERSTITIAL_ID = "";
    public static final String ADS_FAN_NATIVE_ID = "";
    public static final String ADS_ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String ADS_ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String ADS_ADMOB_NATIVE_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String ADS_ADMOB_REWARDED_VIDEO_ID = "YOUR_ADMOB_REWARDED_VIDEO_ID";
}
