/*
 * Lists bundled assets for two uses: demo sticker images as loadable asset URIs, and font file
 * names from the "fonts" folder. Both return an empty list on failure.
 */
package com.cydemex.changer.faceapp.transformations.helpers;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;

public class DataUtils {
    public static ArrayList<String> loadStickersDemo(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        AssetManager assets = context.getResources().getAssets();
        try {
            String[] list = assets.list("home/stickers_demo");
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    arrayList.add("file:///android_asset/home/stickers_demo/" + list[i]);
                }
            }
        } catch (Exception ignored) {
        }
        return arrayList;
    }

    public static ArrayList<String> getListFont(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        AssetManager assets = context.getResources().getAssets();
        try {
            String[] list = assets.list("fonts");
            if (list == null) {
                return arrayList;
            }
            for (int i = 0; i < list.length; i++) {
                // Only bare file names are added, without the "fonts/" folder, so callers must add
                // the prefix to open one.
                arrayList.add(list[i]);
            }
            return arrayList;
        } catch (IOException ignored) {
        }
        return arrayList;
    }

}
