/*
 * Init outcome; a failure comes with a message only, with no code.
 */
package com.xh.libcommon.listener;

public interface IInitListener {
    void onInitSuccess();

    void onInitFailed(String msg);
}
