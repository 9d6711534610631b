/*
 * Computes the request signature from the fields and ApiDataBean's app key.
 */
package com.drametor.gamesdk.common.utils;

import com.drametor.gamesdk.common.bean.ApiDataBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class MD5Util {
    /**
     * Signs a request: hex md5 of "k1=v1&k2=v2..." in the map's order, followed by the app key.
     * Callers pass a sorted map.
     */
    public static String md5(Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // The values are written with their string form, so a null value adds "null". With
            // {app_id=a, time=5} and key k, the input is "app_id=a&time=5k".
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        builder.append(ApiDataBean.getInstance().getAppKey());
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte give a 32-character result.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
