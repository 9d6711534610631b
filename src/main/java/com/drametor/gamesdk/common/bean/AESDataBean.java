/*
 * Gson target for a response whose payload is a single string, which Urls.getT then parses.
 */
package com.drametor.gamesdk.common.bean;

/**
 * A payload that the server sends as one string (see Urls.getT).
 */
public class AESDataBean {
    private String data;

    public String getData() {
        return data;
    }
}
