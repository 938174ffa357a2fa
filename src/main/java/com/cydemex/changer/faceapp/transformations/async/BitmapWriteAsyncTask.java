/*
 * Writes a bitmap to a file through the parent writer's background step, then reports the outcome
 * on the main thread. With a result handler, success gives a file Uri and failure calls onFail.
 * Without one, success asks the media scanner to index the path and failure shows a toast.
 */
package com.cydemex.changer.faceapp.transformations.async;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cydemex.changer.faceapp.transformations.interfaces.HandleResult;

import java.io.File;

public class BitmapWriteAsyncTask extends BitmapWriter implements DialogInterface.OnCancelListener {
    /**
     * Path reported on success instead of the File given to the parent, so both must name the same
     * file.
     */
    private String mOutputURL;
    private Activity mActivity;
    private String mOutputName;
    private HandleResult mHandleResult;
    /**
     * Optional view shown during the write; it must be set before execute, because onPreExecute
     * reads it.
     */
    private View myLoadingDialog;

    public BitmapWriteAsyncTask(Activity mActivity, File file, Bitmap source, String outputURL, String outputName, HandleResult handle) {
        super(file, source);

        this.mActivity = mActivity;
        this.mOutputURL = outputURL;
        this.mOutputName = outputName;
        this.mHandleResult = handle;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (myLoadingDialog != null) myLoadingDialog.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The parent recycles the source bitmap here, so only the path is passed on.
        super.onPostExecute(result);
        if (myLoadingDialog != null) myLoadingDialog.setVisibility(View.GONE);
        if (result) {
            File file = new File(mOutputURL);
            if (mHandleResult != null)
                mHandleResult.onSuccessful(Uri.fromFile(file));
            else MediaScannerConnection.scanFile(mActivity, new String[]{mOutputURL}, null, null);
        } else {
            if (mHandleResult != null)
                mHandleResult.onFail(null);
            else Toast.makeText(mActivity, "Oops! please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the view keeps
        // its state and no result is reported.
        this.cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public void setMyLoadingDialog(View dialog) {
        myLoadingDialog = dialog;
    }
}
