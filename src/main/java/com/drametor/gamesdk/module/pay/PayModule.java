/*
 * Asks our server for an order's payment status with one signed request. The caller's token and
 * the order id join ApiDataBean's common parameters, and the map is filtered with Urls.rmNullMap.
 * It is then signed over a key-sorted copy and sent with checkOrder, and the answer reaches the
 * caller's listener through RequestCallBack. The class keeps no state beyond its single instance.
 */
package com.drametor.gamesdk.module.pay;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.MD5Util;

import java.util.HashMap;
import java.util.TreeMap;

public class PayModule {
    /**
     * Request code given to RequestCallBack for every order check.
     */
    private static final int REQ_CHECK_ORDER = 6031;
    private static volatile PayModule INSTANCE;

    public static synchronized PayModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PayModule();
        }
        return INSTANCE;
    }

    /**
     * Asks our server whether the order payOrderBean names is paid.
     */
    public void loadCheckingOrder(String token, PayOrderBean payOrderBean, CallBackListener<OrderStatusResult> callBackListener) {
        HashMap<String, Object> hashMap = ApiDataBean.getInstance().getHashMap();
        hashMap.put("access_token", token);
        // Only the order id is read from payOrderBean; no other field of it affects the request.
        hashMap.put("order_id", payOrderBean.getOrderId());
        HashMap<String, Object> map = Urls.rmNullMap(hashMap);
        String sign = MD5Util.md5(new TreeMap<>(map));
        SDKRequestExecutor.getRequestAPI().checkOrder(Urls.getRealMap(map, sign), sign).enqueue(new RequestCallBack<>(REQ_CHECK_ORDER, callBackListener));
    }
}
