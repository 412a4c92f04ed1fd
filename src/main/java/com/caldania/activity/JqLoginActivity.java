/*
 * Login screen that picks one of two fragments from stored state. After the layout is set, an
 * AccountStore is read for the "userlogin" key. "login" sets the global autoLogin flag and shows
 * JqTwoLoginFragment in the jqcontent container; any other value shows JqOneLoginFragment there.
 * Pressing back posts a "fail"/"back" login result before the normal key handling runs.
 */
package com.caldania.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.caldania.config.ResourceHelper;
import com.caldania.fragment.JqOneLoginFragment;
import com.caldania.fragment.JqTwoLoginFragment;
import com.caldania.utils.AccountStore;

public class JqLoginActivity extends JqBaseActivity implements View.OnClickListener {
    public AccountStore loginCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "jqloginbase", "layout"));
        showLoginFragment();
    }

    private void showLoginFragment() {
        // isUserLogin dereferences loginCache, so the store has to be created before that check.
        loginCache = new AccountStore(this);
        if (isUserLogin()) {
            ResourceHelper.autoLogin = true;
            JqTwoLoginFragment fragment = new JqTwoLoginFragment();
            addFragment(getFragmentManager(), fragment, ResourceHelper.getResourceId(this, "jqcontent", "id"));
            return;
        }
        JqOneLoginFragment oneLoginFragment = new JqOneLoginFragment();
        addFragment(getFragmentManager(), oneLoginFragment, ResourceHelper.getResourceId(this, "jqcontent", "id"));
    }

    public boolean isUserLogin() {
        // The default is "login", so a store with no saved value counts as logged in and takes the
        // automatic path.
        String loginState = loginCache.getString("userlogin", "login");
        return loginState.equals("login");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The other fields are empty strings, and result "fail" leaves loginSuccess unchanged.
            sendLoginResult("fail", "back", "", "", "", "", "");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
    }
}
