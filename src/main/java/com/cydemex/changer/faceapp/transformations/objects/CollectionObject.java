package com.cydemex.changer.faceapp.transformations.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tile of the config's ads collection: a picture, a text and the link a tap opens (a URL, or
 * an app's package name).
 */
public class CollectionObject {
    private String photoUrl = "";
    private String text = "";
    private String linkUrl = "";

    public void loadDataFromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        photoUrl = jsonObject.optString("photoUrl", "");
        text = jsonObject.optString("text", "");
        linkUrl = jsonObject.optString("linkUrl", "");
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getText() {
        return text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
