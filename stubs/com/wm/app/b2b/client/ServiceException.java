package com.wm.app.b2b.client;

/**
 * Stand-in for the host client's failure to reach or run a remote service.
 */
public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
