package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cydemex.changer.faceapp.transformations.activities.SplashActivity;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start (README: mvn test-compile exec:exec@start). Not a test: it plays the host's part only.
 * Under Robolectric, with ConfigServer serving, the application from the manifest starts, then
 * SplashActivity from the launcher intent; the splash runs its course, each activity it starts is
 * brought up in turn and printed when it comes to the front, and the home screen is drawn into
 * target/home.png (or the file in system property stubs.png).
 */
public class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        private static ConfigServer server;

        // Runs before Robolectric creates the application, so its start fetch finds the host up.
        @BeforeClass
        public static void startServer() throws Exception {
            server = ConfigServer.start();
        }

        @AfterClass
        public static void stopServer() {
            server.stop();
        }

        @Test
        public void start() throws Exception {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            System.out.println(activity.getClass().getSimpleName());

            // The fetch runs on its own threads while the splash waits; its answer comes through
            // the main looper.
            long end = System.currentTimeMillis() + 15000;
            while (!SingletonHelper.getInstance().getOnlineConfig().isLoadOnlineConfigSuccessful()
                    && System.currentTimeMillis() < end) {
                looper.idle();
                Thread.sleep(50);
            }
            if (!SingletonHelper.getInstance().getOnlineConfig().isLoadOnlineConfigSuccessful()) {
                System.err.println("The online config did not load.");
            }
            looper.idleFor(Duration.ofMillis(2500));

            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                System.out.println(activity.getClass().getSimpleName());
                // Pictures from the config host arrive on other threads, whose delayed steps
                // wait for the clock to move.
                for (int i = 0; i < 40; i++) {
                    looper.idleFor(Duration.ofMillis(50));
                    Thread.sleep(50);
                }
            }

            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("stubs.png", "target/home.png"));
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen: " + png.getAbsolutePath());
        }
    }
}
