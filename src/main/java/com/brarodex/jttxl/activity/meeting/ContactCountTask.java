/*
 * Counts the contacts in each group off the UI thread and reports each count back through the
 * activity's handler. doInBackground walks activity.groupItems, stores the size of
 * ContactHelper.searchContacts for the item's id as a string in its count, then posts a what=10
 * message carrying that item so the handler relabels the group button on the UI thread.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.os.Message;

import com.brarodex.app.jttxl.common.ContactHelper;

class ContactCountTask extends AsyncTask<String, Integer, String> {

	final PersonalMeetActivity activity;

	ContactCountTask(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		if (activity.groupItems != null && activity.groupItems.size() > 0) {
			for (final GroupItem item : activity.groupItems) {
				item.count = String.valueOf(ContactHelper.searchContacts(
						activity.context, item.id).size());
				// A message is sent per item, so group buttons update one by one as their counts
				// are ready, not after the whole loop.
				final Message msg = new Message();
				msg.what = 10;
				msg.obj = item;
				activity.handler.sendMessage(msg);
			}
		}
		return "";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
