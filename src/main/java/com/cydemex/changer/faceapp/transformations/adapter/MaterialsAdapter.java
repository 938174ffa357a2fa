/*
 * Lists downloaded resource packs, each a folder on disk. The constructor collects them once, from
 * the sticker, frame, pattern and filter resource folders in that order. A row shows the pack's
 * icon file, its name, its parent folder's name as the type and its size. Deleting a row removes
 * the folder recursively, drops it from the list and refreshes the empty-state view, so that view
 * reappears when the last pack is gone. The list is not re-read from disk after construction.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.helpers.FileManagerHelper;
import com.cydemex.changer.faceapp.transformations.helpers.ResourceHelper;
import com.cydemex.changer.faceapp.transformations.objects.ResFilterObject;
import com.cydemex.changer.faceapp.transformations.objects.ResFrameObject;
import com.cydemex.changer.faceapp.transformations.objects.ResPatternObject;
import com.cydemex.changer.faceapp.transformations.objects.ResStickerObject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Every downloaded pack of every type, read once at construction. viewNotFound is shown while the
 * list is empty.
 */
public class MaterialsAdapter extends RecyclerView.Adapter<MaterialsAdapter.ViewHolder> {
    Context context;
    View viewNotFound;
    /**
     * The only source of rows. The constructor fills it and row deletion shrinks it.
     */
    ArrayList<File> packs = new ArrayList<>();

    public MaterialsAdapter(Context context, View viewNotFound) {
        this.context = context;
        this.viewNotFound = viewNotFound;

        // This order fixes the row order: all sticker packs come first and filter packs come last.
        String[] types = {ResStickerObject.getTypeNameStatic(), ResFrameObject.getTypeNameStatic(),
                ResPatternObject.getTypeNameStatic(), ResFilterObject.getTypeNameStatic()};
        for (String type : types) {
            packs.addAll(ResourceHelper.getResFiles(ResourceHelper.getResourcePath(context, type).getPath()));
        }
        // Runs after the collection so that the empty view matches the loaded list.
        updateNotFound();
    }

    private void updateNotFound() {
        viewNotFound.setVisibility(packs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public MaterialsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false);

        return new MaterialsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialsAdapter.ViewHolder holder, int position) {
        holder.render(packs.get(position));
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvType, tvSize;
        View btDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvType = itemView.findViewById(R.id.tvType);
            tvSize = itemView.findViewById(R.id.tvSize);
            btDelete = itemView.findViewById(R.id.btDelete);
        }

        public void render(final File pack) {
            Picasso.with(context).load(new File(pack, "icon")).into(ivIcon);
            // Underscores become spaces, so a folder named Summer_Pack shows as Summer Pack.
            tvName.setText(pack.getName().replace('_', ' '));
            // The type label is the parent folder's name, so it follows how the resource folders
            // are laid out.
            tvType.setText(pack.getParentFile().getName());
            tvSize.setText(Formatter.formatShortFileSize(context, FileManagerHelper.getFileSize(pack)));
            // The listener is replaced on every bind. It captures this bind's pack, while the
            // position is looked up at click time.
            btDelete.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The folder is removed first, then the list entry, then the notify.
                // notifyItemRemoved must follow the list removal so the item count that
                // RecyclerView sees matches the list.
                FileManagerHelper.deleteRecursive(pack);
                packs.remove(position);
                notifyItemRemoved(position);
                updateNotFound();
            });
        }
    }
}
