/*
 * Sends the activity's createJson to the conference URL to modify a meeting, then parses the
 * returned meeting into activity.conferenceModel. The URL is built once in the constructor from
 * serverVersion as app_key and the activity's access token. On result "0" the activity's handler
 * receives message 2. Otherwise the code is looked up in templateMap, and if text is found a
 * dialog is shown whose OK button finishes the activity.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.util.ConferenceParser;
import com.brarodex.app.jttxl.widget.MessageDialog;

public class ModifyMeetingTask extends AsyncTask {
    final PhoneMeetingDetailActivity activity;
    String result = "";
    final String requestUrl;
    /**
     * Raw body of the last response; extra is only initialised here.
     */
    String response;
    String extra;

    public ModifyMeetingTask(PhoneMeetingDetailActivity activity) {
        this.activity = activity;
        requestUrl = new StringBuilder(String.valueOf(activity.conferenceBaseUrl)).append("app_key=").append(activity.serverVersion).append("&" +
                        "access_token=").append(activity.token).append("&format=json"
        ).toString();
        this.response = "";
        this.extra = "";
    }

    protected String executeRequest(String... params) {
        response = activity.meetingService.modifyRequest(requestUrl, activity.createJson);
        String resultcode = activity.conferenceService.getJsonValue(response, "resultcode");
        // Any code other than "0" is a failure; a null code becomes "1000000" so it can still
        // serve as a templateMap key.
        if (!"0".equals(resultcode)) {
            if (resultcode != null)
                result = resultcode;
            else
                result = "1000000";
            Log.e(activity.logTag, new StringBuilder("ModifyMeetingTask resultcode is :").append(resultcode).toString());
        } else {
            result = "0";
            // Parsed on the background thread, so showResult only has to signal the handler.
            activity.conferenceModel = ConferenceParser.parseScheduledConference(response);
        }
        return result;
    }

    protected void showResult(String result) {
        if ("0".equals(result)) {
            activity.handler.sendEmptyMessage(2);
        } else {
            String alertInfo = "";
            try {
                alertInfo = activity.templateMap.get(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unknown code or empty template text produces no dialog, and the screen stays
            // open.
            if (alertInfo != null && alertInfo.length() > 0) {
                MessageDialog.create2(activity)
                        .setTitle("提示")
                        .setMessage(alertInfo)
                        .setPositiveButton("确定", new FinishActivityClickListener(this))
                        .show();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return executeRequest((String[]) params);
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }
}
