/*
 * Stand-in for the outside library "andbase" (com.ab.activity.AbActivity, an obfuscated jar that no
 * registry serves): the base activity of the app's screens, with the members its callers use.
 * The callers name the content-view setter four ways (obfuscated a(int) and three plain names).
 */
package com.ab.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class AbActivity extends FragmentActivity {

	/** Shows the given layout as the screen's content. */
	public void a(int layoutResID) {
		setContentView(layoutResID);
	}

	public void setContentLayout(int layoutResID) {
		a(layoutResID);
	}

	public void setLayout(int layoutResID) {
		a(layoutResID);
	}

	public void initContentView(int layoutResID) {
		a(layoutResID);
	}

	/** Shows a short toast. */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** Shows a message to the user (a short toast, as showToast). */
	public void showMessage(String text) {
		showToast(text);
	}
}
