/*
 * A checked exception that DeliveryStore throws around SQL and encoding failures, keeping the
 * cause.
 */
package com.wm.app.tn.db;

/**
 * A failure of the datastore.
 */
public class DatastoreException extends Exception {
	private static final long serialVersionUID = 1L;

	public DatastoreException(String message) {
		super(message);
	}

	public DatastoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
