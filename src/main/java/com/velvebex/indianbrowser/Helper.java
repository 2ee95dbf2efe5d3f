/*
 * Holds app-wide static values: the typeface loaded at startup, the asset name of its font file,
 * and store page links and share text.
 */
package com.velvebex.indianbrowser;

import android.graphics.Typeface;

public class Helper {


    /**
     * Set by SplashActivity from FontStyle, and null until that has run.
     */
    public static Typeface txtface;

    public static String FontStyle = "FallingSky.otf";

    public static String package_name = "https://play.google.com/store/apps/details?id=com.velvebex.indianbrowser";
    public static String account_string = "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static String share_string = "Hey! Check Out Indian Browser is a Smart Mobile Web Browser which lets you explore the internet quickly and easily. .!!!";


}
