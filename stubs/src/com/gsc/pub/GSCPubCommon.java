/*
 * Stand-in for the channel SDK (its sign-in and billing are not rebuilt). Init fails on an empty
 * id; login signs in at once with a numeric uid and fresh tokens; logout succeeds; pay goes to the
 * cashier, which answers unpaid; exit confirms at once. Heart, online state, zone and created roles
 * are kept so a run can see them.
 */
package com.gsc.pub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * A single shared instance keeps the login uid until logout or expireAccount clears it, so
 * repeated logins return the same uid with fresh tokens; a new uid is a nine-digit number from
 * 100000000 to 999999999. Most arguments, such as the activities, the ids given to notifyZone and
 * the pay amounts, are ignored, and pay hands only the trade number, notify url and sign to
 * whichever cashier setCashier last set.
 */
public class GSCPubCommon {
    public static final int ERROR_UNPAID = 4000;
    private static volatile GSCPubCommon INSTANCE;
    private static Application sApplication;
    private final List<String> mCreatedRoles = new ArrayList<>();
    private AccountCallBackListener mAccountListener;
    private String mUid;
    private String mZone;
    private boolean mHeart;
    private boolean mOnline;
    private Cashier mCashier = (outTradeNo, notifyUrl, orderSign, listener) ->
        listener.onFailed(outTradeNo, new BSGameSdkError(ERROR_UNPAID, "unpaid"));

    /**
     * Takes the payment of one order and tells the listener.
     */
    public interface Cashier {
        void pay(String outTradeNo, String notifyUrl, String orderSign, OrderCallbackListener listener);
    }

    public static synchronized GSCPubCommon getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GSCPubCommon();
        }
        return INSTANCE;
    }

    public static void applicationAttach(Application application) {
        sApplication = application;
    }

    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey,
                     InitCallbackListener initCallbackListener, ExitCallbackListener exitCallbackListener) {
        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(appKey)) {
            initCallbackListener.onFailed();
        } else {
            initCallbackListener.onSuccess();
        }
    }

    public void setAccountListener(AccountCallBackListener accountListener) {
        mAccountListener = accountListener;
    }

    /**
     * The channel's server ends the session: the account listener is told.
     */
    public void expireAccount() {
        mUid = null;
        if (mAccountListener != null) {
            mAccountListener.onAccountInvalid();
        }
    }

    public void login(CallbackListener callbackListener) {
        if (mUid == null) {
            mUid = String.valueOf(100000000L + new Random().nextInt(900000000));
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", mUid);
        bundle.putString("username", "bili_" + mUid);
        bundle.putString("nickname", "player" + mUid);
        bundle.putString("access_token", UUID.randomUUID().toString());
        bundle.putString("refresh_token", UUID.randomUUID().toString());
        bundle.putString("expire_times", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
        callbackListener.onSuccess(bundle);
    }

    public void logout(CallbackListener callbackListener) {
        mUid = null;
        callbackListener.onSuccess(new Bundle());
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
        mZone = serverId + "/" + roleId;
    }

    public void createRole(String roleName, String roleId) {
        mCreatedRoles.add(roleName + "/" + roleId);
    }

    public void pay(long uid, String username, String roleName, String serverId, int totalFee, int gameMoney,
                    String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
                    String orderSign, OrderCallbackListener orderCallbackListener) {
        mCashier.pay(outTradeNo, notifyUrl, orderSign, orderCallbackListener);
    }

    public void setCashier(Cashier cashier) {
        mCashier = cashier;
    }

    public void startHeart(Activity activity) {
        mHeart = true;
    }

    public void stopHeart(Activity activity) {
        mHeart = false;
    }

    public void appOnline(Activity activity) {
        mOnline = true;
    }

    public void appOffline(Activity activity) {
        mOnline = false;
    }

    public void appDestroy(Activity activity) {
        mOnline = false;
        mHeart = false;
    }

    public void exit(ExitCallbackListener exitCallbackListener) {
        exitCallbackListener.onExit();
    }

    public boolean isHeart() {
        return mHeart;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public String getZone() {
        return mZone;
    }

    public List<String> getCreatedRoles() {
        return mCreatedRoles;
    }
}
