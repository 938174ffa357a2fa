package com.cydemex.changer.faceapp.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import com.cydemex.changer.faceapp.transformations.activities.EditorActivity;
import com.cydemex.changer.faceapp.transformations.helpers.BitmapHelper;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScratchTest {
    @Test
    public void t() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) { photo.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("DBG len " + file.length() + " decode " + BitmapFactory.decodeFile(file.getPath()));
        System.out.println("DBG helper " + BitmapHelper.getBitmapFromUri(RuntimeEnvironment.getApplication(), Uri.fromFile(file)));
        SingletonHelper.getInstance().selectedUri = Uri.fromFile(file);
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class).setup().get();
        HostTestSupport.idleUntil(() -> false, 3000);
        System.out.println("DBG drawable " + ((android.widget.ImageView) a.findViewById(R.id.ivPhoto)).getDrawable());
        System.out.println("DBG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
