/*
 * Builds and manages the app's storage locations: output folders under the public Pictures
 * directory, app-private resource folders, a shared temp image, and recursive size and delete
 * helpers for directory trees.
 */
package com.cydemex.changer.faceapp.transformations.helpers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FileManagerHelper {

    /**
     * Returns a path relative to the storage root, not an absolute one, e.g. "Pictures/Face
     * Changer".
     */
    public final static String getMyPhotoPath() {
        return Environment.DIRECTORY_PICTURES + "/" + "Face Changer";
    }

    public static File getDirectoryPictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static File getPhotoFramePath() {
        File file = new File(getDirectoryPictures(), "Face Changer");
        try {
            // mkdir() returns false both when the folder already exists and when its parent is
            // missing. In either case the Pictures root is created and mkdir is retried, and the
            // File is returned whether or not it exists.
            if (!file.mkdir()) {
                createRootPictures();
                file.mkdir();
            }
        } catch (Exception e) {
            createRootPictures();
            file.mkdir();
        }

        return file;
    }

    public static File getPhotoPathCutPhoto() {
        File file = new File(getDirectoryPictures(), "KawaiiArtCut");
        try {
            if (!file.mkdir()) {
                createRootPictures();
                file.mkdir();
            }
        } catch (Exception e) {
            createRootPictures();
            file.mkdir();
        }

        return file;
    }

    private static void createRootPictures() {
        try {
            // new File(dir, "") names the Pictures directory itself, so this creates that one
            // folder only.
            new File(getDirectoryPictures(), "").mkdir();
        } catch (Exception e) {
        }
    }

    public static List<File> loadFilesFromPath(File file) {
        // listFiles() returns null for a non-directory or on an I/O error, and that case yields an
        // empty list.
        File[] files = file.listFiles();

        List<File> fileList = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                fileList.add(files[i]);
            }
        }

        return fileList;
    }

    public static File getNextFileName(Context context) {
        // The name is the package name and the current milliseconds joined directly, e.g.
        // "pkg123.png", so two calls in the same millisecond give the same file.
        return new File(getPhotoPathCutPhoto(), context.getPackageName() + System.currentTimeMillis() + ".png");
    }


    public static ArrayList<String> getInternalFiles(final Context context,final String path){
        ArrayList<String> files = new ArrayList<>();

        // getDir creates the private "app_<path>" folder if needed, and the returned strings are
        // absolute paths inside it.
        File imageDir = context.getDir(path, Context.MODE_PRIVATE).getAbsoluteFile();
        File[] filelist = imageDir.listFiles();
        for (File file : filelist)
            files.add(file.getPath());

        return files;
    }

    public static File getResourcePath(final Context context,final String path){
        File imageDir = context.getFilesDir();
        imageDir = context.getDir("res", Context.MODE_PRIVATE);

        if(!imageDir.exists())
            imageDir.mkdirs();

        // Returns "<app_res>/<path>", creating every missing folder, e.g. path "stickers/cats"
        // gives ".../app_res/stickers/cats".
        File filePath = new File(imageDir.getPath()+"/"+path);
        if(!filePath.exists())
            filePath.mkdirs();
        return filePath;
    }

    /**
     * Walks the tree breadth-first with a queue instead of recursion. Each child's length() is
     * added, including entries that are directories, and only directories are queued. A plain file
     * returns its own length, and null or missing input returns 0.
     */
    public static long getFileSize(final File file) {
        long size = 0;
        if (file == null || !file.exists())
            return size;

        if(!file.isDirectory())
            return file.length();

        List<File> files = new LinkedList<>();
        files.add(file);

        while (!files.isEmpty()) {
            File f = files.remove(0);
            if(!f.exists())
                continue;

            File[] children = f.listFiles();
            if (children == null || children.length == 0)
                continue;

            for (File child : children) {
                size += child.length();
                if (child.isDirectory()) {
                    files.add(child);
                }
            }
        }

        return size;
    }

    public static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete() fails on a directory that is not empty.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    public static File getTempFile() {
        // Every caller shares the same "temp.png" at the root of external storage, so each write
        // replaces the last one.
        File dir = Environment.getExternalStorageDirectory();
        File file  = new File(dir, "temp.png");
        return file;
    }
    public static Uri getUriTempFile(){
        return Uri.fromFile(FileManagerHelper.getTempFile());
    }
}
