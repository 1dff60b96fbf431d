package com.wm.app.b2b.server;

/**
 * Stand-in for the host server's API: the server's name comes from stub.host.serverName.
 */
public final class ServerAPI {
	private ServerAPI() {
	}

	public static String getServerName() {
		return System.getProperty("stub.host.serverName", "localhost");
	}
}
