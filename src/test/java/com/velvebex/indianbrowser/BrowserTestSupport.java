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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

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
