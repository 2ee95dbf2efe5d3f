/*
 * Loads typefaces from the app's assets once per path and keeps them in a static map, so later
 * calls with the same path reuse the loaded typeface.
 */
package com.velvebex.indianbrowser;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class Fontcache {

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();



    /**

     * for Get Font

     *

     * */

    public static Typeface getTypeface(String path, Context context) {

        Typeface typeface = fontCache.get(path);

        if (typeface == null) {

            try {

                typeface = Typeface.createFromAsset(context.getAssets(), path);

            } catch (Exception e) {

                // A failed load returns null and stores nothing, so the next call with that path
                // tries again.
                return null;

            }



            fontCache.put(path, typeface);

        }

        return typeface;

    }



}
