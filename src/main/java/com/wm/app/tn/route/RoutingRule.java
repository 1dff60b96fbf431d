package com.wm.app.tn.route;

/**
 * A processing rule as routing reports it: its name and the actions it configures (a service to
 * run, a delivery method, a user status to set, a partner to alert, a response message).
 */
public class RoutingRule {
	private final String name;
	private final String serviceName;
	private final String sendTo;
	private final String intendedUserStatus;
	private final String alertPartner;
	private final String[] responseMessage;

	public RoutingRule(String name, String serviceName, String sendTo, String intendedUserStatus,
			String alertPartner, String[] responseMessage) {
		this.name = name;
		this.serviceName = serviceName;
		this.sendTo = sendTo;
		this.intendedUserStatus = intendedUserStatus;
		this.alertPartner = alertPartner;
		this.responseMessage = responseMessage;
	}

	public String getName() {
		return name;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getSendTo() {
		return sendTo;
	}

	public String getIntendedUserStatus() {
		return intendedUserStatus;
	}

	public String getAlertPartner() {
		return alertPartner;
	}

	public String[] getResponseMessage() {
		return responseMessage;
	}
}
