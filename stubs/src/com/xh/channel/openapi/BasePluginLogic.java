/*
 * Stand-in for the aggregator host's plug-in base (its sign-in is not rebuilt): the calls that the
 * host makes on a channel plug-in, and xhLogin, which takes the channel's partner_data as the
 * login and reports it to the host's login listener.
 */
package com.xh.channel.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xh.channel.SDKManager;
import com.xh.channel.bean.LoginBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.interfaces.CallBack;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.model.RoleInfo;

import java.util.HashMap;

/**
 * xhLogin is the only concrete method. It casts the partner_data param to String, so a value of
 * another type throws ClassCastException. A missing value reports an error and stops; otherwise
 * the callback succeeds first, and the registered login listener, if any, then gets the same
 * partner_data.
 */
public abstract class BasePluginLogic {
    public abstract void onChannelApplicationCreate(Application application);

    public abstract void onChannelCreate(Context activity, Bundle savedInstanceState);

    public abstract void onChannelStart(Context activity);

    public abstract void onChannelRestart(Context activity);

    public abstract void onChannelResume(Context activity);

    public abstract void onChannelPause(Context activity);

    public abstract void onChannelStop(Context activity);

    public abstract void onChannelDestroy(Context activity);

    public abstract void onChannelNewIntent(Context activity, Intent intent);

    public abstract void onChannelSaveInstanceState(Context activity, Bundle outState);

    public abstract void onChannelConfigurationChanged(Context activity, Configuration newConfig);

    public abstract void onChannelActivityResult(Context activity, int requestCode, int resultCode, Intent data);

    public abstract void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void channeEnterGame(Activity activity, RoleInfo roleInfo);

    public abstract void channeCreateNewRole(Activity activity, RoleInfo roleInfo);

    public abstract void channeRoleLevelUp(Activity activity, RoleInfo roleInfo);

    public abstract void initChannel(Context activity, IInitListener iInitListener);

    public abstract void loginChannel(Context activity);

    public abstract void logoutChannel(Context activity, ILogoutListener iLogoutListener);

    public abstract void payChannel(Context activity, OrderBean orderBean);

    public abstract void exitChannelGame();

    public void xhLogin(CallBack<LoginBean> callBack, HashMap<String, Object> params) {
        LoginBean loginBean = new LoginBean();
        loginBean.partner_data = (String) params.get("partner_data");
        if (loginBean.partner_data == null) {
            callBack.onError("partner_data is null");
            return;
        }
        callBack.onSuccess(loginBean);
        ILoginListener loginListener = SDKManager.getInstance().getLoginListener();
        if (loginListener != null) {
            loginListener.onLoginSuccess(loginBean.partner_data);
        }
    }
}
