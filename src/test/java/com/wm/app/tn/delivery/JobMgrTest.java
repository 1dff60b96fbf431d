package com.wm.app.tn.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wm.app.b2b.server.Service;
import com.wm.app.tn.db.BizDocStore;
import com.wm.app.tn.db.DeliveryStore;
import com.wm.app.tn.doc.BizDocEnvelope;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.TestDb;

/** The task manager: life, delivery, task actions and the retry of failed saves. */
public class JobMgrTest {

	private static final List<IData> events = new CopyOnWriteArrayList<IData>();
	private static final AtomicInteger calls = new AtomicInteger();
	private static final List<Long> failedAt = new CopyOnWriteArrayList<Long>();
	private JobMgr mgr;

	@BeforeClass
	public static void settings() {
		System.setProperty("tn.jm.serverId", "me");
		System.setProperty("tn.task.sweepTime", "1");
		System.setProperty("tn.task.dbUpdateRetrySweepTime", "100");
	}

	@Before
	public void setUp() throws Exception {
		TestDb.reset();
		TestDb.exec("INSERT INTO BizDoc (DocID, SenderID, ReceiverID) VALUES ('doc1', 'acme', 'globex')");
		for (String p : new String[] {"tn.eda.events.userInitiatedTasks", "tn.eda.events.deliveryTasks",
				"stub.host.clusterAware", "stub.host.clusterHosts", "stub.host.reachable", "tn.task.debug"})
			System.clearProperty(p);
		events.clear();
		calls.set(0);
		failedAt.clear();
		Service.register("pub.event.nerv:send", in -> {
			events.add(in);
			return null;
		});
		Service.register("test.delivery:ok", in -> {
			calls.incrementAndGet();
			IData out = IDataFactory.create();
			ValuesEmulator.put(out, "receipt", ((BizDocEnvelope) ValuesEmulator.get(in, "bizdoc"))
					.getInternalId() + ":" + ValuesEmulator.getString((IData) ValuesEmulator.get(in, "data"), "note"));
			return out;
		});
		Service.register("test.delivery:fail", in -> {
			calls.incrementAndGet();
			failedAt.add(System.currentTimeMillis());
			throw new Exception("refused by partner");
		});
		mgr = JobMgr.init();
	}

	@After
	public void tearDown() throws Exception {
		if (JobMgr.getJobMgr() != null)
			JobMgr.getJobMgr().shutdown(true);
		waitFor(() -> runners() == 0);
	}

