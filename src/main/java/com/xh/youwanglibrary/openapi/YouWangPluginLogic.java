/*
 * Adapts the generic channel plugin hooks to the Uwhy SDK. On application create it turns off the
 * OAID and protocol-prompt flags in SDKConfig. Activity lifecycle events are passed straight to
 * the SDK, and mContext keeps the activity last seen in create, start or resume, because the
 * permission-result hook receives no activity. Init and login are posted to SDKManager's main
 * handler before the SDK is called, and SDK results go to listeners taken from SDKManager or
 * passed in, with a null listener ignored. Login tokens are wrapped as JSON for xhLogin, payment
 * fields come from the order's partner_data, and exit falls back to ending the process.
 */
package com.xh.youwanglibrary.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.channel.SDKManager;
import com.xh.channel.bean.LoginBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.interfaces.CallBack;
import com.xh.channel.openapi.BasePluginLogic;
import com.alibaba.fastjson.JSONObject;
import com.xh.libcommon.SDKConfig;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.ToastUtil;
import com.xh.youwanglibrary.tools.YouWangConfig;
import com.drametor.ywsdk.Uwhy;
import com.drametor.ywsdk.callback.ExitCallBack;
import com.drametor.ywsdk.callback.InitCallBack;
import com.drametor.ywsdk.callback.LoginCallBack;
import com.drametor.ywsdk.callback.PayStatusCallBack;

import java.util.HashMap;

public class YouWangPluginLogic extends BasePluginLogic {

    /**
     * Cast to Activity when permission results arrive, so it must hold an Activity; it is still
     * null if that hook fires before the first create, start or resume.
     */
    private Context mContext;

    @Override
    public void onChannelApplicationCreate(Application application) {
        // Both flags are set at application create, before any activity exists.
        SDKConfig.getInstance().setOaidEnable(false);
        SDKConfig.getInstance().setShowProtocol(false);
    }

    @Override
    public void onChannelCreate(Context activity, Bundle savedInstanceState) {
        // Every lifecycle hook casts the Context to Activity, so passing a non-Activity context
        // throws ClassCastException.
        Uwhy.getInstance().onCreate((Activity) activity, savedInstanceState);
        mContext = activity;
    }

    @Override
    public void onChannelStart(Context activity) {
        Uwhy.getInstance().onStart((Activity) activity);
        mContext = activity;
    }

    @Override
    public void onChannelRestart(Context activity) {
        Uwhy.getInstance().onRestart((Activity) activity);
    }

    @Override
    public void onChannelResume(Context activity) {
        Uwhy.getInstance().onResume((Activity) activity);
        mContext = activity;
    }

    @Override
    public void onChannelPause(Context activity) {
        Uwhy.getInstance().onPause((Activity) activity);
    }

    @Override
    public void onChannelStop(Context activity) {
        Uwhy.getInstance().onStop((Activity) activity);
    }

    @Override
    public void onChannelDestroy(Context activity) {
        Uwhy.getInstance().onDestroy((Activity) activity);
    }

    @Override
    public void onChannelNewIntent(Context activity, Intent intent) {
        // The intent, configuration, activity-result and saved-state hooks pass only their
        // payload; the activity argument goes unused.
        Uwhy.getInstance().onNewIntent(intent);
    }

    @Override
    public void onChannelSaveInstanceState(Context activity, Bundle outState) {
        Uwhy.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onChannelConfigurationChanged(Context activity, Configuration newConfig) {
        Uwhy.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onChannelActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
        Uwhy.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Uses the activity stored by the last create, start or resume, since this hook has no
        // activity argument.
        Uwhy.getInstance().onRequestPermissionResult((Activity) mContext, requestCode, permissions, grantResults);
    }


    @Override
    public void channeEnterGame(Activity activity, RoleInfo roleInfo) {
        // A null roleInfo skips reporting. role_level must be a decimal integer string: "12" is
        // sent as 12, while "" or "12a" makes Integer.parseInt throw NumberFormatException to the
        // caller.
        if (roleInfo == null) {
            return;
        }
        Uwhy.getInstance().reportLoginRoleInfo(roleInfo.role_id, roleInfo.role_name,
                roleInfo.server_id, roleInfo.server_name, Integer.parseInt(roleInfo.role_level));
    }

    @Override
    public void channeCreateNewRole(Activity activity, RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }
        // Same fields and parsing rule as role entry; the last argument is an empty string here,
        // while levelLog below gets null.
        Uwhy.getInstance().creatingRole(roleInfo.role_id, roleInfo.role_name,
                roleInfo.server_id, roleInfo.server_name, Integer.parseInt(roleInfo.role_level), "");
    }

