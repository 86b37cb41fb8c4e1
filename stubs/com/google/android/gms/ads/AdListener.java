/* Stand-in for the ad service (not served here): it never fills, so no ad is ever loaded or shown. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
