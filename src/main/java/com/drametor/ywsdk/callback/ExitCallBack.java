/*
 * A single exit notification for the game to implement; it holds no state.
 */
package com.drametor.ywsdk.callback;

public interface ExitCallBack {
    void exit();
}
