/*
 * Opens the navigation drawer without animation and checks its header's share row. When the target
 * package is not installed, the row opens that package's market page and shows a toast. Once the
 * package is installed in the shadow package manager, the row sends an ACTION_SEND share to it
 * whose text contains the app's own store id.
 */
package com.velvebex.indianbrowser.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velvebex.indianbrowser.BrowserTestSupport.idle;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerHeaderTest {

    @Test
    public void openedDrawerShowsTheHeaderWhoseShareRowSharesTheApp() {
        MainActivity activity = startMain();
        // The header is not shown while the drawer is closed.
        assertFalse(activity.drawer_header_share.isShown());
        // Robolectric draws no frames, so the drawer's slide animation would never run.
        activity.drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertTrue(activity.drawer_header_share.isShown());

        activity.drawer_header_share.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.whatsapp", market.getDataString());
        assertEquals("Whatsapp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());

        // Adding a PackageInfo to the shadow package manager makes that package count as
        // installed.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.drawer_header_share.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // With the package present, the same click shares directly to it instead.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.velvebex.indianbrowser"));
    }
}
