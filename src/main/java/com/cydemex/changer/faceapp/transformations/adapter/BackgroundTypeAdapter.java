/*
 * Lists background categories from a mixed list. String entries at positions 0 to 2 are built-in
 * types shown with a drawable and the labels Empty, Color and Photo; later String entries are
 * asset folders, and File entries are folders on disk, each shown by its child file named icon. A
 * tap on an item's viewBackgroundType forwards the position and raw entry to the listener, and the
 * adapter keeps no selection. update swaps in a new list and rebinds everything.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class BackgroundTypeAdapter extends RecyclerView.Adapter<BackgroundTypeAdapter.ViewHolder> {
    Context context;
    ArrayList<Object> file;

    BackgroundTypeObjectChangedListener backgroundTypeObjectChangedListener;

    public interface BackgroundTypeObjectChangedListener {
        void onIndexChanged(int index, Object object);
    }

    public BackgroundTypeAdapter(Context context, ArrayList<Object> file, BackgroundTypeObjectChangedListener backgroundTypeObjectChangedListener) {
        this.context = context;
        this.file = file;
        this.backgroundTypeObjectChangedListener = backgroundTypeObjectChangedListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView backgroundIcon, icon;
        TextView text;
        View viewBackgroundType, itemType;

        public ViewHolder(View itemView) {
            super(itemView);
            viewBackgroundType = itemView.findViewById(R.id.viewBackgroundType);
            itemType = itemView.findViewById(R.id.itemType);
            backgroundIcon = itemView.findViewById(R.id.image_view_collage_icon);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }

        public void render(int index) {
            // Reset on every bind because a recycled holder may have shown the label row for one
            // of the first three positions.
            itemType.setVisibility(View.GONE);
            Object object = file.get(index);

            if (object instanceof String) {
                // The first three entries hold a drawable id, the rest an asset folder containing an icon
                String folderChild = (String) object;
                // Position, not content, decides the built-in case, so the list must keep those
                // three entries first.
                if (index < 3) {
                    itemType.setVisibility(View.VISIBLE);
                    // The string must parse as a decimal integer, or parseInt throws
                    // NumberFormatException.
                    icon.setImageResource(Integer.parseInt(folderChild));
                    switch (index) {
                        case 0:
                            text.setText("Empty");
                            break;
                        case 1:
                            text.setText("Color");
                            break;
                        case 2:
                            text.setText("Photo");
                            break;
                    }
                } else {
                    String iconPath = "file:///android_asset/" + folderChild + "/icon";
                    Picasso.with(context).load(iconPath).into(backgroundIcon);
                }
            } else {
                // Non-String entries are cast to File, and the icon is the file named icon inside
                // that folder.
                File fileParent = (File) object;
                File fileIcon = new File(fileParent.getPath() + "/icon");
                Picasso.with(context).load(fileIcon).into(backgroundIcon);
            }

            // The lambda captures this bind's position and entry, so the listener receives what
            // was rendered even if the list is replaced before the next rebind.
            viewBackgroundType.setOnClickListener(v -> backgroundTypeObjectChangedListener.onIndexChanged(index, object));
        }
    }

    @Override
    public BackgroundTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate XML. Last parameter:
        // False calling addView on your inflated View, otherwise you'll get an exception.
        View view = inflater.inflate(R.layout.recycler_view_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BackgroundTypeAdapter.ViewHolder holder, int position) {
        holder.render(position);
    }

    @Override
    public int getItemCount() {
        return file.size();
    }

    public void update(ArrayList<Object> file) {
        // Keeps the caller's list reference; notifyDataSetChanged then rebinds all rows, since no
        // change range is known.
        this.file = file;
        notifyDataSetChanged();
    }
}
