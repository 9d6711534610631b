/*
 * Stand-in for the aggregator's bundled fastjson: the served fastjson's JSONObject.
 */
package com.xh.fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
}
