package com.cydemex.changer.faceapp.transformations.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cydemex.changer.faceapp.transformations.activities.EditorActivity;
import com.cydemex.changer.faceapp.transformations.activities.GalleryActivity;
import com.cydemex.changer.faceapp.transformations.activities.MirrorImageActivity;
import com.cydemex.changer.faceapp.transformations.activities.WarningActivity;
import com.cydemex.changer.faceapp.transformations.objects.OnlineConfigObject;
import com.cydemex.changer.faceapp.transformations.objects.ResObject;
import com.cydemex.changer.faceapp.transformations.utils.Constants;

import java.util.ArrayList;

/**
 * State shared by the screens: the online config, the screens that receive results, and the photo
 * or pack the user picked last.
 */
public class SingletonHelper {
    private static SingletonHelper instance;

    public Context context;
    public WarningActivity activityWarning;
    public GalleryActivity activityGallery;
    public EditorActivity activityEditor;
    public MirrorImageActivity activityMirror;
    public Uri selectedUri;
    public Bitmap selectedBitmap;
    public ResObject selectedResObject;
    public ArrayList<String> listStickerDemo = new ArrayList<>();

    private OnlineConfigObject onlineConfig;

    public static SingletonHelper getInstance() {
        if (instance == null) {
            instance = new SingletonHelper();
        }
        return instance;
    }

    /**
     * Created on first use from the copy saved by the last successful fetch, if any, so a start
     * without the server still has the last config.
     */
    public OnlineConfigObject getOnlineConfig() {
        if (onlineConfig == null) {
            onlineConfig = new OnlineConfigObject();
            String saved = context == null ? "" : PreferenceHelper.getString(context, Constants.TBA_ONLINE_SAVED, "");
            if (saved.length() > 0) {
                onlineConfig.loadDataFromJson(saved, false);
            }
        }
        return onlineConfig;
    }
}
