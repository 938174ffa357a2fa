package com.cydemex.changer.faceapp.transformations;

import android.graphics.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutScratchTest {
    @Test
    public void t() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File f = File.createTempFile("xyz", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) { System.out.println("DBG c=" + photo.compress(Bitmap.CompressFormat.PNG, 100, out)); }
        System.out.println("DBG len=" + f.length());
        System.out.println("DBG df=" + BitmapFactory.decodeFile(f.getPath()));
        try (FileInputStream in = new FileInputStream(f)) { System.out.println("DBG ds=" + BitmapFactory.decodeStream(in)); }
        byte[] b = java.nio.file.Files.readAllBytes(f.toPath());
        System.out.println("DBG ba=" + BitmapFactory.decodeByteArray(b, 0, b.length) + " " + b[1] + b[2] + b[3]);
    }
}
