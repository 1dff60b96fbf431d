package com.wm.app.tn.delivery;

import com.wm.app.b2b.server.ServerAPI;
import com.wm.app.b2b.server.Service;
import com.wm.app.tn.db.DeliveryStore;
import com.wm.app.tn.doc.BizDocEnvelope;
import com.wm.app.tn.err.SystemLog2;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A delivery task: a document to deliver through a delivery service, with its own data, its
 * status, its retry settings and the outcome of its last attempt. Times are epoch milliseconds.
 */
public class GuaranteedJob {

	/** Status names by code; the code is the index. */
	private static final List<String> STATUS = Arrays.asList("NEW", "PENDING", "QUEUED", "HELD",
			"DELIVERING", "DONE", "FAILED", "STOPPED");
	static final int NEW = 0, PENDING = 1, QUEUED = 2, HELD = 3, DELIVERING = 4, DONE = 5, FAILED = 6,
			STOPPED = 7;

	private String jobId = UUID.randomUUID().toString().replace("-", "");
	private String serverId;
	private long timeCreated = System.currentTimeMillis();
	private long timeUpdated = timeCreated;
	private BizDocEnvelope bizDocEnvelope;
	private DeliveryService service;
	private final IData data;
	private volatile int status = NEW;
	private long ttw;
	private int retries;
	private int retryLimit;
	private int retryFactor = 1;
	private String transportStatus;
	private String transportStatusMessage;
	private long transportTime;
	private IData outputData;
	private String queueName;
	private boolean attempted;
	private boolean processing;

	/**
	 * A new task of this server that delivers doc through service; data is the task's own data,
	 * handed to the service with the document.
	 */
	public GuaranteedJob(BizDocEnvelope doc, DeliveryService service, IData data) {
		this.bizDocEnvelope = doc;
		this.service = service;
		this.data = data;
		setDefaultServerId();
	}

	/** The status code of a status name, -1 for an unknown one. */
	public static int codeForMsg(String name) {
		return STATUS.indexOf(name);
	}

	/** Makes a new task pending, or queued when it names a queue. */
	public void start() {
		status = queueName == null ? PENDING : QUEUED;
	}

	public void hold() {
		status = HELD;
	}

	public void delivering() {
		status = DELIVERING;
	}

	public void stop() {
		status = STOPPED;
	}

	public void fail() {
		status = FAILED;
	}

	/** Sends the task back to run, as start does, with its retries cleared. */
	public void reset() {
		retries = 0;
		start();
	}

	public boolean isNew() {
		return status == NEW;
	}

	public boolean isHeld() {
		return status == HELD;
	}

	public boolean isDone() {
		return status == DONE;
	}

	public boolean isFailed() {
		return status == FAILED;
	}

	public boolean isStopped() {
		return status == STOPPED;
	}

	/** A finished task: delivered, or failed for good. */
	public boolean isComplete() {
		return status == DONE || status == FAILED;
	}

	/**
	 * Pending, not being run, and past its wait: none before the first try, then TimeToWait
	 * grown by RetryFactor for each retry after the first.
	 */
	public boolean readyToRun() {
		if (status != PENDING || processing)
			return false;
		long wait = retries == 0 ? 0 : ttw * (long) Math.pow(Math.max(retryFactor, 1), retries - 1);
		return System.currentTimeMillis() >= timeUpdated + wait;
	}

