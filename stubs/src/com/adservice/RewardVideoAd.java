/*
 * Stand-in for the ad service's rewarded video (no ads are served): an ad id loads one video, and
 * showing a loaded video rewards at once.
 */
package com.adservice;

public class RewardVideoAd {
    private final String mAdId;
    private final Listener mListener;
    private boolean mLoaded;

    public interface Listener {
        void onLoaded(boolean loaded);

        void onRewarded(String extra);
    }

    public RewardVideoAd(String adId, Listener listener) {
        mAdId = adId;
        mListener = listener;
    }

    public void load() {
        mLoaded = mAdId != null && !mAdId.isEmpty();
        mListener.onLoaded(mLoaded);
    }

    public void show(String adUnitId, String userId, String extra) {
        if (mLoaded) {
            mLoaded = false;
            mListener.onRewarded(extra);
        }
    }
}
