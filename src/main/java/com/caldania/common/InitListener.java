/*
 * Callback pair the game implements: one method for success and one for failure, each carrying a
 * message.
 */
package com.caldania.common;

/**
 * Handed in by the game through JQSDK.initInterface: hears the outcome of the init request.
 */
public interface InitListener {
	void Success(String msg);

	void fail(String msg);
}
