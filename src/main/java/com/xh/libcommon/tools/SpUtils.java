/*
 * Opens the "xh_libcommon" private preferences through AppGlobals on every call. It therefore
 * needs no Context, but works only once the Application exists. Writes use apply, so a value is
 * visible to getValue at once and reaches disk later.
 */
package com.xh.libcommon.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.libcommon.global.AppGlobals;

/**
 * Boolean and string values in the library's preferences; the default's type picks the kind.
 */
public class SpUtils {
    private static SharedPreferences getPreferences() {
        return AppGlobals.getApplication().getSharedPreferences("xh_libcommon", Context.MODE_PRIVATE);
    }

    public static Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return getPreferences().getBoolean(key, (Boolean) defaultValue);
        }
        // Any default that is not a Boolean is cast to String: a null default works, but an
        // Integer default throws ClassCastException.
        return getPreferences().getString(key, (String) defaultValue);
    }

    public static void putValue(String key, Object value) {
        // Same rule as getValue: a non-Boolean value must be a String or null, or the cast throws.
        if (value instanceof Boolean) {
            getPreferences().edit().putBoolean(key, (Boolean) value).apply();
        } else {
            getPreferences().edit().putString(key, (String) value).apply();
        }
    }
}
