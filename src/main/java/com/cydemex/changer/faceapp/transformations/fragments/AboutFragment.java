/*
 * Inflates the about layout, makes itself the click listener of its three rows, and forwards each
 * click's view id to the host activity. The host is captured in onAttach and released in onDetach,
 * so clicks arrive only while the fragment is attached.
 */
package com.cydemex.changer.faceapp.transformations.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydemex.changer.faceapp.transformations.R;

/**
 * The About menu. Each row reports its view id to the activity, which opens the matching page.
 */
public class AboutFragment extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        view.findViewById(R.id.rlAboutUs).setOnClickListener(this);
        view.findViewById(R.id.rlPrivacy).setOnClickListener(this);
        view.findViewById(R.id.rlTerm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement
        // OnFragmentInteractionListener.
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // The listener is null after onDetach, and a late click is then dropped.
        if (mListener != null) {
            mListener.onFragmentInteraction(view.getId());
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int viewID);
    }
}
