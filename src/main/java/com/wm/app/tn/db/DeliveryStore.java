/*
 * Keeps the delivery task rows and an in-memory map of this server's active tasks in step. init
 * loads the map, insertJob and updateJob write a row and then call track, and getJob and getAnyJob
 * look in the map before reading the table. All state is static and shared by every caller.
 * serverId stays null until init runs, so until then no task is tracked and getJob returns null.
 * Rows become tasks in select, which decodes TypeData through DeliveryOperations and fills in the
 * rest from the columns.
 */
package com.wm.app.tn.db;

import com.wm.app.tn.delivery.DeliveryService;
import com.wm.app.tn.delivery.GuaranteedJob;
import com.wm.app.tn.delivery.JobMgr;
import com.wm.app.tn.err.SystemLog2;
import com.wm.app.tn.util.IDataCodingUtil;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

/**
 * The store of delivery tasks (DeliveryJob). It keeps this server's active tasks, NEW or
 * PENDING, in memory: while a task is active, getJob returns the very instance the task manager
 * runs. Saves that fail are kept in a table of failed updates, which the task manager's updater
 * thread retries every tn.task.dbUpdateRetrySweepTime milliseconds (default 30000).
 */
public final class DeliveryStore {

	/**
	 * Set only by init; it is the bind of listJobs and the value that getJob and track compare
	 * against.
	 */
	private static String serverId;
	/**
	 * Hashtable locks each call; getActiveJobs hands out this very table, so callers see and
	 * change the live map.
	 */
	private static final Hashtable<String, GuaranteedJob> active = new Hashtable<String, GuaranteedJob>();
	/**
	 * Keyed by task id, so a task has at most one entry, and a later failure replaces the earlier
	 * one.
	 */
	private static final Hashtable<String, IData> dbUpdateFailed = new Hashtable<String, IData>();
	/**
	 * Changed only through setUpdaterThreadStarted; updateJob reads it on whichever thread saves a
	 * task.
	 */
	private static volatile boolean updaterThreadStarted;

	private DeliveryStore() {
	}

	/** Loads the active tasks of server id ("deliver.job.select.active"). */
	public static void init(String id, boolean withContent) throws DatastoreException {
		serverId = id;
		// A second init drops every task tracked before, even those of another server id.
		active.clear();
		for (GuaranteedJob job : select("deliver.job.select.active", id, withContent))
			active.put(job.getJobId(), job);
	}

	public static boolean activeJobs() {
		return !active.isEmpty();
	}

	public static Hashtable getActiveJobs() {
		return active;
	}

	/** The active tasks, oldest first. */
	public static Object[] getOrderedActiveJobs() {
		// The array is a snapshot taken under the table's lock; the sort is stable, but tasks with
		// equal creation times keep the table's unspecified order.
		GuaranteedJob[] jobs = active.values().toArray(new GuaranteedJob[0]);
		Arrays.sort(jobs, new Comparator<GuaranteedJob>() {
			public int compare(GuaranteedJob a, GuaranteedJob b) {
				return Long.compare(a.getTimeCreated(), b.getTimeCreated());
			}
		});
		return jobs;
	}

	public static int numActiveJobs() {
		return active.size();
	}

	/** Task jobId of this server, or null. */
	public static GuaranteedJob getJob(String jobId, boolean withContent) {
		GuaranteedJob job = getAnyJob(jobId, withContent);
		// A task of another server gives null here, even though getAnyJob returns it.
		return job != null && job.getServerId().equals(serverId) ? job : null;
	}

	/** Task jobId of any server ("deliver.job.select.any"), or null. */
	public static GuaranteedJob getAnyJob(String jobId, boolean withContent) {
		// A map hit skips the query entirely; only inactive tasks, or those of other servers, are
		// read from the table.
		GuaranteedJob job = active.get(jobId);
		if (job != null)
			return job;
		try {
			List<GuaranteedJob> jobs = select("deliver.job.select.any", jobId, withContent);
			return jobs.isEmpty() ? null : jobs.get(0);
		} catch (DatastoreException e) {
			// A query failure is logged and reads as null, the same answer as no such task.
			SystemLog2.logError(e);
			return null;
		}
	}

