package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the channel SDK's account listener: told when the signed-in account is no longer valid.
 */
public interface AccountCallBackListener {
    void onAccountInvalid();
}
