/*
 * Wraps the channel SDK (GSCPubCommon) in a process-wide singleton that handles initialization,
 * login, role and zone reporting, payment, logout and lifecycle forwarding. The expected order is
 * applicationInit at process start, then init with server details, then login, then notifyZone,
 * then pay. A channel login is passed to the game's own backend by ownLogin, and the result goes
 * to AccountModule's login listener. Payment creates an order through BilibiliModel, sdkPay hands
 * that order to the SDK, and checkOrder asks PayModule for the final status. Fields set by earlier
 * steps (server, uid, username, role name, zone flag, pay callback) are read by later ones.
 */
package com.drametor.gamesdk.channel.bilibili;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gsc.pub.GSCPubCommon;
import com.drametor.gamesdk.channel.base.BaseHelper;
import com.drametor.gamesdk.channel.bilibili.bean.BilibiliCreateOrderResult;
import com.drametor.gamesdk.channel.bilibili.net.BilibiliModel;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.data_log.DataLogModule;
import com.drametor.gamesdk.module.pay.PayModule;
import com.drametor.ywsdk.callback.PayStatusCallBack;

import java.lang.ref.WeakReference;

/**
 * ProjectName: com.drametor.gamesdk.channel.bilibili
 */
public class BilibiliHelper extends BaseHelper {
    /**
     * Created lazily; volatile so that the double-checked locking in getInstance hands other
     * threads a fully built object.
     */
    private static volatile BilibiliHelper INSTANCE = null;
    /**
     * Network model for this channel's own-backend login and order creation, shared by all calls
     * on the singleton.
     */
    private final BilibiliModel mBilibiliModel = new BilibiliModel();
    /*渠道登录账号信息*/
    private String mUid, mUserName;
    /*渠道初始化标识*/
    private boolean mInitSuccess = false, mIsNotifyZone;
    /*渠道初始化参数*/
    private String mServerId, mServerName;
    /*渠道支付参数*/
    private String mRoleName = "";
    /*上下文对象*/
    private WeakReference<Activity> mActivity;
    /*支付回调监听器*/
    private PayStatusCallBack mPayStatusCallBack;
    /*登录回调监听器*/
    private CallBackListener mLoginCallbackListener;

    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static BilibiliHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (BilibiliHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BilibiliHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Both log helpers use one tag and prefix so all channel output can be filtered together; args
     * fill the %s and %d placeholders that callers put in msg.
     */
    private void logD(String msg, Object... args) {
        LogUtil.dTag("YW_Bilibili", "BL: " + msg, args);
    }

    private void logE(String msg, Object... args) {
        LogUtil.eTag("YW_Bilibili", "BL: " + msg, args);
    }

    /**
     * SDK Application初始化
     *
     * @param application
     */
    public void applicationInit(Application application) {
        // Called from ChannelApplication.onCreate, so the SDK is attached to the Application
        // before any Activity calls init.
        GSCPubCommon.applicationAttach(application);
    }

    /**
     * Forwards a new role to the SDK; if either the name or the id is empty or null, the call is
     * logged and the SDK is not called.
     */
    public void createRole(String roleName, String roleId) {
        logD("创建角色 roleName = " + roleName + "  roleId = " + roleId);
        if (TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleId)) {
            logE("调用创建角色接口 参数为空");
            return;
        }
        GSCPubCommon.getInstance().createRole(roleName, roleId);

        logD("创建角色调用成功");
    }

