/*
 * Wraps one RewardVideoAd that is built from the game config's ad id once module init succeeds.
 * Its load and reward events are forwarded to the callback last given to loadVideoAd. Calls made
 * before the config arrives are answered at once (load) or ignored (show).
 */
package com.drametor.gamesdk.channel.base;

import com.adservice.RewardVideoAd;
import com.drametor.gamesdk.common.bean.GameConfigResult;
import com.drametor.ywsdk.ad.RewardAdCallback;

/**
 * Rewarded video through the ad service, set up with the config's ad id.
 */
public class BaseChannelInit {
    private static volatile BaseChannelInit INSTANCE;
    private RewardVideoAd mRewardVideoAd;
    private RewardAdCallback mRewardAdCallback;

    public static synchronized BaseChannelInit getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BaseChannelInit();
        }
        return INSTANCE;
    }

    /**
     * Each call builds a new ad and replaces the previous one. Its listener reads
     * mRewardAdCallback when an event arrives, not when the ad is built.
     */
    public void onModuleInitSuccess(GameConfigResult gameConfigResult) {
        mRewardVideoAd = new RewardVideoAd(gameConfigResult.getAdId(), new RewardVideoAd.Listener() {
            @Override
            public void onLoaded(boolean loaded) {
                // An event that fires before any loadVideoAd call has no callback to reach and is
                // dropped.
                if (mRewardAdCallback != null) {
                    mRewardAdCallback.onLoad(loaded);
                }
            }

            @Override
            public void onRewarded(String extra) {
                if (mRewardAdCallback != null) {
                    mRewardAdCallback.onReward(extra);
                }
            }
        });
    }

    /**
     * Before the config has set the ad up, the load fails at once.
     */
    public void loadVideoAd(RewardAdCallback rewardAdCallback) {
        // Stored before the null check, so a later config-driven ad will also report to this
        // callback.
        mRewardAdCallback = rewardAdCallback;
        if (mRewardVideoAd == null) {
            rewardAdCallback.onLoad(false);
            return;
        }
        mRewardVideoAd.load();
    }

    public void showVideoAd(String adUnitId, String userId, String extra) {
        // Before onModuleInitSuccess this does nothing, and no callback is told.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show(adUnitId, userId, extra);
        }
    }
}
