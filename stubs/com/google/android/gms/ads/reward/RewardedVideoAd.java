// Stand-in for Google Mobile Ads' rewarded video: show runs opened, started, a reward of
// REWARD_AMOUNT and closed, and uses the ad up.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

    /**
     * A fixed reward; the SDK's amount comes from the ad unit's setup.
     */
    public static final int REWARD_AMOUNT = 10;

    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = false;
        MobileAds.load(new MobileAds.LoadResult() {
            @Override
            public void onResult(boolean success) {
                if (destroyed) {
                    return;
                }
                loaded = success;
                if (success) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Runs every callback at once with nothing shown; the SDK waits for playback and the user's
     * close.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem(REWARD_AMOUNT));
            listener.onRewardedVideoAdClosed();
        }
    }

    public void resume(Context context) {
        paused = false;
    }

    public void pause(Context context) {
        paused = true;
    }

    public void destroy(Context context) {
        destroyed = true;
        loaded = false;
    }
}
