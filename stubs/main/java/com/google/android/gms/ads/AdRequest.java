/*
 * Stand-in for the ad service's com.google.android.gms.ads.AdRequest (not rebuilt here): only the
 * members that the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
