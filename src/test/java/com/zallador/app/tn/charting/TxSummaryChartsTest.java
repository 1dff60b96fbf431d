/*
 * Drives TxSummaryChartsAPIProcessor with chart inputs for D and compares the string form of each
 * result with the expected map of ids, names and counts. resetWithNames and row seed the TestDb
 * schema directly, input builds a request from defaults that each call can override, and chart and
 * query read results back; the cached-store tests reuse these helpers. Further tests cover
 * PopulateTxnSummaryData's insert-or-add path, including a class reload and a concurrent writer,
 * as well as purging by age, deleting a document type and the max-rows check.
 */
package com.zallador.app.tn.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wm.app.b2b.server.ServiceException;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;
import com.zallador.app.tn.charting.persistence.PopulateTxnSummaryData;
import com.zallador.app.tn.charting.persistence.TransactionSummaryData;
import com.zallador.app.tn.charting.query.common.CheckMaxRowsInTxnSummaryData;
import com.zallador.app.tn.charting.query.common.TxSummaryChartsAPIProcessor;
import com.zallador.app.tn.charting.query.stores.SimpleDBStore;

import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;

import testsupport.TestDb;

/**
 * The charts over the plain store, in Asia/Kolkata (GMT+05:30), whose daily window for D runs
 * from 2024-03-12 slot 37 to 2024-03-13 slot 36 in GMT; recording, purging and the row check.
 */
public class TxSummaryChartsTest {

	/**
	 * Shared with the other chart tests, which import it statically.
	 */
	static final String D = "2024-03-13"; // a Wednesday

	/** A fresh schema with three partners and two document types, one of them deleted. */
	@Before
	public void setUp() throws Exception {
		// Each test starts from a schema holding only the partner and type names, so every count
		// comes from the rows that test adds.
		resetWithNames();
	}

	static void resetWithNames() throws Exception {
		TestDb.reset();
		// These names supply the name entries in the charts; 'inv' is flagged Deleted = 1.
		for (String[] p : new String[][] {{"acme", "Acme Corp"}, {"globex", "Globex Inc"}, {"initech", "Initech"}})
			TestDb.exec("INSERT INTO Partner (PartnerID, CorporationName, Deleted) VALUES (?, ?, 0)", p[0], p[1]);
		TestDb.exec("INSERT INTO BizDocTypeDef (TypeID, TypeName, Deleted) VALUES ('po', 'Purchase Order', 0)");
		TestDb.exec("INSERT INTO BizDocTypeDef (TypeID, TypeName, Deleted) VALUES ('inv', 'Invoice', 1)");
	}

	static void row(String sender, String receiver, String docType, String date, int half, int count) throws Exception {
		// HalfHour is the GMT half-hour slot, and TransactionDate is the GMT date as a
		// java.sql.Date.
		TestDb.exec("INSERT INTO TransactionSummaryData (SenderID, ReceiverID, DocTypeID, HalfHour, TransactionDate, "
				+ "TotalCount) VALUES (?, ?, ?, ?, ?, ?)", sender, receiver, docType, half, Date.valueOf(date), count);
	}

	/** The chart input for D, daily, Asia/Kolkata, top 5, with the given pairs put over it. */
	static IData input(String facet, String... pairs) {
		IData in = IDataFactory.create();
		// The defaults go in first and the given pairs after, so a pair with the same key, such as
		// tier or window, replaces the default.
		String[] all = {"facet", facet, "date", D, "window", "daily", "tz", "Asia/Kolkata", "tier", "top", "count", "5"};
		for (String[] kv : new String[][] {all, pairs})
			for (int i = 0; i < kv.length; i += 2)
				ValuesEmulator.put(in, kv[i], kv[i + 1]);
		return in;
	}

	static String chart(String facet, String... pairs) throws ServiceException {
		// Returns the processor's output as a string, so assertions compare the whole structure,
		// including the order of entries.
		return TxSummaryChartsAPIProcessor.process(input(facet, pairs)).toString();
	}

