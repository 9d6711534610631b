/*
 * Reads and writes the login token in the private "drametor_sdk" preferences of the Application
 * held by MemoryCache.
 */
package com.drametor.gamesdk.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Our server's login token, kept across starts.
 */
public class SharePreferencesCache {
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences getPreferences() {
        return MemoryCache.getInstance().getApplication().getSharedPreferences("drametor_sdk", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        // Returns the empty string when no token has been stored.
        return getPreferences().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        // apply() writes to disk asynchronously, but a getToken called right after already sees
        // the new value.
        getPreferences().edit().putString(KEY_TOKEN, token).apply();
    }
}
