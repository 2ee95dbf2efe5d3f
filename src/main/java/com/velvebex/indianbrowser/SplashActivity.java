/*
 * Shows a full-screen splash layout and loads the app typeface into Helper.txtface. After half a
 * second it opens MainActivity and finishes itself.
 */
package com.velvebex.indianbrowser;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.velvebex.indianbrowser.activity.MainActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and fullscreen flags are set before setContentView, since window features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splashactivity);

        // Loaded here so other screens can read Helper.txtface once the splash has run.
        Helper.txtface = Typeface.createFromAsset(getAssets(), Helper.FontStyle);
        openMainActivity();
    }

    private void openMainActivity() {
        Thread timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    // This runs on a background thread, so the 500 ms wait does not block the UI
                    // thread.
                    sleep(500);
                    Intent intent = new Intent(getApplicationContext(),
                            MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing removes the splash, so Back from MainActivity does not return to
                    // it.
                    finish();
                } catch (Exception e) {
                }
            }
        };
        timerThread.start();
    }
}
