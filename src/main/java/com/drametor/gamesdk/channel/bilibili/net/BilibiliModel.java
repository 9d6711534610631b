/*
 * Sends the two Bilibili-channel server requests, create order and login, and reports their
 * outcome through a CallBackListener. Both methods follow the same steps. They fill a parameter
 * map from ApiDataBean, pass it through Urls.rmNullMap, sign the result with MD5, decrypt the
 * endpoint path, log the request and enqueue an asynchronous Retrofit call through
 * BilibiliRequestExecutor. They differ only in the response. Create order passes the parsed
 * BilibiliCreateOrderResult straight on, while login receives an AESDataBean and converts it into
 * a LoginResult before the listener sees it.
 */
package com.drametor.gamesdk.channel.bilibili.net;

import com.drametor.gamesdk.channel.bilibili.BilibiliConstant;
import com.drametor.gamesdk.channel.bilibili.bean.BilibiliCreateOrderResult;
import com.drametor.gamesdk.common.bean.AESDataBean;
import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.request.RequestListener;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.MD5Util;

import java.util.HashMap;
import java.util.TreeMap;

public class BilibiliModel {
    /**
     * payOrderBean must be non-null because every one of its getters is called. The map returned
     * by rmNullMap, not the raw map, is both signed and sent, so the sign and the fields always
     * come from the same entries.
     */
    public void loadCreateOrder(String accessToken, PayOrderBean payOrderBean, final CallBackListener<BilibiliCreateOrderResult> callBackListener) {
        HashMap<String, Object> hashMap = ApiDataBean.getInstance().getHashMap();
        hashMap.put("access_token", accessToken);
        hashMap.put("cp_order_id", payOrderBean.getCpOrderId());
        hashMap.put("amount", payOrderBean.getAmount());
        hashMap.put("goods_id", payOrderBean.getGoodsId());
        hashMap.put("goods_name", payOrderBean.getGoodsName());
        hashMap.put("role_id", payOrderBean.getRoleId());
        hashMap.put("role_name", payOrderBean.getRoleName());
        hashMap.put("server_id", payOrderBean.getServerId());
        hashMap.put("server_name", payOrderBean.getServerName());
        hashMap.put("level", payOrderBean.getLevel());
        hashMap.put("extend_params", payOrderBean.getExtendParams());
        HashMap<String, Object> rmNullMap = Urls.rmNullMap(hashMap);
        // A TreeMap holds the entries in ascending key order, so the digest does not depend on
        // HashMap iteration order and the same parameters always give the same sign.
        String md5 = MD5Util.md5(new TreeMap(rmNullMap));
        // The endpoint path is kept encrypted and is decrypted on each call. The decrypted value
        // becomes the {url} path of the Retrofit method and also tags the request log.
        String decrypt = Urls.AES_UTIL.decrypt("/usWX9GmRfx36YyfG1VOZjtjrqdV6O0lFWs/YKTyP/A=");
        Urls.printRequestLog(decrypt, rmNullMap);
        // REQ_CREATE_ORDER identifies this request and comes back as requestCode in onFailure.
        BilibiliRequestExecutor.getRequestAPI().getCreateOrder(decrypt, Urls.getRealMap(rmNullMap, md5), md5).enqueue(new RequestCallBack<>(BilibiliConstant.REQ_CREATE_ORDER, new RequestListener<BilibiliCreateOrderResult>() {
            public void onFailure(int requestCode, int code, String message) {
                // The failure is logged, then forwarded with the original requestCode, code and
                // message.
                LogUtil.e("AAA " + code + "  " + message);
                callBackListener.onFailure(requestCode, code, message);
            }

            public void onSuccess(BilibiliCreateOrderResult bilibiliCreateOrderResult) {
                callBackListener.onSuccess(bilibiliCreateOrderResult);
            }
        }));
    }

    /**
     * Uses the same signing and sending steps as loadCreateOrder, but adds only uid and
     * access_token to the base map.
     */
    public void loadLogin(String uid, String accessToken, final CallBackListener<LoginResult> callBackListener) {
        HashMap<String, Object> hashMap = ApiDataBean.getInstance().getHashMap();
        hashMap.put("uid", uid);
        hashMap.put("access_token", accessToken);
        HashMap<String, Object> rmNullMap = Urls.rmNullMap(hashMap);
        String md5 = MD5Util.md5(new TreeMap(rmNullMap));
        // Declared final so the success callback can reuse it to tag the response log.
        final String decrypt = Urls.AES_UTIL.decrypt("52n9vhAPmyxGaWAr5wyBwYlHJ5rB8h2/er7iWP8fYmE=");
        Urls.printRequestLog(decrypt, rmNullMap);
        // REQ_LOGIN identifies the login request in onFailure.
        BilibiliRequestExecutor.getRequestAPI().getLogin(decrypt, Urls.getRealMap(rmNullMap, md5), md5).enqueue(new RequestCallBack<>(BilibiliConstant.REQ_LOGIN, new RequestListener<AESDataBean>() {
            public void onFailure(int requestCode, int code, String message) {
                callBackListener.onFailure(requestCode, code, message);
            }

            public void onSuccess(AESDataBean aesDataBean) {
                // The payload arrives as an AESDataBean. Urls.getT turns it into a LoginResult,
                // and that result is what gets logged and delivered.
                LoginResult loginResult = Urls.getT(LoginResult.class, aesDataBean);
                Urls.printResponseLog(decrypt, loginResult);
                callBackListener.onSuccess(loginResult);
            }
        }));
    }
}
