/*
 * Uwhy calls login with the channel's token, and switchAccount when the player changes account.
 */
package com.drametor.ywsdk.callback;

public interface LoginCallBack {
    void login(String oauthToken);
    void switchAccount();
}
