package com.wm.app.b2b.server;

/**
 * Stand-in for the host server's state: the stand-in host runs as long as its JVM does.
 */
public final class Server {
	private Server() {
	}

	public static boolean isRunning() {
		return true;
	}
}
