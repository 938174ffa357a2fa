/*
 * Fills a Spinner with font names and draws each name in its own typeface, both in the closed
 * spinner and in the drop-down list. Both views come from getCustomView, which pairs the name and
 * the Typeface at the same index. The names list and listTypeface must therefore have the same
 * length and order.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.R;

import java.util.ArrayList;

public class SpinnerFontAdapter extends ArrayAdapter<String>{
    private Context mContext;
    private ArrayList<String> mData;
    ArrayList<Typeface> listTypeface;

    public SpinnerFontAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> objects, ArrayList<Typeface> listTypeface) {
        super(context, resource, textViewResourceId, objects);
        mContext = context;
        mData = objects;
        this.listTypeface = listTypeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position);
    }

    /**
     * Inflates a new row on every call instead of reusing convertView. Because it inflates with a
     * null parent, the layout_ attributes on the row's root are not applied.
     */
    View getCustomView(int position) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams") final View row = inflater.inflate(R.layout.item_spinner_font, null);

        TextView tvFontName = row.findViewById(R.id.tvFontName);
        tvFontName.setText(mData.get(position));
        // Throws IndexOutOfBoundsException if listTypeface has fewer entries than the names list.
        tvFontName.setTypeface(listTypeface.get(position));

        return row;
    }
}
