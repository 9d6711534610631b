/*
 * Builds the protocol config URL from the base URL meta-data plus "protocol/config" and fetches it
 * with a blocking GET in get. It parses the body with fastjson into ProtocolConfig and hands the
 * result, or the error text, to the CallBack. The callback does not run on the main thread, so any
 * UI work in it must be posted back there.
 */
package com.xh.libcommon.tools;

import com.alibaba.fastjson.JSON;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.model.ProtocolConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the aggregator's server (manifest setting XH_BASE_URL). Each runs on its own thread,
 * and its callback is called there.
 */
public class CommonHttpApi {
    public static final String META_BASE_URL = "XH_BASE_URL";
    private static volatile CommonHttpApi INSTANCE;

    public static synchronized CommonHttpApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CommonHttpApi();
        }
        return INSTANCE;
    }

    public void getProtocolConfig(CallBack callBack) {
        String url = ResourcesUtil.getMetaData(AppGlobals.getApplication(), META_BASE_URL) + "protocol/config";
        new Thread(() -> {
            try {
                callBack.onSuccess(JSON.parseObject(get(url), ProtocolConfig.class));
            } catch (IOException | RuntimeException e) {
                // Catches IOExceptions from the request, runtime errors from parsing, and also a
                // RuntimeException thrown by onSuccess itself, which then turns into an onError
                // call. String.valueOf turns a null message into the text "null".
                callBack.onError(String.valueOf(e.getMessage()));
            }
        }).start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 becomes an IOException naming the code, for example "HTTP
            // 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Loops until read returns -1 at end of stream; the 4096-byte buffer only sets the
                // size of each chunk.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8, whatever charset the response declares.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on every path, success or exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
