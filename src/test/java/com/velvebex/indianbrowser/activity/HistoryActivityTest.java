/*
 * Loads two pages from the home images, then checks that the History screen lists them in the same
 * order as the HISTORY table. It also checks that deleting a row removes both the view and the
 * table entry. Tapping a row finishes the screen, and the url is loaded in the current tab when
 * main resumes. The second test bookmarks a page, reopens the bookmarks list from home, and checks
 * that clear-all deletes only after OK and that Up closes the screen.
 */
package com.velvebex.indianbrowser.activity;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.fragments.BrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void historyListsOpenedPagesDeletesARowAndATappedRowOpensInTheCurrentTab() {
        ActivityController<MainActivity> main = startMainController(null);
        BrowserFragment fragment = fragment();
        fragment.getView().findViewById(R.id.youtubeImg).performClick();
        finishLoad(fragment.mWebView);
        fragment.getView().findViewById(R.id.facebookImg).performClick();
        finishLoad(fragment.mWebView);
        List<String> pages = urls("HISTORY");
        // Each finished load adds exactly one HISTORY row.
        assertEquals(2, pages.size());

        menuItem(main.get(), 2);
        // Re-created as after a rotation, the screen still lists the pages.
        HistoryActivity history = follow(main.get(), HistoryActivity.class, true);
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.historyRecycler);
        // Rows appear in the order urls("HISTORY") returns them.
        assertEquals(pages.get(0), url(rows, 0));
        assertEquals(pages.get(1), url(rows, 1));

        // Deletes the second row; idle() lets the list update before counting.
        rows.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals(1, rows.getChildCount());
        assertEquals(pages.subList(0, 1), urls("HISTORY"));

        rows.getChildAt(0).performClick();
        // The tap finishes the screen at once. The url is loaded only after main resumes, and
        // isHistoryCall is false again afterwards.
        assertTrue(history.isFinishing());
        main.pause().resume();
        assertEquals(pages.get(0), shadowOf(fragment.mWebView).getLastLoadedUrl());
        assertFalse(HistoryActivity.isHistoryCall);
    }

    @Test
    public void bookmarkedPageIsListedUnderBookmarksAndClearAllAsksFirst() {
        MainActivity activity = startMain();
        fragment().getView().findViewById(R.id.youtubeImg).performClick();
        String page = finishLoad(fragment().mWebView);
        // On a loaded page menu cell 1 bookmarks it; on the home page the same cell opens the
        // bookmarks list, which the later tap relies on.
        menuItem(activity, 1);
        assertEquals(Collections.singletonList(page), urls("BOOKMARK"));

        // Cell 0 returns to the home page before the bookmarks list is opened.
        menuItem(activity, 0);
        finishLoad(fragment().mWebView);
        menuItem(activity, 1);
        HistoryActivity bookmarks = follow(activity, HistoryActivity.class, true);
        RecyclerView rows = (RecyclerView) bookmarks.findViewById(R.id.bookmarkRecycler);
        assertEquals(page, url(rows, 0));
        assertNotNull(shadowOf(bookmarks).getOptionsMenu().findItem(R.id.action_clear_bookmarks));

        shadowOf(bookmarks).clickMenuItem(R.id.action_clear_bookmarks);
        // Cancel keeps the single bookmark.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(1, urls("BOOKMARK").size());
        shadowOf(bookmarks).clickMenuItem(R.id.action_clear_bookmarks);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, urls("BOOKMARK").size());
        // OK empties both the table and the list.
        assertEquals(0, rows.getChildCount());

        // android.R.id.home is the Up button.
        shadowOf(bookmarks).clickMenuItem(android.R.id.home);
        assertTrue(bookmarks.isFinishing());
    }

    private static String url(RecyclerView rows, int position) {
        // Uses the laid-out child index, which equals the adapter position only while the list is
        // not scrolled.
        return ((TextView) rows.getChildAt(position).findViewById(R.id.adapterUrl)).getText().toString();
    }
}
