/*
 * Single notification that logout completed; it has no data and no failure path.
 */
package com.xh.libcommon.listener;

public interface ILogoutListener {
    void onLogoutSuccess();
}
