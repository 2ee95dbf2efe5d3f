/*
 * Web view built on AdvancedWebView that reports touch and scroll phases to a
 * MyCustomWebviewScrollCallback and passes a downward drag at the top of the page to a parent
 * ViewGroup. A touch down seen in onInterceptTouchEvent starts a gesture, onScrollChanged records
 * the offset and direction, and lift or cancel in onTouchEvent reports the last direction. When no
 * callbacks are set, each touch and scroll override only defers to the superclass. Setting a
 * chrome client also turns on JavaScript, and a JavaScript bridge registered before the first load
 * lets page scripts close a VideoEnabledWebChromeClient's custom video view. The scroll fields
 * survive save and restore through SavedState.
 */
package com.velvebex.indianbrowser.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.velvebex.indianbrowser.interfaces.MyCustomWebviewScrollCallback;
import com.velvebex.indianbrowser.interfaces.ScrollWebview;

import im.delight.android.webview.AdvancedWebView;

import java.util.Map;

public class MyCustomWebview extends AdvancedWebView implements ScrollWebview {
    /**
     * Null means no tracking at all: mScrollY and mScrollState are only updated while this is set.
     */
    private MyCustomWebviewScrollCallback mCallbacks;
    /**
     * Direction of the latest scroll change; it is never reset between gestures and stays null
     * until the first change seen with callbacks set, which is then what lift or cancel reports.
     */
    private ScrollState mScrollState;
    /**
     * True from each touch down until the first scroll change after it has been reported.
     */
    private boolean mFirstScroll;
    /**
     * True from touch down until lift or cancel; passed along with each scroll change.
     */
    private boolean mDragging;
    /**
     * Set once a move has been handed to the parent; later moves at the top are swallowed until
     * lift or cancel clears it.
     */
    private boolean mIntercepted;
    /**
     * Previous move event of the current gesture, used to get the vertical distance moved; null at
     * the start of each gesture.
     */
    private MotionEvent mPrevMoveEvent;
    /**
     * Optional target for handed-over moves; when null the direct parent is used.
     */
    private ViewGroup mTouchInterceptionViewGroup;
    private int mPrevScrollY;
    private int mScrollY;
    /**
     * Guards against registering the JavaScript bridge more than once for this view.
     */
    private boolean addedJavascriptInterface;

    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public MyCustomWebview(Context context) {
        super(context);
    }

    public MyCustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every call turns JavaScript on, and the video client reference is only replaced when the new
     * client is a VideoEnabledWebChromeClient; any other client leaves the previous reference in
     * place.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        getSettings().setJavaScriptEnabled(true);

