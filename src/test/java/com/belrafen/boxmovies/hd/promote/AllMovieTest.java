/*
 * Drives AllMovieActivity against the local sheet server: loading and filtering the grid, opening
 * an item and going back, the promote dialog, stopping the cover timer on destroy, and keeping
 * items that arrive while a search is active.
 */
package com.belrafen.boxmovies.hd.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AllMovieTest extends AppTest {

    @Test
    public void gridSearchClickAndBack() throws Exception {
        // With cp false, setup is expected to open the publisher's store search at once.
        storeConfig(false);
        final AllMovieActivity activity = Robolectric.setupActivity(AllMovieActivity.class);
        assertEquals("market://search?q=pub:Example Studio",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The indicator holds one dot per cover page, three here.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_item);
        // Items arrive on another thread; waitFor idles the main looper until they are stored
        // under "items".
        waitFor(() -> activity.getData("items") != null);
        assertTrue(activity.getData("items").contains("Red Canyon"));
        assertEquals(3, list.getAdapter().getItemCount());

        ((SearchView) activity.findViewById(R.id.src_btn)).setQuery("harbor", false);
        // The query narrows the three items to the two matching harbor.
        assertEquals(2, list.getAdapter().getItemCount());

        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemCategoryActivity.class.getName(), item.getComponent().getClassName());

        // The captured intent carries the clicked item's JSON, so an activity built from it shows
        // Harbor Lights.
        ItemCategoryActivity shown = Robolectric.buildActivity(ItemCategoryActivity.class, item).setup().get();
        assertEquals("Harbor Lights", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("A made-up comedy about a fishing town.", ((TextView) shown.findViewById(R.id.text)).getText().toString());

        // Back is expected to open HomeActivity and finish this one.
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promoteDialogOffersTheProApp() throws Exception {
        storeConfig(true);
        AllMovieActivity activity = Robolectric.setupActivity(AllMovieActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With cp true the dialog names the pro app, and Install opens that app's store page by
        // package.
        assertEquals("Movie Pro Sample", ((TextView) dialog.findViewById(R.id.sub)).getText().toString());
        dialog.findViewById(R.id.install).performClick();
        assertEquals("market://details?id=com.example.moviepro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void destroyStopsTheCoverTimer() throws Exception {
        storeConfig(false);
        // A new thread whose name starts with Timer- is taken as the java.util.Timer the activity
        // started; destroy must let it end within 5 seconds.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<AllMovieActivity> controller = Robolectric.buildActivity(AllMovieActivity.class).setup();
        Thread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) timer = thread;
        }
        controller.destroy();
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void clearedSearchKeepsTheListThatArrivedMeanwhile() throws Exception {
        // Uses the adapter on its own: the filter is set before the data arrives, and clearing it
        // afterwards must show all three items, not the empty filtered list.
        AllMovieActivity.ItemAdapter adapter = new AllMovieActivity.ItemAdapter(RuntimeEnvironment.getApplication());
        adapter.filterBy("title", "harbor");
        adapter.addAll(new ArrayList<>(Arrays.asList(new Gson().fromJson(new String(
                Files.readAllBytes(Paths.get("stubs/server/data/alldb.json")), "UTF-8"), DataSet.Content[].class))));
        adapter.filterBy("title", "");
        assertEquals(3, adapter.getItemCount());
    }
}
