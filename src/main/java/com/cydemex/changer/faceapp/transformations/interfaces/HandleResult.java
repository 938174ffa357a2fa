package com.cydemex.changer.faceapp.transformations.interfaces;

/**
 * Result of a background job: the loaded or saved object, or the failure.
 */
public interface HandleResult {
    void onSuccessful(Object object);

    void onFail(Object object);
}
