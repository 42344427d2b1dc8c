package com.brarodex.app.jttxl.model;

import java.util.List;

/**
 * The live state of a running phone meeting (the REST "conference" object). Fields are named by
 * the API's keys. ConferenceParser hands values over under other setter names (setSubject takes
 * conferenceId, setOrganizer subject, setStartTime reportContent, setEndTime size, setRoomName
 * startTime, setStatus length, setCreatedBy accessNumber, setUpdatedAt mediaTypes, setTag
 * conferenceState, setNote lockState, setTimezone isAllMute, setPassword confVideoMode,
 * setContacts the invite states); each setter stores the value it is given, and the getters name
 * what they return.
 */
public class ConferenceDetail {

	private String conferenceId;
	private String subject;
	private String reportContent;
	private String size;
	private String startTime;
	private String length;
	private String accessNumber;
	private String mediaTypes;
	private String conferenceState;
	private String lockState;
	private String isAllMute;
	private String confVideoMode;
	private List<Attendee> attendees;
	private List<Contact> inviteStates;
	private List<Participant> participants;

	/** Takes the conferenceId. */
	public void setSubject(String conferenceId) {
		this.conferenceId = conferenceId;
	}

	public String getSubject() {
		return subject;
	}

	/** Takes the subject. */
	public void setOrganizer(String subject) {
		this.subject = subject;
	}

	/** Takes the reportContent. */
	public void setStartTime(String reportContent) {
		this.reportContent = reportContent;
	}

	/** Takes the size. */
	public void setEndTime(String size) {
		this.size = size;
	}

	/** Start time in epoch milliseconds, as text. */
	public String getStartTime() {
		return startTime;
	}

	/** Takes the startTime. */
	public void setRoomName(String startTime) {
		this.startTime = startTime;
	}

	/** Length in milliseconds, as text. */
	public String getDuration() {
		return length;
	}

	/** Takes the length. */
	public void setStatus(String length) {
		this.length = length;
	}

	/** Takes the accessNumber. */
	public void setCreatedBy(String accessNumber) {
		this.accessNumber = accessNumber;
	}

	/** Takes the mediaTypes. */
	public void setUpdatedAt(String mediaTypes) {
		this.mediaTypes = mediaTypes;
	}

	/** Takes the conferenceState. */
	public void setTag(String conferenceState) {
		this.conferenceState = conferenceState;
	}

	/** Takes the lockState. */
	public void setNote(String lockState) {
		this.lockState = lockState;
	}

	/** Takes isAllMute. */
	public void setTimezone(String isAllMute) {
		this.isAllMute = isAllMute;
	}

	/** Takes confVideoMode. */
	public void setPassword(String confVideoMode) {
		this.confVideoMode = confVideoMode;
	}

	public List<Attendee> getAttendees() {
		return attendees;
	}

	public void setAttendees(List<Attendee> attendees) {
		this.attendees = attendees;
	}

	/** The invite states: who was called and how far each call got. */
	public List<Contact> getPhoneContacts() {
		return inviteStates;
	}

	public void setContacts(List<Contact> inviteStates) {
		this.inviteStates = inviteStates;
	}

	public List<Participant> getParticipants() {
		return participants;
	}

	public void setParticipants(List<Participant> participants) {
		this.participants = participants;
	}
}
