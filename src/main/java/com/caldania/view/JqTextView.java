/*
 * A floating icon shown through a WindowManager, which the user can drag. onTouchEvent tells a
 * drag from a tap: movement past the touch slop moves the window through the shared static params.
 * A tap takes the normal click path, and onClick asks SdkApi to log out, passing a callback bound
 * to this view. sendData posts a message to the handler it is given.
 */
package com.caldania.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldania.config.ResourceHelper;
import com.caldania.sdk.SdkApi;
import com.caldania.utils.AppUtils;

/**
 * The floating icon. A drag moves it; a tap logs the user out at the platform server, whose
 * answer reaches JqTextViewHandler.
 */
public class JqTextView extends TextView implements View.OnClickListener {
	/** Height of the status bar, taken off the touch's screen position while dragging. */
	public static int TOOL_BAR_HIGH = 0;
	/**
	 * Static, so all instances share and update one layout.
	 */
	public static WindowManager.LayoutParams params = new WindowManager.LayoutParams();

	public Context mcontext;
	public Handler handler;
	private final WindowManager windowManager;
	private final int size;
	private final int touchSlop;
	private float downX, downY;
	private boolean dragging;

	public JqTextView(Context context, int size, WindowManager windowManager) {
		super(context);
		this.mcontext = context;
		this.size = size;
		this.windowManager = windowManager;
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		handler = new JqTextViewHandler(this);
		setMinimumWidth(size);
		setMinimumHeight(size);
		setBackgroundResource(ResourceHelper.getResourceId(context, "jq_float", "drawable"));
		setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			// Each press starts as a possible tap. For this clickable view super.onTouchEvent
			// below returns true, so the later move and up events still arrive.
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging || Math.abs(event.getRawX() - downX) > touchSlop
					|| Math.abs(event.getRawY() - downY) > touchSlop) {
				dragging = true;
				// Centres the icon on the finger: with size 100, raw (500, 800) and TOOL_BAR_HIGH
				// 50, params become (450, 700).
				params.x = (int) event.getRawX() - size / 2;
				params.y = (int) event.getRawY() - TOOL_BAR_HIGH - size / 2;
				upView();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Consuming the up event of a drag keeps super from turning it into a click and a
				// logout.
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		SdkApi.getInstance().logout(mcontext, ResourceHelper.appId, ResourceHelper.appKey,
				AppUtils.getAgent(mcontext), ResourceHelper.uid, new JqTextViewRequestCallback(this));
	}

	public void sendData(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage(what, obj);
		msg.sendToTarget();
	}

	public void upView() {
		windowManager.updateViewLayout(this, params);
	}
}
