/* Stand-in for Google Mobile Ads, which no registry here serves: a plain ad service that lets AdHelper run. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
