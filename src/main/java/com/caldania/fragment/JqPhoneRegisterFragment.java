/*
 * Phone registration in three steps: request a code for the phone number, check the typed code
 * against expectedCode, then enter a password and register. Pressing get-code starts a
 * CountdownRunnable thread; countdownHandler and `active` are package-private so it and
 * PhoneRegisterHandler can reach them, and `active` is cleared on back and destroy. This class
 * only reads expectedCode; VerifyCodeCallback is handed this fragment and can fill it.
 */
package com.caldania.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldania.config.ResourceHelper;
import com.caldania.request.PayRequest;
import com.caldania.sdk.SdkApi;
import com.caldania.utils.AppUtils;

public class JqPhoneRegisterFragment extends JqBaseFragment implements
		View.OnClickListener {

	private ImageView backButton, logoView;
	private EditText phoneEdit, codeEdit, passwordEdit;
	Button getCodeButton;
	private Button resendCodeButton, confirmButton;
	private LinearLayout codeLayout, passwordLayout;
	private PayRequest getCodeRequest, registerRequest;
	/**
	 * Null until set elsewhere, and equals against null is false, so the code step rejects every
	 * input until then.
	 */
	String expectedCode;
	private String phoneNumber, verifyCodeInput, passwordInput;
	boolean active = true;
	int countdown = 0;
	Handler countdownHandler = new PhoneRegisterHandler(this);

	/**
	 * Uses getView(), so it must run after onCreateView; calling it from onActivityCreated ensures
	 * that.
	 */
	private void bindViews() {
		backButton = (ImageView) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "jqphback", "id"));
		backButton.setOnClickListener(this);

		phoneEdit = (EditText) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "jqphone", "id"));
		codeEdit = (EditText) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "jqetcode", "id"));
		passwordEdit = (EditText) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "jqetpassword", "id"));
		// 获取验证码
		getCodeButton = (Button) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "jqbtcode", "id"));
		getCodeButton.setOnClickListener(this);

		resendCodeButton = (Button) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "jqbtrercode", "id"));
		resendCodeButton.setOnClickListener(this);

		codeLayout = (LinearLayout) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "licode", "id"));
		passwordLayout = (LinearLayout) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "lipasswodr", "id"));
		confirmButton = (Button) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "jqbtconfirmlogin", "id"));
		confirmButton.setOnClickListener(this);

		logoView = (ImageView) getView().findViewById(
				ResourceHelper.getResourceId(getActivity(), "jqlogo", "id"));
		if (!ResourceHelper.showLogo) {
			logoView.setBackgroundResource(ResourceHelper.getResourceId(getActivity(),
					"jq_nologo", "drawable"));
		}

	}

	/**
	 * The phone number doubles as the account given to RegisterCallback. The request is kept in
	 * registerRequest.
	 */
	public void register(String phone, String password, String code, String referrer) {
		registerRequest = SdkApi.getInstance().registerByPhone(
				getActivity(),
				ResourceHelper.appId,
				ResourceHelper.appKey,
				AppUtils.getAgent(getActivity()),
				phone,
				password, code, referrer, new RegisterCallback(
						this, phone, password));
	}

	// 请求验证码
	public void requestVerifyCode(String phone) {

		// Passes the literal "1" along with the phone number. VerifyCodeCallback gets this
		// fragment.
		getCodeRequest = SdkApi.getInstance().sendVerifyCode(getActivity(), ResourceHelper.appId,
				ResourceHelper.appKey, AppUtils.getAgent(getActivity()), phone, "1",
				new VerifyCodeCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == ResourceHelper.getResourceId(getActivity(), "jqphback", "id")) {
			active = false;
			getActivity().onBackPressed();

		} else if (id == ResourceHelper.getResourceId(getActivity(), "jqbtcode", "id")) {
			// Only emptiness is checked; the phone format is not validated.
			phoneNumber = phoneEdit.getText().toString().trim();

			if (TextUtils.isEmpty(phoneNumber)) {
				showToast("请输入手机号");
			} else {
				requestVerifyCode(phoneNumber);
				active = true;
				// The button is disabled for the countdown, so each press starts one thread until
				// the button is enabled again.
				getCodeButton.setClickable(false);
				getCodeButton.setText("发送60秒");
				getCodeButton.setBackgroundResource(ResourceHelper.getResourceId(
						getActivity(), "jq_verifyon", "drawable"));

				new Thread(new CountdownRunnable(this))
						.start();
			}
		} else if (id == ResourceHelper.getResourceId(getActivity(), "jqbtrercode", "id")) {
			// 手机号获取验证码之后
			verifyCodeInput = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(verifyCodeInput)) {
				showToast("请输入验证码");
			} else {
				// The check is local only. On a match the code row hides and the password row
				// shows.
				if (verifyCodeInput.equals(expectedCode)) {
					codeLayout.setVisibility(View.GONE);
					passwordLayout.setVisibility(View.VISIBLE);
				} else {
					showToast("请输入正确验证码");
				}
			}

		} else if (id == ResourceHelper
				.getResourceId(getActivity(), "jqbtconfirmlogin", "id")) {
			// All three fields are re-read, but only the password is checked; an empty phone or
			// code is sent as is, with an empty referrer.
			phoneNumber = phoneEdit.getText().toString().trim();
			verifyCodeInput = codeEdit.getText().toString().trim();
			passwordInput = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(passwordInput)) {
				showToast("请输入密码");

			} else {
				register(phoneNumber, passwordInput, verifyCodeInput, "");
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(ResourceHelper.getResourceId(getActivity(), "jqphoneregister", "layout"),
				container, false);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing active here tells a running countdown that the fragment is gone.
		active = false;
	}

}
