package com.wm.app.tn.delivery;

import com.zallador.app.tn.eda.AbstractEventFactory;
import com.zallador.app.tn.eda.EDAClientInterface;
import com.zallador.app.tn.eda.EdaUtils;
import com.zallador.app.tn.eda.EventTypes;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.app.b2b.server.Server;
import com.wm.app.b2b.server.ServerAPI;
import com.wm.app.b2b.server.ServerThread;
import com.wm.app.b2b.server.Service;
import com.wm.app.b2b.server.ThreadManager;
import com.wm.app.b2b.server.cluster.ClusterManager;
import com.wm.app.tn.db.DatastoreException;
import com.wm.app.tn.db.DeliveryStore;
import com.wm.app.tn.db.QueueOperations;
import com.wm.app.tn.err.SystemLog2;
import com.wm.app.tn.manage.OmiNotifTask;
import com.wm.app.tn.manage.OmiTimer;
import com.wm.app.tn.manage.OmiUtils;
import com.wm.app.tn.util.I18NUtil;
import com.wm.app.tn.util.StringUtil;
import com.wm.data.IData;
import com.wm.data.ValuesEmulator;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
  * The JobMgr class manages guaranteed Jobs.  It runs a worker thread
  * that picks up the active jobs kept in the DeliveryStore and hands
  * them to the server thread pool for execution.
*/
public class JobMgr implements Runnable {
	// properties
	private Thread runner;		// Job Manager worker thread
	private long timeout;		// How long thread sleeps when idle
	private long minTtw;         // Minimum time-to-wait for jobs in this job manager
	private Thread jobUpdater;	//Thread to handle the db updates when they fail in first attempt

	private int mgrRefs;		// number of objects currently using Mgr
	private boolean jobsToRun;  // at least one job needs to run
	private final AtomicInteger waiters = new AtomicInteger();	// threads waiting for a Job to complete.
	private String serverId;	// My server ID

	private Object jobsObj;   // Object used for job wait and notify

	private static int maxjobs;  // maximum number of concurrently executing jobs
	private static int activejobs; //static count of active Jobs across job manager instances
	private static JobMgr jobMgr;
	private static boolean enabled;

	private static final long DEFAULT_SWEEPTIME = 300;  // in second
	private Object activeJobsLock;

	public static final String PROP_DEBUG = "tn.task.debug";
	private static volatile boolean TASK_DEBUG = false;
	private static Map<String, String> bmomap = new ConcurrentHashMap<String, String>();

	private JobMgr() throws DeliveryException {

		String errMsg = null;
		activejobs = 0;
		try{
		 // Passing 0 makes maxjobs come from tn.task.threadpool.pct. Any exception here is
		 // swallowed.
		 setMaxThreadPoolPct(0);
		}catch (Exception e) {

		}

		// Where will we be accessing the database
		serverId = System.getProperty("tn.jm.serverId", ServerAPI.getServerName());
		// The server id comes from tn.jm.serverId and falls back to the server name. Without one
		// the manager cannot be created.
		if (serverId == null) {
			errMsg = SystemLog2.clientFormat(5, 5066);
			SystemLog2.logCritical(5, 5066);
			throw new DeliveryException(errMsg);
		}

		DeliveryUtils.init();

		// Initialize DeliveryStore.
		try {
			DeliveryStore.init(serverId, false);
		} catch (DatastoreException e) {
			errMsg = SystemLog2.clientFormat(5, 5026, serverId, SystemLog2.getMessage(e));
			SystemLog2.logCritical(5, 5026, serverId, SystemLog2.getMessage(e));
			throw new DeliveryException(errMsg, e);
		}

		// Initialize the Object
		jobsObj = new Object();
		activeJobsLock = new Object();

		// set up default sweep time to let job manager monitor db to check for state change.
		try {
			// Passing 0 selects the tn.task.sweepTime property or the 300 second default.
			changeSweepTime(0);
		}catch (Exception e) {}

		// Mark the jobs that are still active as attempted; new ones become pending
		if (DeliveryStore.activeJobs()){
			Hashtable activeJobs = DeliveryStore.getActiveJobs();
		    for (Enumeration e = activeJobs.keys(); e.hasMoreElements();) {
				String id = (String) e.nextElement();
				GuaranteedJob job = (GuaranteedJob) activeJobs.get(id);
				job.setAttempted(true);
				if (job.isNew()) {
					job.setStatus(GuaranteedJob.PENDING);
					if (!job.save()){
						SystemLog2.logInfo(5, 5013, id);
					}
				}
	        }
			// The first runner pass processes the recovered jobs without waiting for a sweep.
			jobsToRun = true;
		}
		SystemLog2.log(6, 5, 5033, serverId);
	}

