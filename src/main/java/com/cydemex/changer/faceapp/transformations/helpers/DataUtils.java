package com.cydemex.changer.faceapp.transformations.helpers;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;

public class DataUtils {
    public static ArrayList loadStickersDemo(Context context) {
        ArrayList arrayList = new ArrayList();
        AssetManager assets = context.getResources().getAssets();
        try {
            String[] list = assets.list("home/stickers_demo");
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("file:///android_asset/home/stickers_demo");
                    sb.append("/");
                    sb.append(list[i]);
                    arrayList.add(sb.toString());
                }
            }
        } catch (Exception unused) {
        }
        return arrayList;
    }

    /**
     * This returns bare font file names without the "fonts/" folder. It returns an empty list when
     * the listing fails.
     */
    public static ArrayList<String> getListFont(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        AssetManager assets = context.getResources().getAssets();
        try {
            String[] list = assets.list("fonts");
            if (list == null) {
                return arrayList;
            }
            for (int i = 0; i < list.length; i++) {
                arrayList.add(list[i]);
            }
            return arrayList;
        } catch (IOException unused) {
        }
        return arrayList;
    }

}
