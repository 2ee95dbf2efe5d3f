/*
 * Runs one browser tab with two faces: a home screen of shortcut icons, news, app, video, shopping
 * and tools cards, and a page area built around a WebView with its own search bar, swapped by
 * toggling homeFragLayout and browserFragLayout. Typed text, suggestions, history rows and
 * shortcuts all go through onFilterUrl or urlFilter, which turn them into a url for
 * loadUrlIfOnline; that loads in place or switches layouts through onWebViewLoad. Home content
 * comes from Retrofit calls whose replies are serialized into private files, and later views read
 * those files once isGridload is stored. WebCont and the video chrome client keep titles,
 * progress, MainActivity's buttons and the TAB row in step with each page.
 */
package com.velvebex.indianbrowser.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvebex.indianbrowser.R;
import com.velvebex.indianbrowser.activity.CardViewHiddenPage;
import com.velvebex.indianbrowser.activity.DownloadDetails;
import com.velvebex.indianbrowser.activity.HistoryActivity;
import com.velvebex.indianbrowser.activity.MainActivity;
import com.velvebex.indianbrowser.adapter.CustomSearchAdapter;
import com.velvebex.indianbrowser.adapter.GridViewAdapter;
import com.velvebex.indianbrowser.adapter.HistoryAdapter;
import com.velvebex.indianbrowser.adapter.HomeImagesRecyclerAdapter;
import com.velvebex.indianbrowser.adapter.NewsGridAdapter;
import com.velvebex.indianbrowser.adapter.PrivateNewsAdapter;
import com.velvebex.indianbrowser.db.RecordsDatabase;
import com.velvebex.indianbrowser.interfaces.ContentApiInterface;
import com.velvebex.indianbrowser.interfaces.MyCustomWebviewScrollCallback;
import com.velvebex.indianbrowser.interfaces.SearchApiInterface;
import com.velvebex.indianbrowser.models.AVSResults;
import com.velvebex.indianbrowser.models.BookMarkModel;
import com.velvebex.indianbrowser.models.DownloadDataModel;
import com.velvebex.indianbrowser.models.DynamicResults;
import com.velvebex.indianbrowser.models.HistoryModel;
import com.velvebex.indianbrowser.models.HomeMainGridResults;
import com.velvebex.indianbrowser.models.MySearchPojo;
import com.velvebex.indianbrowser.models.PrivateNewsResult;
import com.velvebex.indianbrowser.models.SearchResultModel;
import com.velvebex.indianbrowser.models.ToolsResults;
import com.velvebex.indianbrowser.utils.ApiClient;
import com.velvebex.indianbrowser.utils.AsyncTaskSinghalton;
import com.velvebex.indianbrowser.utils.DownloadFileAsynkTask;
import com.velvebex.indianbrowser.utils.FocusEditText;
import com.velvebex.indianbrowser.utils.MyCustomWebview;
import com.velvebex.indianbrowser.utils.ScrollState;
import com.velvebex.indianbrowser.utils.StaticArrays;
import com.velvebex.indianbrowser.utils.Utility;
import com.velvebex.indianbrowser.utils.VideoEnabledWebChromeClient;

import im.delight.android.webview.AdvancedWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint({"ValidFragment", "WrongConstant"})
public class BrowserFragment extends Fragment implements AdvancedWebView.Listener {
    // Static, so every tab fragment shares one instance, and each onCreateView replaces it with a
    // new RecordsDatabase. Bookmarks, history rows and the current tab's title and url are all
    // written through it, and the clear-tabs menu empties the TAB table through it.
    public static RecordsDatabase recordsDatabase;
    public ImageView Anniversary, AquariumPhoto, AudioVideoMixer, Birthday, CallRecoder, CallerID, ClassicalTabla, CoffeePhotoFrames, CouplePhotoSuit, EyePhotoFrame, FireText, FlashAlert, Guitar, MP3Cutter, NameOnPic, Piano, SapSidi, TweetImg, UltimateMixer, VideoConverter, VideoCutter, VideoDubbing, VideoEditor, VideoReverse, VideoStatus;
    public LinearLayout actionBarLayout;
    public ImageView amazonImg, amazon_search;
    // Keys of the latest suggestion reply that had results. CustomSearchAdapter is built on this
    // same list, so the item click handlers read the row the user sees by indexing it with the
    // clicked position, as long as isSuggestionShow says suggestions are shown.
    public ArrayList<String> suggestionList;
    public String[] bengaliNewsTitleArray;
    public ImageView bingImg, bing_search;
    public ArrayList<BookMarkModel> bookMarkLists;
    // Title passed with the most recent load request. WebCont shows it in titleTextView as soon as
    // a page starts or a link is followed, unless it is "about:blank", and onWebViewLoadFinished
    // replaces it with the page's own title once the page has one.
    public String brow_Title;
    public ImageView brow_amazon_search, brow_bing_search;
    public LinearLayout brow_dynamicSearchLayout;
    public TextView brow_dynamicSearchText;
    public ImageView brow_ebay_search, brow_flipkart_search, brow_google_search, brow_playstore_search;
    public LinearLayout brow_search_via_icon_layout;
    public ImageView brow_torrent_search, brow_wikipedia_search, brow_yahoo_search, brow_youtube_search;
    public TextView browserCustomText;
    public LinearLayout browserFragLayout, browserRecentSearchLayout;
    public TextView browserRecentSearchText;
    public LinearLayout browserSuggetionLayout;
    public ListView browserSuggetionList;
    public LinearLayout browserTextLyout;
    public ImageView browser_search_icon;
    public TextView cancelBtn;
    private CardView cardView;
    public LinearLayout cardsLinearLayout;
    public ImageView changeLangIcon, clearTextImage;
    private Cursor cursor;
    public TextView customSearchText;
    // Key and url of the dynamic suggestion matched last by getSearchSuggetion. Both dynamic
    // suggestion texts, home and browser, open this pair when tapped, so they always load
    // whichever match was shown most recently.
    public String dTitle, dUrl;
    public ImageView downTextSearchImg;
    // Set by downloadStart before the permission check, together with downloadPath and fileName,
    // so these fields keep the last requested download even when only a permission request was
    // made.
    public String downloadUrl;
    public String downloadPath;
    public LinearLayout dynamicSearchLayout;
    public TextView dynamicSearchText;
    // Server list of key and url pairs. onCreateView reads it from the dynamicSuggetion file only
    // when online; getSearchSuggetion searches it for a key containing the typed text. While
    // empty, no dynamic suggestion row is ever shown.
    private ArrayList<DynamicResults> dynamicSuggetionList;
    public ImageView ebay_search;
    private SharedPreferences.Editor editor;
    public String[] englishNewsTitleArray;
    // Working copy of the isExitFileNo preference, the single counter used to rename every
    // download whose name already exists in the download folder.
    private int fileIndex;
    public ImageView facebookImg;
    public String fileName;
    public ImageView flipkart_search, googleImg, google_search;
    private GridViewAdapter gridAdapter;
    public RelativeLayout hiddenCardViewLayout;
    public String[] hindiNewsTitleArray;
    private HistoryAdapter historyAdapter;
    // Filled from the HISTORY table by getHistoryData and shown through HistoryAdapter; the list
    // click handlers read title and url from it by position when isSuggestionShow is false.
    private ArrayList<HistoryModel> historyLists;
    public LinearLayout homeFragLayout;
    public LinearLayout homeLLayout;
    private ArrayList<HomeMainGridResults> homeMainGridResultses;
    public ImageView homePopUpImg;
    public LinearLayout homeRootLayout;
    public GridView home_main_grid;
    public ImageView home_search_icon;
    public InputMethodManager imm;
    // isGridload mirrors the preference that setImagesDataOnGrid stores as true; when it is true,
    // onCreateView fills the home cards from cache files instead of sending content requests.
    public boolean isDynamicDataLoad, isGridload;
    // Tells the suggestion click handlers which list backs the rows. True means suggestionList
    // (server suggestions), false means historyLists. The suggestion reply sets it true when it
    // sets its adapter; getHistoryData and the clear button set it false.
    public boolean isSuggestionShow;
    public boolean isLanguageSelected;
    public boolean isRated, isShoppingChecked;
    // True while the user is editing in the browser's search box. onWebViewLoadFinished switches
    // the bar back from the text box to the page title only when this is false, so a page
    // finishing in the background does not pull the box away mid-typing.
    public boolean isTextChange;
    public boolean isTopAppsChecked, isTopGamesChecked, isTopNewsChecked, isTopVideoChecked;
    public ImageView ivCal, ivCricket, ivDic, ivHome, ivJewe, ivLaptop, ivMen, ivMobile, ivMusic, ivNet, ivPen, ivRadio, ivTrans, ivWatch, ivWea, ivWomen;
    public ListView languageListView;
    public String[] languageTitle;
    public FocusEditText mFocusEditText;
    public MyCustomWebview mWebView;
    public ArrayList<HomeMainGridResults> mainResult;
    public ArrayList<DownloadDataModel> managerModels;
    public String myTitle, myUrl;
    public LinearLayout netConnectoinLayout;
    private PrivateNewsAdapter newsAdapter;
    private NewsGridAdapter newsGridAdapter;
    public TextView okBtn, openDownloadText;
    public ImageView paytmImg, playstore_search;
    // Recent searches, oldest first. Taps on the recent and custom suggestion texts append to it
    // and rewrite the popularUrlList file; getSearchSuggetion scans that file from its end, so
    // newer entries win.
    public ArrayList<String> popularUrlList;
    // Kept between calls of showHomeMenu, which only builds a fresh menu while the home layout is
    // visible; otherwise the menu from an earlier call is shown again.
    private PopupMenu popup;
    private SharedPreferences pref;
    private CardView privateNewsCardView;
    RecyclerView privateNewsRecycler;
    ArrayList<PrivateNewsResult> privateNewsResults;
    public ProgressBar progressBar;
    public LinearLayout rateus_LLayout, recentSearchLayout;
    public TextView recentSearchText;
    public ImageView reloadImg;
    // Hit test of the last long press. The dialog buttons read its extra, the image or link url,
    // only when clicked, so they use whatever the latest long press stored.
    public WebView.HitTestResult result;
    private ScrollView scrollView;
    public LinearLayout searchBarLayout, searchListLayout;
    private ArrayList<SearchResultModel> searchResultModels;
    public EditText searchViewText;
    // Index into StaticArrays.search_source_icon and search_source_url, read from the
    // searchViaIconPosition preference. The engine buttons store values 0 to 9, and the default 0
    // selects the first engine.
    private int search_position;
    public LinearLayout search_via_icon_layout;
    public RelativeLayout selectLanguageLayout;
    public LinearLayout share_LLayout;
    private CardView shoppingCardView;
    public GridView shoppingGridView;
    private ArrayList<AVSResults> shoppingImagesList;
    private ArrayList<AVSResults> shoppingImgesDataLists;
    RecyclerView shoppingRecycler;
    public ArrayList<HomeMainGridResults> shoppingResult;
    public ListView suggetionListView;
    public String[] tamilNewsTitleArray;
    public TextView textHide;
    public LinearLayout textLyout;
    public EditText textSearchEditText, title;
    public TextView titleTextView;
    // Set false by onWebViewLoad just before it queues about:blank. The first about:blank finish
    // in WebCont only sets it true; a later about:blank finish, such as going back to the blank
    // page, returns the tab to the home layout.
    public boolean toHide;
    private ArrayList<ToolsResults> toolsModelResults;
    public GridView topAppGridView;
    private ArrayList<AVSResults> topAppImagesList;
    private ArrayList<AVSResults> topAppImgesDataLists;
    RecyclerView topAppRecycler;
    private CardView topAppsCardView;
    private CardView topGamesCardView;
    public GridView topGamesGridView;
    private CardView topNewsCardView;
    public GridView topNewsGridView;
    private ArrayList<AVSResults> topVideoImagesList;
    private ArrayList<AVSResults> topVideoImgesDataLists;
    RecyclerView topVideoRecycler;
    public GridView topVideosGridView;
    public ImageView torrent_search;
    private CardView trendingVideosCardView;
    public ImageView upTextSearchImg;
    public RelativeLayout upperLayout;
    public EditText url;
    private View view;
    // Built near the end of onCreateView, after getAllSettingWebview has already run once while
    // this is still null; onWebViewLoad sets it on the WebView for each new session.
    private VideoEnabledWebChromeClient webChromeClient;
    // Title and url of the last finished page, stored by onWebViewLoadFinished from the WebView's
    // own title and original url.
    public String webviewTitle;
    public String webviewUrl;
    boolean white;
    public ImageView wikipedia_search;
    public RelativeLayout wvLayout;
    public ImageView yahooImg, yahoo_search, youtubeImg, youtube_search;
    // Never reassigned in this class, so the IME_ACTION_DONE check in onFilterUrl always passes.
    private int actionId = EditorInfo.IME_ACTION_DONE;
    // Page starts seen in child windows since the last child page finished; each start passes the
    // new value to MainActivity.onNewWindowOpen and each finish resets it to 0. One counter serves
    // all child windows.
    public int counter = 0;
    // Owning activity given to the constructors. onCreateView builds nothing without it, and most
    // handlers reach directly into its bottom bar, tab strip, navigation buttons and shared
    // preferences.
    public MainActivity mainActivity;
    // Url handed in from outside the app. onCreateView loads it once, only when it is non-empty,
    // the device is online and isJavaScriptUrl rejects it as a javascript: url.
    public String intentString;
    // Title and url of a restored tab. onCreateView loads them only when online and only when both
    // are non-null and non-empty.
    public String defaultTitle, defaultUrl;

