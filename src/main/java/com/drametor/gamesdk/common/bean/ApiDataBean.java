/*
 * A process-wide holder for the ids set by init, used to build the base fields of a request and,
 * through MD5Util, the signing key.
 */
package com.drametor.gamesdk.common.bean;

import java.util.HashMap;

/**
 * The fields that every request carries, set once at init. The app key only signs requests and is
 * never sent.
 */
public class ApiDataBean {
    private static volatile ApiDataBean INSTANCE;
    private String appId;
    private String appKey;
    private String gameId;

    public static synchronized ApiDataBean getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ApiDataBean();
        }
        return INSTANCE;
    }

    /**
     * Until this runs, all three values are null. getHashMap then puts null values, which
     * Urls.rmNullMap removes.
     */
    public void init(String appId, String appKey, String gameId) {
        this.appId = appId;
        this.appKey = appKey;
        this.gameId = gameId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * A new map on every call, so a request can add its own fields.
     */
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("app_id", appId);
        hashMap.put("game_id", gameId);
        // Seconds, not milliseconds: 90500 ms becomes 90, because integer division truncates.
        hashMap.put("time", System.currentTimeMillis() / 1000);
        return hashMap;
    }
}
