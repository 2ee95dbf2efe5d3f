package com.velvebex.indianbrowser;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvebex.indianbrowser.activity.MainActivity;
import com.velvebex.indianbrowser.db.RecordsDatabase;
import com.velvebex.indianbrowser.fragments.BrowserFragment;
import com.velvebex.stubs.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).edit()
                .putBoolean("isLanguageSelected", true).putInt("Language", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static BrowserFragment fragment() {
        return MainActivity.browesrFrag;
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
