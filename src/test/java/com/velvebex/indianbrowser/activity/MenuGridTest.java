/*
 * Drives MainActivity's twelve-cell menu grid through menuItem. After every tap, tap() checks that
 * the grid still has twelve cells and the dim layer is gone. The first test maps cells to screens,
 * toasts, share and market intents, and the bookmark and home actions on a loaded page. It also
 * covers the clear-data dialog, where the chosen option and the button decide what is wiped. The
 * second test covers four toggles: desktop view, full screen, Incogonito and the colour overlay.
 * Each swaps its cell's label and icon, and where checked stores a flag in "MyPrefrance".
 */
package com.velvebex.indianbrowser.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.fragments.BrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static com.velvebex.indianbrowser.BrowserTestSupport.finishLoad;
import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static com.velvebex.indianbrowser.BrowserTestSupport.idle;
import static com.velvebex.indianbrowser.BrowserTestSupport.menuItem;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static com.velvebex.indianbrowser.BrowserTestSupport.urls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuGridTest {

    @Test
    public void menuItemsOpenTheirScreensActOnThePageAndClearConfirmedData() throws Exception {
        MainActivity activity = startMain();
        BrowserFragment fragment = fragment();
        tap(activity, 0);
        // On the home page cell 0 only shows a toast.
        assertEquals("home page already opened", ShadowToast.getTextOfLatestToast());
        tap(activity, 1);
        // Cells 1 and 2 both open HistoryActivity and are told apart by the "value" extra: 2 from
        // cell 1 and 1 from cell 2.
        assertStarted(activity, HistoryActivity.class, 2);
        tap(activity, 2);
        assertStarted(activity, HistoryActivity.class, 1);
        tap(activity, 4);
        assertStarted(activity, SettingActivity.class, 0);
        tap(activity, 7);
        assertStarted(activity, DownloadDetails.class, 0);
        tap(activity, 11);
        // Cell 11 opens the app's own market page.
        assertEquals("market://details?id=com.velvebex.indianbrowser", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity, 3);
        // With no page loaded, cell 3 shares the store link; with a page loaded (below) it shares
        // that page's url.
        assertEquals("https://play.google.com/store/apps/details?id=com.velvebex.indianbrowser", sharedText(activity));

        fragment.getView().findViewById(R.id.youtubeImg).performClick();
        finishLoad(fragment.mWebView);
        tap(activity, 1);
        // On a loaded page cell 1 stores a bookmark instead of opening the list.
        assertEquals(Collections.singletonList("https://www.youtube.com/"), urls("BOOKMARK"));
        tap(activity, 3);
        assertEquals("https://www.youtube.com/", sharedText(activity));
        tap(activity, 0);
        // From a page, cell 0 loads about:blank and shows the home layout again.
        assertEquals("about:blank", finishLoad(fragment.mWebView));
        assertEquals(View.VISIBLE, fragment.homeFragLayout.getVisibility());

        // A stray cache file and a cookie give the cache and cookie options something to remove.
        File cached = new File(activity.getCacheDir(), "page");
        assertTrue(cached.createNewFile());
        CookieManager.getInstance().setCookie("https://example.com/", "a=b");
        // Cancel leaves the one history row written by the page load.
        clearData(activity, R.id.clear_history, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, urls("HISTORY").size());
        clearData(activity, R.id.clear_history, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, urls("HISTORY").size());
        clearData(activity, R.id.clear_bookMark, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, urls("BOOKMARK").size());
        clearData(activity, R.id.clear_cache, AlertDialog.BUTTON_POSITIVE);
        assertFalse(cached.exists());
        clearData(activity, R.id.clear_cookies, AlertDialog.BUTTON_POSITIVE);
        assertFalse(CookieManager.getInstance().hasCookies());
    }

    @Test
    public void togglesStoreTheirStateAndSwapLabelsAndIcons() {
        MainActivity activity = startMain();
        SharedPreferences pref = activity.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        BrowserFragment fragment = fragment();
        fragment.getView().findViewById(R.id.youtubeImg).performClick();
        finishLoad(fragment.mWebView);

        tap(activity, 5);
        assertTrue(fragment.mWebView.getSettings().getUserAgentString().contains("Firefox"));
        // Switching to desktop view reloads the page exactly once, and the cell then offers the
        // way back.
        assertEquals(1, shadowOf(fragment.mWebView).getReloadInvocations());
        assertCell(activity, 5, "Mobile View", R.drawable.mobile);
        tap(activity, 5);
        assertCell(activity, 5, "Desktop View", R.drawable.desktop);

        tap(activity, 8);
        // Full screen sets the fullscreen UI flag, hides the bottom bar and stores isFullScreen.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        assertTrue(pref.getBoolean("isFullScreen", false));
        assertCell(activity, 8, "Full Screen off", R.drawable.exitfullscreen);
        // hideLayoutImg brings back the bottom bar; the next tap on cell 8 clears the stored flag.
        activity.hideLayoutImg.performClick();
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        tap(activity, 8);
        assertFalse(pref.getBoolean("isFullScreen", true));

        tap(activity, 9);
        assertEquals("Incogonito Mode is on", ShadowToast.getTextOfLatestToast());
        assertTrue(pref.getBoolean("isIncogonito", false));
        assertCell(activity, 9, "Incogonito", R.drawable.spyon);
        tap(activity, 9);
        assertFalse(pref.getBoolean("isIncogonito", true));

        tap(activity, 10);
        View frame = activity.findViewById(R.id.mainFramelayout);
        // Cell 10 lays a light_yellow ColorDrawable over the main frame's foreground; a second tap
        // makes it transparent.
        assertEquals(activity.getResources().getColor(R.color.light_yellow), ((ColorDrawable) frame.getForeground()).getColor());
        assertCell(activity, 10, "Default", R.drawable.daymode);
        tap(activity, 10);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) frame.getForeground()).getColor());
    }

    /** Opens the menu with its button and taps the grid cell at that position. */
    private static void tap(MainActivity activity, int position) {
        menuItem(activity, position);
        // Checked after every action, so each tap also proves the grid kept all twelve cells and
        // the dim layer closed.
        assertEquals(12, ((GridView) activity.findViewById(R.id.menu_grid_view)).getAdapter().getCount());
        assertEquals(View.GONE, activity.dimRelativeLayout.getVisibility());
    }

    private static void assertCell(MainActivity activity, int position, String label, int icon) {
        GridView grid = (GridView) activity.findViewById(R.id.menu_grid_view);
        // With a null convertView the adapter builds a fresh cell from its current state, whatever
        // the grid has drawn.
        View cell = grid.getAdapter().getView(position, null, grid);
        assertEquals(label, ((TextView) cell.findViewById(R.id.menu_name)).getText().toString());
        // Compares the resource id the icon drawable was created from.
        assertEquals(icon, shadowOf(((ImageView) cell.findViewById(R.id.menu_icon)).getDrawable()).getCreatedFromResId());
    }

    private static void assertStarted(MainActivity activity, Class<?> screen, int value) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0, so an expected value of 0 also passes when no extra is set.
        assertEquals(value, next.getIntExtra("value", 0));
    }

    private static String sharedText(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser; the ACTION_SEND intent it wraps sits in EXTRA_INTENT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void clearData(MainActivity activity, int choice, int button) {
        tap(activity, 6);
        // The option is clicked before the button, with idle() in between so each dialog update
        // runs.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(choice).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }
}
