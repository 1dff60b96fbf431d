/*
 * Holds a delivery queue's settings as plain mutable fields that are set one at a time through
 * setters. Nothing is checked or derived, so any field stays null until it is set.
 */
package com.wm.app.tn.delivery;

/**
 * A delivery queue: its name, type (such as public), state and schedule.
 */
public class DeliveryQueue {
	private String queueName;
	private String queueType;
	private String state;
	/**
	 * Stored by reference, so changes made later to this DeliverySchedule or its IData show in
	 * every queue that shares it.
	 */
	private DeliverySchedule schedule;

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public String getQueueType() {
		return queueType;
	}

	public void setQueueType(String queueType) {
		this.queueType = queueType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public DeliverySchedule getSchedule() {
		return schedule;
	}

	public void setSchedule(DeliverySchedule schedule) {
		this.schedule = schedule;
	}
}
