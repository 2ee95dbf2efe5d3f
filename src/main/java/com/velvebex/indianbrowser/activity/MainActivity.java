/*
 * Runs the browser's main screen. The support action bar is kept out of sight in tab navigation
 * mode and holds one tab per browser page. Each tab's listener owns a BrowserFragment that is
 * added once and then only shown or hidden. Saved tabs come from the TAB table of RecordsDatabase
 * at startup, and each new tab adds both a bar tab and a table row, so tabsArrayList indices line
 * up with bar tab positions. The bottom bar, the menu grid and the back key all act on the static
 * browserFrag, the selected tab's fragment, while the reader, desktop, full-screen and
 * isIncogonito flags persist in the private preferences file.
 */
package com.velvebex.indianbrowser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.adapter.CustomGridAdapter;
import com.velvebex.indianbrowser.adapter.TabListRecyclerAdapter;
import com.velvebex.indianbrowser.db.RecordsDatabase;
import com.velvebex.indianbrowser.fragments.BrowserFragment;
import com.velvebex.indianbrowser.interfaces.ItemClickListener;
import com.velvebex.indianbrowser.models.HistoryModel;
import com.velvebex.indianbrowser.models.TabsModel;
import com.velvebex.indianbrowser.utils.StaticArrays;
import com.velvebex.indianbrowser.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("WrongConstant")
public class MainActivity extends AppCompatActivity {

    /**
     * These are static, so other classes reach the database, the current tab's fragment and the
     * hidden action bar through MainActivity, and each onCreate replaces them. tabPosition is the
     * index of the selected bar tab; selectedTabId is the database id of the saved tab.
     */
    public static RecordsDatabase recordsDatabase;
    /**
     * Set by TabListener.onTabSelected on every selection. tabPos further down is the separate
     * saved index that onGetPrefTab writes and reads back.
     */
    public static int tabPosition;
    public static BrowserFragment browserFrag;
    public static int selectedTabId;
    public static ArrayList<HistoryModel> historyLists;
    public static ActionBar myBar;
    /**
     * Mirrors the TAB table rows in query order. getTabDataLists appends without clearing, so
     * callers that reload it clear it first. Its index doubles as the bar tab position in the tab
     * list click handler and in onGetPrefTab.
     */
    public ArrayList<TabsModel> tabsArrayList;
    public boolean isInBackGround = false;
    /**
     * Read by TabListener.onTabSelected to add the slide animation when a fragment is first added;
     * onAddTab and onNewWindowOpen set it true.
     */
    public boolean isNewTabAnim = false;
    public boolean isIncogonito = false;
    public boolean isReaderMode = false;
    public boolean isDesktopMode = false;
    public boolean isFullScreen = false;
    public TabListRecyclerAdapter tabListRecyclerAdapter;
    public DrawerLayout drawer;
    public SharedPreferences sharedPreferences, defaultPreferences;
    public SharedPreferences.Editor editor;
    public ImageView goBackOff, goForwardOff, homeOff, goBackOn, goForwardOn, homeOn, addTabImg, cancelButton, hideLayoutImg, imageView;
    public RecyclerView tabList_recycler;
    public LinearLayout drawer_header_share, custom_menu_bar, bottomBar, addtabLLayout,
            btn_menu, tabCountLayout;
    /**
     * Data string of the launching or newly delivered intent; when it is not null it opens in a
     * new tab.
     */
    public String intentString;
    public RelativeLayout dimRelativeLayout;
    public ImageView menu_image;
    public int tabPos;
    private GridView menu_grid_view;
    private Cursor cursor;
    /**
     * True for 2000 ms after the first back press on the start screen; a second press inside that
     * window reaches super.onBackPressed.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private FrameLayout mainFramelayout;
    private String notificationUrl;
    private Dialog dialogBanner;
    private TextView tabCountText;
    private int count;
    /**
     * Holds the result of isNetworkAvailable as read once during onCreate.
     */
    boolean connectionCheck=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later both storage permissions are requested under code 101.
            // onRequestPermissionsResult acts only on code 65, so this result goes straight to
            // super.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
        setContentView(R.layout.activity_main);
        dialogBanner = new Dialog(this);
        dialogBanner.setContentView(R.layout.dialog_layout);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        imageView = (ImageView) dialogBanner.findViewById(R.id.home_image);
        cancelButton = (ImageView) dialogBanner.findViewById(R.id.cancelBtn);

