package com.velvebex.indianbrowser.fragments;

import android.content.Context;
import android.view.View;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velvebex.indianbrowser.BrowserTestSupport.finishLoad;
import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static com.velvebex.indianbrowser.BrowserTestSupport.urls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuickLinksTest {

    @Test
    public void quickLinkOpensItsPageAndAddsHistoryRowUnlessIncognito() {
        MainActivity activity = startMain();
        BrowserFragment fragment = fragment();
        fragment.getView().findViewById(R.id.youtubeImg).performClick();
        assertEquals("https://www.youtube.com/", finishLoad(fragment.mWebView));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.browserFragLayot).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.homeFragLayout).getVisibility());
        assertEquals(1, urls("HISTORY").size());

        activity.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).edit().putBoolean("isIncogonito", true).commit();
        fragment.getView().findViewById(R.id.googleImg).performClick();
        assertEquals("https://www.google.com", finishLoad(fragment.mWebView));
        assertTrue(urls("HISTORY").contains("https://www.youtube.com/"));
        assertEquals(1, urls("HISTORY").size());
    }
}
