/*
 * Sticker resource entry from the "resSticker" list, parsed entirely by ResObject; its type name
 * "Stickers" is also reachable without an instance.
 */
package com.cydemex.changer.faceapp.transformations.objects;

import org.json.JSONObject;

public class ResStickerObject extends ResObject {
    public ResStickerObject(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getTypeName() {
        return getTypeNameStatic();
    }

    public static String getTypeNameStatic(){
        return "Stickers";
    }
}
