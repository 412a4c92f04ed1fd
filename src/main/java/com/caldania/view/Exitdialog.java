/*
 * A confirm-exit dialog whose layout and button ids are looked up by name through ResourceHelper.
 * The constructor inflates the layout. onCreate runs when the dialog is first shown; it attaches
 * the layout and routes clicks on both buttons to this object, which passes them on to the
 * ExitdialogListener.
 */
package com.caldania.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.caldania.config.ResourceHelper;

/**
 * 退出弹框
 */
public class Exitdialog extends Dialog implements View.OnClickListener {
	private Context context;
	private View layoutView;
	private ExitdialogListener listener;
	private Button exitButton;
	private Button cancelButton;

	public Exitdialog(Context context, int theme, ExitdialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.layoutView = LayoutInflater.from(context).inflate(
				ResourceHelper.getResourceId(context, "jqexit_dialog", "layout"), null);
	}

	@Override
	public void onClick(View view) {
		// Both buttons share this handler, so the listener tells them apart by view id.
		listener.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view must be set before findViewById; without it no buttons are found and
		// the setOnClickListener calls below throw a NullPointerException.
		setContentView(layoutView);
		exitButton = (Button) this.findViewById(ResourceHelper.getResourceId(context, "dialog_exit", "id"));
		cancelButton = (Button) this.findViewById(ResourceHelper.getResourceId(context, "dialog_cancel", "id"));
		exitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 退出弹框的监听事件
	 */
	public interface ExitdialogListener {
		void onClick(View v);
	}
}
