/*
 * Receives one of three payment outcomes from the channel: paid, failed, or closed by the player.
 */
package com.drametor.ywsdk.callback;

public interface PayStatusCallBack {
    void paySuccessful();
    void payFailed();
    void closePay();
}
