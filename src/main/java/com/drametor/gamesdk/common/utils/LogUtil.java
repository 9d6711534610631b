/*
 * Debug and error logging under one fixed tag, or under a tag the caller gives.
 */
package com.drametor.gamesdk.common.utils;

import android.util.Log;

/**
 * A message with arguments is formatted with String.format; one without is logged as it is.
 */
public class LogUtil {
    private static final String TAG = "DrametorSDK";

    public static void d(String msg, Object... args) {
        dTag(TAG, msg, args);
    }

    public static void e(String msg, Object... args) {
        eTag(TAG, msg, args);
    }

    public static void dTag(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void eTag(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // Skipping format when there are no arguments keeps a bare "%", as in "100%", from
        // throwing.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
