/*
 * Tells the game whether channel init succeeded; onFail carries no code or message.
 */
package com.drametor.ywsdk.callback;

public interface InitCallBack {
    void onInitSuccess();
    void onFail();
}
