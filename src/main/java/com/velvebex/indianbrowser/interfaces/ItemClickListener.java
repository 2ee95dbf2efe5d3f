/*
 * Callback for a click on the item at a list position, with its view.
 */
package com.velvebex.indianbrowser.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
