/*
 * Compresses one bitmap into a file at quality 100 on a background thread. It returns true unless
 * opening, compressing or flushing throws, and afterwards recycles the bitmap on the main thread.
 */
package com.cydemex.changer.faceapp.transformations.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapWriter extends AsyncTask<Void, Void, Boolean> {
    private File file;
    private final int BUFFER_SIZE = 1024 * 10;
    private Bitmap bitmap;

    public BitmapWriter(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The streams close even when compress throws. An existing file is overwritten.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE)) {

            //Check if it is PNG Bitmap
            boolean isPngFormat = file.toString().contains(".png");
            // The match is case-sensitive and can fall anywhere in the path: "a.png" and
            // "x.png.jpg" both give PNG, while "A.PNG" gives JPEG.
            bitmap.compress(isPngFormat ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);

            // Pushes the 10 KB buffer into the file before the streams close.
            bufferedOutputStream.flush();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Recycling frees the pixel memory, so the bitmap must not be drawn after the write; a
        // null bitmap throws here and the exception is ignored.
        try {
            bitmap.recycle();
            bitmap = null;
        } catch (Exception e) {

        }
    }
}
