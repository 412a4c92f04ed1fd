/*
 * Drives the static JQSDK entry points against the recording server and checks both what reaches
 * it and what lands in ResourceHelper's static fields. The shared heard buffer collects the init
 * listener's calls, so each init test reads either "success" or "fail:" plus a message once a
 * callback has fired. Requests sent in the background are checked through the server's record of a
 * path, behind TestSupport.waitFor.
 */
package com.caldania.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.caldania.TestSupport;
import com.caldania.config.ResourceHelper;
import com.caldania.utils.AccountStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;

public class JQSDKTest extends TestSupport {
    /**
     * Appended to only by initListener; its length turning non-zero means init has ended one way
     * or the other.
     */
    private final StringBuilder heard = new StringBuilder();
    private final InitListener initListener = new InitListener() {
        public void Success(String msg) { heard.append("success"); }
        public void fail(String msg) { heard.append("fail:").append(msg); }
    };

    @Test
    public void initSetsTheServersSettings() throws Exception {
        JQSDK.initInterface(game, 7, "key", initListener);
        TestSupport.waitFor(() -> heard.length() > 0);
        assertEquals("success", heard.toString());
        assertEquals("caldania", server.received("/sdk/init").get(0).params.get("agent"));
        // The server answers with "ry" followed by the appid it was sent, so appid 7 given to
        // initInterface comes back as "ry7".
        assertEquals("ry7", ResourceHelper.reyunKey);
        // The qq and phone values come from the init answer's data and end up in
        // ResourceHelper.contactInfo under the same keys.
        assertEquals("800012345", ResourceHelper.contactInfo.get("qq"));
        assertEquals("400-800-1234", ResourceHelper.contactInfo.get("phone"));
    }

    @Test
    public void initFailsWhenTheServerCantBeReached() throws Exception {
        // Binding port 0 picks a free port and try-with-resources closes it again, so the proxy
        // port set here has no listener and SDK requests through the proxy are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        JQSDK.initInterface(game, 7, "key", initListener);
        TestSupport.waitFor(() -> heard.length() > 0);
        assertTrue(heard.toString().startsWith("fail:"));
        // The failed init must not have stored a key.
        assertEquals("", ResourceHelper.reyunKey);
    }

    @Test
    public void setExtDataSendsTheRoleAndReportsToReYunOnlyWithAKey() throws Exception {
        ResourceHelper.uid = "10001";
        JQSDK.setExtData(game, "createRole", "r1", "hero", "3", "s1", "server one", "0", "0", "", "", "");
        TestSupport.waitFor(() -> server.received("/sdk/role").size() == 1);
        // With no key set yet, the role is still posted but nothing is logged under the ReYunTrack
        // tag.
        assertTrue(ShadowLog.getLogsForTag("ReYunTrack").isEmpty());
        Map<String, String> role = server.received("/sdk/role").get(0).params;
        assertEquals("r1", role.get("roleid"));
        assertEquals("hero", role.get("rolename"));
        assertEquals("10001", role.get("uid"));
        // Once a key is present, createRole logs a register event and enterServer a login event;
        // the logs are read right after the calls with no waiting, so the test expects that
        // logging before setExtData returns.
        ResourceHelper.reyunKey = "ry7";
        JQSDK.setExtData(game, "createRole", "r1", "hero", "3", "s1", "server one", "0", "0", "", "", "");
        JQSDK.setExtData(game, "enterServer", "r1", "hero", "3", "s1", "server one", "0", "0", "", "", "");
        assertEquals("register reyun-device", ShadowLog.getLogsForTag("ReYunTrack").get(0).msg);
        assertEquals("login reyun-device", ShadowLog.getLogsForTag("ReYunTrack").get(1).msg);
    }

    @Test
    public void saveUserToSdWritesTheSavedAccountsNewestLast() throws Exception {
        AccountStore store = new AccountStore(game);
        store.saveAccount("alice", "pw1", "10001");
        store.saveAccount("bob", "pw2", "10002");
        // Saving the first account again with a new password drops its older entry: the file lists
        // each account once as name:password:uid followed by #, oldest first, so the re-saved
        // account comes after the other one.
        store.saveAccount("alice", "pw3", "10001");
        JQSDK.saveUserToSd(game);
        File file = new File(Environment.getExternalStorageDirectory(), "caldania/users.txt");
        assertEquals("bob:pw2:10002#alice:pw3:10001#", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void lifecycleReachesTheTracker() throws Exception {
        JQSDK.onCreate(game);
        JQSDK.onResume(game);
        JQSDK.onPause(game);
        JQSDK.onResume(game);
        TestSupport.waitFor(() -> server.received("/conv/sdk/spa/conv").size() >= 2);
        // The sleep and the trivial waitFor give any late conversion request time to arrive, so
        // the exact count below also fails on a third request.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals(2, server.received("/conv/sdk/spa/conv").size());
    }
}
