/*
 * Stand-in for the SDK's server and the aggregator's protocol config: one HTTP server on
 * loopback. Its games (app id, app key, config) come from stubs/games.json. Signed requests
 * (config, login, create order, check order, reports) answer {code, msg, data}: code 200, or an
 * error code for an unknown app, a bad sign, an unknown token or order, or a bad field. The
 * channel's pay notify marks an order paid.
 */
package com.sdkserver;

import com.drametor.gamesdk.channel.bilibili.BilibiliConstant;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every signed request is checked by sorting all params except sign by key, joining them as
 * key=value with &, appending the app key and taking the lowercase hex MD5: params a=1 and b=2
 * with key K must carry md5("a=1&b=2K"). Tokens, orders and reports live only in memory.
 * pay/notify skips the app and sign checks but needs the order_sign that createOrder made,
 * md5(outTradeNo + totalFee + appKey). An amount must be a whole number: "100.00" is accepted,
 * while "1.5" gives BAD_FIELD. An order check fails for another uid's order, and any path not
 * matched answers 404 with a JSON null body.
 */
public class SdkServer {
    public static final int OK = 200;
    public static final int UNKNOWN_APP = 1001;
    public static final int BAD_SIGN = 1002;
    public static final int BAD_TOKEN = 1003;
    public static final int UNKNOWN_ORDER = 1004;
    public static final int BAD_FIELD = 1005;
    private static SdkServer sRunning;
    private final Gson mGson = new Gson();
    private final String mBaseUrl;
    private final JsonObject mData;
    private final Map<String, String> mTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> mOrders = new ConcurrentHashMap<>();
    private final List<String> mReports = new CopyOnWriteArrayList<>();
    private final AtomicLong mOrderNo = new AtomicLong(System.currentTimeMillis());

    private SdkServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            mData = JsonParser.parseReader(reader).getAsJsonObject();
        }
        mBaseUrl = "http://127.0.0.1:" + port + "/";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server once per process; later calls return the running one.
     */
    public static synchronized SdkServer start(int port) throws IOException {
        if (sRunning == null) {
            sRunning = new SdkServer(port, System.getProperty("sdkserver.data", "stubs/games.json"));
        }
        return sRunning;
    }

    /**
     * The reports received, as "type:role id" (or "quit:uid").
     */
    public List<String> getReports() {
        return mReports;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        Object answer;
        if (path.equals("protocol/config")) {
            answer = mData.get("protocol");
        } else {
            Map<String, String> params = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            answer = answer(path, params);
        }
        byte[] bytes = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> params) {
        if (path.equals("pay/notify")) {
            Map<String, Object> order = mOrders.get(String.valueOf(params.get("out_trade_no")));
            if (order == null || !order.get("order_sign").equals(params.get("order_sign"))) {
                return result(UNKNOWN_ORDER, "unknown order", null);
            }
            order.put("paid", true);
            return result(OK, "ok", null);
        }
        JsonElement game = mData.getAsJsonObject("games").get(String.valueOf(params.get("app_id")));
        if (game == null) {
            return result(UNKNOWN_APP, "unknown app", null);
        }
        String appKey = game.getAsJsonObject().get("app_key").getAsString();
        String sign = params.remove("sign");
        if (!sign(new TreeMap<>(params), appKey).equals(sign)) {
            return result(BAD_SIGN, "bad sign", null);
        }
        if (path.equals("sdk/config")) {
            return result(OK, "ok", game.getAsJsonObject().get("config"));
        }
        if (path.equals(BilibiliConstant.URL_LOGIN)) {
            if (isEmpty(params.get("uid")) || isEmpty(params.get("access_token"))) {
                return result(BAD_FIELD, "uid and access_token are required", null);
            }
            String token = UUID.randomUUID().toString();
            mTokens.put(token, params.get("uid"));
            Map<String, String> login = new HashMap<>();
            login.put("token", token);
            Map<String, String> payload = new HashMap<>();
            payload.put("data", mGson.toJson(login));
            return result(OK, "ok", payload);
        }
        String uid = mTokens.get(String.valueOf(params.get("access_token")));
        if (uid == null) {
            return result(BAD_TOKEN, "not logged in", null);
        }
        if (path.equals(BilibiliConstant.URL_CREATE_ORDER.substring(1))) {
            return createOrder(uid, params, appKey);
        }
        if (path.equals("sdk/order/check")) {
            Map<String, Object> order = mOrders.get(String.valueOf(params.get("order_id")));
            if (order == null || !uid.equals(order.get("uid"))) {
                return result(UNKNOWN_ORDER, "unknown order", null);
            }
            Map<String, Object> status = new HashMap<>();
            status.put("payStatus", Boolean.TRUE.equals(order.get("paid")) ? 1 : 0);
            return result(OK, "ok", status);
        }
        if (path.startsWith("sdk/log/")) {
            String type = path.substring("sdk/log/".length());
            mReports.add(type + ":" + (type.equals("quit") ? uid : params.get("role_id")));
            return result(OK, "ok", null);
        }
        return null;
    }

    private Object createOrder(String uid, Map<String, String> params, String appKey) {
        int totalFee;
        try {
            totalFee = new BigDecimal(params.get("amount")).intValueExact();
        } catch (RuntimeException e) {
            return result(BAD_FIELD, "bad amount", null);
        }
        String outTradeNo = "YW" + mOrderNo.incrementAndGet();
        Map<String, Object> order = new HashMap<>();
        order.put("uid", uid);
        order.put("out_trade_no", outTradeNo);
        order.put("total_fee", totalFee);
        order.put("game_money", totalFee);
        order.put("role", params.get("role_name"));
        order.put("serverId", params.get("server_id"));
        order.put("subject", params.get("goods_name"));
        order.put("body", params.get("goods_name"));
        order.put("extension_info", params.get("extend_params"));
        order.put("notify_url", mBaseUrl + "pay/notify");
        order.put("order_sign", md5(outTradeNo + totalFee + appKey));
        order.put("username", uid);
        mOrders.put(outTradeNo, order);
        return result(OK, "ok", order);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String sign(TreeMap<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(text + appKey);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
