package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the channel SDK's init callback.
 */
public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
