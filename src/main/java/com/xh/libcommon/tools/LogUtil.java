/*
 * Writes debug messages under one fixed tag, so they can be filtered together in logcat.
 */
package com.xh.libcommon.tools;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "XH_SDK";

    public static void openLog(String msg) {
        Log.d(TAG, msg);
    }
}
