/*
 * Payment outcome; success and failure carry the order id, while cancel carries only a message.
 */
package com.xh.libcommon.listener;

public interface IPayListener {
    void onSuccess(String msg, String orderId);

    void onFailed(String msg, String orderId);

    void onCancel(String msg);
}