    // Used by the framework when it re-creates a tab after a restart. Without a MainActivity it
    // shows nothing, and MainActivity builds its tabs again from the TAB table.
    public BrowserFragment() {
        super();
    }

    // Tab opened for an external url; the url is kept in intentString and loaded by onCreateView
    // once the view and WebView exist.
    public BrowserFragment(String intentString, MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
        this.intentString = intentString;
    }

    // Tab restored with a saved title and url, which onCreateView passes to onWebViewLoad while
    // online.
    public BrowserFragment(String title, String url, MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
        defaultTitle = title;
        defaultUrl = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Everything below needs mainActivity. Without it no layout is inflated, view stays null
        // and the method returns null, so this fragment shows nothing.
        if (null != mainActivity) {

            view = inflater.inflate(R.layout.browserfragment, container, false);
            googleImg = (ImageView) view.findViewById(R.id.googleImg);
            // Each shortcut sets myTitle and goes through urlFilter. These urls carry a scheme, so
            // urlFilter hands them to loadUrlIfOnline unchanged when online and shows the
            // no-connection layout when offline.
            googleImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Google";
                    urlFilter(myTitle, "https://www.google.com");
                }
            });
            youtubeImg = (ImageView) view.findViewById(R.id.youtubeImg);
            youtubeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Youtube";
                    urlFilter(myTitle, "https://www.youtube.com/");
                }
            });
            facebookImg = (ImageView) view.findViewById(R.id.facebookImg);
            facebookImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Facebook";
                    urlFilter(myTitle, "https://www.facebook.com");
                }
            });
            TweetImg = (ImageView) view.findViewById(R.id.TweetImg);
            TweetImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Twitter";
                    urlFilter(myTitle, "https://twitter.com/");
                }
            });
            amazonImg = (ImageView) view.findViewById(R.id.amazonImg);
            amazonImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Amazon";
                    urlFilter(myTitle, "https://www.amazon.com/");
                }
            });
            paytmImg = (ImageView) view.findViewById(R.id.paytmImg);
            paytmImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "PayTm";
                    urlFilter(myTitle, "https://paytm.com/");
                }
            });
            bingImg = (ImageView) view.findViewById(R.id.bingImg);
            bingImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Bing";
                    urlFilter(myTitle, "https://www.bing.com/");
                }
            });
            yahooImg = (ImageView) view.findViewById(R.id.yahooImg);
            yahooImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Yahoo";
                    urlFilter(myTitle, "https://in.yahoo.com/");
                }
            });
            ivCal = (ImageView) view.findViewById(R.id.ivCal);
            ivCal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Calculator";
                    urlFilter(myTitle, "https://www.online-calculator.com/full-screen-calculator");
                }
            });
            ivNet = (ImageView) view.findViewById(R.id.ivNet);
            ivNet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "NetSpeed";
                    urlFilter(myTitle, "https://fast.com/");
                }
            });
            ivCricket = (ImageView) view.findViewById(R.id.ivCricket);
            ivCricket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Cricket";
                    urlFilter(myTitle, "http://m.cricbuzz.com/");
                }
            });
            ivDic = (ImageView) view.findViewById(R.id.ivDic);
            ivDic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Dictionary";
                    urlFilter(myTitle, "http://www.shabdkosh.com/");
                }
            });
            ivTrans = (ImageView) view.findViewById(R.id.ivTrans);
            ivTrans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Translator";
                    urlFilter(myTitle, "https://translate.google.com/");
                }
            });
            ivWea = (ImageView) view.findViewById(R.id.ivWea);
            ivWea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Weather";
                    urlFilter(myTitle, "https://weather.com/en-IN/");
                }
            });
            ivMusic = (ImageView) view.findViewById(R.id.ivMusic);
            ivMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Music";
                    urlFilter(myTitle, "https://gaana.com/search/bollywood");
                }
            });
            ivRadio = (ImageView) view.findViewById(R.id.ivRadio);
            ivRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Radio";
                    urlFilter(myTitle, "http://www.onlineradios.in/");
                }
            });
            ivHome = (ImageView) view.findViewById(R.id.ivHome);
            ivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Home";
                    urlFilter(myTitle, "https://goo.gl/v7fLBw");
                }
            });
            ivMobile = (ImageView) view.findViewById(R.id.ivMobile);
            ivMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Mobile";
                    urlFilter(myTitle, "https://goo.gl/58qj9H");
                }
            });

            ivLaptop = (ImageView) view.findViewById(R.id.ivLaptop);
            ivLaptop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Laptop";
                    urlFilter(myTitle, "https://goo.gl/qFP1cR");
                }
            });
            ivWatch = (ImageView) view.findViewById(R.id.ivWatch);
            ivWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Wabbbbbtch";
                    urlFilter(myTitle, "https://goo.gl/5iWxbg");
                }
            });
            ivMen = (ImageView) view.findViewById(R.id.ivMen);
            ivMen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Men";
                    urlFilter(myTitle, "https://goo.gl/iJvF6V");
                }
            });
            ivWomen = (ImageView) view.findViewById(R.id.ivWomen);
            ivWomen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Women";
                    urlFilter(myTitle, "https://goo.gl/9WGJeN");
                }
            });
            ivPen = (ImageView) view.findViewById(R.id.ivPen);
            ivPen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Pen";
                    urlFilter(myTitle, "https://goo.gl/u9A6eC");
                }
            });
            ivJewe = (ImageView) view.findViewById(R.id.ivJewe);
            ivJewe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myTitle = "Jewellery";
                    urlFilter(myTitle, "https://goo.gl/kXt1WD");
                }
            });

            // Find in page: every edit restarts findAllAsync with the whole box text, which
            // highlights the matches in the page; the two arrow buttons below then step through
            // those matches.
            textSearchEditText = (EditText) view.findViewById(R.id.textSearchEditText);
            textSearchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mWebView.findAllAsync(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            upTextSearchImg = (ImageView) view.findViewById(R.id.upTextSearchImg);
            // findNext(false) moves to the previous match. An empty box only shows a toast, so no
            // step runs on empty text, and hiding the keyboard first keeps the highlighted match
            // in view.
            upTextSearchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textSearchEditText.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "empty field", Toast.LENGTH_SHORT).show();
                    } else {
                        hideSoftInput(textSearchEditText);
                        if (null != mWebView) {
                            mWebView.findNext(false);
                        }
                    }
                }
            });
            downTextSearchImg = (ImageView) view.findViewById(R.id.downTextSearchImg);
            // findNext(true) moves to the next match, with the same empty-text guard as the
            // previous button.
            downTextSearchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (textSearchEditText.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "empty field", Toast.LENGTH_SHORT).show();
                    } else {
                        hideSoftInput(textSearchEditText);
                        if (null != mWebView) {
                            mWebView.findNext(true);
                        }
                    }
                }
            });
            scrollView = (ScrollView) view.findViewById(R.id.scrollView);
            textLyout = (LinearLayout) view.findViewById(R.id.textLyout);
            browserTextLyout = (LinearLayout) view.findViewById(R.id.browserTextLyout);
            homeRootLayout = (LinearLayout) view.findViewById(R.id.homeRootLayout);
            search_via_icon_layout = (LinearLayout) view.findViewById(R.id.search_via_icon_layout);
            brow_search_via_icon_layout = (LinearLayout) view.findViewById(R.id.brow_search_via_icon_layout);
            browserRecentSearchLayout = (LinearLayout) view.findViewById(R.id.browserRecentSearchLayout);
            recentSearchLayout = (LinearLayout) view.findViewById(R.id.recentSearchLayout);
            brow_dynamicSearchLayout = (LinearLayout) view.findViewById(R.id.brow_dynamicSearchLayout);
            dynamicSearchLayout = (LinearLayout) view.findViewById(R.id.dynamicSearchLayout);
            cardsLinearLayout = (LinearLayout) view.findViewById(R.id.cardsLinearLayout);
            searchListLayout = (LinearLayout) view.findViewById(R.id.searchListLayout);
            homeLLayout = (LinearLayout) view.findViewById(R.id.homeLLayout);
            homeFragLayout = (LinearLayout) view.findViewById(R.id.homeFragLayout);
            browserFragLayout = (LinearLayout) view.findViewById(R.id.browserFragLayot);
            // actionBarLayout and searchBarLayout are bound to the same view, so hiding one hides
            // the other.
            actionBarLayout = (LinearLayout) view.findViewById(R.id.searchBarLayout);
            searchBarLayout = (LinearLayout) view.findViewById(R.id.searchBarLayout);
            browserSuggetionLayout = (LinearLayout) view.findViewById(R.id.browserSuggetionLayout);
            netConnectoinLayout = (LinearLayout) view.findViewById(R.id.netConnectoinLayout);
            hiddenCardViewLayout = (RelativeLayout) view.findViewById(R.id.hiddenCardViewImg);
            upperLayout = (RelativeLayout) view.findViewById(R.id.upperFrameLayout);
            selectLanguageLayout = (RelativeLayout) view.findViewById(R.id.selectLanguageLayout);
            wvLayout = (RelativeLayout) view.findViewById(R.id.wvLayout);
            mFocusEditText = (FocusEditText) view.findViewById(R.id.url);
            searchViewText = (EditText) view.findViewById(R.id.searchViewText);
            clearTextImage = (ImageView) view.findViewById(R.id.clearTextImage);
            browser_search_icon = (ImageView) view.findViewById(R.id.browser_search_icon);
            reloadImg = (ImageView) view.findViewById(R.id.reloadImg);
            google_search = (ImageView) view.findViewById(R.id.google_search);
            yahoo_search = (ImageView) view.findViewById(R.id.yahoo_search);
            bing_search = (ImageView) view.findViewById(R.id.bing_search);
            wikipedia_search = (ImageView) view.findViewById(R.id.wikipedia_search);
            youtube_search = (ImageView) view.findViewById(R.id.youtube_search);
            torrent_search = (ImageView) view.findViewById(R.id.torrent_search);
            amazon_search = (ImageView) view.findViewById(R.id.amazon_search);
            flipkart_search = (ImageView) view.findViewById(R.id.flipkart_search);
            ebay_search = (ImageView) view.findViewById(R.id.ebay_search);
            playstore_search = (ImageView) view.findViewById(R.id.playstore_search);
            brow_google_search = (ImageView) view.findViewById(R.id.brow_google_search);
            brow_yahoo_search = (ImageView) view.findViewById(R.id.brow_yahoo_search);
            brow_bing_search = (ImageView) view.findViewById(R.id.brow_bing_search);
            brow_wikipedia_search = (ImageView) view.findViewById(R.id.brow_wikipedia_search);
            brow_youtube_search = (ImageView) view.findViewById(R.id.brow_youtube_search);
            brow_torrent_search = (ImageView) view.findViewById(R.id.brow_torrent_search);
            brow_amazon_search = (ImageView) view.findViewById(R.id.brow_amazon_search);
            brow_flipkart_search = (ImageView) view.findViewById(R.id.brow_flipkart_search);
            brow_ebay_search = (ImageView) view.findViewById(R.id.brow_ebay_search);
            brow_playstore_search = (ImageView) view.findViewById(R.id.brow_playstore_search);
            changeLangIcon = (ImageView) view.findViewById(R.id.changeLangIcon);
            topNewsCardView = (CardView) view.findViewById(R.id.topNewsCardView);
            topGamesCardView = (CardView) view.findViewById(R.id.topGamesCardView);
            shoppingCardView = (CardView) view.findViewById(R.id.shoppingCardView);
            topAppsCardView = (CardView) view.findViewById(R.id.topAppsCardView);
            trendingVideosCardView = (CardView) view.findViewById(R.id.trendingVideosCardView);
            privateNewsCardView = (CardView) view.findViewById(R.id.privateNewsCardView);
            home_main_grid = (GridView) view.findViewById(R.id.home_main_grid);
            topAppGridView = (GridView) view.findViewById(R.id.topAppGridView);
            topVideosGridView = (GridView) view.findViewById(R.id.topVideosGridView);
            shoppingGridView = (GridView) view.findViewById(R.id.shoppingGridView);
            topGamesGridView = (GridView) view.findViewById(R.id.topGamesGridView);
            topAppRecycler = (RecyclerView) view.findViewById(R.id.topAppRecycler);
            topVideoRecycler = (RecyclerView) view.findViewById(R.id.topVideoRecycler);
            shoppingRecycler = (RecyclerView) view.findViewById(R.id.shoppingRecycler);
            privateNewsRecycler = (RecyclerView) view.findViewById(R.id.privateNewsRecycler);
            cardView = (CardView) view.findViewById(R.id.cardView);
            topNewsGridView = (GridView) view.findViewById(R.id.topNewsGridView);
            suggetionListView = (ListView) view.findViewById(R.id.suggetionList);
            browserSuggetionList = (ListView) view.findViewById(R.id.browserSuggetionList);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            recentSearchText = (TextView) view.findViewById(R.id.recentSearchText);
            customSearchText = (TextView) view.findViewById(R.id.customText);
            browserCustomText = (TextView) view.findViewById(R.id.browserCustomText);
            browserRecentSearchText = (TextView) view.findViewById(R.id.browserRecentSearchText);
            brow_dynamicSearchText = (TextView) view.findViewById(R.id.brow_dynamicSearchText);
            titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            dynamicSearchText = (TextView) view.findViewById(R.id.dynamicSearchText);
            // Row order English, Hindi, Bengali, Tamil is what the language dialog lists. The
            // stored Language index uses another order, 0 Hindi, 1 English, 2 Bengali, 3 Tamil, so
            // the dialog maps its first two rows crosswise when saving.
            languageTitle = new String[]{getActivity().getResources().getString(R.string.title_news_english), getActivity().getResources().getString(R.string.title_news_hindi), getActivity().getResources().getString(R.string.title_news_bengali), getActivity().getResources().getString(R.string.title_news_tamil)};

            // Six titles per language. The news grid click indexes one of these arrays and the
            // matching StaticArrays url array with the same position, so each pair must keep the
            // same length and order.
            hindiNewsTitleArray = new String[]{getActivity().getResources().getString(R.string.hindi_title_jagran), getActivity().getResources().getString(R.string.hindi_title_bhaskar), getActivity().getResources().getString(R.string.hindi_title_livehindustan), getActivity().getResources().getString(R.string.hindi_title_amarujala), getActivity().getResources().getString(R.string.hindi_title_navbharattimes), getActivity().getResources().getString(R.string.hindi_title_prabhatkhabar)};

            englishNewsTitleArray = new String[]{getActivity().getResources().getString(R.string.english_title_times_of_india), getActivity().getResources().getString(R.string.english_title_hindustan_times), getActivity().getResources().getString(R.string.english_title_indian_express), getActivity().getResources().getString(R.string.english_title_the_hindu), getActivity().getResources().getString(R.string.english_title_deccanchronicle), getActivity().getResources().getString(R.string.english_title_dna)};

            bengaliNewsTitleArray = new String[]{getActivity().getResources().getString(R.string.bengali_title_anand_bazar), getActivity().getResources().getString(R.string.bengali_title_bartaman_patrika), getActivity().getResources().getString(R.string.bengali_title_aajkaal), getActivity().getResources().getString(R.string.bengali_title_bhorer_kagoj), getActivity().getResources().getString(R.string.bengali_title_amader_shomoy), getActivity().getResources().getString(R.string.bengali_title_jugantor)};

            tamilNewsTitleArray = new String[]{getActivity().getResources().getString(R.string.tamil_title_Dinakaran), getActivity().getResources().getString(R.string.tamil_title_the_hindu), getActivity().getResources().getString(R.string.tamil_title_daily_thanthi), getActivity().getResources().getString(R.string.tamil_title_maalaimalar), getActivity().getResources().getString(R.string.tamil_title_tamil_murasu), getActivity().getResources().getString(R.string.tamil_title_tamil_guardian)};
            bookMarkLists = new ArrayList<>();
            historyLists = new ArrayList<>();
            homePopUpImg = (ImageView) view.findViewById(R.id.homePopUpImg);
            home_search_icon = (ImageView) view.findViewById(R.id.home_search_icon);
            mWebView = (MyCustomWebview) view.findViewById(R.id.webView);
            // Registers this fragment as the AdvancedWebView listener. The listener methods at the
            // end of the class are empty, so page events are handled by WebCont and the chrome
            // client instead.
            mWebView.setListener(getActivity(), this);
            dynamicSuggetionList = new ArrayList<>();

            // Runs before webChromeClient is built, so this first call sets a null chrome client;
            // onWebViewLoad sets the built one when a page is opened from the home layout.
            getAllSettingWebview();


            // These lists must exist before any cache read or network reply below, because
            // setImagesDataOnGrid and setDataOnHomeGrid clear or append to them without null
            // checks.
            managerModels = new ArrayList<>();
            suggestionList = new ArrayList<>();
            topAppImagesList = new ArrayList<>();
            topVideoImagesList = new ArrayList<>();
            shoppingImagesList = new ArrayList<>();
            mainResult = new ArrayList<>();
            shoppingResult = new ArrayList<>();
            // Read back from the popularUrlList file, so recent searches survive a new view; the
            // first time it is seeded from StaticArrays.popular_url and written below.
            try {
                popularUrlList = readDataFromCache();
            } catch (Exception e) {
                popularUrlList = new ArrayList<>(Arrays.asList(StaticArrays.popular_url));
            }
            // MyPrefrance holds every setting this class reads: language, engine index, card
            // visibility, cache flags, full screen, incognito, JavaScript and the download
            // counter.
            pref = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
            editor = pref.edit();
            // Only a missing or false isLanguageSelected opens the dialog;
            // showAlertDialogForLanguage stores true as soon as it opens, so the dialog appears on
            // first run only.
            isLanguageSelected = pref.getBoolean("isLanguageSelected", false);
            if (!isLanguageSelected) {
                showAlertDialogForLanguage();
            }
            search_position = pref.getInt("searchViaIconPosition", 0);
            home_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
            try {
                // Written back at once, so after a first run the seeded list exists on disk before
                // getSearchSuggetion tries to read it.
                saveDataInCache(popularUrlList);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Applies the stored hide flags to the news, apps, videos, games and shopping cards
            // before any data arrives.
            getCeardViewBooleanValue();
            getLanguageSelected();

            // Offline, neither the cached dynamic suggestions nor the default url are loaded, so a
            // restored tab stays on the home layout until the user acts.
            if (Utility.checkInternetConnection(getActivity())) {
                isDynamicDataLoad = pref.getBoolean("isDynamicDataLoad", false);
                try {
                    // Fills dynamicSuggetionList. A missing file is only printed and the list
                    // stays empty, so no dynamic suggestion row shows.
                    readDynamicSuggetionFromCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (defaultUrl != null && !defaultUrl.equals("") && defaultTitle != null && !defaultTitle.equals("")) {
                    // onWebViewLoad hides the home layout, which the intentString check below uses
                    // to decide how to load.
                    onWebViewLoad(defaultTitle, defaultUrl);
                }
            }
            // Once any image card has been filled, setImagesDataOnGrid stores isGridload true and
            // nothing in this class stores false, so every later view takes this cache branch and
            // sends no content requests.
            isGridload = pref.getBoolean("isGridload", false);
            if (isGridload) {
                try {
                    // Stores isCacheRefresh true before the cache reads; this class never reads
                    // that key itself.
                    editor.putBoolean("isCacheRefresh", true);
                    editor.commit();
                    // The main grid and tools reads throw on a missing file and share one try, so
                    // a failure there skips every read after it; getImagesDataFromCache catches
                    // its own read errors.
                    getMainGridDataFromCache();
                    getToolsDataFromCache();
                    getImagesDataFromCache(0);
                    getImagesDataFromCache(1);
                    getImagesDataFromCache(2);
                } catch (Exception ee) {
                    Log.e("Error====>", ee.toString());
                }
                try {
                    // News has its own try, so a missing or unreadable news file hides only the
                    // news card.
                    getPrivateNewsDataFromCache();
                } catch (Exception ee) {
                    ee.printStackTrace();
                    privateNewsCardView.setVisibility(View.GONE);
                }
            } else {
                // Network branch: each request runs asynchronously, writes its cache file and
                // fills its card when the reply arrives; failed requests leave the cards empty.
                getMainGridDynamicData();
                try {
                    getToolsData();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Types 0, 1 and 2 select the top apps, trending videos and shopping lists on the
                // server and in getImagesDynamicData.
                getImagesDynamicData(0);//for topApp
                getImagesDynamicData(1);//for topVideos
                getImagesDynamicData(2);//for shopping Item
                getPrivateNews();
            }
            // imm is first needed by hideSoftInput and loadUrlIfOnline, which only run from later
            // user actions, not from the loads queued above.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // With the home layout visible the full onWebViewLoad path runs, setting clients and
            // switching layouts; otherwise the page area is already active and only brow_Title and
            // the url change. javascript: urls are refused by isJavaScriptUrl.
            if (intentString != null && !intentString.equals("") && !isJavaScriptUrl(intentString) && Utility.checkInternetConnection(getActivity())) {
                try {
                    if (homeFragLayout.getVisibility() == View.VISIBLE) {
                        try {
                            onWebViewLoad("indian browser", intentString);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    } else {
                        try {
                            brow_Title = "indian browser";
                            mWebView.loadUrl(intentString);
                            homeFragLayout.setVisibility(View.GONE);
                            browserFragLayout.setVisibility(View.VISIBLE);

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // WebChromeClient reports progress from 0 to 100, so onProgressChanged can pass its
            // value to the bar unchanged.
            progressBar.setMax(100);
            // Page callbacks and history inserts go through this instance. It is created after the
            // first loads are queued, but their callbacks only run after onCreateView returns.
            recordsDatabase = new RecordsDatabase(getActivity());
            if (null != mainActivity) {
                defaultImage();
            }

            // Toggles the engine picker over the page: opening it hides the page area and the
            // suggestion list, closing it brings the page back.
            browser_search_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (brow_search_via_icon_layout.getVisibility() == View.VISIBLE) {
                        wvLayout.setVisibility(View.VISIBLE);
                        browserSuggetionLayout.setVisibility(View.GONE);
                        brow_search_via_icon_layout.setVisibility(View.GONE);
                    } else {
                        wvLayout.setVisibility(View.GONE);
                        browserSuggetionLayout.setVisibility(View.GONE);
                        brow_search_via_icon_layout.setVisibility(View.VISIBLE);
                    }

                }
            });
            // Home variant: opening the picker hides the upper home parts, text rows and result
            // list; tapping again hides the picker and shows the result list.
            home_search_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (search_via_icon_layout.getVisibility() == View.VISIBLE) {
                        search_via_icon_layout.setVisibility(View.GONE);
                        searchListLayout.setVisibility(View.VISIBLE);
                    } else {
                        upperLayout.setVisibility(View.GONE);
                        homeLLayout.setVisibility(View.GONE);
                        home_search_icon.setVisibility(View.VISIBLE);
                        textLyout.setVisibility(View.GONE);
                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);
                        searchListLayout.setVisibility(View.GONE);
                        search_via_icon_layout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Setting empty text also runs the TextWatcher, whose empty-text branch hides the
            // extra suggestion rows, while getSearchSuggetion sends nothing for empty input.
            clearTextImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchViewText.setText("");
                    isSuggestionShow = false;
                }
            });
            // Tapping the page title turns the bar into the editable search box with history rows
            // underneath.
            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSuggetion();
                }
            });
            // Enter on the home url box uses the text as both title and url; returning false lets
            // the editor run its default action as well.
            mFocusEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    myTitle = mFocusEditText.getText().toString();
                    onFilterUrl(myTitle, myTitle);
                    return false;
                }
            });
            // Runs on both gaining and losing focus. isTextChange true keeps onWebViewLoadFinished
            // from hiding the box while the user types.
            searchViewText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    isTextChange = true;
                    getSuggetion();
                }
            });
            // Enter in the browser box toasts the text, then loads it; isTextChange false lets the
            // finished page bring back the title view.
            searchViewText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    isTextChange = false;
                    String myTitle = searchViewText.getText().toString();
                    Toast.makeText(getActivity(), myTitle, Toast.LENGTH_SHORT).show();
                    onFilterUrl(myTitle, myTitle);
                    return false;
                }
            });

            homePopUpImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHomeMenu();
                }
            });

            searchViewText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Before any edit, the suggestion area takes the place of either the engine
                    // picker or the page area.
                    if (brow_search_via_icon_layout.getVisibility() == View.VISIBLE) {
                        brow_search_via_icon_layout.setVisibility(View.GONE);
                        browserSuggetionLayout.setVisibility(View.VISIBLE);

                    } else {
                        wvLayout.setVisibility(View.GONE);
                        browserSuggetionLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Each keystroke sends a suggestion request for the browser lists (listType
                    // 1). Replies are independent, so whichever arrives last sets the list.
                    getSearchSuggetion("" + charSequence, 1);
                    browserCustomText.setText(charSequence + ".com");
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (searchViewText.getText().toString().isEmpty()) {
                        browserRecentSearchLayout.setVisibility(View.GONE);
                        browserTextLyout.setVisibility(View.GONE);
                        brow_dynamicSearchLayout.setVisibility(View.GONE);
                    }
                }
            });
            mFocusEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Any edit in the home box shows the result list, even if search mode was not
                    // yet on.
                    searchListLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (search_via_icon_layout.getVisibility() == View.VISIBLE) {
                        search_via_icon_layout.setVisibility(View.GONE);
                    }
                    // Home variant of the browser watcher: requests fill the home lists (listType
                    // 0) and the custom row offers the text plus .com.
                    getSearchSuggetion("" + charSequence, 0);
                    customSearchText.setText(charSequence + ".com");
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mFocusEditText.getText().toString().isEmpty()) {
                        textLyout.setVisibility(View.GONE);
                        recentSearchLayout.setVisibility(View.GONE);
                        dynamicSearchLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Rows come from suggestionList or historyLists depending on isSuggestionShow, so that
            // flag has to match the adapter currently set on the list.
            browserSuggetionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Clearing the title first means WebCont shows brow_Title, set by the coming
                    // load, rather than the old page's title.
                    titleTextView.setText("");
                    if (isSuggestionShow) {
                        if (suggestionList != null && suggestionList.size() > 0) {
                            isTextChange = false;
                            searchViewText.setText(suggestionList.get(position).toString());
                            String title = suggestionList.get(position).toString();
                            searchViewText.clearFocus();
                            onFilterUrl(title, title);
                        }
                    } else {
                        if (historyLists.size() > 0 && historyLists != null) {
                            isTextChange = false;
                            onFilterUrl(historyLists.get(position).getTitle(), historyLists.get(position).getUrl());
                            searchViewText.clearFocus();
                        }

                    }
                }
            });
            // Same as the browser list click but fills the home url box; every step sits in a try,
            // so a bad position only prints.
            suggetionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    titleTextView.setText("");
                    if (isSuggestionShow) {
                        try {
                            if (suggestionList != null && suggestionList.size() > 0) {
                                try {
                                    mFocusEditText.setText(suggestionList.get(position).toString());
                                    String title = suggestionList.get(position).toString();
                                    onFilterUrl(title, title);
                                    searchViewText.clearFocus();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    } else {
                        if (historyLists.size() > 0 && historyLists != null) {
                            try {
                                isTextChange = false;
                                onFilterUrl(historyLists.get(position).getTitle(), historyLists.get(position).getUrl());
                                searchViewText.clearFocus();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }

                    }
                }

            });
            // Gaining focus switches the home screen to search mode and lists history; the return
            // skips the restore code below, which runs on focus loss or when the search setup
            // throws.
            mFocusEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            upperLayout.setVisibility(View.GONE);
                            homeLLayout.setVisibility(View.GONE);
                            cardsLinearLayout.setVisibility(View.GONE);
                            home_search_icon.setVisibility(View.VISIBLE);
                            searchListLayout.setVisibility(View.VISIBLE);
                            textLyout.setVisibility(View.GONE);
                            recentSearchLayout.setVisibility(View.GONE);
                            dynamicSearchLayout.setVisibility(View.GONE);
                            hiddenCardViewLayout.setVisibility(View.GONE);
                            ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).setMargins(0, 0, 0, 0);
                            cardView.requestLayout();
                            getHistoryData(0);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    home_search_icon.setVisibility(View.GONE);
                    upperLayout.setVisibility(View.VISIBLE);
                    homeLLayout.setVisibility(View.VISIBLE);
                    cardsLinearLayout.setVisibility(View.VISIBLE);
                    searchListLayout.setVisibility(View.GONE);
                    textLyout.setVisibility(View.GONE);
                    recentSearchLayout.setVisibility(View.GONE);
                    dynamicSearchLayout.setVisibility(View.GONE);
                    search_via_icon_layout.setVisibility(View.GONE);
                    hiddenCardViewLayout.setVisibility(View.VISIBLE);
                    ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).setMargins(15, 0, 15, 0);
                    cardView.requestLayout();
                }
            });

            // View.setOnScrollChangeListener exists only from API 23, so on older devices
            // scrolling the home screen does not collapse the menus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            if (mainActivity.addtabLLayout.getVisibility() == View.VISIBLE) {
                                try {
                                    mainActivity.addtabLLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_down));
                                    mainActivity.addtabLLayout.setVisibility(View.GONE);
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (mainActivity.dimRelativeLayout.getVisibility() == View.VISIBLE) {
                                try {
                                    mainActivity.hideBottomMenuBar();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // In full-screen mode a home scroll hides the bottom bar and shows the
                            // restore button.
                            if (pref.getBoolean("isFullScreen", false)) {
                                try {
                                    mainActivity.hideLayoutImg.setVisibility(View.VISIBLE);
                                    mainActivity.bottomBar.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }


            // Both dynamic texts open the dTitle and dUrl pair stored by the last matching
            // getSearchSuggetion reply.
            brow_dynamicSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    onFilterUrl(dTitle, dUrl);
                    searchViewText.clearFocus();
                }
            });

            dynamicSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    onFilterUrl(dTitle, dUrl);
                    searchViewText.clearFocus();
                }
            });
            // Recent and custom texts load their own text and append it to popularUrlList, which
            // is rewritten in full each time; duplicates are kept.
            recentSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String title = recentSearchText.getText().toString();
                    onFilterUrl(title, title);
                    searchViewText.clearFocus();
                    popularUrlList.add(title);
                    try {
                        saveDataInCache(popularUrlList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            browserRecentSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String title = browserRecentSearchText.getText().toString();
                    onFilterUrl(title, title);
                    searchViewText.clearFocus();
                    popularUrlList.add(title);
                    try {
                        saveDataInCache(popularUrlList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            customSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String title = customSearchText.getText().toString();
                    onFilterUrl(title, title);
                    searchViewText.clearFocus();
                    popularUrlList.add(title);
                    try {
                        saveDataInCache(popularUrlList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            browserCustomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTextChange = false;
                    titleTextView.setText("");
                    String title = browserCustomText.getText().toString();
                    urlFilter(title, title);
                    searchViewText.clearFocus();
                    popularUrlList.add(title);
                    try {
                        saveDataInCache(popularUrlList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            topNewsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The Language index selects the title and url arrays, and the grid position
                    // indexes both; a value outside 0 to 3 ignores the tap.
                    int language = pref.getInt("Language", 0);
                    if (language == 0) {
                        onFilterUrl(hindiNewsTitleArray[position], StaticArrays.hindiNewsUrl[position]);
                    } else if (language == 1) {
                        onFilterUrl(englishNewsTitleArray[position], StaticArrays.englishNewsUrl[position]);
                    } else if (language == 2) {
                        onFilterUrl(bengaliNewsTitleArray[position], StaticArrays.bengalihNewsUrl[position]);
                    } else if (language == 3) {
                        onFilterUrl(tamilNewsTitleArray[position], StaticArrays.tamilhNewsUrl[position]);
                    }
                }
            });
            reloadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.reload();
                }
            });

            mWebView.setScrollViewCallbacks(new MyCustomWebviewScrollCallback() {
                @Override
                public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

                }

                @Override
                public void onDownMotionEvent() {

                }

                @Override
                public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                    if (mainActivity.dimRelativeLayout.getVisibility() == View.VISIBLE) {
                        mainActivity.hideBottomMenuBar();
                    }
                    if (mainActivity.addtabLLayout.getVisibility() == View.VISIBLE) {
                        mainActivity.addtabLLayout.setVisibility(View.GONE);
                    }
                    // Swiping up hides the search bar and bottom bar, and in full-screen mode
                    // shows the restore button; swiping down restores them only outside full
                    // screen.
                    if (scrollState == ScrollState.UP) {
                        searchBarLayout.setVisibility(View.GONE);
                        mainActivity.bottomBar.setVisibility(View.GONE);
                        if (pref.getBoolean("isFullScreen", false)) {
                            mainActivity.hideLayoutImg.setVisibility(View.VISIBLE);
                        }
                    } else if (scrollState == ScrollState.DOWN) {
                        if (!pref.getBoolean("isFullScreen", false)) {
                            visibleHiddenLayout();
                        }
                    }
                }
            });
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
                    // The dialog shows the guessed file name. On confirm the mime type is looked
                    // up from the url's extension rather than taken from the server's mimetype,
                    // which only fed the name guess.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle(R.string.dialog_title_download);
                    builder.setMessage(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    builder.setPositiveButton(R.string.dialog_button_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadStart(url, contentDisposition, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(String.valueOf(url))));
                        }
                    });
                    builder.setNegativeButton(R.string.dialog_button_negative, null);
                    builder.create().show();
                }
            });
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onLongClick(View v) {
                    result = mWebView.getHitTestResult();
                    // Plain images get the image dialog; links and linked images get the link
                    // dialog. Both need the extra to start with http, so other schemes show no
                    // dialog.
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        try {
                            if (result.getExtra().startsWith("http")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View dialoglayout = inflater.inflate(R.layout.image_download_popup, null);
                                final TextView saveImageTxt = (TextView) dialoglayout.findViewById(R.id.saveImage);
                                final TextView openInNewTabTxt = (TextView) dialoglayout.findViewById(R.id.imageInNewTab);
                                final TextView addToBookMarkTxt = (TextView) dialoglayout.findViewById(R.id.addImageToBookmark);
                                final TextView shareTxt = (TextView) dialoglayout.findViewById(R.id.share);
                                TextView openImageInBackGround = (TextView) dialoglayout.findViewById(R.id.openinBackground);

                                builder.setView(dialoglayout);
                                final AlertDialog dialog = builder.create();
                                saveImageTxt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A malformed extra leaves url null, so nothing downloads,
                                        // but the dialog still closes.
                                        URL url = null;
                                        try {
                                            url = new URL(result.getExtra());
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        }
                                        if (url != null) {
                                            try {
                                                String extension = MimeTypeMap.getFileExtensionFromUrl(String.valueOf(url));
                                                // Example: an image path ending without a dot has no
                                                // extension, so jpg is used and MimeTypeMap returns
                                                // image/jpeg.
                                                if (extension == null || extension.equals("")) {
                                                    extension = "jpg";
                                                }
                                                downloadStart(String.valueOf(url), String.valueOf(url), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                                            } catch (Exception ee) {
                                                ee.printStackTrace();
                                            }

                                        }
                                        dialog.dismiss();
                                    }
                                });

                                openInNewTabTxt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String newTabUrl = result.getExtra();
                                        mainActivity.onAddTab(newTabUrl);
                                        dialog.dismiss();
                                    }
                                });

                                addToBookMarkTxt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Stored as a bookmark with the url as both title and url.
                                        onAddBookmarks(result.getExtra(), result.getExtra());
                                        Toast.makeText(getActivity(), result.getExtra() + "added on Home Page", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });

                                shareTxt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String shareUrl = result.getExtra();
                                        Intent i = new Intent(Intent.ACTION_SEND);

                                        i.setType("text/plain");
                                        i.putExtra(Intent.EXTRA_SUBJECT, "Web Browser");
                                        i.putExtra(Intent.EXTRA_TEXT, shareUrl);
                                        startActivity(Intent.createChooser(i, "Share via"));
                                        dialog.dismiss();
                                    }
                                });

                                openImageInBackGround.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // isInBackGround is raised only around this onAddTab call,
                                        // so MainActivity sees it while adding just this tab.
                                        mainActivity.isInBackGround = true;
                                        String newTabUrl = result.getExtra();
                                        mainActivity.onAddTab(newTabUrl);
                                        dialog.dismiss();
                                        mainActivity.isInBackGround = false;
                                    }
                                });

                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        if (result.getExtra().startsWith("http")) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View dialoglayout = inflater.inflate(R.layout.longclick_popup, null);
                                final TextView openInNewTabTxt = (TextView) dialoglayout.findViewById(R.id.openinNewTab);
                                final TextView newTabTxt = (TextView) dialoglayout.findViewById(R.id.newTab);
                                final TextView addToBookMarkTxt = (TextView) dialoglayout.findViewById(R.id.addUrltoBookMark);
                                final TextView shareTxt = (TextView) dialoglayout.findViewById(R.id.share_link);
                                TextView openLinkInBackground = (TextView) dialoglayout.findViewById(R.id.openLinkInBackground);

                                builder.setView(dialoglayout);
                                final AlertDialog dialog = builder.create();
                                openInNewTabTxt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String newTabUrl = result.getExtra();
                                        mainActivity.onAddTab(newTabUrl);
                                        dialog.dismiss();
                                    }
                                });

                                newTabTxt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // New Tab ignores the pressed link and opens an empty tab.
                                        mainActivity.onAddTab("");
                                        dialog.dismiss();
                                    }
                                });

                                addToBookMarkTxt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onAddBookmarks(result.getExtra(), result.getExtra());
                                        Toast.makeText(getActivity(), result.getExtra() + "added on Home Page", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });

                                shareTxt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(Intent.ACTION_SEND);

                                        i.setType("text/plain");
                                        i.putExtra(Intent.EXTRA_SUBJECT, "Share Link");
                                        i.putExtra(Intent.EXTRA_TEXT, result.getExtra());
                                        startActivity(Intent.createChooser(i, "Share via"));
                                        dialog.dismiss();
                                    }
                                });

                                openLinkInBackground.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mainActivity.isInBackGround = true;
                                        String newTabUrl = result.getExtra();
                                        mainActivity.onAddTab(newTabUrl);
                                        mainActivity.isInBackGround = false;
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Returning false leaves the long press unconsumed, so the WebView's own
                    // handling still runs after any dialog opens.
                    return false;
                }
            });
            View wvFrameLayout = view.findViewById(R.id.wvLayout);

            ViewGroup videoLayout = (ViewGroup) view.findViewById(R.id.videoLayout);
            if (null != mainActivity) {
                try {


                    webChromeClient = new VideoEnabledWebChromeClient(searchBarLayout, mainActivity.bottomBar, wvFrameLayout, videoLayout, progressBar, mWebView) {
                        @Override
                        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                            // Popups get a fresh WebView whose only setting is overview mode;
                            // passing it through WebViewTransport and sending resultMsg completes
                            // the window request, and true tells the WebView a window was created.
                            WebView childWebView = new WebView(getActivity());
                            WebSettings webSettings = childWebView.getSettings();
                            webSettings.setLoadWithOverviewMode(true);
                            childWebView.setWebViewClient(new NewWindowClient());
                            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                            transport.setWebView(childWebView);
                            resultMsg.sendToTarget();
                            return true;
                        }

                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            progressBar.setProgress(newProgress);
                        }

                        class NewWindowClient extends WebViewClient {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                counter = 0;
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                // counter is bumped before MainActivity is told and reset on
                                // finish, so a child window starting two pages before finishing
                                // reports 1 and then 2.
                                counter++;
                                mainActivity.onNewWindowOpen(url, counter);
                            }
                        }
                    };
                    webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                        @Override
                        public void toggledFullscreen(boolean fullscreen) {
                            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                            if (fullscreen) {
                                try {
                                    // Full screen also keeps the screen on while video plays; both
                                    // flags are cleared again below.
                                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                    getActivity().getWindow().setAttributes(attrs);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                        try {
                                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The return skips the restore code, which runs when leaving
                                    // full screen or when setting the flags threw.
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            attrs = getActivity().getWindow().getAttributes();
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getActivity().getWindow().setAttributes(attrs);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                try {
                                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            google_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Home engine buttons store indexes 0 to 9 and update the home icon; the brow_
                    // buttons below store the same indexes and update the browser icon.
                    setSearchViaPrefrence(0, true);
                }
            });
            yahoo_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(1, true);
                }
            });
            bing_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(2, true);
                }
            });
            wikipedia_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(3, true);
                }
            });
            youtube_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(4, true);
                }
            });
            torrent_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(5, true);
                }
            });
            amazon_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(6, true);
                }
            });
            flipkart_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(7, true);
                }
            });
            ebay_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(8, true);
                }
            });
            playstore_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(9, true);
                }
            });
            brow_google_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(0, false);
                }
            });
            brow_yahoo_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(1, false);
                }
            });
            brow_bing_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(2, false);
                }
            });
            brow_wikipedia_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(3, false);
                }
            });
            brow_youtube_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(4, false);
                }
            });
            brow_torrent_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(5, false);
                }
            });
            brow_amazon_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(6, false);
                }
            });
            brow_flipkart_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(7, false);
                }
            });
            brow_ebay_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(8, false);
                }
            });
            brow_playstore_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchViaPrefrence(9, false);
                }
            });

            changeLangIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialogForLanguage();
                }
            });

            hiddenCardViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the screen where the hidden cards can be managed; their flags are read
                    // back by getCeardViewBooleanValue on the next view.
                    startActivity(new Intent(getActivity(), CardViewHiddenPage.class));
                }
            });

        }
        return view;
    }

    // Entry point for typed or picked input. Only a null url is refused with a toast; an empty
    // string goes on to urlFilter, which ends with the engine's url and nothing appended.
    public void onFilterUrl(String title, String url) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (null != url) {
                try {
                    urlFilter(title, url);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            } else {
                try {
                    Toast.makeText(getActivity(), "Please Enter Address or URL", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        }
    }


    // Called when this tab becomes current. The engine index preference is shared by all tabs, so
    // the icon on whichever bar is visible is refreshed from it.
    public void onTabChange() {
        search_position = pref.getInt("searchViaIconPosition", 0);
        if (homeFragLayout.getVisibility() == View.VISIBLE) {
            try {
                home_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                browser_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Starts a page from the home layout: about:blank is queued first with toHide false, so
    // WebCont treats that first blank finish as a session start and only a later one returns home.
    // It then sets WebCont and the chrome client, switches to the page area, shows the engine
    // icon, closes the tab strip and result list, and updates the buttons.
    public void onWebViewLoad(String title, String url) {
        brow_Title = title;
        mWebView.loadUrl("about:blank");
        toHide = false;
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebCont());
        mWebView.setWebChromeClient(webChromeClient);
        if (mainActivity.dimRelativeLayout.getVisibility() == View.VISIBLE) {
            try {
                mainActivity.hideBottomMenuBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        homeFragLayout.setVisibility(View.GONE);
        browserFragLayout.setVisibility(View.VISIBLE);
        search_position = pref.getInt("searchViaIconPosition", 0);
        browser_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
        if (mainActivity.addtabLLayout.getVisibility() == View.VISIBLE) {
            mainActivity.addtabLLayout.setVisibility(View.GONE);
        }
        if (searchListLayout.getVisibility() == View.VISIBLE) {
            searchListLayout.setVisibility(View.GONE);
        }
        mFocusEditText.clearFocus();
        buttonOnOffValidation();
    }

    // Lists the four languages; a tap stores the Language index, rebuilds the news grid through
    // getLanguageSelected and closes the dialog.
    @SuppressLint("ResourceType")
    public void showAlertDialogForLanguage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialoglayout = inflater.inflate(R.layout.language_select_dialog, null);
        languageListView = (ListView) dialoglayout.findViewById(R.id.languageListView);
        ArrayAdapter arrayAdapter;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_expandable_list_item_1, android.R.id.text1, languageTitle);
        } else {
            arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, languageTitle);
        }
        languageListView.setAdapter(arrayAdapter);
        builder.setView(dialoglayout);
        final AlertDialog dialog = builder.create();

        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is English and stores 1, row 1 is Hindi and stores 0; rows 2 and 3 store
                // their own position.
                if (position == 0) {
                    editor.putInt("Language", 1);
                    editor.commit();
                    getLanguageSelected();
                    dialog.dismiss();
                } else if (position == 1) {
                    editor.putInt("Language", 0);
                    editor.commit();
                    getLanguageSelected();
                    dialog.dismiss();
                } else if (position == 2) {
                    editor.putInt("Language", 2);
                    editor.commit();
                    getLanguageSelected();
                    dialog.dismiss();
                } else if (position == 3) {
                    editor.putInt("Language", 3);
                    editor.commit();
                    getLanguageSelected();
                    dialog.dismiss();
                }
            }
        });
        // Stored before the dialog shows, so closing it without a choice also counts as chosen;
        // Language then keeps its default 0, Hindi.
        editor.putBoolean("isLanguageSelected", true);
        editor.commit();
        dialog.show();
    }


    // Renames on a name clash, adds a DownloadFileAsynkTask to the shared AsyncTaskSinghalton and
    // starts it on the thread pool, so several downloads can run at once. The snackbar shows when
    // the download starts, not when it ends.
    public void startAsynkTask(String fileName, String url, String downloadPath) {
        File file = new File(downloadPath + fileName);
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        // Example: photo.jpg exists and isExitFileNo holds 2, so the name becomes photo-3.jpg and
        // 3 is stored; the counter serves every file, so a later clash on another name gets 4. A
        // name without a dot makes substring throw, which is caught and keeps the name.
        if (file.exists()) {
            try {
                fileIndex = pref.getInt("isExitFileNo", 0);
                fileName = fileName.substring(0, fileName.lastIndexOf(".")) + "-" + ++fileIndex + "." + fileExtension;
                editor.putInt("isExitFileNo", fileIndex);
                editor.commit();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        DownloadFileAsynkTask downloadFileAsynkTask = new DownloadFileAsynkTask(getActivity(), false);
        AsyncTaskSinghalton.getInstance().addAsyncTask(downloadFileAsynkTask);
        downloadFileAsynkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, fileName);
        Snackbar snackbar = Snackbar
                .make(view, fileName + " file saved", 6000)
                .setAction("Open", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), DownloadDetails.class));
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    // Scheme test that ignores case and outer spaces: " JavaScript:x" trims to a javascript scheme
    // and returns true, while a url with no scheme gives null and false.
    private static boolean isJavaScriptUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme != null && scheme.trim().equalsIgnoreCase("javascript");
    }

    public void switchToHistory() {
        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        // HistoryActivity receives value 1 as its only extra.
        intent.putExtra("value", 1);
        startActivity(intent);
    }

    // Turns typed text or a picked suggestion into a url and loads it through
    // loadUrlIfOnline. Offline, it only swaps in the no-connection layout and loads
    // nothing.
    public void urlFilter(String title, String url) {
        if (!Utility.checkInternetConnection(getActivity())) {
            try {
                netConnectoinLayout.setVisibility(View.VISIBLE);
                homeRootLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("market")) {
                try {
                    String extention = "";
                    int i = url.lastIndexOf('.');
                    if (i > 0) {
                        try {
                            extention = url.substring(i + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (extention.equals("com") || extention.equals("in") || extention.equals("org") || extention.equals("edu") || extention.equals("net") || extention.equals("nic") || extention.equals("ac") || extention.equals("uk") || extention.equals("gov") || extention.equals("wiki") || extention.equals("us") || extention.equals("biz") || extention.equals("info") || extention.equals("ca")) {
                        try {
                            if (!url.startsWith("www.") && url.startsWith("http")) {
                                try {
                                    url = "www." + url;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (url.startsWith("http")) {
                                try {
                                    loadUrlIfOnline(title, url);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    loadUrlIfOnline(title, "http://" + url);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Fallback for plain text: the encoded input is appended to the selected
                    // engine's url prefix. search_position must be a valid index into
                    // search_source_url.
                    search_position = pref.getInt("searchViaIconPosition", 0);
                    // Example: the text a b is encoded as a%20b before being appended to the
                    // engine's prefix.
                    loadUrlIfOnline(title, StaticArrays.search_source_url[search_position] + Uri.encode(url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    loadUrlIfOnline(title, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void hideSoftInput(View editText) {
        // Clearing focus first also stops the focus listeners from keeping search mode open.
        editText.clearFocus();
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showHomeMenu() {
        if (homeFragLayout.getVisibility() == View.VISIBLE) {
            try {
                popup = new PopupMenu(getActivity(), homePopUpImg);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_home_popup, popup.getMenu());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener and show run even when the home layout is hidden, on whatever menu an
        // earlier call built.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_clearTab:

                        try {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Remove All Tabs");
                            builder.setMessage("Are you sure to delete your all Tab ?");
                            builder.setPositiveButton("OK", new ClearTabsConfirmListener());
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.setCancelable(true);
                                }
                            });

                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.action_history:
                        try {
                            switchToHistory();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.action_rate_us:

                        try {
                            // The market: scheme opens a store app when one is installed;
                            // otherwise ActivityNotFoundException sends the same package id to the
                            // web store page.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                        }
                        Toast.makeText(getActivity(), "please wait...", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.action_share:
                        try {
                            // Shares the store link for this package followed by two string
                            // resources, separated by blank lines.
                            String shareText = "https://play.google.com/store/apps/details?id=com.velvebex.indianbrowser\n\n" + getActivity().getResources().getString(R.string.string_install_share) + "\n\n" + getActivity().getResources().getString(R.string.string_with_share);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download this Light Weight and Fast Browser");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.action_exit:
                        try {
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return true;
            }

            // The TAB table and the in-memory list are emptied before onAddTab creates the blank
            // replacement, so the new tab is the only one left when getTabCountText updates the
            // count.
            class ClearTabsConfirmListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    recordsDatabase.clearTable("TAB");
                    mainActivity.tabsArrayList.clear();
                    mainActivity.tabListRecyclerAdapter.notifyDataSetChanged();
                    MainActivity.myBar.removeAllTabs();
                    mainActivity.onAddTab("");
                    mainActivity.getTabCountText();
                }
            }
        });
        popup.show();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onAddBookmarks(String title, String url) {
        // Rows go to the BOOKMARK table of the shared RecordsDatabase.
        recordsDatabase.insertData(title, url, "BOOKMARK");
    }

    // Loads a stored url without writing history. Offline it returns at once; from home it goes
    // through onWebViewLoad, and when that throws or the page area already shows, the WebView
    // loads it directly. Uri.parse then String.valueOf gives back the url as text.
    public void loadPrefrenceString(String title, String url) {

        if (!Utility.checkInternetConnection(getActivity())) {
            return;
        }
        if (homeFragLayout.getVisibility() == View.VISIBLE) {
            try {
                onWebViewLoad(title, String.valueOf(Uri.parse(url)));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        brow_Title = title;
        mWebView.loadUrl(String.valueOf(Uri.parse(url)));
    }

    // Reloads every HISTORY row into historyLists and shows them in the home list (type 0) or
    // browser list (type 1). With no history it requests suggestions for "g" instead, for
    // whichever layout is visible, and isSuggestionShow becomes true only when that reply arrives.
    private void getHistoryData(int type) {
        isSuggestionShow = false;
        cursor = recordsDatabase.getAllData("HISTORY");
        if (historyLists.size() > 0) {
            try {
                historyLists.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cursor.moveToFirst()) {
            try {
                do {
                    historyLists.add(new HistoryModel(cursor.getString(cursor.getColumnIndex("TITLE")), cursor.getString(cursor.getColumnIndex("URL")), cursor.getInt(cursor.getColumnIndex("id"))));
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closed on every path after reading, including when moveToFirst finds no rows.
        cursor.close();
        if (historyLists.size() > 0) {
            try {
                historyAdapter = new HistoryAdapter(getActivity(), historyLists);
                if (type == 0) {
                    try {
                        suggetionListView.setAdapter(historyAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        browserSuggetionList.setAdapter(historyAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (homeFragLayout.getVisibility() == View.VISIBLE) {
                try {
                    getSearchSuggetion("g", 0);
                    customSearchText.setText("g" + ".com");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    getSearchSuggetion("g", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Reads one serialized image list, 0 appDataLists, 1 videosDataList, 2 shoppingDataLists, the
    // files getImagesDynamicData writes, and shows it. Read errors are printed and leave the card
    // as it was; any other position reads nothing.
    private void getImagesDataFromCache(int position) throws IOException, ClassNotFoundException {
        ObjectInputStream ois;
        FileInputStream fis = null;
        if (position == 0) {
            try {
                fis = getActivity().openFileInput("appDataLists");
                ois = new ObjectInputStream(fis);
                topAppImgesDataLists = (ArrayList<AVSResults>) ois.readObject();
                setImagesDataOnGrid(topAppImgesDataLists, 0);
            } catch (IOException e) {
                e.printStackTrace();
                ois = null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                ois = null;
            }
        } else if (position == 1) {
            try {
                ois = new ObjectInputStream(getActivity().openFileInput("videosDataList"));
                topVideoImgesDataLists = (ArrayList<AVSResults>) ois.readObject();
                setImagesDataOnGrid(topVideoImgesDataLists, 1);
            } catch (IOException e) {
                e.printStackTrace();
                ois = null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                ois = null;
            }
        } else if (position == 2) {
            try {
                ois = new ObjectInputStream(getActivity().openFileInput("shoppingDataLists"));
                shoppingImgesDataLists = (ArrayList<AVSResults>) ois.readObject();
                setImagesDataOnGrid(shoppingImgesDataLists, 2);
            } catch (IOException e) {
                e.printStackTrace();
                ois = null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                ois = null;
            }
        } else {
            ois = null;
        }

        // Only case 0 keeps fis; the other cases close through ois, and closing an
        // ObjectInputStream also closes the stream it wraps.
        if (fis != null) {
            fis.close();
        }
        if (ois != null) {
            ois.close();
        }
    }

    // Builds the news grid for the stored Language: 0 Hindi, 1 English, 2 Bengali, 3 Tamil. Any
    // other value keeps the previous adapter, which is null on a fresh view.
    private void getLanguageSelected() {
        int language = pref.getInt("Language", 0);
        if (language == 0) {
            try {
                newsGridAdapter = new NewsGridAdapter(getActivity(), StaticArrays.newsicon, hindiNewsTitleArray, StaticArrays.hindiNewsUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (language == 1) {
            try {
                newsGridAdapter = new NewsGridAdapter(getActivity(), StaticArrays.newsicon, englishNewsTitleArray, StaticArrays.englishNewsUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (language == 2) {
            try {
                newsGridAdapter = new NewsGridAdapter(getActivity(), StaticArrays.newsicon, bengaliNewsTitleArray, StaticArrays.bengalihNewsUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (language == 3) {
            try {
                newsGridAdapter = new NewsGridAdapter(getActivity(), StaticArrays.newsicon, tamilNewsTitleArray, StaticArrays.tamilhNewsUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        topNewsGridView.setAdapter(newsGridAdapter);
    }


    // Throws on a missing file, which onCreateView catches. It appends to mainResult and
    // shoppingResult without clearing them, which works because onCreateView has just created both
    // lists empty.
    private void getMainGridDataFromCache() throws IOException, ClassNotFoundException {
        FileInputStream fis = getActivity().openFileInput("mainGridImageList");
        ObjectInputStream ois = new ObjectInputStream(fis);
        homeMainGridResultses = (ArrayList<HomeMainGridResults>) ois.readObject();
        setDataOnHomeGrid(homeMainGridResultses);
        fis.close();
        ois.close();
    }

    // Switches the browser bar to edit mode: title and reload give way to the search box and clear
    // button, and the page area to the suggestion area that getHistoryData(1) fills. If the box
    // was not focused, requestFocus fires its focus listener, which runs this method once more;
    // the second requestFocus changes nothing.
    private void getSuggetion() {
        brow_dynamicSearchLayout.setVisibility(View.GONE);
        browserRecentSearchLayout.setVisibility(View.GONE);
        browserTextLyout.setVisibility(View.GONE);


        titleTextView.setVisibility(View.GONE);
        reloadImg.setVisibility(View.GONE);
        searchViewText.setVisibility(View.VISIBLE);
        clearTextImage.setVisibility(View.VISIBLE);
        browserSuggetionLayout.setVisibility(View.VISIBLE);
        wvLayout.setVisibility(View.GONE);
        getHistoryData(1);
        searchViewText.setSelectAllOnFocus(true);
        searchViewText.setFocusable(true);
        searchViewText.setFocusableInTouchMode(true);
        searchViewText.requestFocus();
        imm.showSoftInput(searchViewText, InputMethodManager.SHOW_IMPLICIT);
        browser_search_icon.setVisibility(View.VISIBLE);
    }

    // Same pattern as the main grid read; a missing toolsDataLists file throws to onCreateView.
    private void getToolsDataFromCache() throws IOException, ClassNotFoundException {

        FileInputStream fis = getActivity().openFileInput("toolsDataLists");
        ObjectInputStream ois = new ObjectInputStream(fis);
        toolsModelResults = (ArrayList<ToolsResults>) ois.readObject();
        setToolsDataOnGrid(toolsModelResults);
        fis.close();
        ois.close();
    }

    // Called from WebCont.onPageFinished with the page title and original url. Store links open in
    // another app, the current tab row gets the title and url, the progress bar hides, the buttons
    // update, and a title other than about:blank becomes brow_Title and the bar text.
    private void onWebViewLoadFinished(String title, String url) {
        if (url != null && !url.equals("") && (url.startsWith("https://play") || url.startsWith("market://details?"))) {
            try {
                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                playIntent.setData(Uri.parse(url));
                startActivity(playIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The row is chosen by MainActivity.selectedTabId, which is static and so shared by every
        // tab fragment.
        recordsDatabase.updateTab(title, url, MainActivity.selectedTabId);
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(100);
        this.webviewTitle = title;
        this.webviewUrl = url;
        buttonOnOffValidation();
        if (webviewTitle != null && !webviewTitle.equals("about:blank")) {
            try {
                brow_Title = webviewTitle;
                titleTextView.setText(webviewTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // While the user is editing, isTextChange is true and the box stays; otherwise the bar
        // goes back to showing title and reload.
        if (!isTextChange) {
            try {
                searchViewText.setVisibility(View.GONE);
                clearTextImage.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                reloadImg.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Deserializes the popularUrlList file. A missing file throws, and onCreateView answers that
    // by seeding the list from StaticArrays.
    private ArrayList<String> readDataFromCache() throws IOException, ClassNotFoundException {
        ArrayList<String> lists = new ArrayList<>();
        FileInputStream fis = getActivity().openFileInput("popularUrlList");
        ObjectInputStream ois = new ObjectInputStream(fis);
        lists = (ArrayList<String>) ois.readObject();
        fis.close();
        ois.close();
        return lists;
    }

    // Sets dynamicSuggetionList as well as returning it, so the caller can ignore the return
    // value.
    private ArrayList<DynamicResults> readDynamicSuggetionFromCache() throws IOException, ClassNotFoundException {
        FileInputStream fis = getActivity().openFileInput("dynamicSuggetion");
        ObjectInputStream ois = new ObjectInputStream(fis);
        dynamicSuggetionList = (ArrayList<DynamicResults>) ois.readObject();
        fis.close();
        ois.close();
        return dynamicSuggetionList;
    }

    private void saveDataInCache(ArrayList<String> lists) throws IOException {
        saveResultsInCache("popularUrlList", lists);
    }

    // Rewrites one cache file in full with the given list, as its reader reads it back.
    private void saveResultsInCache(String fileName, ArrayList<?> lists) throws IOException {
        OutputStream fileOutputStream = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(lists);
        objectOutputStream.close();
        fileOutputStream.close();
    }

    // Entries of type "Main" go to the home grid and all others to shoppingResult. Both lists are
    // appended to; the content reply empties them first, so a new reply replaces the grid. An
    // entry with a null type throws, and the error is only printed.
    private void setDataOnHomeGrid(ArrayList<HomeMainGridResults> homeMainGridResultses) {
        for (int i = 0; i < homeMainGridResultses.size(); i++) {
            try {
                if (homeMainGridResultses.get(i).getType().equals("Main")) {
                    try {
                        mainResult.add(homeMainGridResultses.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        shoppingResult.add(homeMainGridResultses.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        gridAdapter = new GridViewAdapter(getActivity(), mainResult, true);
        home_main_grid.setAdapter(gridAdapter);
    }

    // Splits one list by type: Banner items go to a horizontal recycler above the card and all
    // others to its grid. isGridload is stored first, even for an empty list, which moves every
    // later view to the cache branch.
    private void setImagesDataOnGrid(ArrayList<AVSResults> resultes, int id) {

        ArrayList<AVSResults> bannerResults = new ArrayList<>();
        editor.putBoolean("isGridload", true);
        editor.commit();
        if (id == 0) {
            try {
                // Clearing first makes a second call replace the grid rather than add to it;
                // bannerResults is created fresh on every call.
                if (topAppImagesList.size() > 0) {
                    try {
                        topAppImagesList.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < resultes.size(); i++) {
                    try {
                        // An item with a null type throws inside its own try and is skipped; the
                        // rest of the list is still sorted.
                        if (resultes.get(i).getType().equals("Banner")) {
                            try {
                                bannerResults.add(resultes.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                topAppImagesList.add(resultes.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bannerResults.size() > 0) {
                    try {
                        HomeImagesRecyclerAdapter adapter = new HomeImagesRecyclerAdapter(getActivity(), bannerResults, this);
                        topAppRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        topAppRecycler.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (topAppImagesList.size() > 0) {
                    try {
                        gridAdapter = new GridViewAdapter(getActivity(), topAppImagesList, true, false, false);
                        topAppGridView.setAdapter(gridAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == 1) {
            try {
                if (topVideoImagesList.size() > 0) {
                    try {
                        topVideoImagesList.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Branches 1 and 2 read the fields instead of the argument; both callers pass
                // those same fields, so the lists are the same.
                for (int i = 0; i < topVideoImgesDataLists.size(); i++) {
                    try {
                        if (topVideoImgesDataLists.get(i).getType().equals("Banner")) {
                            try {
                                bannerResults.add(topVideoImgesDataLists.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                topVideoImagesList.add(topVideoImgesDataLists.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bannerResults.size() > 0) {
                    try {
                        HomeImagesRecyclerAdapter adapter = new HomeImagesRecyclerAdapter(getActivity(), bannerResults, this);
                        topVideoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        topVideoRecycler.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (topVideoImagesList.size() > 0) {
                    try {
                        gridAdapter = new GridViewAdapter(getActivity(), topVideoImagesList, true, true, false);
                        topVideosGridView.setAdapter(gridAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == 2) {
            try {
                if (shoppingImagesList.size() > 0) {
                    try {
                        shoppingImagesList.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < shoppingImgesDataLists.size(); i++) {
                    try {
                        if (shoppingImgesDataLists.get(i).getType().equals("Banner")) {
                            try {
                                bannerResults.add(shoppingImgesDataLists.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                shoppingImagesList.add(shoppingImgesDataLists.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bannerResults.size() > 0) {
                    try {
                        HomeImagesRecyclerAdapter adapter = new HomeImagesRecyclerAdapter(getActivity(), bannerResults, this);
                        shoppingRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        shoppingRecycler.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (shoppingImagesList.size() > 0) {
                    try {
                        gridAdapter = new GridViewAdapter(getActivity(), shoppingImagesList, true, false, false);
                        shoppingGridView.setAdapter(gridAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Hides the news card when the list is empty; otherwise shows it in a vertical list with
    // nested scrolling off, so the outer ScrollView does the scrolling.
    private void setPrivateNewsRecyclerData(ArrayList<PrivateNewsResult> privateNewsResults) {
        if (privateNewsResults.size() <= 0 || privateNewsResults == null) {
            try {
                privateNewsCardView.setVisibility(View.GONE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        newsAdapter = new PrivateNewsAdapter(getActivity(), privateNewsResults);
        privateNewsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        privateNewsRecycler.setNestedScrollingEnabled(false);
        privateNewsRecycler.setAdapter(newsAdapter);

    }

    // Stores the engine index, reads it back into search_position and updates the icon of the bar
    // the button belongs to. messageHome true shows the home result list again; false, or a
    // failure in the home branch, updates the browser icon and shows the page area.
    private void setSearchViaPrefrence(int position, boolean messageHome) {
        editor.putInt("searchViaIconPosition", position);
        editor.commit();
        search_position = pref.getInt("searchViaIconPosition", 0);
        if (messageHome) {
            try {
                home_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
                searchListLayout.setVisibility(View.VISIBLE);
                search_via_icon_layout.setVisibility(View.GONE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        browser_search_icon.setImageResource(StaticArrays.search_source_icon[search_position]);
        brow_search_via_icon_layout.setVisibility(View.GONE);
        wvLayout.setVisibility(View.VISIBLE);
    }

    private void setToolsDataOnGrid(ArrayList<ToolsResults> toolsResults) {
        if (toolsResults.size() > 0) {
            try {
                // The tools list fills the grid inside the games card; an empty list leaves the
                // grid's adapter unchanged.
                gridAdapter = new GridViewAdapter(getActivity(), toolsResults, false, false, 0);
                topGamesGridView.setAdapter(gridAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Shows the search bar and MainActivity's bottom bar if either is hidden; callers skip it in
    // full-screen mode.
    private void visibleHiddenLayout() {
        if (searchBarLayout.getVisibility() == View.GONE) {
            try {
                searchBarLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mainActivity.bottomBar.getVisibility() == View.GONE) {
            try {
                mainActivity.bottomBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Mirrors canGoBack and canGoForward onto MainActivity's on and off buttons, showing one of
    // each pair. Every path through the forward check returns, so the final block only turns both
    // pairs off when the page area is hidden or an update threw.
    public void buttonOnOffValidation() {
        if (browserFragLayout.getVisibility() == View.VISIBLE) {
            try {
                if (mWebView.canGoBack()) {
                    try {
                        if (mainActivity.goBackOn.getVisibility() == View.GONE) {
                            try {
                                mainActivity.goBackOn.setVisibility(View.VISIBLE);
                                mainActivity.goBackOff.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mainActivity.goBackOff.getVisibility() == View.GONE) {
                        try {
                            mainActivity.goBackOff.setVisibility(View.VISIBLE);
                            mainActivity.goBackOn.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (mWebView.canGoForward()) {
                    try {
                        // Checks both buttons of the pair, so a state where both show or both are
                        // hidden is corrected too.
                        if (mainActivity.goForwardOn.getVisibility() == View.GONE || mainActivity.goForwardOff.getVisibility() == View.VISIBLE) {
                            try {
                                mainActivity.goForwardOn.setVisibility(View.VISIBLE);
                                mainActivity.goForwardOff.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mainActivity.goForwardOff.getVisibility() == View.GONE || mainActivity.goForwardOn.getVisibility() == View.VISIBLE) {
                    try {
                        mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                        mainActivity.goForwardOn.setVisibility(View.GONE);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the browser is hidden or updating the buttons failed
        if (mainActivity.goBackOff.getVisibility() == View.GONE) {
            try {
                mainActivity.goBackOff.setVisibility(View.VISIBLE);
                mainActivity.goBackOn.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mainActivity.goForwardOff.getVisibility() == View.GONE) {
            try {
                mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                mainActivity.goForwardOn.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Last step before loading: switches the window to resize for the keyboard, clears the home
    // url box, loads in place when the page area shows or through onWebViewLoad from home, hides
    // the keyboard and returns to pan mode. A history row is written unless isIncogonito is true.
    // Offline, nothing runs after the resize mode is set.
    public void loadUrlIfOnline(String title, String url) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Utility.checkInternetConnection(getActivity())) {
            try {
                if (mFocusEditText.getText().toString() != null) {
                    try {
                        mFocusEditText.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (browserFragLayout.getVisibility() == View.VISIBLE) {
                    try {
                        brow_Title = title;
                        mWebView.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        onWebViewLoad(title, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // getView supplies the window token, so any focused field loses the keyboard, not
                // just the box that was typed in.
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                if (!pref.getBoolean("isIncogonito", false)) {
                    recordsDatabase.insertData(title, url, "HISTORY");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // On the home layout back, forward and home all show their off state, and the return skips the
    // rest. In the page area, back and forward follow the WebView through buttonOnOffValidation
    // and home shows as on.
    public void defaultImage() {
        if (homeFragLayout.getVisibility() == View.VISIBLE) {
            try {
                if (mainActivity.goBackOff.getVisibility() == View.GONE) {
                    try {
                        mainActivity.goBackOff.setVisibility(View.VISIBLE);
                        mainActivity.goBackOn.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mainActivity.goForwardOff.getVisibility() == View.GONE) {
                    try {
                        mainActivity.goForwardOff.setVisibility(View.VISIBLE);
                        mainActivity.goForwardOn.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mainActivity.homeOff.getVisibility() == View.GONE) {
                    try {
                        mainActivity.homeOff.setVisibility(View.VISIBLE);
                        mainActivity.homeOn.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        buttonOnOffValidation();
        if (mainActivity.homeOn.getVisibility() == View.GONE) {
            try {
                mainActivity.homeOn.setVisibility(View.VISIBLE);
                mainActivity.homeOff.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Saves into IndianBrowserDownloads under external storage, creating the folder when absent.
    // From API 23 the storage permission is checked first; when it is missing only the request is
    // made here, and downloadUrl, fileName and downloadPath keep the pending values.
    void downloadStart(String url, String contentDisposition, String mimeType) {
        downloadPath = Environment.getExternalStorageDirectory() + "/IndianBrowserDownloads/";
        File downloadDir = new File(downloadPath);
        // guessFileName uses the disposition header, the url and the mime type in turn to pick a
        // name.
        fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        this.downloadUrl = url;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!mainActivity.isReadWriteStorageAllowed()) {
                    try {
                        mainActivity.requestPermission();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (downloadDir.exists()) {
                        try {
                            startAsynkTask(fileName, this.downloadUrl, downloadPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            downloadDir.mkdirs();
                            startAsynkTask(fileName, this.downloadUrl, downloadPath);
                        } catch (Exception ee1) {
                            ee1.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (downloadDir.exists()) {
                try {
                    startAsynkTask(fileName, url, downloadPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    downloadDir.mkdirs();
                    startAsynkTask(fileName, url, downloadPath);
                } catch (Exception ee1) {
                    ee1.printStackTrace();
                }
            }
        }
    }

    // Loads one image list from the content server: 0 top apps, 1 trending videos, 2 shopping.
    // A reply is cached in the file getImagesDataFromCache reads and shown through
    // setImagesDataOnGrid. Failed requests are ignored and the cards keep what they show.
    public void getImagesDynamicData(final int type) {
        ContentApiInterface apiService = ApiClient.getContent().create(ContentApiInterface.class);
        Call<ArrayList<AVSResults>> call = apiService.getImages(type);
        call.enqueue(new Callback<ArrayList<AVSResults>>() {
            @Override
            public void onResponse(Call<ArrayList<AVSResults>> call, Response<ArrayList<AVSResults>> response) {
                // Each reply is saved before it is shown; if saving throws, the card is not filled
                // from this reply.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        if (type == 0) {
                            topAppImgesDataLists = response.body();
                            saveResultsInCache("appDataLists", topAppImgesDataLists);
                            setImagesDataOnGrid(topAppImgesDataLists, 0);
                        } else if (type == 1) {
                            topVideoImgesDataLists = response.body();
                            saveResultsInCache("videosDataList", topVideoImgesDataLists);
                            setImagesDataOnGrid(topVideoImgesDataLists, 1);
                        } else if (type == 2) {
                            shoppingImgesDataLists = response.body();
                            saveResultsInCache("shoppingDataLists", shoppingImgesDataLists);
                            setImagesDataOnGrid(shoppingImgesDataLists, 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AVSResults>> call, Throwable t) {

            }
        });
    }


    // Loads the home grid into mainGridImageList and the dynamic suggestions into
    // dynamicSuggetion, the files getMainGridDataFromCache and readDynamicSuggetionFromCache read.
    public void getMainGridDynamicData() {
        ContentApiInterface apiService = ApiClient.getContent().create(ContentApiInterface.class);
        Call<ArrayList<HomeMainGridResults>> call = apiService.getMainGrid();
        call.enqueue(new Callback<ArrayList<HomeMainGridResults>>() {
            @Override
            public void onResponse(Call<ArrayList<HomeMainGridResults>> call, Response<ArrayList<HomeMainGridResults>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        homeMainGridResultses = response.body();
                        saveResultsInCache("mainGridImageList", homeMainGridResultses);
                        mainResult.clear();
                        shoppingResult.clear();
                        setDataOnHomeGrid(homeMainGridResultses);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HomeMainGridResults>> call, Throwable t) {

            }
        });
        // Sent right after the grid request on the same interface; the two replies are independent
        // and either may arrive first.
        Call<ArrayList<DynamicResults>> dynamicCall = apiService.getDynamicSuggetion();
        dynamicCall.enqueue(new Callback<ArrayList<DynamicResults>>() {
            @Override
            public void onResponse(Call<ArrayList<DynamicResults>> call, Response<ArrayList<DynamicResults>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        dynamicSuggetionList = response.body();
                        saveResultsInCache("dynamicSuggetion", dynamicSuggetionList);
                        isDynamicDataLoad = true;
                        editor.putBoolean("isDynamicDataLoad", true);
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DynamicResults>> call, Throwable t) {

            }
        });
    }

    // Applied on every page start, override and finish. JavaScript follows the Settings box,
    // stored in "isjavascript" as a "disabled" flag.
    public void getAllSettingWebview() {
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // From API 16 pages loaded from file urls may not read other files or other origins,
            // while the WebView itself may still open file and content urls.
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Example: isjavascript true turns scripts off; with the key absent the default false
        // leaves them on.
        mWebView.getSettings().setJavaScriptEnabled(!mWebView.getContext()
                .getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).getBoolean("isjavascript", false));
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 32 * 1024 * 1024 gives 33,554,432 bytes for the application cache.
        mWebView.getSettings().setAppCacheMaxSize(32 * 1024 * 1024);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setSavePassword(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setEnableSmoothTransition(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // Below API 19 the WebView draws in software; from API 19 it uses a hardware layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Each flag set true hides its card and false shows it; all default to false, so every card
    // shows until a flag is stored. The games card reads the isGamesChecked key.
    public void getCeardViewBooleanValue() {
        isTopNewsChecked = pref.getBoolean("isTopNewsChecked", false);
        isTopAppsChecked = pref.getBoolean("isTopAppsChecked", false);
        isTopVideoChecked = pref.getBoolean("isTopVideoChecked", false);
        isTopGamesChecked = pref.getBoolean("isGamesChecked", false);
        isShoppingChecked = pref.getBoolean("isShoppingChecked", false);

        if (isTopNewsChecked == true) {
            try {
                topNewsCardView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                topNewsCardView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isTopAppsChecked) {
            try {
                topAppsCardView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                topAppsCardView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (isTopVideoChecked) {
            try {
                trendingVideosCardView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                trendingVideosCardView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isTopGamesChecked) {
            try {
                topGamesCardView.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                topGamesCardView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isShoppingChecked) {
            try {
                shoppingCardView.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                shoppingCardView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Loads the tools list into toolsDataLists, the file getToolsDataFromCache reads.
    public void getToolsData() throws IOException {
        ContentApiInterface apiService = ApiClient.getContent().create(ContentApiInterface.class);
        Call<ArrayList<ToolsResults>> call = apiService.getTools();
        call.enqueue(new Callback<ArrayList<ToolsResults>>() {
            @Override
            public void onResponse(Call<ArrayList<ToolsResults>> call, Response<ArrayList<ToolsResults>> response) {
                // Saved before shown, like the image lists; a failed save leaves the grid unfilled
                // from this reply.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        toolsModelResults = response.body();
                        saveResultsInCache("toolsDataLists", toolsModelResults);
                        setToolsDataOnGrid(toolsModelResults);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ToolsResults>> call, Throwable t) {

            }
        });
    }

    // Throws on a missing file; onCreateView catches that and hides the news card.
    public void getPrivateNewsDataFromCache() throws IOException, ClassNotFoundException {
        FileInputStream fis = getActivity().openFileInput("privateNewsResults");
        ObjectInputStream ois = new ObjectInputStream(fis);
        privateNewsResults = (ArrayList<PrivateNewsResult>) ois.readObject();
        setPrivateNewsRecyclerData(privateNewsResults);
        fis.close();
        ois.close();
    }

    // Loads the news list into privateNewsResults, the file getPrivateNewsDataFromCache reads.
    public void getPrivateNews() {
        ContentApiInterface apiService = ApiClient.getContent().create(ContentApiInterface.class);
        Call<ArrayList<PrivateNewsResult>> call = apiService.getPrivateNews();
        call.enqueue(new Callback<ArrayList<PrivateNewsResult>>() {
            @Override
            public void onResponse(Call<ArrayList<PrivateNewsResult>> call, Response<ArrayList<PrivateNewsResult>> response) {
                // Saved before shown, so the next cached view opens with this list.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        privateNewsResults = response.body();
                        saveResultsInCache("privateNewsResults", privateNewsResults);
                        setPrivateNewsRecyclerData(privateNewsResults);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PrivateNewsResult>> call, Throwable t) {

            }
        });
    }

    // Asks the suggestion service for at most five json results. A reply with results refills
    // suggestionList and shows it in the home list (listType 0) or browser list (1), along with
    // one dynamic suggestion and one recent search containing the text. Null or empty input sends
    // nothing.
    public void getSearchSuggetion(String myInput, final int listType) {
        ListView listView = new ListView(getContext());
        SearchApiInterface apiService = ApiClient.getSearchSuggetion().create(SearchApiInterface.class);
        if (myInput != null && myInput.length() != 0) {
            String outputFormat = "json";
            int maxResults = 5;


            try {
                Call<MySearchPojo> call = apiService.getSearchResult(outputFormat, maxResults, myInput);

                call.enqueue(new Callback<MySearchPojo>() {
                    @Override
                    public void onResponse(Call<MySearchPojo> call, Response<MySearchPojo> response) {
                        if (response.isSuccessful()) {
                            if (response != null) {
                                try {
                                    // A body without gossip or results throws into the catch below
                                    // and changes nothing on screen.
                                    searchResultModels = response.body().getGossip().getResults();
                                    if (searchResultModels != null && searchResultModels.size() > 0) {
                                        // suggestionList is cleared and refilled only when the reply
                                        // has results. An empty reply keeps the earlier
                                        // suggestions.
                                        if (suggestionList != null && suggestionList.size() > 0) {
                                            try {
                                                suggestionList.clear();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        for (int i = 0; i < searchResultModels.size(); i++) {
                                            try {
                                                suggestionList.add(searchResultModels.get(i).getKey());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        CustomSearchAdapter searchAdapter = new CustomSearchAdapter(getActivity(), BrowserFragment.this, suggestionList);
                                        // The list shows suggestions from here on.
                                        isSuggestionShow = true;
                                        if (listType == 0) {
                                            if (dynamicSuggetionList.size() > 0) {
                                                try {
                                                    // Scans from the end, so the last matching entry
                                                    // wins; each miss hides the row until a match shows
                                                    // it and breaks. Example: entries a, ab, b with
                                                    // input a: b misses, ab matches. The match is
                                                    // case-sensitive.
                                                    for (int i = dynamicSuggetionList.size() - 1; i >= 0; i--) {

                                                        try {
                                                            if (dynamicSuggetionList.get(i).getKey().contains(myInput)) {
                                                                try {
                                                                    dynamicSearchText.setText(dynamicSuggetionList.get(i).getKey());
                                                                    dTitle = dynamicSuggetionList.get(i).getKey();
                                                                    dUrl = dynamicSuggetionList.get(i).getUrl();
                                                                    dynamicSearchLayout.setVisibility(View.VISIBLE);
                                                                    break;
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            dynamicSearchLayout.setVisibility(View.GONE);
                                                        } catch (Exception ee) {
                                                            ee.printStackTrace();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            try {
                                                // Each readDataFromCache call reads the
                                                // popularUrlList file anew; the newest matching
                                                // entry wins, as in the scan above.
                                                if (readDataFromCache().size() > 0) {
                                                    for (int i = readDataFromCache().size() - 1; i >= 0; i--) {
                                                        try {
                                                            if (readDataFromCache().get(i).toString().contains(myInput)) {
                                                                try {
                                                                    recentSearchText.setText(readDataFromCache().get(i).toString());
                                                                    recentSearchLayout.setVisibility(View.VISIBLE);
                                                                    break;
                                                                } catch (IOException ee) {
                                                                    ee.printStackTrace();
                                                                } catch (ClassNotFoundException ee) {
                                                                    ee.printStackTrace();
                                                                }
                                                            }
                                                            recentSearchLayout.setVisibility(View.GONE);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        } catch (ClassNotFoundException ee) {
                                                            ee.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The home text rows and suggestion list appear only
                                            // when the reply had results.
                                            textLyout.setVisibility(View.VISIBLE);
                                            suggetionListView.setAdapter(searchAdapter);
                                        } else {

                                            // Browser variant of the same scans, filling the brow_
                                            // rows and the browser list.
                                            if (dynamicSuggetionList.size() > 0) {
                                                try {
                                                    for (int i = dynamicSuggetionList.size() - 1; i >= 0; i--) {

                                                        try {
                                                            if (dynamicSuggetionList.get(i).getKey().contains(myInput)) {
                                                                try {
                                                                    brow_dynamicSearchText.setText(dynamicSuggetionList.get(i).getKey());
                                                                    dTitle = dynamicSuggetionList.get(i).getKey();
                                                                    dUrl = dynamicSuggetionList.get(i).getUrl();
                                                                    brow_dynamicSearchLayout.setVisibility(View.VISIBLE);
                                                                    break;
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            brow_dynamicSearchLayout.setVisibility(View.GONE);
                                                        } catch (Exception ee) {
                                                            ee.printStackTrace();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            try {
                                                if (readDataFromCache().size() > 0) {
                                                    for (int i = readDataFromCache().size() - 1; i >= 0; i--) {
                                                        try {
                                                            if (readDataFromCache().get(i).toString().contains(myInput)) {
                                                                try {
                                                                    browserRecentSearchText.setText(readDataFromCache().get(i).toString());
                                                                    browserRecentSearchLayout.setVisibility(View.VISIBLE);
                                                                    break;
                                                                } catch (IOException ee) {
                                                                    ee.printStackTrace();
                                                                } catch (ClassNotFoundException ee) {
                                                                    ee.printStackTrace();
                                                                }
                                                            }
                                                            browserRecentSearchLayout.setVisibility(View.GONE);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        } catch (ClassNotFoundException ee) {
                                                            ee.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            browserTextLyout.setVisibility(View.VISIBLE);
                                            browserSuggetionList.setAdapter(searchAdapter);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MySearchPojo> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Counts a connecting network as online; with no active network it returns false.
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    // Client for the main WebView: keeps title, progress, bars and buttons in step with loads,
    // sends store links to other apps, and can answer requests with empty bodies.
    public class WebCont extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            titleTextView.setText("");
            // Shows brow_Title, the title from the last load request, until the finished page
            // supplies its own.
            if (!brow_Title.equals("about:blank")) {
                try {
                    titleTextView.setText(brow_Title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Store links leave the WebView through ACTION_VIEW and the current page stays.
            if (url.startsWith("market://") || url.startsWith("https://play")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Loads the url itself and returns true, so every link is handled here rather
                    // than by the WebView's default.
                    view.loadUrl(url);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(3);
                    if (!pref.getBoolean("isFullScreen", false)) {
                        try {
                            visibleHiddenLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    buttonOnOffValidation();
                    // Settings are applied again on each navigation, so a changed JavaScript
                    // preference takes effect on the next link.
                    getAllSettingWebview();
                    if (url != null && !url.equals("about:blank")) {
                        try {
                            titleTextView.setVisibility(View.VISIBLE);
                            reloadImg.setVisibility(View.VISIBLE);
                            wvLayout.setVisibility(View.VISIBLE);
                            browserSuggetionLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            getAllSettingWebview();
            // clearCache(true) also deletes cached disk files, after every finished page.
            mWebView.clearCache(true);
            if (!pref.getBoolean("isFullScreen", false)) {
                try {
                    visibleHiddenLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (url.equals("about:blank")) {
                try {
                    if (toHide) {
                        try {
                            isTextChange = false;
                            browserFragLayout.setVisibility(View.GONE);
                            homeFragLayout.setVisibility(View.VISIBLE);
                            if (mainActivity.bottomBar.getVisibility() == View.GONE) {
                                try {
                                    mainActivity.bottomBar.setVisibility(View.VISIBLE);
                                    searchBarLayout.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            recordsDatabase.updateTab("", "", MainActivity.selectedTabId);
                            defaultImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            toHide = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // getOriginalUrl is the url first requested for the page, before any redirect.
            onWebViewLoadFinished(view.getTitle(), view.getOriginalUrl());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            browser_search_icon.setVisibility(View.GONE);
            titleTextView.setText("");
            if (!brow_Title.equals("about:blank")) {
                try {
                    titleTextView.setText(brow_Title);
                    searchViewText.setVisibility(View.GONE);
                    clearTextImage.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            defaultImage();
            if (!pref.getBoolean("isFullScreen", false)) {
                try {
                    visibleHiddenLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reapplied on each page start, as on navigation and finish.
            getAllSettingWebview();
            if (url != null && !url.equals("about:blank")) {
                try {
                    // Puts the loading url into the search box, so editing starts from it.
                    searchViewText.setText(url);
                    titleTextView.setVisibility(View.VISIBLE);
                    reloadImg.setVisibility(View.VISIBLE);
                    wvLayout.setVisibility(View.VISIBLE);
                    browserSuggetionLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Progress 3 of 100 shows a short bar until the chrome client reports real progress.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(3);
        }

        @Override
        @Deprecated
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false)) {
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The request overload is only acted on from API 21. It answers with an empty body
            // when isAdsBlocked is true, white is false and the request is not the page itself;
            // other requests load, without passing through the url overload above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mainActivity.sharedPreferences.getBoolean("isAdsBlocked", false) && !white && !request.isForMainFrame()) {
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
                } else {
                    return null;
                }
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

    }

    // AdvancedWebView.Listener callbacks are empty and do nothing; WebCont and the chrome client
    // set in this class handle these events.
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String filename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }
}
