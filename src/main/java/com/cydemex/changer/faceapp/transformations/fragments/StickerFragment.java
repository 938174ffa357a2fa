/*
 * Shows one page of a sticker pager as a four-column grid and reports the tapped sticker's path to
 * the hosting activity. update() reads this page's entry from the pager adapter's dataSticker and
 * turns it into a name, which may be a File path or a String. It then fills the shared dataObject
 * list, either from ResourceHelper for downloaded resource packs or from asset paths under
 * "stickers/<name>". The inner StickerAdapter and onItemClick both index into dataObject, so
 * adapter positions match list positions. update() runs again on every onResume and then refreshes
 * the grid.
 */
package com.cydemex.changer.faceapp.transformations.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.adapter.StickerPagerAdapter;
import com.cydemex.changer.faceapp.transformations.helpers.ResourceHelper;
import com.cydemex.changer.faceapp.transformations.objects.ResStickerObject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The lint check is suppressed because this fragment gets its pager adapter through the
 * constructor. The page index is also kept in the arguments, for a page that the system re-creates.
 */
@SuppressLint("ValidFragment")
public class StickerFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Key for the page index in the arguments bundle; update() reads it back when the adapter
     * field is null after the system re-creates the page.
     */
    private static final String ARG_POSITION = "position";

    /**
     * Set in onAttach and cleared in onDetach, so sticker taps reach the activity only while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    StickerPagerAdapter stickerPagerAdapter;
    /**
     * Index into stickerPagerAdapter.dataSticker; if it is out of range, update() returns early
     * and leaves dataObject as it was.
     */
    int position;
    String name;
    /**
     * Each entry is either a File or an asset path String, the only two kinds that
     * onBindViewHolder and onItemClick handle.
     */
    ArrayList<Object> dataObject;
    RecyclerView rv;
    StickerAdapter stickerAdapter;

    /**
     * update(false) does not notify because no StickerAdapter exists until onViewCreated.
     */
    public StickerFragment(StickerPagerAdapter stickerPagerAdapter, final int position) {
        this.stickerPagerAdapter=stickerPagerAdapter;
        this.position=position;
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        setArguments(args);
        update(false);
    }

    /** Used by the system when it re-creates a page. The adapter is then taken from the pager. */
    public StickerFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv = view.findViewById(R.id.rv);

        // The fragment itself is passed as the click listener, so a tap on any cell ends in
        // onItemClick.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        stickerAdapter = new StickerAdapter(this, getActivity());
        rv.setAdapter(stickerAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from getAdapterPosition(), and parent is always null here. A File
        // entry is sent as its getPath(), and a String such as "stickers/cats/a.png" is sent
        // unchanged.
        mListener.onFragmentInteraction(dataObject.get(position) instanceof File?((File)dataObject.get(position)).getPath():(String)dataObject.get(position));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callback; otherwise attaching fails at once rather than
        // failing later on the first tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String pathSticker);
    }


    /**
     * Reads the outer fragment's dataObject directly, so any change to that list needs
     * notifyDataSetChanged to show. It reuses the AdapterView.OnItemClickListener signature only
     * to forward clicks.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
        AdapterView.OnItemClickListener listener;
        Context context;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iv_sticker;

            public ViewHolder(final View itemView) {
                super(itemView);
                // The position is looked up at click time rather than at bind time, so it stays
                // correct after items move.
                itemView.setOnClickListener(v -> listener.onItemClick(null, v, getAdapterPosition(), v.getId()));
                iv_sticker = itemView.findViewById(R.id.iv_sticker);
            }
        }

        public StickerAdapter(AdapterView.OnItemClickListener listener, final Context context) {
            super();
            this.listener = listener;
            this.context = context;
        }

        @Override
        public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false);
            StickerAdapter.ViewHolder viewHolder = new StickerAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(StickerAdapter.ViewHolder holder, final int position) {

            Object object = dataObject.get(position);
            // File entries are loaded asynchronously by Picasso. Asset strings are decoded
            // synchronously inside onBindViewHolder.
            if (object instanceof File) {
                //Load
                Picasso.with(context).load((File)object).into(holder.iv_sticker);
                return;
            }

            AssetManager assetManager = context.getAssets();
            final String strPath = (String)object;
            // The stream is closed by try-with-resources. If decodeStream cannot decode the data
            // it returns null, and setImageBitmap(null) then clears the cell.
            try (InputStream inputStream = assetManager.open(strPath)) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                holder.iv_sticker.setImageBitmap(bitmap);
            } catch (IOException e) {

                e.printStackTrace();
            }catch (Exception e2){
            }
        }

        @Override
        public int getItemCount() {
            return dataObject.size();
        }

    }

    private void update(final boolean isNotify){
        if (stickerPagerAdapter == null) {
            // A re-created page: its container is the ViewPager that holds the adapter.
            stickerPagerAdapter = (StickerPagerAdapter) ((ViewPager) getActivity().findViewById(getId())).getAdapter();
            // The page index is restored from the arguments saved by the other constructor.
            position = getArguments().getInt(ARG_POSITION);
        }
        if (position < 0 || position >= stickerPagerAdapter.dataSticker.size())
            return;

        Object object = stickerPagerAdapter.dataSticker.get(position);
        if (object instanceof File){
            name = ((File)object).getPath();
        }else{
            name = (String) stickerPagerAdapter.dataSticker.get(position);
        }

        dataObject = new ArrayList<>();
        // When the name contains the resource type name followed by "/", e.g. ".../<type>/cats",
        // the entries come from the resource files under ".../<type>/cats/data".
        if(name.contains(ResStickerObject.getTypeNameStatic() + "/")) {
            dataObject.addAll(ResourceHelper.getResFiles(name+"/data"));
        }else{

            try {

                // For name "cats" with assets a.png and b.png, this gives "stickers/cats/a.png"
                // and "stickers/cats/b.png". Any exception leaves dataObject empty.
                String[] paths = getActivity().getAssets().list("stickers/" + name);
                String[] sticker_paths = new String[paths.length];
                for (int i = 0; i < sticker_paths.length; i++)
                    sticker_paths[i] = "stickers/" + name + "/" + paths[i];
                dataObject.addAll(Arrays.asList(sticker_paths));
            }catch (Exception e){ }
        }

        // Only onResume passes true, after onViewCreated has created stickerAdapter.
        if(isNotify){
            stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, so a change to the pager data shows up when the page
        // returns.
        update(true);
    }
}
