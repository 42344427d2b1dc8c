/*
 * Changes a meeting's mute option through the mute URL and reloads the detail screen on success.
 * params[0] picks the request form: "OFF" posts activity.inviteJson as a JSON body, and any other
 * value sends a request whose URL carries conferenceToken, conferenceId and participantId from
 * params 1 to 3. The resultcode of either response decides between loadConferenceData and a toast
 * taken from templateMap.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class OptionMuteTask extends AsyncTask {
    final PhoneMeetingDetailActivity activity;
    String result = "";
    String requestUrl;
    String response;

    public OptionMuteTask(PhoneMeetingDetailActivity activity) {
        this.activity = activity;
        requestUrl = new StringBuilder(String.valueOf(activity.muteBaseUrl)).append("app_key=").append(activity.serverVersion).append("&" +
                        "format=json"
        ).toString();
        this.response = "";
    }

    protected String executeRequest(String... params) {
        // params[0] is required; when it is not "OFF", params[1] to params[3] must also be present
        // or the array access throws.
        if ("OFF".equals(params[0]))
            response = activity.meetingService.sendJsonRequest(requestUrl, activity.inviteJson);
        else {
            String conferenceToken = params[1]; //会议标识
            String conferenceId = params[2]; //会议id
            String participantId = params[3]; //参会者id
            // Values are appended as given; only '#' is escaped on the next line.
            requestUrl = new StringBuilder(requestUrl)
                    .append("&conferenceToken=").append(conferenceToken)
                    .append("&conferenceId=").append(conferenceId)
                    .append("&participantId=").append(participantId)
                    .toString();
            // A raw '#' would start a URL fragment and cut off what follows, so each one becomes
            // %23; a participant id "a#1" is sent as "a%231".
            requestUrl = requestUrl.replaceAll("\\#", "%23");
            response = activity.meetingService.sendRequest(requestUrl);
        }
        // Both request forms are judged the same way: "0" is success, and a null code maps to
        // "1000000".
        String resultcode = activity.conferenceService.getJsonValue(response, "resultcode");
        if (!"0".equals(resultcode)) {
            if (resultcode != null)
                result = resultcode;
            else
                result = "1000000";
            Log.e(activity.logTag, new StringBuilder("OptionMuteTask resultcode is :").append(resultcode).toString());
        } else
            result = "0";
        return result;
    }

    protected void showResult(String result) {
        if ("0".equals(result)) {
            activity.loadConferenceData();
        } else {
            String alertInfo = "";
            try {
                alertInfo = activity.templateMap.get(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (alertInfo != null && alertInfo.length() > 0) {
                Toast.makeText(activity.context, alertInfo, Toast.LENGTH_LONG).show();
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
        // Escapes '#' in the invite JSON on the UI thread before the OFF branch posts it; the
        // escaped text is written back to the activity field.
        activity.inviteJson = activity.inviteJson.replaceAll("\\#", "%23");
        super.onPreExecute();
    }
}
