/*
 * Static entry point a host game calls to log in, pay, report role data, exit and show a floating
 * icon. `login` and `payment` put the app id and key into `ResourceHelper`, remember the caller's
 * listener in a static field, and start the matching activity. Results come back as messages to
 * `handler`, whose `what` value picks the listener: 1 and 2 go to `apiListenerInfo`, 3 to
 * `userlistenerinfo`, and 11 and 20 to `mExitListener`. So the call that stores a listener must
 * come before its result arrives. Each later call replaces the stored listener.
 */
package com.caldania.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.caldania.activity.JqLoginActivity;
import com.caldania.activity.JqPaymentActivity;
import com.caldania.config.ResourceHelper;
import com.caldania.request.PayRequest;
import com.caldania.request.ResponseCallback;
import com.caldania.model.PaymentInfo;
import com.caldania.sdk.InitRequest;
import com.caldania.sdk.SdkApi;
import com.caldania.utils.AccountStore;
import com.caldania.utils.AppUtils;
import com.caldania.utils.UserFileWriter;
import com.caldania.view.Exitdialog;
import com.caldania.view.JqTextView;
import com.qq.e.track.GDTTracker;
import com.reyun.sdk.ReYunTrack;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class JQSDK {

	
	/**
	 * Receives logouts from handler case 3. It stays null until setUserListener is called; the
	 * NullPointerException that follows is caught and dropped.
	 */
	public static UserApiListenerInfo userlistenerinfo;

	/**
	 * Overwritten by every login and payment call, so only the latest caller receives results from
	 * handler cases 1 and 2.
	 */
	public static ApiListenerInfo apiListenerInfo;
	/**
	 * Set by exit; handler cases 11 and 20 call it, so a message arriving before exit hits null
	 * and is swallowed.
	 */
	static ExitListener mExitListener;
	static Exitdialog exitdialog;
	/**
	 * Set to false when the icon is first added hidden, and set back to true by JqBaseFragment
	 * after a successful login.
	 */
	public static boolean isShow = true;
	public static boolean iswelcom = true;
	public static Timer timer;
	/**
	 * Created once by assitiveTouch. While it is non-null, later assitiveTouch calls do nothing.
	 */
	public static JqTextView icon;
	private static PayRequest roleInfoTask;  
    
    /**
     * Joins every stored account as "account:password:uid#"; accounts a/p/1 and b/q/2 give
     * "a:p:1#b:q:2#". The string goes to writeUserFile as the fourth argument, after three empty
     * strings. A null list writes nothing, an empty list writes "", and a missing key adds the
     * text "null".
     */
    public static void saveUserToSd(Context context) {
		AccountStore accountStore=new AccountStore(context);
		UserFileWriter userFileWriter=new UserFileWriter();
		List<HashMap<String,String>> account=accountStore.getAccounts();
		String alluser="";
		if (account!=null) {
			for (int i = 0; i < account.size(); i++) {
				String user=account.get(i).get("account");
				String pass=account.get(i).get("password");
				String uid=account.get(i).get("uid");
				alluser=alluser+user+":"+pass+":"+uid+"#";
			}
			userFileWriter.writeUserFile("","","",alluser);
		}
		
	}


	/**
	 * GDTTracker is initialised here before activateApp. onResume and onPause then open and close
	 * its sessions, so onCreate must run first.
	 */
	public static void onCreate(Activity activity) {
		Log.i("kk","onCreate");
		GDTTracker.init(activity, "ANDROID");
		GDTTracker.activateApp(activity);	
	}

	public static void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i("kk","onActivityResult");
	}

	public static void onRestart(Activity activity) {
		Log.i("kk","onRestart");
	}

	public static void onNewIntent(Intent intent) {
		Log.i("kk","onNewIntent");
	}

	public static void onPause(Activity activity) {
		Log.i("kk","onPause");		
		GDTTracker.onSessionEnd(activity);
	}

	public static void onResume(Activity activity) {
		Log.i("kk","onResume");	
		GDTTracker.onSessionStart(activity); 
	}

	public static void onDestroy(Activity activity) {
		Log.i("kk","onDestroy");
	}

	public static void onstop(Activity activity) {		
		Log.i("kk","onstop");

	}
	
	

	public static void applicationInit(Context context) { 
		  Log.i("kk","applicationInit");

	}
	
    /**
     * The id and key are stored before InitRequest is built. The request object is not kept.
     * Exceptions are only printed, never rethrown to the caller.
     */
    public static void initInterface(Context context, int appid, String appkey,
    InitListener listener) {
		try {
			ResourceHelper.appId = appid;
			ResourceHelper.appKey = appkey;
			new InitRequest(context,
					AppUtils.getAgent(context), true, listener);

		} catch (Exception e) {
			e.printStackTrace();
		}

	} 
	 
	public static void setUserListener(UserApiListenerInfo userListener) {
		userlistenerinfo = userListener;
	}  
 
    /**
     * ReYun calls happen only when reyunKey is non-empty: data "createRole" and "enterServer" each
     * trigger one, and any other value goes only to getRoleinfo. balance, vipLevel and partyName
     * are logged but not sent.
     */
    public static void setExtData(Context context, String data,
			String roleId, String roleName, 
			String roleLevel, String serverId, String serverName,   
			String balance, String vipLevel, String partyName,
			String roleCTime, String roleLevelMTime ) {
	  
		if (!ResourceHelper.reyunKey.equals("")) {
			if (data.equals("createRole")) {
				ReYunTrack.a(ReYunTrack.a());
			}
			if (data.equals("enterServer")) {
				ReYunTrack.b(ReYunTrack.a());
			}			
		}
		getRoleinfo(context, data, roleId, roleName, roleLevel, serverId, serverName, balance, vipLevel, partyName, roleCTime, roleLevelMTime);
		
		Log.i("kk","额外信息场景"+data+"角色id"+roleId+"角色名"+roleName+"角色等级"+roleLevel+"服务器id"+serverId+"服务器名"+serverName+"游戏币余额"+balance
				+"帮派partyName创建时间"+roleCTime+"升级时间"+roleLevelMTime);
	}

	public static void payment(final Activity activity, PaymentInfo paymentInfo,
			ApiListenerInfo listener) {
		try {
			// The payment's own id and key replace any values set by login or init.
			ResourceHelper.appId = paymentInfo.getAppid();
			ResourceHelper.appKey = paymentInfo.getAppKey();

			// isLogin is set by JqBaseFragment.notifyLoginResult on success; until then the user
			// only sees the "请先登录" toast.
			if (!ResourceHelper.isLogin) {
				Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
			} else {
				// The agent is first cleared and the check is then always true, so any agent in
				// paymentInfo is replaced by AppUtils.getAgent.
				paymentInfo.setAgent("");
				if ("".equals(paymentInfo.getAgent())) {
					paymentInfo.setAgent(AppUtils.getAgent(activity));
				}
				Intent intent = new Intent(activity, JqPaymentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("jq_pay_info", paymentInfo);
				intent.putExtras(bundle);
				// The listener is stored before the activity starts, so a payment result posted to
				// handler is delivered to this caller.
				apiListenerInfo = listener;
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the id, key and listener, then opens JqLoginActivity; any exception is silently
	 * dropped.
	 */
	public static void login(final Activity activity, int appid, String appkey,
			ApiListenerInfo listener) {
		try {

			ResourceHelper.appId = appid;
			ResourceHelper.appKey = appkey;
			Intent intent = new Intent(activity, JqLoginActivity.class);
			apiListenerInfo = listener;
			activity.startActivity(intent);

		} catch (Exception e) {

		}
	}


	public static void assitiveTouch(Context context) {

		// The WindowManager comes from the application context, but the icon view itself is built
		// with the passed context.
		Context application = context.getApplicationContext();
		final WindowManager mWM = (WindowManager) application
				.getSystemService(Context.WINDOW_SERVICE);
		if (icon == null) {
			Display display = mWM.getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			mWM.getDefaultDisplay().getMetrics(displayMetrics);
			float density = displayMetrics.density;

			Rect outRect = new Rect();

			// outRect is never filled, so TOOL_BAR_HIGH is always set to 0 here.
			JqTextView.TOOL_BAR_HIGH = outRect.top;
			int iconSize = 0;
			final WindowManager.LayoutParams params = JqTextView.params;
			// TYPE_TOAST is used from KitKat on, TYPE_PHONE below it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				params.type = WindowManager.LayoutParams.TYPE_TOAST;
			} else {
				params.type = WindowManager.LayoutParams.TYPE_PHONE;
			}
			// The window takes no key focus, and touches outside the icon pass to the windows
			// beneath.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
     
			// 按屏幕密度设置悬浮图标大小
			if (density > 0 && density <= 1) {
				params.width = 60;
				params.height = 60;
				iconSize = 45;
			}
			// Upper bounds are inclusive, so any positive density matches exactly one branch.
			// Density 2.0 gives a 100x100 window with iconSize 80; density 3.0 gives 145x145 with
			// iconSize 110. If density is not positive, no branch runs: the size stays as
			// JqTextView.params already had it and iconSize stays 0.
			if (density > 1 && density <= 1.5) {
				params.width = 80;
				params.height = 80;
				iconSize = 60;
			}
			if (density > 1.5 && density <= 2) {
				params.width = 100;
				params.height = 100;
				iconSize = 80;
			}

			if (density > 2 && density <= 2.5) {
				params.width = 110;
				params.height = 110;
				iconSize = 110;
			}

			if (density > 2.5) {
				params.width = 145;
				params.height = 145;
				iconSize = 110;
			}
			
			params.format = PixelFormat.RGBA_8888;
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.x = 0;
			// The icon starts at the left edge, halfway down the screen.
			params.y = display.getHeight() / 2;

			icon = new JqTextView(context, iconSize, mWM);
			// The icon is added hidden; a successful login makes it visible.
			icon.setVisibility(View.GONE);
			isShow = false;
			mWM.addView(icon, params);

			// The no-argument Handler binds to the calling thread's Looper, so this method must
			// run on a thread that has one, such as the main thread.
			final Handler refreshHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					mWM.updateViewLayout(icon, params);
				}
			};
			// The Timer thread only posts a message; updateViewLayout runs on the handler's
			// thread, which the view requires.
			TimerTask timerTask = new TimerTask() {

				@Override
				public void run() {
					refreshHandler.sendEmptyMessage(0);
				}
			};

			timer = new Timer(true);
			// Timer(true) is a daemon thread. It re-applies params every 3000 ms after a first
			// 3000 ms delay, so changes made to params show up within 3 seconds.
			timer.schedule(timerTask, 3000, 3000);
		}
    		
	}
 
	
	       
    
    

	/**
	 * Reads "agent" from the caldania.properties asset on every call; try-with-resources closes
	 * the stream. It submits the app id, key, agent, ResourceHelper.uid and the server and role
	 * fields. The callback ignores the outcome, and any exception, including a missing asset, is
	 * dropped, so nothing is sent then. data, balance, vipLevel, partyName and the two times are
	 * unused.
	 */
	private static void getRoleinfo(Context context,String data,String roleId,String roleName,String roleLevel,String serverId, 
			   String serverName,String balance,String vipLevel,String partyName,String roleCTime,String roleLevelMTime ){
		try {
			  Properties properties = new Properties();
			  try (InputStream in = context.getAssets().open("caldania.properties")) {
				  properties.load(in);
			  }
			  
			  String agent  = properties.getProperty("agent");
	        roleInfoTask = SdkApi
					.getInstance()
					.submitRoleInfo(context,
							ResourceHelper.appId,
							ResourceHelper.appKey,
							agent,
							ResourceHelper.uid,
							serverId,
							serverName,
							roleId,
							roleName,
							roleLevel,
							new ResponseCallback() {

								@Override
								public void onSuccess(Object res) {
								}

								@Override
								public void onError(int code) {
								}
							});

     
		} catch (Exception e) {			 
		}


	}  
	/**
	 * The listener is both stored for handler cases 11 and 20 and handed to ExitListenerInfo. The
	 * dialog uses the "jq_MyDialog" style resource.
	 */
	public static void exit(Activity activity, ExitListener exitListener) {
		Log.i("kk","---exit--");
		mExitListener = exitListener;
		exitdialog = new Exitdialog(activity, ResourceHelper.getResourceId(activity,
				"jq_MyDialog", "style"), new ExitListenerInfo(activity,
				exitListener));

		exitdialog.show();

	} 
	 
	 
  
    /**
     * Created when the class loads, so it binds to the Looper of the thread that first touches
     * JQSDK. Case 2 behaves like case 1 but has its own catch. 11 and 20 share one branch, and any
     * other `what` is ignored. The outer catch swallows everything, including null listeners.
     */
    public static Handler handler = new Handler() {

    	@Override
    	public void handleMessage(Message msg) {

    		try {

    			switch (msg.what) {

    			case 1:
    				apiListenerInfo.onSuccess(msg.obj);
    				break;

    			case 2:
    				try {
    					apiListenerInfo.onSuccess(msg.obj);
    				} catch (Exception e) {
    				}
    				break;

    			case 3:
    				try {
    					userlistenerinfo.onLogout(msg.obj);
    				} catch (Exception e) {
    				}
    				break;

    			case 11: 
    			case 20:
    				// ReYunTrack.c runs before ExitSuccess and only when reyunKey is non-empty.
    				if (!ResourceHelper.reyunKey.equals("")) {
						ReYunTrack.c();
					}					 
    				mExitListener.ExitSuccess("exit");
    				break; 
    			}
    		} catch (Exception e) {
    		}
    	}
    };

}
