/*
 * Deletes the shown card on the server in the background, hiding the more button behind a progress
 * bar while it runs. Afterwards it finishes the screen on an empty reply, shows a non-empty reply
 * as a message, or opens the account-disabled dialog for the ___errorCode:99 reply. Both the
 * result path and cancellation restore the progress bar and the more button.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

public class DeleteCrmCardTask extends AsyncTask {

	final CrmCardInfoActivity activity;

	public DeleteCrmCardTask(CrmCardInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The params are ignored; the delete sends operation code D with the activity's cardInfo map.
	 */
	protected String deleteCard(String... params) {
		return RemoteDataUpdate.getInstance().operateCrmCard(activity.context,
				activity.cardInfo, "D");
	}

	protected void showDeleteResult(String result) {
		activity.progressBar.setVisibility(View.GONE);
		activity.moreButton.setVisibility(View.VISIBLE);
		try {
			// Exceptions raised while handling the reply, including a null result reaching
			// length(), are logged and not rethrown.
			if ("___errorCode:99".equals(result)) {
				LocalDataInitializer
						.showAccountDisabledDialog(activity);
				return;
			} else {
				if (result.length() > 0) {
					MessageDialog.create2(activity).setTitle("提示")
							.setMessage(result).setPositiveButton("确定", null)
							.show();
				} else {
					activity.finish();
				}
			}
		} catch (Exception e) {
			Log.e("CrmCardInfoActiviy", "UpdateCrmCardTask", e);
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deleteCard((String[]) params);
	}

	@Override
	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);
		activity.moreButton.setVisibility(View.VISIBLE);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		showDeleteResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.moreButton.setVisibility(View.GONE);
		super.onPreExecute();
	}
}
