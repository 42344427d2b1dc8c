package com.brarodex.app.jttxl.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class ActivityUtil {

	public static void hideSoftInput(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Whether the soft keyboard is in use. */
	public static boolean isSoftInputActive(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm != null && imm.isActive();
	}

	public static boolean isSoftInputShown(Activity activity) {
		return isSoftInputActive(activity);
	}

	/** A tab switch closes the keyboard of the view that has the focus. */
	public static void onTabSwitch(Activity activity) {
		hideSoftInput(activity, activity.getCurrentFocus());
	}
}
