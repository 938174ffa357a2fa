/*
 * Shows the pattern resources from the online config as a vertical scrolling list. The view is
 * inflated, a vertical LinearLayoutManager is attached to the RecyclerView, and the config's
 * pattern list is bound through the generic ResShopAdapter typed to ResPatternObject. The fragment
 * keeps no other state, so the content comes entirely from the singleton at view creation.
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
import com.cydemex.changer.faceapp.transformations.objects.ResPatternObject;

import java.util.ArrayList;

public class PatternShopFragment extends Fragment {

    private RecyclerView recyclerViewPatternShop;

    /**
     * Creates the fragment with an empty arguments Bundle, because no parameters are needed.
     */
    public static PatternShopFragment newInstance() {
        PatternShopFragment fragment = new PatternShopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pattern_shop, container, false);

        recyclerViewPatternShop = rootView.findViewById(R.id.recyclerViewPatternShop);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPatternShop.setLayoutManager(linearLayoutManager);

        // The list is read when the view is created, so changes to the config made later appear
        // only after the view is rebuilt.
        ArrayList<ResPatternObject> list = SingletonHelper.getInstance().getOnlineConfig().getResPatternObjects();
        ResShopAdapter<ResPatternObject> patternShopAdapter = new ResShopAdapter<>(getContext(), list);
        recyclerViewPatternShop.setAdapter(patternShopAdapter);

        return rootView;
    }
}
