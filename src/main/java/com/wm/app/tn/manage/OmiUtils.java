package com.wm.app.tn.manage;

/**
 * The switch for the task manager's status notices (tn.omi.enabled, default off) and whether
 * the task manager runs. No monitoring server is reached here: a notice is written to the log.
 */
public final class OmiUtils {

	private static volatile boolean jobMgrStarted;

	private OmiUtils() {
	}

	public static boolean isOmiEnabled() {
		return "true".equals(System.getProperty("tn.omi.enabled"));
	}

	public static boolean isJobMgrStarted() {
		return jobMgrStarted;
	}

	public static void setJobMgrStarted(boolean started) {
		jobMgrStarted = started;
	}
}
