/*
 * Stand-in for the channel SDK's account listener: told when the signed-in account is no longer valid.
 */
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
