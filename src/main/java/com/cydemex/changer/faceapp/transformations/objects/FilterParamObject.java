package com.cydemex.changer.faceapp.transformations.objects;

import java.util.ArrayList;

/**
 * One colour filter chosen in the filter editor: its type (an index into
 * EffectFragment.FILTER_NAMES) and its strength, 0..100.
 */
public class FilterParamObject {

    public int filterType;
    public int strength;

    public FilterParamObject(int filterType, int strength) {
        this.filterType = filterType;
        this.strength = strength;
    }

    public static ArrayList<FilterParamObject> cloneList(ArrayList<FilterParamObject> list) {
        ArrayList<FilterParamObject> clone = new ArrayList<>();
        for (FilterParamObject f : list) {
            clone.add(new FilterParamObject(f.filterType, f.strength));
        }
        return clone;
    }
}
