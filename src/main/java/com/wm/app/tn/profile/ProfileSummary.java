package com.wm.app.tn.profile;

/**
 * The summary of a partner profile.
 */
public class ProfileSummary {
	private final String corporationName;

	public ProfileSummary(String corporationName) {
		this.corporationName = corporationName;
	}

	public String getCorporationName() {
		return corporationName;
	}
}