	/** The first column of every row, joined by commas. */
	static String query(String sql) throws Exception {
		StringBuilder sb = new StringBuilder();
		// The connection URL comes from the tn.db.url system property; try-with-resources closes
		// the result set and the connection.
		try (Connection conn = DriverManager.getConnection(System.getProperty("tn.db.url"));
				ResultSet rs = conn.createStatement().executeQuery(sql)) {
			while (rs.next())
				sb.append(sb.length() == 0 ? "" : ",").append(rs.getString(1));
		}
		return sb.toString();
	}

	@Test
	public void senderAtEachDrillLevel() throws Exception {
		row("acme", "globex", "po", D, 20, 5);
		row("acme", "initech", "inv", D, 21, 2);
		row("globex", "acme", "po", D, 30, 3);
		row("initech", "globex", "inv", D, 31, 4);
		// Sums per sender over the window: acme 5 + 2 = 7, initech 4, globex 3, listed largest
		// first.
		assertEquals("{data={Sender={acme={name=Acme Corp, count=7}, initech={name=Initech, count=4}, "
				+ "globex={name=Globex Inc, count=3}}}}", chart("Sender"));
		// Only rows sent to globex count, initech 4 and acme 5, and the bottom tier lists the
		// smaller first.
		assertEquals("{receiverId=globex, receiverName=Globex Inc, data={Sender={initech={name=Initech, count=4}, "
				+ "acme={name=Acme Corp, count=5}}}}", chart("Sender", "receiverId", "globex", "tier", "bottom"));
		// a deleted document type still shows its name
		assertEquals("{doctypeId=inv, typeName=Invoice, data={Sender={initech={name=Initech, count=4}, "
				+ "acme={name=Acme Corp, count=2}}}}", chart("Sender", "doctypeId", "inv"));
		// 15:00 in Kolkata is 09:30 to 10:30 GMT, slots 19 and 20
		assertEquals("{hourofday=15, data={Sender={acme={name=Acme Corp, count=5}}}}",
				chart("Sender", "hourofday", "15"));
	}

	@Test
	public void receiverAtEachDrillLevel() throws Exception {
		row("acme", "globex", "po", D, 20, 5);
		row("acme", "initech", "inv", D, 21, 2);
		row("acme", "initech", "po", "2024-03-12", 37, 1);
		row("globex", "acme", "po", D, 30, 4);
		// Receiver totals are globex 5, acme 4 and initech 2 + 1 = 3, since 2024-03-12 slot 37
		// opens the window.
		assertEquals("{data={Receiver={globex={name=Globex Inc, count=5}, acme={name=Acme Corp, count=4}, "
				+ "initech={name=Initech, count=3}}}}", chart("Receiver"));
		// For sender acme, initech 3 comes before globex 5 in the bottom tier.
		assertEquals("{senderId=acme, senderName=Acme Corp, data={Receiver={initech={name=Initech, count=3}, "
				+ "globex={name=Globex Inc, count=5}}}}", chart("Receiver", "senderId", "acme", "tier", "bottom"));
		// With doctype po the inv row drops out, and initech keeps only the 1 of the earlier-day
		// row.
		assertEquals("{senderId=acme, senderName=Acme Corp, doctypeId=po, typeName=Purchase Order, data={Receiver={"
				+ "globex={name=Globex Inc, count=5}, initech={name=Initech, count=1}}}}",
				chart("Receiver", "senderId", "acme", "doctypeId", "po"));
		// midnight in Kolkata is 18:30 GMT the day before: slots 37 and 38 of 2024-03-12
		assertEquals("{senderId=acme, senderName=Acme Corp, hourofday=0, data={Receiver={initech={name=Initech, "
				+ "count=1}}}}", chart("Receiver", "senderId", "acme", "hourofday", "0"));
	}

