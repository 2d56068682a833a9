/*
 * Runs MainActivity's start-up against the local sheet server. A good config read stores the
 * settings and opens home, no connection stops at the network error, and an empty data folder
 * leads to the content error. Also checks the home screen's two buttons.
 */
package com.belrafen.boxmovies.hd.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sheet.SheetServer;

public class StartTest extends AppTest {

    private static String stateText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.state_txt)).getText().toString();
    }

    @Test
    public void startStoresTheConfigAndOpensHome() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The config read is asynchronous, so the loading text shows right after setup.
        assertEquals("Please wait...", stateText(activity));
        // Finishing marks the success path; by then the config is stored.
        waitFor(() -> activity.isFinishing());
        assertEquals("Movie Pro Sample", activity.getConfig().app_name_pro);
        assertEquals(2, activity.getConfig().jeda);
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void startWithoutConnectionShowsTheNetworkError() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network isConnected is false, so no request is sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getString(R.string.err_network), stateText(activity));
        // Gives any stray reply time to arrive; none may store a config or finish the activity.
        Thread.sleep(300);
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getConfig());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedConfigReadShowsTheContentError() throws Exception {
        // A server on an empty folder has no config to serve, so the read is expected to fail.
        SheetServer empty = new SheetServer(0, Files.createTempDirectory("sheet"));
        System.setProperty("script.url", empty.url());
        try {
            final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            waitFor(() -> stateText(activity).equals(activity.getString(R.string.err_content)));
            assertNull(activity.getConfig());
        } finally {
            // Restores the shared server's URL so later tests in the class reach it.
            System.setProperty("script.url", server.url());
            empty.stop();
        }
    }

    @Test
    public void homeOpensAllMovieAndSubscribe() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.all_movie_btn).performClick();
        assertEquals(AllMovieActivity.class.getName(), nextStarted(home));
        home.findViewById(R.id.subscribe_btn).performClick();
        assertEquals(Activity_Subcribe.class.getName(), nextStarted(home));
    }
}
