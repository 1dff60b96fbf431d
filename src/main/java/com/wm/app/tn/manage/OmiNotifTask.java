package com.wm.app.tn.manage;

import com.wm.app.tn.err.SystemLog2;

/**
 * A status notice of a component (such as TNTaskManager OPERATIONAL), logged when notices are
 * on.
 */
public class OmiNotifTask {
	private final String component;
	private final String state;
	private final String message;

	public OmiNotifTask(String component, String state, String message) {
		this.component = component;
		this.state = state;
		this.message = message;
	}

	public void runTask() {
		if (OmiUtils.isOmiEnabled())
			SystemLog2.log(4, component + " " + state + (message == null ? "" : ": " + message));
	}
}
