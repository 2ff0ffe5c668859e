// Stand-in for Google Mobile Ads (not served here): it serves no ad and never calls back.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
