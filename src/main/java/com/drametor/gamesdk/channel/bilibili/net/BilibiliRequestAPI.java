/*
 * Declares the channel's Retrofit calls. Each one posts a form-encoded body built from the given
 * field map plus a separate sign field, to a path supplied at call time. Because the path is
 * marked encoded, Retrofit inserts it as-is and does not escape its slashes.
 */
package com.drametor.gamesdk.channel.bilibili.net;

import com.drametor.gamesdk.channel.bilibili.bean.BilibiliCreateOrderResult;
import com.drametor.gamesdk.common.bean.AESDataBean;
import com.drametor.gamesdk.common.bean.ResponseResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BilibiliRequestAPI {
    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseResult<BilibiliCreateOrderResult>> getCreateOrder(@Path(encoded = true, value = "url") String url, @FieldMap HashMap<String, Object> fields, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseResult<AESDataBean>> getLogin(@Path(encoded = true, value = "url") String url, @FieldMap HashMap<String, Object> fields, @Field("sign") String sign);
}
