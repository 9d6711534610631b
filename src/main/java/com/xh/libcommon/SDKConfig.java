/*
 * Holds two process-wide flags in one lazily made instance. The setters change them for every
 * later reader, and nothing here keeps them across restarts.
 */
package com.xh.libcommon;

/**
 * Switches that a channel may turn off at application create; both are on by default.
 */
public class SDKConfig {
    private static volatile SDKConfig INSTANCE;
    private boolean mOaidEnable = true;
    private boolean mShowProtocol = true;

    /**
     * Synchronized, so threads asking at the same moment still share one instance and therefore
     * one pair of flags.
     */
    public static synchronized SDKConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SDKConfig();
        }
        return INSTANCE;
    }

    public boolean isOaidEnable() {
        return mOaidEnable;
    }

    public void setOaidEnable(boolean oaidEnable) {
        mOaidEnable = oaidEnable;
    }

    public boolean isShowProtocol() {
        return mShowProtocol;
    }

    public void setShowProtocol(boolean showProtocol) {
        mShowProtocol = showProtocol;
    }
}
