/*
 * Single notification that the exit completed; it carries no data.
 */
package com.xh.libcommon.listener;

public interface IExitListener {
    void onSuccess();
}
