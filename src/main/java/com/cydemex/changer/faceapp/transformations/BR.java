/*
 * Bindable-property id table holding only the entry 0, named _all.
 */
package com.cydemex.changer.faceapp.transformations;

public class BR {
    public static final int _all = 0;
}
