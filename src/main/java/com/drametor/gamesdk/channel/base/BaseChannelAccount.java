/*
 * A process-wide holder for the one AccountListener set by the latest BaseChannel.login. Login
 * success and account switch are forwarded to it, and both are dropped while no listener is set.
 */
package com.drametor.gamesdk.channel.base;

import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.interfaces.AccountListener;

public class BaseChannelAccount {
    private static volatile BaseChannelAccount INSTANCE;
    private AccountListener<String> mAccountListener;

    /**
     * Synchronized lazy creation, so threads always share one instance.
     */
    public static synchronized BaseChannelAccount getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BaseChannelAccount();
        }
        return INSTANCE;
    }

    public void setAccountListener(AccountListener<String> accountListener) {
        mAccountListener = accountListener;
    }

    /**
     * Hands our server's token to the caller of login; the same caller hears of account switches.
     */
    public void onLoginSuccess(LoginResult loginResult) {
        if (mAccountListener != null) {
            // The game receives only the token string, not the whole LoginResult.
            mAccountListener.onLoginSuccess(loginResult.getToken());
        }
    }

    public void onSwitchAccount() {
        if (mAccountListener != null) {
            mAccountListener.onSwitchAccount();
        }
    }
}
