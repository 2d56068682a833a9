/* Stand-in for Google Mobile Ads, which no registry here serves: a plain ad service that lets AdHelper run. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