	/**
	 * Initialize the JobMgr, but only if it doesn't already exist.  Starts
	 * the runner() thread.
	 */
	public static JobMgr init() throws DeliveryException {
		JobMgr jobMgr;

		if (enabled) {
			// When the manager is already enabled, the existing instance gains a reference instead
			// of being rebuilt.
			synchronized (JobMgr.jobMgr) {
				JobMgr.jobMgr.access();
				jobMgr = JobMgr.jobMgr;
			}
			return jobMgr;
		}

		setDebug(System.getProperty(PROP_DEBUG));
		JobMgr.jobMgr = new JobMgr();
		enabled = true;
		JobMgr.jobMgr.runner = new ServerThread(JobMgr.jobMgr);
		JobMgr.jobMgr.runner.setDaemon(true);
		JobMgr.jobMgr.runner.start();
		SystemLog2.log(8, 5, 5008, DateFormat.getDateTimeInstance().format(new Date()));

		// Prevent access to the jobMgr from here until JobMgr thread is
		// running. The yield() allows the runner() thread to come up.
		while (!JobMgr.jobMgr.runner.isAlive())
			Thread.yield();
		JobMgr.jobMgr.access();

		// To make sure that the Job Manager has started
		OmiUtils.setJobMgrStarted(true);
		OmiNotifTask opTask = new OmiNotifTask("TNTaskManager", "OPERATIONAL" , null);
		OmiTimer opTimer = new OmiTimer(15000, 60, 0, opTask, true);
		Thread opNotifThread = new ServerThread(opTimer);
        opNotifThread.setDaemon(true);
        opNotifThread.start();

		return JobMgr.jobMgr;

	}

	/**
	 * Increment the reference count for this object
	 */
	public void access() {
		synchronized (this) {
			mgrRefs++;
		}
	}

	/**
	 * Get the JobMgr object, but only if it already exists. Otherwise
	 * return null.
	 */
	public static JobMgr getJobMgr() {
		if (enabled) {
			jobMgr.access();
			return jobMgr;
		} else
			return null;
	}

	/**
	 * Return the id of this server
	 */
	public String getServerId() {
		return serverId;
	}

	/**
	 * Change the timeout (sweep time, in seconds) for this job manager.
	 * A value that is not positive uses the tn.task.sweepTime property,
	 * or 300 seconds by default.
	 */
	public void changeSweepTime(long t) {
		long time;

		// Only a positive argument is used directly. Zero or a negative value falls back to the
		// property.
		if (t > 0)
			time = t;
		else {
			try {
				time = Long.parseLong(System.getProperty("tn.task.sweepTime", Long.toString(DEFAULT_SWEEPTIME)));
			} catch (NumberFormatException nfe) {
				SystemLog2.logCritical(5, 5091, System.getProperty("tn.task.sweepTime"));
				time = DEFAULT_SWEEPTIME;
			}
		}

		// if min time-to-wait is greater than sweep time then output warning
		minTtw = DeliveryUtils.getMinTtw();
		// A minimum time-to-wait above -1 is compared in milliseconds. For example, a sweep of 300
		// s (300000 ms) against a minTtw of 60000 ms logs a warning, because the runner may sleep
		// longer than a job should wait.
		if(minTtw > -1 && (time*1000) > minTtw ) {
			SystemLog2.log(8, 
						 5, 
						 5023, 
						 new String[] {I18NUtil.concat(I18NUtil.formatNumber(time), " sec"), 
						     I18NUtil.concat(I18NUtil.formatNumber(minTtw/1000), " sec")});
		}
		// A property value of 0 gives a timeout of 0, and sleepRunner then returns at once so the
		// runner polls continuously.
		timeout = time * 1000;	// convert to milliseconds
		SystemLog2.log(6, 5, 5032, I18NUtil.concat(I18NUtil.formatNumber(time), " seconds"));
	}

	/**
	 * Return the sweep time (in milliseconds) for this job manager
	 */
	public long getSweepTime() {
		return timeout;
	}

	/**
	 * Decrement the reference count for the JobMgr object
	 */
	public void release() {
		synchronized (this) {
			// The count never goes below zero.
			if (mgrRefs > 0)
				mgrRefs--;
		}
	}

	/**
	 * Return if the Job Manager is currently enabled or not.
	 */
	public boolean enabled() {
		return enabled;
	}

	/**
	 * Reset the JobMgr by shutting it down and initializing it again
	 */
	public void reset() throws DeliveryException {
		jobMgr.shutdown(false);
		jobMgr = init();
	}

