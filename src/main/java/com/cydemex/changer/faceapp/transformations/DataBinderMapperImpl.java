/*
 * Maps layout resource ids and root-view tags to generated binding classes for this module's nine
 * layouts, and lists the data binding library's base adapters mapper as its only dependency. A
 * layout resource id is first translated through a static table to a small local constant, and the
 * view-based factory switches on that constant. The root view's tag must then match the expected
 * "layout/<name>_0" string before a binding is built. getLayoutId works in the reverse direction,
 * from tag string to resource id, and convertBrIdToString resolves bindable-property ids; both
 * read nested tables that are initialized on first access.
 */
package com.cydemex.changer.faceapp.transformations;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.databinding.ActivityGalleryBindingImpl;
import com.cydemex.changer.faceapp.transformations.databinding.ActivityMainBindingImpl;
import com.cydemex.changer.faceapp.transformations.databinding.ActivityPhotoCutBindingImpl;
import com.cydemex.changer.faceapp.transformations.databinding.ActivityResDialogBindingImpl;
import com.cydemex.changer.faceapp.transformations.databinding.ActivityTextBindingImpl;
import com.cydemex.changer.faceapp.transformations.databinding.ContentNativeHomePageAdBindingImpl;
import com.cydemex.changer.faceapp.transformations.databinding.EditorActivityBindingImpl;
import com.cydemex.changer.faceapp.transformations.databinding.MirrorImageActivityBindingImpl;
import com.cydemex.changer.faceapp.transformations.databinding.ViewNavigationMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout constants start at 1 because SparseIntArray.get returns 0 for an absent key, so
     * 0 is left to mean "not one of this module's layouts".
     */
    private static final int LAYOUT_ACTIVITYGALLERY = 1;

    private static final int LAYOUT_ACTIVITYMAIN = 2;

    private static final int LAYOUT_ACTIVITYPHOTOCUT = 3;

    private static final int LAYOUT_ACTIVITYRESDIALOG = 4;

    private static final int LAYOUT_ACTIVITYTEXT = 5;

    private static final int LAYOUT_CONTENTNATIVEHOMEPAGEAD = 6;

    private static final int LAYOUT_EDITORACTIVITY = 7;

    private static final int LAYOUT_MIRRORIMAGEACTIVITY = 8;

    private static final int LAYOUT_VIEWNAVIGATIONMAIN = 9;

    /**
     * Maps resource id to local constant; the capacity of 9 matches the nine entries put by the
     * static block, which runs once when the class initializes.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_cut, LAYOUT_ACTIVITYPHOTOCUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_res_dialog, LAYOUT_ACTIVITYRESDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_text, LAYOUT_ACTIVITYTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_native_home_page_ad, LAYOUT_CONTENTNATIVEHOMEPAGEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.editor_activity, LAYOUT_EDITORACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mirror_image_activity, LAYOUT_MIRRORIMAGEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_navigation_main, LAYOUT_VIEWNAVIGATIONMAIN);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id yields 0 here, so the switch is skipped and the method returns
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag identifies the layout variant, so a root from one of these layouts that has
            // no tag cannot be matched and is treated as an error rather than a null result.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the _0 tag for its layout. For example,
            // R.layout.activity_main maps to 2, and a root tagged "layout/activity_main_0" gets an
            // ActivityMainBindingImpl; any other non-null tag throws IllegalArgumentException
            // naming the tag it received.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYGALLERY: {
                    // Calling equals on the literal keeps the comparison valid for any tag object;
                    // a tag that is not a String simply fails the match.
                    if("layout/activity_gallery_0".equals(tag)) {
                        return new ActivityGalleryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPHOTOCUT: {
                    if("layout/activity_photo_cut_0".equals(tag)) {
                        return new ActivityPhotoCutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_photo_cut is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRESDIALOG: {
                    if("layout/activity_res_dialog_0".equals(tag)) {
                        return new ActivityResDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_res_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTEXT: {
                    if("layout/activity_text_0".equals(tag)) {
                        return new ActivityTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_text is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTENTNATIVEHOMEPAGEAD: {
                    if("layout/content_native_home_page_ad_0".equals(tag)) {
                        return new ContentNativeHomePageAdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_native_home_page_ad is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITORACTIVITY: {
                    if("layout/editor_activity_0".equals(tag)) {
                        return new EditorActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for editor_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_MIRRORIMAGEACTIVITY: {
                    if("layout/mirror_image_activity_0".equals(tag)) {
                        return new MirrorImageActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mirror_image_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWNAVIGATIONMAIN: {
                    if("layout/view_navigation_main_0".equals(tag)) {
                        return new ViewNavigationMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_navigation_main is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts absent from the lookup table, since every case for the values 1
        // to 9 either returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return null before any lookup, so views[0] below is never read out
        // of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout only the tag's presence is checked and no binding is built from
        // multiple roots, so this method returns null whenever it does not throw.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map, the same result an unknown tag gets
        // below.
        if (tag == null) {
            return 0;
        }
        // The first access here initializes InnerLayoutIdLookup. A tag such as
        // "layout/editor_activity_0" resolves to R.layout.editor_activity, and the Integer is
        // unboxed only after the null check.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids not in the table, so any id other than 0 gives
        // null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The single dependency is the library's base adapters mapper, and a new instance is
        // constructed on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Id-to-name table for bindable properties; only id 0, mirroring BR._all, is registered.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Reverse of the view-based switch, from tag string to layout resource id. Its keys must stay
     * identical to the literals checked in getDataBinder, or a tag accepted here would be rejected
     * there.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

        static {
            sKeys.put("layout/activity_gallery_0", R.layout.activity_gallery);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_photo_cut_0", R.layout.activity_photo_cut);
            sKeys.put("layout/activity_res_dialog_0", R.layout.activity_res_dialog);
            sKeys.put("layout/activity_text_0", R.layout.activity_text);
            sKeys.put("layout/content_native_home_page_ad_0", R.layout.content_native_home_page_ad);
            sKeys.put("layout/editor_activity_0", R.layout.editor_activity);
            sKeys.put("layout/mirror_image_activity_0", R.layout.mirror_image_activity);
            sKeys.put("layout/view_navigation_main_0", R.layout.view_navigation_main);
        }
    }
}
