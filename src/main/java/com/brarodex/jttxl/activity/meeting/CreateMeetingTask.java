/*
 * Sends the prepared meeting JSON to the server and handles the reply. onPreExecute shows the
 * progress dialog, and doInBackground posts activity.draftSubject and pulls out resultcode.
 * onPostExecute then closes the dialog and branches on that code. On "0" it parses the conference,
 * stores it with the meeting flag and finishes the activity. On any other code it shows an error
 * dialog. The fields response and resultCode carry state from the background step to the UI step.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.model.Conference;
import com.brarodex.app.jttxl.util.ConferenceParser;
import com.brarodex.app.jttxl.widget.MessageDialog;

import org.json.JSONArray;
import org.json.JSONException;

class CreateMeetingTask extends AsyncTask {

    final CreateMeetingActivity activity;
    String requestUrl;
    String response;
    String resultCode;

    CreateMeetingTask(CreateMeetingActivity activity) {
        super();
        this.activity = activity;
        // apiUrl is joined directly to "app_key=", so it must already end with "?" or "&" for the
        // three pairs to form a valid query string.
        requestUrl = activity.apiUrl + "app_key=" + activity.accessKey +
                "&access_token=" + activity.accessToken + "&format=json";
        // Both start empty. requestServer fills them on the background thread, and handleResult
        // reads them after onPostExecute.
        response = "";
        resultCode = "";
    }

    protected String requestServer(String... params) {
        // The body is activity.draftSubject, which SubmitClickListener builds for the current
        // meeting type before it sends message 2.
        response = activity.dateFormatter.post(requestUrl, activity.draftSubject);
        resultCode = activity.timeFormatter.getJsonValue(response, "resultcode");
        return resultCode;
    }

    protected void handleResult(String result) {
        // The progress dialog is closed before the branch, so it disappears on both success and
        // failure.
        activity.progressDialog.cancel();

        // Only "0" counts as success. A null result, such as a reply without resultcode, goes to
        // the error branch because "0".equals(null) is false.
        if ("0".equals(result)) {
            // 解析会议信息
            Conference conference = ConferenceParser.parseConferenceInfo(response);
            Log.e(activity.logTag, "conference getAccessNumber:" + conference.getAccessNumber());
            Log.e(activity.logTag, "conference getConferenceId:" + conference.getConferenceId());
            String conferenceId = conference.getConferenceId();

            // 检查密码信息（密码本身不写入日志）
            JSONArray extraJson = conference.getExtraJson();
            // Each extra entry is checked for a password under role "chair" or any other role, and
            // only the fact that it arrived is logged. A JSONException on one entry is printed,
            // and the loop moves on to the next entry.
            for (int i = 0; i < extraJson.length(); i++) {
                try {
                    if ("chair".equalsIgnoreCase(extraJson.getJSONObject(i).getString("role"))) {
                        extraJson.getJSONObject(i).get("password");
                        Log.e(activity.logTag, "conference chair password received");
                    } else {
                        extraJson.getJSONObject(i).get("password");
                        Log.e(activity.logTag, "conference general password received");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 更新数据
            RemoteDataUpdate.getInstance().saveConference(activity.appContext, conferenceId, activity.meetingFlag);
            activity.finish();
        } else {
            // 处理错误
            String errorMsg;
            try {
                // defaultParamsMap maps result codes to messages. A failed lookup or an empty
                // message falls back to the generic retry text.
                errorMsg = activity.defaultParamsMap.get(result);
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = "";
            }
            if (errorMsg == null || errorMsg.length() <= 0) {
                errorMsg = "操作失败，请重试。";
            }

            MessageDialog dialog = MessageDialog.create2(activity);
            dialog.setTitle("提示").setMessage(errorMsg)
                    .setPositiveButton("确定", new ConfirmDialogListener(this, dialog)).show();

            Log.e(activity.logTag, "CreateMeetTask resultCode :" + resultCode);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works because CreateMeetingHandler calls execute with a String[], so params
        // arrives as that array. A plain Object[] would throw ClassCastException.
        return requestServer((String[]) params);
    }

    @Override
    protected void onCancelled() {
        // After cancellation onPostExecute is not called, so the progress dialog has to be closed
        // here instead.
        activity.progressDialog.cancel();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        // The text uses the current label of the type button. For example, after choosing 即时会议 it
        // reads 正在创建即时会议，请稍候...
        activity.progressDialog.setMessage("正在创建" + activity.meetingTypeButton.getText().toString() + "，请稍候...");
        activity.progressDialog.show();
    }
}
