/*
 * Robolectric tests of AboutActivity's menu-and-page navigation: each row click should load its
 * URL in the WebView and set the title, back from a page should return to the menu without
 * finishing, and back from the menu should finish. A second test checks that the boolean extra
 * "key" opens the privacy page at once.
 */
package com.cydemex.changer.faceapp.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydemex.changer.faceapp.transformations.activities.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Runs the tasks queued on the main looper, so work that a click or back press posts has
     * happened before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both the URL and the title are compared with string resources, so a page counts as shown
     * only when both match.
     */
    private static void assertPage(AboutActivity a, int url, int title) {
        WebView web = a.findViewById(R.id.webView);
        assertEquals(a.getString(url), shadowOf(web).getLastLoadedUrl());
        assertEquals(a.getString(title), ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void rowOpensItsPageAndBackReturnsToMenuThenCloses() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.rlTerm).performClick();
        idle();
        assertPage(a, R.string.about_term_url, R.string.about_term);

        a.onBackPressed();
        idle();
        // The privacy row being findable again shows the menu is back.
        assertNotNull(a.findViewById(R.id.rlPrivacy));
        assertFalse(a.isFinishing());
        a.findViewById(R.id.rlAboutUs).performClick();
        idle();
        assertPage(a, R.string.about_us_url, R.string.about_us);

        a.onBackPressed();
        idle();
        a.findViewById(R.id.rlPrivacy).performClick();
        idle();
        assertPage(a, R.string.about_privacy_url, R.string.about_privacy);

        // ivAction on a page leads back to the menu title, and from there one back press finishes
        // the activity.
        a.findViewById(R.id.ivAction).performClick();
        idle();
        assertEquals(a.getString(R.string.about_title), ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void keyOpensPrivacyDirectly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class).putExtra("key", true);
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        idle();
        assertPage(a, R.string.about_privacy_url, R.string.about_privacy);
    }
}
