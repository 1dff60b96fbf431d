package com.wm.app.b2b.server;

/**
 * Stand-in for the host server's thread class: a plain thread running its target.
 */
public class ServerThread extends Thread {
	public ServerThread(Runnable target) {
		super(target);
	}
}
