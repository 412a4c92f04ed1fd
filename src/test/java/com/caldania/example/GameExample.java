/*
 * Plays one whole session through the SDK on Robolectric: init on create, account registration,
 * automatic re-login, a role report, a payment through the web pay page, and exit. The player's
 * actions are done by building each started activity from the intent the previous one left,
 * finding views in the top fragment or the latest dialog, and draining the paused main looper
 * after each tap. Output goes to standard out; the test asserts nothing itself and fails only if a
 * step throws.
 */
package com.caldania.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.caldania.TestSupport;
import com.caldania.activity.JqLoginActivity;
import com.caldania.activity.JqPaymentActivity;
import com.caldania.activity.JqpayWebActivity;
import com.caldania.common.ExitListener;
import com.caldania.common.InitListener;
import com.caldania.common.JQSDK;
import com.caldania.model.LoginMessageinfo;
import com.caldania.model.PaymentInfo;
import com.caldania.stubs.StandInServer;
import com.example.sdk_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * One short game that uses the SDK as a game does, against the stand-in server, with a player
 * driving the screens. Each step prints what the game's listeners hear.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game: it calls the SDK and prints what it hears, nothing more. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            JQSDK.onCreate(this);
            // The same appid and key are passed again to login and set on the payment order.
            JQSDK.initInterface(this, 1001, "demo-key", new InitListener() {
                public void Success(String msg) { System.out.println("[game] init: " + msg); }
                public void fail(String msg) { System.out.println("[game] init failed: " + msg); }
            });
        }

        void login() {
            JQSDK.login(this, 1001, "demo-key", result -> {
                // The callback's argument is a plain Object; the SDK passes a LoginMessageinfo, as
                // LoginTest also relies on.
                LoginMessageinfo info = (LoginMessageinfo) result;
                System.out.println("[game] login: " + info.getResult() + " uid=" + info.getUid());
            });
        }

        void pay() {
            PaymentInfo order = new PaymentInfo();
            order.setAppid(1001);
            order.setAppKey("demo-key");
            order.setBillno("bill-1");
            // Only these five fields are set; the rest of PaymentInfo stays at its defaults.
            order.setAmount("6");
            order.setSubject("60 gems");
            JQSDK.payment(this, order, status -> System.out.println("[game] payment: " + status));
        }

        void exit() {
            JQSDK.exit(this, new ExitListener() {
                public void ExitSuccess(String msg) { System.out.println("[game] exit: " + msg); }
            });
        }
    }

    @Test
    public void play() throws Exception {
        StandInServer server = TestSupport.start();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Setup already ran onCreate, so the init request is on its way; waiting for it to be
        // recorded and then idling lets the init callback print before the first step.
        TestSupport.waitFor(() -> !server.received("/sdk/init").isEmpty());
        idle();

        System.out.println("[player] registers the account 'player1'");
        game.login();
        JqLoginActivity login = start(game, JqLoginActivity.class);
        // jq_register then jq_lguserlogin lead from the login screen to the account registration
        // form, so the screen is looked up again after each tap.
        tap(screen(login), R.id.jq_register);
        tap(screen(login), R.id.jq_lguserlogin);
        View register = screen(login);
        type(register, R.id.jqusrename, "player1");
        type(register, R.id.jqetpwd, "secret");
        tap(register, R.id.jquserbtregister);
        // On a server with no accounts the first one gets uid 10001, and a successful register
        // also logs in, so the login activity finishes itself.
        TestSupport.waitFor(login::isFinishing);

        System.out.println("[player] logs in again: the last account logs in by itself");
        game.login();
        JqLoginActivity again = start(game, JqLoginActivity.class);
        // Advancing the main looper clock by three seconds lets the delayed auto-login with the
        // last saved account run with no input from the player.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        TestSupport.waitFor(again::isFinishing);

        JQSDK.setExtData(game, "createRole", "r1", "Hero", "1", "s1", "Server 1", "0", "0", "", "", "");
        // The role request is sent in the background; the printed role name is read back from the
        // server's record, not from the SDK.
        TestSupport.waitFor(() -> !server.received("/sdk/role").isEmpty());
        System.out.println("[game] role sent: " + server.received("/sdk/role").get(0).params.get("rolename"));

        System.out.println("[player] pays 6");
        game.pay();
        JqPaymentActivity payment = start(game, JqPaymentActivity.class);
        GridView grid = payment.findViewById(R.id.jq_cardgrid);
        // The grid fills from the /pay/types answer, which lists five pay types, so the count is
        // read only once that answer has been applied.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 0);
        System.out.println("[screen] pay types: " + server.received("/pay/types").size() + " answer, "
                + grid.getAdapter().getCount() + " types, shown money "
                + ((TextView) payment.findViewById(R.id.jq_moneytv)).getText());
        // Clicking the first pay type starts the web pay activity; peek leaves the intent queued
        // so getNextStartedActivity can take it next.
        grid.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent pageIntent = shadowOf(payment).getNextStartedActivity();
        JqpayWebActivity page = Robolectric.buildActivity(JqpayWebActivity.class, pageIntent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Fetches the pay page itself: for an order never marked paid, such as the first order
        // JQ1, its link is /pay/return?order=JQ1&status=unpaid on the same host.
        String link = returnLink(shadowOf(web).getLastLoadedUrl());
        System.out.println("[player] follows the pay page's link " + link);
        // Robolectric's WebView loads no pages, so the link is handed straight to the page's
        // WebViewClient as if the player had followed it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        // Activities built apart get no result delivery, so the pay page's result code and intent
        // are passed to the payment activity by hand, which then shows its result dialog.
        shadowOf(payment).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.jq_result);
        System.out.println("[screen] payment result: " + result.getText());
        // tap looks its view up from a root, so the dialog's root view is passed together with the
        // button's own id.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.jqresultbutton).getRootView(), R.id.jqresultbutton);

        game.exit();
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).getRootView(), R.id.dialog_exit);
        server.stop();
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // getNextStartedActivity takes the oldest intent not yet taken; setup runs the activity to
        // resumed and idle then runs what its creation queued.
        T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    /** The top fragment's view: the screens are stacked in one container. */
    private static View screen(Activity activity) {
        // findFragmentById returns the most recently added fragment in the container, which is the
        // screen the player sees.
        Fragment top = activity.getFragmentManager().findFragmentById(R.id.jqcontent);
        return top.getView();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click runs the fragment transactions and posted work it queued, so the
        // next lookup finds the new screen.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String returnLink(String pageUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl).openConnection();
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token.
        String html = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // With DOTALL the greedy prefix skips to the last href in the page and the whole page is
        // replaced by its value; the pay page has only one link.
        return html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
    }
}
