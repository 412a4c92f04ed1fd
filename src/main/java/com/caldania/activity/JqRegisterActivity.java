/*
 * Phone registration screen. It only inflates the jqphoneregister layout on the base full-screen
 * window, and its click handler does nothing.
 */
package com.caldania.activity;

import android.os.Bundle;
import android.view.View;

import com.caldania.config.ResourceHelper;

public class JqRegisterActivity extends JqBaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "jqphoneregister", "layout"));
    }
}
