package com.belrafen.boxmovies.hd.promote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sheet.SheetServer;

/**
 * Runs the app under Robolectric against the sheet script stand-in, started for each test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static SheetServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SheetServer(0, Paths.get("stubs/server/data"));
        System.setProperty("script.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** BaseActivity keeps its preferences static: each test starts on its own application's. */
    @Before
    public void resetPreferences() throws Exception {
        Field prefs = BaseActivity.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** The sheet answers on other threads: runs the main looper until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Stores the stand-in's config, with cp as given, where MainActivity stores it. */
    static void storeConfig(boolean cp) throws Exception {
        JSONObject config = new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/server/data/config.json")), StandardCharsets.UTF_8));
        config.put("cp", cp);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("config", config.toString()).commit();
    }

    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
