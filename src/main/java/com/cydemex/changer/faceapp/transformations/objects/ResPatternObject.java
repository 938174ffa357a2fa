/*
 * Pattern resource entry from the "resPattern" list, parsed entirely by ResObject; its type name
 * "Pattern" is also reachable without an instance.
 */
package com.cydemex.changer.faceapp.transformations.objects;

import org.json.JSONObject;

public class ResPatternObject extends ResObject {
    public ResPatternObject(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getTypeName() {
        return getTypeNameStatic();
    }
    public static String getTypeNameStatic(){
        return "Pattern";
    }
}
