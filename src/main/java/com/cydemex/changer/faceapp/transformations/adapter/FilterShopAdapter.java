/*
 * Binds the shop list to filter packs by fixing ResShopAdapter's type to ResFilterObject;
 * rendering and taps are inherited.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.content.Context;

import com.cydemex.changer.faceapp.transformations.objects.ResFilterObject;

import java.util.ArrayList;

public class FilterShopAdapter extends ResShopAdapter<ResFilterObject> {
    public FilterShopAdapter(Context context, ArrayList<ResFilterObject> resObjects) {
        super(context, resObjects);
    }
}
