/*
 * Callback the game implements; the logout event arrives as an untyped object.
 */
package com.caldania.common;

/**
 * Handed in by the game through JQSDK.setUserListener: hears the floating icon's logout.
 */
public interface UserApiListenerInfo {
	void onLogout(Object obj);
}
