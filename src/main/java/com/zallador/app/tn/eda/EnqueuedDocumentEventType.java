/*
 * Builds the payload for an EnqueuedDocument event from a guaranteed delivery job. It records the
 * internal id of the job's document and the job's queue name in a timestamped record. That record
 * is nested under an "EnqueuedDocument" key.
 */
package com.zallador.app.tn.eda;

import com.wm.app.tn.delivery.GuaranteedJob;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

/**
 * Builds the EnqueuedDocument event data
 */
public class EnqueuedDocumentEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.EnqueuedDocumentEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		//root
		IData enqueuedDocument = IDataFactory.create();
		IDataCursor enqueuedDocumentCur = enqueuedDocument.getCursor();

		//data
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter(EdaConstants.FLD_TIMESTAMP,new Timestamp(System.currentTimeMillis()));
		// The first argument must be a GuaranteedJob. The timestamp is already inserted by this
		// point, but a failed cast still throws before anything is returned.
		GuaranteedJob job = (GuaranteedJob)objects[0];
		// The document id is taken from the job's envelope, so the job must have one attached.
		cur.insertAfter(EdaConstants.FLD_INTERNALDOCUMENTID, job.getBizDocEnvelope().getInternalId());
		cur.insertAfter(EdaConstants.FLD_QUEUENAME, job.getQueueName());

		enqueuedDocumentCur.insertAfter("EnqueuedDocument", eventDataObject);
		cur.destroy();
		enqueuedDocumentCur.destroy();
		return enqueuedDocument;
	}

}
