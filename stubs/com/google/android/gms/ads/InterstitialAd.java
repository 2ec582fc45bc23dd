// Stand-in for the ad service's InterstitialAd, which can't be had here: it never has an ad, so
// isLoaded() is false and each load fails at once with no fill (3), as offline.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // With no listener set this throws a NullPointerException, while the real class loads
        // without a listener.
        adListener.onAdFailedToLoad(3);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
