/*
 * Holds the result of the channel create-order call. BilibiliRequestAPI.getCreateOrder declares it
 * as the payload of its ResponseResult, and BilibiliModel.loadCreateOrder passes the instance to
 * its caller's listener without changing it. It is a plain mutable holder with a getter and a
 * setter for each field and no validation. Any field that is never set stays null for strings and
 * 0 for the two int fields.
 */
package com.drametor.gamesdk.channel.bilibili.bean;

public class BilibiliCreateOrderResult {
    private String body;
    private String extension_info;
    /**
     * This is an int, so a value that was never set reads as 0 instead of null, and callers cannot
     * tell a missing value from a real zero.
     */
    private int game_money;
    private String notify_url;
    private String order_sign;
    private String out_trade_no;
    private String role;
    private String serverId;
    private String subject;
    /**
     * Same as game_money: 0 when unset, with no way to tell that apart from an actual zero.
     */
    private int total_fee;
    private String username;

    public String getBody() {
        return this.body;
    }

    public String getExtension_info() {
        return this.extension_info;
    }

    public int getGame_money() {
        return this.game_money;
    }

    public String getNotify_url() {
        return this.notify_url;
    }

    public String getOrder_sign() {
        return this.order_sign;
    }

    public String getOut_trade_no() {
        return this.out_trade_no;
    }

    public String getRole() {
        return this.role;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getSubject() {
        return this.subject;
    }

    public int getTotal_fee() {
        return this.total_fee;
    }

    public String getUsername() {
        return this.username;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtension_info(String extensionInfo) {
        this.extension_info = extensionInfo;
    }

    public void setGame_money(int gameMoney) {
        this.game_money = gameMoney;
    }

    public void setNotify_url(String notifyUrl) {
        this.notify_url = notifyUrl;
    }

    public void setOrder_sign(String orderSign) {
        this.order_sign = orderSign;
    }

    public void setOut_trade_no(String outTradeNo) {
        this.out_trade_no = outTradeNo;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotal_fee(int totalFee) {
        this.total_fee = totalFee;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
