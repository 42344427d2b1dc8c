/*
 * Requests a conference token for the meeting shown in PhoneMeetingDetailActivity, then reloads
 * that screen. onPreExecute builds the sign-in JSON on the UI thread, doInBackground posts it to
 * the sign-in URL and reads resultcode, and onPostExecute either calls loadConferenceData or shows
 * a toast. The token is stored in the activity's mediaType field, which
 * QueryMeetingParticipantsTask reads to build its URL.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class ConferenceTokenTask extends AsyncTask {
    final PhoneMeetingDetailActivity activity;
    /**
     * Holds the outcome: "0" on success, the server's code otherwise, or "1000000" when the
     * response has no resultcode.
     */
    String result = "";
    /**
     * token is the request body, filled in onPreExecute; requestUrl is fixed at construction and
     * carries serverVersion as app_key.
     */
    String token = "", requestUrl;

    public ConferenceTokenTask(PhoneMeetingDetailActivity activity) {
        this.activity = activity;
        requestUrl = new StringBuilder(String.valueOf(activity.signinBaseUrl)).append("app_key=" +
                activity.serverVersion).append("&format=json").toString();
    }

    protected String executeRequest(String... params) {
        String response = activity.meetingService.sendJsonRequest(requestUrl, token);
        String resultcode = activity.conferenceService.getJsonValue(response, "resultcode");
        // Any code other than "0" is a failure; a null code becomes "1000000" so showResult still
        // has a key for templateMap.
        if (!"0".equals(resultcode)) {
            if (resultcode != null)
                result = resultcode;
            else
                result = "1000000";
            Log.e(activity.logTag, new StringBuilder("MeetingCloseTask resultcode is :").append(resultcode).toString());
        } else {
            result = "0";
            activity.mediaType = activity.conferenceService.getJsonValue(response, "conferenceToken");
        }
        return result;
    }

    protected void showResult(String result) {
        if ("0".equals(result)) {
            activity.loadConferenceData();
        } else {
            String alertInfo = "";
            try {
                // Failure text comes from templateMap keyed by the result code; a missing or empty
                // entry shows nothing.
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
        // Built on the UI thread before doInBackground sends it, using the activity's current
        // conferenceId and timeType.
        token = activity.buildSigninJson(activity.conferenceId, activity.timeType);
        super.onPreExecute();
    }
}
