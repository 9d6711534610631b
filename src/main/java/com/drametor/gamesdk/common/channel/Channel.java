/*
 * The contract every channel implementation fulfils. Init, account, payment, role reporting, ads
 * and the questionnaire are abstract, while each Activity lifecycle and system callback is an
 * empty method that a channel overrides only if it needs to. An IChannelRoutes supplies the
 * instance. BaseChannel is the shared partial implementation.
 */
package com.drametor.gamesdk.common.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.interfaces.AccountListener;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * One channel's SDK as the game sees it. The lifecycle calls that a channel does not need are empty
 * hooks.
 */
public abstract class Channel {
    public abstract void init(Activity activity, String appId, String appKey, String gameId, CallBackListener callBackListener);

    public abstract void login(Activity activity, AccountListener<String> accountListener);

    public abstract void switchAccountLogin();

    public abstract void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayStatusCallBack payStatusCallBack);

    /**
     * The role reports differ only at the end: login reporting carries no extra, while
     * creatingRole and levelLog do.
     */
    public abstract void reportLoginRoleInfo(String roleId, String roleName, String serverId, String serverName, int level);

    public abstract void creatingRole(String roleId, String roleName, String serverId, String serverName, int level, String extra);

    public abstract void levelLog(String roleId, String roleName, String serverId, String serverName, int level, String extra);

    public abstract void exit();

    public abstract void loadVideoAd(RewardAdCallback rewardAdCallback);

    public abstract void showVideoAd(String adUnitId, String userId, String extra);

    public abstract void showQuestionnaire(String id, String extra, SDKQuestionnaireCallback sdkQuestionnaireCallback);

    /**
     * The lifecycle methods below only give a channel the host Activity's events. By default each
     * does nothing.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
