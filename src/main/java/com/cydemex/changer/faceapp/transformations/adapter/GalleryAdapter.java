/*
 * Feeds a RecyclerView grid with image files, one row per File in the list it is given, and loads
 * each thumbnail with Picasso. Each ViewHolder listens on its photo, share and delete views. A
 * click forwards the clicked view and the row's current position to the OnItemClickListener, which
 * tells the three actions apart by the view. deleteMode is read only while binding, so a change to
 * it shows only after the rows are rebound.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cydemex.changer.faceapp.transformations.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Grid rows for the gallery's files. Clicks on a row's photo, share or delete control go to the
 * listener with the clicked view and the row's position.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied; a caller that changes it must notify this adapter.
     */
    private final List<File> list;
    private final Context context;
    private final AdapterView.OnItemClickListener listener;
    /** Rows show their delete control while this is set. */
    public boolean deleteMode;

    public GalleryAdapter(List<File> list, Context context, AdapterView.OnItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // fit() sizes the image to the measured view and centerCrop() fills it, so thumbnails keep
        // their aspect ratio but may be trimmed.
        Picasso.with(context).load(list.get(position)).fit().centerCrop().into(holder.ivPhoto);
        holder.viewDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView ivPhoto;
        final View llShare;
        final View viewDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
            llShare = itemView.findViewById(R.id.llShare);
            viewDelete = itemView.findViewById(R.id.viewDelete);
            ivPhoto.setOnClickListener(this);
            llShare.setOnClickListener(this);
            viewDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at click time rather than bind time, so it stays correct after removals. A
            // click that reports NO_POSITION, such as one on a row being removed, is dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // There is no parent AdapterView, so null is passed, and the position is also
                // passed as the id.
                listener.onItemClick(null, view, position, position);
            }
        }
    }
}
