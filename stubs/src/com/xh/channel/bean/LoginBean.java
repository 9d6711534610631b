/*
 * Stand-in for the aggregator host's login result: the channel's partner_data it logged in with.
 */
package com.xh.channel.bean;

public class LoginBean {
    public String partner_data;
}
