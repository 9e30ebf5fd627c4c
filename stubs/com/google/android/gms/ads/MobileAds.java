// Stand-in for Google Mobile Ads: an ad load reports its result later on the main thread. It
// succeeds unless a test has said that the next load gets no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public interface LoadResult {
        void onResult(boolean loaded);
    }

    private static boolean nextLoadFails;

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** For tests only: the next ad load gets no fill. */
    public static void failNextLoad() {
        nextLoadFails = true;
    }

    public static void load(final LoadResult result) {
        final boolean loaded = !nextLoadFails;
        nextLoadFails = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                result.onResult(loaded);
            }
        });
    }

    /** Tells a banner's or interstitial's listener how its load ended. */
    static void report(AdListener listener, boolean loaded) {
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
