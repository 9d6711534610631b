/*
 * Adapts the common channel interface to the Bilibili helper and combines the shared SDK modules
 * (init, account, data logging, ads) with the helper's own calls. Startup has two stages. init
 * starts InitModule with the inherited module listener, and the helper is initialized only in
 * onSubModuleInitSuccess, once the game configuration is available. Login is refused until that
 * configuration has succeeded. Pay, role and lifecycle calls forward to the helper using the
 * inherited mActivity. Most onSub* callbacks are empty.
 */
package com.drametor.gamesdk.channel.sdk;

import android.app.Activity;

import com.drametor.gamesdk.channel.base.BaseChannel;
import com.drametor.gamesdk.channel.base.BaseChannelAccount;
import com.drametor.gamesdk.channel.base.BaseChannelInit;
import com.drametor.gamesdk.channel.bilibili.BilibiliHelper;
import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.bean.ResponseResult;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.config.ApiStatus;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.CommonUtils;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.data_log.DataLogModule;
import com.drametor.gamesdk.module.init.InitModule;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;

public class BilibiliChannel extends BaseChannel {
    /**
     * Taken from getInstance when the channel is created. Every helper call in this class goes
     * through this one reference.
     */
    private final BilibiliHelper mBilibiliHelper = BilibiliHelper.getInstance();

    /**
     * This and the other empty onSub* overrides make those base events do nothing for this
     * channel. Any reaction the helper needs must be added here.
     */
    @Override
    public void onSubCheckOrderStatusFailed() {
    }

    @Override
    public void onSubCheckOrderStatusSuccess(OrderStatusResult orderStatusResult) {
    }

    @Override
    public void onSubCheckRealName(String message, CheckRealNameResult checkRealNameResult) {
    }

    @Override
    public void onSubCreateOrderFailed(int code, String message) {
    }

    @Override
    public void onSubCreateOrderSuccess(CreateOrderResult createOrderResult) {
    }

    @Override
    public void onSubGetConfigFailed(int code, String message) {
    }

    @Override
    public void onSubHeart(ResponseResult<LoginResult> responseResult) {
    }

    @Override
    public void onSubLoginFailed(String message) {
    }

    @Override
    public void onSubPayClose() {
    }

    @Override
    public void creatingRole(final String roleId, final String roleName, String serverId, String serverName, int level, String extra) {
        // The helper's createRole runs only from the success callback of the role report, so a
        // failed report never reaches the helper. Note that createRole takes roleName before
        // roleId. mActivity must already be set, or getApplicationContext fails.
        DataLogModule.getInstance().reportCreateRole(this.mActivity.getApplicationContext(), roleId, roleName, serverId, serverName, level, extra, new CallBackListener() {
            public void onSuccess(Object result) {
                BilibiliChannel.this.mBilibiliHelper.createRole(roleName, roleId);
            }
        });
    }

    @Override
    public void exit() {
        // Exit is handled entirely by the helper with the current activity; there is no super call
        // here.
        this.mBilibiliHelper.exit(this.mActivity);
    }

    @Override
    public void init(Activity activity, String appId, String appKey, String gameId, CallBackListener callBackListener) {
        super.init(activity, appId, appKey, gameId, callBackListener);
        // InitModule receives the inherited mInitModuleListener. The helper is not initialized
        // here; that happens in onSubModuleInitSuccess, once the configuration is available.
        InitModule.getInstance().init(activity, appId, appKey, gameId, mInitModuleListener, false);
    }

