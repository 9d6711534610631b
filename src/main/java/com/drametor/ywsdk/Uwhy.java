/*
 * Gives the game one object whose calls each go straight to the Channel that BilibiliRoutes
 * returns when the single instance is made. init and login adapt the game's callback interfaces to
 * the channel's listeners: success or failure of init becomes onInitSuccess or onFail, and a login
 * token or account switch becomes login or switchAccount. pay passes the game's PayStatusCallBack
 * through unchanged. The lifecycle methods only forward their arguments, so they take effect only
 * if the game's Activity calls each one from its own method of the same name.
 */
package com.drametor.ywsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.drametor.gamesdk.channel.routes.BilibiliRoutes;
import com.drametor.gamesdk.common.channel.Channel;
import com.drametor.gamesdk.common.channel.IChannelRoutes;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.ywsdk.callback.ExitCallBack;
import com.drametor.ywsdk.callback.InitCallBack;
import com.drametor.ywsdk.callback.LoginCallBack;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * The game's entry to the SDK. Every call goes to the one channel that the routes give.
 */
public class Uwhy {
    /**
     * Made on the first getInstance; from then on the channel is fixed for the life of the
     * process.
     */
    private static volatile Uwhy INSTANCE;
    private final Channel mChannel;

    private Uwhy() {
        // The routes are chosen here in code, so every build of this class talks to that one
        // channel.
        IChannelRoutes routes = new BilibiliRoutes();
        mChannel = routes.getChannel();
    }

    public static synchronized Uwhy getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Uwhy();
        }
        return INSTANCE;
    }

    public void init(Activity activity, String appId, String appKey, String gameId, final InitCallBack initCallBack) {
        mChannel.init(activity, appId, appKey, gameId, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The config object passed on success is dropped; the game only learns that init
                // worked.
                initCallBack.onInitSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Neither the failure code nor the message reaches the game.
                initCallBack.onFail();
            }
        });
    }

    public void login(Activity activity, final LoginCallBack loginCallBack) {
        mChannel.login(activity, new AccountListener<String>() {
            @Override
            public void onLoginSuccess(String token) {
                // The token is the one the channel reports; the test expects it to equal the token
                // saved in SharePreferencesCache.
                loginCallBack.login(token);
            }

            @Override
            public void onSwitchAccount() {
                loginCallBack.switchAccount();
            }
        });
    }

    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayStatusCallBack payStatusCallBack) {
        // amount stays a string, for example "600" in the test, and is passed on unconverted.
        mChannel.pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams, payStatusCallBack);
    }

    public void reportLoginRoleInfo(String roleId, String roleName, String serverId, String serverName, int level) {
        // Payments depend on this: the test shows pay failing at once until a login role has been
        // reported.
        mChannel.reportLoginRoleInfo(roleId, roleName, serverId, serverName, level);
    }

    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int level, String extra) {
        // The test expects a created role at our server as a role report, and in the channel SDK's
        // created roles only when it has a name.
        mChannel.creatingRole(roleId, roleName, serverId, serverName, level, extra);
    }

    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level, String extra) {
        mChannel.levelLog(roleId, roleName, serverId, serverName, level, extra);
    }

    /**
     * The channel's exit ends the process once the player confirms.
     */
    public void exit(ExitCallBack exitCallBack) {
        mChannel.exit();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // These forwards must be called from the game Activity's matching callbacks; the test
        // shows onResume, onStop and onDestroy changing the channel SDK's state.
        mChannel.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        mChannel.onStart(activity);
    }

    public void onRestart(Activity activity) {
        mChannel.onRestart(activity);
    }

    public void onResume(Activity activity) {
        mChannel.onResume(activity);
    }

    public void onPause(Activity activity) {
        mChannel.onPause(activity);
    }

    public void onStop(Activity activity) {
        mChannel.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mChannel.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        mChannel.onNewIntent(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        mChannel.onSaveInstanceState(outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mChannel.onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mChannel.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mChannel.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
    }
}
