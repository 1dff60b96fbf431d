package com.wm.app.tn.util;

import java.text.NumberFormat;

/**
 * Locale-aware text helpers.
 */
public final class I18NUtil {

	private I18NUtil() {
	}

	/** The number as the default locale writes it. */
	public static String formatNumber(long n) {
		return NumberFormat.getIntegerInstance().format(n);
	}

	public static String concat(String a, String b) {
		return a + b;
	}
}
