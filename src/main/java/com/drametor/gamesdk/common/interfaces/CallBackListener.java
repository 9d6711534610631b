/*
 * Base for SDK listeners. Only onSuccess has to be implemented; both onFailure forms default to
 * doing nothing. RequestCallBack calls the three-argument form, so a listener that overrides only
 * the two-argument one hears nothing from a failed request.
 */
package com.drametor.gamesdk.common.interfaces;

import com.drametor.gamesdk.common.net.request.RequestListener;

/**
 * Result of an SDK call. A request's failure arrives as onFailure(requestCode, code, msg); the other
 * failures as onFailure(code, msg). Each listener overrides the one it expects.
 */
public abstract class CallBackListener<T> implements RequestListener<T> {
    public abstract void onSuccess(T data);

    public void onFailure(int code, String msg) {
    }

    public void onFailure(int requestCode, int code, String msg) {
    }
}
