package com.brarodex.app.jttxl.model;

import java.util.List;

import org.json.JSONArray;

/**
 * One phone meeting of the meeting REST API. Fields are named by the API's keys. ConferenceParser
 * hands values over under other setter names (setMode takes subConferenceId, setEndTime length,
 * setDescription timeZone, setTitle conferenceState, setDuration mediaTypes, setRecordUrl
 * totalSize, setCreatorId factEndTime, setOwnerId isRecordConference, setRoomId organizationID,
 * setJoinUrl size, setNotes language, setPin autoInvite, setHostName the time type,
 * setCallbackUrl/setRegion the cycle start/end date, setTimezone the cycle unit, setState the
 * cycle point); each setter stores the value it is given, and the getters name what they return.
 */
public class Conference {

	private String conferenceId;
	private String subConferenceId;
	private String accessNumber;
	private JSONArray passwords;
	private String chairPassword;
	private String guestPassword;
	private String organizationId;
	private String subject;
	private String startTime;
	private String length;
	private String timeZone;
	private String conferenceState;
	private String mediaTypes;
	private String totalSize;
	private String factEndTime;
	private String isRecordConference;
	private String size;
	private String language;
	private String autoInvite;
	private String timeType;
	private String startDate;
	private String endDate;
	private String cycle;
	private int point;
	private List<Attendee> attendees;

	public String getConferenceId() {
		return conferenceId;
	}

	public void setConferenceId(String conferenceId) {
		this.conferenceId = conferenceId;
	}

	public String getSubConferenceId() {
		return subConferenceId;
	}

	/** Takes the subConferenceId. */
	public void setMode(String subConferenceId) {
		this.subConferenceId = subConferenceId;
	}

	public String getAccessNumber() {
		return accessNumber;
	}

	public void setAccessNumber(String accessNumber) {
		this.accessNumber = accessNumber;
	}

	/** The "passwords" array: objects with role (chair/general) and password. */
	public JSONArray getExtraJson() {
		return passwords;
	}

	public void setExtraJson(JSONArray passwords) {
		this.passwords = passwords;
	}

	public void setChairPassword(String chairPassword) {
		this.chairPassword = chairPassword;
	}

	public void setGuestPassword(String guestPassword) {
		this.guestPassword = guestPassword;
	}

	/** Takes the organizationID. */
	public void setRoomId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/** Start time in epoch milliseconds, as text. */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/** Length in milliseconds, as text. */
	public String getLength() {
		return length;
	}

	public String getDuration() {
		return getLength();
	}

	public String getEndTime() {
		return getLength();
	}

	/** Takes the length. */
	public void setEndTime(String length) {
		this.length = length;
	}

	public String getTimeZone() {
		return timeZone;
	}

	/** Takes the timeZone. */
	public void setDescription(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getConferenceState() {
		return conferenceState;
	}

	/** Takes the conferenceState. */
	public void setTitle(String conferenceState) {
		this.conferenceState = conferenceState;
	}

	public String getMediaTypes() {
		return mediaTypes;
	}

	/** Takes the mediaTypes. */
	public void setDuration(String mediaTypes) {
		this.mediaTypes = mediaTypes;
	}

	public String getTotalSize() {
		return totalSize;
	}

	/** Takes the totalSize. */
	public void setRecordUrl(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getFactEndTime() {
		return factEndTime;
	}

	/** Takes the factEndTime. */
	public void setCreatorId(String factEndTime) {
		this.factEndTime = factEndTime;
	}

	/** Takes isRecordConference. */
	public void setOwnerId(String isRecordConference) {
		this.isRecordConference = isRecordConference;
	}

	/** Takes the size. */
	public void setJoinUrl(String size) {
		this.size = size;
	}

	/** Takes the language. */
	public void setNotes(String language) {
		this.language = language;
	}

	/** Takes autoInvite. */
	public void setPin(String autoInvite) {
		this.autoInvite = autoInvite;
	}

	/** "instant", "appointment" or "cycle": the parameter block the meeting has; null when none. */
	public String getTimeType() {
		return timeType;
	}

	public String getBizFlag() {
		return getTimeType();
	}

	/** Takes the time type. */
	public void setHostName(String timeType) {
		this.timeType = timeType;
	}

	/** Cycle start date in epoch milliseconds, as text. */
	public String getCallbackUrl() {
		return startDate;
	}

	/** The date shown when the meeting has no single start time: the cycle start date. */
	public String getScheduledTime() {
		return getCallbackUrl();
	}

	/** Takes the cycle start date. */
	public void setCallbackUrl(String startDate) {
		this.startDate = startDate;
	}

	/** Cycle end date in epoch milliseconds, as text. */
	public String getRegion() {
		return endDate;
	}

	/** Takes the cycle end date. */
	public void setRegion(String endDate) {
		this.endDate = endDate;
	}

	/** Cycle unit: Day, Week or Month. */
	public String getTimezone() {
		return cycle;
	}

	/** Takes the cycle unit. */
	public void setTimezone(String cycle) {
		this.cycle = cycle;
	}

	/** Cycle point. */
	public int getState() {
		return point;
	}

	/** Takes the cycle point. */
	public void setState(int point) {
		this.point = point;
	}

	public List<Attendee> getAttendees() {
		return attendees;
	}

	public void setAttendees(List<Attendee> attendees) {
		this.attendees = attendees;
	}
}
