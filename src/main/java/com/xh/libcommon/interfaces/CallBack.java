/*
 * Outcome of a CommonHttpApi request, called on its worker thread: a parsed object, or an error
 * text.
 */
package com.xh.libcommon.interfaces;

public interface CallBack {
    void onSuccess(Object response);

    void onError(String response);
}
