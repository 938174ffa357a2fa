/*
 * Reads display values: the screen width in pixels, and dp converted to pixels by the display
 * density.
 */
package com.cydemex.changer.faceapp.transformations.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidHelper {
    /** The screen width in pixels. */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static float convertDpToPixel(float dp, Context context) {
        // At density 2, for example, 16 dp gives 32 pixels.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
