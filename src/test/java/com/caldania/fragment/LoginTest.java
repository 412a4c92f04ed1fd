/*
 * Walks the login activity's fragment screens by id, covering account and phone registration, form
 * login, the cancellable auto-login, the visitor and old-login routes and the fail paths. Each
 * flow starts at open(), which calls JQSDK.login with heard::add as listener, and results are read
 * from heard and the server's record. All helpers look views up in whichever fragment is on top of
 * jqcontent, so each click is idled before the next lookup.
 */
package com.caldania.fragment;

import static com.caldania.TestSupport.waitFor;
import static com.example.sdk_lib.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldania.TestSupport;
import com.caldania.activity.JqLoginActivity;
import com.caldania.activity.JqRegisterActivity;
import com.caldania.common.JQSDK;
import com.caldania.config.ResourceHelper;
import com.caldania.model.LoginMessageinfo;
import com.caldania.view.JqautoDialog;
import com.caldania.view.VisitorDialog;
import com.example.sdk_lib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.SECONDS;
import java.util.ArrayList;
import java.util.List;

public class LoginTest extends TestSupport {
    /**
     * Every login callback in order; its size is how many results the SDK has reported.
     */
    private final List<Object> heard = new ArrayList<>();
    /**
     * Replaced on every open(), so the helpers always act on the newest login activity.
     */
    private JqLoginActivity a;

    private void open() {
        JQSDK.login(game, 7, "key", heard::add);
        a = Robolectric.buildActivity(JqLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private JqBaseFragment top() {
        return (JqBaseFragment) a.getFragmentManager().findFragmentById(jqcontent);
    }

    private View v(int id) {
        return top().getView().findViewById(id);
    }

    private void click(int... ids) {
        for (int id : ids) {
            v(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private void type(int id, String s) {
        ((TextView) v(id)).setText(s);
    }

    /**
     * count is the number of callbacks expected so far, and the last one must be a success whose
     * uid is also stored in ResourceHelper.uid.
     */
    private void loggedIn(int count, String uid) throws Exception {
        waitFor(a::isFinishing);
        assertEquals(count, heard.size());
        LoginMessageinfo m = (LoginMessageinfo) heard.get(count - 1);
        assertEquals("success", m.getResult());
        assertEquals(uid, m.getUid());
        assertEquals(uid, ResourceHelper.uid);
    }

    /**
     * A toast alone is not a failure here; the activity must stay open after it.
     */
    private void toast(String s) throws Exception {
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    /**
     * Takes the login screen to account registration; on a server with no accounts the first one
     * gets uid 10001, since its counter starts there, and registering also logs in, giving the
     * first callback.
     */
    private void register(String account) throws Exception {
        open();
        click(jq_register, jq_lguserlogin);
        type(jqusrename, account);
        type(jqetpwd, "pw");
        click(jquserbtregister);
        loggedIn(1, "10001");
        assertEquals(account, ResourceHelper.userName);
    }

    @Test
    public void accountRegistrationLogsIn() throws Exception {
        register("amy");
        assertEquals("amy", server.received("/sdk/register").get(0).params.get("account"));
    }

    @Test
    public void loginFormAndCut() throws Exception {
        register("amy");
        open();
        // Reopening after a registration fills in the last account and shows the auto-login
        // dialog.
        assertEquals("amy", ((TextView) v(jq_edit_user)).getText().toString());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof JqautoDialog && d.isShowing());
        // Cutting the auto-login and moving the clock three seconds shows the timed login no
        // longer fires: only the form's two attempts reach /sdk/login below.
        d.findViewById(jqautocut).performClick();
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertFalse(d.isShowing());
        type(jq_edit_pwd, "bad");
        click(jq_login);
        // A wrong password gets the server's error message as a toast and no callback, so heard
        // still holds only the registration result.
        toast("账号或密码错误");
        assertEquals(1, heard.size());
        type(jq_edit_pwd, "pw");
        click(jq_login);
        loggedIn(2, "10001");
        assertEquals(2, server.received("/sdk/login").size());
    }

    @Test
    public void autoLoginWithLastAccount() throws Exception {
        register("amy");
        open();
        // Two seconds of looper time is enough for the auto-login to run on its own and close its
        // dialog.
        ShadowLooper.idleMainLooper(2, SECONDS);
        loggedIn(2, "10001");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("amy", server.received("/sdk/login").get(0).params.get("account"));
    }

    @Test
    public void phoneRegistration() throws Exception {
        open();
        click(jq_register, jq_lgphone);
        JqPhoneRegisterFragment p = (JqPhoneRegisterFragment) top();
        click(jqbtcode);
        // With no phone typed the toast is there after one idle, with no request to wait for.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(jqphone, "13800000000");
        click(jqbtcode);
        Button code = (Button) v(jqbtcode);
        assertEquals("发送60秒", code.getText().toString());
        // A sent code changes the button to the asserted 60 text and makes it unclickable.
        assertFalse(code.isClickable());
        // expectedCode is filled from the server's answer, which carries the code itself.
        waitFor(() -> p.expectedCode != null);
        // Server codes are 1000 plus a value below 9000, so always from 1000 to 9999, and "0000"
        // never matches.
        type(jqetcode, "0000");
        click(jqbtrercode);
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        type(jqetcode, p.expectedCode);
        click(jqbtrercode);
        // A correct code swaps the code row for the password row.
        assertEquals(View.GONE, v(licode).getVisibility());
        assertEquals(View.VISIBLE, v(lipasswodr).getVisibility());
        type(jqetpassword, "pw");
        click(jqbtconfirmlogin);
        p.active = false;
        loggedIn(1, "10001");
        // A phone registration uses the phone number as the user name.
        assertEquals("13800000000", ResourceHelper.userName);
    }

    @Test
    public void touristsButtonLogsIn() throws Exception {
        register("amy");
        open();
        // The visitor screen's form logs in an existing account, giving the second callback.
        click(jq_register, jq_lgtourists);
        type(jq_useret, "amy");
        type(jq_pawded, "pw");
        click(jquesrloginbt);
        loggedIn(2, "10001");
    }

    @Test
    public void oldLoginButton() {
        open();
        click(jq_register, jq_oldlogin);
        // The old-login choice clears useNewLogin and replaces the top screen with
        // JqTwoLoginFragment.
        assertFalse(ResourceHelper.useNewLogin);
        assertTrue(top() instanceof JqTwoLoginFragment);
    }

    @Test
    public void closeAndBackReportFail() {
        open();
        click(jq_register, jqlgclose);
        assertTrue(a.isFinishing());
        open();
        // Closing and the back key each report one failure with message "back", and both land in
        // the same heard list.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(2, heard.size());
        for (Object o : heard) {
            LoginMessageinfo m = (LoginMessageinfo) o;
            assertEquals("fail/back", m.getResult() + "/" + m.getMsg());
        }
    }

    @Test
    public void registerActivityAndVisitorDialog() {
        Activity r = Robolectric.buildActivity(JqRegisterActivity.class).setup().get();
        assertNotNull(r.findViewById(jqbtcode));
        // The dialog's listener gets the clicked view itself, so heard ends as the two buttons in
        // click order.
        VisitorDialog d = new VisitorDialog(r, R.style.jq_MyDialog, heard::add);
        d.show();
        d.findViewById(btn_bound).performClick();
        d.findViewById(btn_continue).performClick();
        assertEquals(List.of(d.findViewById(btn_bound), d.findViewById(btn_continue)), heard);
    }
}
