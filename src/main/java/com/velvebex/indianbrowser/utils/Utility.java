/*
 * Static helpers for the browser: a network check, clearing the cache directory and WebView
 * cookies, turning byte counts into readable sizes, building grouped link lists from string-array
 * resources, and decoding stored bytes into a Bitmap. clearCache passes the app cache directory to
 * deleteDir, which removes it recursively. getData and getUrlData use the same group names as
 * keys, so a group's labels and its URLs come from matching map entries. The methods keep no
 * shared state.
 */
package com.velvebex.indianbrowser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.velvebex.indianbrowser.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Utility {
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports both available and connected; no
        // active network gives false.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }


    public static byte[] getBytes(Bitmap bitmap) {

        return null;
    }

    public static void clearCache(Context c) {
        // Deletes the cache directory and everything in it; deleteDir's boolean result is ignored
        // here.
        deleteDir(c.getCacheDir());
    }

    public static void clearCookies(Context context) {
        // From API 22 removeAllCookies is called with no callback and flush writes the removal to
        // storage; older levels wrap removal in a CookieSyncManager session and call sync after
        // stopSync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d("TAG", "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d("TAG", "Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Divides by powers of 1024 and formats to two decimals; a long divided by a float is float
     * division. For example 1536 gives 1.50 "kb" and 3145728 gives 3.00 "mb". Values under 1024
     * still show in kb, so 512 gives "0.50 kb".
     */
    public static String convertSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            try {
                return df.format(size / sizeKb) + " kb";

            } catch (Exception e) {
                e.printStackTrace();
            }
        if (size < sizeGb)
            try {
                return df.format(size / sizeMb) + " mb";

            } catch (Exception e) {
                e.printStackTrace();
            }
        // Sizes at or above 1024^4 skip every branch and return the raw count followed by " bt".
        if (size < sizeTerra)
            return df.format(size / sizeGb) + " gb";
        return size + " bt";

    }

    /**
     * A TreeMap keeps group names in sorted order, not resource order. The first three entries of
     * list_Group become the keys, so the array needs at least three names or get throws
     * IndexOutOfBoundsException. Duplicate names would make a later group overwrite an earlier
     * one.
     */
    static public Map<String, List<String>> getData(Context context) {
        Map<String, List<String>> data = new TreeMap<String, List<String>>();
        List<String> listGroup = Arrays.asList(context.getResources().getStringArray(R.array.list_Group));
        List<String> entertainment = Arrays.asList(context.getResources().getStringArray(R.array.entertainment));
        List<String> socialnetwrking = Arrays.asList(context.getResources().getStringArray(R.array.social_networking));
        List<String> topnews = Arrays.asList(context.getResources().getStringArray(R.array.top_news));

        data.put(listGroup.get(0), entertainment);
        data.put(listGroup.get(1), socialnetwrking);
        data.put(listGroup.get(2), topnews);
        return data;
    }

    /**
     * Uses the same list_Group keys as getData, so each group's URL list sits under the name whose
     * labels getData returns.
     */
    static public Map<String, List<String>> getUrlData(Context context) {
        Map<String, List<String>> data = new TreeMap<String, List<String>>();
        List<String> listGroup = Arrays.asList(context.getResources().getStringArray(R.array.list_Group));
        List<String> entertainment = Arrays.asList(context.getResources().getStringArray(R.array.entertainment_website));
        List<String> socialnetwrking = Arrays.asList(context.getResources().getStringArray(R.array.social_networking_website));
        List<String> topnews = Arrays.asList(context.getResources().getStringArray(R.array.top_news_website));
        List<String> topapp = Arrays.asList(context.getResources().getStringArray(R.array.top_app_site));

        data.put(listGroup.get(0), entertainment);
        data.put(listGroup.get(1), socialnetwrking);
        data.put(listGroup.get(2), topnews);
        return data;
    }

    /**
     * Walks depth-first and deletes children before their parent, because File.delete removes only
     * empty directories. The first child that fails stops the walk and returns false, which leaves
     * the remaining files in place. A null or nonexistent path also returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }

            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Decodes the whole array; BitmapFactory returns null for bytes it cannot decode, and a null
     * array throws at image.length.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }


}
