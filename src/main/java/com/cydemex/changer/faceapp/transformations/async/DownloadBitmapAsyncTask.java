/*
 * Loads a bitmap in the background from one of three sources and passes it to a result handler,
 * with a progress dialog on screen meanwhile. A Uri wins when given. Otherwise a url containing
 * "http" in any case is fetched over the network, and anything else is read as an asset name. A
 * null bitmap from any source, a network exception, or a cancel each end in onFail(null).
 */
package com.cydemex.changer.faceapp.transformations.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.cydemex.changer.faceapp.transformations.helpers.AssetsHelper;
import com.cydemex.changer.faceapp.transformations.helpers.BitmapHelper;
import com.cydemex.changer.faceapp.transformations.interfaces.HandleResult;

import java.io.InputStream;
import java.net.URL;

public class DownloadBitmapAsyncTask extends AsyncTask<Void, Void, Bitmap> implements DialogInterface.OnCancelListener {
    private Activity context;
    private ProgressDialog myLoadingDialog;
    private String url;
    private HandleResult handleResult;
    /**
     * Exactly one of uri and url is non-null, depending on the constructor used.
     */
    private Uri uri;

    public DownloadBitmapAsyncTask(Activity context, Uri uri, HandleResult handleResult) {
        this.context = context;
        this.url = null;
        this.uri = uri;
        this.handleResult = handleResult;
    }

    public DownloadBitmapAsyncTask(Activity context, String url, HandleResult handleResult) {
        this.context = context;
        this.url = url;
        this.uri = null;
        this.handleResult = handleResult;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built here on the main thread and dismissed in onPostExecute once a result arrives.
        myLoadingDialog = new ProgressDialog(context);
        myLoadingDialog.setTitle("Loading");
        myLoadingDialog.setMessage("Wait while loading...");
        myLoadingDialog.show();
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        if (this.uri != null) {
            return BitmapHelper.getBitmapFromUri(context, uri);
        }
        if (url.toLowerCase().contains("http")) {
            Bitmap bitmap = null;
            try (InputStream inputStream = new URL(url).openConnection().getInputStream()) {
                // decodeStream returns null for data it cannot decode, which reaches onFail just
                // as an exception does.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                return null;
            }
            return bitmap;
        }
        return AssetsHelper.getBitmapFromAsset(context, url);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        myLoadingDialog.dismiss();
        // The handler receives the Bitmap itself here, not a Uri.
        if (bitmap == null) handleResult.onFail(null);
        else handleResult.onSuccessful(bitmap);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.cancel(true);
    }

    @Override
    protected void onCancelled() {
        // A cancelled task never runs onPostExecute, so the failure is reported here instead.
        if (handleResult != null) handleResult.onFail(null);
        super.onCancelled();
    }
}
