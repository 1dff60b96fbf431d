package com.wm.app.tn.delivery;

/**
 * A failure of the delivery of a task, or of the task manager.
 */
public class DeliveryException extends Exception {
	private static final long serialVersionUID = 1L;

	public DeliveryException(String message) {
		super(message);
	}

	public DeliveryException(String message, Throwable cause) {
		super(message, cause);
	}
}
