/*
 * Stand-in for the ad service's com.google.android.gms.ads.AdListener (not rebuilt here): only the
 * callback that the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
