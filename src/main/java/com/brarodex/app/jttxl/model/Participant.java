package com.brarodex.app.jttxl.model;

/**
 * One live participant of a running phone meeting (REST "participants" entries).
 */
public class Participant {

	private String participantId;
	private String name;
	private String role;
	private String state;
	private String attendTime;
	private String canListen;
	private String isMute;
	private String isSpeaking;

	public String getParticipantId() {
		return participantId;
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAttendTime() {
		return attendTime;
	}

	public void setAttendTime(String attendTime) {
		this.attendTime = attendTime;
	}

	public String getCanListen() {
		return canListen;
	}

	public void setCanListen(String canListen) {
		this.canListen = canListen;
	}

	public String getIsMute() {
		return isMute;
	}

	public void setIsMute(String isMute) {
		this.isMute = isMute;
	}

	public String getIsSpeaking() {
		return isSpeaking;
	}

	public void setIsSpeaking(String isSpeaking) {
		this.isSpeaking = isSpeaking;
	}
}
