/*
 * Fetches feedback categories in the background and offers them in a pick list. onPreExecute shows
 * the progress bar, loadTypes stores the parsed list on the activity or returns error text, and
 * showTypes then shows the account-disabled screen, an error dialog, the picker, or a
 * no-categories notice. The type button is enabled and the progress bar hidden after every result
 * except the account-disabled one.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;

import android.view.View;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class CreateFeedBackTypeTask extends AsyncTask {
	final CreateFeedBackActivity activity;

	CreateFeedBackTypeTask(final CreateFeedBackActivity activity) {
		this.activity = activity;
	}
	
	protected String loadTypes(String[] args) {
		String errorMessage = "";

		String[] apiResult = RemoteDataUpdate.getInstance()
				.getFeedbackTypes(activity.context);
		// getFeedbackTypes puts error text in slot 0 and the data for parseTypeList in slot 1; an
		// empty slot 0 means the call succeeded.
		if ("".equals(apiResult[0])) {
			this.activity.typeList = RemoteDataUpdate.getInstance()
					.parseTypeList(apiResult[1]);
		} else {
			errorMessage = apiResult[0];
		}
		return errorMessage;
	}

	protected void showTypes(String result) {
		try {
			if ("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabled(this.activity.activity);
				// Returning here skips the lines after the try block, so the type button stays
				// disabled and the progress bar stays visible.
				return;
			}
			if (result.length() > 0) {
				MessageDialog.create2(this.activity.activity).setTitle("提示")
						.setMessage(result).show();
			} else {
				String[] typeNameStr = new String[this.activity.typeList
						.size()];
				Object[] typeIdStr = new Object[this.activity.typeList
						.size()];
				if ((null != this.activity.typeList)
						&& (this.activity.typeList.size() > 0)) {
					// Each entry is a map: type_name becomes the label shown and type_id the value
					// passed to pickerListener when an item is chosen.
					for (int i = 0; i < this.activity.typeList.size(); i++) {
						typeNameStr[i] = ((String) ((HashMap) this.activity.typeList.get(i))
								.get("type_name")).toString();
						typeIdStr[i] = ((String) ((HashMap) this.activity.typeList.get(i))
								.get("type_id")).toString();
					}
					// The picker is built once and kept on the activity; later loads only replace
					// its title and items.
					if (this.activity.typePicker == null) {
						this.activity.typePicker = new ListPopup(this.activity.activity);
						this.activity.typePicker
								.setItemSelectListener(this.activity.pickerListener);
					}
					this.activity.typePicker.setTitle("选择问题类型");
					this.activity.typePicker.setItems(typeNameStr, null, typeIdStr);
					this.activity.typePicker.show();
				} else {
					MessageDialog.create2(this.activity.activity).setTitle("提示")
							.setMessage("还没有分类！").setPositiveButton("确定", null).show();
				}
			}
		} catch (Exception e) {
			Log.e("SignInMainActivity", "SignInInfoTask", e);
		}

		this.activity.typeButton.setEnabled(true);
		this.activity.progressBar.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	protected Object doInBackground(Object[] params) {
		return loadTypes((String[]) params);
	}

	protected void onCancelled() {
		this.activity.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	protected void onPostExecute(Object result) {
		showTypes((String) result);
	}

	protected void onPreExecute() {
		this.activity.progressBar.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
}
