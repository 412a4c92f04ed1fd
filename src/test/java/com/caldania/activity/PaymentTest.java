/*
 * Drives the payment flow against the StandInServer. JQSDK.payment starts JqPaymentActivity from
 * the game, which loads pay methods and contact details. A grid click places an order and opens
 * JqpayWebActivity on the server's page, and the page's link comes back as an activity result that
 * shows a dialog. Every listener event lands in heard, so each test can check what the game was
 * told.
 */
package com.caldania.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.caldania.TestSupport;
import com.caldania.common.JQSDK;
import com.caldania.config.ResourceHelper;
import com.caldania.model.PaymentInfo;
import com.caldania.sdk.SdkApi;
import com.example.sdk_lib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PaymentTest extends TestSupport {
    /**
     * Collects, in order, each object that JQSDK.payment passes to its listener.
     */
    private final List<Object> heard = new ArrayList<Object>();

    private JqPaymentActivity open(String amount) {
        PaymentInfo info = new PaymentInfo();
        info.setAmount(amount);
        // Robolectric records the started intent instead of launching it; getNextStartedActivity
        // takes that intent so the payment activity can be built from it.
        JQSDK.payment(game, info, heard::add);
        return Robolectric.buildActivity(JqPaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    private Intent pay(Intent i) throws Exception {
        // Reads the page HTML straight from the server to find the link the page offers.
        String page = new String(new URL(i.getStringExtra("url")).openStream().readAllBytes(), "UTF-8");
        JqpayWebActivity w = Robolectric.buildActivity(JqpayWebActivity.class, i).setup().get();
        WebView v = w.findViewById(R.id.webview);
        assertEquals(i.getStringExtra("url"), shadowOf(v).getLastLoadedUrl());
        // The leading .* is greedy, so the last href in the page is captured, and replaceAll turns
        // the whole page into that URL. The WebViewClient must claim the URL by returning true and
        // then finish the activity with a result.
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1")));
        assertTrue(w.isFinishing());
        return shadowOf(w).getResultIntent();
    }

    private void login() {
        ResourceHelper.isLogin = true;
        ResourceHelper.uid = "10001";
        ResourceHelper.userName = "neo";
        ResourceHelper.contactInfo.put("qq", "800012345");
        ResourceHelper.contactInfo.put("phone", "400-800-1234");
    }

    @Test
    public void payment() throws Exception {
        // Without a login, payment only shows a toast and starts nothing.
        JQSDK.payment(game, new PaymentInfo(), heard::add);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        login();
        JqPaymentActivity a = open("6");
        GridView grid = a.findViewById(R.id.jq_cardgrid);
        // The pay methods come from the server off the main thread, so the grid fills only after
        // the main looper runs the result.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 0);
        int[] icons = {R.drawable.jq_alipay, R.drawable.jq_wechat, R.drawable.jq_deposit, R.drawable.jq_credit, R.drawable.jq_platform};
        assertEquals(5, grid.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(icons[i], shadowOf(grid.getAdapter().getView(i, null, grid).findViewById(R.id.jqpayimage).getBackground()).getCreatedFromResId());
        }
        // The amount "6" is expected on screen as 60, followed by the platform name and the
        // contact and user values set by login.
        assertEquals("60 Caldania 800012345 400-800-1234 neo", text(a.findViewById(R.id.jq_moneytv)) + " " + text(a.findViewById(R.id.jq_pingtaitv)) + " "
                + text(a.findViewById(R.id.jq_qqtv)) + " " + text(a.findViewById(R.id.jq_iphoentv)) + " " + text(a.findViewById(R.id.jq_usernametv)));
        // Position 1 is the second icon, jq_wechat, so the order sent to /pay/order carries
        // paytype wechat.
        grid.performItemClick(null, 1, 0);
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("wechat", server.received("/pay/order").get(0).params.get("paytype"));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(SdkApi.BASE_URL + "/pay/page?order=JQ1", web.getStringExtra("url"));
        Intent result = pay(web);
        assertEquals("unpaid", result.getStringExtra("result"));
        // Feeds the web result back as if JqpayWebActivity had returned it, which opens the result
        // dialog.
        shadowOf(a).receiveResult(web, Activity.RESULT_OK, result);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("unpaid", text(d.findViewById(R.id.jq_result)));
        d.findViewById(R.id.jqresultbutton).performClick();
        // Runs posted work due within four seconds, so any delayed close after the button click
        // has happened before heard is checked.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(List.of("close"), heard);
        assertTrue(a.isFinishing());
        // The same intent, loaded again, now yields paid, so the page follows the server's order
        // state each time it is fetched.
        server.markPaid("JQ1");
        assertEquals("paid", pay(web).getStringExtra("result"));
    }

    @Test
    public void backAndCloseReportClose() {
        login();
        // Both the back icon and the close icon must finish the activity and report close, once
        // each.
        for (int id : new int[]{R.id.jq_backiv, R.id.jq_colseiv}) {
            JqPaymentActivity a = open("6");
            a.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(a.isFinishing());
        }
        assertEquals(List.of("close", "close"), heard);
    }

    @Test
    public void refusedOrderShowsTheServersMessage() throws Exception {
        login();
        // An empty amount makes the server refuse the order, so its message shows as a toast and
        // no web page opens.
        JqPaymentActivity a = open("");
        GridView grid = a.findViewById(R.id.jq_cardgrid);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> "订单参数错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
