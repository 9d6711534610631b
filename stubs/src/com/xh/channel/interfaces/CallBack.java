/*
 * Stand-in for the aggregator host's request callback.
 */
package com.xh.channel.interfaces;

public interface CallBack<T> {
    void onSuccess(T response);

    void onError(String response);
}
