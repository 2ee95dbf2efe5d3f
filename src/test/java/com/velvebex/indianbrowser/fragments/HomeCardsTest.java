/*
 * Checks that the home screen's cards fill from server data on first start, write one cache file
 * per card source into the app's private files, and fill again from those files once the server is
 * gone. setUp starts the servers from startStandIns and tearDown stops them. Because the cards
 * fill asynchronously, tests poll with waitFor until every name in CACHE_FILES exists before
 * asserting. assertCardsFilled pins the entry count of each grid and banner row, so every test
 * compares against the same numbers.
 */
package com.velvebex.indianbrowser.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.activity.MainActivity;
import com.velvebex.indianbrowser.adapter.PrivateNewsAdapter;
import com.velvebex.indianbrowser.models.PrivateNewsResult;
import com.velvebex.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static com.velvebex.indianbrowser.BrowserTestSupport.finishLoad;
import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMain;
import static com.velvebex.indianbrowser.BrowserTestSupport.startMainController;
import static com.velvebex.indianbrowser.BrowserTestSupport.startStandIns;
import static com.velvebex.indianbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Home cards, loaded from the content stand-in's data files. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /**
     * Names resolved through getFileStreamPath, so they are files in the app's private files
     * directory, one per card source.
     */
    private static final String[] CACHE_FILES = {"mainGridImageList", "toolsDataLists", "appDataLists",
            "videosDataList", "shoppingDataLists", "privateNewsResults", "dynamicSuggetion"};
    private StubServers servers;

    @Before
    public void setUp() throws Exception {
        servers = startStandIns();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void firstStartFillsAndCachesCardsAndOpensBannerAndDynamicSuggestion() throws Exception {
        startMain();
        // Every cache file existing means every load has finished, so adapter counts are final.
        waitForCacheFiles();
        BrowserFragment fragment = fragment();
        assertCardsFilled(fragment.getView());

        // A news row bound again to an item the feed sent without a source shows no source.
        RecyclerView news = (RecyclerView) fragment.getView().findViewById(R.id.privateNewsRecycler);
        // The item has only a name; it is appended to the backing list without notifying the
        // adapter, becoming position 3 after the three feed items.
        fragment.privateNewsResults.add(new Gson().fromJson("{\"name\":\"Schools reopen\"}", PrivateNewsResult.class));
        PrivateNewsAdapter.NewsViewHolder row = (PrivateNewsAdapter.NewsViewHolder) news.findViewHolderForAdapterPosition(0);
        ((PrivateNewsAdapter) news.getAdapter()).onBindViewHolder(row, 3);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.privateNewsSource)).getText().toString());

        RecyclerView banners = (RecyclerView) fragment.getView().findViewById(R.id.topAppRecycler);
        // The first banner's image opens its target page in the tab's WebView, which finishLoad
        // returns.
        banners.getChildAt(0).findViewById(R.id.images).performClick();
        assertEquals("https://f-droid.org/", finishLoad(fragment.mWebView));

        // The title opens the search bar; typing sends a suggestion request, and the dynamic row
        // appears only when the reply arrives, hence the polling.
        fragment.titleTextView.performClick();
        fragment.searchViewText.setText("cricket");
        final View dynamicRow = fragment.brow_dynamicSearchLayout;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dynamicRow.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("cricket score", fragment.brow_dynamicSearchText.getText().toString());
        fragment.brow_dynamicSearchText.performClick();
        assertEquals("https://www.cricbuzz.com/", finishLoad(fragment.mWebView));
    }

    @Test
    public void restartWithServerStoppedFillsCardsFromCacheFiles() throws Exception {
        startMain();
        waitForCacheFiles();
        // With the servers stopped, the second start can only fill the cards from the files
        // written by the first.
        servers.stop();
        startMain();
        assertCardsFilled(fragment().getView());
    }

    @Test
    public void mainScreenShownAgainKeepsOneCopyOfTheMainGrid() throws Exception {
        ActivityController<MainActivity> main = startMainController(null);
        waitForCacheFiles();
        // Each round deletes the main grid file and pauses and resumes, so the grid reloads; a
        // count of 4 after two rounds shows reloads replace entries instead of appending them.
        for (int i = 0; i < 2; i++) {
            RuntimeEnvironment.getApplication().deleteFile("mainGridImageList");
            main.pause().resume();
            waitForCacheFiles();
        }
        assertEquals(4, ((GridView) fragment().getView().findViewById(R.id.home_main_grid)).getAdapter().getCount());
    }

    private static void waitForCacheFiles() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns false at the first missing file, so waitFor keeps polling until all
                // exist.
                for (String name : CACHE_FILES) {
                    if (!RuntimeEnvironment.getApplication().getFileStreamPath(name).exists()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    // Entry counts of stubs/data/content: grids without the "Banner" entries (main grid: "Main"
    // entries only), banner rows with them.
    private static void assertCardsFilled(View home) {
        assertEquals(4, ((GridView) home.findViewById(R.id.home_main_grid)).getAdapter().getCount());
        assertEquals(4, ((GridView) home.findViewById(R.id.topGamesGridView)).getAdapter().getCount());
        assertEquals(4, ((GridView) home.findViewById(R.id.topAppGridView)).getAdapter().getCount());
        assertEquals(2, ((GridView) home.findViewById(R.id.topVideosGridView)).getAdapter().getCount());
        assertEquals(4, ((GridView) home.findViewById(R.id.shoppingGridView)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.topAppRecycler)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.topVideoRecycler)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.shoppingRecycler)).getAdapter().getItemCount());
        RecyclerView news = (RecyclerView) home.findViewById(R.id.privateNewsRecycler);
        // Three news items from the feed; the news card is shown only when the feed is filled.
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.privateNewsCardView).getVisibility());
    }
}
