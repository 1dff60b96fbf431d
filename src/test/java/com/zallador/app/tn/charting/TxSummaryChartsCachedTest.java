package com.zallador.app.tn.charting;

import static com.zallador.app.tn.charting.TxSummaryChartsTest.D;
import static com.zallador.app.tn.charting.TxSummaryChartsTest.chart;
import static com.zallador.app.tn.charting.TxSummaryChartsTest.resetWithNames;
import static com.zallador.app.tn.charting.TxSummaryChartsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallador.app.tn.charting.query.stores.CachedDBStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The charts over the cached store (its own JVM, as the store is a singleton).
 */
public class TxSummaryChartsCachedTest {

	@BeforeClass
	public static void useCachedStore() {
		System.setProperty("tn.charting.useCachedStore", "true");
		// long enough that no entry expires while the test runs
		System.setProperty("tn.charting.useCachedStore.TTL", "600");
		System.setProperty("tn.charting.useCachedStore.TTI", "600");
	}

	/** One chart of each facet, the drill-downs by the Kolkata hour 15 (GMT slots 19 and 20). */
	private static String[] charts() throws Exception {
		return new String[] {chart("Sender"), chart("Sender", "hourofday", "15"),
				chart("Receiver", "senderId", "acme", "hourofday", "15"),
				chart("DocumentType", "senderId", "acme", "receiverId", "globex", "hourofday", "15"),
				chart("HourOfTheDay"), chart("HourOfTheDay", "senderId", "acme", "receiverId", "globex", "doctypeId", "po")};
	}

	@Test
	public void repeatsComeFromTheCacheUntilPurgeOrDeleteEmptiesIt() throws Exception {
		resetWithNames();
		row("acme", "globex", "po", D, 20, 5);
		String[] first = charts();

		row("acme", "globex", "po", D, 19, 2);
		String[] again = charts();
		for (int i = 0; i < first.length; i++) {
			assertTrue(first[i], first[i].contains("count=5"));
			assertEquals(first[i], again[i]);
		}

		// a purge that removes no row still empties the cache
		assertTrue(CachedDBStore.getInstance().purge(36500));
		String[] fresh = charts();
		for (int i = 0; i < first.length; i++)
			assertEquals(first[i].replace("count=5", "count=7"), fresh[i]);

		assertTrue(CachedDBStore.getInstance().deleteDocumentType("po"));
		assertEquals("{data={Sender={}}}", chart("Sender"));
	}
}
