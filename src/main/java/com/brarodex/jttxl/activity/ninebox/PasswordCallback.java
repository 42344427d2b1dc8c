/*
 * Single-method contract through which the pattern view reports each completed pattern to the
 * screen that checks or records it.
 */
package com.brarodex.jttxl.activity.ninebox;

public abstract interface PasswordCallback {
	public abstract void onPasswordEntered(String password);
}
