/*
 * Keeps one process-wide instance that the channel configures once: init gives it an Activity, and
 * the two setters register the listener and the questionnaire callback. The listener returned by
 * getLoginResultCallBackListener is handed to our server's login request, and switchAccount lets
 * the channel be told to switch. Both reach the channel only through the registered
 * AccountModuleListener. The switch-account flag and the questionnaire both depend on the game
 * config that InitModule loaded, so until that request succeeds the flag is false and no page is
 * shown.
 */
package com.drametor.gamesdk.module.account;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;

import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.callback.SDKQuestionnaireCallback;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.module.init.InitModule;

/**
 * Keeps the login state of our server and tells the channel of login, its failure and account
 * switches.
 */
public class AccountModule {
    /**
     * Created lazily by getInstance under the class lock, so every caller shares one set of
     * listener and callback fields.
     */
    private static volatile AccountModule INSTANCE;
    /**
     * Set by init; showQuestionnaire returns early while it is null and otherwise uses it as the
     * context of both the WebView and the dialog.
     */
    private Activity mActivity;
    /**
     * Null until set; every notification checks it and is dropped silently while none is
     * registered, so it must be set before a login can finish.
     */
    private AccountModuleListener mAccountModuleListener;
    private SDKQuestionnaireCallback mQuestionnaireCallback;

    /**
     * Created once with the module, so getLoginResultCallBackListener hands out the same object on
     * every call.
     */
    private final CallBackListener<LoginResult> mLoginResultCallBackListener = new CallBackListener<LoginResult>() {
        @Override
        public void onSuccess(LoginResult data) {
            SharePreferencesCache.setToken(data.getToken());
            if (mAccountModuleListener != null) {
                mAccountModuleListener.onLoginSuccess(data);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // Only the message reaches the channel; the failure code is not passed on.
            if (mAccountModuleListener != null) {
                mAccountModuleListener.onLoginFailed(msg);
            }
        }
    };

    /**
     * Implemented by the channel to hear login results and account-switch requests from this
     * module.
     */
    public interface AccountModuleListener {
        void onLoginSuccess(LoginResult loginResult);

        void onLoginFailed(String message);

        void onSwitchAccount();
    }

    public static synchronized AccountModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AccountModule();
        }
        return INSTANCE;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void setAccountModuleListener(AccountModuleListener accountModuleListener) {
        mAccountModuleListener = accountModuleListener;
    }

    public void setQuestionnaireCallback(SDKQuestionnaireCallback questionnaireCallback) {
        mQuestionnaireCallback = questionnaireCallback;
    }

    /**
     * Our server's login result: the token is saved before the channel hears of it.
     */
    public CallBackListener<LoginResult> getLoginResultCallBackListener() {
        return mLoginResultCallBackListener;
    }

    public void switchAccount() {
        if (mAccountModuleListener != null) {
            mAccountModuleListener.onSwitchAccount();
        }
    }

    /**
     * False while the config has not loaded (null), so the switch-account entry stays hidden until
     * the config request has succeeded.
     */
    public boolean isShowSwitchAccountLogin() {
        GameConfigResult config = InitModule.getInstance().getGameConfig();
        return config != null && config.isShowSwitchAccountLogin();
    }

    /**
     * Shows the config's questionnaire page for id and extra; closing it tells the callback that
     * the channel kept.
     */
    public void showQuestionnaire(String id, String extra) {
        GameConfigResult config = InitModule.getInstance().getGameConfig();
        // Silently does nothing before init gave an Activity or before the config loaded; onClose
        // is not called in that case either.
        if (mActivity == null || config == null) {
            return;
        }
        WebView webView = new WebView(mActivity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(Uri.parse(config.getQuestionnaireUrl()).buildUpon()
            .appendQueryParameter("id", id).appendQueryParameter("extra", extra).build().toString());
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(webView);
        // Runs however the dialog closes, and reads mQuestionnaireCallback at that moment, so the
        // callback set last before the close is the one told.
        dialog.setOnDismissListener(d -> {
            if (mQuestionnaireCallback != null) {
                mQuestionnaireCallback.onClose();
            }
        });
        dialog.show();
    }
}
