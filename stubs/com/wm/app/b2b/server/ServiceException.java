package com.wm.app.b2b.server;

/**
 * Stand-in for the host server's service failure.
 */
public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
