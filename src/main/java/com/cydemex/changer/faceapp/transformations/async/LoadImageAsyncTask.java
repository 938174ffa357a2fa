/*
 * Decodes an image from a Uri in the background and shows it in one or two ImageViews, each with
 * its own scale type. A progress dialog is built in the constructor, shown in onPreExecute and
 * dismissed in onPostExecute. A null bitmap leaves the views untouched and reports nothing.
 */
package com.cydemex.changer.faceapp.transformations.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cydemex.changer.faceapp.transformations.helpers.BitmapHelper;

public class LoadImageAsyncTask extends AsyncTask<Void, Void, Bitmap> implements DialogInterface.OnCancelListener {
    private Activity mActivity;
    private Uri mUri;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView.ScaleType mScaleType1;
    private ImageView.ScaleType mScaleType2;
    private ProgressDialog myLoadingDialog;

    /**
     * Single-view form: the second view stays null and the one scale type fills both slots.
     */
    public LoadImageAsyncTask(Activity context, Uri imageURI, ImageView imageViewReView, ImageView.ScaleType scaleType) {
        this.mActivity = context;
        this.mUri = imageURI;
        this.mImageView1 = imageViewReView;
        this.mImageView2 = null;
        this.mScaleType1 = scaleType;
        this.mScaleType2 = scaleType;

        myLoadingDialog = new ProgressDialog(mActivity);
        myLoadingDialog.setTitle("Loading");
        myLoadingDialog.setMessage("Wait while loading...");
    }

    /**
     * Two-view form: both views receive the same Bitmap object, and this dialog gets no title or
     * message.
     */
    public LoadImageAsyncTask(Activity context, Uri imageURI, ImageView imageViewReView1, ImageView imageViewReView2, ImageView.ScaleType scaleType1, ImageView.ScaleType scaleType2) {
        this.mActivity = context;
        this.mUri = imageURI;
        this.mImageView1 = imageViewReView1;
        this.mImageView2 = imageViewReView2;
        this.mScaleType1 = scaleType1;
        this.mScaleType2 = scaleType2;

        myLoadingDialog = new ProgressDialog(mActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        myLoadingDialog.show();
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return BitmapHelper.getBitmapFromUri(mActivity, mUri);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        myLoadingDialog.dismiss();
        // A null result keeps the views' old content and shows no error.
        if (bitmap != null) {
            if (mImageView1 != null) {
                mImageView1.setScaleType(mScaleType1);
                mImageView1.setImageBitmap(bitmap);
            }
            if (mImageView2 != null) {
                mImageView2.setScaleType(mScaleType2);
                mImageView2.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel makes AsyncTask skip onPostExecute, so neither view is updated.
        this.cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
