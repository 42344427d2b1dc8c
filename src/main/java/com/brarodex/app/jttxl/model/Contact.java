package com.brarodex.app.jttxl.model;

/**
 * One invite state of a running phone meeting (REST "inviteStates" entries: callID, name, phone,
 * state). ConferenceParser hands the four values over as setName(callID), setPhone(name),
 * setEmail(phone) and setCompany(state); each setter stores the value it is given.
 */
public class Contact {

	private String callId;
	private String name;
	private String phone;
	private String state;

	public String getCallId() {
		return callId;
	}

	/** Takes the callID. */
	public void setName(String callId) {
		this.callId = callId;
	}

	public String getName() {
		return name;
	}

	/** Takes the name. */
	public void setPhone(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	/** Takes the phone number. */
	public void setEmail(String phone) {
		this.phone = phone;
	}

	public String getState() {
		return state;
	}

	/** Takes the invite state. */
	public void setCompany(String state) {
		this.state = state;
	}
}
