/*
 * Builds the account login form and fills it from the last entry of the account store. When
 * ResourceHelper.autoLogin and useNewLogin are set and an account exists, onActivityCreated clears
 * autoLogin, shows the auto dialog and posts autoLoginRunnable. After AUTO_LOGIN_DELAY that
 * runnable dismisses the dialog and logs in with the saved account, unless the dialog's button has
 * removed it first. The login button checks and submits the typed fields; the register button adds
 * JqOneLoginFragment to the jqcontent container.
 */
package com.caldania.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.caldania.config.ResourceHelper;
import com.caldania.view.JqautoDialog;

import java.util.HashMap;
import java.util.List;

/**
 * The account login form, filled with the account that logged in last. On the first screen it
 * logs in with that account after a short wait, unless the auto-login dialog's cut button is
 * tapped.
 */
public class JqTwoLoginFragment extends JqBaseFragment implements
		View.OnClickListener {

	/**
	 * In milliseconds, so the dialog stays two seconds before the saved account is used.
	 */
	static final long AUTO_LOGIN_DELAY = 2000;

	private EditText userEdit, passwordEdit;
	private Button loginButton, registerButton;
	/**
	 * Null when the store has no accounts; onActivityCreated checks it before starting auto login.
	 */
	private HashMap<String, String> lastAccount;
	JqautoDialog autoDialog;
	private final Handler autoHandler = new Handler();
	/**
	 * Reads lastAccount when it runs, not when posted, so it uses whatever onCreateView loaded.
	 */
	private final Runnable autoLoginRunnable = new Runnable() {
		@Override
		public void run() {
			autoDialog.dismiss();
			login(lastAccount.get("account"), lastAccount.get("password"));
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceHelper.getResourceId(getActivity(), "jqusertwologin", "layout"),
				container, false);
		userEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_edit_user", "id"));
		passwordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_edit_pwd", "id"));
		loginButton = (Button) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_login", "id"));
		loginButton.setOnClickListener(this);
		registerButton = (Button) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_register", "id"));
		registerButton.setOnClickListener(this);

		List<HashMap<String, String>> accounts = accountStore.getAccounts();
		if (accounts != null) {
			// The last entry is taken as the newest, which is the order RegisterCallback relies on
			// when it saves.
			lastAccount = accounts.get(accounts.size() - 1);
			userEdit.setText(lastAccount.get("account"));
			passwordEdit.setText(lastAccount.get("password"));
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (ResourceHelper.autoLogin && ResourceHelper.useNewLogin && lastAccount != null) {
			// Cleared before the wait, so a recreated fragment does not start a second auto login.
			ResourceHelper.autoLogin = false;
			autoDialog = new JqautoDialog(getActivity(), ResourceHelper.getResourceId(
					getActivity(), "jq_MyDialog", "style"), new JqautoDialog.JqautoDialogListener() {
				@Override
				public void onClick(View v) {
					// Removing the callback stops the pending login; the dialog must then be
					// closed here by hand.
					autoHandler.removeCallbacks(autoLoginRunnable);
					autoDialog.dismiss();
				}
			});
			autoDialog.show();
			autoHandler.postDelayed(autoLoginRunnable, AUTO_LOGIN_DELAY);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceHelper.getResourceId(getActivity(), "jq_login", "id")) {
			String account = userEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (checkInput(account, password)) {
				login(account, password);
			}
		} else if (id == ResourceHelper.getResourceId(getActivity(), "jq_register", "id")) {
			JqOneLoginFragment oneLoginFragment = new JqOneLoginFragment();
			addFragment(getFragmentManager(), oneLoginFragment,
					ResourceHelper.getResourceId(getActivity(), "jqcontent", "id"));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Keeps a pending auto login from running against a destroyed fragment.
		autoHandler.removeCallbacks(autoLoginRunnable);
	}
}
