/*
 * Reads our server's base URL from the manifest at application start. On init it stores the app
 * credentials in ApiDataBean and requests the game config. The request sets mConfigApiStatus to
 * loading, then to success or fail when the response arrives; it stores the config on success and
 * forwards either outcome to the listener given to init. Other modules read getGameConfig and
 * getConfigApiStatus, so they see null and loading until the request completes. init must come
 * before getGameConfiguration, because the response handlers call mInitListener without a null
 * check.
 */
package com.drametor.gamesdk.module.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.drametor.gamesdk.common.bean.ApiDataBean;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.gamesdk.common.config.ApiStatus;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.net.RequestCallBack;
import com.drametor.gamesdk.common.net.SDKRequestExecutor;
import com.drametor.gamesdk.common.net.request.RequestListener;
import com.drametor.gamesdk.common.net.request.Urls;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.MD5Util;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Loads the game's configuration from our server. Its status tells a login whether it can start.
 */
public class InitModule {
    /**
     * Manifest meta-data holding our server's base URL.
     */
    public static final String META_BASE_URL = "DRAMETOR_BASE_URL";
    /**
     * Request code handed to RequestCallBack for the config request.
     */
    private static final int REQ_CONFIG = 6001;
    private static volatile InitModule INSTANCE;
    /**
     * Null until initApplication runs, and it stays null if the package lookup fails.
     */
    private String mBaseUrl;
    /**
     * Null before the first request and loading while one is in flight, then success or fail;
     * every later getGameConfiguration resets it to loading.
     */
    private ApiStatus mConfigApiStatus;
    /**
     * Kept from the last successful request; a failed retry leaves the previous config in place.
     */
    private GameConfigResult mGameConfig;
    private CallBackListener<GameConfigResult> mInitListener;

    public static synchronized InitModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InitModule();
        }
        return INSTANCE;
    }

    public void initApplication(Application application, Context context) {
        try {
            mBaseUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString(META_BASE_URL);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is only logged, so mBaseUrl keeps its earlier value.
            LogUtil.e("no base url: %s", e.getMessage());
        }
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void init(Activity activity, String appId, String appKey, String gameId, CallBackListener<GameConfigResult> initListener, boolean debug) {
        // Must come before the config request, whose parameters are taken from ApiDataBean's map.
        ApiDataBean.getInstance().init(appId, appKey, gameId);
        mInitListener = initListener;
        getGameConfiguration();
    }

    public void getGameConfiguration() {
        // Set before sending, so a login that checks the status during the request sees that it is
        // still loading.
        mConfigApiStatus = ApiStatus.APiStatusLoading;
        HashMap<String, Object> map = Urls.rmNullMap(ApiDataBean.getInstance().getHashMap());
        // Signed over a key-sorted copy of the filtered parameters, so the sign does not depend on
        // HashMap order.
        String sign = MD5Util.md5(new TreeMap<>(map));
        SDKRequestExecutor.getRequestAPI().getGameConfig(Urls.getRealMap(map, sign), sign).enqueue(new RequestCallBack<>(REQ_CONFIG, new RequestListener<GameConfigResult>() {
            @Override
            public void onSuccess(GameConfigResult data) {
                // The config is stored and the status set before the listener runs, so the
                // listener and anything it calls already see success.
                mGameConfig = data;
                mConfigApiStatus = ApiStatus.APiStatusSuccess;
                mInitListener.onSuccess(data);
            }

            @Override
            public void onFailure(int requestCode, int code, String message) {
                // Only the status changes; mGameConfig keeps any config from an earlier success.
                mConfigApiStatus = ApiStatus.ApiStatusFail;
                mInitListener.onFailure(code, message);
            }
        }));
    }

    public ApiStatus getConfigApiStatus() {
        return mConfigApiStatus;
    }

    public GameConfigResult getGameConfig() {
        return mGameConfig;
    }
}
