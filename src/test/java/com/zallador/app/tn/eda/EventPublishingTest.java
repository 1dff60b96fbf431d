/*
 * Captures what ISEventPublisher and EDAClientInterface send to the service named SINK by
 * registering a lambda that stores each input in received, then checks each event type's record
 * through publish, lastRecord and fields. lastRecord checks the header and the single body root of
 * the newest input, and fields drops the leading Timestamp after checking that it is current.
 * Other tests cover logging when the host service is missing or throws, and the two
 * system-property switches in EdaUtils. unregisterSink undoes the registration and both properties
 * after each test.
 */
package com.zallador.app.tn.eda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.wm.app.b2b.server.Service;
import com.wm.app.tn.delivery.DeliveryService;
import com.wm.app.tn.delivery.GuaranteedJob;
import com.wm.app.tn.doc.BizDocEnvelope;
import com.wm.app.tn.doc.BizDocType;
import com.wm.app.tn.route.RoutingRule;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The event documents that reach "pub.event.nerv:send", and the event switches. */
public class EventPublishingTest {

	/**
	 * Shared with DocumentProcessingCompleteTest, which registers its own sink under this name.
	 */
	static final String SINK = "pub.event.nerv:send";

	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty list.
	 */
	private final List<IData> received = new ArrayList<IData>();

	@Before
	public void registerSink() {
		// The sink returns an empty output for each call.
		Service.register(SINK, in -> {
			received.add(in);
			return IDataFactory.create();
		});
	}

	@After
	public void unregisterSink() {
		// Null unregisters the sink; clearing both switches keeps a property set in one test from
		// reaching the next.
		Service.register(SINK, null);
		System.clearProperty(EdaConstants.PROP_EVENTS_USER_INITIATED);
		System.clearProperty(EdaConstants.PROP_EVENTS_DELIVERY_TASKS);
	}

	@Test
	public void everyTypeHasAFactoryReportingItsOwnType() {
		// For each event type, a factory exists and reports the same type, and the type is the
		// namespace in braces followed by the name less "EventType".
		for (EventTypes t : EventTypes.values()) {
			AbstractEventFactory f = AbstractEventFactory.createFactory(t);
			assertNotNull(t.name(), f);
			assertEquals(t.name(), t.getEventType(), f.getEventType());
			assertEquals("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}" + t.name().replace("EventType", ""),
					t.getEventType());
		}
	}

	@Test
	public void plainEventsCarryTheirArgumentsInOrder() throws Exception {
		BizDocEnvelope env = envelope("D1");
		// Each case holds the type, the arguments in publish order, and the record expected once
		// the Timestamp is stripped.
		Object[][] cases = {
				{EventTypes.QueueForPollingEventType, new Object[] {"D1"}, "{InternalDocumentID=D1}"},
				{EventTypes.BatchDeliveryCompleteEventType, new Object[] {"D1"}, "{InternalDocumentID=D1}"},
				{EventTypes.ReprocessDocumentEventType, new Object[] {"D1"}, "{InternalDocumentID=D1}"},
				{EventTypes.ResubmitDocumentEventType, new Object[] {"D1"}, "{InternalDocumentID=D1}"},
				{EventTypes.AlertEmailEventType, new Object[] {"D1", "ops@x"}, "{InternalDocumentID=D1, EmailTo=ops@x}"},
				{EventTypes.SystemStatusChangedEventType, new Object[] {"D1", "DONE"},
						"{InternalDocumentID=D1, ChangedSystemStatus=DONE}"},
				{EventTypes.UserStatusChangedEventType, new Object[] {"D1", "Seen"},
						"{InternalDocumentID=D1, ChangedUserStatus=Seen}"},
				{EventTypes.SendDocumentEventType, new Object[] {"D1", "http"}, "{InternalDocumentID=D1, Protocol=http}"},
				{EventTypes.ServiceInvokeEventType, new Object[] {"D1", "a:b", "sync"},
						"{InternalDocumentID=D1, ServiceName=a:b, InvokeType=sync}"},
				{EventTypes.RelatedDocumentsEventType, new Object[] {"D1", "D2", "reply"},
						"{fromDoc=D1, toDoc=D2, Relationship=reply}"},
				{EventTypes.DocumentPersistedEventType, new Object[] {env}, "{InternalDocumentID=D1, Persisted=true}"}};
		for (Object[] c : cases)
			assertEquals(c[0].toString(), c[2], fields(publish((EventTypes) c[0], (Object[]) c[1])));
		// The sink input wraps the event between documentTypeName and endpointUris, both null
		// here.
		assertTrue(received.get(0).toString().startsWith("{documentTypeName=null, event={header="));
		assertTrue(received.get(0).toString().endsWith(", endpointUris=null}"));
	}

