package com.cydemex.changer.faceapp.transformations.utils;

/**
 * The adjustment values of the effect editor for one photo state. id names that state: a new
 * Parameter gets a fresh id, a copy keeps it, so EffectEditorFragment can tell whether the values
 * belong to the photo EffectFragment already holds.
 */
public class Parameter {

    private static int nextId = 1;

    public int id;
    /** -100..100, 0 leaves the photo as it is. */
    public int brightness;
    public int contrast;
    public int saturation;
    /** Box blur radius in pixels, 0..MAX_BLUR. */
    public int blur;

    public static final int MAX_BLUR = 25;

    public Parameter() {
        id = nextId++;
    }

    public Parameter(Parameter parameter) {
        id = parameter.id;
        brightness = parameter.brightness;
        contrast = parameter.contrast;
        saturation = parameter.saturation;
        blur = parameter.blur;
    }

    public int getId() {
        return id;
    }
}
