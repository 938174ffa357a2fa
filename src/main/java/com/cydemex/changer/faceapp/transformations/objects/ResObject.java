/*
 * Base for downloadable resource entries: reads id, name, link, price, size and colour from a JSON
 * object, each with its own fallback, then builds the demo, cover and zip addresses from the link.
 */
package com.cydemex.changer.faceapp.transformations.objects;

import android.graphics.Color;

import org.json.JSONObject;

public abstract class ResObject {
    private String id;
    private String name;
    private int price;
    private int size;
    private String link;
    private int color;

    private String demo;
    private String cover;
    private String zip;

    public ResObject(JSONObject jsonObject) {
        id = "";
        name = "";
        link = "";
        price = 0;
        size = 0;
        color = Color.WHITE;
        cover = "";

        try {
            id = jsonObject.getString("id");
        } catch (Exception e) {}

        try {
            name = jsonObject.getString("name");
        } catch (Exception e) {}

        try {
            link = jsonObject.getString("link");
        } catch (Exception e) {}

        try {
            // Price is read as a string; a missing or non-integer value such as "1.5" gives 0.
            price = Integer.parseInt(jsonObject.getString("price"));
        } catch (Exception e) {
            price = 0;
        }

        try {
            size = Integer.parseInt(jsonObject.getString("size"));
        } catch (Exception e) {
            size = 0;
        }

        try {
            // Color.parseColor accepts forms like "#RRGGBB"; any failure falls back to white.
            color = Color.parseColor(jsonObject.getString("color"));
        } catch (Exception e) {
            color = Color.WHITE;
        }

        // Plain concatenation with no separator: link "base/" gives "base/demo/", "base/cover" and
        // "base/data", and a missing link leaves just the suffixes.
        demo = getLink() + "demo/";
        cover = getLink() + "cover";
        zip = link + "data";
    }

    public abstract String getTypeName();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        // "Summer_Pack" is shown as "Summer Pack".
        return this.getName().replace('_', ' ');
    }

    public String getLink() {
        return link;
    }

    public int getPrice() {
        return price;
    }

    public int getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }

    public String getDemo() {
        return demo;
    }

    public String getCover() {
        return cover;
    }

    public String getZip() {
        return zip;
    }
}
