/*
 * Polls the live state of a running meeting and rebuilds PhoneMeetingDetailActivity's attendee
 * list. The constructor builds the online-meeting URL from the token in activity.mediaType.
 * onPreExecute resets conferenceSettings and three working lists. doInBackground fetches and
 * parses the detail, and showResult fills the header views and merges invited attendees, phone
 * callers and live participants into selectedAttendees. Each run then either starts another run at
 * once or posts handler message 7 three seconds later, depending on activity.refreshCount.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.model.Attendee;
import com.brarodex.app.jttxl.model.Contact;
import com.brarodex.app.jttxl.model.ConferenceDetail;
import com.brarodex.app.jttxl.model.Participant;
import com.brarodex.app.jttxl.util.ConferenceParser;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class QueryMeetingParticipantsTask extends AsyncTask<String, Integer, String> {

    final PhoneMeetingDetailActivity activity;
    /**
     * Replaced by executeRequest; "-2" is only the value before a request finishes.
     */
    String result = "-2";
    String conferenceToken;
    final String requestUrl;
    ArrayList<HashMap<String, String>> participants;//正在参会的人
    ArrayList<HashMap<String, String>> phoneList;//拨打电话的人
    ArrayList<HashMap<String, String>> contacts;	//受邀参会人员

    QueryMeetingParticipantsTask(PhoneMeetingDetailActivity activity) {
        this.activity = activity;
        // '=' in the token is percent-encoded so it is not read as a key/value separator: "ab=="
        // becomes "ab%3D%3D". mediaType must be non-null here, so a token has to have been fetched
        // first.
        conferenceToken = activity.mediaType.replaceAll("=", "%3D");
        requestUrl = new StringBuilder(String.valueOf(activity.onlineMeetingBaseUrl)).append("app_key=").append(activity.serverVersion).append("&conferenceToken=" +
                        "").append(conferenceToken).append("&format=json").append("&" +
                        "conferenceId=").append(activity.conferenceId).toString();
        // The lists are created in onPreExecute, so they stay null until execute is called.
        participants = null;
        phoneList = null;
        contacts = null;
    }

    protected String executeRequest(String... params) {
        String response = activity.meetingService.queryRequest(requestUrl);
        String resultcode = activity.conferenceService.getJsonValue(response, "resultcode");
        if (!"0".equals(resultcode)) {
            // An empty resultcode is treated like a missing one and maps to "1000000".
            if (resultcode != null && resultcode.length() > 0)
                result = resultcode;
            else
                result = "1000000";
            Log.e(activity.logTag, new StringBuilder("QueryMeetInfoTask resultcode is :").append(resultcode).toString());
        } else {
            result = "0";
            // Parsed on the worker thread; showResult reads conferenceSettings only when the
            // result is "0".
            activity.conferenceSettings = ConferenceParser.parseConferenceDetail(response);
        }
        return result;
    }

    protected void showResult(String result) {
        if ("0".equals(result)) {
            activity.startTimeView.setVisibility(View.VISIBLE);
            String name = activity.conferenceSettings.getSubject().toString();
            activity.subjectView.setText(name);
            activity.durationView.setText("即时会议");
            activity.participantLayout.setVisibility(View.GONE);
            // Duration arrives in milliseconds as a string, so "5400000" gives 5400 seconds for
            // formatDuration. A non-numeric value throws NumberFormatException on the UI thread.
            int duration = Integer.parseInt(activity.conferenceSettings.getDuration());
            duration = duration / 1000;
            activity.participantCountView.setText(TimeUtil.formatDuration(duration));
            String valuetime = activity.conferenceSettings.getStartTime();
            activity.statusView.setText(TimeUtil.formatTime(valuetime, "yyyy-MM-dd HH:mm"));
            // The organizer line shows the card-holder display name for activity.mobile, and the
            // raw number when the lookup returns an empty string.
            activity.organizerName = EntCardCache.getDisplayName(activity.appContext, activity.mobile);
            if ("".equals(activity.organizerName))
                activity.inviteCountView.setText(activity.mobile);
            else
                activity.inviteCountView.setText(activity.organizerName);
            List<Participant> participants_get = activity.conferenceSettings.getParticipants();
            // Live participants and invited attendees are copied into maps only when the server
            // lists at least one participant. Phone contacts below are read either way.
            if (participants_get.size() > 0) {
                if (participants_get != null && participants_get.size() > 0) {
                    for (Participant participant : participants_get) {
                        HashMap<String, String> participants_detail = new HashMap<String, String>();
                        participants_detail.put("attendTime", participant.getAttendTime());
                        participants_detail.put("canListen", participant.getCanListen());
                        participants_detail.put("isMute", participant.getIsMute());
                        participants_detail.put("isSpeaking", participant.getIsSpeaking());
                        participants_detail.put("name", participant.getName());
                        participants_detail.put("participantId", participant.getParticipantId());
                        participants_detail.put("role", participant.getRole());
                        participants_detail.put("state", participant.getState());
                        participants.add(participants_detail);
                    }
                }

                List<Attendee> listSave2 = activity.conferenceSettings.getAttendees();
                if (listSave2 != null && listSave2.size() > 0) {
                    for (Attendee attendee : listSave2) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("name", attendee.getName());
                        map.put("phone", attendee.getPhone());
                        map.put("email", attendee.getEmail());
                        map.put("sms", attendee.getSms());
                        contacts.add(map);
                    }
                }
            }

            List<Contact> participants_phone = activity.conferenceSettings.getPhoneContacts();
            if (participants_phone != null && participants_phone.size() > 0) {
                for (Contact contact : participants_phone) {
                    HashMap<String, String> phone_map = new HashMap<String, String>();
                    phone_map.put("name", contact.getName());
                    phone_map.put("phone", contact.getPhone());
                    phone_map.put("state", contact.getState());
                    phone_map.put("callID", contact.getCallId());
                    phoneList.add(phone_map);
                }
            }
            // First merge: phone callers whose name matches an invited attendee are dropped. For
            // example, contacts [A, B] and phoneList [B', C] give [A, B, B', C], then B' is
            // removed, leaving [A, B, C].
            ArrayList<HashMap<String, String>> tmpContact = new ArrayList<HashMap<String, String>>();
            tmpContact.addAll(contacts);
            tmpContact.addAll(phoneList);

            // contacts is replaced only when someone dialled in; with no phone entries it keeps
            // just the invited attendees.
            if (phoneList.size() > 0) {
                for (HashMap<String, String> map : contacts) {
                    String conName = map.get("name");
                    for (HashMap<String, String> phone_Map : phoneList) {
                        if (conName.equals(phone_Map.get("name")))
                            tmpContact.remove(phone_Map);
                    }
                }
                contacts.clear();
                contacts.addAll(tmpContact);
            }

            // Second merge: each contact whose name matches a live participant is replaced by a
            // copy of the participant's map with the contact's phone added. For example, contacts
            // [A(phone 1), C] and participants [A] end as [C, A with phone 1].
            ArrayList<HashMap<String, String>> tmpPhone = new ArrayList<HashMap<String, String>>();
            tmpPhone.addAll(contacts);
            tmpPhone.addAll(participants);

            if (contacts != null && contacts.size() > 0) {
                for (int i = 0; i < contacts.size(); i++) {
                    String contactName = contacts.get(i).get("name");
                    String phone = contacts.get(i).get("phone");
                    if (participants != null && participants.size() > 0) {
                        for (int j = 0; j < participants.size(); j++) {
                            String pname = participants.get(j).get("name");
                            if (contactName.equals(pname)) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.putAll(participants.get(j));
                                map.put("phone", phone);
                                tmpPhone.add(map);
                                // remove(Object) drops the first map equal in content. The merged
                                // copy has an extra "phone" key, so it differs from the plain
                                // participant map and stays in the list.
                                tmpPhone.remove(participants.get(j));
                                tmpPhone.remove(contacts.get(i));
                            }
                        }
                    }
                }
                // selectedAttendees is replaced only when contacts is non-empty; otherwise the
                // adapter is refreshed over the existing list.
                activity.selectedAttendees.clear();
                activity.selectedAttendees.addAll(tmpPhone);
            }
            activity.attendeeAdapter.notifyDataSetChanged();
        } else {
            // On failure the counter is reset and the whole detail is reloaded before the error
            // toast.
            activity.refreshCount = 0;
            activity.loadConferenceData();
            String alertInfo = "";
            try {
                alertInfo = activity.templateMap.get(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (alertInfo != null && alertInfo.length() > 0) {
                Toast.makeText(activity.appContext, alertInfo, Toast.LENGTH_LONG).show();
            }
        }
        // A refreshCount above 1 starts one immediate re-query, which begins from 1. Otherwise the
        // count is reset to 0 and message 7 is posted after 3000 ms. For example, a count of 3
        // gives one immediate run at count 1, and that run takes the delayed path. After a failure
        // the count was set to 0 before loadConferenceData was called.
        if (activity.refreshCount > 1) {
            activity.refreshCount = 1;
            new QueryMeetingParticipantsTask(activity).execute(new String[0]);
        } else {
            activity.refreshCount = 0;
            activity.handler.sendEmptyMessageDelayed(7, 3000);
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... params) {
        return executeRequest(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Fresh objects on every run, so entries from an earlier poll never carry over, and the
        // lists exist before showResult adds to them.
        activity.conferenceSettings = new ConferenceDetail();
        participants = new ArrayList<HashMap<String, String>>();
        phoneList = new ArrayList<HashMap<String, String>>();
        contacts = new ArrayList<HashMap<String, String>>();
        super.onPreExecute();
    }

}