        Log.d("WebViewClient", "onPageStarted");
        connectionCheck=isNetworkAvailable();
        recordsDatabase = new RecordsDatabase(this);
        tabsArrayList = new ArrayList<>();
        menu_grid_view = (GridView) findViewById(R.id.menu_grid_view);
        addTabImg = (ImageView) findViewById(R.id.addTab);
        hideLayoutImg = (ImageView) findViewById(R.id.hideLayoutImg);
        goBackOff = (ImageView) findViewById(R.id.goBackOff);
        goForwardOff = (ImageView) findViewById(R.id.goForwardOff);
        homeOff = (ImageView) findViewById(R.id.homeOff);
        goBackOn = (ImageView) findViewById(R.id.goBackOn);
        goForwardOn = (ImageView) findViewById(R.id.goForwardOn);
        homeOn = (ImageView) findViewById(R.id.homeOn);
        menu_image = (ImageView) findViewById(R.id.menuImg);
        tabList_recycler = (RecyclerView) findViewById(R.id.tabLists);
        addtabLLayout = (LinearLayout) findViewById(R.id.addtabLLayout);
        btn_menu = (LinearLayout) findViewById(R.id.btn_menu);
        bottomBar = (LinearLayout) findViewById(R.id.lowerLayout);
        tabCountLayout = (LinearLayout) findViewById(R.id.tabCountLayout);
        custom_menu_bar = (LinearLayout) findViewById(R.id.custom_menu_bar);
        dimRelativeLayout = (RelativeLayout) findViewById(R.id.dimRelativeLayout);
        mainFramelayout = (FrameLayout) findViewById(R.id.mainFramelayout);
        tabCountText = (TextView) findViewById(R.id.tabCountText);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // From here on sharedPreferences refers to the private file "MyPrefrance", not the default
        // preferences loaded above. Every read and write below, editor included, goes to that
        // file, while defaultPreferences keeps the default ones.
        sharedPreferences = getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        // The bar is never shown; it serves only as the holder of tabs and their selection, while
        // the visible controls live in the activity layout.
        getSupportActionBar().hide();
        myBar = getSupportActionBar();

        myBar.hide();
        // count how many times the app has been opened
        count =sharedPreferences.getInt("makeStringReq", 0);
        count++;
        editor =sharedPreferences.edit();
        editor.putInt("makeStringReq", count);
        // commit writes synchronously, so the new count is stored before startup continues.
        editor.commit();

        historyLists = new ArrayList<>();

