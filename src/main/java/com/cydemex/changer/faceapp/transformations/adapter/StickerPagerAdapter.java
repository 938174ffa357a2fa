/*
 * Supplies a ViewPager with one StickerFragment per sticker group. dataSticker mixes File folders
 * from the downloaded sticker resource path with String folder names listed under the "stickers"
 * assets directory, with the downloaded ones first. update rebuilds that list and can return the
 * name of the entry at a given page, so the caller can find that entry again with findPosition
 * after the reload. getPageTitle turns each entry into a tab label: it replaces underscores in
 * folder names and strips numeric ordering prefixes from asset names.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cydemex.changer.faceapp.transformations.fragments.StickerFragment;
import com.cydemex.changer.faceapp.transformations.helpers.ResourceHelper;
import com.cydemex.changer.faceapp.transformations.objects.ResStickerObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StickerPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    /**
     * Each StickerFragment is given this adapter and its page index, and that index points into
     * this list.
     */
    public ArrayList<Object> dataSticker;
    ArrayList<File> stickerFiles;
    String[] folders;

    public StickerPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;

        update();
    }

    private void update() {
        update(false, -1);
    }

    // Reloads downloaded sticker folders and bundled asset folders; returns the name of the entry at currentPos before reloading
    public String update(boolean notify, int currentPos) {
        String oldPathCheck = null;

        // currentPos must be a valid index into the list from the previous load. A negative value
        // skips the lookup, and null is returned.
        if (currentPos >= 0) {
            Object obj = dataSticker.get(currentPos);
            if (obj != null) {
                if (obj instanceof File) {
                    oldPathCheck = ((File) obj).getName();
                } else {
                    oldPathCheck = (String) obj;
                }
            }
        }

        // A new list replaces the old one, so after this point the old page is known only by the
        // name captured above.
        dataSticker = new ArrayList<>();

        // Downloaded folders are added first, so their pages come before the bundled asset pages.
        stickerFiles = ResourceHelper.getResFiles(ResourceHelper.getResourcePath(mContext, ResStickerObject.getTypeNameStatic()).getPath());

        dataSticker.addAll(stickerFiles);

        // If listing the assets fails, only the downloaded folders remain.
        try {
            folders = mContext.getAssets().list("stickers");

            dataSticker.addAll(Arrays.asList(folders));
        } catch (Exception ignored) {

        }

        // The constructor passes false, because no pager is attached yet.
        if (notify) {
            notifyDataSetChanged();
        }

        return oldPathCheck;
    }

    @Override
    public Fragment getItem(int i) {
        // Each call creates a new fragment, and FragmentStatePagerAdapter saves and restores the
        // fragment state itself.
        return new StickerFragment(this, i);
    }

    @Override
    public int getCount() {
        return dataSticker.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle;

        if (dataSticker.get(position) instanceof File) {
            // For example, a folder named "Funny_Faces" gets the title "Funny Faces".
            pageTitle = ((File) dataSticker.get(position)).getName().replace('_', ' ');
        } else {
            pageTitle = (String) dataSticker.get(position);

            // Strip a numeric ordering prefix such as "1. " or "12. "
            try {
                // For example, "1. Cats" becomes "Cats". For "12. Cats", the first check fails and
                // the second strips four characters. A name that is too short throws, and the
                // title is kept as it was.
                if (pageTitle.toCharArray()[1] == '.') {
                    pageTitle = pageTitle.substring(3, pageTitle.length());
                } else if (pageTitle.toCharArray()[2] == '.') {
                    pageTitle = pageTitle.substring(4, pageTitle.length());
                }
            } catch (Exception ignored) {

            }
        }

        return pageTitle;
    }

    /**
     * Returns the index of the first matching entry, or -1. A File entry matches when its full
     * path contains the name, so a short name can match a longer folder. An asset name must match
     * exactly. A null nameFolder throws on the first entry, the exception is caught, and -1 is
     * returned.
     */
    public int findPosition(String nameFolder) {
        try {
            int s = dataSticker.size();
            for (int i = 0; i < s; i++) {
                if (dataSticker.get(i) instanceof File) {
                    if (((File) dataSticker.get(i)).getPath().contains(nameFolder)) {
                        return i;
                    }
                } else {
                    if (nameFolder.equals(dataSticker.get(i))) {
                        return i;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return -1;
    }
}
