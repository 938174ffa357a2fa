/*
 * Static helpers that read the app's bundled assets: one lists a folder's entries as full asset
 * paths, and one decodes an asset image into a Bitmap.
 */
package com.cydemex.changer.faceapp.transformations.helpers;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetsHelper {
    /**
     * Get the list of files/folders that are at a certain "path" of the assets folder.
     */
    public static ArrayList<String> getListFilesAndFolders(final Context context,final String parentPath) {
        // Each entry gets the parent as a prefix: parent "stickers" with entry "a.png" gives
        // "stickers/a.png". Any exception is swallowed, so failure returns an empty or partly
        // filled list.
        ArrayList<String> listPaths = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        try {
            String[] listFiles = assetManager.list(parentPath);
            for (String assetFilePath : listFiles) {
                listPaths.add(parentPath + "/" + assetFilePath);
            }
        } catch (Exception e) {
        }

        return listPaths;
    }

    /**
     * Get the bitmap from an asset file.
     */
    public static Bitmap getBitmapFromAsset(final Context context,final String path) {
        // A null path gives null without touching the AssetManager.
        if (path == null)
            return null;
        Bitmap bitmap = null;
        AssetManager assetManager = context.getAssets();
        // An IOException is printed and null is returned. decodeStream also returns null when the
        // data is not a decodable image.
        try (InputStream inputStream = assetManager.open(path)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
