package stubs.host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * The host's part (Robolectric, registered in robolectric.properties): Robolectric 4.18 lists every
 * file below an asset folder ("frame/1.png") where Android lists the folder's own entries
 * ("frame"), which the sticker, background and overlay lists rely on.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class FolderAssetListing extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
