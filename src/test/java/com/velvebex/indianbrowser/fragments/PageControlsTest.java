/*
 * Checks the controls of a page in a tab: the back, forward and home button pairs that follow the
 * WebView's history, find in page through the bar's arrows, and the long-press dialog on links and
 * images. The tests play the engine's part themselves: engineCommits pushes the last loaded URL
 * onto the shadow's back-forward list and engineReports calls the client's onPageStarted and
 * onPageFinished. Find calls are captured by replacing the WebView's private mProvider with a
 * dynamic proxy that logs find methods and forwards every call. buttons() turns which icon of each
 * pair is visible into a short string.
 */
package com.velvebex.indianbrowser.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.velvebex.indianbrowser.BrowserTestSupport.finishLoad;
import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static com.velvebex.indianbrowser.BrowserTestSupport.idle;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static com.velvebex.indianbrowser.BrowserTestSupport.urls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page in a tab: back, forward and home, find in page, long press on a link or image. */
@RunWith(RobolectricTestRunner.class)
public class PageControlsTest {

    @Test
    public void backForwardAndHomeFollowTheWebView() {
        MainActivity activity = startMain();
        BrowserFragment fragment = fragment();
        WebView webView = fragment.mWebView;
        // Before any page loads, back, forward and home all show their off icon.
        assertEquals("off off off", buttons(activity));
        fragment.getView().findViewById(R.id.youtubeImg).performClick();
        engineCommits(webView);
        // One history entry leaves nothing to go back to, so only home turns on.
        assertEquals("off off on", buttons(activity));

        // A link on the page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.youtube.com/feed");
        engineCommits(webView);
        assertEquals("on off on", buttons(activity));

        activity.findViewById(R.id.goBackOn).performClick();
        // goBack moves the shadow's history index, so getUrl() is the previous page, which the
        // engine then reports.
        engineReports(webView, webView.getUrl());
        assertEquals("https://www.youtube.com/", webView.getUrl());
        assertEquals("off on on", buttons(activity));

        activity.findViewById(R.id.goForwardOn).performClick();
        engineReports(webView, webView.getUrl());
        assertEquals("https://www.youtube.com/feed", webView.getUrl());
        assertEquals("on off on", buttons(activity));

        activity.findViewById(R.id.homeOn).performClick();
        // Home loads about:blank and shows the home layout, turning every button off again.
        assertEquals("about:blank", finishLoad(webView));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.homeFragLayout).getVisibility());
        assertEquals("off off off", buttons(activity));
    }

    @Test
    public void typingFindsAndArrowsStepButAnEmptyFieldOnlyToasts() throws Exception {
        startMain();
        BrowserFragment fragment = fragment();
        View root = fragment.getView();
        fragment.getView().findViewById(R.id.youtubeImg).performClick();
        finishLoad(fragment.mWebView);
        // The engine behind the WebView, wrapped to record its find calls.
        final Object engine = ReflectionHelpers.getField(fragment.mWebView, "mProvider");
        final List<String> finds = new ArrayList<>();
        Class<?> type = Class.forName("android.webkit.WebViewProvider");
        ReflectionHelpers.setField(fragment.mWebView, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getName().startsWith("find")) {
                    // args[0] is the query for findAllAsync and the direction for findNext, true
                    // meaning forward.
                    finds.add(method.getName() + " " + args[0]);
                }
                // Every call, find or not, is forwarded so the WebView keeps working.
                return method.invoke(engine, args);
            }
        }));
        // With the field empty, an arrow only toasts and reaches no find method.
        root.findViewById(R.id.upTextSearchImg).performClick();
        assertEquals("empty field", ShadowToast.getTextOfLatestToast());
        assertTrue(finds.isEmpty());

        ((EditText) root.findViewById(R.id.textSearchEditText)).setText("music");
        root.findViewById(R.id.downTextSearchImg).performClick();
        root.findViewById(R.id.upTextSearchImg).performClick();
        // The first arrow starts the search and steps forward; the up arrow then steps backward.
        assertEquals(Arrays.asList("findAllAsync music", "findNext true", "findNext false"), finds);
    }

    @Test
    public void longPressOnLinkAndImageOffersTabsBookmarkShareAndSave() {
        MainActivity activity = startMain();
        BrowserFragment fragment = fragment();
        fragment.getView().findViewById(R.id.youtubeImg).performClick();
        finishLoad(fragment.mWebView);
        String link = "https://www.youtube.com/feed";

        longPressRow(fragment, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.addUrltoBookMark);
        // The bookmark row stores the link in the BOOKMARK table.
        assertEquals(Arrays.asList(link), urls("BOOKMARK"));
        longPressRow(fragment, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.share_link);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Opening in the background adds a tab but leaves the current fragment selected.
        longPressRow(fragment, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.openLinkInBackground);
        assertEquals(2, MainActivity.myBar.getTabCount());
        assertEquals(fragment, fragment());
        // Saving an image asks for storage first; the grant retries this download.
        String image = "https://www.youtube.com/pic.png";
        longPressRow(fragment, WebView.HitTestResult.IMAGE_TYPE, image, R.id.saveImage);
        // The save first requests a permission under code 65, and downloadUrl keeps the image so
        // the grant can retry the download.
        assertEquals(65, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(image, fragment.downloadUrl);
        longPressRow(fragment, WebView.HitTestResult.SRC_ANCHOR_TYPE, link, R.id.openinNewTab);
        assertEquals(3, MainActivity.myBar.getTabCount());
        // Opening in a new tab selects the new third tab, at position 2, and loads the link there.
        assertEquals(2, MainActivity.myBar.getSelectedTab().getPosition());
        assertEquals(link, shadowOf(fragment().mWebView).getLastLoadedUrl());
    }

    private static void longPressRow(BrowserFragment fragment, int type, String extra, int row) {
        // The long-press listener reads this as the WebView's hit test result.
        shadowOf(fragment.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        // WebView hands a long press to its engine, which calls the view's listener back.
        shadowOf(fragment.mWebView).getOnLongClickListener().onLongClick(fragment.mWebView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(row).performClick();
        idle();
        // Every row tapped here closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The engine adds the page it was asked for to the back-forward list, then reports it. */
    private static void engineCommits(WebView webView) {
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
        engineReports(webView, webView.getUrl());
    }

    /** The engine reports a page start and finish to the client. */
    private static void engineReports(WebView webView, String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        idle();
    }

    /** Which icon of each pair (back, forward, home) shows: "on" or "off". */
    private static String buttons(MainActivity activity) {
        // IDs come in on/off pairs, so an even index means on and an odd index off; a pair with
        // neither icon visible adds nothing.
        int[] ids = {R.id.goBackOn, R.id.goBackOff, R.id.goForwardOn, R.id.goForwardOff, R.id.homeOn, R.id.homeOff};
        String shown = "";
        for (int i = 0; i < ids.length; i++) {
            if (activity.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                shown += i % 2 == 0 ? "on " : "off ";
            }
        }
        // Each word adds a trailing space, which trim drops from the end.
        return shown.trim();
    }
}
