/*
 * Loads the ended meetings (listType Destroyed) from the conference service in the background and
 * lists all of them, sorted by start time, in PhoneMeetingDestroyedActivity. onPreExecute empties
 * the activity's list and shows the progress dialog, and doInBackground requests and parses.
 * onPostExecute builds a string map for each Conference, sorts the maps and refreshes the adapter.
 * The background step returns "0" on success and otherwise the error text for the dialog. Unlike
 * the created and scheduled tasks, nothing is matched against the saved conference cache.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.model.Conference;
import com.brarodex.app.jttxl.util.ConferenceParser;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class DestroyedMeetingTask extends AsyncTask<String, Void, String> {
    String message = "";
    String requestUrl = "";
    ArrayList<HashMap<String, String>> meetings = new ArrayList<HashMap<String, String>>();
    ArrayList<Conference> conferences = new ArrayList<Conference>();

    final PhoneMeetingDestroyedActivity activity;

    DestroyedMeetingTask(PhoneMeetingDestroyedActivity activity) {
        this.activity = activity;
    }

    /**
     * 后台请求数据
     */
    @Override
    protected String doInBackground(String... params) {
        return this.loadMeetings(params);
    }

    protected void onCancelled() {
        // Runs in place of onPostExecute after a cancel, so the dialog is closed here.
        activity.progressDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        this.showResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The list is cleared on the main thread before the request, so a rerun replaces the
        // results rather than appending to them.
        activity.destroyedMeetings.clear();
        activity.progressDialog.setMessage("正在查询已结束会议信息，请稍候...");
        activity.progressDialog.show();
        super.onPreExecute();
    }

    protected String loadMeetings(String... params) {
        // listUrl is used as given, so it must already end with the query separator.
        requestUrl = activity.listUrl + "app_key=" + activity.appKey + "&access_token=" + activity.accessToken + "&format=json" + "&listType=" + "Destroyed";
        String responseStr = activity.httpHelper.doGet(requestUrl);

        // An empty body gets its own message before any JSON is read. A resultcode other than "0"
        // maps through errorMessages and falls back to the generic text when the code is unknown
        // or maps to empty text.
        if ("".equals(responseStr)) {
            message = "未开始会议查询失败，请稍后重试。";
        } else {
            String responseCode = activity.jsonHelper.getString(responseStr, "resultcode");
            if (!"0".equals(responseCode)) {
                String message1 = activity.errorMessages.get(responseCode);
                if (null != message1 && message1.length() > 0) {
                    message = message1;
                } else {
                    message = "操作失败，请重试。";
                }
            } else {
                message = "0";
                conferences = ConferenceParser.parseConferenceList(responseStr);
            }

        }

        return message;
    }

    protected void showResult(String result) {
        activity.progressDialog.cancel();

        // Any result other than "0" leads to the error dialog, which is shown on every failure;
        // its OK button finishes the activity through DestroyedErrorListener.
        if ("0".equals(result)) {
            if (conferences != null && conferences.size() > 0) {
                activity.emptyView.setVisibility(View.GONE);
                for (Conference mc : conferences) {
                    HashMap<String, String> conference = new HashMap<String, String>();
                    conference.put("subject", mc.getSubject());
                    conference.put("conferenceId", mc.getConferenceId());
                    conference.put("StartTime", mc.getStartTime());
                    conference.put("SubConferenceID", mc.getSubConferenceId());
                    conference.put("ConferenceState", mc.getConferenceState());
                    conference.put("Length", mc.getLength());
                    conference.put("TimeZone", mc.getTimeZone());
                    conference.put("mediaTypes", mc.getMediaTypes());
                    conference.put("accessNumber", mc.getAccessNumber());
                    conference.put("factEndTime", mc.getFactEndTime());
                    conference.put("totalSize", mc.getTotalSize());

                    activity.destroyedMeetings.add(conference);
                }
                if (activity.destroyedMeetings.size() > 0) {
                    // Sets the JDK property that selects the legacy merge sort, then sorts with
                    // StartTimeComparator, which compares StartTime as integers.
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(activity.destroyedMeetings, new StartTimeComparator(activity));
                }

                activity.adapter.notifyDataSetChanged();
                activity.listView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
        } else {
            // 显示提示框，点击退出
            MessageDialog.create2(activity).setTitle("提示").
                    setMessage(result).
                    setPositiveButton("确定", new DestroyedErrorListener(this)).
                    show();
        }

        super.onPostExecute(result);
    }
}
