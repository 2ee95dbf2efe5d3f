package com.velvebex.indianbrowser.utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's full-screen video. onShowCustomView puts the page's custom view into the video
 * layout and hides the search bar, the bottom bar and the page frame; onHideCustomView undoes it.
 * Each change is reported to the ToggledFullscreenCallback so the window flags can follow.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private View searchBarView;
    private View bottomBarView;
    private View nonVideoView;
    private ViewGroup videoLayout;
    private ProgressBar progressBar;

    private boolean isVideoFullscreen;
    private View customView;
    private CustomViewCallback customViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;
    // Visibility of each hidden view before the video was shown, restored when it ends.
    private int searchBarVisibility, bottomBarVisibility, nonVideoVisibility;

    public VideoEnabledWebChromeClient(View searchBarView, View bottomBarView, View nonVideoView, ViewGroup videoLayout,
                                       ProgressBar progressBar, WebView webView) {
        this.searchBarView = searchBarView;
        this.bottomBarView = bottomBarView;
        this.nonVideoView = nonVideoView;
        this.videoLayout = videoLayout;
        this.progressBar = progressBar;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time: a second request is refused at once.
        if (isVideoFullscreen || videoLayout == null) {
            callback.onCustomViewHidden();
            return;
        }
        isVideoFullscreen = true;
        customView = view;
        customViewCallback = callback;

        searchBarVisibility = hide(searchBarView);
        bottomBarVisibility = hide(bottomBarView);
        nonVideoVisibility = hide(nonVideoView);
        videoLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);

        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (!isVideoFullscreen) {
            return;
        }
        // Cleared first: onCustomViewHidden below can make the WebView call this method again.
        isVideoFullscreen = false;
        CustomViewCallback callback = customViewCallback;
        customViewCallback = null;

        videoLayout.setVisibility(View.GONE);
        videoLayout.removeView(customView);
        customView = null;
        restore(searchBarView, searchBarVisibility);
        restore(bottomBarView, bottomBarVisibility);
        restore(nonVideoView, nonVideoVisibility);

        if (callback != null) {
            try {
                callback.onCustomViewHidden();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    // Hides the view and returns its previous visibility.
    private int hide(View view) {
        if (view == null) {
            return View.VISIBLE;
        }
        int visibility = view.getVisibility();
        view.setVisibility(View.GONE);
        return visibility;
    }

    private void restore(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