	@Test
	public void routingRuleSelectedListsItsActionsOrLeavesThemOut() throws Exception {
		RoutingRule all = new RoutingRule("R1", "a:run", "http", "Seen", "P1", new String[] {"a:reply", "text"});
		// One action entry for each of the five parts this rule sets, in a fixed order.
		assertEquals("{InternalDocumentID=D1, RuleName=R1, RoutingActions={action=execute.a.service, "
				+ "action=deliver.document.by, action=change.user.status, action=alert.email, action=respond.with}}",
				fields(publish(EventTypes.RoutingRuleSelectedEventType, "D1", all)));
		// With these nulls RoutingActions is left out entirely, even though the last array has a
		// first element.
		RoutingRule none = new RoutingRule("R2", null, null, null, null, new String[] {"a:reply", null});
		assertEquals("{InternalDocumentID=D1, RuleName=R2}",
				fields(publish(EventTypes.RoutingRuleSelectedEventType, "D1", none)));
	}

	@Test
	public void validationAndVerificationReportSuccessAndErrors() throws Exception {
		// Success reflects whether the list is empty, and Errors keeps the list as given.
		assertEquals("{InternalDocumentID=D1, Success=false, Errors=[bad a, bad b]}",
				fields(publish(EventTypes.ValidationEventType, "D1", Arrays.asList("bad a", "bad b"))));
		assertEquals("{InternalDocumentID=D1, Success=true, Errors=[]}",
				fields(publish(EventTypes.ValidationEventType, "D1", Collections.emptyList())));
		assertEquals("{InternalDocumentID=D1, Success=false, Errors=[bad]}",
				fields(publish(EventTypes.VerificationEventType, "D1", Arrays.asList("bad"))));
	}

	@Test
	public void taskActionThroughTheClientEntryNamesTheTargetOnlyOnReassign() throws Exception {
		AbstractEventFactory f = AbstractEventFactory.createFactory(EventTypes.TaskActionEventType);
		// Goes through the client entry point instead of ISEventPublisher; lastRecord still reads
		// the newest input the sink got.
		EDAClientInterface.publish(f, "J1", "Reassign", "srv2");
		assertEquals("{JobId=J1, TaskActionStatus=Reassign, ReassignTarget=srv2}",
				fields(lastRecord(EventTypes.TaskActionEventType)));
		// Without the third argument, ReassignTarget is left out.
		EDAClientInterface.publish(f, "J1", "Stop");
		assertEquals("{JobId=J1, TaskActionStatus=Stop}", fields(lastRecord(EventTypes.TaskActionEventType)));
	}

	@Test
	public void deliveryEventsDescribeTheTask() throws Exception {
		GuaranteedJob job = new GuaranteedJob(envelope("D1"), new DeliveryService("http", "tr", "send"),
				IDataFactory.create());
		// hold makes Held true in the records below.
		job.hold();
		String id = job.getJobId();
		// The queue name comes from the second argument when one is given.
		assertEquals("{InternalDocumentID=D1, JobID=" + id + ", Held=true, QueueName=Q1}",
				fields(publish(EventTypes.StartDeliveryEventType, job, "Q1")));
		assertEquals("{InternalDocumentID=D1, JobID=" + id + ", Held=true}",
				fields(publish(EventTypes.StartDeliveryEventType, job)));
		// A null job leaves out the document, job and held fields; with no queue either, the
		// record holds only the Timestamp, which fields turns into {}.
		assertEquals("{QueueName=Q1}", fields(publish(EventTypes.StartDeliveryEventType, null, "Q1")));
		assertEquals("{}", fields(publish(EventTypes.StartDeliveryEventType, (Object) null)));

		job.setQueueName("Q1");
		// The enqueued event reads the queue name set on the job.
		assertEquals("{InternalDocumentID=D1, QueueName=Q1}", fields(publish(EventTypes.EnqueuedDocumentEventType, job)));

		job.setServerId("srvA");
		job.setTTW(60000);
		job.setRetries(1);
		job.setRetryLimit(3);
		job.setStatus(GuaranteedJob.codeForMsg("DONE"));
		job.setTimeCreated(1000);
		job.setTimeUpdated(2000);
		job.setTransportTime(150);
		job.setTransportStatus("success");
		job.setTransportStatusMessage("sent");
		IData r = publish(EventTypes.ImmediateDeliveryCompleteEventType, job);
		// Status appears as its message, DONE, and ServiceName joins the DeliveryService's last
		// two arguments with a colon.
		assertEquals("{InternalDocumentID=D1, TaskID=" + id + ", ServerID=srvA, Ttw=60000, Retries=1, RetryLimit=3, "
				+ "Status=DONE, TimeCreated=" + new Timestamp(1000) + ", TimeUpdated=" + new Timestamp(2000)
				+ ", TransportTime=150, TransportStatus=success, TransportStatusMsg=sent, ServiceName=tr:send}",
				fields(r));
		// TimeUpdated is a Timestamp object in the record, not just a string.
		assertEquals(new Timestamp(2000), ValuesEmulator.get(r, "TimeUpdated"));
	}

