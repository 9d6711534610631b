/*
 * Stand-in for the aggregator host's SDK manager: its main-thread handler and the listeners that
 * the game registered with the host.
 */
package com.xh.channel;

import android.os.Handler;
import android.os.Looper;

import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;

/**
 * The single shared instance holds one listener of each kind, each setter replacing the last one;
 * every getter returns null until its setter runs.
 */
public class SDKManager {
    private static volatile SDKManager INSTANCE;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ILoginListener mLoginListener;
    private ILogoutListener mLogoutListener;
    private IPayListener mPayListener;
    private IExitListener mExitListener;

    public static synchronized SDKManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SDKManager();
        }
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public ILoginListener getLoginListener() {
        return mLoginListener;
    }

    public void setLoginListener(ILoginListener loginListener) {
        mLoginListener = loginListener;
    }

    public ILogoutListener getLogoutListener() {
        return mLogoutListener;
    }

    public void setLogoutListener(ILogoutListener logoutListener) {
        mLogoutListener = logoutListener;
    }

    public IPayListener getPayListener() {
        return mPayListener;
    }

    public void setPayListener(IPayListener payListener) {
        mPayListener = payListener;
    }

    public IExitListener getiExitListener() {
        return mExitListener;
    }

    public void setiExitListener(IExitListener exitListener) {
        mExitListener = exitListener;
    }
}
