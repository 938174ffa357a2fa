/*
 * Shop rows for any ResObject type. Each row shows the object's display name in an asset font and
 * its cover through Picasso, inside a container sized from the screen width. Tapping a row stores
 * the object in SingletonHelper's selectedResObject and starts ResDialogActivity with an intent
 * that carries no extras. The screen width is measured once in the constructor, which requires an
 * Activity context.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.activities.ResDialogActivity;
import com.cydemex.changer.faceapp.transformations.helpers.AndroidHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.ResObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A shop list of packs of one type: cover, name, and a tap opening the pack dialog.
 */
@SuppressLint("InflateParams")
public class ResShopAdapter<T extends ResObject> extends RecyclerView.Adapter<ResShopAdapter<T>.ViewHolder> {
    Context context;
    ArrayList<T> resObjects;
    /**
     * Pixel width measured once at construction; every row height is derived from it.
     */
    int screenWidth;

    public ResShopAdapter(Context context, ArrayList<T> resObjects) {
        this.context = context;
        this.resObjects = resObjects;

        // The cast throws ClassCastException when the Context is not an Activity.
        screenWidth = AndroidHelper.getScreenWidth((Activity) context);
    }

    @NonNull
    @Override
    public ResShopAdapter<T>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResShopAdapter<T>.ViewHolder holder, int position) {
        holder.render(resObjects.get(position));
    }

    @Override
    public int getItemCount() {
        return resObjects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }

        public void render(final T resObject) {
            // The font is loaded again on every bind. Any failure is swallowed and the default
            // typeface stays.
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/aqua.ttf");
                name.setTypeface(typeface);
            } catch (Exception ignored) {

            }
            name.setText(resObject.getDisplayName());
            Picasso.with(context).load(resObject.getCover()).into(icon);

            // 16:9 cover plus a small margin
            container.getLayoutParams().height = (int) (screenWidth * 9f / 16f  + AndroidHelper.convertDpToPixel(3, context) );
            container.setOnClickListener(v -> {
                // Set before startActivity, because the intent itself carries no data about the
                // chosen pack.
                SingletonHelper.getInstance().selectedResObject = resObject;

                Intent intent = new Intent(context, ResDialogActivity.class);

                context.startActivity(intent);
            });
        }
    }
}
