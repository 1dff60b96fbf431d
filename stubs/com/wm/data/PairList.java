/*
 * Keeps pairs in two index-matched lists that cursors append to and ValuesEmulator reads or
 * replaces.
 */
package com.wm.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the host server's IData implementation: ordered pairs, repeated keys kept.
 */
final class PairList implements IData, Serializable {
	private static final long serialVersionUID = 1L;

	final List<String> keys = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public IDataCursor getCursor() {
		return new IDataCursor() {
			public void insertAfter(String key, Object value) {
				keys.add(key);
				values.add(value);
			}

			public void destroy() {
			}
		};
	}

	synchronized int indexOf(String key) {
		return keys.indexOf(key);
	}

	public synchronized String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < keys.size(); i++) {
			Object v = values.get(i);
			sb.append(i == 0 ? "" : ", ").append(keys.get(i)).append('=')
					.append(v instanceof Object[] ? Arrays.deepToString((Object[]) v) : String.valueOf(v));
		}
		return sb.append('}').toString();
	}
}
