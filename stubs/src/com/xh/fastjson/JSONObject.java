package com.xh.fastjson;

/**
 * Stand-in for the aggregator's bundled fastjson: the served fastjson's JSONObject.
 */
public class JSONObject extends com.alibaba.fastjson.JSONObject {
}
