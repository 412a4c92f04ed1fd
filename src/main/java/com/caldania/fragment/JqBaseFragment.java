/*
 * Base class for the login and registration screens. It creates an AccountStore and a
 * UserFileWriter in onCreate, and provides input checks, toasts, fragment stacking and the
 * platform login call. Login outcomes go through notifyLoginResult: success marks the session as
 * logged in and reveals JQSDK's floating icon. Every outcome is then posted as message 1 to
 * JQSDK.handler, which passes it to the listener stored by JQSDK.login. The root view eats all
 * touches, so taps never reach fragments stacked below.
 */
package com.caldania.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.caldania.config.ResourceHelper;
import com.caldania.common.JQSDK;
import com.caldania.model.LoginMessageinfo;
import com.caldania.sdk.SdkApi;
import com.caldania.utils.AccountStore;
import com.caldania.utils.AppUtils;
import com.caldania.utils.UserFileWriter;

public class JqBaseFragment extends Fragment implements View.OnTouchListener {
	
	
	/**
	 * Null until onCreate, so recordLogin must not run before it.
	 */
	public AccountStore accountStore=null;
	public UserFileWriter userFileWriter=null;
	
	/**
	 * Saves the fixed entry "userlogin"/"login"/"login", not the user's own credentials.
	 */
	public void recordLogin(){
		accountStore.saveAccount("userlogin", "login", "login");
	}
	
	/**
	 * Logs in with an account at the platform server; RegisterCallback handles the answer.
	 */
	public void login(String account, String password) {
		SdkApi.getInstance().login(getActivity(), ResourceHelper.appId, ResourceHelper.appKey,
				AppUtils.getAgent(getActivity()), account, password,
				new RegisterCallback(this, account, password));
	}

	/**
	 * Toasts the first empty field ("请输入账号", "请输入密码"); true when both are filled.
	 */
	public boolean checkInput(String account, String password) {
		if (TextUtils.isEmpty(account)) {
			showToast("请输入账号");
			return false;
		}
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return false;
		}
		return true;
	}

	public void postMessage(int what,Object obj,Handler handler){
		// obtainMessage sets this handler as the target, so sendToTarget delivers on the handler's
		// thread.
		Message msg=handler.obtainMessage();
		msg.what=what;
		msg.obj=obj;
		msg.sendToTarget();
	}
	
	/**
	 * Uses add rather than replace, so the previous fragment stays underneath. The back-stack
	 * entry lets Back pop the new screen.
	 */
	public void addFragment(FragmentManager manager,Fragment fragment,int id){
		
		AppUtils.checkNotNull(manager);
		AppUtils.checkNotNull(fragment);
		FragmentTransaction transaction=manager.beginTransaction();
		transaction.add(id, fragment).addToBackStack(null);
		transaction.commit();
		
	}
	
	
	public void showToast(String str){
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	} 
	
	/**
	 * Only the exact string "success" marks a login; a null result throws. loginType is unused.
	 * Failures are posted too: JQSDK case 1 hands this LoginMessageinfo to
	 * apiListenerInfo.onSuccess either way.
	 */
	public void notifyLoginResult(String result,String msg,String loginType,String uid,String time,String gametoken,String sessionid){
		if (result.equals("success")) {
			recordLogin();
			ResourceHelper.isLogin=true;
			// The icon exists only if assitiveTouch ran earlier.
			if (JQSDK.icon != null) {
				JQSDK.isShow = true;
				JQSDK.icon.setVisibility(View.VISIBLE);
			}

		}
		LoginMessageinfo loginMessageinfo=new LoginMessageinfo();
		loginMessageinfo.setMsg(msg);
		loginMessageinfo.setResult(result);
		loginMessageinfo.setTime(time);
		loginMessageinfo.setGametoken(gametoken);
		loginMessageinfo.setUid(uid);
		loginMessageinfo.setSessid(sessionid);
		Message message=new Message();
		message.obj=loginMessageinfo;
		message.what=1;
		JQSDK.handler.sendMessage(message);
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountStore=new AccountStore(getActivity());
		userFileWriter=new UserFileWriter();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Pairs with onTouch returning true, so every touch on this fragment's view is consumed.
		view.setOnTouchListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	} 
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}  


}
