/*
 * Fetches one list type of meetings from the conference service off the main thread and shows in
 * PhoneMeetingActivity only those whose ids also appear in the locally saved conference cache.
 * onPreExecute shows the shared progress dialog and empties the activity's created and matched
 * lists, and doInBackground requests and parses. onPostExecute turns each Conference into a string
 * map, filters, sorts by start time and refreshes createdAdapter. The background step answers with
 * one string: "0" for success, and any other value is the text for the error dialog.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.model.Conference;
import com.brarodex.app.jttxl.util.ConferenceParser;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class CreatedMeetingTask extends AsyncTask<String, Void, String> {

    String message = "";
    String listType = "";
    String requestUrl = "";
    int count = 0;
    ArrayList<HashMap<String, String>> conferences = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> savedConferences = null;
    ArrayList<Conference> meetings = new ArrayList<Conference>();

    final PhoneMeetingActivity activity;

    CreatedMeetingTask(PhoneMeetingActivity activity) {
        this.activity = activity;
    }

    protected String loadMeetings(String... params) {
        // params[0] is the listType query value, which is "Created" when MeetingHandler posts the
        // task.
        listType = params[0];
        Log.i(activity.tag, "SysConstant.appKey=" + activity.appKey);
        // listUrl is used as given, so it must already end with the query separator before
        // app_key= is appended.
        requestUrl = activity.listUrl + "app_key=" + activity.appKey + "&access_token=" + activity.accessToken + "&format=json" + "&listType=" + listType;
        String responseStr = activity.httpHelper.doGet(requestUrl);

        String responseCode = activity.jsonHelper.getString(responseStr, "resultcode");
        if (!"0".equals(responseCode)) {
            // When the code is missing or empty, the generic failure text is used.
            message = "操作失败，请重试。";
            if (null != responseCode && responseCode.length() > 0) {
                // A known code is translated through errorMessages; an unknown code, or one mapped
                // to empty text, keeps the generic message.
                String message1 = activity.errorMessages.get(responseCode);
                if (null != message1 && message1.length() > 0) {
                    message = message1;
                } else {
                    message = "操作失败，请重试。";
                }
            }
        } else {
            message = "0";
            meetings = ConferenceParser.parseConferenceList(responseStr);
            // The cache is read here on the background thread along with the parse, so showResult
            // works only in memory.
            savedConferences = CrmCardCache.loadConferences(activity.appContext);
        }

        return message;
    }

    protected void showResult(String result) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }

        if ("0".equals(result)) {
            if (meetings != null && meetings.size() > 0) {
                activity.createdEmptyView.setVisibility(View.GONE);
                for (Conference mc : meetings) {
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
                    conferences.add(conference);
                }

                count = conferences.size();
                // A fetched meeting is kept only if some cached record's conference_id equals its
                // conferenceId. A cached id listed twice adds its meeting twice, and with no cache
                // the list ends up empty even when meetings were fetched.
                if (null != savedConferences && savedConferences.size() > 0) {
                    for (HashMap<String, String> item : savedConferences) {
                        String id = item.get("conference_id");
                        for (int i = 0; i < count; i++) {
                            if (id.equals(conferences.get(i).get("conferenceId"))) {
                                activity.matchedCreatedMeetings.add(conferences.get(i));
                            }
                        }
                    }
                    activity.createdMeetings.clear();
                    activity.createdMeetings.addAll(activity.matchedCreatedMeetings);
                } else {
                    activity.createdMeetings.clear();
                }
            } else {
                activity.createdListView.setVisibility(View.GONE);
                activity.createdEmptyView.setVisibility(View.VISIBLE);
            }

            if (activity.createdMeetings.size() > 0) {
                // Sets the JDK property that selects the legacy merge sort, then sorts ascending
                // by StartTime strings compared character by character.
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(activity.createdMeetings, new StartTimeStringComparator(activity));
                activity.createdListView.setVisibility(View.VISIBLE);
            } else {
                activity.createdListView.setVisibility(View.GONE);
                activity.createdEmptyView.setVisibility(View.VISIBLE);
            }

            activity.createdAdapter.notifyDataSetChanged();
        } else {
            // 显示提示框，点击退出
            if (!activity.errorDialogShown) {
                // errorDialogShown lives on the activity, so among the tasks that share it only
                // the first failure shows a dialog; OK finishes the activity through
                // CreatedErrorListener.
                MessageDialog.create2(activity).setTitle("提示").
                        setMessage(result).setPositiveButton("确定", new CreatedErrorListener(this)).
                        show();
                activity.errorDialogShown = true;
            }
        }

        super.onPostExecute(result);
    }


    /**
     * 后台请求数据
     */
    @Override
    protected String doInBackground(String... params) {
        return this.loadMeetings(params);
    }

    /**
     * Runs instead of onPostExecute after a cancel, so the progress dialog is closed here as well.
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
        // The progress dialog is shared with ScheduleMeetingTask, so it is shown only when it is
        // not already up.
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.setMessage("正在查询会议信息，请稍候...");
            activity.progressDialog.show();
        }

        // Both lists are cleared on the main thread before the request, so each run starts from
        // empty lists.
        activity.createdMeetings.clear();
        activity.matchedCreatedMeetings.clear();
        super.onPreExecute();
    }

}
