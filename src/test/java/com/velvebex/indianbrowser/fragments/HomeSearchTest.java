/*
 * Exercises a tab's home page and search: the news grid, whose six papers follow the language
 * picked in a dialog on first start, the address field with its history and shortcut rows, the
 * search bar over an open page, and the engine pickers on both. A search is checked by comparing
 * the loaded URL with a StaticArrays.search_source_url entry followed by the percent-encoded
 * query, so the index shows which engine served it. Pages loaded earlier in a test become history
 * that later suggestion lists count. goHome returns a tab to its home layout between steps.
 */
package com.velvebex.indianbrowser.fragments;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.activity.MainActivity;
import com.velvebex.indianbrowser.utils.StaticArrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.velvebex.indianbrowser.BrowserTestSupport.finishLoad;
import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static com.velvebex.indianbrowser.BrowserTestSupport.idle;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tab's news grid, address and search, and engine picker. No suggestion server
 * runs here, so suggestion requests fail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Test
    public void firstStartAsksLanguageWhoseSixPapersFillTheGridAndOpen() {
        // Built directly with setup() rather than through startMain; the language dialog is
        // expected to be showing when pickLanguage runs.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        BrowserFragment fragment = fragment();
        GridView grid = (GridView) fragment.getView().findViewById(R.id.topNewsGridView);
        // Row 1 fills the grid with the six Hindi papers listed; row 0 below gives the English
        // six.
        pickLanguage(1);
        assertEquals(Arrays.asList("Dainik Jagran", "Dainik Bhaskar", "Live Hindustan", "Amar Ujala", "Navbharat Times", "Prabhat Khabar"), titles(grid));

        fragment.getView().findViewById(R.id.changeLangIcon).performClick();
        pickLanguage(0);
        assertEquals(Arrays.asList("Times of India", "Hindustan Times", "Indian Express", "The Hindu", "Deccan Chronicle", "DNA"), titles(grid));
        // performItemClick needs a row view, built here by getView; position 3 must open
        // englishNewsUrl[3].
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
        assertEquals(StaticArrays.englishNewsUrl[3], finishLoad(fragment.mWebView));
    }

    @Test
    public void typedAddressOpensPageWordsSearchAndRowsOpenWhatTheyShow() {
        MainActivity activity = startMain();
        BrowserFragment fragment = fragment();
        View root = fragment.getView();
        EditText url = (EditText) root.findViewById(R.id.url);
        // Focusing the address field shows its suggestion layout.
        url.requestFocus();
        assertEquals(View.VISIBLE, root.findViewById(R.id.searchListLayout).getVisibility());
        url.setText("example.com");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com", finishLoad(fragment.mWebView));

        // The title bar edits the address; its list shows the history so far.
        root.findViewById(R.id.titleTextView).performClick();
        EditText bar = (EditText) root.findViewById(R.id.searchViewText);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // One entry: the single page visited so far.
        assertEquals(1, ((ListView) root.findViewById(R.id.browserSuggetionList)).getAdapter().getCount());
        // Text with spaces is a search: space and ampersand are percent-encoded as %20 and %26
        // after the default engine's prefix.
        bar.setText("flights & hotels");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(StaticArrays.search_source_url[0] + "flights%20%26%20hotels", finishLoad(fragment.mWebView));

        goHome(activity, fragment);
        url.requestFocus();
        // Two history entries now: the address load and the search.
        assertEquals(2, ((ListView) root.findViewById(R.id.suggetionList)).getAdapter().getCount());
        url.setText("example");
        TextView dotCom = (TextView) root.findViewById(R.id.customText);
        // The shortcut row offers the typed word with ".com" appended, and tapping it loads that
        // address.
        assertEquals("example.com", dotCom.getText().toString());
        dotCom.performClick();
        assertEquals("http://example.com", finishLoad(fragment.mWebView));

        // The recent-search row, as a suggestion reply fills it from the recent list.
        goHome(activity, fragment);
        url.requestFocus();
        TextView recent = (TextView) root.findViewById(R.id.recentSearchText);
        recent.setText(StaticArrays.popular_url[2]);
        recent.performClick();
        assertEquals("http://mail.yahoo.com", finishLoad(fragment.mWebView));

        // While the typed text's suggestions have not come, a tap picks the history row shown.
        goHome(activity, fragment);
        url.requestFocus();
        // The suggestion request for "e" fails here, so the list still holds the history rows and
        // row 0 is the earlier address.
        url.setText("e");
        ((ListView) root.findViewById(R.id.suggetionList)).performItemClick(null, 0, 0);
        assertEquals("http://example.com", finishLoad(fragment.mWebView));
    }

    @Test
    public void pickedEngineSwapsIconServesNextSearchAndReachesOtherTabs() {
        MainActivity activity = startMain();
        BrowserFragment first = fragment();
        View root = first.getView();
        EditText url = (EditText) root.findViewById(R.id.url);
        url.requestFocus();
        ImageView homeIcon = (ImageView) root.findViewById(R.id.home_search_icon);
        // The home search icon opens the engine picker; a pick closes it and swaps the icon.
        homeIcon.performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.search_via_icon_layout).getVisibility());
        root.findViewById(R.id.bing_search).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.search_via_icon_layout).getVisibility());
        assertEquals(R.drawable.bing_search, shadowOf(homeIcon.getDrawable()).getCreatedFromResId());
        url.setText("cheap flights");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Index 2 of search_source_url serves searches after the bing_search pick.
        assertEquals(StaticArrays.search_source_url[2] + "cheap%20flights", finishLoad(first.mWebView));

        root.findViewById(R.id.titleTextView).performClick();
        ImageView pageIcon = (ImageView) root.findViewById(R.id.browser_search_icon);
        pageIcon.performClick();
        // The page's search bar has its own picker, and the brow_wikipedia_search pick maps to
        // index 3.
        assertEquals(View.VISIBLE, root.findViewById(R.id.brow_search_via_icon_layout).getVisibility());
        root.findViewById(R.id.brow_wikipedia_search).performClick();
        assertEquals(R.drawable.wikipedia_search, shadowOf(pageIcon.getDrawable()).getCreatedFromResId());
        EditText bar = (EditText) root.findViewById(R.id.searchViewText);
        bar.setText("cheap flights");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(StaticArrays.search_source_url[3] + "cheap%20flights", finishLoad(first.mWebView));

        // A pick in a second tab reaches the first when it is selected again.
        activity.findViewById(R.id.addTab).performClick();
        idle();
        BrowserFragment second = fragment();
        second.getView().findViewById(R.id.url).requestFocus();
        second.getView().findViewById(R.id.home_search_icon).performClick();
        second.getView().findViewById(R.id.youtube_search).performClick();
        MainActivity.myBar.getTabAt(0).select();
        idle();
        assertEquals(first, fragment());
        assertEquals(R.drawable.youtube_search, shadowOf(pageIcon.getDrawable()).getCreatedFromResId());
    }

    private static void pickLanguage(int row) {
        // The latest dialog is the language picker; it must be showing before a row is picked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView rows = (ListView) dialog.findViewById(R.id.languageListView);
        // Passes a built row view, since the click handler may read from it.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        idle();
        // A pick must close the dialog.
        assertTrue(!dialog.isShowing());
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell is built fresh by the adapter, so titles are read without depending on
            // grid layout.
            titles.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.menu_name)).getText().toString());
        }
        return titles;
    }

    private static void goHome(MainActivity activity, BrowserFragment fragment) {
        // homeOn loads a blank page; finishLoad completes that load before the home layout is
        // checked.
        activity.findViewById(R.id.homeOn).performClick();
        finishLoad(fragment.mWebView);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.homeFragLayout).getVisibility());
    }
}