        if (client instanceof VideoEnabledWebChromeClient) {
            try {
                this.videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.setWebChromeClient(client);
    }

    /**
     * Page scripts reach this as _VideoEnabledWebView.notifyVideoEnd(); bridge calls arrive off
     * the main thread, so the custom view is hidden through a post to the main looper, and nothing
     * happens if no video client was set.
     */
    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void notifyVideoEnd()
        {
            Log.d("___", "GOT IT");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (videoEnabledWebChromeClient != null) {
                        videoEnabledWebChromeClient.onHideCustomView();
                    }
                }
            });
        }
    }

    /**
     * Each of the load overrides below calls this first, so the bridge is in place before content
     * loads; only the first call registers it.
     */
    private void addJavascriptInterface() {
        if (!addedJavascriptInterface) {
            // Add javascript interface to be called when the video ends (must be done before page load)
            addJavascriptInterface(new JavascriptInterface(), "_VideoEnabledWebView");

            addedJavascriptInterface = true;
        }
    }

    /**
     * Last vertical offset recorded by onScrollChanged, or the restored value; onTouchEvent uses
     * it to decide whether the page is at its top.
     */
    public int getCurrentScrollY() {
        return mScrollY;
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        addJavascriptInterface();

        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        addJavascriptInterface();

        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addJavascriptInterface();

        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Only a touch down is acted on: it starts a gesture by setting the drag and first-scroll
     * flags and then notifies the callbacks. The superclass result is always returned, so this
     * override never intercepts events itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            try {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        try {
                            mDragging = true;
                            mFirstScroll = true;
                            mCallbacks.onDownMotionEvent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state object produced by onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        mPrevScrollY = ss.prevScrollY;
        mScrollY = ss.scrollY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Both scroll values are added on top of the superclass state, so restoring hands the
        // inner state back to the superclass.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.prevScrollY = mPrevScrollY;
        ss.scrollY = mScrollY;
        return ss;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The first report after a touch down carries firstScroll true; the flag is then cleared,
        // so later changes in the same gesture report false.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            try {
                mScrollY = t;
                mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
                if (mFirstScroll) {
                    try {
                        mFirstScroll = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Direction comes from comparing with the previous offset: going from 100 to 140
                // gives UP, from 100 to 60 gives DOWN, and an unchanged 100 gives STOP.
                if (mPrevScrollY < t) {
                    try {
                        mScrollState = ScrollState.UP;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (t < mPrevScrollY) {
                    try {
                        mScrollState = ScrollState.DOWN;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mScrollState = ScrollState.STOP;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mPrevScrollY = t;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (mCallbacks != null) {
            try {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    // Lift or cancel ends the gesture: the flags and stored move are reset before
                    // the last direction is reported.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mIntercepted = false;
                        mDragging = false;
                        mPrevMoveEvent = null;
                        mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        try {
                            // On the first move of a gesture the event is compared with itself, so
                            // diffY is 0.
                            if (mPrevMoveEvent == null) {
                                try {
                                    mPrevMoveEvent = ev;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            float diffY = ev.getY() - mPrevMoveEvent.getY();
                            // A copy is kept rather than ev itself, since the event passed in can
                            // be reused by the system after this call returns.
                            mPrevMoveEvent = MotionEvent.obtainNoHistory(ev);
                            // The offset minus the finger's downward travel must reach 0 or below:
                            // at offset 0 a move of 12 gives -12 and is handed over, while at
                            // offset 30 it gives 18 and the page scrolls normally.
                            if (getCurrentScrollY() - diffY <= 0) {
                                try {
                                    if (mIntercepted) {
                                        return false;
                                    }
                                    // At the top: hand the move over to the intercepting parent
                                    try {
                                        ViewGroup parent;
                                        if (mTouchInterceptionViewGroup == null) {
                                            parent = (ViewGroup) getParent();
                                        } else {
                                            parent = mTouchInterceptionViewGroup;
                                        }
                                        float offsetX = 0;
                                        float offsetY = 0;
                                        // Adds each view's position minus its scroll, from this
                                        // view up to but not including the parent, to move the
                                        // event into the parent's coordinates; a view at top 50
                                        // inside a child at top 100 of the parent gives offsetY
                                        // 150.
                                        for (View v = this; v != null; v = (View) v.getParent()) {
                                            try {
                                                if (v == parent) {
                                                    break;
                                                }
                                                offsetX += v.getLeft() - v.getScrollX();
                                                offsetY += v.getTop() - v.getScrollY();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        final MotionEvent ev2 = MotionEvent.obtainNoHistory(ev);
                                        ev2.offsetLocation(offsetX, offsetY);
                                        // The parent first gets the shifted copy; if it does not
                                        // consume it, the web view handles the move normally and
                                        // no hand-over happens.
                                        if (!parent.onTouchEvent(ev2)) {
                                            try {
                                                return super.onTouchEvent(ev);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Once the parent accepts, the copy is turned into a down
                                        // event and posted, so the parent gets it as the start of
                                        // its own gesture after this event has been handled.
                                        mIntercepted = true;
                                        ev2.setAction(MotionEvent.ACTION_DOWN);
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                parent.dispatchTouchEvent(ev2);
                                            }
                                        });
                                        return false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached by touch down, by moves that are not handed over, and after any logged
        // exception.
        return super.onTouchEvent(ev);
    }

    /**
     * The horizontal offset is always reset to 0.
     */
    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }

    public void setScrollViewCallbacks(MyCustomWebviewScrollCallback callbacks) {
        mCallbacks = callbacks;
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTouchInterceptionViewGroup = viewGroup;
    }

    /**
     * Parcels the two scroll values after the superclass state; the Parcel constructor must read
     * prevScrollY and then scrollY, in the same order writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int prevScrollY;
        int scrollY;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            prevScrollY = in.readInt();
            scrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(prevScrollY);
            out.writeInt(scrollY);
        }
    }
}
