/*
 * Checks AdHelper against configs parsed from lenient JSON: how interstitials alternate and are
 * gated by jeda, and which banner ends up in a holder depending on jos and the ads entries.
 */
package com.belrafen.boxmovies.hd.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdHelperTest extends AppTest {

    /**
     * Re-runs init and loadInters with a new config on a fresh HomeActivity; fields left out of
     * the JSON keep Java defaults, such as jeda 0.
     */
    private static HomeActivity start(String config) {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        AdHelper.init();
        AdHelper.loadInters(activity, new DataSet().new Config().fromJson(config));
        return activity;
    }

    @Test
    public void interstitialsTakeTurnsByJeda() throws Exception {
        // counter is static, so it is reset through reflection to start the sequence the same way
        // each run.
        Field counter = AdHelper.class.getDeclaredField("counter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
        HomeActivity activity = start("{ads: ['', '', 'inters', '', '', 'app'], jos: true, jeda: 2}");
        final int[] closed = {0};
        Runnable onClosed = new Runnable() {
            @Override
            public void run() {
                closed[0]++;
            }
        };
        // With jeda 2 the expected order is StartAppAd, InterstitialAd, StartAppAd; each ad closes
        // at once, so onClosed runs three times.
        assertTrue(AdHelper.showIntersAd(activity, onClosed) instanceof StartAppAd);
        assertTrue(AdHelper.showIntersAd(activity, onClosed) instanceof InterstitialAd);
        assertTrue(AdHelper.showIntersAd(activity, onClosed) instanceof StartAppAd);
        assertEquals(3, closed[0]);

        start("{ads: ['', '', 'inters', '', '', 'app'], jos: true, jeda: 0}");
        // With jeda 0 nothing is shown, null comes back and onClosed is not run.
        assertNull(AdHelper.showIntersAd(activity, onClosed));
        assertEquals(3, closed[0]);
    }

    @Test
    public void bannerFallsBackToStartApp() {
        HomeActivity activity = start("{ads: ['', '', '', '', '', 'app'], jos: false}");
        FrameLayout holder = new FrameLayout(activity);
        // With jos false no AdView is returned and a StartApp Banner is placed at once.
        assertNull(AdHelper.showBannerAd(activity, AdSize.SMART_BANNER, holder));
        assertTrue(holder.getChildAt(0) instanceof Banner);

        start("{ads: ['', '', '', '', '', 'app'], jos: true}");
        AdHelper.showBannerAd(activity, AdSize.SMART_BANNER, holder);
        // AdView answers loadAd on the main looper, so the looper is idled; with the second ads
        // entry empty the load fails and a Banner takes the holder.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(holder.getChildAt(0) instanceof Banner);

        start("{ads: ['', 'banner', '', '', '', 'app'], jos: true}");
        AdView banner = AdHelper.showBannerAd(activity, AdSize.SMART_BANNER, holder);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(banner, holder.getChildAt(0));
    }
}
