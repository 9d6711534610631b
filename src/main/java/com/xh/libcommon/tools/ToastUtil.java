/*
 * Shows a short toast with the Application from AppGlobals, so callers need no Context.
 */
package com.xh.libcommon.tools;

import android.widget.Toast;

import com.xh.libcommon.global.AppGlobals;

public class ToastUtil {
    public static void showShort(String msg) {
        Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