	/**
	 * Shutdown the guaranteed queue processing if there are no jobs
	 * currently active. If we succeed, return true.
	 * The argument, force is "true" then go down immediately, even if there are
	 * running jobs in the queue.  "false" is the normal case. 
	 */
	public boolean shutdown(boolean force) throws DeliveryException {

		if (OmiUtils.isOmiEnabled()){
			OmiNotifTask omiTask = new OmiNotifTask("TNTaskManager", "STOPPING" , null);
			omiTask.runTask();
		}
		checkEnabled();
		SystemLog2.log(6, 5, 5035, DateFormat.getDateTimeInstance().format(new Date()));
		// Enforce the shutdown rule, no more Active Jobs.
		if (jobMgr.hasJobs()) {
			if (!force) {
				throw new DeliveryException(SystemLog2.clientFormat(5, 5006));
			} else {
				SystemLog2.logInfo(5, 5030);
			}
		}
		if(TASK_DEBUG)SystemLog2.logCritical("TN Task Manager - Job Manager Terminating using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
		jobMgr.terminate();
		OmiUtils.setJobMgrStarted(false);
		if(OmiUtils.isOmiEnabled()){
			OmiNotifTask sTask = new OmiNotifTask("TNTaskManager", "STOPPED" , SystemLog2.serverFormat(2, 4023));
			sTask.runTask();
		}
		return true;
	}

	/***
	 * Terminate the JobMgr thread and set the enabled flag to off
	 */
	private void terminate() {
		// enabled and jobMgr are cleared before the interrupt, so the runner leaves its do-while
		// loop when it wakes up, even when a reset has already enabled the next manager.
		enabled = false;
		synchronized (this) {
			mgrRefs = 0;
			jobMgr = null;
		}

		// Make the runner thread leave the sleeping state
		if (runner.isAlive() && (runner != Thread.currentThread()))
			runner.interrupt(); //waiting on sleepRunner()
	}

	/***
	 * Disable the JobMgr (ie, stop processing guaranteed Jobs).
	 */
	private void disable(Throwable t) {
		if (!enabled())
			return;
		enabled = false;

		// log message
		SystemLog2.logCritical(5, 5011, new String[] {DateFormat.getDateTimeInstance().format(new Date()), SystemLog2.getMessage(t)});
	}

	/**
	 * This method changes the server id for the job referenced by jobId.
	 * Outside a cluster the job must not be done. In a cluster it only
	 * succeeds if one of the following holds:
	 *
	 *	- The job's original server is up, and the job is either "failed" or "stopped".
	 *	- The job's original server is not up, and the job is not done.
	 */
	public void changeServerForJob(String jobId, String serverId) throws DeliveryException {
		GuaranteedJob job = getAnyJob(jobId, true);
		if (job == null) {

			// Job doesn't exist, so we couldn't change its server
			String msg = SystemLog2.clientFormat(5, 5052, jobId, serverId);
			SystemLog2.logWarning(5, 5052, jobId, serverId);
			throw new DeliveryException(msg);

		}

		// are we in a cluster?
		if (!Service.isClusterAware()) {

			// not in a cluster, so the only we can move a job
			// is to another server associated with the same db
			if (job.isDone()) {

				// job is done, so give up
				String msg = SystemLog2.clientFormat(5, 5019, jobId, serverId);
				SystemLog2.logWarning(5, 5019, jobId, serverId);
				throw new DeliveryException(msg);

			} else {

				// job is not done, so make it pending if it is new before moving it
				if (job.isNew())
					job.setStatus(GuaranteedJob.PENDING);

				// move the job to the server
				if (!moveJob(job, serverId))
					throw new DeliveryException(SystemLog2.clientFormat(5, 5053, jobId, serverId));

			}

		} else {

			// in a cluster, so not only can we move the job to another server,
			// we can steal the job from the original server if it is down
			Context ctx = new Context(1);
			boolean origServerUp = false;
			boolean okToMove = false;
			String origServer = job.getServerId();

			// try to ping the original server, but not if moving to this server
			if (serverInCluster(origServer) && !serverId.equals(this.serverId)) {
				try {
					ctx.connect(origServer, null, null);
					ctx.invoke("wm.server", "ping", null);
					origServerUp = true;
				} catch (ServiceException se) {
				} finally {
					ctx.disconnect();
				}
			}

			// check that server we're trying to move to is up
			if (!serverId.equals(this.serverId)) {
				try {
					ctx.connect(serverId, null, null);
					ctx.invoke("wm.server", "ping", null);
				} catch (ServiceException se) {
					String msg = SystemLog2.clientFormat(5, 5054, jobId, serverId, SystemLog2.getMessage(se));
					SystemLog2.logWarning(5, 5054, jobId, serverId, SystemLog2.getMessage(se));
					throw new DeliveryException(msg);
				} finally {
					ctx.disconnect();
				}
			}

			// now determine what to do
			String cMsg = null, sMsg = null;
			// If the original server is up, the job may move only when failed or stopped. If it is
			// down, it may move unless done.
			if (origServerUp) {

				// original server is up, so job must be stopped to move
				if (!job.isFailed() && !job.isStopped()) {
					// job is not stopped, so it's not ok to move the job
					cMsg = SystemLog2.clientFormat(5, 5055, jobId, serverId, origServer);
					sMsg = SystemLog2.serverFormat(5, 5055, jobId, serverId, origServer);
				} else {
					// job is stopped
					okToMove = true;
				}

			} else {

				// original server is not up, so don't care if job is running
				if (!job.isDone()) {

					// job is not done, so it can be moved
					okToMove = true;

					// see if we need to make it pending
					if (job.isNew())
						job.setStatus(GuaranteedJob.PENDING);

				} else {
					// job is done, so it cannot be moved
					cMsg = SystemLog2.clientFormat(5, 5056, jobId, serverId, origServer);
					sMsg = SystemLog2.serverFormat(5, 5056, jobId, serverId, origServer);
				}

			}

			// if the job cannot be moved, scuttle the whole thing
			if (!okToMove) {
				// issue message and throw exception
				SystemLog2.logWarning(sMsg);
				throw new DeliveryException(cMsg);
			}

			// move the job to the server
			if (!moveJob(job, serverId))
				throw new DeliveryException(SystemLog2.clientFormat(5, 5053, jobId, serverId));

		}

	}

	/**
	 * Return a list of all of the jobs at this node of the cluster
	 */
	public String[] getJobIds() {
		return DeliveryStore.listJobs();
	}

	/**
	 * Return the job object associated with the id passed in
	 * @param content	"true" if content is to be returned
	 */
	public GuaranteedJob getJob(String jobId, boolean  content) {
		return DeliveryStore.getJob(jobId, content);
	}

	/**
	 * Return the job object associated with the id passed in regardless of cluster node it runs on
	 * @param content	"true" if content is to be returned
	 */
	public GuaranteedJob getAnyJob(String jobId, boolean  content) {
		return DeliveryStore.getAnyJob(jobId, content);
	}

	/**
	 * Get the output of the Job. The maxWaitTime is how long the caller
	 * wants to wait for a result. "0" means don't wait. A negative time
	 * returns null. If the Job is not complete when the time
	 * expires, throw a No results yet exception.
	 */
	public IData getJobOutput(String jobId, long maxWaitTime) throws DeliveryException {

		String msg = null;
		GuaranteedJob job = DeliveryStore.getJob(jobId, false);
		if (job == null) {
			throw new DeliveryException(SystemLog2.clientFormat(5, 5065));
		}

		synchronized (job) {

			// negative wait time: return nothing
			if (maxWaitTime < 0)
				return null;

			// wait for result
			if (maxWaitTime > 0) {
				if (!job.isComplete()) {
					waiters.incrementAndGet();
					try {
						// The wait ends on notify, timeout or interrupt, and an interrupt is
						// ignored. In every case the completion test below decides the result.
						job.wait(maxWaitTime);
					} catch (InterruptedException ie) {}
					waiters.decrementAndGet();
				}
			}

			// if results are here, return them, otherwise exception
			if (!job.isComplete()) {

				// job did not finish
				msg = SystemLog2.clientFormat(5, 5004, job.getJobId(), job.getStatus());
				SystemLog2.logInfo(5, 5004, job.getJobId(), job.getStatus());
				throw new DeliveryException(msg);

			}

			// job is complete, return data
			return job.getOutputData();

		}

	}

	/**
	 * Return the status for the Job specified by the jobId.
	 */
	public String getJobStatus(String jobId) throws DeliveryException {
		GuaranteedJob job = DeliveryStore.getJob(jobId, false);
		return (job != null) ? job.getStatus() : null;
	}

	/**
	 * Return whether the queue has active jobs on it
	 *
	 */
	public boolean hasJobs() {
		return DeliveryStore.activeJobs();
	}

	/**
	 * Return if a job with the given job id exists
	 */
	public boolean jobExists(String jobId) {
		GuaranteedJob job = DeliveryStore.getJob(jobId, false);
		return (job != null);
	}

	/**
	 * Move the job to the indicated server.  Returns true if successful,
	 * false otherwise. If false is returned, the job was not moved.
	 */
	private boolean moveJob(GuaranteedJob job, String serverId) {

		// update job's server
		String msg = null;
		// The server id is set before the save. The method returns false only when save fails, and
		// no event is published then.
		job.setServerId(serverId);
		if (job.save()) {

			//move the job to other server.
			msg = SystemLog2.serverFormat(5, 5012, job.getJobId(), serverId);
			SystemLog2.log(6, msg);

			if (EdaUtils.isUserInitiatedEventsPublishable()) {
				AbstractEventFactory instance = AbstractEventFactory.createFactory(EventTypes.TaskActionEventType);
				EDAClientInterface.publish(instance, job.getJobId(), "Reassign" , serverId);
			}


			return true;
		}

		// could not update
		return false;

	}

	/**
	 * Remove the Job from the queue. Throw an exception if the delete
	 * fails because of an internal error or the jobId is not a valid jobId.
	 */
	public void removeJob(String jobId) throws DeliveryException {

		String msg = null;

		if (jobExists(jobId)) {
			try {
				DeliveryStore.deleteJob(jobId);
				if (EdaUtils.isUserInitiatedEventsPublishable()) {
					AbstractEventFactory instance = AbstractEventFactory.createFactory(EventTypes.TaskActionEventType);
					EDAClientInterface.publish(instance, jobId, "Remove");
				}
			} catch (DatastoreException e) {
				msg = SystemLog2.clientFormat(5, 5064, jobId, e.getMessage());
				SystemLog2.logWarning(5, 5064, jobId, e.getMessage());
				throw new DeliveryException(msg, e);
			}
			SystemLog2.log(6, 5, 5009, jobId);
		} else {
			msg = SystemLog2.clientFormat(5, 5007, jobId);
			SystemLog2.logInfo(5, 5007, jobId);
			throw new DeliveryException(msg);
		}
	}

	/**
	 * Restart the Job associated with this jobId. Resets the job
	 * and wakes the runner() thread.
	 * The status must be "FAILED" or "STOPPED"
	 */
	public void restartJob(String jobId) throws DeliveryException {

		GuaranteedJob job = DeliveryStore.getJob(jobId, true);
		String msg = null;
		if (job != null) {
			if (!job.isFailed() && !job.isStopped()) {
				// Job is not in failed/stopped state
				msg = SystemLog2.clientFormat(5, 5037, jobId, job.getStatus(), "STOPPED", "FAILED");
				SystemLog2.log(5, SystemLog2.serverFormat(5, 5037, jobId, job.getStatus(), "STOPPED", "FAILED"));
				throw new DeliveryException(msg);
			} else {
				// Job is in failed/stopped state , check whether the queue exists
				try {
					String queue = job.getQueueName();
					// A null queue name skips the check. SQL and IO errors during the lookup are
					// ignored and the restart goes ahead.
					if (queue != null && QueueOperations.selectByName(queue) == null) {
						//No queue exists with the job's queue name
						msg = SystemLog2.clientFormat(5, 5072, jobId);
						SystemLog2.log(5, SystemLog2.serverFormat(5, 5072, jobId));
						throw new DeliveryException (msg);
					}

				}catch (SQLException se) {
				}catch (IOException ioe) {
				}
			}
			// reset the job and save it
			job.reset();
			job.save();

			// log result
			msg = SystemLog2.serverFormat(5, 5028, jobId, job.getStatus());
			job.addActivityEntry(2, msg, msg);
			SystemLog2.log(6, msg);

			// Job is ready to be picked up again
			if (EdaUtils.isUserInitiatedEventsPublishable()) {
				AbstractEventFactory instance = AbstractEventFactory.createFactory(EventTypes.TaskActionEventType);
				EDAClientInterface.publish(instance, jobId, "Restart");
			}

			// jobsToRun is set before the wake-up, so a runner that is busy in processJobs does
			// another pass rather than going to sleep.
			jobsToRun = true;
			wakeRunner();
			return;
		}

		// could not find job
		msg = SystemLog2.clientFormat(5, 5062, jobId);
		throw new DeliveryException(msg);

	}

	/**
	 * Check if the server is in the cluster.
	 */
	private boolean serverInCluster(String server) {
		IData hostsData = ClusterManager.getClusterHosts();
		IData [] hosts = (IData [])ValuesEmulator.get(hostsData, "hosts");
		if(hosts != null){
			for (int i = 0; i < hosts.length; i++){
				String host = ValuesEmulator.getString(hosts[i], "hostAddress");
				// Servers are matched by exact string equality on each host's hostAddress.
				if (host.equals(server)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Start the job thread up.
	 */
	public void startJob(GuaranteedJob job, boolean hold) throws DeliveryException {

		String errMsg = null, fullMsg = null;
		String jobId = job.getJobId();
		SystemLog2.log(8, 5, 5024, job.toString());
		if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Starting Task using ThreadInfo - "+ StringUtil.getCurrentThreadInfo() +" Task Details: "+ job.toString()+" with hold as "+hold);
		// Only a new job can be started. A held job is stored but does not wake the runner.
		if (!job.isNew()) {
			// we cannot start this job
			errMsg = SystemLog2.clientFormat(5, 5060, jobId);
			SystemLog2.logWarning(5, 5060, jobId);
			throw new DeliveryException(errMsg);
		}
		// whether to put the Job on hold
		if (!hold)
			job.start();
		else
			job.hold();
		try {
			// Insert this job into the store.
			boolean success = DeliveryStore.insertJob(job);

			if (success) {
				String dateString = DateFormat.getDateTimeInstance().format(new Date());
				// add activity log entry and log message
				String briefMsg = SystemLog2.serverFormat(5, 5027, jobId, job.getStatus());
				fullMsg = SystemLog2.serverFormat(5, 5003, jobId, dateString);
				job.addActivityEntry(2, briefMsg, fullMsg);
				SystemLog2.log(7, fullMsg);
				if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Db Update Success using Thread ID - "+ StringUtil.getCurrentThreadInfo()+" Message: " + fullMsg);
				if(EdaUtils.isDeliveryTasksEventsPublishable()){
					AbstractEventFactory instance = AbstractEventFactory.createFactory(EventTypes.StartDeliveryEventType);
					EDAClientInterface.publish(instance, job);
				}
			}
		} catch (DatastoreException e) {
			// something went wrong — mark job as failed
			job.fail();
			errMsg = SystemLog2.serverFormat(5, 5061, jobId, e.getLocalizedMessage());
			String cErrMsg = SystemLog2.clientFormat(5, 5061, jobId, e.getLocalizedMessage());
			fullMsg = SystemLog2.serverFormat(5, 5061, jobId, SystemLog2.getStackTrace(e));
			SystemLog2.logWarning(fullMsg);
			job.addActivityEntry(1, errMsg, fullMsg);
			throw new DeliveryException(cErrMsg, e);
		}

		// Only if the job is not on hold, flag it to run and wake the runner
		if (!hold)
			jobsToRun = true;
		if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Waking up the runner using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
		if (!hold)
			wakeRunner();
		if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - End of start job using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
	}

	/**
	 * Stop the job associated with the id passed in.
	 */
	public void stopJob(String jobId) throws DeliveryException {
		GuaranteedJob job = DeliveryStore.getJob(jobId, false);
		String msg = null;
		if (job != null) {
			// A complete job cannot be stopped
			if (job.isComplete()) {
				msg = SystemLog2.clientFormat(5, 5057, jobId);
				SystemLog2.logInfo(5, 5057, jobId);
				throw new DeliveryException(msg);
			} else {
				job.stop();
				job.save();
			}

			// log message
			msg = SystemLog2.serverFormat(5, 5001, jobId);
			job.addActivityEntry(2, msg, msg);
			SystemLog2.log(6, msg);
			if (EdaUtils.isUserInitiatedEventsPublishable()) {
				AbstractEventFactory instance = AbstractEventFactory.createFactory(EventTypes.TaskActionEventType);
				EDAClientInterface.publish(instance, jobId, "Stop");
			}

			return;
		}

		// could not find job
		msg = SystemLog2.clientFormat(5, 5058, jobId);
		SystemLog2.logInfo(5, 5058, jobId);
		throw new DeliveryException(msg);
	}

	/**
	 * Return the size of the queue.
	 */
	public int size() {
		return DeliveryStore.numActiveJobs();
	}

	/**
	 * Sleep for a predetermined time, or until another job is ready to run.
	 * This routine is only called by runner(). The wakeRunner routine wakes
	 * up this routine. If the timeout is 0, then sweep time is 0 so keep
	 * runner(), the method that calls this one, active all of the time.
	 */
	private void sleepRunner() throws InterruptedException {
		if (timeout == 0)
			// no sleeping, just process jobs
			return;
		synchronized (jobsObj) {
			if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Starting Sleeprunner using ThreadInfo - "+ StringUtil.getCurrentThreadInfo()+" and Sweep time = "+ timeout);
			// The wait is bounded by the sweep time, so the store is rechecked even if nobody
			// calls wakeRunner. A notify from wakeRunner ends it early. An interrupt from
			// terminate throws InterruptedException out to run.
			jobsObj.wait(timeout);
			if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Ending Sleeprunner using ThreadInfo - "+ StringUtil.getCurrentThreadInfo()+" and Sweep time = "+ timeout);
		}
	}

	/**
	 * Wake up the runner method so the queue is processed. This is
	 * called when:
	 *
	 * -- A job has been added to the queue (See startJob)
	 * -- A job is restarted (See restartJob)
	 */
	private void wakeRunner() {
		synchronized (jobsObj) {
			if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Starting Wakerunner using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
			// Only sleepRunner waits on jobsObj, so notify is enough. If the runner is not waiting
			// at this moment the notify is lost, which is why callers set jobsToRun first.
			jobsObj.notify();
			if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Ending Wakerunner using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
		}
	}

	/**
	 * Throw an exception if the Job Manager is here, but not enabled
	 */
	private static void checkEnabled() throws DeliveryException {
		if (jobMgr == null || !jobMgr.enabled())
			throw new DeliveryException(SystemLog2.clientFormat(5, 5059));
	}

	public int getActiveJobCount(){
		return activejobs;
	}
	/**
     *
     * @return the maximum ThreadPool Pct applied to the Tn Job Manager
     */
	public double getMaxThreadPoolPct(){

		// The property is clamped to 0.2..0.8 here without a warning. For example, 0.9 becomes
		// 0.8. A pct passed to setMaxThreadPoolPct is not reflected here.
		double f = Double.parseDouble(System.getProperty("tn.task.threadpool.pct", ".5"));
		//apply limits
		if (f > 0.8 ) f = 0.8; // 80%
		if (f < 0.2) f = 0.2; // 20%


		return f;

	}
	/**
     *  Get the maximum number of JobExecutors that Job Manager can process at one time
     * @return max jobs
     */
	public int getMaxJobs(){

		return maxjobs;


	}
	/**
	 * Sets the Jobmanager specific thread Pool percentage based on
	 * parameter passed by the user or the System property tn.task.threadpool.pct
	 * values must be between 0.2 and 0.8
	 * @param pct the new thread pool pct to be applied to the Job Mgr
	 */
	public void setMaxThreadPoolPct(double pct){
		double f;
		// Zero or a negative argument reads tn.task.threadpool.pct, default 0.5. The result is
		// clamped to 0.2..0.8 and a warning is logged when clamping happens.
		if(pct > 0.0){
			f = pct;
		}else{
			f = Double.parseDouble(System.getProperty("tn.task.threadpool.pct", ".5"));
		}
		String warning = null;
        //apply limits
        if (f > 0.8 ) {
        	f = 0.8; // 80%
        	warning = SystemLog2.serverFormat(5, 5073, "80%");
        }else if(f <  0.2) {
        	f = 0.2; // 20%
        	warning = SystemLog2.serverFormat(5, 5075, "20%");
        }

		// watt.server.threadPool defaults to 75.
		int b2bmax = Integer.parseInt( System.getProperty("watt.server.threadPool", "75") );
		// maxjobs is the truncated share of the server thread pool. With the default pool of 75
		// and 0.5 this gives 37, since 37.5 is truncated. With a pool of 3 and 0.2 it gives 0,
		// which the next line raises to 1.
		maxjobs = (int) (b2bmax * f);
	    //guard against really small fractions of b2bmax
	    if (maxjobs < 1) maxjobs = 1;
	    if (warning != null) {
	    	SystemLog2.logWarning(warning);
	    	SystemLog2.logWarning(5, 5074, Integer.toString(maxjobs));
	    }

        return;

	}
	/**
	 * Monitor the queue for active jobs to process, and process them.
	 */
	public void run() {

		do {
			try {
				processJobs();

				// just in case delivery waiters are bogus
				if (waiters.get() < 0)
					waiters.set(0);
				if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Process Jobs Completed using ThreadInfo - "+ StringUtil.getCurrentThreadInfo() + " waiters - : " + waiters+ " and jobsToRun - : " + jobsToRun);
				// sleep now unless there is work to do or a job manager wants
				// some cycles
				if (!jobsToRun && waiters.get() == 0)
					sleepRunner();

			} catch (InterruptedException ie) {
				// Thrown when JobMgr.terminate interrupts the runner within sleepRunner
				SystemLog2.log(6, 5, 5078);
				SystemLog2.log(8, 5, 5079, SystemLog2.getStackTrace(ie));

			} catch (Throwable t) {
				// Catch exceptions thrown by processJobs, disable JobMgr
				if (OmiUtils.isOmiEnabled()){
					OmiNotifTask omiTask = new OmiNotifTask("TNTaskManager", "FAILED" , SystemLog2.serverFormat(2, 4024, t.getLocalizedMessage()));
					omiTask.runTask();
				}
				// Any failure other than an interrupt disables the manager. enabled becomes false,
				// so the do-while ends and the runner thread exits.
				disable(t);
			}

		} while (enabled && jobMgr == this);


	}

	/**
	 * Process jobs in the guaranteed delivery queue. Strategy is to only process a
	 * portion the server thread pool to avoid adverse effects of too many
	 * pending resource requests to block adequately.
	 */
	private void processJobs() {

		// do not process if system is not up
		if (Server.isRunning()) {
			SystemLog2.log(8, 5, 5077);
			if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Processing active jobs using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
			GuaranteedJob job;
			// The flag is cleared before the store is read. A startJob, restartJob or unfinished
			// executor that sets it during this pass then forces another pass instead of a sleep.
			jobsToRun = false;
			if (DeliveryStore.activeJobs()) {
				if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Active Jobs Available using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
				//Get the Active jobs in the order given by the store
				Object []jobs = DeliveryStore.getOrderedActiveJobs();

				if (jobs == null) return;

				//Process the returned array and put jobExecutors on the thread pool
				//in the order of the jobs returned.
				if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - JobExecutors Starting using ThreadInfo - "+ StringUtil.getCurrentThreadInfo() + " with activeJobsCount - : " + activejobs + " maxJobsCount - : " + maxjobs);
				int jobcount = 0;
				// jobcount only advances when a job is dispatched or skipped. While all slots are
				// busy, the loop pauses and retries the same index. The pass therefore ends only
				// after every returned job has been dispatched or skipped, or when terminate has
				// interrupted the runner.
				while (jobcount < jobs.length && !Thread.currentThread().isInterrupted()){

					if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Jobs Available to Execute using ThreadInfo - "+ StringUtil.getCurrentThreadInfo() + " with activeJobsCount - : " + activejobs + " maxJobsCount - : " + maxjobs + "Number of Jobs to be triggered - : " + jobs.length);

					// activejobs is compared against maxjobs, which is shared by all instances
					// because both are static.
					if (activejobs < maxjobs){
						if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - JobsExecutors triggering using ThreadInfo - "+ StringUtil.getCurrentThreadInfo() + " with activeJobsCount - : " + activejobs + " maxJobsCount - : " + maxjobs);
						job = (GuaranteedJob) jobs[jobcount];

						if (job == null) {
							jobcount++;
							continue;
						}
						if (!job.readyToRun()) {
							jobcount++;
							continue;
						}

						// processing is set under the job's monitor, the same lock the executor
						// holds while invoking the job.
						synchronized(job) {
							job.setProcessing(true);
						}

						 // create a JobExecutor to invoke the job services.
						 JobExecutor je = new JobExecutor(job);
						 if (TASK_DEBUG) SystemLog2.logCritical(
									"TN Task Manager - Thread Manager set to start job using ThreadInfo - "+ StringUtil.getCurrentThreadInfo() + " and job = " + job.getJobId()
									);
						 ThreadManager.runTarget(je);
						 jobcount ++;
						 if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Number of Jobs triggered using ThreadInfo - "+ StringUtil.getCurrentThreadInfo()+ " Count - : " + jobcount);
					}else {
						// no job run slots are open, so pause before trying again
						if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - No Capacity to execute jobs using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
						pauseOnNextJob();
					}
				}

			}
		}
		// yield so other threads get a chance
		Thread.yield();
	}

	private void pauseOnNextJob() {


		// The pause defaults to 500 ms and is overridden by the integer property
		// tn.task.pauseOnMaxThreads. An interrupt ends the pause early and stays set, so
		// processJobs ends its pass.
		long pauseTime = 500;
	    if (Integer.getInteger("tn.task.pauseOnMaxThreads") != null){
			pauseTime = (Integer.getInteger("tn.task.pauseOnMaxThreads")).longValue();
		}
	    try {
	      if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Going to sleep for PauseTime using ThreadInfo - "+ StringUtil.getCurrentThreadInfo()  + " PauseTime - " + pauseTime);
	      Thread.sleep(pauseTime);
	      if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Woke up after pause time using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
	    } catch (InterruptedException ie) {
	      Thread.currentThread().interrupt();
	    }

	}

	//Start Updater thread to handle new worker db updates if first attempt failed.
	public void startDbUpdaterThread(){


		// A live updater thread is reused. The store's started flag is set in both cases.
		if (jobUpdater != null && jobUpdater.isAlive()){
			DeliveryStore.setUpdaterThreadStarted(true);
			return;
		}
		jobUpdater = new ServerThread(new JobUpdater());
		jobUpdater.setName("TN_Tasks_DbUpdateRetryThread");
		jobUpdater.setDaemon(true);
		jobUpdater.start();
		DeliveryStore.setUpdaterThreadStarted(true);
	}


	/*
	* class JobExecutor implements runnable so that the job can be started
	* up in a thread in the server thread pool.  In this way, guaranteed
	* jobs don't monopolize available server threads.
	*/
	class JobExecutor implements Runnable {

		GuaranteedJob job;


		public JobExecutor(GuaranteedJob job) {
			this.job = job;
			synchronized(activeJobsLock) {
				// The count goes up on the runner thread before ThreadManager.runTarget is called.
				// The next pass of the processJobs loop therefore already sees the slot as taken,
				// even if the executor thread has not started yet.
				activejobs ++;
				if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Active Job Count After Increment - " + activejobs + " using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
			}
		}

		public void run(){
			String briefMsg = null;
			String fullMsg = null;
			// Each running job id is mapped to its thread for the debug dump in printBMOMap. The
			// entry is removed in the finally block.
			bmomap.put(job.getJobId(), StringUtil.getCurrentThreadInfo()+ " - "+Thread.currentThread().hashCode());
			try {
		      // A job that is still new is not run. The finally block still releases the slot and
		      // the map entry.
		      if (job.isNew())
					return;

		      // double check the job state and then invoke the job
		      synchronized (job) {

					if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Starting Execution of Job Executor Thread using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
					if (TASK_DEBUG) printBMOMap();
					// The job runs while holding its monitor, the same monitor that getJobOutput
					// waits on. The waiting caller cannot see a half-finished state.
					job.invoke();
					job.setProcessing(false);

					// If the Job is not complete then set the jobsToRun flag,
					// otherwise wake up any thread waiting for its output
					if (!job.isComplete())
						jobsToRun = true;
					else {
						// This wakes every thread blocked in job.wait in getJobOutput.
						job.notifyAll();
					}
					return;

				}

			} finally {
				if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Execution of Job Executor Thread Completed using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
				bmomap.remove(job.getJobId());
				synchronized (activeJobsLock) {
					// This always pairs with the increment in the constructor, even when run
					// returns early for a new job. Without it processJobs would eventually find no
					// free slots and pause forever.
					activejobs--;
					if(TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Active Job Count - After Decrement " + activejobs + " using ThreadInfo - "+ StringUtil.getCurrentThreadInfo());
				}
			}
		}


	}

	class JobUpdater implements Runnable
	{

		long startTime;
		public void run()
		{

			startTime = System.currentTimeMillis();
			SystemLog2.log(6, 5, 5087);

			while(true) {

				try
				{
					// The updater exits only when the failed-update table exists and is empty. A
					// null table keeps it looping.
					if (DeliveryStore.getDbUpdateFailedJobs() != null && DeliveryStore.getDbUpdateFailedJobs().size() <= 0) {
						SystemLog2.log(6, 5, 5088);
						break;
					}
					// Retries begin only once one sweep interval has passed since the thread
					// started. After that, every loop retries.
					if ( (System.currentTimeMillis() - startTime) >  DeliveryStore.getDbUpdateRetrySweepTime())

						updateFailedJobs();
					// A sweep time of 0 or less means no sleep between retries.
					if (DeliveryStore.getDbUpdateRetrySweepTime() > 0)
						Thread.sleep(DeliveryStore.getDbUpdateRetrySweepTime());
				} catch (Throwable t)
				{
					// Any failure, including an interrupt, is ignored and the loop continues.
					continue;
				}
			}
			// The flag is cleared so that startDbUpdaterThread creates a new thread next time.
			DeliveryStore.setUpdaterThreadStarted(false);
		}
		private int updateFailedJobs()
		{

			Hashtable dbUpdateFailed = DeliveryStore.getDbUpdateFailedJobs();
			try{
					if (dbUpdateFailed == null) return 0;
					if (dbUpdateFailed.size() == 0) return 0;
					// Walk through all the failed entries
					for (Enumeration elems = dbUpdateFailed.elements(); elems.hasMoreElements();) {
						IData failed = (IData) elems.nextElement();
						GuaranteedJob job = (GuaranteedJob) ValuesEmulator.get(failed, "job");
						job.save();
					}
				}catch (Throwable e){}
			return dbUpdateFailed.size();
		}
	}


	private static void printBMOMap(){

		StringBuffer print = new StringBuffer();
		print.append("Thread Map Count " + bmomap.size());
		print.append("\n");
		print.append(">>>>>>>>>>>>>>>>>>>>>>>>");
		print.append("\n");

		for (Map.Entry<String, String> entry : bmomap.entrySet())
		{
			print.append(entry.getKey()+ "<-->" +entry.getValue());
			print.append("\n");
		}

		print.append(">>>>>>>>>>>>>>>>>>>>>>>> ");
		if (TASK_DEBUG) SystemLog2.logCritical("TN Task Manager - Printing Thread Map using ThreadInfo - "+ StringUtil.getCurrentThreadInfo() + " " + print.toString());
	}

	public static void setDebug(String debugFlag){
		// Only the exact string "true" enables debug. null or any other value disables it.
		TASK_DEBUG = false;
		//parse and see the currently set flag
		if (debugFlag !=null && debugFlag.equals("true")){
			TASK_DEBUG = true;
		}
	}

	public static boolean getDebug(){
		return TASK_DEBUG;
	}

}
