/*
 * Shows the filter resources from the online config as a vertical scrolling list. The view is
 * inflated, a vertical LinearLayoutManager is attached to the RecyclerView, and the config's
 * filter list is bound through FilterShopAdapter. The fragment keeps no other state, so the list
 * shown is whatever the singleton holds when the view is created.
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
import com.cydemex.changer.faceapp.transformations.adapter.FilterShopAdapter;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.ResFilterObject;

import java.util.ArrayList;

public class FilterShopFragment extends Fragment {

    private RecyclerView recyclerViewFilterShop;

    /**
     * Creates the fragment with an empty arguments Bundle, because no parameters are needed.
     */
    public static FilterShopFragment newInstance() {
        FilterShopFragment fragment = new FilterShopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_filter_shop, container, false);

        recyclerViewFilterShop = rootView.findViewById(R.id.recyclerViewFilterShop);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFilterShop.setLayoutManager(linearLayoutManager);

        // The list is read when the view is created, so changes to the config made later are not
        // picked up until the view is rebuilt.
        ArrayList<ResFilterObject> list = SingletonHelper.getInstance().getOnlineConfig().getResFilterObjects();
        FilterShopAdapter filterShopAdapter = new FilterShopAdapter(getContext(), list);
        recyclerViewFilterShop.setAdapter(filterShopAdapter);

        return rootView;
    }
}
