package com.wm.app.tn.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The SQL catalog gives statements by key. */
public class DBOpsHashMapTest {

	@Test
	public void catalogGivesEachStatementByKeyAndNullForAnUnknownOne() {
		assertEquals("SELECT DocID FROM BizDoc WHERE DocID = ? ", DBOpsHashMap.get("bd.exists"));
		assertNull(DBOpsHashMap.get("bd.no.such.key"));
		assertEquals(698, DBOpsHashMap.size());
	}
}
