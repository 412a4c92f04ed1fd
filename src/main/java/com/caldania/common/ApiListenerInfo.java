/*
 * Callback the game implements for SDK results, which arrive as an untyped object.
 */
package com.caldania.common;

/**
 * Handed in by the game: hears login results (a LoginMessageinfo) and the payment screen's
 * status ("close").
 */
public interface ApiListenerInfo {
	void onSuccess(Object obj);
}
