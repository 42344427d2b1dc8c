/*
 * Loads the root group list on a background thread and then calls the activity's refreshGroupList
 * on the UI thread. The background step stores the result of loadGroups("", null) in rootGroups
 * and puts a synthetic "全部" entry with an empty key at index 0. Its member count is the number of
 * cards for the activity's entId. The other callbacks only pass through to the base class.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.OtherEntDao;

public class LoadGroupListTask extends AsyncTask<String, Integer, String> {
	final ShowMeetGroupLinkActivity activity;

	public LoadGroupListTask(ShowMeetGroupLinkActivity showGroupLinkActivity) {
		this.activity = showGroupLinkActivity;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = loadGroupsInBackground(params);
		return result;
	}

	protected String loadGroupsInBackground(String[] params) {
		activity.rootGroups = activity.loadGroups("", null);
		 String entId = "";
         entId = activity.entId;
         
         GroupItem3 groupitem = new GroupItem3(this.activity);
         groupitem.key = "";
         groupitem.title = "全部";
         // The count is the size of the full card list queried for entId, turned into a string.
         groupitem.memberCount = (new StringBuilder()).append(OtherEntDao.queryOtherEntCards(activity.context,entId).size()).toString();
         try
         {
        	 // If this add throws, the stack trace is printed and the list keeps no leading entry.
        	 activity.rootGroups.add(0, groupitem);
         }
         catch(Exception exception)
         {
        	 exception.printStackTrace();
         }
        
		return "";
	}

	protected void onGroupsLoaded(String result) {
		activity.refreshGroupList();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		publishGroupProgress(values);
	}

	protected void publishGroupProgress(Integer[] values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		onGroupsLoaded(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
