/*
 * Loads and shows AdMob and StartApp interstitials and banners from one static holder driven by a
 * shared DataSet.Config. init must run first, because every loader dereferences the singleton's
 * two interstitial slots. loadInters(activity, config) stores the config, preloads both slots and
 * also shows a separate StartApp splash. showIntersAd picks a network using a call counter and the
 * jeda interval, and after the ad closes it runs the caller's handler, clears the slot and
 * reloads. Banners use AdMob when config.jos is set and a StartApp banner otherwise.
 */
package com.belrafen.boxmovies.hd.promote;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.startapp.android.publish.common.model.AdPreferences;

public final class AdHelper {
    /**
     * Counts every showIntersAd call, including calls that return early, and drives the network
     * choice.
     */
    private static int counter;

    private static AdHelper adHelper;
    /**
     * Set by the public loadInters; until then every show method returns null.
     */
    private static DataSet.Config config;
    private InterstitialAd admobAd;
    private StartAppAd startAppAd;

    public static void init() {
        if (adHelper == null)
            adHelper = new AdHelper();
    }

    /**
     * Refills only the empty or unusable slots, so calling it again after a show reloads just the
     * slot that was cleared.
     */
    private static void loadInters(Activity activity) {
        if (config == null) return;

        // A missing or not-ready StartApp ad reinitializes the SDK with config.ads[5] and loads a
        // splash into the slot.
        if (adHelper.startAppAd == null || !adHelper.startAppAd.isReady()) {
            StartAppSDK.init(activity, config.ads[5], true);
            StartAppAd.disableSplash();
            adHelper.startAppAd = new StartAppAd(activity.getApplicationContext());
            adHelper.startAppAd.loadSplash(new AdPreferences(), null);
            Log.e("Ads", "Loading startapp");
        }

        // AdMob is used only when config.jos is set, and a slot that is neither loading nor loaded
        // (for example, after a failed load) is replaced.
        if (config.jos && (adHelper.admobAd == null || (!adHelper.admobAd.isLoading() && !adHelper.admobAd.isLoaded()))) {
            adHelper.admobAd = new InterstitialAd(activity.getApplicationContext());
            adHelper.admobAd.setAdUnitId(config.ads[2]);
            adHelper.admobAd.loadAd(new AdRequest.Builder()
                    .setContentUrl("site:" + "wikipedia.org " + config.ads[4])
                    .build());
            Log.e("Ads", "Loading admob");
        }
    }

    public static void loadInters(final Activity activity, DataSet.Config config1) {
        config = config1;
        loadInters(activity);
        // This splash is independent of the cached slot and shows itself as soon as it arrives.
        new StartAppAd(activity).loadSplash(new AdPreferences(), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                ((StartAppAd) ad).showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    public static Object showIntersAd(final Activity activity) {
        return showIntersAd(activity, null);
    }

    /**
     * Returns the ad being shown or null; when null comes from the fallback branch, the handler
     * has already run.
     */
    public static Object showIntersAd(final Activity activity, final Runnable handler) {
        counter++;
        // In this early return the handler is not run.
        if (config == null || config.jeda == 0) return null;
        // With jeda 3, counters 1, 4, 7 skip AdMob and counters 2, 3, 5 can use it; with jeda 1,
        // counter % 1 is always 0, so AdMob is always eligible.
        if (adHelper.admobAd != null && adHelper.admobAd.isLoaded() && counter % config.jeda != 1) {

            adHelper.admobAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (handler != null) {
                        handler.run();
                    }
                    // The closed ad is dropped so that loadInters creates a fresh one.
                    adHelper.admobAd = null;
                    loadInters(activity);
                }
            });
            adHelper.admobAd.show();
            Log.e("JEDA",String.valueOf(config.jeda));
            return adHelper.admobAd;
        } else if (adHelper.startAppAd != null && adHelper.startAppAd.isReady()) {
            adHelper.startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    if (handler != null) {
                        handler.run();
                    }
                    adHelper.startAppAd = null;
                    loadInters(activity);
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {

                }
            });
            return adHelper.startAppAd;
        } else {
            // With nothing ready, the handler runs at once so the caller's flow continues, and a
            // reload is started.
            if (handler != null) handler.run();
            loadInters(activity);
        }

        return null;
    }

    public static AdView showBannerAd(Activity activity, AdSize adSize, View container) {
        return showBanner(activity, adSize, container, null, null);
    }

    public static AdView showBannerAd(Activity activity, AdSize adSize, View container, Runnable loadFailed) {
        return showBanner(activity, adSize, container, null, loadFailed);
    }

    /**
     * A non-null holder must be a ViewGroup; its children are replaced only once an ad loads or
     * fails.
     */
    public static AdView showBanner(final Activity activity, final AdSize adSize, final View holder, final ViewGroup.LayoutParams layoutParams, Runnable loadFailed) {
        if (config == null) return null;
        if (config.jos) {
            // The AdView is returned right away, but it is added to holder only in onAdLoaded.
            final AdView adView = new AdView(activity);
            adView.setAdUnitId(config.ads[1]);
            adView.setAdSize(adSize);
            adView.loadAd(new AdRequest.Builder().setContentUrl("site:" + "wikipedia.org " + config.ads[4]).build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (holder != null) {
                        ((ViewGroup) holder).removeAllViews();
                        ((ViewGroup) holder).addView(adView);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // fall back to a StartApp banner when AdMob fails
                    Banner banner = new Banner(activity);
                    if (holder != null) {
                        ((ViewGroup) holder).removeAllViews();
                        ((ViewGroup) holder).addView(banner);
                    }
                }
            });
            return adView;
        }

        // Without config.jos, a StartApp banner is placed directly and no AdView is returned.
        Banner banner = new Banner(activity);
        if (holder != null) {
            ((ViewGroup) holder).removeAllViews();
            ((ViewGroup) holder).addView(banner);
        }

        return null;
    }

}
