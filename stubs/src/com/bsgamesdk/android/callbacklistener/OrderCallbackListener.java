package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the channel SDK's payment callback.
 */
public interface OrderCallbackListener {
    void onSuccess(String outTradeNo, String bsTradeNo);

    void onFailed(String outTradeNo, BSGameSdkError error);

    void onError(String outTradeNo, BSGameSdkError error);
}
