/*
 * Drives MainActivity under Robolectric through the tab panel, the home popup menu, links arriving
 * by intent, full-screen video, scroll-driven bar hiding, popup windows and back presses.
 * Assertions read visible state: the tab counter text, view visibilities, window flags and the
 * WebView shadow's last loaded URL. Each test starts the activity through startMain or
 * startMainController and calls idle() after actions that post work to the main looper, so queued
 * UI updates land before the checks. Tabs are kept in the "TAB" table read by urls("TAB"), which
 * is how they return after recreation, and MainActivity.myBar is a static field read across steps.
 */
package com.velvebex.indianbrowser.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.fragments.BrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.velvebex.indianbrowser.BrowserTestSupport.finishLoad;
import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static com.velvebex.indianbrowser.BrowserTestSupport.idle;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMainController;
import static com.velvebex.indianbrowser.BrowserTestSupport.urls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsAndPagesTest {

    @Test
    public void tabsAreAddedListedSelectedDeletedAndRestoredAfterRestart() {
        // The controller is kept, not just the activity, so the same activity can be recreated
        // later in the test.
        ActivityController<MainActivity> main = startMainController(null);
        MainActivity activity = main.get();
        BrowserFragment first = fragment();
        // Loading a page into the first tab gives it a stored URL that the tab list, the table and
        // the restart checks can find.
        first.getView().findViewById(R.id.youtubeImg).performClick();
        finishLoad(first.mWebView);

        // Tapping the counter opens the tab panel; addtabLLayout being visible shows the add
        // button is reachable.
        activity.findViewById(R.id.tabCountLayout).performClick();
        assertEquals(View.VISIBLE, activity.addtabLLayout.getVisibility());
        activity.findViewById(R.id.addTab).performClick();
        // The counter text and the current fragment change only after the posted work runs.
        idle();
        assertEquals("2", count(activity));
        // The added tab gets its own BrowserFragment, so fragment() no longer returns the first
        // one.
        assertNotSame(first, fragment());

        RecyclerView list = openTabList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("https://www.youtube.com/", ((TextView) list.getChildAt(0).findViewById(R.id.tabUrl)).getText().toString());
        list.getChildAt(0).performClick();
        idle();
        // Selecting row 0 brings back the same fragment instance rather than a rebuilt one.
        assertSame(first, fragment());

        // delete the second row, then add two more tabs and select the middle one
        list = openTabList(activity);
        // Row 1 is the blank tab added above; deleting it must shrink both the counter and the
        // stored table.
        list.getChildAt(1).findViewById(R.id.deleteTab).performClick();
        idle();
        assertEquals("1", count(activity));
        // One stored row with the first tab's URL shows the deletion reached storage as well as
        // the UI.
        assertEquals(Arrays.asList("https://www.youtube.com/"), urls("TAB"));
        activity.findViewById(R.id.addTab).performClick();
        // The counter is tapped again between the two adds to reopen the panel, as for the first
        // add.
        activity.findViewById(R.id.tabCountLayout).performClick();
        activity.findViewById(R.id.addTab).performClick();
        idle();
        // Row 1 is the middle of three tabs; the restart below must keep it selected at index 1.
        openTabList(activity).getChildAt(1).performClick();
        idle();

        // Re-created as after a rotation, the tabs are built again from the TAB table.
        MainActivity restarted = main.recreate().get();
        idle();
        assertEquals("3", count(restarted));
        assertEquals(1, MainActivity.myBar.getSelectedNavigationIndex());
        assertEquals(3, openTabList(restarted).getAdapter().getItemCount());
        // the first tab reopens its stored page
        MainActivity.myBar.getTabAt(0).select();
        idle();
        // The rebuilt first tab has a new WebView, so its last loaded URL shows the stored page
        // was loaded again.
        assertEquals("https://www.youtube.com/", shadowOf(fragment().mWebView).getLastLoadedUrl());

        // the home menu's Clear Tabs, confirmed, leaves one blank tab
        MainActivity.myBar.getTabAt(1).select();
        idle();
        // Row 0 of the home menu is Clear Tabs, which asks for confirmation in an AlertDialog.
        pickHomeMenuItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", count(restarted));
        // After clearing, the table holds exactly one row with an empty URL, matching the single
        // blank tab showing the home layout.
        assertEquals(Arrays.asList(""), urls("TAB"));
        assertEquals(View.VISIBLE, fragment().homeFragLayout.getVisibility());
    }

    @Test
    public void homeMenuOpensHistoryRatesSharesAndExits() {
        MainActivity activity = startMain();
        // Row 1 starts HistoryActivity; the default of 0 in getIntExtra makes a missing "value"
        // extra fail the check.
        pickHomeMenuItem(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("value", 0));

        // Row 2 starts a market-scheme view intent for the app's own package and shows a wait
        // toast.
        pickHomeMenuItem(2);
        assertEquals("market://details?id=com.velvebex.indianbrowser", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("please wait...", ShadowToast.getTextOfLatestToast());

        pickHomeMenuItem(3);
        // Row 3 starts a chooser; the share intent it wraps sits under EXTRA_INTENT, and its text
        // begins with the store link followed by a newline.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.velvebex.indianbrowser\n"));

        pickHomeMenuItem(4);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksFromOtherAppsOpenInNewTabsButJavascriptIsNotLoaded() {
        // A launch with ACTION_VIEW opens the link in a new tab next to the default one, so the
        // count is 2.
        MainActivity activity = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")));
        assertEquals("2", count(activity));
        assertEquals("https://example.com/a", shadowOf(fragment().mWebView).getLastLoadedUrl());

        // The "IndianBrowser"/"Browser" extras are a second way in; each such intent also adds a
        // tab and loads its URL there.
        activity.onNewIntent(new Intent().putExtra("IndianBrowser", "True").putExtra("Browser", "https://example.com/b"));
        idle();
        assertEquals("3", count(activity));
        assertEquals("https://example.com/b", shadowOf(fragment().mWebView).getLastLoadedUrl());

        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("javascript:alert(1)")));
        idle();
        assertEquals("4", count(activity));
        // A javascript: URI still adds a tab, but nothing is loaded into it, so the last loaded
        // URL stays null.
        assertNull(shadowOf(fragment().mWebView).getLastLoadedUrl());

        // A fresh start rebuilds the four stored tabs and adds one for this intent: 4 + 1 = 5.
        MainActivity restarted = startMain(new Intent().putExtra("IndianBrowser", "True").putExtra("Browser", "https://example.com/c"));
        assertEquals("5", count(restarted));
        assertEquals("https://example.com/c", shadowOf(fragment().mWebView).getLastLoadedUrl());
    }

    @Test
    public void fullScreenVideoPopupWindowAndScrollingMoveTheBars() {
        MainActivity activity = startMain();
        BrowserFragment fragment = fragment();
        fragment.getView().findViewById(R.id.youtubeImg).performClick();
        finishLoad(fragment.mWebView);
        WebChromeClient chrome = shadowOf(fragment.mWebView).getWebChromeClient();

        // A one-element array lets the anonymous callback record the call, since captured locals
        // must be final.
        final boolean[] hidden = {false};
        // Entering a custom view hides both bars and sets FLAG_FULLSCREEN; leaving it must call
        // this callback back.
        chrome.onShowCustomView(new View(activity), new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertBars(View.GONE, activity, fragment);
        // Masking with FLAG_FULLSCREEN isolates that one bit from the other window flags.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertBars(View.VISIBLE, activity, fragment);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // scrolling down the page (UP) hides the bars when the finger lifts, scrolling back shows them
        fragment.mWebView.scrollTo(0, 300);
        release(fragment.mWebView);
        assertBars(View.GONE, activity, fragment);
        fragment.mWebView.scrollTo(0, 100);
        release(fragment.mWebView);
        assertBars(View.VISIBLE, activity, fragment);

        // a popup window's first page opens in a new tab
        WebView.WebViewTransport transport = fragment.mWebView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // Returning true means the app accepted the popup and set a child WebView on the
        // transport.
        assertTrue(chrome.onCreateWindow(fragment.mWebView, false, true, message));
        WebView child = transport.getWebView();
        // Calling the child's client plays the engine's start and finish of the popup's first
        // page, which the app then opens as a new tab.
        shadowOf(child).getWebViewClient().onPageStarted(child, "https://example.com/popup", null);
        shadowOf(child).getWebViewClient().onPageFinished(child, "https://example.com/popup");
        idle();
        assertEquals("2", count(activity));
        assertEquals("https://example.com/popup", shadowOf(fragment().mWebView).getLastLoadedUrl());
    }

    @Test
    public void offlineLinkShowsNoConnectionAndBackTwiceOnHomeExits() {
        MainActivity activity = startMain();
        BrowserFragment fragment = fragment();
        // A disconnected Wi-Fi network set as the active one makes the app see no connection.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        fragment.getView().findViewById(R.id.youtubeImg).performClick();
        idle();
        // Offline, the tile tap shows the no-connection layout in place of the home root.
        assertEquals(View.VISIBLE, fragment.netConnectoinLayout.getVisibility());
        assertEquals(View.GONE, fragment.homeRootLayout.getVisibility());
        // Back from the no-connection screen returns to home instead of leaving the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, fragment.netConnectoinLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.homeRootLayout.getVisibility());

        // the first back on home only arms the exit, and for two seconds
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the looper 2100 ms passes the two-second window, so the next back only arms
        // the exit again and the one after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The fragment's search bar and the activity's bottom bar always move together, so both are
     * checked at once.
     */
    private static void assertBars(int visibility, MainActivity activity, BrowserFragment fragment) {
        assertEquals(visibility, fragment.searchBarLayout.getVisibility());
        assertEquals(visibility, activity.bottomBar.getVisibility());
    }

    private static void release(View webView) {
        // MotionEvent times use the uptime clock, so down time and event time both come from
        // uptimeMillis.
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent: bars are decided when the finger lifts, from the scroll position
        // set beforehand by scrollTo.
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /** Opens the home page's popup menu and taps the item at that position. */
    private static void pickHomeMenuItem(int position) {
        fragment().homePopUpImg.performClick();
        idle();
        // The home menu is a PopupWindow whose content is a ListView; the application shadow's
        // latest popup is the one just opened.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // No row view is passed; the position doubles as the item id.
        items.performItemClick(null, position, position);
        idle();
    }

    private static String count(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tabCountText)).getText().toString();
    }

    private static RecyclerView openTabList(MainActivity activity) {
        activity.findViewById(R.id.tabCountLayout).performClick();
        idle();
        // getChildAt on this list works only after the panel is open and its rows laid out, hence
        // the idle() before returning.
        return activity.tabList_recycler;
    }
}
