/*
 * Exercises the tracker's HTTP client through its three request builders against the recording
 * server, each call made asynchronously and collected by send(). Answers are recorded as status
 * code followed by body, failures as the Throwable, and the server's record is then checked for
 * how parameters and bodies arrived.
 */
package com.qq.e.track.request;

import static org.junit.Assert.*;

import com.caldania.TestSupport;
import com.caldania.stubs.StandInServer;
import com.qq.e.track.ServerParams;
import com.qq.e.track.request.http.Call;
import com.qq.e.track.request.http.Callback;
import com.qq.e.track.request.http.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private final List<Object> got = new ArrayList<>();

    /** Sends the call and returns what its callback heard: the answer's body or the error. */
    private Object send(RequestBuilder b) throws Exception {
        b.build().enqueue(new Callback() {
            public void onResponse(Call call, HttpResponse response) {
                try {
                    got.add(response.code() + response.body().string());
                } catch (Exception e) {
                    got.add(e);
                }
            }

            public void onFailure(Call call, Throwable error) {
                got.add(error);
            }
        });
        // send returns the newest entry, one past the count read here, once the callback has added
        // it.
        int n = got.size() + 1;
        TestSupport.waitFor(() -> got.size() == n);
        return got.get(n - 1);
    }

    @Test
    public void getFormJsonAndFailure() throws Exception {
        StandInServer server = TestSupport.start();
        String ok = "200{\"code\":0}";
        // Spaces, & and = in query values are encoded on the way out and come back decoded, in
        // insertion order: {a=b c, x=&=}.
        assertEquals(ok, send(HttpClientHolder.newGetBuilder().addQueryParam("a", "b c").addQueryParam("x", "&=")
                .setUrl(ServerParams.MSG_URL)));
        assertEquals(ok, send(HttpClientHolder.newPostFormBuilder().addFormField("a", "b").addFormField("c", "é&d=+ %")
                .setUrl(ServerParams.MSG_URL)));
        assertEquals(ok, send(HttpClientHolder.newPostBodyBuilder().setBody("{\"k\":1}".getBytes("UTF-8"))
                .setUrl("http://elsewhere.example/x")));
        List<StandInServer.Received> r = server.received("/msg");
        assertEquals("GET {a=b c, x=&=}", r.get(0).method + " " + r.get(0).params);
        assertEquals("POST {a=b, c=é&d=+ %}", r.get(1).method + " " + r.get(1).params);
        // The body request is expected on /msg of sdk.tracker.example, not at the URL set on its
        // builder.
        assertEquals("POST {\"k\":1} sdk.tracker.example", r.get(2).method + " " + r.get(2).body + " " + r.get(2).host);
        // The freed port has no listener, so the next call ends in onFailure with an IOException.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + s.getLocalPort());
        }
        assertTrue(send(HttpClientHolder.newGetBuilder().setUrl(ServerParams.MSG_URL)) instanceof java.io.IOException);
        server.stop();
    }
}
