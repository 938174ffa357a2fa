/*
 * Lists overlay categories as tiles with an icon and a name, where each entry is an asset folder
 * path or null. For a path, the tile loads that folder's "icon" asset with Picasso and shows the
 * path without its "overlays/" prefix. A null entry shows a placeholder drawable and the label
 * "Empty". A click on any tile, the null one included, passes its position and raw entry to the
 * FrameShopObjectChangedListener, and no selection state is kept here.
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
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class OverlayTypeAdapter extends RecyclerView.Adapter<OverlayTypeAdapter.ViewHolder> {
    Context context;
    ArrayList<String> frameFiles;
    FrameShopObjectChangedListener frameShopObjectChangedListener;


    public OverlayTypeAdapter(Context context, ArrayList<String> frameFiles, FrameShopObjectChangedListener frameShopObjectChangedListener) {
        this.context = context;
        this.frameFiles = frameFiles;
        this.frameShopObjectChangedListener = frameShopObjectChangedListener;
    }

    @NonNull
    @Override
    public OverlayTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_shop, parent, false);

        return new OverlayTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OverlayTypeAdapter.ViewHolder holder, int position) {
        holder.render(position);
    }

    @Override
    public int getItemCount() {
        return frameFiles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View viewItemShopFrame;

        ImageView frameIcon;
        TextView frameName;

        public ViewHolder(View itemView) {
            super(itemView);
            viewItemShopFrame = itemView.findViewById(R.id.viewItemShopFrame);
            frameIcon = itemView.findViewById(R.id.frameIcon);
            frameName = itemView.findViewById(R.id.frameName);
        }

        public void render(final int pos) {
            final String s = frameFiles.get(pos);
            // The URI is built before the null check, so for a null entry it contains the text
            // "null", but in that case it is never loaded.
            final String uri =  "file:///android_asset/" + s + "/icon";

            String frameNameStr;

            if (s == null) {
                frameIcon.setImageResource(R.drawable.ic_none_photo);
                frameNameStr = "Empty";
                frameName.setText(frameNameStr);
            } else {
                // For example, "overlays/Hats" is shown as "Hats".
                frameNameStr  = s.replace("overlays/", "");
                Picasso.with(context).load(uri).into(frameIcon);
                frameName.setText(frameNameStr);
            }

            // s is null for the "Empty" tile, so the listener must accept a null path.
            viewItemShopFrame.setOnClickListener(v -> frameShopObjectChangedListener.onIndexChanged(pos, s));
        }
    }

    /**
     * Receives the clicked tile's position and its unmodified list entry.
     */
    public interface FrameShopObjectChangedListener{
        void onIndexChanged(int index, String s);
    }
}
