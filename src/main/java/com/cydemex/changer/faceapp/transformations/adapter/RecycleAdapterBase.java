/*
 * An adapter whose members do nothing: it creates no holders, binds nothing and reports zero
 * items, so a RecyclerView that uses it directly shows nothing. Subclasses override what they
 * need, including setSelectedPositinVoid.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class RecycleAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void setSelectedPositinVoid(){

    }
}
