/*
 * The success and failure pair that RequestCallBack calls. requestCode identifies which request
 * failed.
 */
package com.drametor.gamesdk.common.net.request;

public interface RequestListener<T> {
    void onSuccess(T data);

    void onFailure(int requestCode, int code, String message);
}
