/*
 * A base for channel adapters. It remembers the activity and the game's init listener, and turns
 * init and account module results into abstract onSub* hooks that each channel fills in. The init
 * result arrives through mInitModuleListener, and login and switch events through
 * mAccountModuleListener. A switch event goes first to the BaseChannelAccount singleton, which
 * holds the listener given to login. pay, reportLoginRoleInfo and loadVideoAd do nothing here, so
 * a subclass must override them for them to have any effect.
 */
package com.drametor.gamesdk.channel.base;

import android.app.Activity;

import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * Keeps the caller's activity and listeners and turns the modules' results into the onSub* hooks
 * that each channel implements.
 */
public abstract class BaseChannel extends Channel {
    /**
     * The last activity passed to init or login. Each call overwrites it.
     */
    protected Activity mActivity;
    /**
     * The game's init listener, kept as a raw type. It is told only about failures here; success
     * goes to onSubModuleInitSuccess.
     */
    protected CallBackListener mProjectInitListener;

    /**
     * Passed to the init module. Only the two-argument onFailure is overridden, so only failures
     * that arrive in that form reach the game's listener and onSubGetConfigFailed.
     */
    protected final CallBackListener<GameConfigResult> mInitModuleListener = new CallBackListener<GameConfigResult>() {
        @Override
        public void onSuccess(GameConfigResult data) {
            onSubModuleInitSuccess(data);
        }

        @Override
        public void onFailure(int code, String msg) {
            // The game's listener is told before the subclass hook runs. It is skipped if init was
            // never called.
            if (mProjectInitListener != null) {
                mProjectInitListener.onFailure(code, msg);
            }
            onSubGetConfigFailed(code, msg);
        }
    };

    /**
     * Passed to AccountModule. On a successful login it calls only onSubLoginSuccess; handing the
     * token to the game is left to the subclass.
     */
    protected final AccountModule.AccountModuleListener mAccountModuleListener = new AccountModule.AccountModuleListener() {
        @Override
        public void onLoginSuccess(LoginResult loginResult) {
            onSubLoginSuccess(loginResult);
        }

        @Override
        public void onLoginFailed(String message) {
            onSubLoginFailed(message);
        }

        @Override
        public void onSwitchAccount() {
            // The game's account listener hears of the switch before the subclass reacts to it.
            BaseChannelAccount.getInstance().onSwitchAccount();
            onSubSwitchAccount();
        }
    };

    @Override
    public void init(Activity activity, String appId, String appKey, String gameId, CallBackListener callBackListener) {
        mActivity = activity;
        mProjectInitListener = callBackListener;
    }

    @Override
    public void login(Activity activity, AccountListener<String> accountListener) {
        mActivity = activity;
        // This replaces the listener on a process-wide singleton, so the most recent login's
        // listener receives every later success and switch.
        BaseChannelAccount.getInstance().setAccountListener(accountListener);
    }

    @Override
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayStatusCallBack payStatusCallBack) {
    }

    @Override
    public void reportLoginRoleInfo(String roleId, String roleName, String serverId, String serverName, int level) {
    }

    @Override
    public void loadVideoAd(RewardAdCallback rewardAdCallback) {
    }

    @Override
    public void showQuestionnaire(String id, String extra, SDKQuestionnaireCallback sdkQuestionnaireCallback) {
        // Only registers the callback with AccountModule; the id and extra are not used here.
        AccountModule.getInstance().setQuestionnaireCallback(sdkQuestionnaireCallback);
    }

    /**
     * The hooks below are the channel's half of the contract. Each is called with the module's
     * result and must be implemented by the subclass.
     */
    public abstract void onSubCheckOrderStatusFailed();

    public abstract void onSubCheckOrderStatusSuccess(OrderStatusResult orderStatusResult);

    public abstract void onSubCheckRealName(String message, CheckRealNameResult checkRealNameResult);

    public abstract void onSubCreateOrderFailed(int code, String message);

    public abstract void onSubCreateOrderSuccess(CreateOrderResult createOrderResult);

    public abstract void onSubGetConfigFailed(int code, String message);

    public abstract void onSubHeart(ResponseResult<LoginResult> responseResult);

    public abstract void onSubLoginFailed(String message);

    public abstract void onSubLoginSuccess(LoginResult loginResult);

    public abstract void onSubModuleInitSuccess(GameConfigResult gameConfigResult);

    public abstract void onSubPayClose();

    public abstract void onSubSwitchAccount();
}