    @Override
    public void channeRoleLevelUp(Activity activity, RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }
        Uwhy.getInstance().levelLog(roleInfo.role_id, roleInfo.role_name,
                roleInfo.server_id, roleInfo.server_name, Integer.parseInt(roleInfo.role_level), null);
    }

    /**
     * 初始化SDK
     */
    @Override
    public void initChannel(Context activity, IInitListener iInitListener) {
        // Posting runs the SDK init on the main thread whatever thread calls initChannel; this
        // method returns before the init result is known.
        SDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                doYouWangInit((Activity) activity, iInitListener);
            }
        });

    }

    private void doYouWangInit(Activity activity, IInitListener iInitListener) {
        // Game id and app key are read from YouWangConfig, so it must be filled before initChannel
        // runs.
        Uwhy.getInstance().init(activity, YouWangConfig.getInstance().getYouwangGameid(),
                YouWangConfig.getInstance().getYouwangAppkey(), "1.0", new InitCallBack() {
                    @Override
                    public void onInitSuccess() {
                        if (iInitListener == null) {
                            return;
                        }
                        iInitListener.onInitSuccess();
                    }

                    @Override
                    public void onFail() {
                        if (iInitListener == null) {
                            return;
                        }
                        // The SDK failure callback carries no reason, so the listener gets an
                        // empty message.
                        iInitListener.onInitFailed("");
                    }
                });
    }

    /**
     * 登录
     */
    @Override
    public void loginChannel(Context activity) {
        SDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                doYouWangLogin((Activity) activity);
            }
        });
    }

    private void doYouWangLogin(Activity activity) {
        // The listener is read once when login starts; one registered later is not seen by this
        // callback.
        ILoginListener loginListener = SDKManager.getInstance().getLoginListener();
        Uwhy.getInstance().login(activity, new LoginCallBack() {
            @Override
            public void login(String oauth_token) {
                // Logs only whether a token arrived, not the token itself.
                LogUtil.openLog("oauth_token received: " + !TextUtils.isEmpty(oauth_token));
                if (loginListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(oauth_token)) {
                    loginListener.onLoginFailed("channel oauth_token is null");
                    return;
                }
                // The token goes into a JSON object, e.g. {"oauth_token":"abc"}, which is then
                // serialized, so partner_data holds a JSON string rather than a nested map.
                JSONObject json = new JSONObject();
                json.put("oauth_token", oauth_token);
                HashMap<String, Object> param = new HashMap<>();
                param.put("partner_data", json.toJSONString());
                xhLogin(new CallBack<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean response) {

                    }

                    @Override
                    public void onError(String response) {

                    }
                }, param);
            }

            @Override
            public void switchAccount() {
                // The logout listener is read when the SDK reports an account switch, and a switch
                // is reported to it as a logout success.
                ILogoutListener logoutListener = SDKManager.getInstance().getLogoutListener();
                if (logoutListener != null) {
                    logoutListener.onLogoutSuccess();
                }
            }
        });
    }

    @Override
    public void logoutChannel(Context activity, ILogoutListener iLogoutListener) {
    }

    public void showMsg(String msg) {
        SDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(msg);
            }
        });
    }

    @Override
    public void payChannel(Context activity, OrderBean orderBean) {
        // A missing order, data or partner_data returns before the SDK is called, so no pay
        // listener callback fires at all.
        if (orderBean == null) {
            return;
        }
        if (orderBean.data == null) {
            return;
        }
        if (orderBean.data.partner_data == null) {
            return;
        }
        OrderBean.DataBean.PartnerDataBean partner_data = orderBean.data.partner_data;
        // Read once when payment starts; every SDK result callback reports to this same listener.
        IPayListener payListener = SDKManager.getInstance().getPayListener();
        Uwhy.getInstance().pay(partner_data.cpOrderId, partner_data.amount,
                partner_data.goodsId, partner_data.goodsName,
                partner_data.roleId,
                partner_data.roleName, partner_data.serverId,
                partner_data.serverName, partner_data.level, partner_data.extendParams,
                new PayStatusCallBack() {
                    @Override
                    public void paySuccessful() {
                        if (payListener == null) {
                            return;
                        }
                        // Success and failure both pass the cpOrderId back, while cancel in
                        // closePay passes only a message.
                        payListener.onSuccess("支付成功", partner_data.cpOrderId);
                    }

                    @Override
                    public void payFailed() {
                        if (payListener == null) {
                            return;
                        }
                        payListener.onFailed("支付失败", partner_data.cpOrderId);
                    }

                    @Override
                    public void closePay() {
                        if (payListener == null) {
                            return;
                        }
                        payListener.onCancel("取消支付");
                    }
                });
    }

    @Override
    public void exitChannelGame() {
        // When an exit listener is registered it handles the SDK's exit; otherwise the process
        // ends right away.
        IExitListener iExitListener = SDKManager.getInstance().getiExitListener();
        Uwhy.getInstance().exit(new ExitCallBack() {
            @Override
            public void exit() {
                if (iExitListener != null) {
                    iExitListener.onSuccess();
                } else {
                    System.exit(0);
                }
            }
        });
    }
}
