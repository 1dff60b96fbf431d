/*
 * Checks the SQL layer the charts run on. values() supplies one set of named inputs, and each test
 * checks one of three things: what SQLStatements binds to the markers of a tagged statement, what
 * it writes into the text before preparing, or how SQLLimits.chop shortens a value. The first test
 * also runs two statements through SimpleDBStore against the TestDb schema, so the bindings are
 * checked both as a map and by the rows they select.
 */
package com.zallador.app.tn.charting;

import static com.zallador.app.tn.charting.TxSummaryChartsTest.D;
import static com.zallador.app.tn.charting.TxSummaryChartsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.wm.app.tn.db.DBOpsHashMap;
import com.wm.app.tn.db.SQLLimits;
import com.wm.app.tn.db.SQLStatements;
import com.zallador.app.tn.charting.query.common.DBStoreInputBean;
import com.zallador.app.tn.charting.query.stores.SimpleDBStore;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import testsupport.TestDb;

/**
 * The SQL core under the charts: the bindings read from the statements' tags, constants, chopping.
 */
public class ChartSqlCoreTest {

	/** A Kolkata daily window for D, its hour 15 and a drill-down to acme, globex and po. */
	private static Map<String, Object> values() {
		// SHALF and EHALF are the GMT half-hour slots where the window starts on SDATE and ends on
		// EDATE; DRILLHALF lists slots 19 and 20, which make up hour 15.
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("SDATE", "2024-03-12");
		v.put("EDATE", D);
		v.put("SHALF", 37);
		v.put("EHALF", 36);
		v.put("LIMIT", 5);
		v.put("DHALF", -11);
		v.put("DRILLHALF", Arrays.asList(19, 20));
		v.put("DRILLSENDER", "acme");
		v.put("DRILLRECEIVER", "globex");
		v.put("DRILLDOCTYPE", "po");
		return v;
	}

	/** index, value, index, value, ... */
	private static Map<Integer, Object> binds(Object... pairs) {
		Map<Integer, Object> m = new HashMap<Integer, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			m.put((Integer) pairs[i], pairs[i + 1]);
		return m;
	}

	private static Map<String, String> run(String key) throws Exception {
		// Hands the store the tag and the statement text found under it, paired in one array,
		// along with the shared values; the test compares the string form of the returned map.
		return SimpleDBStore.getInstance().query(new DBStoreInputBean(new String[] {key, DBOpsHashMap.get(key)}, values()));
	}

	@Test
	public void bindingsOfASenderDrillDownAndAnHourQueryRunOnTheStandIn() throws Exception {
		String s = "2024-03-12";
		String sender = "<#charting.facet.sender.drill.H.DESC.oracle#>";
		// Each marker gets its own index in text order, so a value used twice is bound twice:
		// SDATE sits at 1 and 3, EDATE at 2 and 5, and the LIMIT of 5 comes last in this oracle
		// text.
		assertEquals(binds(1, s, 2, D, 3, s, 4, 37, 5, D, 6, 36, 7, 19, 8, 20, 9, 5),
				SQLStatements.getPreparedStatementBindings(DBOpsHashMap.get(sender), values()));
		String hour = "<#charting.facet.hour.drill.SRD.ASC.oracle#>";
		// DHALF fills the first five indexes, then come the window values as above, then the three
		// drill values.
		assertEquals(binds(1, -11, 2, -11, 3, -11, 4, -11, 5, -11, 6, s, 7, D, 8, s, 9, 37, 10, D, 11, 36,
				12, "acme", 13, "globex", 14, "po"),
				SQLStatements.getPreparedStatementBindings(DBOpsHashMap.get(hour), values()));

		// both run on the stand-in, where a marker left unbound fails
		TestDb.reset();
		row("acme", "globex", "po", D, 20, 5);
		row("acme", "globex", "po", D, 21, 2);
		row("initech", "globex", "po", D, 19, 1);
		// Slot 21 is outside slots 19 and 20, so acme counts 5 and initech 1.
		assertEquals("{acme=5, initech=1}", run(sender).toString());
		// Drilled to acme, globex and po, the initech row drops out, and slots 20 and 21 become
		// (20+11)/2 = 15 and (21+11)/2 = 16 in integer division.
		assertEquals("{15=5, 16=2}", run(hour).toString());
	}

	@Test
	public void topLimitMarkerOfTheMssqlTextBindsFirst() {
		// Unlike the oracle text, the limit index comes before the window values here, and no
		// drill slot is bound.
		assertEquals(binds(1, 5, 2, "2024-03-12", 3, D, 4, "2024-03-12", 5, 37, 6, D, 7, 36),
				SQLStatements.getPreparedStatementBindings(
						DBOpsHashMap.get("<#charting.facet.sender.drill.none.DESC.mssql#>"), values()));
	}

	@Test
	public void constantIsPutInAndTagsRemovedBeforePreparing() throws Exception {
		// the db2 text cannot be prepared here: a connection that records what it is given
		final StringBuilder prepared = new StringBuilder();
		// Every call on the proxy returns null, and only prepareStatement records its first
		// argument, the SQL string.
		Connection recorder = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class<?>[] {Connection.class}, (proxy, method, args) -> {
					if (method.getName().equals("prepareStatement"))
						prepared.append(args[0]);
					return null;
				});
		SQLStatements.prepareStatement(recorder, "<#charting.facet.sender.drill.D.DESC.db2#>",
				Collections.singletonMap("LIMIT", "7"));
		String sql = prepared.toString();
		// With LIMIT passed as a constant, the 7 is written into the text rather than bound.
		assertEquals("FETCH FIRST 7 Rows Only ", sql.substring(sql.indexOf("FETCH")));
		assertFalse(sql, sql.contains("<#") || sql.contains("<%"));
		// Counts the '?' markers left in the prepared text by comparing lengths: exactly seven.
		assertEquals(7, sql.length() - sql.replace("?", "").length());
	}

	@Test
	public void chopCutsToTheColumnLengthOfTheSchema() throws Exception {
		String type = SQLLimits.chop("DeliveryQueue.QueueType", "0123456789012345678901234567890123456789");
		// 40 characters go in and 32 come out; a shorter value comes back unchanged.
		assertEquals("01234567890123456789012345678901", type);
		assertEquals("EDI", SQLLimits.chop("DeliveryQueue.QueueType", "EDI"));
		TestDb.reset();
		// There is no assertion here: the test passes only if the column accepts the 32-character
		// value without an error.
		TestDb.exec("INSERT INTO DeliveryQueue (QueueName, QueueType) VALUES ('q', ?)", type);
	}
}
