package com.wm.app.b2b.server.cluster;

import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

/**
 * Stand-in for the host server's cluster view: the hosts are listed, comma separated, in
 * stub.host.clusterHosts.
 */
public final class ClusterManager {
	private ClusterManager() {
	}

	/** An IData with "hosts", an IData[] each holding "hostAddress". */
	public static IData getClusterHosts() {
		String list = System.getProperty("stub.host.clusterHosts", "").trim();
		String[] names = list.isEmpty() ? new String[0] : list.split("\\s*,\\s*");
		IData[] hosts = new IData[names.length];
		for (int i = 0; i < names.length; i++) {
			hosts[i] = IDataFactory.create();
			ValuesEmulator.put(hosts[i], "hostAddress", names[i]);
		}
		IData out = IDataFactory.create();
		ValuesEmulator.put(out, "hosts", hosts);
		return out;
	}
}
