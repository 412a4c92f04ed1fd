/*
 * Runs on its own thread. Each step sleeps one second, decrements the fragment's countdown and
 * posts the new value as message 1 to countdownHandler.
 */
package com.caldania.fragment;

/**
 * Counts the 60 seconds before a new code may be asked for, while the fragment is active, and
 * sends the seconds left to its countdownHandler once a second (0 at the end).
 */
class CountdownRunnable implements Runnable {

	final JqPhoneRegisterFragment fragment;

	CountdownRunnable(JqPhoneRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.countdown = 60;
		while (fragment.active && fragment.countdown > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the count at once, without posting a final 0.
				return;
			}
			fragment.countdown--;
			fragment.postMessage(1, fragment.countdown, fragment.countdownHandler);
		}
	}
}
