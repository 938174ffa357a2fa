/*
 * Shows the frame resources from the online config as a vertical scrolling list. The view is
 * inflated, a vertical LinearLayoutManager is attached to the RecyclerView, and the config's frame
 * list is bound through FrameShopAdapter. The fragment keeps no other state, so the content comes
 * entirely from the singleton at view creation.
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
import com.cydemex.changer.faceapp.transformations.adapter.FrameShopAdapter;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.ResFrameObject;

import java.util.ArrayList;

public class FrameShopFragment extends Fragment {

    private RecyclerView recyclerViewFrameShop;

    /**
     * Creates the fragment with an empty arguments Bundle, because no parameters are needed.
     */
    public static FrameShopFragment newInstance() {
        FrameShopFragment fragment = new FrameShopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_frame_shop, container, false);

        recyclerViewFrameShop = rootView.findViewById(R.id.recyclerViewFrameShop);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFrameShop.setLayoutManager(linearLayoutManager);

        // The list is read when the view is created, so changes to the config made later appear
        // only after the view is rebuilt.
        ArrayList<ResFrameObject> list = SingletonHelper.getInstance().getOnlineConfig().getResFrameObjects();
        FrameShopAdapter frameShopAdapter = new FrameShopAdapter(getContext(), list);
        recyclerViewFrameShop.setAdapter(frameShopAdapter);

        return rootView;
    }
}
