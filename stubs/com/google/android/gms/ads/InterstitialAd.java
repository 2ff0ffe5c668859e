// Stand-in for Google Mobile Ads (not served here): it serves no ad and never calls back.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Requests nothing and never calls back.
     */
    public void loadAd(AdRequest request) {
    }

    /** No ad is ever served, so none is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
