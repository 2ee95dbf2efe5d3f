package com.velvebex.indianbrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvebex.indianbrowser.activity.MainActivity;
import com.velvebex.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user does, under Robolectric as the Android host: the launcher's
 * SplashActivity hands over to MainActivity, the first-start language dialog is answered with
 * English, then the screen is saved as target/screen.png and its visible text printed.
 * The suggestion and content stand-ins (stubs/) run in-process and the app is pointed at them,
 * so the home cards fill from their data files before the screen is saved.
 * Not part of the test run: `mvn -q test -Dtest=StartApp` (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServers servers = StubServers.start(0, 0);
        servers.pointApp();
        System.out.println("Suggestion stand-in " + servers.suggestUrl() + ", content stand-in " + servers.contentUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        while (next == null) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog language = ShadowDialog.getLatestDialog();
        if (language != null && language.isShowing()) {
            ListView rows = (ListView) language.findViewById(R.id.languageListView);
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The cards fill when the content replies arrive (each is then cached in a file), their
        // images a little later.
        for (int i = 0; i < 200 && !RuntimeEnvironment.getApplication().getFileStreamPath("privateNewsResults").exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen of " + main.getClass().getSimpleName() + " saved to " + png.getAbsolutePath());
        printText(screen);
        servers.stop();
    }

    private static void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println(text);
            } else if (hint != null) {
                System.out.println("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
