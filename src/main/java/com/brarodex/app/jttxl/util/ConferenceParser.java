/*
 * Turns JSON text returned for conference operations into Conference and ConferenceDetail model
 * objects. parseConferenceList walks a conferenceList whose data may be one object or an array,
 * and hands each entry array to parseConferenceEntries, which maps key/value pairs onto one
 * Conference through ConferenceField. parseConferenceDetail fills a detail with attendees, invite
 * states and participants, building each participant with parseParticipant. Every public method
 * catches JSONException itself, prints it, and returns whatever was filled in before the failure
 * rather than null. The methods keep no shared state, so they can be called in any order.
 */
package com.brarodex.app.jttxl.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.brarodex.app.jttxl.model.Attendee;
import com.brarodex.app.jttxl.model.Conference;
import com.brarodex.app.jttxl.model.ConferenceDetail;
import com.brarodex.app.jttxl.model.Contact;
import com.brarodex.app.jttxl.model.Participant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceParser {

    /**
     * Reads conferenceId, accessNumber and the passwords array, all required. Fields set before a
     * missing key stay set, so if passwords is absent the result still carries the id and access
     * number but no passwords.
     */
    public static Conference parseConferenceInfo(String xml) {
        Conference conferenceInfo = new Conference();
        try {
            JSONObject conferenceJsonObject = new JSONObject(xml);
            conferenceInfo.setConferenceId(conferenceJsonObject.getString("conferenceId"));
            conferenceInfo.setAccessNumber(conferenceJsonObject.getString("accessNumber"));
            JSONArray passwordsArray = conferenceJsonObject.getJSONArray("passwords");
            // The raw array is kept as well, so roles other than chair and general can still be
            // reached from the Conference.
            conferenceInfo.setExtraJson(passwordsArray);
            for (int i = 0; i < passwordsArray.length(); i++) {
                // Role matching ignores case, so "Chair" counts; if two entries share a role, the
                // later password overwrites the earlier one.
                if ("chair".equalsIgnoreCase(passwordsArray.getJSONObject(i).getString("role"))) {
                    conferenceInfo.setChairPassword(passwordsArray.getJSONObject(i).getString("password"));
                }
                if ("general".equalsIgnoreCase(passwordsArray.getJSONObject(i).getString("role"))) {
                    conferenceInfo.setGuestPassword(passwordsArray.getJSONObject(i).getString("password"));
                }
            }

        } catch (JSONException e) {
            // The exception is only printed; the caller still receives the partly filled
            // Conference and cannot tell that parsing stopped.
            e.printStackTrace();
        }

        return conferenceInfo;
    }

    /**
     * Builds exactly one Conference from all entries, each a {"key", "value"} object, and returns
     * it in a one-element list; an empty array still yields one Conference with nothing set.
     */
    public static ArrayList<Conference> parseConferenceEntries(JSONArray entryArray) {
        ArrayList<Conference> conferences = new ArrayList<Conference>();
        String conferenceEntryKey;
        String conferenceEntryValue;
        // Created once outside the loop, so every entry writes into the same object and a repeated
        // key keeps its last value.
        Conference conferenceObject = new Conference();
        for (int i = 0; i < entryArray.length(); i++) {
            // The try sits inside the loop, so an entry lacking "key" or "value" is skipped and
            // the following entries are still applied.
            try {
                JSONObject conferenceEntryObject = entryArray.getJSONObject(i);
                conferenceEntryKey = conferenceEntryObject.getString("key");
                // getString turns a numeric or boolean value into its text, so "value": 60 arrives
                // as "60".
                conferenceEntryValue = conferenceEntryObject.getString("value");

                // fromKey needs the exact, case-sensitive constant name; any other key makes
                // valueOf throw IllegalArgumentException, which the JSONException catch below does
                // not handle, so it leaves this method and parseConferenceList.
                switch (ConferenceField.fromKey(conferenceEntryKey)) {
                    // Each key goes to the setter listed under it, for example SubConferenceID to
                    // setMode and Length to setEndTime, so Conference field names do not match the
                    // key names.
                    case ConferenceID:
                        conferenceObject.setConferenceId(conferenceEntryValue);
                        break;
                    case SubConferenceID:
                        conferenceObject.setMode(conferenceEntryValue);
                        break;
                    case organizationID:
                        conferenceObject.setRoomId(conferenceEntryValue);
                        break;
                    case StartTime:
                        conferenceObject.setStartTime(conferenceEntryValue);
                        break;
                    case Subject:
                        conferenceObject.setSubject(conferenceEntryValue);
                        break;
                    case Length:
                        conferenceObject.setEndTime(conferenceEntryValue);
                        break;
                    case TimeZone:
                        conferenceObject.setDescription(conferenceEntryValue);
                        break;
                    case ConferenceState:
                        conferenceObject.setTitle(conferenceEntryValue);
                        break;
                    case mediaTypes:
                        conferenceObject.setDuration(conferenceEntryValue);
                        break;
                    case accessNumber:
                        conferenceObject.setAccessNumber(conferenceEntryValue);
                        break;
                    case totalSize:
                        conferenceObject.setRecordUrl(conferenceEntryValue);
                        break;
                    case factEndTime:
                        conferenceObject.setCreatorId(conferenceEntryValue);
                        break;
                    case isRecordConference:
                        conferenceObject.setOwnerId(conferenceEntryValue);
                        break;
                    default:
                        Log.e("ConferenceTools:", "addConference entry key error!");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Added after the loop, so the list never holds more than one Conference.
        conferences.add(conferenceObject);

        return conferences;
    }

    /**
     * Returns a list of zero or one Participant. All eight fields are required and the add comes
     * last, so a missing field leaves the list empty instead of adding a half-filled participant.
     */
    private static ArrayList<Participant> parseParticipant(JSONObject participantObject) {
        ArrayList<Participant> participants = new ArrayList<Participant>();

        Participant participant = new Participant();
        String participantId;
        String name;
        String role;
        String state;
        String attendTime;
        String canListen;
        String isMute;
        String isSpeaking;
        try {
            participantId = participantObject.getString("participantId");
            name = participantObject.getString("name");
            role = participantObject.getString("role");
            state = participantObject.getString("state");
            attendTime = participantObject.getString("attendTime");
            canListen = participantObject.getString("canListen");
            isMute = participantObject.getString("isMute");
            isSpeaking = participantObject.getString("isSpeaking");
            participant.setParticipantId(participantId);
            participant.setName(name);
            participant.setRole(role);
            participant.setState(state);
            participant.setAttendTime(attendTime);
            participant.setCanListen(canListen);
            participant.setIsMute(isMute);
            participant.setIsSpeaking(isSpeaking);
            participants.add(participant);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return participants;
    }

    /**
     * Returns every conference found under conferenceList, or an empty list when that key is
     * absent, empty or malformed; a null string throws NullPointerException at startsWith.
     */
    public static ArrayList<Conference> parseConferenceList(String xml) {
        // A leading U+FEFF byte order mark would make the JSONObject constructor reject the text,
        // so it is dropped before parsing.
        if (xml.startsWith("\ufeff")) {
            xml = xml.substring(1);
        }

        // conferenceDatas is replaced by each parse; only totalConferences accumulates the
        // results.
        ArrayList<Conference> totalConferences = new ArrayList<Conference>();
        ArrayList<Conference> conferenceDatas = new ArrayList<Conference>();
        try {
            JSONObject jsonObject = new JSONObject(xml);
            // A plain substring test on the raw text passes when the word appears anywhere,
            // including inside a value, so the next check confirms the key itself. Position 0
            // cannot hold it because a valid object starts with "{".
            if (xml.indexOf("conferenceList") > 0) {
                // optString gives the value's text, or "" when the key is missing, so an absent or
                // empty conferenceList falls to the else branch. A non-empty string value passes
                // here but makes getJSONObject throw, which ends in an empty result.
                if (jsonObject.optString("conferenceList", "").length() > 0) {
                    JSONObject conferenceListObject = jsonObject.getJSONObject("conferenceList");
                    // the type of the data value tells whether data is an array or a single object
                    if (conferenceListObject.opt("data") instanceof JSONArray) {
                        // Each element of data must be an object with an "entry" array, and each
                        // contributes one Conference, so data with three elements yields three
                        // conferences.
                        JSONArray baseColorArray = conferenceListObject.getJSONArray("data");
                        for (int k = 0; k < baseColorArray.length(); k++) {
                            JSONArray entryArray = baseColorArray.getJSONObject(k).getJSONArray("entry");
                            conferenceDatas = parseConferenceEntries(entryArray);
                            // Conferences added before a later element fails stay in the result,
                            // because the catch sits outside the loop.
                            totalConferences.addAll(conferenceDatas);
                        }
                    } else if (conferenceListObject.opt("data") instanceof JSONObject) {
                        JSONArray entryArray = conferenceListObject.getJSONObject("data").getJSONArray("entry");
                        conferenceDatas = parseConferenceEntries(entryArray);
                        totalConferences.addAll(conferenceDatas);
                    } else {
                        // Reached when data is missing or is neither an array nor an object; the
                        // result stays empty.
                        Log.e("ConferenceTools:", "parseJsonContent conferenceList content error!");
                    }
                } else {
                    // conferenceDatas is still the empty list here, so this branch adds nothing
                    // and an empty result is returned.
                    totalConferences.addAll(conferenceDatas);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return totalConferences;
    }

    /**
     * Builds a ConferenceDetail from the object under "conference". Its twelve string fields,
     * attendees and inviteStates are required and read in that order, so a missing one stops
     * parsing there and leaves everything after it unset; only participants is optional.
     */
    public static ConferenceDetail parseConferenceDetail(String xml) {
        ArrayList<Participant> participants = new ArrayList<Participant>();
        List<Attendee> attendees = new ArrayList<Attendee>();
        List<Contact> contacts = new ArrayList<Contact>();

        ConferenceDetail conferenceDetail = new ConferenceDetail();
        try {
            // The whole input must be an object holding a "conference" object; otherwise the
            // detail comes back with nothing set.
            JSONObject jsonObject = new JSONObject(xml);
            JSONObject newObject = jsonObject.getJSONObject("conference");
            String conferenceId = newObject.getString("conferenceId");
            // Values are stored under setters whose names differ from the source keys, for example
            // conferenceId goes to setSubject and startTime to setRoomName, so anyone reading a
            // ConferenceDetail must follow this mapping.
            conferenceDetail.setSubject(conferenceId);
            String subject = newObject.getString("subject");
            conferenceDetail.setOrganizer(subject);
            String reportContent = newObject.getString("reportContent");
            conferenceDetail.setStartTime(reportContent);
            String size = newObject.getString("size");
            conferenceDetail.setEndTime(size);
            String startTime = newObject.getString("startTime");
            conferenceDetail.setRoomName(startTime);
            String length = newObject.getString("length");
            conferenceDetail.setStatus(length);
            String accessNumber = newObject.getString("accessNumber");
            conferenceDetail.setCreatedBy(accessNumber);
            String mediaTypes = newObject.getString("mediaTypes");
            conferenceDetail.setUpdatedAt(mediaTypes);
            String conferenceState = newObject.getString("conferenceState");
            conferenceDetail.setTag(conferenceState);
            String lockState = newObject.getString("lockState");
            conferenceDetail.setNote(lockState);
            String isAllMute = newObject.getString("isAllMute");
            conferenceDetail.setTimezone(isAllMute);
            String confVideoMode = newObject.getString("confVideoMode");
            conferenceDetail.setPassword(confVideoMode);

            //1.attendees
            String ATTENDEES = newObject.getString("attendees");
            // getString returns the value's JSON text, so an array always starts with "[" and
            // selects this branch; a single object is treated as one attendee.
            if (ATTENDEES.indexOf("[") != -1) {
                JSONArray attendeesArray = newObject.getJSONArray("attendees");
                for (int i = 0; i < attendeesArray.length(); i++) {
                    String str = attendeesArray.getJSONObject(i).toString();
                    String name = attendeesArray.getJSONObject(i).getString("name");
                    String phone = attendeesArray.getJSONObject(i).getString("phone");
                    String email = "";
                    // email is the only optional attendee field and defaults to "". The object's
                    // text starts with "{", so a present key is found at an index above 0. name,
                    // phone and sms are required.
                    if (str.indexOf("email") > 0) {
                        email = attendeesArray.getJSONObject(i).getString("email");
                    }
                    String sms = attendeesArray.getJSONObject(i).getString("sms");

                    Attendee attendee = new Attendee();
                    attendee.setName(name);
                    attendee.setPhone(phone);
                    attendee.setEmail(email);
                    attendee.setSms(sms);

                    attendees.add(attendee);
                }
                // attendees is set even when the array is empty.
                conferenceDetail.setAttendees(attendees);
            } else {
                JSONObject attendeesObject = newObject.getJSONObject("attendees");
                String str = attendeesObject.toString();
                String name = attendeesObject.getString("name");
                String phone = attendeesObject.getString("phone");
                String email = "";
                if (str.indexOf("email") > 0) {
                    email = attendeesObject.getString("email");
                }
                String sms = attendeesObject.getString("sms");
                Attendee attendee = new Attendee();
                attendee.setName(name);
                attendee.setPhone(phone);
                attendee.setEmail(email);
                attendee.setSms(sms);

                attendees.add(attendee);
                conferenceDetail.setAttendees(attendees);
            }

            //2.inviteStates
            String INVITESTATES = newObject.getString("inviteStates");
            // Uses the same array-or-object choice as attendees, but the invite states become
            // Contact objects.
            if (INVITESTATES.indexOf("[") != -1) {
                JSONArray inviteStatesArray = newObject.getJSONArray("inviteStates");
                for (int i = 0; i < inviteStatesArray.length(); i++) {
                    String callID = inviteStatesArray.getJSONObject(i).getString("callID");
                    String name = inviteStatesArray.getJSONObject(i).getString("name");
                    String phone = inviteStatesArray.getJSONObject(i).getString("phone");
                    String state = inviteStatesArray.getJSONObject(i).getString("state");

                    Contact contact = new Contact();
                    // The fields shift by one: callID is stored as the name, name as the phone,
                    // phone as the email and state as the company.
                    contact.setName(callID);
                    contact.setPhone(name);
                    contact.setEmail(phone);
                    contact.setCompany(state);
                    contacts.add(contact);
                }
                conferenceDetail.setContacts(contacts);
            } else {
                JSONObject inviteStatesObject = newObject.getJSONObject("inviteStates");
                String callID = inviteStatesObject.getString("callID");
                String name = inviteStatesObject.getString("name");
                String phone = inviteStatesObject.getString("phone");
                String state = inviteStatesObject.getString("state");
                Contact contact = new Contact();
                contact.setName(callID);
                contact.setPhone(name);
                contact.setEmail(phone);
                contact.setCompany(state);

                contacts.add(contact);
                conferenceDetail.setContacts(contacts);
            }

            //3.participants
            int index = xml.indexOf("participants");

            // the type of the participants value tells whether it is an array or a single object
            Object participantsValue = newObject.opt("participants");
            // opt returns null for a missing key, which gives "" so neither branch runs and
            // participants stays unset without an error, unlike attendees and inviteStates.
            String openingBracket = participantsValue instanceof JSONArray ? "[" : participantsValue instanceof JSONObject ? "{" : "";
            if ("[".equals(openingBracket)) {
                JSONArray participantArray = newObject.getJSONArray("participants");
                for (int i = 0; i < participantArray.length(); i++) {
                    // parseParticipant swallows its own failures, so an element missing a field is
                    // left out while the others are kept. An element that is not an object throws
                    // here, and then participants is never set.
                    participants.addAll(parseParticipant(participantArray.getJSONObject(i)));
                }
                conferenceDetail.setParticipants(participants);
            } else if ("{".equals(openingBracket)) {
                JSONObject participantObject = newObject.getJSONObject("participants");
                participants.addAll(parseParticipant(participantObject));
                conferenceDetail.setParticipants(participants);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return conferenceDetail;
    }

    /**
     * Fills a Conference from a scheduled conference's JSON. Most top-level fields are optional,
     * each guarded by a substring search of the raw text, and several fall back to fixed defaults
     * when absent. attendees is required. After it, instantParams, appointmentParams and
     * cycleParams are applied in turn, each overwriting the type and length set by the one before.
     */
    public static Conference parseScheduledConference(String xml) {
        Conference conference = new Conference();
        List<Attendee> attendees = new ArrayList<Attendee>();
        try {
            JSONObject jsonObject = new JSONObject(xml);
            // The guard searches the whole text, so a nested key or a value containing "subject"
            // also passes it; getString then throws if the top-level key is missing, and that
            // exception stops all later fields.
            if (xml.indexOf("subject") > 0) {
                String subject = jsonObject.getString("subject");
                conference.setSubject(subject);
            }
            if (xml.indexOf("conferenceId") > 0) {
                String conferenceId = jsonObject.getString("conferenceId");
                conference.setConferenceId(conferenceId);
            }
            if (xml.indexOf("subConferenceId") > 0) {
                String mode = jsonObject.getString("subConferenceId");
                conference.setMode(mode);
            }
            if (xml.indexOf("accessNumber") > 0) {
                String accessNumber = jsonObject.getString("accessNumber");
                conference.setAccessNumber(accessNumber);
            }
            // Password roles are matched as in parseConferenceInfo, ignoring case and keeping the
            // last match, but the raw array is not kept here.
            if (xml.indexOf("passwords") > 0) {
                JSONArray passwordsArray = jsonObject.getJSONArray("passwords");
                for (int i = 0; i < passwordsArray.length(); i++) {
                    if ("chair".equalsIgnoreCase(passwordsArray.getJSONObject(i).getString("role"))) {
                        conference.setChairPassword(passwordsArray.getJSONObject(i).getString("password"));
                    }

                    if ("general".equalsIgnoreCase(passwordsArray.getJSONObject(i).getString("role"))) {
                        conference.setGuestPassword(passwordsArray.getJSONObject(i).getString("password"));
                    }
                }
            }

            // Absent fields get fixed defaults here and below: mediaTypes "Voice", size "3",
            // timeZone "56", language "Zh-CN" and autoInvite "true", each stored under the setter
            // shown.
            if (xml.indexOf("mediaTypes") > 0) {
                String mediaTypes = jsonObject.getString("mediaTypes");
                conference.setDuration(mediaTypes);
            } else {
                String mediaTypes = "Voice";
                conference.setDuration(mediaTypes);
            }

            if (xml.indexOf("size") > 0) {
                String size = jsonObject.getString("size");
                conference.setJoinUrl(size);
            } else {
                String size = "3";
                conference.setJoinUrl(size);
            }
            if (xml.indexOf("timeZone") > 0) {
                String timeZone = jsonObject.getString("timeZone");
                conference.setDescription(timeZone);
            }else{
                String timeZone = "56";
                conference.setDescription(timeZone);
            }

            if (xml.indexOf("language") > 0) {
                String language = jsonObject.getString("language");
                conference.setNotes(language);
            }else{
                String language = "Zh-CN";
                conference.setNotes(language);
            }
            if (xml.indexOf("autoInvite") > 0) {
                String autoInvite = jsonObject.getString("autoInvite");
                conference.setPin(autoInvite);
            }else{
                String autoInvite = "true";
                conference.setPin(autoInvite);
            }

            //attendees
            String ATTENDEES = jsonObject.getString("attendees");
            // Required: a missing attendees key throws and skips the meeting-type blocks below,
            // though fields already set are kept. The array-or-object choice and the optional
            // email work as in parseConferenceDetail.
            if (ATTENDEES.indexOf("[") != -1) {
                JSONArray attendeesArray = jsonObject.getJSONArray("attendees");
                for (int i = 0; i < attendeesArray.length(); i++) {
                    String str = attendeesArray.getJSONObject(i).toString();
                    String name = attendeesArray.getJSONObject(i).getString("name");
                    String phone = attendeesArray.getJSONObject(i).getString("phone");
                    String email = "";
                    if (str.indexOf("email") > 0) {
                        email = attendeesArray.getJSONObject(i).getString("email");
                    }
                    String sms = attendeesArray.getJSONObject(i).getString("sms");

                    Attendee attendeea = new Attendee();
                    attendeea.setName(name);
                    attendeea.setPhone(phone);
                    attendeea.setEmail(email);
                    attendeea.setSms(sms);

                    attendees.add(attendeea);
                }
                conference.setAttendees(attendees);
            } else {
                JSONObject attendeesObject = jsonObject.getJSONObject("attendees");
                String str = attendeesObject.toString();
                String name = attendeesObject.getString("name");
                String phone = attendeesObject.getString("phone");
                String email = "";
                if (str.indexOf("email") > 0) {
                    email = attendeesObject.getString("email");
                }
                String sms = attendeesObject.getString("sms");
                Attendee attendeea = new Attendee();
                attendeea.setName(name);
                attendeea.setPhone(phone);
                attendeea.setEmail(email);
                attendeea.setSms(sms);

                attendees.add(attendeea);
                conference.setAttendees(attendees);
            }

            // An instant meeting carries its start and length here.
            if (xml.indexOf("instantParams") > 0) {
                // instantParams marks the conference "instant" through setHostName;
                // get(...).toString() keeps a numeric startTime as its digits, and length is
                // stored with setEndTime.
                JSONObject instantParams = jsonObject.getJSONObject("instantParams");
                conference.setHostName("instant");
                conference.setStartTime(instantParams.get("startTime").toString());
                conference.setEndTime(instantParams.getString("length"));
            }

            // Runs after the instant block, so when both keys are present the type, start time and
            // length from appointmentParams win.
            if (xml.indexOf("appointmentParams") > 0) {
                JSONObject appointmentParams = jsonObject.getJSONObject("appointmentParams");
                if (appointmentParams != null) {
                    String type = "appointment";
                    conference.setHostName(type);
                    String startTime = appointmentParams.get("startTime").toString();
                    conference.setStartTime(startTime);

                    String length = appointmentParams.getString("length");
                    conference.setEndTime(length);
                }

            }

            // A cycle conference keeps any start time set above, since this block sets none. Its
            // start and end dates go to setCallbackUrl and setRegion, and the cycle value goes to
            // setTimezone.
            if (xml.indexOf("cycleParams") > 0) {
                JSONObject cycleParams = jsonObject.getJSONObject("cycleParams");
                if (cycleParams != null) {
                    String type = "cycle";
                    conference.setHostName(type);

                    String startDate = cycleParams.getString("startDate");
                    conference.setCallbackUrl(startDate);

                    String endDate = cycleParams.getString("endDate");
                    conference.setRegion(endDate);

                    String cycle = cycleParams.getString("cycle");
                    conference.setTimezone(cycle);

                    String length = cycleParams.getString("length");
                    conference.setEndTime(length);

                    // point may be one value or an array; getString gives an array's JSON text,
                    // and its "[" selects the array branch.
                    int bracketIndex = cycleParams.getString("point").indexOf("[");
                    if (bracketIndex == -1) {
                        String point = cycleParams.getString("point");
                        // A non-numeric point makes parseInt throw NumberFormatException, which
                        // the JSONException catch does not handle, so it leaves this method.
                        int state = Integer.parseInt(point);
                        conference.setState(state);

                    } else {
                        JSONArray pointArray = cycleParams.getJSONArray("point");
                        for (int j = 0; j < pointArray.length(); j++) {
                            String pointString = pointArray.getString(j);
                            int state = Integer.parseInt(pointString);
                            // setState is called once per element, so only the last point is kept:
                            // [1, 3, 5] gives state 5, and an empty array leaves state unset.
                            conference.setState(state);
                        }
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a caught JSONException, the fields set before the failure are returned as they
        // are.
        return conference;
    }
}
