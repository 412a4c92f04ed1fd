/*
 * Covers the exit dialog and the floating icon, which the SDK keeps in its static icon field and
 * shows or hides as the login state and the payment activity change. The floating test runs one
 * chain: register, log in through the login form, open and destroy the payment activity, log out
 * by clicking the icon, then click it again once logged out.
 */
package com.caldania.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.caldania.TestSupport;
import com.caldania.activity.JqLoginActivity;
import com.caldania.activity.JqPaymentActivity;
import com.caldania.common.JQSDK;
import com.caldania.config.ResourceHelper;
import com.caldania.model.PaymentInfo;
import com.caldania.request.ResponseCallback;
import com.caldania.sdk.SdkApi;
import com.example.sdk_lib.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ExitAndFloatTest extends TestSupport {
    private final List<Object> heard = new ArrayList<Object>();

    @After
    public void tearDown() {
        // JQSDK.timer is static and outlives a test, so it is cancelled after each one.
        if (JQSDK.timer != null) {
            JQSDK.timer.cancel();
        }
    }

    @Test
    public void exitAndCancel() {
        ResourceHelper.reyunKey = "k";
        // Cancel comes first, then exit, each on a new dialog; only the exit button reaches the
        // listener.
        for (int id : new int[]{R.id.dialog_cancel, R.id.dialog_exit}) {
            JQSDK.exit(game, heard::add);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(d.isShowing());
        }
        assertEquals(List.of("exit"), heard);
        // With a key set, exit is logged under ReYunTrack, and cancelling logged nothing there
        // before it.
        assertEquals("exit", ShadowLog.getLogsForTag("ReYunTrack").get(0).msg);
    }

    private void pay() {
        // An empty PaymentInfo is enough here: only whether the SDK opens the payment screen or
        // refuses is checked.
        JQSDK.payment(game, new PaymentInfo(), x -> { });
    }

    @Test
    public void floatingIcon() throws Exception {
        JQSDK.setUserListener(heard::add);
        JQSDK.assitiveTouch(game);
        JqTextView icon = JQSDK.icon;
        assertNotNull(icon.getParent());
        // The icon is attached at once but stays hidden until a login.
        assertEquals(View.GONE, icon.getVisibility());
        // The account is registered directly through SdkApi; the form login below waits until that
        // request is recorded, so the account exists before the login button is pressed.
        SdkApi.getInstance().registerByAccount(game, 0, "", "", "neo", "pw", new ResponseCallback() {
            public void onSuccess(Object res) {
            }

            public void onError(int code) {
            }
        });
        JQSDK.login(game, 7, "key", x -> { });
        Activity login = Robolectric.buildActivity(JqLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ((TextView) login.findViewById(R.id.jq_edit_user)).setText("neo");
        ((TextView) login.findViewById(R.id.jq_edit_pwd)).setText("pw");
        TestSupport.waitFor(() -> !server.received("/sdk/register").isEmpty());
        login.findViewById(R.id.jq_login).performClick();
        TestSupport.waitFor(() -> ResourceHelper.isLogin);
        assertEquals(View.VISIBLE, icon.getVisibility());
        pay();
        ActivityController<JqPaymentActivity> c = Robolectric.buildActivity(JqPaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // While the payment activity is alive the icon is hidden; destroying it shows the icon
        // again.
        assertEquals(View.GONE, icon.getVisibility());
        c.destroy();
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The first click logs out: the user listener hears "logout" and the server gets the uid
        // held in ResourceHelper.uid.
        icon.performClick();
        TestSupport.waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("logout"), heard);
        assertEquals(ResourceHelper.uid, server.received("/sdk/logout").get(0).params.get("uid"));
        pay();
        // After logout, payment is refused with a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The server dropped that uid from its logged-in set on the first logout, so a second
        // logout is answered with its not-logged-in error, shown as a toast.
        icon.performClick();
        TestSupport.waitFor(() -> "用户未登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
