/*
 * Inflates the jquserregister layout with a back image and the account and password fields. The
 * back image acts as the activity's back press. The register button trims and checks the input,
 * then posts it with the app id, key and agent. The RegisterCallback it passes holds the same
 * account and password, for logging in and saving.
 */
package com.caldania.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.caldania.config.ResourceHelper;
import com.caldania.sdk.SdkApi;
import com.caldania.utils.AppUtils;

/**
 * Account registration; a success logs the new user in.
 */
public class JqUserRegisterFragment extends JqBaseFragment implements
		View.OnClickListener {

	private ImageView backButton;
	private EditText userEdit, passwordEdit;
	private Button registerButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceHelper.getResourceId(getActivity(), "jquserregister", "layout"),
				container, false);
		backButton = (ImageView) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jqurrback", "id"));
		backButton.setOnClickListener(this);
		userEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jqusrename", "id"));
		passwordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jqetpwd", "id"));
		registerButton = (Button) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jquserbtregister", "id"));
		registerButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Both views share this listener, so the clicked id is compared with ids resolved by name.
		int id = v.getId();
		if (id == ResourceHelper.getResourceId(getActivity(), "jqurrback", "id")) {
			getActivity().onBackPressed();
		} else if (id == ResourceHelper.getResourceId(getActivity(), "jquserbtregister", "id")) {
			String account = userEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (checkInput(account, password)) {
				// The callback gets the typed fields too: the server answer may lack a username,
				// and the account must be saved with its password.
				SdkApi.getInstance().registerByAccount(getActivity(), ResourceHelper.appId,
						ResourceHelper.appKey, AppUtils.getAgent(getActivity()), account, password,
						new RegisterCallback(this, account, password));
			}
		}
	}
}
