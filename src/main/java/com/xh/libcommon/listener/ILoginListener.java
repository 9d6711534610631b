/*
 * Login outcome: the host's login data on success, a message on failure.
 */
package com.xh.libcommon.listener;

public interface ILoginListener {
    /**
     * data: the partner_data that the host logged in with.
     */
    void onLoginSuccess(String data);

    void onLoginFailed(String msg);
}
