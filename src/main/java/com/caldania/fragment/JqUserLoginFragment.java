/*
 * Inflates the jquserlogin layout and binds the two fields and the single button. On a click it
 * trims both fields, checks them with checkInput and logs in only when they pass.
 */
package com.caldania.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.caldania.config.ResourceHelper;

/**
 * Account login, reached from the tourists button.
 */
public class JqUserLoginFragment extends JqBaseFragment implements
		View.OnClickListener {

	private EditText userEdit, passwordEdit;
	private Button loginButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceHelper.getResourceId(getActivity(), "jquserlogin", "layout"),
				container, false);
		userEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_useret", "id"));
		passwordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_pawded", "id"));
		loginButton = (Button) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jquesrloginbt", "id"));
		loginButton.setOnClickListener(this);
		return view;
	}

	/**
	 * Only the login button has this listener, so the clicked view is not inspected.
	 */
	@Override
	public void onClick(View v) {
		// Trimming drops stray spaces before the check, so input of only spaces reaches checkInput
		// as an empty string.
		String account = userEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (checkInput(account, password)) {
			login(account, password);
		}
	}
}
