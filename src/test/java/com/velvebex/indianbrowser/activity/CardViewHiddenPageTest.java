/*
 * Opens the card-hiding screen from the home fragment's image and flips every switch there, in two
 * passes. After each pass the main activity is restarted and the visibility of the home cards is
 * checked. SWITCHES and CARDS each hold five view ids. Each pass flips all the switches together,
 * so the test checks only their joint effect, not which switch governs which card.
 */
package com.velvebex.indianbrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.velvebex.indianbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.velvebex.indianbrowser.BrowserTestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Hide Layout's switches hide and show the home cards when the main screen shows again. */
@RunWith(RobolectricTestRunner.class)
public class CardViewHiddenPageTest {

    /**
     * Ids looked up on CardViewHiddenPage; each switch is clicked exactly once per pass.
     */
    private static final int[] SWITCHES = {R.id.topNewsSwitch, R.id.topAppsSwitch, R.id.topVideosSwitch,
            R.id.topGamesSwitch, R.id.shoppingSwitch};
    /**
     * Ids looked up in the home fragment's view by assertCards; every one of them must have the
     * expected visibility.
     */
    private static final int[] CARDS = {R.id.topNewsCardView, R.id.topAppsCardView, R.id.trendingVideosCardView,
            R.id.topGamesCardView, R.id.shoppingCardView};

    @Test
    public void switchesHideAndShowTheHomeCards() {
        // commit() writes synchronously, so the language flags are stored before setup() runs the
        // main activity's lifecycle.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).edit()
                .putBoolean("isLanguageSelected", true).putInt("Language", 1).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Before any switch is touched, all five cards start visible.
        assertCards(View.VISIBLE);

        // First pass switches every card off, the second (switches restored as checked) back on.
        for (boolean hide : new boolean[]{true, false}) {
            fragment().getView().findViewById(R.id.hiddenCardViewImg).performClick();
            // Under Robolectric the click only records the intent, so the test builds the page
            // from that intent itself.
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            // Main leaves the foreground here and comes back at the restart below, so its return
            // path is what must refresh the cards.
            main.pause().stop();
            ActivityController<CardViewHiddenPage> page = Robolectric.buildActivity(CardViewHiddenPage.class, intent).setup();
            for (int id : SWITCHES) {
                Switch cardSwitch = (Switch) page.get().findViewById(id);
                // A checked switch means a hidden card. On the first pass each switch starts
                // unchecked and the click checks it. On the second pass each switch comes back
                // checked and the click clears it.
                assertEquals(!hide, cardSwitch.isChecked());
                cardSwitch.performClick();
            }
            // The page is torn down completely before main returns, as when the user leaves it.
            page.pause().stop().destroy();
            main.restart().start().resume();
            // Pass one expects GONE for every card; pass two expects VISIBLE again.
            assertCards(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Looks each card up afresh in the fragment's current view on every call.
     */
    private static void assertCards(int visibility) {
        for (int id : CARDS) {
            assertEquals(visibility, fragment().getView().findViewById(id).getVisibility());
        }
    }
}
