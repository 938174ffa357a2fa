/*
 * Renders one promotion banner from promotionObject, which the caller must set before the view is
 * created; when it is null, the layout is returned unfilled. The photo, title and subtitle come
 * from the object, and the title uses a bundled bold font when it loads. The promotion key decides
 * what a tap does: open a web URL, or look up a filter or sticker resource by id and open
 * ResDialogActivity on it. The selected resource is passed to that activity through the singleton,
 * not through the Intent.
 */
package com.cydemex.changer.faceapp.transformations.fragments;

import android.content.Intent;
import android.graphics.Typeface;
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
import com.cydemex.changer.faceapp.transformations.helpers.PlayStoresHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.PromotionObject;
import com.cydemex.changer.faceapp.transformations.objects.ResFilterObject;
import com.cydemex.changer.faceapp.transformations.objects.ResStickerObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PromotionFragment extends Fragment {

    public PromotionObject promotionObject;
    public int pos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promotion, container, false);

        ImageView itemView = rootView.findViewById(R.id.ivPhoto);
        TextView tvSubTitle = rootView.findViewById(R.id.tvSubTitle);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        View viewAdWatermark = rootView.findViewById(R.id.viewAdWatermark);


        if (promotionObject != null) {
            Picasso.with(getContext()).load(promotionObject.getPhoto()).into(itemView);
            tvTitle.setText(promotionObject.getTitle());

            // If the font asset cannot be loaded, the exception is swallowed and the title keeps
            // its default typeface.
            try {
                Typeface fontBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/aqua.ttf");
                tvTitle.setTypeface(fontBold);
            }catch (Exception ex){}

            tvSubTitle.setText(promotionObject.getSubTitle());

            // The ad label appears only when the online config enables it and the lowercased key
            // contains "http", so resource keys never get the label.
            if (SingletonHelper.getInstance().getOnlineConfig().isShowAdLabel()&&promotionObject.getKey().toLowerCase().contains("http")) {
                viewAdWatermark.setVisibility(View.VISIBLE);
            }else{
                viewAdWatermark.setVisibility(View.GONE);
            }

            // The branches are checked in order, so a key containing "http" opens as a URL even if
            // it also contains "f" or "s". A key containing both "f" and "s" is searched only
            // among filters. Matching against resource ids uses the exact key, so "f12" matches
            // only an id of "f12". When nothing matches, the tap does nothing.
            itemView.setOnClickListener(view -> {
                if (promotionObject.getKey().contains("http")) {
                    PlayStoresHelper.openUrl(getContext(), promotionObject.getKey());
                } else if (promotionObject.getKey().toLowerCase().contains("f")) {
                    ArrayList<ResFilterObject> list = SingletonHelper.getInstance().getOnlineConfig().getResFilterObjects();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().equals(promotionObject.getKey())) {
                            // The first matching resource is stored in the singleton before the
                            // activity starts, because ResDialogActivity receives no extras. The
                            // loop then stops.
                            SingletonHelper.getInstance().selectedResObject = list.get(i);
                            startActivity(new Intent(getActivity(), ResDialogActivity.class));
                            break;
                        }
                    }
                } else if (promotionObject.getKey().toLowerCase().contains("s")) {
                    ArrayList<ResStickerObject> list = SingletonHelper.getInstance().getOnlineConfig().getResStickerObjects();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().equals(promotionObject.getKey())) {
                            // This works the same way as the filter branch, but searches the
                            // sticker resources.
                            SingletonHelper.getInstance().selectedResObject = list.get(i);
                            startActivity(new Intent(getActivity(), ResDialogActivity.class));
                            break;
                        }
                    }
                }

            });

        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