        // Pops the top back-stack entry, if any, before the tab fragments are created.
        getSupportFragmentManager().popBackStack();
        // Order matters here: the bar must be in tab navigation mode before tabs are added,
        // tabsArrayList must be filled before getAddedTab turns its rows into bar tabs, and the
        // menu grid is built last from the saved flags. On a bar still in the default standard
        // mode, onToggleTabs switches it to tabs.
        onToggleTabs();
        getTabDataLists();
        getAddedTab();
        setMenuOnGridView();
        if (sharedPreferences != null) {
            try {
                // Restores the saved tab index and reader mode; missing keys give tab 0 and reader
                // mode off.
                tabPos = sharedPreferences.getInt("tabPosition", 0);
                isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reader mode shows as a light yellow foreground over the whole content frame, and a
        // transparent foreground clears it. onNightModeClicked flips the same tint later.
        if (isReaderMode) {
            try {
                mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        } else {
            try {
                mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.transparents)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // The header is inflated without a parent and then added by hand to nav_view, which makes
        // its share row reachable through drawer_header_share.
        View header = getLayoutInflater().inflate(R.layout.nav_header_main, null, false);
        drawer_header_share = (LinearLayout) header.findViewById(R.id.drawer_header_share);
        ((LinearLayout) findViewById(R.id.nav_view)).addView(header);

        // Reselects the saved tab. An index past the end of the bar, such as 4 with only three
        // saved tabs, fails and is caught, leaving the tab that was selected when the bar was
        // filled.
        if (tabPos >= 0) {
            try {
                myBar.getTabAt(tabPos).select();
                selectedTabId = tabsArrayList.get(tabPos).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A data URI on the launching intent opens in a new tab appended after the saved tabs.
        intentString = getIntent().getDataString();
        if (intentString != null) {
            try {
                onAddTab(intentString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Extras are scanned key by key, and only the key IndianBrowser with the string value True
        // opens the URL stored under Browser in a new tab. For any other key the equals check
        // stops before value is used, and each key has its own catch, so one bad extra does not
        // end the scan.
        if(getIntent().getExtras()!=null) {
            try {
                for (String key : getIntent().getExtras().keySet()) {
                    try {
                        String value = getIntent().getExtras().getString(key);
                        if (key.equals("IndianBrowser") && value.equals("True")) {
                            try {
                                notificationUrl = getIntent().getExtras().getString("Browser");

                                if(notificationUrl!=null){
                                    try {
                                        onAddTab(notificationUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If browserFrag reports the checked messaging app package as installed, the share text
        // goes straight to that app. Otherwise, or if a share string resource is missing, the
        // store page for that package opens and a toast says the app is absent.
        drawer_header_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (browserFrag.appInstalledOrNot("com.whatsapp")) {
                    try {
                        String message = "https://play.google.com/store/apps/details?id=com.velvebex.indianbrowser" + '\n' + '\n' + getResources().getString(R.string.string_install_share) + '\n' + '\n' + getResources().getString(R.string.string_with_share);
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.setPackage("com.whatsapp");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                        startActivity(sendIntent);
                        // Returning here skips the store fallback below.
                        return;
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                Toast.makeText(getApplicationContext(), "Whatsapp is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        });

        // Brings back the search bar, the upper layout and the bottom bar that full screen hid,
        // then hides this restore button itself.
        hideLayoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browserFrag.searchBarLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                browserFrag.upperLayout.setVisibility(View.VISIBLE);
                hideLayoutImg.setVisibility(View.GONE);
            }
        });
        addTabImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddTab("");
            }
        });
        homeOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeClicked();
            }
        });
        homeOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeClicked();
            }
        });

        // The Off and On images of back, forward and home are two views of one control and share
        // the same action. Only the Off back button also copies the WebView URL into the search
        // field.
        goBackOff.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (browserFrag.mWebView.canGoBack()) {
                    browserFrag.mWebView.goBack();
                    browserFrag.searchViewText.setText(browserFrag.mWebView.getUrl());
                }
            }
        });
        goBackOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (browserFrag.mWebView.canGoBack()) {
                    browserFrag.mWebView.goBack();
                }
            }
        });
        goForwardOff.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (browserFrag.mWebView.canGoForward()) {

                    browserFrag.mWebView.goForward();
                }
            }
        });
        goForwardOn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (browserFrag.mWebView.canGoForward()) {

                    browserFrag.mWebView.goForward();
                }
            }
        });
        // Tapping the tab count first closes the menu if it is open, then toggles the tab list.
        // Opening it clears and reloads tabsArrayList, so the list reflects the current TAB rows.
        tabCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    dimRelativeLayout.setVisibility(View.GONE);
                    hideBottomMenuBar();

                }

                if (addtabLLayout.getVisibility() == View.GONE) {
                    tabsArrayList.clear();
                    getTabDataLists();
                    Animation animationUp = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up);
                    addtabLLayout.startAnimation(animationUp);
                    addtabLLayout.setVisibility(View.VISIBLE);

                } else {
                    Animation animationDown = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.bottom_down);
                    addtabLLayout.startAnimation(animationDown);
                    addtabLLayout.setVisibility(View.GONE);
                }
            }
        });

        // The menu and the tab list are not left open together: opening the menu first slides the
        // tab list away. The visibility of dimRelativeLayout serves as the menu's open flag.
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addtabLLayout.getVisibility() == View.VISIBLE) {
                    Animation animationDown = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.bottom_down);
                    addtabLLayout.startAnimation(animationDown);
                    addtabLLayout.setVisibility(View.GONE);

                }
                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    hideBottomMenuBar();
                } else {
                    showBottomMenuBar();
                }
            }
        });


        // Positions follow StaticArrays.menu_names. setMenuOnGridView rewrites the entries at 5,
        // 8, 9 and 10, which is why those cases rebuild the grid after toggling. Every case closes
        // the menu afterwards.
        menu_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Home applies only while a page is showing; on the start screen a toast
                        // says so instead.
                        if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                            try {
                                onHomeClicked();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                Toast.makeText(getApplicationContext(), "home page already opened", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        hideBottomMenuBar();
                        break;
                    case 1:
                        onBookmarkClicked();
                        hideBottomMenuBar();
                        break;
                    case 2:
                        onHistoryClicked();
                        hideBottomMenuBar();
                        break;
                    case 3:
                        onShareClicked();
                        hideBottomMenuBar();
                        break;
                    case 4:
                        onSettingClicked();
                        hideBottomMenuBar();
                        break;
                    case 5:
                        // Desktop view switches only while a page is showing, but the grid is
                        // rebuilt either way.
                        if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                            try {
                                onChangeViewClicked();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        setMenuOnGridView();
                        hideBottomMenuBar();
                        break;
                    case 6:
                        onClearDataClicked();
                        hideBottomMenuBar();
                        break;
                    case 7:
                        onDownloadClicked();
                        hideBottomMenuBar();
                        break;
                    case 8:
                        onFullScreneClicked();
                        setMenuOnGridView();
                        hideBottomMenuBar();
                        break;
                    case 9:
                        onInCogonitoClicked();
                        setMenuOnGridView();
                        hideBottomMenuBar();
                        break;
                    case 10:
                        onNightModeClicked();
                        setMenuOnGridView();
                        hideBottomMenuBar();
                        break;
                    case 11:
                        onRateUsClicked();
                        hideBottomMenuBar();
                        break;
                }
            }
        });

    }

    /**
     * True only when an active network exists and reports connected. isOnline at the end of the
     * class also accepts a connection that is still being set up.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            if (activeNetwork.isConnected()) {
                return  true;
            }

        }

        return false;
    }

    /**
     * Flips the stored isIncogonito flag. When the flag was on, the off branch returns; when it
     * was off or missing, control falls through and turns it on. The field keeps the value read
     * before the flip.
     */
    private void onInCogonitoClicked() {
        isIncogonito = sharedPreferences.getBoolean("isIncogonito", false);
        if (isIncogonito == true) {
            try {
                editor = sharedPreferences.edit();
                editor.putBoolean("isIncogonito", false);
                editor.commit();
                Toast.makeText(getApplicationContext(), "Incogonito Mode is off", Toast.LENGTH_SHORT).show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        editor = sharedPreferences.edit();
        editor.putBoolean("isIncogonito", true);
        editor.commit();
        Toast.makeText(getApplicationContext(), "Incogonito Mode is on", Toast.LENGTH_SHORT).show();
    }

    /**
     * Flips the stored isReaderMode flag together with its foreground: on sets light yellow over
     * the content frame, and off sets it transparent. The tint sits on mainFramelayout, so it
     * covers every tab without changing page content.
     */
    private void onNightModeClicked() {
        isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);

        if (isReaderMode == true) {
            try {
                mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.transparents)));
                editor = sharedPreferences.edit();
                editor.putBoolean("isReaderMode", false);
                editor.commit();
                return;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        editor = sharedPreferences.edit();
        editor.putBoolean("isReaderMode", true);
        editor.commit();

    }

    /**
     * Rebuilds the whole menu adapter from the static name and icon arrays, then swaps the entries
     * at 5, 8, 9 and 10 to match the stored desktop, full-screen, isIncogonito and reader flags.
     * Because it starts from the static arrays each time, a flag that is off leaves its slot at
     * the default entry. For isIncogonito only the icon changes, not the label.
     */
    private void setMenuOnGridView() {
        ArrayList<String> names = new ArrayList<>(Arrays.asList(StaticArrays.menu_names));
        ArrayList<Integer> icons = new ArrayList<>();
        for (int i : StaticArrays.menu_icons) {
            try {
                icons.add(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isDesktopMode = sharedPreferences.getBoolean("isDesktopMode", false);
        if (isDesktopMode == true) {
            try {
                names.set(5, "Mobile View");
                icons.set(5, R.drawable.mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isFullScreen = sharedPreferences.getBoolean("isFullScreen", false);
        if (isFullScreen == true) {
            try {
                names.set(8, "Full Screen off");
                icons.set(8, R.drawable.exitfullscreen);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isIncogonito = sharedPreferences.getBoolean("isIncogonito", false);
        if (isIncogonito == true) {
            try {
                icons.set(9, R.drawable.spyon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
        if (isReaderMode == true) {
            try {
                icons.set(10, R.drawable.daymode);
                names.set(10, "Default");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        menu_grid_view.setAdapter(new CustomGridAdapter(this, false, names, icons));
    }

    /**
     * Guarantees at least one tab: with no TAB rows it inserts an empty one and reloads the list.
     * Each row then becomes a bar tab whose fragment starts from that row's title and URL, in the
     * same order as tabsArrayList.
     */
    public void getAddedTab() {
        if (tabsArrayList.size() == 0) {
            try {
                recordsDatabase.insertData("", "", "TAB");
                getTabDataLists();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Adding the first tab to an empty bar selects it. That runs TabListener.onTabSelected and
        // sets browserFrag, which the click handlers set up in onCreate rely on.
        for (int i = 0; i < tabsArrayList.size(); i++) {
            try {
                myBar.addTab(
                        myBar.newTab()
                                .setTabListener(new TabListener(new BrowserFragment(
                                        tabsArrayList.get(i).getTitle(), tabsArrayList.get(i).getUrl(), MainActivity.this))));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        getTabCountText();
    }

    /**
     * Counts bar tabs rather than list rows, so the badge matches the tabs that can be selected.
     */
    public void getTabCountText() {

        String tabCount = String.valueOf(myBar.getTabCount());
        tabCountText.setText(tabCount);
    }

    /**
     * Appends every TAB row to tabsArrayList as a TabsModel holding its title, URL and id, then
     * returns that same list. The adapter and layout manager are recreated for each row, so after
     * the loop the recycler shows one adapter over the full list. With no rows the cursor is still
     * closed and no click listener is set.
     */
    public ArrayList<TabsModel> getTabDataLists() {
        cursor = recordsDatabase.getAllData("TAB");

        if (cursor.moveToFirst()) {
            try {
                do {

                    tabsArrayList.add(new TabsModel(cursor.getString(cursor.getColumnIndex("TITLE"))
                            , cursor.getString(cursor.getColumnIndex("URL")), cursor.getInt(cursor.getColumnIndex("id"))
                    ));
                    tabListRecyclerAdapter = new TabListRecyclerAdapter(MainActivity.this, this, tabsArrayList);
                    tabList_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    tabList_recycler.setNestedScrollingEnabled(false);
                    tabList_recycler.setAdapter(tabListRecyclerAdapter);

                } while (cursor.moveToNext());

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        cursor.close();
        // A tap on row n selects bar tab n, hides the list and saves n as the preferred tab, which
        // relies on the list order matching the bar order.
        if (tabsArrayList.size() != 0) {
            try {
                tabListRecyclerAdapter.setClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        myBar.getTabAt(position).select();
                        addtabLLayout.setVisibility(View.GONE);
                        onGetPrefTab(position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        return tabsArrayList;
    }

    /**
     * The slide animation runs on custom_menu_bar, while the dim layer's visibility is what the
     * rest of the code reads as the menu being open. The menu icon returns to its closed image.
     */
    public void hideBottomMenuBar() {
        Animation animationDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        custom_menu_bar.startAnimation(animationDown);
        dimRelativeLayout.setVisibility(View.GONE);
        menu_image.setImageResource(R.drawable.tabon);
    }

    /**
     * Each check returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum is 0 only
     * when both are granted. Granted plus denied gives -1, and both denied gives -2.
     */
    public boolean isReadWriteStorageAllowed() {
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result1 + result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens getData in a new bar tab and adds an empty TAB row for it. tabsArrayList is then
     * cleared and reloaded, so the new row's id sits at the same index as the new bar tab. For
     * example, with three tabs the new one is index 3; it is selected unless isInBackGround is set
     * and is then saved as the preferred tab. The add button passes an empty string.
     */
    public void onAddTab(String getData) {

        myBar.addTab(
                myBar.newTab()
                        .setTabListener(new TabListener(new BrowserFragment(getData, MainActivity.this))));
        Toast.makeText(getApplicationContext(), "new tab has been added", Toast.LENGTH_SHORT).show();
        isNewTabAnim = true;
        recordsDatabase.insertData("", "", "TAB");
        tabsArrayList.clear();
        getTabDataLists();

        // The new tab is always the last one. onGetPrefTab updates the tabPos field.
        int newTabIndex = myBar.getTabCount() - 1;
        // While isInBackGround is set, the tab is added but left unselected; its index is still
        // saved below.
        if (!isInBackGround) {
            myBar.getTabAt(newTabIndex).select();
        }
        addtabLLayout.setVisibility(View.GONE);
        onGetPrefTab(newTabIndex);
        getTabCountText();
    }

    /**
     * Back is handled in steps, stopping at the first that applies. In order: exit if armed, close
     * the drawer, close the tab list, close the menu, leave the offline notice, arm exit on the
     * start screen, and on a page step out of the search modes before going back in WebView
     * history.
     */
    @Override
    public void onBackPressed() {

        // Armed by an earlier press on the start screen within the last 2000 ms.
        if (doubleBackToExitPressedOnce) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            try {
                drawer.closeDrawer(GravityCompat.START);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (addtabLLayout.getVisibility() == View.VISIBLE) {
            addtabLLayout.setVisibility(View.GONE);
        } else if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
            hideBottomMenuBar();
        } else if (browserFrag.netConnectoinLayout.getVisibility() == View.VISIBLE) {
            browserFrag.netConnectoinLayout.setVisibility(View.GONE);
            browserFrag.homeRootLayout.setVisibility(View.VISIBLE);
        } else if (browserFrag.browserFragLayout.getVisibility() != View.VISIBLE) {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {
            // On a page, back first leaves the icon search layout, then the typed-search mode,
            // where it restores the title, the reload button and the page URL in the field. Only
            // after that does it navigate back. With no history left nothing happens, so back
            // never closes the activity while a page is showing.
            if (browserFrag.brow_search_via_icon_layout.getVisibility() == View.VISIBLE) {
                browserFrag.brow_search_via_icon_layout.setVisibility(View.GONE);
                browserFrag.wvLayout.setVisibility(View.VISIBLE);

            } else if (browserFrag.searchViewText.getVisibility() == View.VISIBLE) {
                try {
                    browserFrag.searchViewText.setVisibility(View.GONE);
                    browserFrag.clearTextImage.setVisibility(View.GONE);
                    browserFrag.titleTextView.setVisibility(View.VISIBLE);
                    browserFrag.browser_search_icon.setVisibility(View.GONE);
                    browserFrag.reloadImg.setVisibility(View.VISIBLE);
                    browserFrag.searchViewText.setText(browserFrag.webviewUrl);
                    browserFrag.wvLayout.setVisibility(View.VISIBLE);
                    browserFrag.browserSuggetionLayout.setVisibility(View.GONE);
                    browserFrag.browserTextLyout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (browserFrag.mWebView.canGoBack()) {
                try {
                    browserFrag.mWebView.goBack();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * From the home layout this opens HistoryActivity with value 2, while onHistoryClicked passes
     * 1. On a page it bookmarks the current title and URL, and it does nothing until both are
     * known.
     */
    public void onBookmarkClicked() {
        if (browserFrag.homeFragLayout.getVisibility() == View.VISIBLE) {
            try {
                Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
                intent.putExtra("value", 2);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (browserFrag.webviewTitle != null && browserFrag.webviewUrl != null) {
                try {
                    browserFrag.onAddBookmarks(browserFrag.webviewTitle, browserFrag.webviewUrl);
                    Toast.makeText(getApplicationContext(), browserFrag.webviewTitle + " added in bookmark", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Toggles desktop view for the current tab's WebView. Desktop mode sets a fixed desktop
     * user-agent string; the other mode passes null, which WebSettings treats as the default
     * agent. The reload fetches the page again under the new agent, and the stored isDesktopMode
     * flag drives the menu entry at index 5.
     */
    public void onChangeViewClicked() {
        if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            try {
                isDesktopMode = sharedPreferences.getBoolean("isDesktopMode", false);
                if (isDesktopMode == true) {
                    try {
                        browserFrag.mWebView.getSettings().setUserAgentString(null);
                        browserFrag.mWebView.reload();
                        editor = sharedPreferences.edit();
                        editor.putBoolean("isDesktopMode", false);
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        browserFrag.mWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
                        browserFrag.mWebView.reload();
                        editor = sharedPreferences.edit();
                        editor.putBoolean("isDesktopMode", true);
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Applied in both modes: wide viewport and overview mode fit pages laid out for
                // wide screens, with pinch zoom and no on-screen zoom buttons. JavaScript follows
                // the settings box.
                browserFrag.mWebView.getSettings().setJavaScriptEnabled(!sharedPreferences.getBoolean("isjavascript", false));
                browserFrag.mWebView.getSettings().setLoadWithOverviewMode(true);
                browserFrag.mWebView.getSettings().setUseWideViewPort(true);
                browserFrag.mWebView.getSettings().setSupportZoom(true);
                browserFrag.mWebView.getSettings().setBuiltInZoomControls(true);
                browserFrag.mWebView.getSettings().setDisplayZoomControls(false);
                browserFrag.mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
                browserFrag.mWebView.setScrollbarFadingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a chooser dialog with four options. Each option opens its own confirmation and
     * dismisses the chooser at once, so nothing is cleared unless OK is pressed. OK empties the
     * HISTORY or BOOKMARK table through recordsDatabase, or clears the cache or cookies through
     * Utility.
     */
    public void onClearDataClicked() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.clear_data_file, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog clearDataDialog = dialogBuilder.create();
        TextView clearBookMark = (TextView) dialogView.findViewById(R.id.clear_bookMark);
        TextView clearCache = (TextView) dialogView.findViewById(R.id.clear_cache);
        TextView clearCookies = (TextView) dialogView.findViewById(R.id.clear_cookies);
        TextView clearHistory = (TextView) dialogView.findViewById(R.id.clear_history);
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Clear History");
                builder.setMessage("Are you sure want to clear History data ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recordsDatabase.clearTable("HISTORY");
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);
                    }
                });
                builder.show();
                clearDataDialog.dismiss();
            }
        });
        clearBookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Clear BookMark");
                builder.setMessage("Are you sure want to clear Bookmarks data ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recordsDatabase.clearTable("BOOKMARK");
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);
                    }
                });
                builder.show();
                clearDataDialog.dismiss();
            }
        });

        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Clear Cache");
                builder.setMessage("Are you sure want to clear Cache ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.clearCache(MainActivity.this);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);

                    }
                });
                builder.show();
                clearDataDialog.dismiss();
            }
        });

        clearCookies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Clear Cookies");
                builder.setMessage("Are you sure want to clear your cookies ?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.clearCookies(MainActivity.this);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);

                    }
                });
                builder.show();
                clearDataDialog.dismiss();
            }
        });

        clearDataDialog.show();
    }
    public void onDownloadClicked() {
        Intent intent = new Intent(getApplicationContext(), DownloadDetails.class);
        startActivity(intent);
    }

    /**
     * Full screen counts as on only when the decor view flags equal SYSTEM_UI_FLAG_FULLSCREEN
     * exactly. If any other flag is also set, the check fails and full screen is applied again
     * rather than cleared.
     */
    public void onFullScreneClicked() {
        if (getWindow().getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            try {
                // Replacing the flags with IMMERSIVE_STICKY drops the full-screen bit and brings
                // the bottom bar back. The stored isFullScreen flag drives the menu entry at index
                // 8.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);// clear FullScreen Flag
                browserFrag.searchBarLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                editor = sharedPreferences.edit();
                editor.putBoolean("isFullScreen", false);
                editor.commit();
           return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Entering full screen keeps the search bar but hides the bottom bar, and it shows
        // hideLayoutImg as the way to bring the bars back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);// set FullScreen Flag
        browserFrag.searchBarLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        hideLayoutImg.setVisibility(View.VISIBLE);
        editor = sharedPreferences.edit();
        editor.putBoolean("isFullScreen", true);
        editor.commit();
    }

    /**
     * Saves prefTab as tabPosition, reads it straight back into tabPos, and then looks up that
     * tab's database id. The index must lie within tabsArrayList; callers pass either a bar tab
     * index or an adapter position from that same list.
     */
    public void onGetPrefTab(int prefTab) {
        editor = sharedPreferences.edit();
        editor.putInt("tabPosition", prefTab);
        editor.commit();
        tabPos = sharedPreferences.getInt("tabPosition", 0);
        if (tabPos >= 0) {
            selectedTabId = tabsArrayList.get(tabPos).getId();
        }
    }

    public void onHistoryClicked() {
        Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
        intent.putExtra("value", 1);
        startActivity(intent);
    }

    /**
     * Acts only while a page is showing: it sets the fragment's toHide flag, loads about:blank,
     * switches the home control to its Off image and closes the tab list. On the start screen it
     * does nothing.
     */
    public void onHomeClicked() {
        if (browserFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            browserFrag.toHide = true;
            browserFrag.mWebView.loadUrl("about:blank");
            homeOn.setVisibility(View.GONE);
            homeOff.setVisibility(View.VISIBLE);
            addtabLLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Handles an intent delivered to the running activity the same way onCreate does: a data URI
     * opens a new tab, and the IndianBrowser/True extra opens the Browser URL in another tab.
     * intentString is overwritten with the new intent's data, which may be null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentString = intent.getDataString();
        if (intentString != null) {
            try {
                onAddTab(intentString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (intent.getExtras() != null) {
            try {
                for (String key : intent.getExtras().keySet()) {
                    try {
                        String value = intent.getExtras().getString(key);
                        if (key.equals("IndianBrowser") && value.equals("True")) {
                            try {

                                notificationUrl = intent.getExtras().getString("Browser");
                                if(notificationUrl!=null){
                                    try {
                                        onAddTab(notificationUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens url in a new tab only when count is 1; any other count is ignored. The steps match
     * onAddTab, but the select call has its own catch, so a failed select still saves the position
     * and updates the count.
     */
    public void onNewWindowOpen(String url, int count) {
        if (count == 1) {
            try {
                myBar.addTab(
                        myBar.newTab()
                                .setTabListener(new TabListener(new BrowserFragment(url, MainActivity.this))));
                Toast.makeText(getApplicationContext(), "add new tab", Toast.LENGTH_SHORT).show();
                isNewTabAnim = true;
                recordsDatabase.insertData("", "", "TAB");
                tabsArrayList.clear();
                getTabDataLists();
                int newTabIndex = myBar.getTabCount() - 1;
                if (!isInBackGround) {
                    try {
                        myBar.getTabAt(newTabIndex).select();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                addtabLLayout.setVisibility(View.GONE);
                onGetPrefTab(newTabIndex);
                getTabCountText();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Code 65 comes from requestPermission. Only the first result, read storage, is tested.
     * Granted starts the fragment's download with its stored file name, URL and path; denied shows
     * the fragment's dialog and a toast. Any other code, 101 included, goes only to super.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 65:
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    browserFrag.startAsynkTask(browserFrag.fileName, browserFrag.downloadUrl, browserFrag.downloadPath);
                } else {
                    browserFrag.showAlertDialogForLanguage();
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each block below is gated by a static flag from SettingActivity, HistoryActivity or
     * Accessbility. Only isHistoryCall is reset here, so the other settings are applied again on
     * every resume while their flags stay true.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();

        // With a connection and isGridload stored as true, the fragment reloads its news, grid,
        // tools and the three image sets numbered 0 to 2. isCacheRefresh is then stored as false
        // through the editor kept from earlier writes to the private file.
        if (Utility.checkInternetConnection(this) && sharedPreferences.getBoolean("isGridload",false)==true) {
            try {
                browserFrag.getPrivateNews();
                browserFrag.getMainGridDynamicData();
                try {
                    browserFrag.getToolsData();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                browserFrag.getImagesDynamicData(0);
                browserFrag.getImagesDynamicData(1);
                browserFrag.getImagesDynamicData(2);
                editor.putBoolean("isCacheRefresh", false);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        browserFrag.getCeardViewBooleanValue();

        if (HistoryActivity.isHistoryCall == true) {
            try {
                // Loads the title and URL stored under historyTitle and historyUrl, then clears
                // the flag so the same entry is not loaded again on the next resume.
                browserFrag.loadPrefrenceString(sharedPreferences.getString("historyTitle", null),
                        sharedPreferences.getString("historyUrl", null));
                HistoryActivity.isHistoryCall = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The three size boxes are checked in turn, so if more than one is checked the last one
        // applied wins, with LARGER overriding NORMAL and SMALLER.
        if (SettingActivity.isFontSize == true) {
            try {
                if (SettingActivity.txtSmall.isChecked()) {
                    browserFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                }
                if (SettingActivity.txtNormal.isChecked()) {
                    browserFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                }
                if (SettingActivity.txtLarge.isChecked()) {
                    browserFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                }
                browserFrag.mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                browserFrag.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                browserFrag.mWebView.getSettings().setAppCacheEnabled(true);
                browserFrag.mWebView.getSettings().setBlockNetworkImage(false);
                browserFrag.mWebView.getSettings().setLoadsImagesAutomatically(true);
                browserFrag.mWebView.getSettings().setGeolocationEnabled(false);
                browserFrag.mWebView.getSettings().setNeedInitialFocus(false);
                browserFrag.mWebView.getSettings().setSaveFormData(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (SettingActivity.isJavaScriptEnabled == true) {
            try {
                if (SettingActivity.javascriptCheckBox.isChecked()) {
                    try {
                        browserFrag.mWebView.getSettings().setJavaScriptEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        browserFrag.mWebView.getSettings().setJavaScriptEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Applies the same user-agent switch as onChangeViewClicked, driven here by the settings
        // checkbox. It does not write isDesktopMode.
        if (SettingActivity.isDestopView == true) {
            try {
                if (SettingActivity.useragentCheckBox.isChecked()) {
                    try {
                        browserFrag.mWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
                        browserFrag.mWebView.reload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        browserFrag.mWebView.getSettings().setUserAgentString(null);
                        browserFrag.mWebView.reload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Text zoom is a percentage read from webviewFontSize; a missing key yields 0.
        if (Accessbility.isChangeFontSize == true) {
            try {
                browserFrag.mWebView.getSettings().setTextZoom(sharedPreferences.getInt("webviewFontSize", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void onSettingClicked() {
        Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * On the home layout this shares the app's store link; elsewhere it shares whatever text is in
     * the search field. If the home branch throws, it falls through to sharing the search text.
     */
    public void onShareClicked() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        if (browserFrag.homeFragLayout.getVisibility() == View.VISIBLE) {
            try {
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.velvebex.indianbrowser");
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String text = browserFrag.searchViewText.getText().toString();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggest Link");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * The market scheme needs an installed store app to handle it. Without one, startActivity
     * throws ActivityNotFoundException and the web page for the same package opens instead.
     */
    public void onRateUsClicked() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Flips the bar between tab and standard navigation. Tab mode clears DISPLAY_SHOW_TITLE
     * through the mask, and standard mode sets it.
     */
    public void onToggleTabs() {
        if (myBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            try {

                myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                myBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        myBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
    }

    /**
     * One listener per bar tab, each owning its own fragment. A fragment is added once and
     * afterwards only shown or hidden, so every tab keeps its WebView and page. Selecting a tab
     * points the static browserFrag at its fragment, and every handler in MainActivity acts on
     * that fragment.
     */
    public class TabListener extends MainActivity implements ActionBar.TabListener {
        private BrowserFragment browserFragment;

        public TabListener(BrowserFragment fragment) {
            this.browserFragment = fragment;
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            // This is set before the isAdded branch, so browserFrag is current even if showing an
            // existing fragment fails.
            browserFrag = browserFragment;
            tabPosition = tab.getPosition();
            // An already added fragment is only shown and told that the tab changed, and the
            // return skips the add below. If showing it throws, control falls through to the add.
            if (browserFragment.isAdded()) {
                try {
                    fragmentTransaction.show(browserFrag);
                    browserFragment.onTabChange();
                    browserFragment.defaultImage();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a first add gets the slide-in animation, and only after onAddTab or
            // onNewWindowOpen has set isNewTabAnim on the outer activity.
            if (MainActivity.this.isNewTabAnim) {
                try {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.enter_from_bottom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            fragmentTransaction.add(R.id.fragmentContainer, browserFragment);


        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            // Hiding instead of removing keeps the fragment and its WebView alive until the tab is
            // selected again.
            fragmentTransaction.hide(browserFragment);
        }

        /**
         * Reselecting the current tab does nothing.
         */
        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

        }


    }

    /**
     * Code 65 is the one onRequestPermissionsResult answers by starting the pending download.
     */
    public void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 65);

    }

    /**
     * Mirror of hideBottomMenuBar: the dim layer becomes visible, which marks the menu as open,
     * and the menu icon switches to its selected image.
     */
    public void showBottomMenuBar() {
        Animation animationUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        custom_menu_bar.startAnimation(animationUp);
        dimRelativeLayout.setVisibility(View.VISIBLE);
        menu_image.setImageResource(R.drawable.tabonselected);
    }
    /**
     * Counts a connection that is still being set up as online, unlike isNetworkAvailable.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
