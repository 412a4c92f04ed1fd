/*
 * Callback the game implements to learn that the player exited.
 */
package com.caldania.common;

/**
 * Handed in by the game through JQSDK.exit: hears "exit" when the player leaves.
 */
public interface ExitListener {
	void ExitSuccess(String msg);
}
