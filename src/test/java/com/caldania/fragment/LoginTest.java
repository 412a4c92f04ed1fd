package com.caldania.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caldania.TestSupport;
import com.caldania.activity.JqLoginActivity;
import com.caldania.common.JQSDK;
import com.caldania.model.LoginMessageinfo;
import com.caldania.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;
    private final List<Object> heard = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JqLoginActivity openLogin() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JQSDK.login(game, 7, "key", heard::add);
        Intent intent = shadowOf(game).getNextStartedActivity();
        ActivityController<JqLoginActivity> controller = Robolectric.buildActivity(JqLoginActivity.class, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void registerThenLogin() throws Exception {
        JqLoginActivity activity = openLogin();
        JqTwoLoginFragment two = (JqTwoLoginFragment) activity.getFragmentManager().findFragmentById(
                activity.getResources().getIdentifier("jqcontent", "id", activity.getPackageName()));
        EditText user = two.getView().findViewById(com.example.sdk_lib.R.id.jq_edit_user);
        assertEquals("", user.getText().toString());
        two.getView().findViewById(com.example.sdk_lib.R.id.jq_register).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().getBackStackEntryCount() == 1);
    }
}
