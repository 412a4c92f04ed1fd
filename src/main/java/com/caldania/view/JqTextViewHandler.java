/*
 * Turns message codes from the text view into UI work on this handler's thread: 11 logs the user
 * out, 12 redraws the view, 20 shows a long toast, and any other code does nothing.
 */
package com.caldania.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldania.common.JQSDK;
import com.caldania.model.ApiResponse;
import com.caldania.config.ResourceHelper;

class JqTextViewHandler extends Handler {

	final JqTextView textView;
	
	JqTextViewHandler(JqTextView jqTextView) {
		textView = jqTextView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11: // 注销成功
			// Without a registered user listener, only a reminder toast appears and the login flag
			// is left unchanged.
			if (null != JQSDK.userlistenerinfo) {
				ResourceHelper.isLogin = false;
				JQSDK.userlistenerinfo.onLogout("logout");
			}else {
				Toast.makeText(textView.mcontext, "请检查切换账号接口是否调用了", Toast.LENGTH_LONG).show();
			}
			break;
		case 12: // 刷新视图
			textView.upView();
			break;
		case 20: // 显示提示信息
			// A payload of any other type fails the cast, and the catch then drops the toast
			// without a message.
			try {
				// The payload is the message text, or an ApiResponse whose message is shown.
				String text = msg.obj instanceof ApiResponse ? ((ApiResponse) msg.obj).getMessage() : (String) msg.obj;
				Toast.makeText(textView.mcontext, text, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
