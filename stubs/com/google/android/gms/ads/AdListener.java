// Stand-in for Google Mobile Ads (play-services-ads, not served here): no ad is ever loaded.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
