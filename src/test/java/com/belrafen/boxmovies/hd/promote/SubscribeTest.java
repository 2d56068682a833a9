/*
 * Fills and submits the subscribe form, then checks validation, a first and a repeated
 * subscription, and a network failure through field errors, toasts and started activities.
 */
package com.belrafen.boxmovies.hd.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SubscribeTest extends AppTest {

    private static Activity_Subcribe submit(String nama, String email) {
        Activity_Subcribe activity = Robolectric.setupActivity(Activity_Subcribe.class);
        ((EditText) activity.findViewById(R.id.nama)).setText(nama);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.findViewById(R.id.btn_subcribe).performClick();
        return activity;
    }

    private static boolean toasted(String text) {
        // The expected text comes first, so a missing toast gives false rather than an exception.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidEmailIsMarkedAndNothingSent() {
        // An address without @ fails the email check; the name passes and nothing is started.
        Activity_Subcribe activity = submit("Budi", "budi-at-example");
        assertEquals(activity.getString(R.string.emailerror),
                ((EditText) activity.findViewById(R.id.email)).getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.nama)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void validFormSubscribesOnce() throws Exception {
        storeConfig(false);
        Activity_Subcribe activity = submit("Budi Santoso", "budi@example.com");
        // A valid form opens HomeActivity at once; after the server's reply a greeting toast
        // appears and MainActivity is started.
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        waitFor(() -> toasted("Hi Budi Santoso, You are successfully Added!"));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));

        // The same address again gets the already-subscribed toast and HomeActivity, with no
        // MainActivity after it.
        Activity_Subcribe again = submit("Budi", "budi@example.com");
        waitFor(() -> toasted("budi@example.com is already subscribed"));
        assertEquals(HomeActivity.class.getName(), nextStarted(again));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void networkFailureToastsItsMessage() throws Exception {
        // With the server stopped the connection is refused, and the exception's name shows in the
        // toast; startServer then brings up a new server and points script.url at it.
        server.stop();
        try {
            submit("Budi", "budi@example.org");
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
        } finally {
            startServer();
        }
    }
}
