/*
 * Lists materials vertically through MaterialsAdapter under the BaseActivity toolbar, and checks
 * storage permissions at creation. actionPermissionResult runs immediately if both are already
 * granted, or after a granted request; the override here only calls the base hook.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.adapter.MaterialsAdapter;

public class MaterialsActivity extends BaseActivity {

    RecyclerView recyclerViewMaterials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);
        // Must follow setContentView, since init looks up the toolbar in this layout.
        init();
        toolbar.setTitle(getResources().getString(R.string.title_my_materials));
        recyclerViewMaterials = findViewById(R.id.recyclerViewMaterials);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMaterials.setLayoutManager(mLayoutManager);
        // The adapter receives the viewNotFound view along with the context.
        MaterialsAdapter materialsAdapter = new MaterialsAdapter(this, findViewById(R.id.viewNotFound));
        recyclerViewMaterials.setAdapter(materialsAdapter);
        // False means a permission request is pending and the hook may run later from
        // onRequestPermissionsResult.
        if (checkAndRequestPermissions()){
            actionPermissionResult();
        }

    }

    @Override
    protected void actionPermissionResult() {
        super.actionPermissionResult();
    }
}
