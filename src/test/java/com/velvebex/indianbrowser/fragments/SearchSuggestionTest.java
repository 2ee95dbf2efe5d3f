package com.velvebex.indianbrowser.fragments;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.adapter.CustomSearchAdapter;
import com.velvebex.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.velvebex.indianbrowser.BrowserTestSupport.finishLoad;
import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static com.velvebex.indianbrowser.BrowserTestSupport.idle;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static com.velvebex.indianbrowser.BrowserTestSupport.startStandIns;
import static com.velvebex.indianbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search suggestions, against the suggestion stand-in; engine 2 (Bing) is chosen. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionTest {

    private static final String BING = "https://www.bing.com/search?q=";
    private StubServers servers;

    @Before
    public void setUp() throws Exception {
        servers = startStandIns();
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).edit()
                .putInt("searchViaIconPosition", 2).commit();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void homeFieldListsSuggestionsArrowCopiesOneAndTapOpensItsSearch() throws Exception {
        startMain();
        BrowserFragment fragment = fragment();
        ListView list = fragment.suggetionListView;
        fragment.mFocusEditText.requestFocus();
        waitForRows(list, "g");
        fragment.mFocusEditText.setText("new");
        waitForRows(list, "new");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(text(list, i).contains("new"));
        }
        assertEquals(View.VISIBLE, fragment.textLyout.getVisibility());
        assertEquals("new.com", fragment.customSearchText.getText().toString());

        String copied = copyWithArrow(list, fragment.mFocusEditText);
        waitForRows(list, copied);
        // With the server gone the list keeps its rows.
        servers.stop();
        fragment.mFocusEditText.setText("newsp");
        Thread.sleep(500);
        idle();
        assertTrue(text(list, 0).startsWith(copied));

        String picked = text(list, 0);
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(BING + picked, finishLoad(fragment.mWebView));
    }

    @Test
    public void titleBarListsSuggestionsArrowCopiesOneAndTapOpensItsSearch() throws Exception {
        startMain();
        BrowserFragment fragment = fragment();
        ListView list = fragment.browserSuggetionList;
        fragment.getView().findViewById(R.id.googleImg).performClick();
        finishLoad(fragment.mWebView);
        fragment.titleTextView.performClick();
        fragment.searchViewText.setText("new");
        waitForRows(list, "new");
        assertEquals(View.VISIBLE, fragment.browserTextLyout.getVisibility());
        assertEquals("new.com", fragment.browserCustomText.getText().toString());

        String copied = copyWithArrow(list, fragment.searchViewText);
        waitForRows(list, copied);
        String picked = text(list, 0);
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(BING + picked, finishLoad(fragment.mWebView));
    }

    // Taps the arrow of the second row and checks that its text went into the field.
    private static String copyWithArrow(ListView list, EditText field) {
        String second = text(list, 1);
        row(list, 1).findViewById(R.id.goImg).performClick();
        assertEquals(second, field.getText().toString());
        return second;
    }

    private static void waitForRows(final ListView list, final String typed) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                return adapter instanceof CustomSearchAdapter && adapter.getCount() > 0 && text(list, 0).startsWith(typed);
            }
        });
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.searchText)).getText().toString();
    }
}
