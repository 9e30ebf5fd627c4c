// Stand-in for Google Mobile Ads' banner view: a plain view that loads through MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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

    /**
     * Size, unit id and request are ignored; the SDK throws if size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        MobileAds.load(new MobileAds.LoadResult() {
            @Override
            public void onResult(boolean success) {
                loaded = success;
                MobileAds.report(adListener, success);
            }
        });
    }
}
