/*
 * For each of the four shop fragments, loads online.json into the shared online config and hosts
 * the fragment in a blank FragmentActivity. It then checks that the RecyclerView lists the two
 * served packs by display name, in order. Tapping the second row must store that pack in
 * selectedResObject and start ResDialogActivity. Each row of shops holds a fragment, its
 * RecyclerView id and the two expected names.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.activities.ResDialogActivity;
import com.cydemex.changer.faceapp.transformations.fragments.FilterShopFragment;
import com.cydemex.changer.faceapp.transformations.fragments.FrameShopFragment;
import com.cydemex.changer.faceapp.transformations.fragments.PatternShopFragment;
import com.cydemex.changer.faceapp.transformations.fragments.StickerShopFragment;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Test
    public void eachShopListsServedPacksAndATapOpensThePackDialog() throws Exception {
        // The fragments read packs from the singleton's config, so it is filled before any
        // fragment is created.
        SingletonHelper.getInstance().getOnlineConfig().loadDataFromJson(
                new String(Files.readAllBytes(Paths.get("stubs/www/online.json")), "UTF-8"), true);
        Object[][] shops = {
                {StickerShopFragment.newInstance(), R.id.recyclerViewStickerShop, "happy faces", "party hats"},
                {FrameShopFragment.newInstance(), R.id.recyclerViewFrameShop, "gold frame", "blue frame"},
                {PatternShopFragment.newInstance(), R.id.recyclerViewPatternShop, "pink dots", "green blocks"},
                {FilterShopFragment.newInstance(), R.id.recyclerViewFilterShop, "warm tone", "cool tone"}};
        for (Object[] shop : shops) {
            // A new activity per shop means getNextStartedActivity sees only the intent that this
            // shop's tap started.
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, (Fragment) shop[0]).commitNow();
            // Idling lets the RecyclerView lay out. findViewHolderForAdapterPosition returns null
            // for rows that have not been laid out.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = activity.findViewById((int) shop[1]);
            assertEquals(2, rv.getAdapter().getItemCount());
            for (int i = 0; i < 2; i++) {
                TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name);
                assertEquals(shop[2 + i], name.getText().toString());
            }

            // The click goes to the row's container view, which is where the shop handles a pack
            // tap.
            rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
            assertEquals(shop[3], SingletonHelper.getInstance().selectedResObject.getDisplayName());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ResDialogActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
