/*
 * Shows the visitor-login dialog with a bind button, a continue button and an underlined tip text.
 * Both buttons report to this dialog, which passes the tapped view on to the listener, so the
 * listener tells the two apart by the view or its id. Views are looked up directly on the inflated
 * content view.
 */
package com.caldania.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldania.config.ResourceHelper;

/**
 * 游客登录弹框
 */
public class VisitorDialog extends Dialog implements
		View.OnClickListener {
	private Button boundButton;
	private Button continueButton;
	private Context context;
	private VisitorListener listener;
	private View contentView;
	private TextView tipText;

	public VisitorDialog(Context context, int theme,
			VisitorListener listener) {
		super(context, theme);
		this.listener = listener;
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(
				ResourceHelper.getResourceId(context,
						"jqdialog_visitor", "layout"), null);

	}

	@Override
	public void onClick(View view) {
		listener.onClick(view);
	}
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(contentView);
		// The lookup on contentView finds the buttons because that view was inflated in the
		// constructor and already holds them.
		boundButton = (Button) contentView.findViewById(ResourceHelper
				.getResourceId(context, "btn_bound", "id"));
		continueButton = (Button) contentView.findViewById(ResourceHelper
				.getResourceId(context, "btn_continue", "id"));

		continueButton.setOnClickListener(this);
		boundButton.setOnClickListener(this);
		// This lookup uses the dialog's own context, while the button lookups use the stored one.
		tipText=(TextView) contentView.findViewById(ResourceHelper
				.getResourceId(this.getContext(), "jqtiptv", "id"));
		// Underline is added to the paint's flags; anti-aliasing and the others stay.
		tipText.getPaint().setFlags(tipText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线

	}

	public interface VisitorListener {
		void onClick(View view);
	}
}
