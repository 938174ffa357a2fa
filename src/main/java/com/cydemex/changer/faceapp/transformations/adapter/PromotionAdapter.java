/*
 * Builds one PromotionFragment for each promotion in the online config held by SingletonHelper,
 * gives each one its index and promotion object, and serves them to a ViewPager. The list is fixed
 * at construction, so promotions added to the config later do not show until the adapter is
 * created again.
 */
package com.cydemex.changer.faceapp.transformations.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cydemex.changer.faceapp.transformations.fragments.PromotionFragment;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import com.cydemex.changer.faceapp.transformations.objects.PromotionObject;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends FragmentPagerAdapter {
    /**
     * getItem returns these same instances, not new fragments.
     */
    public List<PromotionFragment> list = new ArrayList<>();

    public PromotionAdapter(FragmentManager fm){
        super(fm);

        // The online config must already be loaded when this adapter is built, because its
        // promotion list is read here.
        ArrayList<PromotionObject> listPromotion = SingletonHelper.getInstance().getOnlineConfig().getListPromotion();

        for (int i = 0; i < listPromotion.size(); i++) {
            PromotionFragment promotionFragment = new PromotionFragment();

            promotionFragment.pos = i;
            promotionFragment.promotionObject = listPromotion.get(i);

            list.add(promotionFragment);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
