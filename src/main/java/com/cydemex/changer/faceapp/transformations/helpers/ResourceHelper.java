package com.cydemex.changer.faceapp.transformations.helpers;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Where downloaded packs live: one folder per type under the private "res" directory, one folder
 * per pack inside it.
 */
public class ResourceHelper {

    public static File getResourcePath(Context context, String typeName) {
        return FileManagerHelper.getResourcePath(context, typeName);
    }

    /**
     * The entries of the folder at path; an absent folder gives an empty list.
     */
    public static ArrayList<File> getResFiles(String path) {
        return new ArrayList<>(FileManagerHelper.loadFilesFromPath(new File(path)));
    }
}
