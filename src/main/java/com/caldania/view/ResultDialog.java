/*
 * Shows a recharge result message with a close button, and asks its listener to close either when
 * the button is tapped or automatically when the countdown ends. The timer starts in the
 * constructor, so the three seconds run from creation rather than from when the dialog is shown.
 */
package com.caldania.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldania.config.ResourceHelper;

/**
 * 充值结果提示框
 */
public class ResultDialog extends Dialog implements View.OnClickListener {
	/**
	 * Left package-private so that ResultCountDownTimer can reach it when the countdown finishes.
	 */
	ResultListener listener; 
	private Context context;
	private View contentView;
	private TextView messageText; 
	private Button closeButton;
	private String message;
	private ResultCountDownTimer countDownTimer;

	public ResultDialog(Context context, int theme,String message,ResultListener listener) {
		super(context, theme);
		this.context = context;
		this.message=message; 
		this.listener=listener;
		contentView = LayoutInflater.from(context).inflate(
				ResourceHelper.getResourceId(context,"jqrecharge_result", "layout"), null);
		
		// 3秒后自动通知关闭
		countDownTimer = new ResultCountDownTimer(this,3000, 1000);
		countDownTimer.start();
	}

	@Override
	public void onClick(View view) {
		// Cancelling first stops the timer's onFinish from sending a second "close" after the tap.
		countDownTimer.cancel();
		listener.onClick("close");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(contentView);
		closeButton = (Button) this.findViewById(ResourceHelper.getResourceId(context,"jqresultbutton", "id")); 
		messageText=(TextView) this.findViewById(ResourceHelper.getResourceId(context,"jq_result", "id")); 
		messageText.setText(message);
		closeButton.setOnClickListener(this);  

	}

	//结果弹框的监听事件
	public interface ResultListener {
		public void onClick(String res); 
	}
}
