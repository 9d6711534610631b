/*
 * Empty result type passed to onSubCreateOrderSuccess.
 */
package com.drametor.gamesdk.common.bean;

public class CreateOrderResult {
}
