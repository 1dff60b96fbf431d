/*
 * Builds the start-delivery event from an optional GuaranteedJob and an optional queue name,
 * nesting the fields and the current time under "StartDelivery"; getEventType returns the
 * EventTypes string.
 */
package com.zallador.app.tn.eda;

import com.wm.app.tn.delivery.GuaranteedJob;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

public class StartDeliveryEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.StartDeliveryEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData startedDelivery = IDataFactory.create();
		IDataCursor startedDeliveryCursor = startedDelivery.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		
		// A null job leaves out InternalDocumentID, JobID and Held; objects[0] is still read, so
		// at least one argument is always required.
		if(objects[0] != null){
			GuaranteedJob job = (GuaranteedJob) objects[0];
			cur.insertAfter("InternalDocumentID",  job.getBizDocEnvelope().getInternalId());
			cur.insertAfter("JobID", job.getJobId());
			cur.insertAfter("Held", job.isHeld());
		}
		// The length check makes the queue name optional: a one-argument call adds no QueueName,
		// and a null second argument is skipped as well.
		if(objects.length > 1){
			if(objects[1] != null)
				cur.insertAfter("QueueName", objects[1]);
		}
		startedDeliveryCursor.insertAfter("StartDelivery", eventDataObject);
		
		cur.destroy();
		startedDeliveryCursor.destroy();
		
		return startedDelivery;
	}

}
