package com.cydemex.changer.faceapp.transformations.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydemex.changer.faceapp.transformations.R;

/**
 * One page of the About screen: the web page at the given URL.
 */
public class AboutWebFragment extends Fragment {
    private static final String ARG_URL = "url";

    public static AboutWebFragment newInstance(String url) {
        AboutWebFragment fragment = new AboutWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_web, container, false);
        WebView webView = view.findViewById(R.id.webView);
        // Links open inside the page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
        return view;
    }
}
