// Stand-in for AdMob's AdListener (not served by any registry); see README.
package com.google.android.gms.ads;

/**
 * Ad events; the methods do nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
