package com.wm.data;

/**
 * Stand-in for the host server's ValuesEmulator: reads and writes an IData by key.
 */
public final class ValuesEmulator {
	private ValuesEmulator() {
	}

	/** The value of the first pair with this key, or null. */
	public static Object get(IData data, String key) {
		PairList p = (PairList) data;
		synchronized (p) {
			int i = p.indexOf(key);
			return i < 0 ? null : p.values.get(i);
		}
	}

	public static String getString(IData data, String key) {
		Object v = get(data, key);
		return v == null ? null : v.toString();
	}

	/** The value as an int; 0 when it is missing or not a number. */
	public static int getInt(IData data, String key) {
		Object v = get(data, key);
		if (v instanceof Number)
			return ((Number) v).intValue();
		try {
			return v == null ? 0 : Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Replaces the value of the first pair with this key, or appends a pair. */
	public static void put(IData data, String key, Object value) {
		PairList p = (PairList) data;
		synchronized (p) {
			int i = p.indexOf(key);
			if (i < 0) {
				p.keys.add(key);
				p.values.add(value);
			} else {
				p.values.set(i, value);
			}
		}
	}
}
