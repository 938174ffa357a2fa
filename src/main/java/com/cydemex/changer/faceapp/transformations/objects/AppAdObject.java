package com.cydemex.changer.faceapp.transformations.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own ad on the home page: a picture and a name, opening the advertised app's store
 * page.
 */
public class AppAdObject {
    private String photo = "";
    private String name = "";
    private String packageName = "";

    public void loadDataFromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        photo = jsonObject.optString("photo", "");
        name = jsonObject.optString("name", "");
        packageName = jsonObject.optString("packageName", "");
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
