/*
 * A process-wide store for the Application and a pending-login flag. Nothing is persisted; both
 * are lost with the process.
 */
package com.drametor.gamesdk.common.cache;

import android.app.Application;

public class MemoryCache {
    private static volatile MemoryCache INSTANCE;
    /**
     * Must be set before SharePreferencesCache is used, because it dereferences this without a
     * check.
     */
    private Application mApplication;
    /*初始化完成前请求的登录*/
    private boolean mWantLogin;

    public static synchronized MemoryCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MemoryCache();
        }
        return INSTANCE;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public boolean isWantLogin() {
        return mWantLogin;
    }

    public void setWantLogin(boolean wantLogin) {
        mWantLogin = wantLogin;
    }
}
