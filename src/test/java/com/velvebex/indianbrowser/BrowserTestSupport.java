package com.velvebex.indianbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.velvebex.indianbrowser.activity.MainActivity;
import com.velvebex.indianbrowser.db.RecordsDatabase;
import com.velvebex.indianbrowser.fragments.BrowserFragment;
import com.velvebex.stubs.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: start the main screen, finish page loads, read tables. */
public final class BrowserTestSupport {

    private BrowserTestSupport() {
    }

    /** MainActivity as after a first start whose language dialog was answered with English. */
    public static MainActivity startMain() {
        return startMain(null);
    }

    public static MainActivity startMain(Intent intent) {
        return startMainController(intent).get();
    }

    /** The same start, keeping the controller to pause and resume MainActivity around other screens. */
    public static ActivityController<MainActivity> startMainController(Intent intent) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).edit()
                .putBoolean("isLanguageSelected", true).putInt("Language", 1).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Opens the bottom menu and taps the grid item at position (StaticArrays.menu_names order). */
    public static void menuItem(MainActivity activity, int position) {
        activity.findViewById(R.id.btn_menu).performClick();
        ((GridView) activity.findViewById(R.id.menu_grid_view)).performItemClick(null, position, position);
        idle();
    }

    /** Starts the screen that from asked for last, which must be of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return follow(from, type, false);
    }

    /** The same, and with recreate the screen is then re-created as after a rotation. */
    public static <T extends Activity> T follow(Activity from, Class<T> type, boolean recreate) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + type.getSimpleName() + ", got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T activity = (recreate ? controller.recreate() : controller).get();
        idle();
        return activity;
    }

    public static BrowserFragment fragment() {
        return MainActivity.browserFrag;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the suggestion and content stand-ins on free ports and points the app at them. */
    public static StubServers startStandIns() throws IOException {
        StubServers servers = StubServers.start(0, 0);
        servers.pointApp();
        return servers;
    }

    /**
     * Idles the main looper until the condition holds (at most 10 s): server replies come back on
     * other threads and reach the app's callbacks through the main looper.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.call());
    }

    /** Finishes the load the WebView was last asked for, as the engine reports it to the client. */
    public static String finishLoad(WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        idle();
        return url;
    }

    /** The URL column of a table's rows, in insertion order. */
    public static List<String> urls(String table) {
        List<String> urls = new ArrayList<>();
        Cursor cursor = new RecordsDatabase(RuntimeEnvironment.getApplication()).getAllData(table);
        while (cursor.moveToNext()) {
            urls.add(cursor.getString(cursor.getColumnIndex(RecordsDatabase.COLUMN_URL)));
        }
        cursor.close();
        return urls;
    }
}
