/*
 * Gson target for the sdk/order/check answer.
 */
package com.drametor.gamesdk.common.bean;

public class OrderStatusResult {
    /**
     * 1 once the order is paid.
     */
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }
}
