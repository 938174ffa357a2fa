/*
 * Downloads a pack in two chained requests, the cover first and then the zip, each written by
 * FileAsyncHttpResponseHandler into a fresh temporary folder under the cache directory. The zip
 * download starts only after the cover succeeds. The zip's progress drives the bar, and its
 * success unzips into data, deletes the zip and moves the folder into place. A failed request,
 * unzip or move calls fail, which deletes the temporary folder and enables the button for another
 * try.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.databinding.ActivityResDialogBinding;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.ResourceHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.ResObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cz.msebera.android.httpclient.Header;

/**
 * Shows SingletonHelper.selectedResObject and installs it: the cover becomes "<pack>/icon" and the
 * images of the zip go to "<pack>/data/". Both are fetched into a temporary folder, which is moved
 * into place only when both downloads and the unzip succeeded.
 */
public class ResDialogActivity extends AppCompatActivity {
    ActivityResDialogBinding binding;
    ResObject resObject;
    /**
     * One client serves both requests of a download.
     */
    AsyncHttpClient client = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_res_dialog);
        resObject = SingletonHelper.getInstance().selectedResObject;

        Picasso.with(this).load(resObject.getCover()).into(binding.ivCover);
        binding.tvName.setText(resObject.getDisplayName());
        binding.tvSize.setText(getString(R.string.res_size, resObject.getSize()));
        binding.btDownload.setOnClickListener(v -> download());
    }

    private void download() {
        // Disabled so that a second tap cannot start a parallel download into the same folder;
        // fail enables it again.
        binding.btDownload.setEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(0);
        binding.tvStatus.setText(getString(R.string.res_downloading, 0));

        // The folder name joins type and pack name, so each pack gets its own temporary folder. A
        // leftover from an earlier attempt is deleted before mkdirs.
        final File temp = new File(getCacheDir(), "download_" + resObject.getTypeName() + "_" + resObject.getName());
        FileManagerHelper.deleteRecursive(temp);
        temp.mkdirs();

        client.get(resObject.getCover(), new FileAsyncHttpResponseHandler(new File(temp, "icon")) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                client.get(resObject.getZip(), new FileAsyncHttpResponseHandler(new File(temp, "data.zip")) {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        // Progress is skipped while the total size is unknown (0 or less).
                        // Example: 3,000,000 of 12,000,000 bytes gives 3,000,000 * 100 /
                        // 12,000,000 = 25 percent; multiplying first keeps small fractions from
                        // rounding to 0, and the long arithmetic keeps the product from
                        // overflowing.
                        if (totalSize > 0) {
                            int percent = (int) (bytesWritten * 100 / totalSize);
                            binding.progressBar.setProgress(percent);
                            binding.tvStatus.setText(getString(R.string.res_downloading, percent));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File zip) {
                        try {
                            unzip(zip, new File(temp, "data"));
                            // The zip is removed before the move, so only the icon and the data
                            // folder are installed.
                            zip.delete();
                            install(temp);
                        } catch (IOException e) {
                            fail(temp);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                        fail(temp);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                fail(temp);
            }
        });
    }

    /**
     * Replaces any earlier copy of the pack with the downloaded folder.
     */
    private void install(File temp) throws IOException {
        // The pack's final place is the resource folder of its type, under the pack's name.
        File pack = new File(ResourceHelper.getResourcePath(this, resObject.getTypeName()), resObject.getName());
        if (pack.exists()) {
            FileManagerHelper.deleteRecursive(pack);
        }
        // renameTo reports failure by returning false rather than throwing, so it is turned into
        // an IOException that sends the caller to fail.
        if (!temp.renameTo(pack)) {
            throw new IOException("cannot move " + temp + " to " + pack);
        }
        binding.progressBar.setProgress(100);
        binding.tvStatus.setText(R.string.res_installed);
        binding.btDownload.setVisibility(View.GONE);
    }

    private void fail(File temp) {
        FileManagerHelper.deleteRecursive(temp);
        binding.progressBar.setVisibility(View.GONE);
        binding.tvStatus.setText(R.string.res_download_failed);
        binding.btDownload.setEnabled(true);
    }

    /**
     * Writes every file of the zip straight into dir under its own file name (folders inside the
     * zip are dropped). A zip without any file is an error.
     */
    private static void unzip(File zip, File dir) throws IOException {
        dir.mkdirs();
        int count = 0;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the last part of the entry's path is used, so "pack/img1.png" is written as
                // img1.png in dir; two entries with the same file name overwrite each other.
                try (OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()))) {
                    int n;
                    // read returns -1 at the end of the current entry, which ends the copy before
                    // getNextEntry moves on.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                count++;
            }
        }
        // A zip that holds only folders also counts as empty.
        if (count == 0) {
            throw new IOException("no files in " + zip);
        }
    }
}
