/*
 * Holds a partner profile's corporation, fixed at construction. ProfileStore builds one from a
 * stored corporation name.
 */
package com.wm.app.tn.profile;

/**
 * A partner profile.
 */
public class Profile {
	private final Corporation corporation;

	public Profile(Corporation corporation) {
		this.corporation = corporation;
	}

	public Corporation getCorporation() {
		return corporation;
	}
}
