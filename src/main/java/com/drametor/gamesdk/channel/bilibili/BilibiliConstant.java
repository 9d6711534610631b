/*
 * Request codes and stored URL values for the channel's login and order-creation requests, kept in
 * one interface so every caller shares the same constants.
 */
package com.drametor.gamesdk.channel.bilibili;

/**
 * ProjectName: com.drametor.gamesdk.channel.bilibili
 */
public interface BilibiliConstant {

    /**
     * B站登录的 requestCode
     */
    int REQ_LOGIN = 6022;

    /**
     * B站支付的 requestCode
     */
    int REQ_CREATE_ORDER = 6023;

    /**
     * B站 url
     */
    String URL_LOGIN = "52n9vhAPmyxGaWAr5wyBwYlHJ5rB8h2/er7iWP8fYmE=";
    String URL_CREATE_ORDER = "/usWX9GmRfx36YyfG1VOZjtjrqdV6O0lFWs/YKTyP/A=";
}