	@Test
	public void aFailingHostServiceIsLoggedNotThrown() throws Exception {
		AbstractEventFactory f = AbstractEventFactory.createFactory(EventTypes.QueueForPollingEventType);
		// With no sink registered, the publish must log a line with [2.2020] and the service name
		// instead of throwing; stderrOf would pass on any exception and fail the test.
		Service.register(SINK, null);
		String log = stderrOf(() -> new ISEventPublisher().publish(f, "D1"));
		assertTrue(log, log.contains("[2.2020]") && log.contains(SINK));

		// A sink that throws is handled the same way, and its message reaches the log.
		Service.register(SINK, in -> {
			throw new IllegalStateException("sink down");
		});
		log = stderrOf(() -> EDAClientInterface.publish(f, "D1"));
		assertTrue(log, log.contains("[2.2020]") && log.contains("sink down"));
	}

	@Test
	public void switchesAreOffByDefaultAndOnWithTrue() {
		// Both switches are false while their properties are unset.
		assertFalse(EdaUtils.isUserInitiatedEventsPublishable());
		assertFalse(EdaUtils.isDeliveryTasksEventsPublishable());
		System.setProperty(EdaConstants.PROP_EVENTS_USER_INITIATED, "true");
		assertTrue(EdaUtils.isUserInitiatedEventsPublishable());
		assertFalse(EdaUtils.isDeliveryTasksEventsPublishable());
		// Setting "false" turns the first switch off again; each switch reads only its own
		// property.
		System.setProperty(EdaConstants.PROP_EVENTS_USER_INITIATED, "false");
		System.setProperty(EdaConstants.PROP_EVENTS_DELIVERY_TASKS, "true");
		assertFalse(EdaUtils.isUserInitiatedEventsPublishable());
		assertTrue(EdaUtils.isDeliveryTasksEventsPublishable());
	}

	/** Publishes through ISEventPublisher; the record under the body root, header checked. */
	IData publish(EventTypes type, Object... args) throws Exception {
		// Publishes with a fresh ISEventPublisher and the type's factory, then returns the record
		// that reached the sink.
		new ISEventPublisher().publish(AbstractEventFactory.createFactory(type), args);
		return lastRecord(type);
	}

	/** The record that the last event received holds, after checking its header and body root. */
	IData lastRecord(EventTypes type) {
		IData event = (IData) ValuesEmulator.get(received.get(received.size() - 1), "event");
		IData header = (IData) ValuesEmulator.get(event, "header");
		assertEquals("{Kind=Event, Type=" + type.getEventType() + "}", header.toString());
		IData body = (IData) ValuesEmulator.get(event, "body");
		// The body's root key is the event type after its closing brace, e.g. QueueForPolling for
		// QueueForPollingEventType.
		String root = type.getEventType().substring(type.getEventType().indexOf('}') + 1);
		IData record = (IData) ValuesEmulator.get(body, root);
		assertNotNull(type + " body " + body, record);
		// The body must hold that one root and nothing else.
		assertEquals("{" + root + "=" + record + "}", body.toString());
		return record;
	}

	/** The record's fields after its leading Timestamp, which must be a current one. */
	static String fields(IData record) {
		Timestamp ts = (Timestamp) ValuesEmulator.get(record, "Timestamp");
		// The Timestamp must be set and less than a minute old.
		assertTrue(record.toString(), ts != null && System.currentTimeMillis() - ts.getTime() < 60000);
		// Removes the Timestamp entry and the comma after it, if any, so a record holding only a
		// Timestamp becomes {}.
		return record.toString().replaceFirst("^\\{Timestamp=[^,}]*(, )?", "{");
	}

	static BizDocEnvelope envelope(String id) {
		// A minimal envelope with the given ID, type T1 named Invoice, and an empty attribute map.
		return new BizDocEnvelope(id, new BizDocType("T1", "Invoice"), "N1", "S1", "R1", "G1", "C1", "DONE", "New",
				"S1", "R1", new Timestamp(0), 0, new HashMap<String, Object>());
	}

	/**
	 * Lets stderrOf take a lambda that throws a checked exception.
	 */
	interface Call {
		void run() throws Exception;
	}

	/** What the call writes to standard error, where the server log goes; it must not throw. */
	static String stderrOf(Call call) throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, and the original stream is put back in finally even when the call
		// throws.
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try {
			call.run();
		} finally {
			System.setErr(err);
		}
		// Decoded with the same UTF-8 charset used to write it.
		return out.toString("UTF-8");
	}
}
