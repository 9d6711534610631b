/*
 * Maps a Retrofit answer onto RequestListener. Data is unwrapped only on server code 200, every
 * failure carries the request code chosen by the caller, and nothing happens when no listener was
 * given.
 */
package com.drametor.gamesdk.common.net;

import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.net.request.RequestListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands data to the listener only when the server answers CODE_SUCCESS. Any other code, an HTTP
 * error or a transport error reaches onFailure with requestCode.
 */
public class RequestCallBack<T> implements Callback<ResponseResult<T>> {
    /**
     * The server's own success code, inside the body. It is not the HTTP status.
     */
    public static final int CODE_SUCCESS = 200;
    private final int mRequestCode;
    private final RequestListener<T> mListener;

    public RequestCallBack(int requestCode, RequestListener<T> listener) {
        mRequestCode = requestCode;
        mListener = listener;
    }

    @Override
    public void onResponse(Call<ResponseResult<T>> call, Response<ResponseResult<T>> response) {
        ResponseResult<T> result = response.body();
        if (mListener == null) {
            return;
        }
        // Retrofit gives no body for a non-2xx HTTP answer, so the HTTP status is reported: for
        // example 500 becomes onFailure(requestCode, 500, message).
        if (result == null) {
            mListener.onFailure(mRequestCode, response.code(), response.message());
        } else if (result.getCode() == CODE_SUCCESS) {
            mListener.onSuccess(result.getData());
        } else {
            // The HTTP call succeeded but the server refused, for example code 401 with the
            // server's msg.
            mListener.onFailure(mRequestCode, result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onFailure(Call<ResponseResult<T>> call, Throwable t) {
        if (mListener != null) {
            // -1 marks a transport failure, such as no connection or a parse error, where there is
            // no HTTP or server code.
            mListener.onFailure(mRequestCode, -1, t.getMessage());
        }
    }
}
