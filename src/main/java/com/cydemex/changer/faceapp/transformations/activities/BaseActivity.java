/*
 * Base activity that wires a toolbar with an up arrow and asks for read and write external storage
 * permissions. init must run after the subclass has set its content view, since it finds the
 * toolbar by id. checkAndRequestPermissions requests whatever is missing under request code
 * PERMISSION. When the result comes back granted, the actionPermissionResult hook runs; subclasses
 * override it to react.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.cydemex.changer.faceapp.transformations.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    /**
     * Request code used in requestPermissions and matched in onRequestPermissionsResult.
     */
    int PERMISSION = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Finds R.id.toolbar in the current layout, so it must be called after setContentView.
     */
    protected void init(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //back

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Returns true only when both permissions are already granted. Otherwise it requests just the
     * missing ones and returns false, and the answer arrives in onRequestPermissionsResult. For
     * example, with read granted and write not, only WRITE_EXTERNAL_STORAGE is requested.
     */
    protected boolean checkAndRequestPermissions(){
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION) {
            // An interrupted request delivers empty arrays
            if (permissions.length > 0 && ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                actionPermissionResult();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * No-op by default; subclasses override it to act once permission is granted.
     */
    protected void actionPermissionResult(){

    }
}
