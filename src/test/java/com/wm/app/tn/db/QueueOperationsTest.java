package com.wm.app.tn.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wm.app.tn.delivery.DeliveryQueue;
import com.wm.app.tn.delivery.DeliverySchedule;
import com.wm.app.tn.delivery.DeliveryService;
import com.wm.app.tn.delivery.GuaranteedJob;
import com.wm.app.tn.delivery.JobMgr;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.TestDb;

/** Delivery queues, the dequeuing of queued tasks and the queue lookups. */
public class QueueOperationsTest {

	private JobMgr mgr;

	@BeforeClass
	public static void settings() {
		System.setProperty("tn.jm.serverId", "me");
		System.setProperty("tn.task.sweepTime", "1");
	}

	@Before
	public void setUp() throws Exception {
		TestDb.reset();
		mgr = JobMgr.init();
	}

	@After
	public void tearDown() throws Exception {
		if (JobMgr.getJobMgr() != null)
			JobMgr.getJobMgr().shutdown(true);
	}

	private static DeliveryQueue queue(String name, String type, String state, String interval) {
		DeliveryQueue q = new DeliveryQueue();
		q.setQueueName(name);
		q.setQueueType(type);
		q.setState(state);
		if (interval != null) {
			DeliverySchedule s = new DeliverySchedule();
			IData d = IDataFactory.create();
			ValuesEmulator.put(d, "interval", interval);
			s.setIData(d);
			q.setSchedule(s);
		}
		return q;
	}

	/** A task started on queue, last updated at the given time; held tasks are started held. */
	private String task(String queue, long updated, boolean hold) throws Exception {
		IData data = IDataFactory.create();
		ValuesEmulator.put(data, "note", "task at " + updated);
		GuaranteedJob job = new GuaranteedJob(null, new DeliveryService("out", "test.delivery", "ok"), data);
		job.setQueueName(queue);
		job.setTimeUpdated(updated);
		mgr.startJob(job, hold);
		return job.getJobId();
	}

	private static String statuses(String... ids) throws Exception {
		StringBuilder sb = new StringBuilder();
		try (Connection c = DriverManager.getConnection(System.getProperty("tn.db.url"));
				PreparedStatement s = c.prepareStatement("SELECT JobStatus, ServerID FROM DeliveryJob WHERE JobID = ?")) {
			for (String id : ids) {
				s.setString(1, id);
				ResultSet rs = s.executeQuery();
				rs.next();
				sb.append(sb.length() == 0 ? "" : " ").append(rs.getString(1)).append('@').append(rs.getString(2));
			}
		}
		return sb.toString();
	}

	private static String[] sorted(String... values) {
		if (values == null)
			return null;
		String[] copy = values.clone();
		Arrays.sort(copy);
		return copy;
	}

	private static String names(DeliveryQueue[] queues) {
		StringBuilder sb = new StringBuilder();
		for (DeliveryQueue q : queues)
			sb.append(sb.length() == 0 ? "" : ",").append(q.getQueueName());
		return sb.toString();
	}

	@Test
	public void queueInsertSelectUpdateQueryAndDelete() throws Exception {
		assertTrue(QueueOperations.insert(queue("orders", "public", "enabled", "5")));
		assertTrue(QueueOperations.insert(queue("returns", "public", "enabled", null)));
		assertTrue(QueueOperations.insert(queue("orders-acme", "private", "enabled", null)));

		assertEquals("orders,orders-acme,returns", names(QueueOperations.select(null)));
		assertEquals("orders-acme", names(QueueOperations.select("private")));
		DeliveryQueue q = QueueOperations.selectByName("orders");
		assertEquals("public", q.getQueueType());
		assertEquals("enabled", q.getState());
		assertEquals("5", ValuesEmulator.getString(q.getSchedule().getIData(), "interval"));
		assertNull(QueueOperations.selectByName("none"));

		q.setState("draining");
		q.setSchedule(null);
		assertTrue(QueueOperations.update(q));
		q = QueueOperations.selectByName("orders");
		assertEquals("draining", q.getState());
		assertNull(q.getSchedule());
		assertFalse(QueueOperations.update(queue("none", "public", "enabled", null)));

		// public queues only, * as the wildcard, a quote and _ kept as text
		assertTrue(QueueOperations.insert(queue("inv_2", "public", "enabled", null)));
		assertTrue(QueueOperations.insert(queue("invX2", "public", "enabled", null)));
		assertEquals("orders", names(QueueOperations.queryByName("ord*")));
		assertEquals("inv_2", names(QueueOperations.queryByName("inv_2")));
		assertEquals("orders,returns", names(QueueOperations.queryByName("*r*s")));
		assertNull(QueueOperations.queryByName("o'*"));

		assertTrue(QueueOperations.delete("orders"));
		assertFalse(QueueOperations.delete("orders"));
		assertNull(QueueOperations.selectByName("orders"));
	}

