/*
 * Operations of a scroll-reporting web view: reading its vertical offset, registering callbacks
 * and a parent to take over touches, and scrolling to an offset.
 */
package com.velvebex.indianbrowser.interfaces;

import android.view.ViewGroup;

public interface ScrollWebview {

    public int getCurrentScrollY();

    public void setScrollViewCallbacks(MyCustomWebviewScrollCallback mCallbacks);

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    public void scrollVerticallyTo(int y);

}
