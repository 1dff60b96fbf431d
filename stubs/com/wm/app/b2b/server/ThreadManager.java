package com.wm.app.b2b.server;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the host server's thread pool, sized by watt.server.threadPool (default 75),
 * with daemon threads.
 */
public final class ThreadManager {
	private static final ExecutorService pool = Executors.newFixedThreadPool(
			Integer.parseInt(System.getProperty("watt.server.threadPool", "75")), new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new ServerThread(r);
					t.setDaemon(true);
					return t;
				}
			});

	private ThreadManager() {
	}

	public static void runTarget(Runnable target) {
		pool.execute(target);
	}
}
