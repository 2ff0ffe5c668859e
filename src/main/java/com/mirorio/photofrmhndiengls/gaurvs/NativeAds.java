/*
 * Requests one native ad per call. The loader works asynchronously, and the listener keeps only
 * the most recent ad, destroying the one it held before.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import android.app.Activity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads a native ad for a screen; the loaded ad is kept until the next one replaces it.
 */
public class NativeAds {
    private UnifiedNativeAd nativeAd;

    public void nativeAdMobCalled(String unitId, Activity activity, boolean requestMultipleImages) {
        // Each call builds a fresh loader and sends one default request; the loaded ad is only
        // stored, not placed in any view.
        new AdLoader.Builder(activity, unitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Null until the first ad arrives; the old ad is released before the field
                        // is overwritten, so two loaded ads are never kept.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setRequestMultipleImages(requestMultipleImages).build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
