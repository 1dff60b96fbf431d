package com.wm.app.b2b.server;

import com.wm.data.IData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host server's service registry. The host program registers each service in
 * code under "interface:service"; doInvoke runs it. Setting stub.host.clusterAware to "true"
 * makes the server count as a cluster member.
 */
public final class Service {
	/** A service that the stand-in host can run. */
	public interface Handler {
		IData invoke(IData input) throws Exception;
	}

	private static final Map<String, Handler> services = new ConcurrentHashMap<String, Handler>();

	private Service() {
	}

	/** Registers (or replaces) the service named "interface:service"; null removes it. */
	public static void register(String name, Handler handler) {
		if (handler == null)
			services.remove(name);
		else
			services.put(name, handler);
	}

	public static IData doInvoke(String ifc, String svc, IData input) throws Exception {
		Handler h = services.get(ifc + ":" + svc);
		if (h == null)
			throw new ServiceException("Service not found: " + ifc + ":" + svc);
		return h.invoke(input);
	}

	public static boolean isClusterAware() {
		return "true".equals(System.getProperty("stub.host.clusterAware"));
	}
}
