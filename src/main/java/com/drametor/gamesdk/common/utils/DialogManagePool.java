/*
 * Holds at most one ProgressDialog.
 */
package com.drametor.gamesdk.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time: a new one replaces the one showing.
 */
public class DialogManagePool {
    private static volatile DialogManagePool INSTANCE;
    private ProgressDialog mLoadingDialog;

    public static synchronized DialogManagePool getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DialogManagePool();
        }
        return INSTANCE;
    }

    public void showLoadingDialog(Activity activity) {
        showLoadingDialog(activity, "加载中");
    }

    public void showLoadingDialog(Activity activity, String msg) {
        // Any dialog already showing is closed first, so only one is ever kept.
        dismissLoadingDialog();
        mLoadingDialog = new ProgressDialog(activity);
        mLoadingDialog.setMessage(msg);
        // The dialog cannot be closed with back or an outside tap; dismissLoadingDialog has to be
        // called.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even if the dialog was not showing, so a later dismiss is a no-op.
        mLoadingDialog = null;
    }
}
