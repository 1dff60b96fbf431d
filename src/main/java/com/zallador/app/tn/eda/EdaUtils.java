package com.zallador.app.tn.eda;

/**
 * The switches that turn event families on, read from system properties.
 */
public final class EdaUtils {

	private EdaUtils() {
	}

	public static boolean isUserInitiatedEventsPublishable() {
		return isOn(EdaConstants.PROP_EVENTS_USER_INITIATED);
	}

	public static boolean isDeliveryTasksEventsPublishable() {
		return isOn(EdaConstants.PROP_EVENTS_DELIVERY_TASKS);
	}

	private static boolean isOn(String property) {
		return "true".equals(System.getProperty(property, EdaConstants.PROP_EVENTS_DEFAULT_VALUE));
	}
}
