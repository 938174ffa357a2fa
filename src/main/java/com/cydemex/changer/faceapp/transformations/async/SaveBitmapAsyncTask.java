/*
 * Turns either a given bitmap or a snapshot of a view into the bitmap to save, picks an output
 * file, and hands the write to BitmapWriteAsyncTask, which reports to the same result handler. The
 * view is drawn on the main thread in onPreExecute. The bitmap passes through
 * CropBitmapTransparency in the background, and the file is named in onPostExecute. With no file
 * name, a timestamp name is made in the photo frame folder, with a numbered suffix when that name
 * is taken. The optional loading view is passed on, so it spans the whole save.
 */
package com.cydemex.changer.faceapp.transformations.async;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.helpers.BitmapHelper;
import com.cydemex.changer.faceapp.transformations.helpers.DateHelper;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.interfaces.HandleResult;

import java.io.File;

public class SaveBitmapAsyncTask extends AsyncTask<Void, Void, Bitmap> implements DialogInterface.OnCancelListener {
    private Bitmap inputBitmap;
    private View mView;
    private String mFileName;
    private Activity mActivity;
    private HandleResult mHandleResult;
    /**
     * Picks ".png" for generated names. The writer encodes PNG whenever the path contains ".png",
     * so this flag chooses PNG over JPEG. It has no effect when a file name is given.
     */
    private boolean isHardPNG;
    private View myLoadingDialog;
    /**
     * Snapshot taken in onPreExecute; used only when no inputBitmap was given.
     */
    private Bitmap viewBitmap;


    public SaveBitmapAsyncTask(Activity activity, View view, String fileName, HandleResult handle) {
        this.mActivity = activity;
        this.mView = view;
        this.mFileName = fileName;
        this.mHandleResult = handle;
        this.isHardPNG = false;
    }

    public SaveBitmapAsyncTask(Activity activity, Bitmap bitmap, String fileName, HandleResult handle) {
        this.mActivity = activity;
        this.mView = null;
        this.inputBitmap = bitmap;
        this.mFileName = fileName;
        this.mHandleResult = handle;
        this.isHardPNG = false;
    }

    public SaveBitmapAsyncTask(Activity activity, Bitmap bitmap, String fileName, boolean isHardPNG, HandleResult handle) {
        this.mActivity = activity;
        this.mView = null;
        this.inputBitmap = bitmap;
        this.mFileName = fileName;
        this.mHandleResult = handle;
        this.isHardPNG = isHardPNG;
    }

    /**
     * With no file name, mFileName stays null and onPostExecute generates a name.
     */
    public SaveBitmapAsyncTask(Activity activity, View view, HandleResult handle) {
        this.mActivity = activity;
        this.mView = view;
        this.mHandleResult = handle;
        this.isHardPNG = false;
    }

    public SaveBitmapAsyncTask(Activity activity, Bitmap bitmap, HandleResult handle) {
        this.mActivity = activity;
        this.inputBitmap = bitmap;
        this.mHandleResult = handle;
        this.mView = null;
        this.isHardPNG = false;
    }

    public SaveBitmapAsyncTask(Activity activity, Bitmap bitmap, boolean isHardPNG, HandleResult handle) {
        this.mActivity = activity;
        this.inputBitmap = bitmap;
        this.mHandleResult = handle;
        this.mView = null;
        this.isHardPNG = isHardPNG;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (myLoadingDialog != null) myLoadingDialog.setVisibility(View.VISIBLE);
        // The view is drawn here on the main thread. The background step only trims the result.
        if (mView != null) {
            mView.invalidate();
            viewBitmap = BitmapHelper.getViewBitmap(mView);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // A given bitmap takes precedence; the view constructors leave it null.
        if (inputBitmap != null) {
            try {
                // If trimming throws, the untrimmed bitmap is returned and saved as is.
                inputBitmap = BitmapHelper.CropBitmapTransparency(inputBitmap);
            } catch (Exception e) {
                //Do nothing
            }
            return inputBitmap;
        }

        Bitmap output = viewBitmap;
        try {
            // Same fallback as above: a failed trim keeps the full snapshot.
            output = BitmapHelper.CropBitmapTransparency(output);
        } catch (Exception e) {
            //Do nothing
        }
        return output;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (myLoadingDialog != null) myLoadingDialog.setVisibility(View.GONE);

        File file;
        String fileName;

        // A given name is used as the whole path, and only whether it contains ".png" decides
        // between PNG and JPEG in the writer.
        if (this.mFileName != null && this.mFileName.length() > 0) {
            fileName = this.mFileName;
            file = new File(fileName);
        } else {
            String timestamp = DateHelper.getCurrentTimestamp();
            String lastFormat = isHardPNG ? ".png" : ".jpg";
            File dir = FileManagerHelper.getPhotoFramePath();
            file = new File(dir, timestamp + lastFormat);
            fileName = timestamp + lastFormat;

            //Check if exists
            int count = 0;
            // Example: if "T.jpg" exists, the loop tries "T(1).jpg", then "T(2).jpg", and stops at
            // the first free name, where T is the timestamp.
            while (file.exists()) {
                count++;
                dir = FileManagerHelper.getPhotoFramePath();
                file = new File(dir, timestamp + "(" + count + ")" + lastFormat);
                fileName = timestamp + "(" + count + ")" + lastFormat;
            }
        }

        String path = file.getAbsolutePath();

        // Runs on the main thread, where starting another AsyncTask is allowed. A null bitmap
        // makes the writer's compress throw, and the writer reports that as failure.
        BitmapWriteAsyncTask bitmapWriter = new BitmapWriteAsyncTask(mActivity, file, bitmap, path, fileName, mHandleResult);
        // The writer's onPreExecute shows this view again right after it was hidden above, and
        // hides it when the write ends.
        bitmapWriter.setMyLoadingDialog(myLoadingDialog);
        bitmapWriter.execute();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.cancel(true);
    }

    @Override
    protected void onCancelled() {
        // Cancelling skips onPostExecute, so no file is written and the failure is reported here.
        if (mHandleResult != null) mHandleResult.onFail(null);
        super.onCancelled();
    }

    public void setMyLoadingDialog(View dialog) {
        // Call before execute, because onPreExecute reads the view and onPostExecute passes it on.
        myLoadingDialog = dialog;
    }
}
