/*
 * First login screen offering phone registration, account registration, a tourist button, an
 * old-style login and a close button. Each choice stacks a new fragment into the "jqcontent"
 * container through addFragment, so Back returns here. Closing reports a failed login before
 * finishing the activity.
 */
package com.caldania.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldania.config.ResourceHelper;

public class JqOneLoginFragment extends JqBaseFragment implements
		View.OnClickListener {

	private ImageView phoneButton, touristsButton, userLoginButton,
			closeButton, logoView,oldLoginButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// View ids are looked up by name through ResourceHelper at run time rather than through R
		// constants; onClick repeats those lookups to match clicks.
		View view = inflater.inflate(
				ResourceHelper.getResourceId(getActivity(), "jqonelogin", "layout"),
				container, false);
		phoneButton = (ImageView) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_lgphone", "id"));
		phoneButton.setOnClickListener(this);
		touristsButton = (ImageView) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_lgtourists", "id"));
		touristsButton.setOnClickListener(this);
		userLoginButton = (ImageView) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_lguserlogin", "id"));
		userLoginButton.setOnClickListener(this);
		closeButton = (ImageView) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jqlgclose", "id"));
		closeButton.setOnClickListener(this);
		logoView = (ImageView) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jqonelogo", "id"));
		// When showLogo is false, both the logo and the account-login button switch to their
		// "jq_nologo" and "jq_nologin" drawables.
		if (!ResourceHelper.showLogo) {
			logoView.setBackgroundResource(ResourceHelper.getResourceId(getActivity(),
					"jq_nologo", "drawable"));
			userLoginButton.setBackgroundResource(ResourceHelper.getResourceId(
					getActivity(), "jq_nologin", "drawable"));
		}

		oldLoginButton = (ImageView) view.findViewById(ResourceHelper.getResourceId(
				getActivity(), "jq_oldlogin", "id"));
		oldLoginButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceHelper.getResourceId(getActivity(), "jq_lgphone", "id")) {
			JqPhoneRegisterFragment phoneRegisterFragment = new JqPhoneRegisterFragment();

			addFragment(
					getFragmentManager(),
					phoneRegisterFragment,
					ResourceHelper.getResourceId(getActivity(), "jqcontent",
							"id"));

		} else if (id == ResourceHelper.getResourceId(getActivity(), "jq_lguserlogin", "id")) {
			JqUserRegisterFragment userRegisterFragment = new JqUserRegisterFragment();
			addFragment(getFragmentManager(), userRegisterFragment,

			ResourceHelper.getResourceId(getActivity(), "jqcontent", "id"));

		} else if (id == ResourceHelper.getResourceId(getActivity(), "jq_lgtourists", "id")) {
			// The tourists button opens JqUserLoginFragment.
			JqUserLoginFragment accountLoginFragment = new JqUserLoginFragment();
			addFragment(
					getFragmentManager(),
					accountLoginFragment,
					ResourceHelper.getResourceId(getActivity(), "jqcontent",
							"id"));
		} else if (id == ResourceHelper.getResourceId(getActivity(), "jqlgclose", "id")) {
			// The caller's listener receives result "fail" with msg "back" and empty other fields
			// before the activity finishes.
			notifyLoginResult("fail","back","","","","","");
			getActivity().finish();
		} else if(id == ResourceHelper.getResourceId(getActivity(), "jq_oldlogin", "id")){
			// The static flag is cleared before JqTwoLoginFragment is pushed; this class never
			// sets it back to true.
			ResourceHelper.useNewLogin=false;
			JqTwoLoginFragment twoLoginFragment = new JqTwoLoginFragment();
			addFragment(getFragmentManager(), twoLoginFragment, ResourceHelper.getResourceId(
					getActivity(), "jqcontent", "id"));
		}

	}

}
