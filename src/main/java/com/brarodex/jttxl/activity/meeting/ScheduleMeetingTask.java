/*
 * Loads the scheduled meetings from the conference service in the background and shows in
 * PhoneMeetingActivity only those that also appear in the locally saved conference cache.
 * onPreExecute resets this task's buffers and the activity's scheduled and matched lists, then
 * shows the shared progress dialog. doInBackground requests, parses and reads the cache, and
 * onPostExecute converts, filters, sorts and refreshes scheduleAdapter. The background result is
 * "0" on success and otherwise the text for an error dialog.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.model.Conference;
import com.brarodex.app.jttxl.util.ConferenceParser;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class ScheduleMeetingTask extends AsyncTask<String, Void, String> {
	String message = "";
	String requestUrl = "";
	int count = 0;
	/**
	 * This field is replaced by the cache contents on success; it starts as an empty list, so the
	 * clear in onPreExecute always has a target.
	 */
	ArrayList<HashMap<String, String>> savedConferences = new ArrayList<HashMap<String, String>>();
	ArrayList<Conference> meetings = new ArrayList<Conference>();

	final PhoneMeetingActivity activity;

	ScheduleMeetingTask(PhoneMeetingActivity activity) {
        this.activity = activity;
	}

	/**
	 * 后台请求数据
	 */
	@Override
	protected String doInBackground(String... params) {
		return this.loadMeetings(params);
	}

	/**
	 * Runs in place of onPostExecute after a cancel and closes the shared progress dialog if it is
	 * still visible.
	 */
	protected void onCancelled() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		this.showResult(result);
	}

	@Override
	protected void onPreExecute() {
		meetings.clear();
		activity.scheduledMeetings.clear();
		activity.matchedScheduledMeetings.clear();
		savedConferences.clear();

        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.setMessage("正在查询会议信息，请稍候...");
            activity.progressDialog.show();
        }

		super.onPreExecute();
	}

	protected String loadMeetings(String... params) {
		// params[0] is "Schedule" when MeetingHandler posts the task; it is stored on the activity
		// as listType and sent as the listType query value.
		activity.listType = params[0];

		requestUrl = activity.listUrl + "app_key=" + activity.appKey + "&access_token=" + activity.accessToken + "&format=json" + "&listType=" + activity.listType;
		String responseStr = activity.httpHelper.doGet(requestUrl);

        // An empty body gets its own message. Otherwise a resultcode other than "0" is translated
        // through errorMessages, with the generic message when the code is unknown or maps to
        // empty text.
        if ("".equals(responseStr)) {
            message = "未开始会议查询失败，请稍后重试。";
        } else {
            String responseCode = activity.jsonHelper.getString(responseStr, "resultcode");
            if (!"0".equals(responseCode)) {
                String message1 = activity.errorMessages.get(responseCode);
                if (message1 != null && message1.length() > 0) {
                    message = message1;
                } else {
                    message = "操作失败，请重试。";
                }
            } else {
                message = "0";
                // The cache is read on the background thread along with the parse, so showResult
                // works only in memory.
                savedConferences = CrmCardCache.loadConferences(activity.appContext);
                meetings =  ConferenceParser.parseConferenceList(responseStr);
            }
        }

		return message;
	}

	protected void showResult(String result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}

        if ("0".equals(result)) {
            if (null != meetings && meetings.size() > 0) {
                activity.scheduleEmptyView.setVisibility(View.GONE);

                for (Conference mc : meetings) {
                    HashMap<String, String> tmp = new HashMap<String, String>();
                    tmp.put("subject", mc.getSubject());
                    tmp.put("conferenceId", mc.getConferenceId());
                    tmp.put("StartTime", mc.getStartTime());
                    tmp.put("SubConferenceID", mc.getSubConferenceId());
                    tmp.put("ConferenceState", mc.getConferenceState());
                    tmp.put("Length", mc.getLength());
                    tmp.put("TimeZone", mc.getTimeZone());
                    tmp.put("mediaTypes", mc.getMediaTypes());
                    tmp.put("accessNumber", mc.getAccessNumber());
                    tmp.put("factEndTime", mc.getFactEndTime());
                    tmp.put("totalSize", mc.getTotalSize());

                    activity.scheduledMeetings.add(tmp);
                }

                // count is taken before filtering and bounds the inner loop over the converted
                // meetings.
                count = activity.scheduledMeetings.size();
                // A meeting is kept only if a cached record's conference_id equals its
                // conferenceId, and a cached id that appears twice adds its meeting twice. The
                // list is then replaced by the matches, so with an empty or missing cache nothing
                // is shown even when the service returned meetings.
                if (null != savedConferences && savedConferences.size() > 0) {
                    for (HashMap<String, String> item : savedConferences) {
                        String id = item.get("conference_id");
                        for (int i = 0; i < count; i++) {
                            if (id.equals(activity.scheduledMeetings.get(i).get("conferenceId"))) {
                                activity.matchedScheduledMeetings.add(activity.scheduledMeetings.get(i));
                            }
                        }
                    }

                    activity.scheduledMeetings.clear();
                    activity.scheduledMeetings.addAll(activity.matchedScheduledMeetings);
                } else {
                    activity.scheduledMeetings.clear();
                }

                if (activity.scheduledMeetings.size() > 0) {
                    // Sets the JDK legacy merge sort property, then sorts by StartTime compared as
                    // strings character by character, so equal-length times in a fixed format come
                    // out in ascending order.
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(activity.scheduledMeetings, new StartTimeStringComparator(activity));
                    activity.scheduleListView.setVisibility(View.VISIBLE);
                } else {
                    activity.scheduleEmptyView.setVisibility(View.VISIBLE);
                    activity.scheduleListView.setVisibility(View.GONE);
                }
                activity.scheduleAdapter.notifyDataSetChanged();
            } else {
                activity.scheduleEmptyView.setVisibility(View.VISIBLE);
                activity.scheduleListView.setVisibility(View.GONE);
            }

        } else {
            // 显示提示框，点击退出
            if (!activity.errorDialogShown) {
                // errorDialogShown is shared on the activity, so only the first failing task shows
                // a dialog; OK finishes the activity through ScheduleErrorListener.
                MessageDialog.create2(activity).setTitle("提示").
                        setMessage(result).
                        setPositiveButton("确定", new ScheduleErrorListener(this)).
                        show();
                activity.errorDialogShown = true;
            }
        }

		super.onPostExecute(result);
	}

}
