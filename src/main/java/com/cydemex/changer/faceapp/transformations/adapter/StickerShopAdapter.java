/*
 * Shows downloadable sticker packs as shop cards that look and behave like the pattern cards. Each
 * card shows the pack's display name in a font loaded from the assets, a cover image loaded by
 * Picasso, and a height sized for a 16:9 cover at the screen width. A click puts the
 * ResStickerObject into the SingletonHelper instance as selectedResObject and opens
 * ResDialogActivity with an Intent that has no extras. The constructor casts its context to
 * Activity, so it must be given one.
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
import com.cydemex.changer.faceapp.transformations.objects.ResStickerObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class StickerShopAdapter extends RecyclerView.Adapter<StickerShopAdapter.ViewHolder> {
    Context context;
    ArrayList<ResStickerObject> resStickerObjects;
    /**
     * Measured once when the adapter is built. For example, a 720 px wide screen gives 720 * 9 /
     * 16 = 405, plus 3 dp (6 px at density 2) makes each card 411 px tall.
     */
    int screenWidth;

    public StickerShopAdapter(Context context, ArrayList<ResStickerObject> resStickerObjects) {
        this.context = context;
        this.resStickerObjects = resStickerObjects;

        // Passing an Application or service context here throws ClassCastException.
        screenWidth = AndroidHelper.getScreenWidth((Activity) context);
    }

    @NonNull
    @Override
    public StickerShopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);

        return new StickerShopAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerShopAdapter.ViewHolder holder, int position) {
        holder.render(resStickerObjects.get(position));
    }

    @Override
    public int getItemCount() {
        return resStickerObjects.size();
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

        public void render(final ResStickerObject resStickerObject) {
            // If loading the font fails, the exception is ignored and the name is shown in the
            // default typeface. The font file is read again on every bind.
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/aqua.ttf");
                name.setTypeface(typeface);
            } catch (Exception ignored) {

            }
            name.setText(resStickerObject.getDisplayName());
            Picasso.with(context).load(resStickerObject.getCover()).into(icon);

            // 16:9 cover plus a small margin
            container.getLayoutParams().height = (int) (screenWidth * 9f / 16f  + AndroidHelper.convertDpToPixel(3, context) );
            container.setOnClickListener(v -> {
                // The selection must be stored before startActivity, because the Intent carries
                // nothing and the dialog has only this shared field to go on.
                SingletonHelper.getInstance().selectedResObject = resStickerObject;

                Intent intent = new Intent(context, ResDialogActivity.class);

                context.startActivity(intent);
            });
        }
    }
}