    @Override
    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level, String extra) {
        DataLogModule.getInstance().reportLevel(this.mActivity, roleId, roleName, serverId, serverName, level, extra);
    }

    @Override
    public void loadVideoAd(RewardAdCallback rewardAdCallback) {
        super.loadVideoAd(rewardAdCallback);
        // After the base call, loading is handed to BaseChannelInit; the helper takes no part in
        // ads.
        BaseChannelInit.getInstance().loadVideoAd(rewardAdCallback);
    }

    @Override
    public void login(Activity activity, AccountListener<String> accountListener) {
        super.login(activity, accountListener);
        // AccountModule is initialized and given its listener on every login call, before the
        // configuration check, so the listener is in place even when login is deferred.
        AccountModule.getInstance().init(activity);
        AccountModule.getInstance().setAccountModuleListener(mAccountModuleListener);
        // Until the configuration request has succeeded, login is deferred. The wantLogin flag is
        // recorded in MemoryCache, a loading dialog is shown, and the method returns without
        // calling the helper.
        if (InitModule.getInstance().getConfigApiStatus() != ApiStatus.APiStatusSuccess) {
            MemoryCache.getInstance().setWantLogin(true);
            // A new configuration request is made only when the last one failed and the network is
            // available. With any other status, or with no network, only the dialog is shown.
            if (CommonUtils.isNetworkAvailable(activity) && InitModule.getInstance().getConfigApiStatus() == ApiStatus.ApiStatusFail) {
                InitModule.getInstance().getGameConfiguration();
            }
            DialogManagePool.getInstance().showLoadingDialog(activity, "初始化中");
            return;
        }
        this.mBilibiliHelper.login(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Base handling runs first, then the helper's; onResume and onStop follow the same order.
        this.mBilibiliHelper.onDestroy(activity);
    }

    @Override
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        this.mBilibiliHelper.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        this.mBilibiliHelper.onStop(activity);
    }

    @Override
    public void onSubLoginSuccess(LoginResult loginResult) {
        // Login success goes only to BaseChannelAccount; the helper is not involved.
        BaseChannelAccount.getInstance().onLoginSuccess(loginResult);
    }

    @Override
    public void onSubModuleInitSuccess(GameConfigResult gameConfigResult) {
        // The helper is initialized with the Bilibili merchant id, app id, server id, server name
        // and app key from the configuration. On success it reports an empty string to
        // mProjectInitListener, and both outcomes are dropped when that listener is null.
        this.mBilibiliHelper.init(this.mActivity, gameConfigResult.getBiliMerchantId(), gameConfigResult.getBiliAppId(), gameConfigResult.getBiliServerId(), gameConfigResult.getBiliServerName(), gameConfigResult.getBiliAppKey(), new CallBackListener() {
            public void onSuccess(Object result) {
                if (BilibiliChannel.this.mProjectInitListener != null) {
                    BilibiliChannel.this.mProjectInitListener.onSuccess("");
                }
            }

            public void onFailure(int code, String message) {
                if (BilibiliChannel.this.mProjectInitListener != null) {
                    BilibiliChannel.this.mProjectInitListener.onFailure(code, message);
                }
            }
        });
        // BaseChannelInit is notified as soon as the helper init call returns, whether or not the
        // helper's callback has fired yet.
        BaseChannelInit.getInstance().onModuleInitSuccess(gameConfigResult);
    }

    @Override
    public void onSubSwitchAccount() {
        // The helper's login is reopened only when AccountModule says the switch-account login
        // should be shown; otherwise this event does nothing.
        if (AccountModule.getInstance().isShowSwitchAccountLogin()) {
            this.mBilibiliHelper.login(this.mActivity);
        }
    }

    @Override
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayStatusCallBack payStatusCallBack) {
        super.pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, payStatusCallBack);
        // The ten order fields are packed into a PayOrderBean in the same order for the helper,
        // and the status callback is passed alongside. mActivity must already be set.
        this.mBilibiliHelper.pay(this.mActivity, new PayOrderBean(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams), payStatusCallBack);
    }

    @Override
    public void reportLoginRoleInfo(String roleId, String roleName, String serverId, String serverName, int level) {
        super.reportLoginRoleInfo(roleId, roleName, serverId, serverName, level);
        // The helper is told only roleId and roleName; server and level go only to the base
        // implementation.
        this.mBilibiliHelper.notifyZone(roleId, roleName);
    }

    @Override
    public void showQuestionnaire(String id, String extra, SDKQuestionnaireCallback sdkQuestionnaireCallback) {
        super.showQuestionnaire(id, extra, sdkQuestionnaireCallback);
        AccountModule.getInstance().showQuestionnaire(id, extra);
    }

    @Override
    public void showVideoAd(String adUnitId, String userId, String extra) {
        // Unlike loadVideoAd, there is no super call before handing off to BaseChannelInit.
        BaseChannelInit.getInstance().showVideoAd(adUnitId, userId, extra);
    }

    @Override
    public void switchAccountLogin() {
        // Switch account is forwarded directly to the helper with the current activity, with no
        // AccountModule check like the one in onSubSwitchAccount.
        this.mBilibiliHelper.switchAccountLogin(this.mActivity);
    }
}
