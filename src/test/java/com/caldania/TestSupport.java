/*
 * A base class for the Robolectric tests. Before each test it resets the SDK's static fields,
 * starts a StandInServer and builds a game Activity; after each test it stops the server. waitFor
 * lets results from background threads arrive by repeatedly draining the main looper, where posted
 * callbacks run.
 */
package com.caldania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.caldania.common.JQSDK;
import com.caldania.config.ResourceHelper;
import com.caldania.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: a clean SDK state, the stand-in server and a game Activity for each test,
 * and a wait on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    protected StandInServer server;
    protected Activity game;

    @Before
    public void startServer() throws Exception {
        server = start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the stand-in server, points the proxy at it and clears the SDK's static state. */
    public static StandInServer start() throws Exception {
        // These fields are static, so values set in one test, such as by a login helper, would
        // otherwise carry into the next test in the same JVM.
        ResourceHelper.appId = 0;
        ResourceHelper.appKey = "";
        ResourceHelper.reyunKey = "";
        ResourceHelper.uid = "";
        ResourceHelper.userName = "";
        ResourceHelper.isLogin = false;
        ResourceHelper.autoLogin = false;
        ResourceHelper.useNewLogin = true;
        ResourceHelper.showLogo = true;
        ResourceHelper.contactInfo = new HashMap<String, String>();
        JQSDK.icon = null;
        return new StandInServer().use();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs everything already posted to the main looper. The condition is checked
            // after it, so a result that is already ready returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives background threads time to post their results before the looper is
            // drained again.
            Thread.sleep(10);
        }
    }
}
