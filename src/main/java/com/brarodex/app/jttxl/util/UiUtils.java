package com.brarodex.app.jttxl.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Dialog, text and layout helpers for the screens.
 */
public class UiUtils {

	public static int dipToPx(Context context, float dp) {
		return DisplayUtils.dipToPx(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return DisplayUtils.dipToPx(context, dp);
	}

	/** Shows the given progress dialog with the message and hands it back. */
	public static ProgressDialog showProgress(ProgressDialog dialog, String message) {
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

	/** When show is true, shows the message (HTML allowed) in a dialog with one OK button. */
	public static void showHtmlDialogIf(boolean show, String message, Activity activity) {
		if (show && !activity.isFinishing()) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage(Html.fromHtml(message))
					.setPositiveButton("确定", null).show();
		}
	}

	public static void showMessage(boolean show, String message, Activity activity) {
		showHtmlDialogIf(show, message, activity);
	}

	public static void showDialog(String message, Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
	}

	/** value, or def when value is null or only white space. */
	public static String defaultIfBlank(String value, String def) {
		return value == null || value.trim().length() == 0 ? def : value;
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isEmptyOrNull(String value) {
		return isEmpty(value);
	}

	/**
	 * Puts replacement in place of the count characters from start, e.g. ("13812345678", 3, 6,
	 * "******") gives "138******78". Text too short for the range is cut at its end.
	 */
	public static String replaceRange(String value, int start, int count, String replacement) {
		if (value == null || value.length() <= start) {
			return value;
		}
		int end = Math.min(value.length(), start + count);
		return value.substring(0, start) + replacement + value.substring(end);
	}

	/** Makes a ListView inside a ScrollView as tall as all its rows. */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** {versionName, versionCode} of this app. */
	public static String[] getAppVersion(Context context) {
		return new String[] { DisplayUtils.getVersionName(context), String.valueOf(DisplayUtils.getVersionCode(context)) };
	}

	/** A new upload file name: base, "_", the current time in milliseconds, then the extension. */
	public static String buildFileName(String base, String extension) {
		return base + "_" + System.currentTimeMillis() + extension;
	}
}
