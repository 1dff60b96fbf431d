package com.wm.data;

/**
 * Stand-in for the host server's IData factory.
 */
public final class IDataFactory {
	private IDataFactory() {
	}

	public static IData create() {
		return new PairList();
	}
}
