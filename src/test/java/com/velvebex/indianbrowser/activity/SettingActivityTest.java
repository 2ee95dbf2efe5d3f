/*
 * Opens SettingActivity through menu cell 4 and checks its rows. Clearing bookmarks happens only
 * after OK. The three check boxes are stored and applied to the web view once main resumes. The
 * font seek bar becomes the page's text zoom. The orientation, history, cache, cookie and
 * default-browser rows each open their dialog or screen. SettingActivity and Accessbility keep
 * flags in static fields that can carry over between tests in one run, so the @After method sets
 * them back to false.
 */
package com.velvebex.indianbrowser.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.Surface;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.db.RecordsDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.velvebex.indianbrowser.BrowserTestSupport.finishLoad;
import static com.velvebex.indianbrowser.BrowserTestSupport.follow;
import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static com.velvebex.indianbrowser.BrowserTestSupport.idle;
import static com.velvebex.indianbrowser.BrowserTestSupport.menuItem;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMainController;
import static com.velvebex.indianbrowser.BrowserTestSupport.urls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void resetStaticFlags() {
        SettingActivity.isJavaScriptEnabled = false;
        SettingActivity.isDestopView = false;
        Accessbility.isChangeFontSize = false;
    }

    @Test
    public void clearBookmarkEmptiesTheTableOnlyAfterOk() {
        MainActivity activity = startMain();
        // One bookmark gives the clear action a visible effect.
        new RecordsDatabase(activity).insertData("Example", "http://example.com", "BOOKMARK");
        SettingActivity settings = openSettings(activity);

        settings.findViewById(R.id.clearBookMark).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, urls("BOOKMARK").size());
        settings.findViewById(R.id.clearBookMark).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, urls("BOOKMARK").size());
    }

    @Test
    public void checkBoxesAreStoredAndAppliedToThePageOnReturn() {
        ActivityController<MainActivity> main = startMainController(null);
        fragment().getView().findViewById(R.id.youtubeImg).performClick();
        finishLoad(fragment().mWebView);
        // Cookies are accepted first, so the cookie box starts checked and unchecking it has an
        // effect.
        CookieManager.getInstance().setAcceptCookie(true);
        SettingActivity settings = openSettings(main.get());
        CheckBox javascript = (CheckBox) settings.findViewById(R.id.checkboxJavascriptEnabled);
        CheckBox cookies = (CheckBox) settings.findViewById(R.id.checkboxCookieEnabled);
        CheckBox desktop = (CheckBox) settings.findViewById(R.id.checkboxDesttopMode);
        // Defaults: JavaScript and cookies on, desktop mode off.
        assertTrue(javascript.isChecked() && cookies.isChecked() && !desktop.isChecked());

        javascript.performClick();
        cookies.performClick();
        desktop.performClick();
        settings.finish();
        // The changes reach the web view only when main resumes, not when a box is clicked.
        main.pause().resume();
        WebSettings page = fragment().mWebView.getSettings();
        assertFalse(page.getJavaScriptEnabled());
        assertFalse(CookieManager.getInstance().acceptCookie());
        // Desktop mode switches to the desktop user agent.
        assertTrue(page.getUserAgentString().contains("Firefox"));
        // Loading another page checks that JavaScript stays off across a new load.
        fragment().mWebView.loadUrl("https://example.org/");
        finishLoad(fragment().mWebView);
        assertFalse(page.getJavaScriptEnabled());

        // When reopened, the boxes show the stored states.
        settings = openSettings(main.get());
        assertFalse(((CheckBox) settings.findViewById(R.id.checkboxJavascriptEnabled)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.checkboxCookieEnabled)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.checkboxDesttopMode)).isChecked());
    }

    @Test
    public void fontSizeSeekBarBecomesThePageTextZoomOnReturn() {
        ActivityController<MainActivity> main = startMainController(null);
        fragment().getView().findViewById(R.id.youtubeImg).performClick();
        finishLoad(fragment().mWebView);
        SettingActivity settings = openSettings(main.get());
        settings.findViewById(R.id.txtFontSize).performClick();
        Accessbility accessbility = follow(settings, Accessbility.class);

        SeekBar seekBar = (SeekBar) accessbility.findViewById(R.id.fontSeekbar);
        // A progress of 12 ends as a text zoom of 120 once main resumes.
        seekBar.setProgress(12);
        // setProgress is not a drag, so the release is delivered by calling the listener's
        // onStopTrackingTouch directly.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        accessbility.finish();
        // Opened again, a touch that does not move the thumb keeps the size.
        settings.findViewById(R.id.txtFontSize).performClick();
        accessbility = follow(settings, Accessbility.class);
        seekBar = (SeekBar) accessbility.findViewById(R.id.fontSeekbar);
        // The second release comes without any move, and the final assertion shows that 120
        // survives it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        accessbility.finish();
        settings.finish();
        main.pause().resume();
        assertEquals(120, fragment().mWebView.getSettings().getTextZoom());
    }

    @Test
    public void otherRowsOpenTheirDialogsAndScreens() throws Exception {
        SettingActivity settings = openSettings(startMain());

        // The first OK requests landscape; once the display reports ROTATION_270, the next OK
        // requests portrait.
        settings.findViewById(R.id.txtOrientation).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
        shadowOf(settings.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        settings.findViewById(R.id.txtOrientation).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());

        // The clear-history row opens HistoryActivity rather than clearing anything itself.
        settings.findViewById(R.id.clearHistory).performClick();
        assertNotNull(follow(settings, HistoryActivity.class).findViewById(R.id.historyRecycler));

        File cached = new File(settings.getCacheDir(), "page");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.clearCache).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(cached.exists());

        CookieManager.getInstance().setCookie("http://example.com", "session=1");
        settings.findViewById(R.id.clearCookies).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // getCookie returns null once no cookie is left for that url.
        assertNull(CookieManager.getInstance().getCookie("http://example.com"));

        settings.findViewById(R.id.setDefaultBrowser).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The default-browser row opens the system default-apps settings and shows a hint toast.
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, intent.getAction());
        assertEquals("Select browser app for default browser", ShadowToast.getTextOfLatestToast());
    }

    private static SettingActivity openSettings(MainActivity activity) {
        // Cell 4 of the menu grid starts SettingActivity.
        menuItem(activity, 4);
        return follow(activity, SettingActivity.class);
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // idle() lets the button's handler and any posted work finish before the caller asserts.
        idle();
    }
}
