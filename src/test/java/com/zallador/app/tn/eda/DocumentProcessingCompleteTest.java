/*
 * Seeds a document with single, list and deleted attributes through TestDb, loads it with
 * BizDocStore.getDocument and publishes a DocumentProcessingComplete event through
 * ISEventPublisher. The event reaches a lambda registered under EventPublishingTest.SINK. The test
 * then reads back the header, the envelope fields and the Attributes record, whose entries are
 * sorted before comparing.
 */
package com.zallador.app.tn.eda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wm.app.b2b.server.Service;
import com.wm.app.tn.db.BizDocStore;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import testsupport.TestDb;

/** DocumentProcessingComplete on an envelope that BizDocStore loaded. */
public class DocumentProcessingCompleteTest {

	@After
	public void unregisterSink() {
		// Registering null removes the sink, so later tests start without it.
		Service.register(EventPublishingTest.SINK, null);
	}

	@Test
	public void storedDocumentWithEveryAttributeKindIsPublished() throws Exception {
		TestDb.reset();
		Timestamp mod = Timestamp.valueOf("2024-03-01 10:00:00"), d1 = Timestamp.valueOf("2024-04-01 00:00:00"),
				d2 = Timestamp.valueOf("2024-05-01 00:00:00");
		TestDb.exec("INSERT INTO BizDocTypeDef (TypeID, TypeName, Deleted, BDType) VALUES ('T1', 'Invoice', 0, 1)");
		// Each row gives ID, name, type and Deleted flag; A7 is deleted, so its value must not
		// appear.
		String[][] defs = {{"A1", "Buyer", "STRING", "0"}, {"A2", "Total", "NUMBER", "0"}, {"A3", "Due", "DATETIME", "0"},
				{"A4", "Lines", "STRINGLIST", "0"}, {"A5", "Amounts", "NUMBERLIST", "0"},
				{"A6", "Dates", "DATETIMELIST", "0"}, {"A7", "Old", "STRING", "1"}};
		for (String[] d : defs)
			TestDb.exec("INSERT INTO BizDocAttributeDef (AttributeID, AttributeName, AttributeType, Deleted, BDASystem) "
					+ "VALUES (?, ?, ?, ?, 0)", d[0], d[1], d[2], Integer.valueOf(d[3]));
		TestDb.exec("INSERT INTO BizDoc (DocID, DocTypeID, SenderID, ReceiverID, NativeID, GroupID, ConversationID, "
				+ "RoutingStatus, UserStatus, OrigSenderID, OrigReceiverID, LastModified, RepeatNum) "
				+ "VALUES ('D1', 'T1', 'S1', 'R1', 'PO-7', 'G1', 'C1', 'DONE', 'New', 'OS1', 'OR1', ?, 2)", mod);
		String single = "INSERT INTO BizDocAttribute (DocID, AttributeID, StringValue, NumberValue, DateValue) "
				+ "VALUES (?, ?, ?, ?, ?)";
		TestDb.exec(single, "D1", "A1", "ACME", null, null);
		TestDb.exec(single, "D1", "A2", null, 12.5, null);
		TestDb.exec(single, "D1", "A3", null, null, d1);
		// A value for the deleted A7 definition.
		TestDb.exec(single, "D1", "A7", "gone", null, null);
		// A value of another document, which must not join D1's attributes.
		TestDb.exec(single, "D2", "A1", "OTHER", null, null);
		String list = "INSERT INTO BizDocArrayAttribute (DocID, AttributeID, SeqNumber, StringValue, NumberValue, "
				+ "DateValue) VALUES (?, ?, ?, ?, ?, ?)";
		// SeqNumber 2 goes in before 1, so "first, second" in the result shows that list values
		// are ordered by sequence, not by insertion.
		TestDb.exec(list, "D1", "A4", 2, "second", null, null);
		TestDb.exec(list, "D1", "A4", 1, "first", null, null);
		TestDb.exec(list, "D1", "A5", 1, null, 1.5, null);
		TestDb.exec(list, "D1", "A5", 2, null, 2.0, null);
		TestDb.exec(list, "D1", "A6", 1, null, null, d1);
		TestDb.exec(list, "D1", "A6", 2, null, null, d2);

		List<IData> received = new ArrayList<IData>();
		// Collects each input the sink receives and returns an empty output.
		Service.register(EventPublishingTest.SINK, in -> {
			received.add(in);
			return IDataFactory.create();
		});
		new ISEventPublisher().publish(
				AbstractEventFactory.createFactory(EventTypes.DocumentProcessingCompleteEventType),
				BizDocStore.getDocument("D1", false));

		// Only the first event is read; the received list starts empty in this test.
		IData event = (IData) ValuesEmulator.get(received.get(0), "event");
		assertEquals("{Kind=Event, Type=" + EventTypes.DocumentProcessingCompleteEventType.getEventType() + "}",
				ValuesEmulator.getString(event, "header"));
		IData record = (IData) ValuesEmulator.get((IData) ValuesEmulator.get(event, "body"),
				"DocumentProcessingComplete");
		IData attributes = (IData) ValuesEmulator.get(record, "Attributes");
		// Attributes is compared against its own string, so this line checks the other fields and
		// their order; RoutingType is null for this document.
		assertEquals("{InternalDocumentID=D1, LastModified=" + mod + ", TypeID=T1, DocumentID=PO-7, SenderID=S1, "
				+ "ReceiverID=R1, GroupID=G1, ConversationID=C1, UserStatus=New, SystemStatus=DONE, Attributes="
				+ attributes + ", Persisted=true, LargeDocument=false, OriginalSenderID=OS1, OriginalReceiverID=OR1, "
				+ "RepeatNum=2, RoutingType=null}", EventPublishingTest.fields(record));
		// One Attribute entry per live definition with a value; the order of single values is the
		// store's, so they are compared as a set.
		List<String> entries = new ArrayList<String>(Arrays.asList(
				attributes.toString().replaceAll("^\\{Attribute=|\\}$", "").split(", Attribute=")));
		// Strips the outer brace and the first key, splits at each further Attribute key, and
		// sorts so that the store's order does not matter.
		Collections.sort(entries);
		// Six entries for six live definitions: the deleted A7 and D2's OTHER value are absent,
		// and list values carry one Value key per element.
		assertEquals(Arrays.asList("{Name=Amounts, Value=1.5, Value=2.0}", "{Name=Buyer, Value=ACME}",
				"{Name=Dates, Value=" + d1 + ", Value=" + d2 + "}", "{Name=Due, Value=" + d1 + "}",
				"{Name=Lines, Value=first, Value=second}", "{Name=Total, Value=12.5}"), entries);

		// An unknown document ID gives null rather than an exception.
		assertNull(BizDocStore.getDocument("unknown", false));
	}
}