    /**
     * B站退出接口
     *
     * @param activity
     */
    public void exit(Activity activity) {
        // With a null activity nothing happens, and the SDK exit flow is not started.
        if (activity == null) {
            return;
        }

        // When the SDK confirms the exit, a quit log is sent with the stored token and its result
        // is ignored; then the activity is finished and the process ends.
        GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
            @Override
            public void onExit() {
                //发送退出登录日志
                DataLogModule.getInstance().reportQuit(SharePreferencesCache.getToken(), new CallBackListener() {
                    @Override
                    public void onSuccess(Object data) {

                    }
                });

                activity.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Keeps the activity and the server id and name for later notifyZone calls, then initializes
     * the SDK with two listeners: one for the init result and one for an exit started by the SDK.
     */
    public void init(final Activity activity, String merchantId, String appId, final String serverId, String serverName,
                     String appKey, final CallBackListener initCallbackListener) {
        //拿到上下文对象
        logD("开始Bilibili初始化 merchantId = %s appId = %s serverId = %s serverName = %s appKey = %s",
            merchantId, appId, serverId, serverName, "***");
        mActivity = new WeakReference<>(activity);
        this.mServerId = serverId;
        this.mServerName = serverName;

        GSCPubCommon.getInstance().init(activity, merchantId, appId, serverId, appKey, new InitCallbackListener() {
            /**
             * 初始化失败
             */
            @Override
            public void onFailed() {
                logE("Bilibili 初始化失败 ");
                if (initCallbackListener != null) {
                    // Failure is reported with code 0 and an empty message, because the SDK's init
                    // listener gives no detail to pass on.
                    initCallbackListener.onFailure(0, "");
                }
            }

            /**
             * 初始化成功后的回调
             */
            @Override
            public void onSuccess() {
                logD("Bilibili 初始化成功");
                mInitSuccess = true;
                if (initCallbackListener != null) {
                    initCallbackListener.onSuccess("");
                }
                // Registered only after init succeeds; when the SDK reports the account as
                // invalid, the heartbeat started in ownLogin is stopped and AccountModule switches
                // account.
                GSCPubCommon.getInstance().setAccountListener(new AccountCallBackListener() {
                    @Override
                    public void onAccountInvalid() {
                        logE("账号失效 退出登录");
                        GSCPubCommon.getInstance().stopHeart(activity);
                        AccountModule.getInstance().switchAccount();
                    }
                });

                // If MemoryCache holds a pending login request, the flag is cleared first so the
                // request is replayed only once, the loading dialog is closed, and login runs now
                // that the SDK is ready.
                if (MemoryCache.getInstance().isWantLogin()) {
                    MemoryCache.getInstance().setWantLogin(false);
                    LogUtil.d("初始化成功 重新弹出登录弹窗");
                    DialogManagePool.getInstance().dismissLoadingDialog();
                    login(activity);
                }
            }
        }, new ExitCallbackListener() {
            // Exit started from inside the SDK: after the quit log is sent, the process is killed
            // directly rather than the activity being finished.
            @Override
            public void onExit() {
                logD("Bilibili onExit ");
                //发送退出登录日志
                DataLogModule.getInstance().reportQuit(SharePreferencesCache.getToken(), new CallBackListener() {
                    @Override
                    public void onSuccess(Object data) {

                    }
                });
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Covers the screen with a click mask whose tap calls login again, which restarts the flow. On
     * SDK success, uid and username are kept for sdkPay and the token is passed on to ownLogin.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }

        mInitSuccess = false;
        mActivity = new WeakReference<>(activity);
        //显示登录 Loading
        showLoginClickMask(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(activity);
            }
        });

        // The SDK login call is posted to the UI thread, so callers are not tied to a particular
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GSCPubCommon.getInstance().login(new CallbackListener() {
                    /**
                     * 发生错误
                     *
                     * @param error
                     */
                    @Override
                    public void onError(BSGameSdkError error) {
                        // The mask is hidden only in onSuccess, so after an error or a failure it
                        // stays up and the user can tap it to retry.
                        logE("登录错误 code = " + error.getErrorCode() + " msg = " + error.getErrorMessage());
                        ToastUtil.show(activity, "登录失败 code = " + error.getErrorCode() + " " + error.getErrorMessage());
                    }

                    /**
                     * 登录失败
                     * @param error 错误类型.
                     */
                    @Override
                    public void onFailed(BSGameSdkError error) {
                        logE("登录失败 code = " + error.getErrorCode() + " msg = " + error.getErrorMessage());
                        // Failures with code 6002 are only logged; every other failure code also
                        // shows a toast.
                        if (error.getErrorCode() != 6002) {
                            ToastUtil.show(activity, "登录失败 code = " + error.getErrorCode() + " " + error.getErrorMessage());
                        }
                    }

                    /**
                     * 登录成功
                     * @param bundle 内含账号及登录态信息
                     */
                    @Override
                    public void onSuccess(Bundle bundle) {
                        hideLoginClickMask(activity);
                        // Stored on the singleton because sdkPay later passes uid and username to
                        // the SDK payment call.
                        mUid = bundle.getString("uid");
                        mUserName = bundle.getString("username");
                        String accessToken = bundle.getString("access_token");
                        String expireTimes = bundle.getString("expire_times");
                        String refreshToken = bundle.getString("refresh_token");
                        String nickName = bundle.getString("nickname");
                        logD("登录成功 uid = %s username = %s access_token = %s times = %s refresh_token = %s nickname = %s",
                            mUid, mUserName, "***", expireTimes, "***", nickName);
                        // The access and refresh tokens were masked in the log above.
                        // AccountModule is told about the login only after the game's own backend
                        // answers in ownLogin.
                        ownLogin(activity, mUid, accessToken);
                    }
                });
            }
        });
    }

    /**
     * Reports the chosen role to the SDK, using the server id and name that init saved. If either
     * is empty the call is dropped and mIsNotifyZone is not set, and pay refuses while that flag
     * is false.
     */
    public void notifyZone(String roleId, String roleName) {
        if (TextUtils.isEmpty(mServerId) || TextUtils.isEmpty(mServerName)) {
            logE("notifyZone 通知区服 server为空 roleId = %s roleName = %s", roleId, roleName);
            return;
        }

        logD("notifyZone 通知区服 roleId = %s roleName = %s", roleId, roleName);

        GSCPubCommon.getInstance().notifyZone(mServerId, mServerName, roleId, roleName);
        // The role name is kept so sdkPay can use it before the role in the order result; the flag
        // allows pay to proceed.
        mRoleName = roleName;
        mIsNotifyZone = true;
    }

    /**
     * 摧毁
     *
     * @param activity 上下文对象
     */
    public void onDestroy(Activity activity) {
        // Each lifecycle method passes straight through to the SDK: appDestroy here, appOnline on
        // resume and appOffline on stop. None of them checks the activity.
        GSCPubCommon.getInstance().appDestroy(activity);
    }

    public void onResume(Activity activity) {
        GSCPubCommon.getInstance().appOnline(activity);
    }

    /**
     * 后台
     *
     * @param activity 上下文对象
     */
    public void onStop(Activity activity) {
        GSCPubCommon.getInstance().appOffline(activity);
    }

    /**
     * A null order, or a role not yet reported by notifyZone, fails the callback at once.
     * Otherwise the callback is stored, a loading dialog is shown, and BilibiliModel creates the
     * game's order with the saved token before the result goes to sdkPay.
     */
    public void pay(Activity activity, PayOrderBean payOrderBean, PayStatusCallBack callBack) {
        if (payOrderBean == null) {
            logE("调用支付 payOrderBean = null");
            if (callBack != null) {
                callBack.payFailed();
            }
            return;
        }
        if (!mIsNotifyZone) {
            logE("调用支付 mIsNotifyZone = false");
            ToastUtil.show(activity, "IsNotifyZone = false");
            if (callBack != null) {
                callBack.payFailed();
            }
            return;
        }
        // The callback is kept in a field because sdkPay and checkOrder report to it later; each
        // new pay call replaces the callback of the one before.
        mPayStatusCallBack = callBack;

        DialogManagePool.getInstance().showLoadingDialog(activity);

        mBilibiliModel.loadCreateOrder(SharePreferencesCache.getToken(), payOrderBean, new CallBackListener<BilibiliCreateOrderResult>() {
            @Override
            public void onFailure(int code, int errorCode, String msg) {
                // An empty server message becomes "null!" so the log line and the toast always
                // show some text.
                if (TextUtils.isEmpty(msg)) {
                    msg = "null!";
                }
                logE("创建我方订单失败 " + msg);
                DialogManagePool.getInstance().dismissLoadingDialog();
                ToastUtil.show(activity, msg);
                if (mPayStatusCallBack != null) {
                    mPayStatusCallBack.payFailed();
                }
            }

            @Override
            public void onSuccess(BilibiliCreateOrderResult data) {
                DialogManagePool.getInstance().dismissLoadingDialog();
                sdkPay(activity, data);
            }
        });
    }

    /**
     * Sends the channel uid and access token to the game's backend. On success it starts the SDK
     * heartbeat, which is stopped on logout or an invalid account, and gives the LoginResult to
     * AccountModule's login listener. On failure it passes errorCode (not code) and the message to
     * that listener, then shows a toast.
     */
    private void ownLogin(final Activity activity, String uid, String accessToken) {
        DialogManagePool.getInstance().showLoadingDialog(activity);
        mBilibiliModel.loadLogin(uid, accessToken, new CallBackListener<LoginResult>() {
            @Override
            public void onFailure(int code, int errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = "null!";
                }
                logE("我方登录失败: " + msg);
                DialogManagePool.getInstance().dismissLoadingDialog();
                AccountModule.getInstance().getLoginResultCallBackListener().onFailure(errorCode, msg);
                ToastUtil.show(activity, msg);
            }

            @Override
            public void onSuccess(LoginResult data) {
                logD("我方登录成功");
                DialogManagePool.getInstance().dismissLoadingDialog();
                GSCPubCommon.getInstance().startHeart(activity);
                AccountModule.getInstance().getLoginResultCallBackListener().onSuccess(data);
            }
        });
    }

    /**
     * Hands the order created by the game's backend to the SDK payment UI, with the uid and
     * username from login. The role name comes from notifyZone, or from the order when none is
     * stored.
     */
    public void sdkPay(final Activity activity, final BilibiliCreateOrderResult createOrderResult) {
        logD("调用B站支付 uid = %s username = %s roleName = %s serverId = %s totla_fee = %d game_money = %d 我方订单号 = %s",
            mUid, mUserName, TextUtils.isEmpty(mRoleName) ? createOrderResult.getRole() : mRoleName, createOrderResult.getServerId(),
            createOrderResult.getTotal_fee(), createOrderResult.getGame_money(), createOrderResult.getOut_trade_no());

        /**
         * 支付接口
         *
         * @param uid              用户id
         * @param username         用户名
         * @param roleName         角色名
         * @param serverId         区服id
         * @param total_fee        支付金额
         * @param game_money       游戏币金额
         * @param out_trade_no     商户订单号
         * @param subject          商品名称
         * @param body             商品描述
         * @param extension_info   扩展字段
         * @param callbackUrl      支付结果callback地址
         * @param sign             订单签名
         * @param orderCallbackListener 订单结果回调
         */
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Long.parseLong needs mUid to be a numeric id set by a successful login; a null
                // or non-numeric value throws NumberFormatException here.
                GSCPubCommon.getInstance().pay(Long.parseLong(mUid), mUserName,
                    TextUtils.isEmpty(mRoleName) ? createOrderResult.getRole() : mRoleName, createOrderResult.getServerId(),
                    createOrderResult.getTotal_fee(), createOrderResult.getGame_money(), createOrderResult.getOut_trade_no(),
                    createOrderResult.getSubject(), createOrderResult.getBody(), createOrderResult.getExtension_info(),
                    createOrderResult.getNotify_url(), createOrderResult.getOrder_sign(), new OrderCallbackListener() {
                        @Override
                        public void onError(String orderID, BSGameSdkError error) {
                            logE("支付 onError : %d - %s", error.getErrorCode(), error.getErrorMessage());
                            ToastUtil.show(activity, "支付错误 code = " + error.getErrorCode() + " " + error.getErrorMessage());
                            if (mPayStatusCallBack != null) {
                                mPayStatusCallBack.payFailed();
                            }
                        }

                        @Override
                        public void onFailed(String orderID, BSGameSdkError error) {
                            logE("支付 onFailed : %d - %s", error.getErrorCode(), error.getErrorMessage());
                            // Failure code 1000 calls closePay and shows no toast; any other
                            // failure code shows a toast and calls payFailed.
                            if (error.getErrorCode() == 1000) {
                                if (mPayStatusCallBack != null) {
                                    mPayStatusCallBack.closePay();
                                }
                            } else {
                                ToastUtil.show(activity, "支付失败 code = " + error.getErrorCode() + " " + error.getErrorMessage());
                                if (mPayStatusCallBack != null) {
                                    mPayStatusCallBack.payFailed();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String outTradeNo, String bsTradeNo) {
                            // SDK success is not reported directly: a bean carrying only the
                            // game's order number is built, and checkOrder fetches the status
                            // recorded by the backend.
                            LogUtil.d("支付成功 out_trade_no = %s bs_trade_no = %s", outTradeNo, bsTradeNo);
                            PayOrderBean orderBean = new PayOrderBean();
                            orderBean.setOrderId(outTradeNo);

                            checkOrder(orderBean);
                        }
                    });
            }
        });
    }

    /**
     * Asks PayModule for the order status with the stored token. A payStatus of 1 calls
     * paySuccessful; any other status, or a failed request, calls payFailed. Nothing is reported
     * if pay was given no callback.
     */
    private void checkOrder(PayOrderBean payOrderBean) {
        PayModule.getInstance().loadCheckingOrder(SharePreferencesCache.getToken(), payOrderBean, new CallBackListener<OrderStatusResult>() {
            @Override
            public void onFailure(int code, int errorCode, String msg) {
                if (mPayStatusCallBack != null) {
                    mPayStatusCallBack.payFailed();
                }
            }

            @Override
            public void onSuccess(OrderStatusResult data) {
                if (mPayStatusCallBack != null) {
                    if (data.getPayStatus() == 1) {
                        mPayStatusCallBack.paySuccessful();
                    } else {
                        mPayStatusCallBack.payFailed();
                    }
                }
            }
        });
    }

    /**
     * 切换账号 退出登录
     *
     * @param activity 上下文对象
     */
    public void switchAccountLogin(final Activity activity) {
        if (activity == null) {
            return;
        }

        // Logs out of the SDK. Only on success is the heartbeat stopped and AccountModule told to
        // switch account; an error or a failure only logs and shows a toast.
        GSCPubCommon.getInstance().logout(new CallbackListener() {
            @Override
            public void onError(BSGameSdkError error) {
                logE("登出 Failed code = %d msg = %s", error.getErrorCode(), error.getErrorMessage());
                ToastUtil.show(activity, "登出错误 " + error.getErrorMessage());
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                logE("登出 Failed code = %d msg = %s", error.getErrorCode(), error.getErrorMessage());
                ToastUtil.show(activity, "登出失败 " + error.getErrorMessage());
            }

            @Override
            public void onSuccess(Bundle bundle) {
                logD("登出成功");
                GSCPubCommon.getInstance().stopHeart(activity);
                AccountModule.getInstance().switchAccount();
            }
        });
    }
}
