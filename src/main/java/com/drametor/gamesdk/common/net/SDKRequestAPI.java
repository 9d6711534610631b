/*
 * The Retrofit endpoints of the SDK modules, each a form POST. Retrofit throws when a @FieldMap
 * holds a null value, so maps built from ApiDataBean are passed through Urls.rmNullMap first.
 */
package com.drametor.gamesdk.common.net;

import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.ResponseResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The SDK modules' calls. Like BilibiliRequestAPI, each POSTs the signed fields with "sign" beside
 * them.
 */
public interface SDKRequestAPI {
    @FormUrlEncoded
    @POST("sdk/config")
    Call<ResponseResult<GameConfigResult>> getGameConfig(@FieldMap HashMap<String, Object> fields, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("sdk/order/check")
    Call<ResponseResult<OrderStatusResult>> checkOrder(@FieldMap HashMap<String, Object> fields, @Field("sign") String sign);

    /**
     * type: role, level or quit.
     */
    @FormUrlEncoded
    @POST("sdk/log/{type}")
    Call<ResponseResult<Object>> report(@Path("type") String type, @FieldMap HashMap<String, Object> fields, @Field("sign") String sign);
}
