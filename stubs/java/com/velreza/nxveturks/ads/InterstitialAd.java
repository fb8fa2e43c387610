/*
 * Stand-in for the ad service's interstitial, which is not rebuilt here: it shows no ad and only
 * logs that one would show.
 */
package com.velreza.nxveturks.ads;

import android.util.Log;

public class InterstitialAd {
    public static final String TAG = "InterstitialAd";

    public void showInterstitial() {
        Log.i(TAG, "an interstitial would show here");
    }
}
