/* Stand-in for the StartApp SDK, which no registry here serves: a plain ad service that lets AdHelper run. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public final class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
