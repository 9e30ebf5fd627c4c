// Stand-in for Google Mobile Ads' interstitial: show runs its callbacks, opened then closed, and
// uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        MobileAds.load(new MobileAds.LoadResult() {
            @Override
            public void onResult(boolean success) {
                loaded = success;
                MobileAds.report(adListener, success);
            }
        });
    }

    /**
     * Opens and closes at once, showing nothing; the SDK waits for the user to close it.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
