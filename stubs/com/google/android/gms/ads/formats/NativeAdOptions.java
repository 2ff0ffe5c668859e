// Stand-in for Google Mobile Ads (not served here): it serves no ad and never calls back.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        /**
         * Ignores the flag, unlike the library.
         */
        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
