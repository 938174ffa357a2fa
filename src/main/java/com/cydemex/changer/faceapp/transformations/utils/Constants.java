package com.cydemex.changer.faceapp.transformations.utils;

public class Constants {
    /** Preference key of the last online config body that was fetched. */
    public static final String TBA_ONLINE_SAVED = "TBA_ONLINE_SAVED";

    public static class TBAOnlineConstants {
        /** Which ad network a screen uses; Banned shows no ads. */
        public enum AdType {
            Default, AdMob, FAN, Banned
        }
    }
}
