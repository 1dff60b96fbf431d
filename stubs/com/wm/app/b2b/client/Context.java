package com.wm.app.b2b.client;

import com.wm.data.IData;
import com.wm.data.IDataFactory;

import java.util.Arrays;

/**
 * Stand-in for the host client's connection to another server. No other server can be reached
 * here: a server counts as reachable only when stub.host.reachable (comma separated) lists it,
 * and it then answers wm.server:ping alone.
 */
public class Context {
	private String server;

	public Context(int mode) {
	}

	public void connect(String server, String user, String pass) throws ServiceException {
		String list = System.getProperty("stub.host.reachable", "");
		if (server == null || !Arrays.asList(list.split("\\s*,\\s*")).contains(server))
			throw new ServiceException("Cannot connect to " + server);
		this.server = server;
	}

	public IData invoke(String ifc, String svc, IData input) throws ServiceException {
		if (server == null)
			throw new ServiceException("Not connected");
		if (!"wm.server:ping".equals(ifc + ":" + svc))
			throw new ServiceException("Service not found on " + server + ": " + ifc + ":" + svc);
		return IDataFactory.create();
	}

	public void disconnect() {
		server = null;
	}
}
