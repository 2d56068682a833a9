/* Stand-in for Google Mobile Ads, which no registry here serves: a plain ad service that lets AdHelper run. */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
