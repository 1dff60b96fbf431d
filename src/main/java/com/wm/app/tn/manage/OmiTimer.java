package com.wm.app.tn.manage;

/**
 * Repeats a status notice: after delay milliseconds, then every period seconds, at most count
 * times (0 for no limit), and, when whileJobMgrStarted, only as long as the task manager runs.
 */
public class OmiTimer implements Runnable {
	private final long delay;
	private final long period;
	private final int count;
	private final OmiNotifTask task;
	private final boolean whileJobMgrStarted;

	public OmiTimer(long delay, long period, int count, OmiNotifTask task, boolean whileJobMgrStarted) {
		this.delay = delay;
		this.period = period;
		this.count = count;
		this.task = task;
		this.whileJobMgrStarted = whileJobMgrStarted;
	}

	public void run() {
		try {
			Thread.sleep(delay);
			for (int runs = 0; count == 0 || runs < count; runs++) {
				if (whileJobMgrStarted && !OmiUtils.isJobMgrStarted())
					return;
				task.runTask();
				Thread.sleep(period * 1000);
			}
		} catch (InterruptedException e) {
			// stop repeating
		}
	}
}
