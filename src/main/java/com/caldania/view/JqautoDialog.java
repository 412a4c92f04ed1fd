/*
 * Shows the auto-login dialog: the layout is inflated once in the constructor, attached and wired
 * in onCreate, and each tap on its cut image goes unchanged to the listener given at construction.
 */
package com.caldania.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.caldania.config.ResourceHelper;

//自动登录弹出框
public class JqautoDialog extends Dialog implements View.OnClickListener{
	 private Context context;
	 private View layoutView; 
	 private JqautoDialogListener listener;
	 private ImageView cutButton;
     
	public JqautoDialog(Context context, int theme,JqautoDialogListener listener) {
	  super(context, theme);
	  this.context = context;
	  this.listener=listener;
	  this.layoutView = LayoutInflater.from(context).inflate(
			  	ResourceHelper.getResourceId(context,"jqautologindialog", "layout"), null);
	}

	@Override
	public void onClick(View view) {
		// The listener receives the tapped view itself, so it can tell which control fired.
		listener.onClick(view);
	}

	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

         setContentView(layoutView); 
         // This lookup has to follow setContentView, because the dialog's findViewById searches
         // only the attached content.
         cutButton=(ImageView) this.findViewById(ResourceHelper.getResourceId(context,"jqautocut", "id")); 
          
 		 cutButton.setOnClickListener(this); 
      
	 }

	/**
	 * 自动登录弹框的监听事件
	 */
	public interface JqautoDialogListener {
		void onClick(View v);
	}

}