	@Test
	public void documentTypeAtEachDrillLevel() throws Exception {
		row("acme", "globex", "po", D, 20, 5);
		row("acme", "globex", "inv", D, 21, 2);
		row("acme", "globex", "inv", D, 30, 4);
		row("globex", "acme", "po", D, 30, 2);
		// po 5 + 2 = 7 and inv 2 + 4 = 6, counted across all senders.
		assertEquals("{data={DocumentType={po={name=Purchase Order, count=7}, inv={name=Invoice, count=6}}}}",
				chart("DocumentType"));
		// For acme to globex only, po has 5 and inv 2 + 4 = 6, listed smaller first.
		assertEquals("{receiverId=globex, receiverName=Globex Inc, senderId=acme, senderName=Acme Corp, data={"
				+ "DocumentType={po={name=Purchase Order, count=5}, inv={name=Invoice, count=6}}}}",
				chart("DocumentType", "senderId", "acme", "receiverId", "globex", "tier", "bottom"));
		// Hour 15 covers slots 19 and 20, so only the po row in slot 20 remains.
		assertEquals("{receiverId=globex, receiverName=Globex Inc, senderId=acme, senderName=Acme Corp, hourofday=15, "
				+ "data={DocumentType={po={name=Purchase Order, count=5}}}}",
				chart("DocumentType", "senderId", "acme", "receiverId", "globex", "hourofday", "15"));
	}

	@Test
	public void hourOfTheDayAtEachDrillLevel() throws Exception {
		// Kolkata's hour is the GMT slot plus 11 half hours (DHALF -11), halved
		row("acme", "globex", "po", "2024-03-12", 37, 1); // slot 48, wrapped to 0: hour 0
		row("acme", "globex", "po", D, 5, 2); // hour 8
		row("globex", "acme", "po", D, 6, 3); // 17 halved: hour 8
		row("acme", "globex", "inv", D, 36, 4); // hour 23
		// Hour 8 sums the rows in slots 5 and 6: 2 + 3 = 5.
		assertEquals("{data={HourOfTheDay={0={name=0, count=1}, 8={name=8, count=5}, 23={name=23, count=4}}}}",
				chart("HourOfTheDay"));
		// Drilled to acme, globex and po, the globex-to-acme row and the inv row drop out, leaving
		// 0=1 and 8=2.
		assertEquals("{senderId=acme, senderName=Acme Corp, receiverId=globex, receiverName=Globex Inc, doctypeId=po, "
				+ "typeName=Purchase Order, data={HourOfTheDay={0={name=0, count=1}, 8={name=8, count=2}}}}",
				chart("HourOfTheDay", "senderId", "acme", "receiverId", "globex", "doctypeId", "po"));
	}

	@Test
	public void dailyWeeklyAndMonthlyWindowsInAHalfHourZone() throws Exception {
		// one row on each side of each window edge (GMT date and slot), its count a bit of its own
		String[][] edges = {{"2024-03-12", "36"}, {"2024-03-12", "37"}, {"2024-03-13", "36"}, {"2024-03-13", "37"},
				{"2024-03-09", "36"}, {"2024-03-09", "37"}, {"2024-03-16", "36"}, {"2024-03-16", "37"},
				{"2024-02-29", "36"}, {"2024-02-29", "37"}, {"2024-03-31", "36"}, {"2024-03-31", "37"}};
		// Row i counts 1 << i, so each expected sum shows exactly which rows fell inside a window:
		// a set bit i means edges[i] was counted.
		for (int i = 0; i < edges.length; i++)
			row("acme", "globex", "po", edges[i][0], Integer.parseInt(edges[i][1]), 1 << i);
		String one = "{data={Sender={acme={name=Acme Corp, count=%d}}}}";
		// The daily window takes edges 1 and 2, from 2024-03-12 slot 37 through 2024-03-13 slot
		// 36: 2 + 4.
		assertEquals(String.format(one, 2 + 4), chart("Sender"));
		// Sunday 2024-03-10 to Saturday 2024-03-16, asked from a Wednesday and from the Sunday
		assertEquals(String.format(one, 1 + 2 + 4 + 8 + 32 + 64), chart("Sender", "window", "weekly"));
		assertEquals(String.format(one, 1 + 2 + 4 + 8 + 32 + 64), chart("Sender", "window", "weekly", "date", "2024-03-10"));
		// The month runs from 2024-02-29 slot 37 to 2024-03-31 slot 36, so of all twelve bits
		// (4095) only edge 8 (256) and edge 11 (2048) drop out.
		assertEquals(String.format(one, 4095 - 256 - 2048), chart("Sender", "window", "monthly"));
	}

