/*
 * Shared base for the SDK's full-screen screens. onCreate drops the title bar and sets the window
 * to full screen. The helpers add a fragment, show a short toast, or post a Message to a handler.
 * sendLoginResult packs the login fields into a LoginMessageinfo and posts it to the global
 * JQSDK.handler with what = 1. The public fields are per-screen state that subclasses read or fill
 * in, as the payment screen does with appId.
 */
package com.caldania.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.caldania.common.JQSDK;
import com.caldania.config.ResourceHelper;
import com.caldania.model.LoginMessageinfo;
import com.caldania.utils.AppUtils;

public class JqBaseActivity extends Activity {
    public int appId;
    public String sessionId = "";
    public String userId = "";
    public String gameToken = "";

    /**
     * The message goes to the handler's target thread. Because handler is dereferenced without a
     * check, it must not be null.
     */
    public void sendMessage(int what, Object obj, Handler handler) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }

    /**
     * Both arguments are checked for null before the transaction is opened. commit() only
     * schedules the add, so the fragment is not attached yet when this method returns.
     */
    public void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        AppUtils.checkNotNull(manager);
        AppUtils.checkNotNull(fragment);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(containerId, fragment);
        fragmentTransaction.commit();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView. Subclasses therefore call
        // super.onCreate first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The flag is given as both value and mask, so only the full-screen bit changes and the
        // other window flags keep their values.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * result must not be null, because equals is called on it. Only "success" sets the global
     * loginSuccess flag, and any other result leaves that flag as it was. Every call posts what =
     * 1 with the filled LoginMessageinfo to JQSDK.handler, which must already exist.
     */
    public void sendLoginResult(String result, String msg, String merchant, String userId, String time, String gametoken, String sessid) {
        Message message;
        if (result.equals("success")) {
            ResourceHelper.loginSuccess = true;
        }
        LoginMessageinfo loginMessageinfo = new LoginMessageinfo();
        loginMessageinfo.setMsg(msg);
        loginMessageinfo.setResult(result);
        loginMessageinfo.setTime(time);
        loginMessageinfo.setGametoken(gametoken);
        loginMessageinfo.setUid(userId);
        loginMessageinfo.setSessid(sessid);
        message = new Message();
        message.obj = loginMessageinfo;
        message.what = 1;
        JQSDK.handler.sendMessage(message);
    }

    /**
     * Plain pass-through, so subclasses can add their own key handling and still call super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
