package com.brarodex.app.jttxl.model;

/**
 * One call-log entry (see ContactHelper.loadCallLogs): type = the call's _id, location = number,
 * priority = duration in seconds, title = name, capacity = call type (1 in, 2 out, 3 missed),
 * remark = date text, durationMinutes = number of calls with that number.
 */
public class ScheduleInfo {

	private int type;
	private String location;
	private int priority;
	private String title;
	private int capacity;
	private String remark;
	private int durationMinutes;

	public void setType(int type) {
		this.type = type;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getDurationMinutes() {
		return durationMinutes;
	}

	public void setDurationMinutes(int durationMinutes) {
		this.durationMinutes = durationMinutes;
	}
}
