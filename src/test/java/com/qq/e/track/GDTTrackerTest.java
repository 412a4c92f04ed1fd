/*
 * Checks the conversion tracker's requests as the recording server receives them: each event
 * travels as URL-safe Base64 in the vx parameter with encver 1.0, and sent() decodes it to the
 * part the tests compare. setUp initialises the tracker before each test; the tests then drive
 * activation, events and sessions and compare decoded strings and counts.
 */
package com.qq.e.track;

import static com.qq.e.track.TrackConstants.CONVERSION_TYPE.PURCHASE;
import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.caldania.TestSupport;
import com.caldania.stubs.StandInServer;
import com.qq.e.track.util.SessionStore;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GDTTrackerTest extends TestSupport {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        GDTTracker.init(ctx, "key");
    }

    /** The events received, as "conv_type=..&value=..", after checking encver, time and package. */
    private List<String> sent() {
        List<String> l = new ArrayList<>();
        Uri track = Uri.parse(TrackUrls.TRACK_URL);
        for (StandInServer.Received r : server.received(track.getPath())) {
            assertEquals(track.getHost(), r.host);
            assertEquals("1.0", r.params.get("encver"));
            String q = new String(Base64.decode(r.params.get("vx"), Base64.URL_SAFE));
            // The timestamp must be in seconds, within a minute of now, and followed by another
            // parameter.
            long t = Long.parseLong(q.replaceAll(".*&conv_time=(\\d+)&.*", "$1"));
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - t) < 60);
            // Strips the time and package suffix, so "conv_type=X&value=1&conv_time=T&pkg_name=P"
            // becomes "conv_type=X&value=1"; a query where they are not last is kept whole and
            // will not match.
            l.add(q.replaceAll("&conv_time=\\d+&pkg_name=" + Pattern.quote(ctx.getPackageName()) + "$", ""));
        }
        return l;
    }

    private void await(String event) throws Exception {
        TestSupport.waitFor(() -> sent().contains(event));
    }

    @Test
    public void activationOnceIn30Days() throws Exception {
        GDTTracker.activateApp(ctx);
        await("conv_type=MOBILEAPP_ACTIVE&app_type=0");
        // A second activation right away sends nothing: the final count of two is the first
        // activation plus the purchase.
        GDTTracker.activateApp(ctx);
        GDTTracker.logEvent(ctx, PURCHASE, 1);
        await("conv_type=MOBILEAPP_COST&value=1");
        assertEquals(2, sent().size());
    }

    @Test
    public void logEventEncodesOtherNames() throws Exception {
        GDTTracker.logEvent(ctx, PURCHASE, 100);
        await("conv_type=MOBILEAPP_COST&value=100");
        assertTrue(ShadowLog.getLogsForTag("GDTTracker").stream().noneMatch(e -> e.type == Log.WARN));
        // A name that is not a constant goes out encoded twice, so "level up/é" appears as
        // level%2Bup%252F%25C3%25A9 in the decoded query, and a warning is logged where the
        // constant gave none.
        GDTTracker.logEvent(ctx, "level up/é");
        await("conv_type=" + URLEncoder.encode(URLEncoder.encode("level up/é", "UTF-8"), "UTF-8") + "&value=0");
        assertTrue(ShadowLog.getLogsForTag("GDTTracker").stream().anyMatch(e -> e.type == Log.WARN));
    }

    @Test
    public void sessionStartAfterInterval() throws Exception {
        GDTTracker.onSessionEnd(ctx);
        // A start straight after an end sends nothing; moving the stored end 31 seconds back makes
        // the next start send one.
        GDTTracker.onSessionStart(ctx);
        SessionStore.setSessionEnd(ctx, System.currentTimeMillis() - 31000);
        GDTTracker.onSessionStart(ctx);
        await("conv_type=MOBILEAPP_START&value=0");
        assertEquals(1, sent().size());
    }

    @Test
    public void callsBeforeInitThrow() throws Exception {
        // Clearing the static SdkCore.INSTANCE by reflection puts the tracker back in its
        // uninitialised state; setUp initialises it again before the next test.
        Field f = SdkCore.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        f.set(null, null);
        for (Runnable call : new Runnable[]{() -> GDTTracker.activateApp(ctx), () -> GDTTracker.logEvent(ctx, PURCHASE),
                () -> GDTTracker.onSessionStart(ctx), () -> GDTTracker.onSessionEnd(ctx)}) {
            assertEquals("GDTTracker未进行初始化，请先调用GDTTracker.init方法初始化SDK",
                    assertThrows(IllegalStateException.class, call::run).getMessage());
        }
    }
}
