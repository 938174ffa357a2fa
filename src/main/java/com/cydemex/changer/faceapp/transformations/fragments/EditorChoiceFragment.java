/*
 * Builds one square grid tile whose content and tap action depend on which public field the caller
 * set before the view is created. If collectionObject is set, the tile is a promoted link with an
 * optional ad label. Failing that, if resFilterObject is set, the tile opens a filter resource
 * dialog. With neither set, it shows the sticker demo image at index pos. collectionObject is
 * checked first, so it wins when both objects are set.
 */
package com.cydemex.changer.faceapp.transformations.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.activities.ResDialogActivity;
import com.cydemex.changer.faceapp.transformations.helpers.AndroidHelper;
import com.cydemex.changer.faceapp.transformations.helpers.PlayStoresHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.CollectionObject;
import com.cydemex.changer.faceapp.transformations.objects.ResFilterObject;
import com.squareup.picasso.Picasso;

public class EditorChoiceFragment extends Fragment {

    public int pos;

    public ResFilterObject resFilterObject;

    public CollectionObject collectionObject;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_editor_choice, container, false);

        View itemView = rootView.findViewById(R.id.rootView);
        ImageView ivDemo = rootView.findViewById(R.id.ivStickerDemo);
        ImageView ivForeground = rootView.findViewById(R.id.ivForeground);
        TextView tvContent = rootView.findViewById(R.id.tvContent);
        View viewAdWatermark = rootView.findViewById(R.id.viewAdWatermark);

        // The tile width is half the screen width, so two tiles fit side by side across the
        // screen.
        itemView.getLayoutParams().width = AndroidHelper.getScreenWidth(getActivity()) / 2;
        itemView.getLayoutParams().height = rootView.getLayoutParams().width;

        if (collectionObject != null) {
            Picasso.with(getContext()).load(collectionObject.getPhotoUrl()).into(ivDemo);
            tvContent.setText(collectionObject.getText());

            // The ad label follows the online config flag and is shown only on collection tiles.
            if (SingletonHelper.getInstance().getOnlineConfig().isShowAdLabel()) {
                viewAdWatermark.setVisibility(View.VISIBLE);
            } else {
                viewAdWatermark.setVisibility(View.GONE);
            }

            ivForeground.setOnClickListener(view -> {
                // A link containing "/" is opened as a web URL. Any other value, such as a bare
                // identifier with no slash, is passed to PlayStoresHelper.openPlayApp instead.
                if (collectionObject.getLinkUrl().contains("/")) {
                    PlayStoresHelper.openUrl(getContext(), collectionObject.getLinkUrl());
                } else {
                    PlayStoresHelper.openPlayApp(getContext(), collectionObject.getLinkUrl());
                }
            });

        } else if (resFilterObject != null) {

            Picasso.with(getContext()).load(resFilterObject.getCover()).into(ivDemo);
            tvContent.setText(resFilterObject.getDisplayName());
            ivForeground.setOnClickListener(view -> {

                // ResDialogActivity is started with an Intent that carries no extras, so the
                // chosen filter reaches it only through the singleton. This assignment must happen
                // before startActivity.
                SingletonHelper.getInstance().selectedResObject = resFilterObject;
                startActivity(new Intent(getActivity(), ResDialogActivity.class));
            });

        } else {
            // The catch swallows any exception, such as pos being outside listStickerDemo or the
            // list being null, and the tile then shows no image.
            try {
                Picasso.with(getContext()).load(SingletonHelper.getInstance().listStickerDemo.get(pos)).into(ivDemo);
                tvContent.setText("");
            } catch (Exception ex) {
            }
        }


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
