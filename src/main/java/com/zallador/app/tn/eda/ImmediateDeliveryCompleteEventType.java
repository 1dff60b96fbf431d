/*
 * Builds the payload for an ImmediateDeliveryComplete event from a guaranteed delivery job. It
 * copies the job's ids, retry counters, status, timing, transport outcome and delivery service
 * name into a timestamped record. That record is nested under an "ImmediateDeliveryComplete" key.
 */
package com.zallador.app.tn.eda;

import com.wm.app.tn.delivery.GuaranteedJob;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

/**
 * Builds the ImmediateDeliveryComplete event data
 */
public class ImmediateDeliveryCompleteEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.ImmediateDeliveryCompleteEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		// The first argument must be a GuaranteedJob, or this cast throws.
		final GuaranteedJob job = (GuaranteedJob)objects[0];
		// root
		final IData deliveryCompleteObject = IDataFactory.create();
		final IDataCursor cursor = deliveryCompleteObject.getCursor();
		//data
        final IData eventDataObject = IDataFactory.create();
        final IDataCursor cur = eventDataObject.getCursor();

        cur.insertAfter(EdaConstants.FLD_TIMESTAMP,new Timestamp(System.currentTimeMillis()));
        cur.insertAfter(EdaConstants.FLD_INTERNALDOCUMENTID, job.getBizDocEnvelope().getInternalId());
        // The job id is published under the TaskID key.
        cur.insertAfter(EdaConstants.FLD_TASKID, job.getJobId());
        cur.insertAfter(EdaConstants.FLD_SERVERID, job.getServerId());
        cur.insertAfter(EdaConstants.FLD_TTW, job.getTTW());
        cur.insertAfter(EdaConstants.FLD_RETRIES, job.getRetries());
        cur.insertAfter(EdaConstants.FLD_RETRYLIMIT, job.getRetryLimit());
        // The status is published as text through String.valueOf. For example, a status value of 3
        // becomes "3".
        cur.insertAfter(EdaConstants.FLD_STATUS, String.valueOf(job.getStatus()));
        // The creation and update times are passed to the Timestamp(long) constructor, so they are
        // converted from epoch milliseconds into Timestamp objects.
        cur.insertAfter(EdaConstants.FLD_TIMECREATED, new Timestamp(job.getTimeCreated()));
        cur.insertAfter(EdaConstants.FLD_TIMEUPDATED, new Timestamp(job.getTimeUpdated()));
        // The transport time is stringified rather than wrapped in a Timestamp, unlike the two
        // times above.
        cur.insertAfter(EdaConstants.FLD_TRANSPORTTIME, String.valueOf(job.getTransportTime()));
        cur.insertAfter(EdaConstants.FLD_TRANSPORTSTATUS, job.getTransportStatus());
        cur.insertAfter(EdaConstants.FLD_TRANSPORTSTATUSMEG, job.getTransportStatusMessage());
        // The service name comes from the job's delivery service, which must be set.
        cur.insertAfter(EdaConstants.FLD_SERVICENAME, job.getDeliveryService().getSvc());
        
        cursor.insertAfter("ImmediateDeliveryComplete", eventDataObject);
        cur.destroy();
        cursor.destroy();
		return deliveryCompleteObject;
	}

}
