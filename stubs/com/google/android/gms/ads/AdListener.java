// Stand-in for Google Mobile Ads (not served here): it serves no ad and never calls back.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
