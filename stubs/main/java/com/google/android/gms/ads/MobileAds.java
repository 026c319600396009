/*
 * Stand-in for the ad service's com.google.android.gms.ads.MobileAds (not rebuilt here): only the
 * member that the app calls, doing nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