	@Test
	public void errorsForAnUnknownFacetAndBadInput() throws Exception {
		// Each case holds the error code the message must contain, then a key and value put over
		// an otherwise valid Sender input.
		String[][] cases = {{"19000", "facet", "Volume"}, {"19004", "date", ""}, {"19004", "count", "4"}};
		for (String[] c : cases) {
			try {
				TxSummaryChartsAPIProcessor.process(input("Sender", c[1], c[2]));
				// fail throws an AssertionError, not a ServiceException, so an accepted input is
				// not caught below and fails the test.
				fail(c[1] + "=" + c[2] + " was accepted");
			} catch (ServiceException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(c[0]));
			}
		}
	}

	@Test
	public void unknownIdsKeepTheirEntriesWithoutNameAndCount() throws Exception {
		// Six senders, none in Partner, with counts 1 to 6.
		for (int i = 1; i <= 6; i++)
			row("u" + i, "nobody", "nodoc", D, 20, i);
		// the top five of six, each empty
		assertEquals("{data={Sender={u6={}, u5={}, u4={}, u3={}, u2={}}}}", chart("Sender"));
		// Unknown drill ids add no senderName or receiverName next to their ids.
		assertEquals("{receiverId=nobody, senderId=u6, data={DocumentType={nodoc={}}}}",
				chart("DocumentType", "senderId", "u6", "receiverId", "nobody"));
	}

	@Test
	public void publishInsertsThenAddsToOneRow() throws Exception {
		// The first publish for a sender, receiver, type, slot and date inserts a row with count
		// 1; the next with the same key adds 1 to that row instead of adding a row.
		PopulateTxnSummaryData.publishTxnData(new TransactionSummaryData("acme", "globex", "po", "doc1", 20, Date.valueOf(D)));
		assertEquals("acme globex po 20 2024-03-13 1", query("SELECT SenderID || ' ' || ReceiverID || ' ' || DocTypeID"
				+ " || ' ' || HalfHour || ' ' || TO_CHAR(TransactionDate, 'YYYY-MM-DD') || ' ' || TotalCount FROM TransactionSummaryData"));
		PopulateTxnSummaryData.publishTxnData(new TransactionSummaryData("acme", "globex", "po", "doc2", 20, Date.valueOf(D)));
		assertEquals("2", query("SELECT TotalCount FROM TransactionSummaryData"));

		// the class loaded again, as a package reload does, while the cache manager keeps its cache
		ClassLoader reload = new URLClassLoader(new URL[] {PopulateTxnSummaryData.class.getProtectionDomain()
				.getCodeSource().getLocation()}, getClass().getClassLoader()) {
			// PopulateTxnSummaryData and every class whose name starts with it, such as nested
			// ones, are loaded by this loader, so their static state is new; other classes come
			// from the parent.
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith(PopulateTxnSummaryData.class.getName()))
					return super.loadClass(name, resolve);
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					return c != null ? c : findClass(name);
				}
			}
		};
		// Calls publishTxnData by reflection on the reloaded class, which still adds to the same
		// row, giving 3.
		reload.loadClass(PopulateTxnSummaryData.class.getName()).getMethod("publishTxnData", TransactionSummaryData.class)
				.invoke(null, new TransactionSummaryData("acme", "globex", "po", "doc3", 20, Date.valueOf(D)));
		assertEquals("3", query("SELECT TotalCount FROM TransactionSummaryData"));

		// another writer, without the same monitor, inserts the row first
		try (Connection other = DriverManager.getConnection(System.getProperty("tn.db.url"))) {
			// Autocommit off keeps this insert open until the commit below.
			other.setAutoCommit(false);
			other.createStatement().executeUpdate("INSERT INTO TransactionSummaryData (SenderID, ReceiverID, DocTypeID,"
					+ " HalfHour, TransactionDate, TotalCount) VALUES ('acme', 'initech', 'po', 20, DATE '" + D + "', 1)");
			// A one-element array lets the thread's lambda hand back an exception, since the
			// locals it captures must be effectively final.
			Exception[] failed = new Exception[1];
			Thread publisher = new Thread(() -> {
				try {
					PopulateTxnSummaryData.publishTxnData(new TransactionSummaryData("acme", "initech", "po", "doc4", 20, Date.valueOf(D)));
				} catch (Exception e) {
					failed[0] = e;
				}
			});
			publisher.start();
			// the publish did not see the row, and its insert waits for the other writer
			while (publisher.isAlive() && !Arrays.toString(publisher.getStackTrace()).contains("insertTxnSummary"))
				Thread.sleep(5);
			other.commit();
			// Waits at most five seconds; the assertions then show that the publish did not throw
			// and did not add a third row.
			publisher.join(5000);
			assertNull(failed[0]);
		}
		// Ordered by receiver, globex keeps 3, and initech's row holds the other writer's 1 plus
		// this publish's 1.
		assertEquals("3,2", query("SELECT TotalCount FROM TransactionSummaryData ORDER BY ReceiverID"));
	}

	/** A row of sender label at the GMT date and half-hour slot of t. */
	private static void rowAt(DateTime t, String label, String docType) throws Exception {
		// The slot is hour * 2 plus one for the second half hour: 09:45 gives 18 + 1 = 19.
		row(label, "globex", docType, t.toLocalDate().toString(), t.getHourOfDay() * 2 + t.getMinuteOfHour() / 30, 1);
	}

	@Test
	public void purgeCutsOffAtNowLessTheDaysAndDeleteDocumentTypeRemovesOneType() throws Exception {
		// The rows lie two days and one hour before this cut-off, and one hour and three days
		// after it.
		DateTime cutOff = new DateTime(DateTimeZone.UTC).minusDays(3);
		rowAt(cutOff.minusDays(2), "a-old", "po");
		rowAt(cutOff.minusHours(1), "b-before", "po");
		rowAt(cutOff.plusHours(1), "c-after", "po");
		rowAt(cutOff.plusDays(3), "d-now", "inv");
		// Removes the two rows before the cut-off; the row one hour after it stays.
		assertTrue(SimpleDBStore.getInstance().purge(3));
		assertEquals("c-after,d-now", query("SELECT SenderID FROM TransactionSummaryData ORDER BY SenderID"));
		// Only the inv row is left afterwards.
		assertTrue(SimpleDBStore.getInstance().deleteDocumentType("po"));
		assertEquals("d-now", query("SELECT SenderID FROM TransactionSummaryData"));
	}

	@Test
	public void maxRowsExceededOnlyOverAConfiguredLimit() throws Exception {
		// Three rows, in slots 0 to 2.
		for (int half = 0; half < 3; half++)
			row("acme", "globex", "po", D, half, 1);
		try {
			// Without the property no limit applies; at 3 the three rows do not exceed it, and at
			// 2 they do.
			assertFalse(CheckMaxRowsInTxnSummaryData.isMaxRowsExceeded());
			System.setProperty(CheckMaxRowsInTxnSummaryData.PROP_CHARTS_MAXROWS, "3");
			assertFalse(CheckMaxRowsInTxnSummaryData.isMaxRowsExceeded());
			System.setProperty(CheckMaxRowsInTxnSummaryData.PROP_CHARTS_MAXROWS, "2");
			assertTrue(CheckMaxRowsInTxnSummaryData.isMaxRowsExceeded());
		} finally {
			// Cleared in finally so the limit cannot reach other tests in this JVM.
			System.clearProperty(CheckMaxRowsInTxnSummaryData.PROP_CHARTS_MAXROWS);
		}
	}
}
