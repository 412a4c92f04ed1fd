/*
 * Counts down for the given time and then tells the result dialog's listener to close by passing
 * the string "close"; the ticks are ignored.
 */
package com.caldania.view;

import android.os.CountDownTimer;

class ResultCountDownTimer extends CountDownTimer {
	
	final ResultDialog dialog;
	
	public ResultCountDownTimer(ResultDialog resultDialog,long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		dialog=resultDialog;
	} 

	@Override  
    public void onFinish() {  
		dialog.listener.onClick("close");  
    }  
    @Override  
    public void onTick(long millisUntilFinished) {  
    } 
}
