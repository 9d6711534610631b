/*
 * Helpers for request fields, logging, and reading string payloads.
 */
package com.drametor.gamesdk.common.net.request;

import com.drametor.gamesdk.common.bean.AESDataBean;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class Urls {
    private static final Gson GSON = new Gson();

    /**
     * Request paths and payloads stay in the form the code and the server hold them: decrypt hands
     * its input back unchanged.
     */
    public static final AesUtil AES_UTIL = new AesUtil();

    public static class AesUtil {
        public String decrypt(String text) {
            return text;
        }
    }

    /**
     * A new map is returned and the input is left untouched. {a=1, b=null} becomes {a=1}.
     */
    public static HashMap<String, Object> rmNullMap(HashMap<String, Object> map) {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * The fields as they are sent. The sign travels in its own field, so it is only logged here.
     */
    public static HashMap<String, Object> getRealMap(HashMap<String, Object> map, String sign) {
        LogUtil.d("sign = %s", sign);
        // A copy, so later changes to the returned map do not touch the caller's map.
        return new HashMap<>(map);
    }

    public static void printRequestLog(String url, Map<String, Object> params) {
        LogUtil.d("request %s %s", url, GSON.toJson(params));
    }

    public static void printResponseLog(String url, Object response) {
        LogUtil.d("response %s %s", url, GSON.toJson(response));
    }

    public static <T> T getT(Class<T> clazz, AESDataBean aesDataBean) {
        // The payload string is passed through decrypt and parsed as JSON into clazz. A null data
        // field makes Gson return null.
        return GSON.fromJson(AES_UTIL.decrypt(aesDataBean.getData()), clazz);
    }
}
