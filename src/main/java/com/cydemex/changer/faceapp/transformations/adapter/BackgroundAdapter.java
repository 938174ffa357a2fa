/*
 * Lists background thumbnails from a mixed list in which a String is a path under the app assets
 * and any other entry is a File. Tapping an item makes it the single selected index and rebinds
 * every row, so only that row shows the selected color; the tap then reports the index and entry
 * to the listener. The list reference is kept as the caller passed it.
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

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {

    private ArrayList<Object> files;
    /**
     * colorSelected and colorDefault hold color resource ids, applied with setBackgroundResource
     * rather than as color values.
     */
    private int colorSelected;
    private int colorDefault;
    /**
     * -1 means nothing is selected, so every row starts with the default color.
     */
    private int selectedIndex;
    private Context context;
    private RecyclerView recycleView;

    private BackgroundObjectChangedListener backgroundObjectChangedListener;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recycleView = recyclerView;
    }

    public interface BackgroundObjectChangedListener {
        void onIndexChanged(int index, Object object);
    }

    public BackgroundAdapter(Context context, ArrayList<Object> file, BackgroundObjectChangedListener backgroundObjectChangedListener) {
        this.context = context;
        this.files = file;
        this.backgroundObjectChangedListener = backgroundObjectChangedListener;
        colorDefault = R.color.d_while;
        colorSelected = R.color.primary;
        selectedIndex = -1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.image_view_collage_icon);
            view = itemView.findViewById(R.id.viewBackgroundType);
        }

        public void render(int index) {
            // Non-String entries are cast to File, so any other type throws ClassCastException
            // here.
            Object object = files.get(index);

            if (object instanceof String) {
                String string = "file:///android_asset/" + object;
                Picasso.with(context).load(string).into(bgImage);
            } else {
                File file = (File) object;
                Picasso.with(context).load(file).into(bgImage);
            }

            itemView.setOnClickListener(v -> {
                // notifyDataSetChanged rebinds all rows, which moves the highlight from the old
                // selection to this one before the listener runs.
                BackgroundAdapter.this.selectedIndex = index;
                notifyDataSetChanged();
                backgroundObjectChangedListener.onIndexChanged(index, object);
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate XML. Last parameter:
        // False calling addView on your inflated View, otherwise you'll get an exception.
        View view = inflater.inflate(R.layout.recycler_view_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.render(i);

        // The highlight is set on every bind, so recycled holders never keep a stale selection
        // color.
        if (selectedIndex == i)
            holder.view.setBackgroundResource(colorSelected);
        else
            holder.view.setBackgroundResource(colorDefault);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

}
