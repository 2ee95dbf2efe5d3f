/*
 * Callback for a long press on the item at a list position, returning a boolean.
 */
package com.velvebex.indianbrowser.interfaces;

public interface ItemLongClickListenr {
    boolean onItemLongClicked(int position);
}
