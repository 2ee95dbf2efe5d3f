/*
 * Receives a web view's gesture phases: touch down, each scroll change with offset and flags, then
 * lift or cancel with the last direction.
 */
package com.velvebex.indianbrowser.interfaces;

import com.velvebex.indianbrowser.utils.ScrollState;

public interface MyCustomWebviewScrollCallback {
    public void onDownMotionEvent();

    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    public void onUpOrCancelMotionEvent(ScrollState scrollState);
}
