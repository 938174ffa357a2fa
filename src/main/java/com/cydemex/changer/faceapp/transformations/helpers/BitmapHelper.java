package com.cydemex.changer.faceapp.transformations.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Bitmap utilities: drawing a view, trimming transparent borders and decoding a Uri.
 */
public class BitmapHelper {
    /** The view drawn into an ARGB_8888 bitmap of its size; null without a view or a size. */
    public static Bitmap getViewBitmap(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Trims the fully transparent rows and columns around the content. */
    public static Bitmap CropBitmapTransparency(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] row = new int[width];
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            source.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if ((row[x] >>> 24) != 0) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    maxY = y;
                }
            }
        }
        // A fully transparent bitmap has nothing to keep; it is returned unchanged.
        if (maxX < 0 || (minX == 0 && minY == 0 && maxX == width - 1 && maxY == height - 1)) {
            return source;
        }
        return Bitmap.createBitmap(source, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    /** Decodes a content:, file: or bare-path Uri; null when it cannot be read. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            // The content resolver opens content: and file: Uris; a bare path is a plain file.
            InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
                    : context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
