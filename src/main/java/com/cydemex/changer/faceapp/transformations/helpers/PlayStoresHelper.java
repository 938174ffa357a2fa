package com.cydemex.changer.faceapp.transformations.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages and web pages in whichever app handles them.
 */
public class PlayStoresHelper {
    public static void openPlayStore(Context context, String developerName) {
        openUrl(context, "https://play.google.com/store/apps/developer?id=" + Uri.encode(developerName));
    }

    public static void openPlayApp(Context context, String packageName) {
        openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // No app on the device handles the link.
        }
    }
}
