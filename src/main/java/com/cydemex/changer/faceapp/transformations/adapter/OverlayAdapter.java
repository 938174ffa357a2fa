/*
 * Shows a list of asset image paths as thumbnails in a RecyclerView and keeps track of one
 * highlighted entry. Each ViewHolder loads its image from the app's assets with Picasso and sets a
 * click handler. A click stores the position in selectedIndex, rebinds every row so that only that
 * row gets the selected background, and then reports the position and path to the
 * FrameObjectChangedListener. selectedIndex starts at -1, so no row is highlighted until the first
 * click.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydemex.changer.faceapp.transformations.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.ViewHolder> {
    Context context;
    ArrayList<String> files;
    RecyclerView recycleView;
    FrameObjectChangedListener frameObjectChangedListener;

    private int selectedIndex;
    private int colorDefault;
    private int colorSelected;

    public OverlayAdapter(Context context, ArrayList<String> frameFiles, FrameObjectChangedListener frameObjectChangedListener) {
        this.context = context;
        this.files = frameFiles;
        this.frameObjectChangedListener = frameObjectChangedListener;

        // These hold color resource IDs, not color values, because setBackgroundResource takes
        // them.
        colorDefault = R.color.d_while;
        colorSelected = R.color.primary;
        selectedIndex = -1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recycleView = recyclerView;
    }

    @NonNull
    @Override
    public OverlayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);

        return new OverlayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OverlayAdapter.ViewHolder holder, int position) {
        holder.render(position);

        // Every bind sets the background in both cases, since a recycled view keeps whatever
        // background its previous row left.
        if (selectedIndex == position) {
            holder.view.setBackgroundResource(colorSelected);
        } else {
            holder.view.setBackgroundResource(colorDefault);
        }

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView frameImage;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.frameImage);
            view = itemView.findViewById(R.id.frameView);
        }

        public void render(int pos) {
            final String s = files.get(pos);
            final String uri =  "file:///android_asset/" + s;
            Picasso.with(context).load(uri).into(frameImage);

            // The listener is replaced on each bind, so it captures the position and path of the
            // row currently shown.
            itemView.setOnClickListener(v -> {
                selectedIndex = pos;

                // A full refresh makes the previously selected row lose its highlight, wherever
                // that row is.
                notifyDataSetChanged();

                frameObjectChangedListener.onIndexChanged(pos, s);
            });
        }
    }

    public interface FrameObjectChangedListener {
        void onIndexChanged(int index, String s);
    }
}