	@Test
	public void dequeueOldestAndByTaskIdThenResetDelivering() throws Exception {
		String b = task("orders", 2000, false), a = task("orders", 1000, false), c = task("orders", 3000, false);
		String other = task("returns", 500, false);
		assertEquals("QUEUED@me QUEUED@me QUEUED@me", statuses(a, b, c));

		GuaranteedJob oldest = QueueOperations.dequeueOldestJob("orders");
		assertEquals(a, oldest.getJobId());
		assertEquals("DELIVERING", oldest.getStatus());
		assertEquals("test.delivery:ok", oldest.getDeliveryService().getSvc());
		assertEquals("task at 1000", ValuesEmulator.getString(oldest.getData(), "note"));
		assertEquals("orders", oldest.getQueueName());

		assertEquals(c, QueueOperations.dequeueJobWithTaskId("orders", c).getJobId());
		assertNull(QueueOperations.dequeueJobWithTaskId("orders", c));
		assertNull(QueueOperations.dequeueJobWithTaskId("orders", other));
		assertEquals("DELIVERING@me QUEUED@me DELIVERING@me", statuses(a, b, c));

		assertEquals(other, QueueOperations.dequeueOldestJob("returns").getJobId());
		TestDb.exec("UPDATE DeliveryJob SET ServerID = 'srvB' WHERE JobID = ?", other);
		QueueOperations.resetDeliveringStatus();
		assertEquals("QUEUED@me QUEUED@me QUEUED@me DELIVERING@srvB", statuses(a, b, c, other));
		assertNull(QueueOperations.dequeueOldestJob("empty"));
	}

	@Test
	public void dequeueOldestJobsAtOnce() throws Exception {
		String[] ids = new String[5];
		for (int i = 0; i < ids.length; i++)
			ids[i] = task("orders", 5000 - i * 1000, false);
		task("returns", 100, false);

		Vector jobs = QueueOperations.dequeueOldestJobs("orders", 3);
		assertEquals(3, jobs.size());
		String[] got = new String[3];
		for (int i = 0; i < 3; i++) {
			GuaranteedJob job = (GuaranteedJob) jobs.get(i);
			assertEquals("DELIVERING", job.getStatus());
			got[i] = job.getJobId();
		}
		assertArrayEquals(sorted(ids[2], ids[3], ids[4]), sorted(got));
		assertEquals("QUEUED@me QUEUED@me DELIVERING@me DELIVERING@me DELIVERING@me", statuses(ids));

		assertEquals(2, QueueOperations.dequeueOldestJobs("orders", 3).size());
		assertNull(QueueOperations.dequeueOldestJobs("orders", 3));
		assertNull(QueueOperations.dequeueOldestJobs("empty", 2));

		// a task that cannot be read gives the whole batch back to the queue
		String good = task("orders", 7000, false), bad = task("orders", 6000, false);
		TestDb.exec("UPDATE DeliveryJob SET TypeData = NULL WHERE JobID = ?", bad);
		try {
			QueueOperations.dequeueOldestJobs("orders", 2);
			fail("an unreadable task was dequeued");
		} catch (DatastoreException expected) {
		}
		assertEquals("QUEUED@me QUEUED@me", statuses(good, bad));
	}

	@Test
	public void dependentTasksProfilesPartnerQueueAndQueuedTasks() throws Exception {
		String a = task("orders", 1000, false), b = task("orders", 2000, false);
		task("orders", 3000, true);
		task("returns", 500, false);
		QueueOperations.dequeueOldestJob("orders");

		assertArrayEquals(sorted(a, b), sorted(QueueOperations.getDependentJobs("orders")));
		assertArrayEquals(sorted(a, b), sorted(QueueOperations.getQueuedJobs("orders")));
		assertNull(QueueOperations.getDependentJobs("empty"));
		assertNull(QueueOperations.getQueuedJobs("empty"));

		TestDb.exec("INSERT INTO Partner (PartnerID, CorporationName, Deleted) VALUES ('acme', 'Acme', 0)");
		TestDb.exec("INSERT INTO Partner (PartnerID, CorporationName, Deleted) VALUES ('gone', 'Gone', 1)");
		TestDb.exec("INSERT INTO Partner (PartnerID, CorporationName, Deleted) VALUES ('globex', 'Globex', 0)");
		TestDb.exec("INSERT INTO Remote (PartnerID, DeliveryQueue) VALUES ('acme', 'orders')");
		TestDb.exec("INSERT INTO Remote (PartnerID, DeliveryQueue) VALUES ('gone', 'orders')");
		TestDb.exec("INSERT INTO Remote (PartnerID, DeliveryQueue) VALUES ('globex', 'returns')");
		assertArrayEquals(new String[] {"acme"}, QueueOperations.getDependentProfiles("orders"));
		assertNull(QueueOperations.getDependentProfiles("empty"));
		assertEquals("returns", QueueOperations.getPartnerQueue("globex"));
		assertNull(QueueOperations.getPartnerQueue("nobody"));
	}
}
