/*
 * Stand-in for the channel SDK's exit callback.
 */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
