package com.xh.channel.interfaces;

/**
 * Stand-in for the aggregator host's request callback.
 */
public interface CallBack<T> {
    void onSuccess(T response);

    void onError(String response);
}
