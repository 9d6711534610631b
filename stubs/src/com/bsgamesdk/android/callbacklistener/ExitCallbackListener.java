package com.bsgamesdk.android.callbacklistener;

/**
 * Stand-in for the channel SDK's exit callback.
 */
public interface ExitCallbackListener {
    void onExit();
}