	/** The live runner threads of task managers. */
	private static int runners() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().equals(JobMgr.class.getName()) && e.getMethodName().equals("run"))
					n++;
		return n;
	}

	private static GuaranteedJob job(String svc) throws Exception {
		IData data = IDataFactory.create();
		ValuesEmulator.put(data, "note", "order 7");
		return new GuaranteedJob(BizDocStore.getDocument("doc1", true), new DeliveryService("out", "test.delivery", svc),
				data);
	}

	private static String row(String column, String jobId) throws Exception {
		try (Connection c = DriverManager.getConnection(System.getProperty("tn.db.url"));
				PreparedStatement s = c.prepareStatement("SELECT " + column + " FROM DeliveryJob WHERE JobID = ?")) {
			s.setString(1, jobId);
			ResultSet rs = s.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static void waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 3000;
		while (!cond.call()) {
			if (System.currentTimeMillis() > end)
				fail("condition not met in time");
			Thread.sleep(20);
		}
	}

	/** The body record of each event sent, under its root name. */
	private static IData body(int i, String root) {
		IData event = (IData) ValuesEmulator.get(events.get(i), "event");
		return (IData) ValuesEmulator.get((IData) ValuesEmulator.get(event, "body"), root);
	}

	private static List<String> taskActions() {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < events.size(); i++) {
			IData a = body(i, "TaskAction");
			Object target = ValuesEmulator.get(a, "ReassignTarget");
			out.add(ValuesEmulator.getString(a, "TaskActionStatus") + (target == null ? "" : " " + target));
		}
		return out;
	}

	private static void refused(Callable<?> action, String message) throws Exception {
		try {
			action.call();
			fail("expected refusal " + message);
		} catch (DeliveryException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void lifeInitAgainResetSweepTimeThreadPoolShareAndDebug() throws Exception {
		assertSame(mgr, JobMgr.init());
		assertEquals(1000, mgr.getSweepTime());
		mgr.changeSweepTime(5);
		assertEquals(5000, mgr.getSweepTime());
		System.setProperty("tn.task.sweepTime", "soon");
		mgr.changeSweepTime(0);
		assertEquals(300000, mgr.getSweepTime());
		System.setProperty("tn.task.sweepTime", "1");

		mgr.setMaxThreadPoolPct(0.4);
		assertEquals(30, mgr.getMaxJobs());
		mgr.setMaxThreadPoolPct(0.9);
		assertEquals(60, mgr.getMaxJobs());
		mgr.setMaxThreadPoolPct(0.01);
		assertEquals(15, mgr.getMaxJobs());
		System.setProperty("tn.task.threadpool.pct", "0.95");
		assertEquals(0.8, mgr.getMaxThreadPoolPct(), 1e-9);
		System.clearProperty("tn.task.threadpool.pct");

		assertFalse(JobMgr.getDebug());
		System.setProperty(JobMgr.PROP_DEBUG, "true");
		mgr.reset();
		JobMgr again = JobMgr.getJobMgr();
		assertNotSame(mgr, again);
		assertTrue(again.enabled());
		// the runner of the manager that was reset has left
		waitFor(() -> runners() == 1);
		assertTrue(JobMgr.getDebug());
		assertEquals(1000, again.getSweepTime());
		assertEquals(37, again.getMaxJobs());
	}

	@Test
	public void initRunsTheStoredTasksOfThisServer() throws Exception {
		mgr.shutdown(false);
		GuaranteedJob stored = job("ok");
		stored.setService(new DeliveryService(null, "test.delivery", "ok"));
		DeliveryStore.insertJob(stored);
		GuaranteedJob other = job("ok");
		other.setServerId("srvB");
		DeliveryStore.insertJob(other);

		mgr = JobMgr.init();
		assertEquals("doc1:order 7", ValuesEmulator.getString(mgr.getJobOutput(stored.getJobId(), 5000), "receipt"));
		assertEquals("DONE", row("JobStatus", stored.getJobId()));
		assertEquals("NEW", row("JobStatus", other.getJobId()));
		assertEquals(1, calls.get());
	}

	@Test
	public void shutdownRefusedWhileTasksAreActiveUnlessForced() throws Exception {
		GuaranteedJob waiting = job("ok");
		waiting.setRetries(1);
		waiting.setTTW(3600000);
		mgr.startJob(waiting, false);
		assertEquals(1, mgr.size());

		refused(() -> mgr.shutdown(false), "cannot shut down");
		assertSame(mgr, JobMgr.getJobMgr());
		assertTrue(mgr.shutdown(true));
		assertNull(JobMgr.getJobMgr());
		assertFalse(mgr.enabled());
		assertEquals(0, calls.get());
		refused(() -> mgr.shutdown(false), "not enabled");
	}

	@Test
	public void startedTaskIsDeliveredAndItsOutputReturned() throws Exception {
		System.setProperty("tn.eda.events.deliveryTasks", "true");
		GuaranteedJob job = job("ok");
		String id = job.getJobId();
		mgr.startJob(job, false);

		assertEquals("doc1:order 7", ValuesEmulator.getString(mgr.getJobOutput(id, 5000), "receipt"));
		assertEquals("DONE", mgr.getJobStatus(id));
		assertEquals("DONE", row("JobStatus", id));
		assertEquals("doc1:order 7", ValuesEmulator.getString(mgr.getJobOutput(id, 0), "receipt"));
		assertTrue(mgr.jobExists(id));
		assertEquals(Arrays.asList(id), Arrays.asList(mgr.getJobIds()));
		assertEquals(0, mgr.size());
		assertEquals(1, calls.get());
		refused(() -> {
			mgr.startJob(job, false);
			return null;
		}, "not new");

		IData started = body(0, "StartDelivery");
		assertEquals(id, ValuesEmulator.get(started, "JobID"));
		assertEquals("doc1", ValuesEmulator.get(started, "InternalDocumentID"));
		assertEquals(Boolean.FALSE, ValuesEmulator.get(started, "Held"));
	}

	@Test
	public void failingTaskRetriesThenFails() throws Exception {
		GuaranteedJob job = job("fail");
		job.setRetryLimit(3);
		job.setTTW(100);
		job.setRetryFactor(2);
		String id = job.getJobId();
		mgr.startJob(job, false);

		assertNull(mgr.getJobOutput(id, 5000));
		assertEquals("FAILED", mgr.getJobStatus(id));
		assertEquals(3, calls.get());
		// it waits TimeToWait, then twice that
		assertTrue(failedAt.get(1) - failedAt.get(0) >= 100);
		assertTrue(failedAt.get(2) - failedAt.get(1) >= 200);
		assertEquals("3", row("Retries", id));
		assertTrue(row("TransportStatusMessage", id).contains("refused by partner"));
		try (Connection c = DriverManager.getConnection(System.getProperty("tn.db.url"));
				PreparedStatement s = c.prepareStatement("SELECT COUNT(*) FROM ActivityLog WHERE EntryType = ? AND RelatedDocID = ?")) {
			s.setInt(1, 1);
			s.setString(2, "doc1");
			ResultSet rs = s.executeQuery();
			rs.next();
			assertEquals(3, rs.getInt(1));
		}
	}

	@Test
	public void taskStoppedWhileItsFailingAttemptIsInTheServiceStaysStopped() throws Exception {
		CountDownLatch inService = new CountDownLatch(1), release = new CountDownLatch(1);
		Service.register("test.delivery:gate", in -> {
			calls.incrementAndGet();
			inService.countDown();
			release.await();
			throw new Exception("refused by partner");
		});
		GuaranteedJob job = job("gate");
		job.setRetryLimit(3);
		mgr.startJob(job, false);
		assertTrue(inService.await(5, TimeUnit.SECONDS));
		mgr.stopJob(job.getJobId());
		release.countDown();

		waitFor(() -> mgr.getActiveJobCount() == 0 && mgr.size() == 0);
		assertEquals("STOPPED", row("JobStatus", job.getJobId()));
		assertEquals(1, calls.get());
	}

	@Test
	public void heldTaskIsStoredAndNotRun() throws Exception {
		GuaranteedJob held = job("ok");
		mgr.startJob(held, true);
		GuaranteedJob next = job("ok");
		mgr.startJob(next, false);
		mgr.getJobOutput(next.getJobId(), 5000);

		assertEquals(1, calls.get());
		assertEquals("HELD", mgr.getJobStatus(held.getJobId()));
		assertEquals("HELD", row("JobStatus", held.getJobId()));
		refused(() -> mgr.getJobOutput(held.getJobId(), 0), "did not finish");
		assertTrue(events.isEmpty());
	}

	@Test
	public void stopRestartRemoveWithTaskActionEvents() throws Exception {
		System.setProperty("tn.eda.events.userInitiatedTasks", "true");
		GuaranteedJob job = job("ok");
		String id = job.getJobId();
		mgr.startJob(job, true);

		refused(() -> {
			mgr.restartJob(id);
			return null;
		}, "cannot be restarted");
		mgr.stopJob(id);
		assertEquals("STOPPED", row("JobStatus", id));
		mgr.restartJob(id);
		assertEquals("doc1:order 7", ValuesEmulator.getString(mgr.getJobOutput(id, 5000), "receipt"));
		refused(() -> {
			mgr.stopJob(id);
			return null;
		}, "complete");
		mgr.removeJob(id);
		assertFalse(mgr.jobExists(id));
		assertNull(row("JobID", id));
		refused(() -> {
			mgr.removeJob(id);
			return null;
		}, "does not exist");
		assertEquals(Arrays.asList("Stop", "Restart", "Remove"), taskActions());

		// a task whose queue is gone is not restarted
		GuaranteedJob queued = job("ok");
		queued.setQueueName("gone");
		mgr.startJob(queued, true);
		mgr.stopJob(queued.getJobId());
		refused(() -> {
			mgr.restartJob(queued.getJobId());
			return null;
		}, "queue does not exist");
	}

	@Test
	public void moveOutsideACluster() throws Exception {
		System.setProperty("tn.eda.events.userInitiatedTasks", "true");
		GuaranteedJob job = job("ok");
		String id = job.getJobId();
		mgr.startJob(job, true);
		mgr.changeServerForJob(id, "srvB");
		assertEquals("srvB", row("ServerID", id));
		assertNull(mgr.getJob(id, false));
		assertEquals(Arrays.asList("Reassign srvB"), taskActions());

		GuaranteedJob done = job("ok");
		mgr.startJob(done, false);
		mgr.getJobOutput(done.getJobId(), 5000);
		refused(() -> {
			mgr.changeServerForJob(done.getJobId(), "srvB");
			return null;
		}, "is done");
		refused(() -> {
			mgr.changeServerForJob("nosuchtask", "srvB");
			return null;
		}, "does not exist");
	}

	@Test
	public void moveInsideAClusterWithItsServerUpAndDown() throws Exception {
		System.setProperty("stub.host.clusterAware", "true");
		System.setProperty("stub.host.clusterHosts", "me,srvB,srvC");
		System.setProperty("stub.host.reachable", "me,srvC");
		GuaranteedJob job = job("ok");
		String id = job.getJobId();
		mgr.startJob(job, true);

		// its server is up: only a stopped or failed task moves
		refused(() -> {
			mgr.changeServerForJob(id, "srvC");
			return null;
		}, "is up");
		mgr.stopJob(id);
		mgr.changeServerForJob(id, "srvC");
		assertEquals("srvC", row("ServerID", id));

		// its server is down: a held task moves too, but only to a server that can be reached
		GuaranteedJob onB = job("ok");
		onB.setServerId("srvB");
		mgr.startJob(onB, true);
		refused(() -> {
			mgr.changeServerForJob(onB.getJobId(), "srvD");
			return null;
		}, "cannot be reached");
		mgr.changeServerForJob(onB.getJobId(), "srvC");
		assertEquals("srvC", row("ServerID", onB.getJobId()));
		assertEquals("HELD", row("JobStatus", onB.getJobId()));
	}

	@Test
	public void updaterSavesATaskWhoseFirstSaveFailed() throws Exception {
		Service.register("test.delivery:cut", in -> {
			TestDb.exec("ALTER TABLE DeliveryJob RENAME TO DeliveryJobAway");
			return IDataFactory.create();
		});
		GuaranteedJob job = job("cut");
		String id = job.getJobId();
		mgr.startJob(job, false);
		mgr.getJobOutput(id, 5000);
		assertEquals(1, DeliveryStore.getDbUpdateFailedJobs().size());

		TestDb.exec("ALTER TABLE DeliveryJobAway RENAME TO DeliveryJob");
		waitFor(() -> "DONE".equals(row("JobStatus", id)));
		waitFor(() -> DeliveryStore.getDbUpdateFailedJobs().isEmpty() && mgr.size() == 0);
		waitFor(() -> {
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getName().equals("TN_Tasks_DbUpdateRetryThread"))
					return false;
			return true;
		});
	}
}
