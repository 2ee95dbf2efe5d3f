/*
 * Checks that SplashActivity loads the shared typeface during setup, then starts MainActivity and
 * is finishing.
 */
package com.velvebex.indianbrowser;

import android.content.Intent;

import com.velvebex.indianbrowser.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashLoadsFontThenOpensMainActivityAndFinishes() throws Exception {
        // Cleared first so the check below shows that setup set it, not an earlier test.
        Helper.txtface = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(Helper.txtface);

        Intent next = null;
        // Polls up to 50 times at 50 ms, about 2.5 s, because the start of MainActivity is not
        // expected during setup itself.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
