/*
 * Shows the browser's settings screen and saves each choice to the "MyPrefrance" preferences.
 * onCreate reads the stored flags into three check boxes and registers this activity as the click
 * listener for every option, so a single onClick switch handles them all. Box clicks write the new
 * state back through the shared editor and commit it at once. The clearing actions ask for
 * confirmation in an AlertDialog first, and the font size and history rows open other activities.
 * Several fields are public static, so the latest instance's check boxes, database and click flags
 * can be reached without an activity reference.
 */
package com.velvebex.indianbrowser.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.db.RecordsDatabase;
import com.velvebex.indianbrowser.utils.Utility;

/**
 * The lint suppression covers the whole class, since the annotation sits on the type declaration.
 */
@SuppressLint("WrongConstant")
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Clickable rows that open a dialog or another screen rather than holding a state of their
     * own.
     */
    private TextView fontSize, orientation, clearHistory, clearBookmark, clearCache, clearCookies, setDefaultBrowser;
    /**
     * Static, so each onCreate replaces it with the view of the newest instance; the value stays
     * set after this activity is destroyed.
     */
    public static CheckBox cookiesCheckBox;
    public static CheckBox javascriptCheckBox;
    public static CheckBox useragentCheckBox;
    private FrameLayout settingLayout;
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;
    /**
     * Set to true on every desktop-mode click, whichever way the box goes, and never reset here,
     * so it records that the box was touched rather than its state.
     */
    public static boolean isDestopView = false;
    public static boolean isFontSize = false;
    /**
     * Like isDestopView, this turns true on any JavaScript box click and is not cleared in this
     * class.
     */
    public static boolean isJavaScriptEnabled = false;
    /**
     * Recreated on each onCreate; the bookmark dialog reads it through this static field when OK
     * is pressed.
     */
    public static RecordsDatabase recordsDatabase;
    public static RadioButton txtSmall, txtNormal, txtLarge;
    /**
     * Kept as a field so the same tint drawable can be applied as the layout foreground.
     */
    ColorDrawable colorDrawable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        // MODE_PRIVATE keeps the file to this app, and the editor is created once and reused by
        // every onClick case.
        sharedPreference = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        editor = sharedPreference.edit();

        // The span runs from index 0 to the full length with flag 0, so the whole "Setting" title
        // is drawn white.
        SpannableString str = new SpannableString("Setting");
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, str.length(), 0);
        getSupportActionBar().setTitle(str);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recordsDatabase = new RecordsDatabase(this);

        settingLayout = (FrameLayout) findViewById(R.id.settingLayout);
        // In reader mode the light yellow drawable is laid over the whole layout as a foreground;
        // this is checked only at creation, so a later change shows on the next launch.
        colorDrawable = new ColorDrawable(getResources().getColor(R.color.light_yellow));

        if (sharedPreference.getBoolean("isReaderMode", false)) {
            settingLayout.setForeground(colorDrawable);
        }

        fontSize = (TextView) findViewById(R.id.txtFontSize);
        orientation = (TextView) findViewById(R.id.txtOrientation);
        clearHistory = (TextView) findViewById(R.id.clearHistory);
        clearBookmark = (TextView) findViewById(R.id.clearBookMark);
        clearCache = (TextView) findViewById(R.id.clearCache);
        clearCookies = (TextView) findViewById(R.id.clearCookies);
        setDefaultBrowser = (TextView) findViewById(R.id.setDefaultBrowser);

        javascriptCheckBox = (CheckBox) findViewById(R.id.checkboxJavascriptEnabled);
        cookiesCheckBox = (CheckBox) findViewById(R.id.checkboxCookieEnabled);
        // The three boxes must be found before the stored flags below are applied to them.
        useragentCheckBox = (CheckBox) findViewById(R.id.checkboxDesttopMode);

        // "isjavascript" and "isCookies" are stored as "disabled" flags, so the boxes show the inverse
        if (sharedPreference.getBoolean("isjavascript", false)) {
            try {
                javascriptCheckBox.setChecked(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                javascriptCheckBox.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (sharedPreference.getBoolean("isCookies", false)) {
            try {
                cookiesCheckBox.setChecked(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                cookiesCheckBox.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Unlike the two flags above, "isDesktopMode" is stored directly, so true means checked.
        if (sharedPreference.getBoolean("isDesktopMode", false)) {
            try {
                useragentCheckBox.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                useragentCheckBox.setChecked(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Every listener is this activity, and onClick tells them apart by view id, so a new
        // option needs both a listener here and a case there.
        fontSize.setOnClickListener(this);
        orientation.setOnClickListener(this);
        clearHistory.setOnClickListener(this);
        clearBookmark.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        clearCookies.setOnClickListener(this);
        javascriptCheckBox.setOnClickListener(this);
        cookiesCheckBox.setOnClickListener(this);
        useragentCheckBox.setOnClickListener(this);
        setDefaultBrowser.setOnClickListener(this);

        if (javascriptCheckBox.isChecked()) {
            try {
                javascriptCheckBox.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                javascriptCheckBox.setChecked(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns false when there is no active network (null info), and true while a connection is up
     * or still being set up.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A CheckBox has already toggled when its click listener runs, so isChecked() is the
            // new state; checking it stores "isjavascript" false, the inverted flag.
            case R.id.checkboxJavascriptEnabled:
                isJavaScriptEnabled = true;
                if (javascriptCheckBox.isChecked()) {
                    try {
                        javascriptCheckBox.setChecked(true);
                        editor.putBoolean("isjavascript", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        javascriptCheckBox.setChecked(false);
                        editor.putBoolean("isjavascript", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // commit writes synchronously, so the new value is on disk before the next click
                // is handled; its boolean result is not checked.
                editor.commit();
                break;
            case R.id.txtFontSize:
                // Font size is changed on a separate screen, not in a dialog here.
                startActivity(new Intent(this, Accessbility.class));

                break;

            case R.id.txtOrientation:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Change App Orientation");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A display rotated either way is locked to portrait; the upright rotations
                        // are locked to landscape.
                        int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();

                        // For example, a phone held upright reports ROTATION_0, so OK forces
                        // landscape.
                        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                            // setRequestedOrientation applies only to this activity's window.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                });

                // Either dialog button dismisses the dialog on its own; this handler adds no other
                // action.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        builder.setCancelable(true);
                    }
                });
                builder.show();
                break;


            case R.id.clearCookies:
                final AlertDialog.Builder clearCookiesBuilder = new AlertDialog.Builder(this);
                clearCookiesBuilder.setTitle("Clear Cookies");
                clearCookiesBuilder.setMessage("Are you sure want to clear your cookies ?");

                clearCookiesBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Runs only after OK is pressed; Cancel leaves the cookies in place.
                        Utility.clearCookies(SettingActivity.this);
                    }
                });

                clearCookiesBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        clearCookiesBuilder.setCancelable(true);
                    }
                });
                clearCookiesBuilder.show();
                break;


            case R.id.clearHistory:
                // The history row opens HistoryActivity instead of asking for confirmation here.
                startActivity(new Intent(getApplicationContext(), HistoryActivity.class));
                break;
            case R.id.clearBookMark:
                final AlertDialog.Builder clearBookmarkBuilder = new AlertDialog.Builder(this);
                clearBookmarkBuilder.setTitle("Clear BookMark");
                clearBookmarkBuilder.setMessage("Are you sure want to clear Bookmark ?");

                clearBookmarkBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears only the "BOOKMARK" table of the database, after OK.
                        recordsDatabase.clearTable("BOOKMARK");
                    }
                });

                clearBookmarkBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        clearBookmarkBuilder.setCancelable(true);
                    }
                });
                clearBookmarkBuilder.show();
                break;


            case R.id.clearCache:
                final AlertDialog.Builder clearCacheBuilder = new AlertDialog.Builder(this);
                clearCacheBuilder.setTitle("Clear Cache");
                clearCacheBuilder.setMessage("Are you sure want to clear Cache ?");

                clearCacheBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The cache is cleared only if the user confirms with OK.
                        Utility.clearCache(SettingActivity.this);
                    }
                });

                clearCacheBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        clearCacheBuilder.setCancelable(true);
                    }
                });
                clearCacheBuilder.show();

                break;

            case R.id.checkboxCookieEnabled:
                if (cookiesCheckBox.isChecked()) {
                    try {
                        cookiesCheckBox.setChecked(true);
                        // CookieManager is a process-wide singleton, so this applies at once to
                        // every WebView of the app, not just after a restart.
                        CookieManager.getInstance().setAcceptCookie(true);
                        // Stored inverted, as onCreate expects: false here means cookies are
                        // allowed.
                        editor.putBoolean("isCookies", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        cookiesCheckBox.setChecked(false);
                        CookieManager.getInstance().setAcceptCookie(false);
                        editor.putBoolean("isCookies", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                editor.commit();
                break;

            case R.id.checkboxDesttopMode:
                isDestopView = true;
                if (useragentCheckBox.isChecked()) {
                    try {
                        useragentCheckBox.setChecked(true);
                        // Only the preference and the static flag change here; nothing is applied
                        // to a WebView in this case.
                        editor.putBoolean("isDesktopMode", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        useragentCheckBox.setChecked(false);
                        editor.putBoolean("isDesktopMode", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                editor.commit();
                break;

            case R.id.setDefaultBrowser:

                // Above API 23, that is API 24 and up, the system default-apps settings screen is
                // opened directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
                    Toast.makeText(getApplicationContext(), "Select browser app for default browser", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // On older versions a web link is opened so Android shows its app chooser,
                        // where the user can make the browser the default.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://browser-home.example/")));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "No application can handle this request."
                                + " Please install a browser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    // This hint is shown even if the chooser failed to open above.
                    Toast.makeText(getApplicationContext(), "Select Always or Remember my choice for default browser", Toast.LENGTH_LONG).show();
                }
                break;


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu selection counts as handled here.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
