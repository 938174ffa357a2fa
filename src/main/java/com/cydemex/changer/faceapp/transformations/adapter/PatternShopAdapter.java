/*
 * Shows downloadable pattern packs as shop cards. Each card shows its display name in a font
 * loaded from the assets, a cover image loaded by Picasso, and a height sized for a 16:9 cover at
 * the screen width. A click stores the card's ResPatternObject as selectedResObject on the
 * SingletonHelper instance and starts ResDialogActivity with an Intent that carries no extras, so
 * the selection is left only in that shared field. The constructor's context must be an Activity,
 * because it is cast to read the screen width.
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
import com.cydemex.changer.faceapp.transformations.objects.ResPatternObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PatternShopAdapter extends RecyclerView.Adapter<PatternShopAdapter.ViewHolder> {
    Context context;
    ArrayList<ResPatternObject> resPatternObjects;
    /**
     * Read once in the constructor. For example, a 1080 px wide screen gives 1080 * 9 / 16 =
     * 607.5, plus 3 dp (9 px at density 3) is 616.5, so the card height becomes 616.
     */
    int screenWidth;

    public PatternShopAdapter(Context context, ArrayList<ResPatternObject> resPatternObjects) {
        this.context = context;
        this.resPatternObjects = resPatternObjects;

        // The cast throws ClassCastException if the context is not an Activity.
        screenWidth = AndroidHelper.getScreenWidth((Activity) context);
    }

    @NonNull
    @Override
    public PatternShopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);

        return new PatternShopAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PatternShopAdapter.ViewHolder holder, int position) {
        holder.render(resPatternObjects.get(position));
    }

    @Override
    public int getItemCount() {
        return resPatternObjects.size();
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

        public void render(final ResPatternObject resPatternObject) {
            // The font is loaded again on every bind, and if that fails the exception is ignored
            // and the name keeps its default typeface.
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/aqua.ttf");
                name.setTypeface(typeface);
            } catch (Exception ignored) {

            }
            name.setText(resPatternObject.getDisplayName());
            Picasso.with(context).load(resPatternObject.getCover()).into(icon);

            // 16:9 cover plus a small margin
            container.getLayoutParams().height = (int) (screenWidth * 9f / 16f  + AndroidHelper.convertDpToPixel(3, context));
            container.setOnClickListener(v -> {
                // The selection is written before the activity starts, so it is already in place
                // when ResDialogActivity opens.
                SingletonHelper.getInstance().selectedResObject = resPatternObject;

                Intent intent = new Intent(context, ResDialogActivity.class);

                context.startActivity(intent);
            });
        }
    }
}
