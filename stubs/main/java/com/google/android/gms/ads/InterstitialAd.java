/*
 * Stand-in for the ad service's com.google.android.gms.ads.InterstitialAd (not rebuilt here): no ad
 * ever loads, so isLoaded() is always false and every path that waits on an ad goes its no-ad way.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
