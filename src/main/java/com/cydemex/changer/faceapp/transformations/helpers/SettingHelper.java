package com.cydemex.changer.faceapp.transformations.helpers;

/**
 * The app's settings. There is no settings screen, so each is fixed at its default.
 */
public class SettingHelper {
    /** A gallery delete asks for confirmation first. */
    public static boolean isGalleryDeleteWithoutConfirm() {
        return false;
    }

    /** A photo for the cut screen goes through the square crop first. */
    public static boolean isCropPhotoCut() {
        return true;
    }

    /** Photos are picked with ACTION_PICK rather than ACTION_GET_CONTENT. */
    public static boolean isLoadFromGallery() {
        return true;
    }
}