	/** The ids of this server's tasks ("deliver.job.select.id"). */
	public static String[] listJobs() {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "deliver.job.select.id");
			SQLWrappers.setChoppedString(stmt, 1, serverId, "DeliveryJob.ServerID");
			rs = stmt.executeQuery();
			List<String> ids = new ArrayList<String>();
			while (rs.next())
				ids.add(rs.getString(1));
			return ids.toArray(new String[0]);
		} catch (SQLException e) {
			// A failure gives an empty array, the same answer as a server with no tasks.
			conn = Datastore.handleSQLException(conn, e);
			return new String[0];
		} finally {
			SQLWrappers.close(rs);
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}

	/** Writes a new task ("deliver.job.insert"); it joins the active tasks when it is. */
	public static boolean insertJob(GuaranteedJob job) throws DatastoreException {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "deliver.job.insert");
			// Bind positions 1 to 19 must match, in order, the markers of "deliver.job.insert" in
			// the SQL catalog.
			SQLWrappers.setCharString(stmt, 1, job.getJobId());
			SQLWrappers.setChoppedString(stmt, 2, job.getServerId(), "DeliveryJob.ServerID");
			stmt.setTimestamp(3, new Timestamp(job.getTimeCreated()));
			stmt.setTimestamp(4, new Timestamp(job.getTimeUpdated()));
			// A task without an envelope stores a null document id.
			SQLWrappers.setCharString(stmt, 5,
					job.getBizDocEnvelope() == null ? null : job.getBizDocEnvelope().getInternalId());
			SQLWrappers.setString(stmt, 6, job.getStatus());
			stmt.setLong(7, job.getTTW());
			stmt.setInt(8, job.getRetries());
			stmt.setInt(9, job.getRetryLimit());
			stmt.setInt(10, job.getRetryFactor());
			SQLWrappers.setString(stmt, 11, job.getTransportStatus());
			SQLWrappers.setChoppedString(stmt, 12, job.getTransportStatusMessage(), "DeliveryJob.TransportStatusMessage");
			stmt.setLong(13, job.getTransportTime());
			SQLWrappers.setBytes(stmt, 14, job.getOutputData());
			SQLWrappers.setString(stmt, 15, job.getDeliveryService() == null ? null : job.getDeliveryService().getName());
			// The service and data are stored encoded in one column; an encoding IOException
			// becomes a DatastoreException below.
			SQLWrappers.setBytes(stmt, 16, DeliveryOperations.typeToDbData(job));
			SQLWrappers.setString(stmt, 17, "delivery");
			SQLWrappers.setChoppedString(stmt, 18, job.getQueueName(), "DeliveryQueue.QueueName");
			SQLWrappers.setString(stmt, 19, null);
			// Success means exactly one row was written, and only then does the task enter or
			// leave the active map.
			boolean ok = stmt.executeUpdate() == 1;
			if (ok)
				track(job);
			return ok;
		} catch (SQLException e) {
			// The failure is logged before it is wrapped; the statement and connection are still
			// released in finally.
			conn = Datastore.handleSQLException(conn, e);
			throw new DatastoreException(SystemLog2.getMessage(e), e);
		} catch (IOException e) {
			throw new DatastoreException(SystemLog2.getMessage(e), e);
		} finally {
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}

	/**
	 * Writes the task's row ("deliver.job.update") and keeps the active tasks in step. When the
	 * write fails, the task goes into the table of failed updates and the task manager's updater
	 * thread is started; a later write that succeeds takes it out again.
	 */
	public static boolean updateJob(GuaranteedJob job) {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			// The new time is set on the task object before the write, so it stays on the task
			// even when the write fails.
			job.setTimeUpdated(System.currentTimeMillis());
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "deliver.job.update");
			stmt.setTimestamp(1, new Timestamp(job.getTimeUpdated()));
			SQLWrappers.setString(stmt, 2, job.getStatus());
			stmt.setInt(3, job.getRetries());
			SQLWrappers.setString(stmt, 4, job.getTransportStatus());
			SQLWrappers.setChoppedString(stmt, 5, job.getTransportStatusMessage(), "DeliveryJob.TransportStatusMessage");
			stmt.setLong(6, job.getTransportTime());
			SQLWrappers.setBytes(stmt, 7, job.getOutputData());
			SQLWrappers.setChoppedString(stmt, 8, job.getServerId(), "DeliveryJob.ServerID");
			SQLWrappers.setBytes(stmt, 9, DeliveryOperations.typeToDbData(job));
			SQLWrappers.setChoppedString(stmt, 10, job.getQueueName(), "DeliveryQueue.QueueName");
			SQLWrappers.setString(stmt, 11, null);
			SQLWrappers.setCharString(stmt, 12, job.getJobId());
			// An update that matches no row returns false without throwing.
			boolean ok = stmt.executeUpdate() == 1;
			// This runs whenever the statement ran without throwing, so an earlier failure record
			// is dropped even if no row matched.
			dbUpdateFailed.remove(job.getJobId());
			// A write that fails or throws skips track, so the task's place in the active map
			// stays as it was until a later write succeeds.
			if (ok)
				track(job);
			return ok;
		} catch (Exception e) {
			// Catching every Exception covers SQL errors, encoding IOExceptions and runtime errors
			// alike; none reaches the caller, which sees only false.
			if (e instanceof SQLException)
				conn = Datastore.handleSQLException(conn, (SQLException) e);
			// The failure entry wraps the task itself under "job", in the form
			// getDbUpdateFailedJobs returns.
			IData failed = IDataFactory.create();
			ValuesEmulator.put(failed, "job", job);
			dbUpdateFailed.put(job.getJobId(), failed);
			JobMgr mgr = JobMgr.getJobMgr();
			// Without a task manager, the failure is only recorded and no thread is started.
			if (!updaterThreadStarted && mgr != null)
				mgr.startDbUpdaterThread();
			return false;
		} finally {
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}

	/** Removes task jobId ("deliver.job.delete"). */
	public static void deleteJob(String jobId) throws DatastoreException {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "deliver.job.delete");
			SQLWrappers.setCharString(stmt, 1, jobId);
			// The row count is not checked, so deleting an absent id still succeeds and clears
			// both tables.
			stmt.executeUpdate();
			// Memory is cleared only after the statement ran, so a failed delete leaves the task
			// tracked.
			active.remove(jobId);
			dbUpdateFailed.remove(jobId);
		} catch (SQLException e) {
			conn = Datastore.handleSQLException(conn, e);
			throw new DatastoreException(SystemLog2.getMessage(e), e);
		} finally {
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}

	/** The delivery service named name ("deliver.svc.select"), or null. */
	public static DeliveryService getService(String name) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "deliver.svc.select");
			rs = stmt.executeQuery();
			// Every service row is read and compared in Java, and a null name matches none.
			while (rs.next())
				if (rs.getString("ServiceName").equals(name))
					return new DeliveryService(name, rs.getString("B2BInterface"), rs.getString("B2BService"));
			return null;
		} catch (SQLException e) {
			conn = Datastore.handleSQLException(conn, e);
			return null;
		} finally {
			SQLWrappers.close(rs);
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}

	/** The failed updates by task id, each an IData holding the task under "job". */
	public static Hashtable getDbUpdateFailedJobs() {
		return dbUpdateFailed;
	}

	/** Milliseconds between retries of failed updates (tn.task.dbUpdateRetrySweepTime). */
	public static long getDbUpdateRetrySweepTime() {
		// Long.getLong falls back to 30000 when the property is unset or is not a valid long.
		return Long.getLong("tn.task.dbUpdateRetrySweepTime", 30000L);
	}

	public static void setUpdaterThreadStarted(boolean started) {
		updaterThreadStarted = started;
	}

	/** Keeps job among the active tasks while it is NEW or PENDING on this server. */
	private static void track(GuaranteedJob job) {
		// Any other status, or a task that has moved to another server, leaves the active map; ids
		// are the keys, so tracking a task again replaces the stored instance.
		if ((job.isNew() || "PENDING".equals(job.getStatus())) && job.getServerId().equals(serverId))
			active.put(job.getJobId(), job);
		else
			active.remove(job.getJobId());
	}

	/** The tasks that statement key selects with the one bind value. */
	private static List<GuaranteedJob> select(String key, String value, boolean withContent) throws DatastoreException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, key);
			SQLWrappers.setCharString(stmt, 1, value);
			rs = stmt.executeQuery();
			List<GuaranteedJob> jobs = new ArrayList<GuaranteedJob>();
			// For "deliver.job.select.any" the bind is the task id and the server id comes from
			// the row; for the other keys it is the reverse.
			boolean byId = key.equals("deliver.job.select.any");
			while (rs.next()) {
				// TypeData supplies the service and data; every other field is set from the
				// columns below.
				GuaranteedJob job = DeliveryOperations.dbDataToType(rs.getBytes("TypeData"));
				job.setJobId(byId ? value : rs.getString("JobID"));
				job.setServerId(byId ? rs.getString("ServerID") : value);
				// findColumn turns the column name into the index that SQLWrappers.getTimestamp
				// takes.
				job.setTimeCreated(SQLWrappers.getTimestamp(rs, rs.findColumn("TimeCreated")).getTime());
				job.setTimeUpdated(SQLWrappers.getTimestamp(rs, rs.findColumn("TimeUpdated")).getTime());
				// BizDocStore opens its own connection here, once per row, while this one stays
				// open.
				job.setBizDocEnvelope(BizDocStore.getDocument(rs.getString("DocID"), withContent));
				job.setStatus(GuaranteedJob.codeForMsg(rs.getString("JobStatus")));
				job.setTTW(rs.getLong("TimeToWait"));
				job.setRetries(rs.getInt("Retries"));
				job.setRetryLimit(rs.getInt("RetryLimit"));
				job.setRetryFactor(rs.getInt("RetryFactor"));
				job.setTransportStatus(rs.getString("TransportStatus"));
				job.setTransportStatusMessage(rs.getString("TransportStatusMessage"));
				job.setTransportTime(rs.getLong("TransportTime"));
				// A row that fails to decode fails the whole call, so no partial list is returned.
				job.setOutputData(IDataCodingUtil.binDecode(rs.getBytes("OutputData")));
				job.setQueueName(rs.getString("QueueName"));
				jobs.add(job);
			}
			return jobs;
		} catch (SQLException e) {
			conn = Datastore.handleSQLException(conn, e);
			throw new DatastoreException(SystemLog2.getMessage(e), e);
		} catch (IOException e) {
			throw new DatastoreException(SystemLog2.getMessage(e), e);
		} finally {
			SQLWrappers.close(rs);
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}
}
