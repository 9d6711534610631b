/*
 * Login token and account-switch events for the game. BaseChannelAccount instantiates it with
 * String.
 */
package com.drametor.gamesdk.common.interfaces;

public interface AccountListener<T> {
    void onLoginSuccess(T result);

    void onSwitchAccount();
}
