/*
 * Binds the shop list to frame packs by fixing ResShopAdapter's type to ResFrameObject; rendering
 * and taps are inherited.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.content.Context;

import com.cydemex.changer.faceapp.transformations.objects.ResFrameObject;

import java.util.ArrayList;

public class FrameShopAdapter extends ResShopAdapter<ResFrameObject> {
    public FrameShopAdapter(Context context, ArrayList<ResFrameObject> resObjects) {
        super(context, resObjects);
    }
}
