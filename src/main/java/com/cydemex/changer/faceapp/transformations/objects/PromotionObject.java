package com.cydemex.changer.faceapp.transformations.objects;

import org.json.JSONObject;

/**
 * One card of the home page's promotion pager. The key says what a tap opens: a URL, or the id of
 * a filter or sticker pack.
 */
public class PromotionObject {
    private final String photo;
    private final String title;
    private final String subTitle;
    private final String key;

    public PromotionObject(JSONObject jsonObject) {
        photo = jsonObject.optString("photo", "");
        title = jsonObject.optString("title", "");
        subTitle = jsonObject.optString("subTitle", "");
        key = jsonObject.optString("key", "");
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getKey() {
        return key;
    }
}
