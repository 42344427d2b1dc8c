package com.brarodex.app.jttxl.model;

/**
 * One invited attendee of a phone meeting (REST field names name, phone, email, sms).
 */
public class Attendee {

	private String name;
	private String phone;
	private String email;
	private String sms;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}
}
