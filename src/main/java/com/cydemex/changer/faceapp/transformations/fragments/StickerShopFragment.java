/*
 * Shows the sticker packs from the shared online config as a vertical list, with ResShopAdapter
 * drawing each ResStickerObject.
 */
package com.cydemex.changer.faceapp.transformations.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.adapter.ResShopAdapter;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.ResStickerObject;

import java.util.ArrayList;

public class StickerShopFragment extends Fragment {

    private RecyclerView recyclerViewStickerShop;

    /**
     * The arguments bundle is empty; it only gives the fragment a bundle like other fragments
     * built by a factory.
     */
    public static StickerShopFragment newInstance() {
        StickerShopFragment stickerFragment = new StickerShopFragment();
        Bundle args = new Bundle();
        stickerFragment.setArguments(args);
        return stickerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sticker_shop, container, false);
        recyclerViewStickerShop = view.findViewById(R.id.recyclerViewStickerShop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerViewStickerShop.setLayoutManager(linearLayoutManager);

        //set data and list adapter
        ArrayList<ResStickerObject> resStickerObjects = SingletonHelper.getInstance().getOnlineConfig().getResStickerObjects();

        // The list comes from the SingletonHelper instance's online config as it is when the view
        // is created; the adapter is built again each time the view is re-created.
        ResShopAdapter<ResStickerObject> stickerShopAdapter = new ResShopAdapter<>(getContext(), resStickerObjects);

        recyclerViewStickerShop.setAdapter(stickerShopAdapter);

        return view;
    }
}