	/**
	 * Delivers the document when the task is still PENDING on this server; one stopped, held or
	 * moved since it was handed on is left as it is. Runs the delivery service through the host
	 * with "bizdoc" (the envelope) and "data" (the task's own data). Success makes the task DONE
	 * with the service's output; an error counts a retry and makes it FAILED once RetryLimit is
	 * reached, else PENDING again, unless it was stopped meanwhile. The outcome is saved and
	 * recorded in the activity log.
	 */
	public void invoke() {
		if (status != PENDING || !serverId.equals(thisServer()))
			return;
		IData input = IDataFactory.create();
		ValuesEmulator.put(input, "bizdoc", bizDocEnvelope);
		ValuesEmulator.put(input, "data", data);
		transportTime = System.currentTimeMillis();
		String svc = service.getSvc();
		int type;
		try {
			outputData = Service.doInvoke(service.getB2bInterface(), service.getB2bService(), input);
			status = DONE;
			transportStatus = "success";
			transportStatusMessage = null;
			type = 2;
		} catch (Exception e) {
			retries++;
			if (status != STOPPED)
				status = retries >= retryLimit ? FAILED : PENDING;
			transportStatus = "fail";
			transportStatusMessage = SystemLog2.getMessage(e);
			type = 1;
		}
		attempted = true;
		save();
		String msg = SystemLog2.serverFormat(5, 5100, jobId, svc, getStatus(),
				transportStatusMessage == null ? "" : transportStatusMessage);
		addActivityEntry(type, msg, msg);
	}

	/**
	 * Writes the task's row; when that fails, the store keeps the task to save again later.
	 * Returns whether the row was written.
	 */
	public boolean save() {
		return DeliveryStore.updateJob(this);
	}

	/** Records an activity entry about this task (type 1 error, 2 information). */
	public void addActivityEntry(int type, String briefMessage, String fullMessage) {
		SystemLog2.dbLog(QueuingUtils.createActivityEntry(type,
				bizDocEnvelope == null ? null : bizDocEnvelope.getInternalId(),
				bizDocEnvelope == null ? null : bizDocEnvelope.getReceiverId(), briefMessage, fullMessage));
	}

	/** Gives the task to this server, named as the task manager names it. */
	public void setDefaultServerId() {
		serverId = thisServer();
	}

	private static String thisServer() {
		return System.getProperty("tn.jm.serverId", ServerAPI.getServerName());
	}

	public String toString() {
		return "GuaranteedJob[" + jobId + ", " + getStatus() + ", server " + serverId + ", queue " + queueName
				+ ", service " + (service == null ? null : service.getSvc()) + ", retries " + retries + "]";
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/** The status name. */
	public String getStatus() {
		return STATUS.get(status);
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getTimeCreated() {
		return timeCreated;
	}

	public void setTimeCreated(long timeCreated) {
		this.timeCreated = timeCreated;
	}

	public long getTimeUpdated() {
		return timeUpdated;
	}

	public void setTimeUpdated(long timeUpdated) {
		this.timeUpdated = timeUpdated;
	}

	public BizDocEnvelope getBizDocEnvelope() {
		return bizDocEnvelope;
	}

	public void setBizDocEnvelope(BizDocEnvelope bizDocEnvelope) {
		this.bizDocEnvelope = bizDocEnvelope;
	}

	public DeliveryService getDeliveryService() {
		return service;
	}

	public void setService(DeliveryService service) {
		this.service = service;
	}

	public IData getData() {
		return data;
	}

	public long getTTW() {
		return ttw;
	}

	public void setTTW(long ttw) {
		this.ttw = ttw;
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public int getRetryLimit() {
		return retryLimit;
	}

	public void setRetryLimit(int retryLimit) {
		this.retryLimit = retryLimit;
	}

	public int getRetryFactor() {
		return retryFactor;
	}

	public void setRetryFactor(int retryFactor) {
		this.retryFactor = retryFactor;
	}

	public String getTransportStatus() {
		return transportStatus;
	}

	public void setTransportStatus(String transportStatus) {
		this.transportStatus = transportStatus;
	}

	public String getTransportStatusMessage() {
		return transportStatusMessage;
	}

	public void setTransportStatusMessage(String transportStatusMessage) {
		this.transportStatusMessage = transportStatusMessage;
	}

	public long getTransportTime() {
		return transportTime;
	}

	public void setTransportTime(long transportTime) {
		this.transportTime = transportTime;
	}

	public IData getOutputData() {
		return outputData;
	}

	public void setOutputData(IData outputData) {
		this.outputData = outputData;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public void setAttempted(boolean attempted) {
		this.attempted = attempted;
	}

	public void setProcessing(boolean processing) {
		this.processing = processing;
	}
}
