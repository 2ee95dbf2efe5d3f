/*
 * Direction of a scroll change: offset grew, shrank, or stayed the same.
 */
package com.velvebex.indianbrowser.utils;

public enum ScrollState {
    STOP, UP, DOWN
}
