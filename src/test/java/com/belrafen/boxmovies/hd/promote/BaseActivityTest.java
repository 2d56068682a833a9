/*
 * Covers BaseActivity helpers through HomeActivity: the terms flag, the store, YouTube and share
 * intents, and the state view's three states.
 */
package com.belrafen.boxmovies.hd.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseActivityTest extends AppTest {

    @Test
    public void termsFlagStaysOffOnceUpdated() throws Exception {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // With fresh preferences the terms are to be shown.
        assertTrue(activity.ShowTos());
        activity.updateShowTos();
        // Dropping the cached static preferences makes the next activity reread them, so the flag
        // must have been saved, not just held in memory.
        resetPreferences();
        assertFalse(Robolectric.setupActivity(HomeActivity.class).ShowTos());
    }

    @Test
    public void storeYoutubeAndShareIntents() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // A pub: query opens a store search; a package name opens its details page.
        activity.openStore("pub:Example Studio");
        assertEquals("market://search?q=pub:Example Studio", next(activity).getDataString());
        activity.openStore("com.example.moviepro");
        assertEquals("market://details?id=com.example.moviepro", next(activity).getDataString());
        // A bare id becomes a vnd.youtube URI; a full URL is opened as given.
        activity.openYt("abcdefghijk");
        assertEquals("vnd.youtube://abcdefghijk", next(activity).getDataString());
        activity.openYt("https://example.com/watch");
        assertEquals("https://example.com/watch", next(activity).getDataString());
        // The share text is the app name followed by this package's Play Store link.
        activity.shareApp(null);
        assertEquals("Movie Promote https://play.google.com/store/apps/details?id=com.belrafen.boxmovies.hd.promote",
                next(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Intent next(HomeActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void stateViewShowsOneStateAtATime() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // Inflated without a parent, so the state methods must work on a detached view.
        View state = LayoutInflater.from(activity).inflate(R.layout.state_view, null);
        TextView text = (TextView) state.findViewById(R.id.state_txt);
        activity.setStateView(state);
        // Registering the view hides it until a state is shown.
        assertEquals(View.GONE, state.getVisibility());

        activity.showLoading();
        assertEquals(View.VISIBLE, state.findViewById(R.id.state_prg).getVisibility());
        assertEquals(View.GONE, state.findViewById(R.id.state_img).getVisibility());
        assertEquals("Please wait...", text.getText().toString());

        // Switching to an error swaps the spinner for the image and the text for the string
        // resource.
        activity.showErrContent();
        assertEquals(View.GONE, state.findViewById(R.id.state_prg).getVisibility());
        assertEquals(View.VISIBLE, state.findViewById(R.id.state_img).getVisibility());
        assertEquals(activity.getString(R.string.err_content), text.getText().toString());

        activity.hideStateView();
        assertEquals(View.GONE, state.getVisibility());
    }
}
