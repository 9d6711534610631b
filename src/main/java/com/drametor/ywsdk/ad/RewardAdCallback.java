/*
 * Implemented by the caller of the channel's video ad methods; onLoad reports false, for example,
 * when loading is tried before the config has arrived.
 */
package com.drametor.ywsdk.ad;

/**
 * Result of a rewarded video: whether it loaded, and the reward once it has been watched.
 */
public interface RewardAdCallback {
    void onLoad(boolean loaded);

    void onReward(String extra);
}
