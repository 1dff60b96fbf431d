package com.wm.app.tn.profile;

/**
 * The corporation a partner profile describes.
 */
public class Corporation {
	private final String name;

	public Corporation(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
