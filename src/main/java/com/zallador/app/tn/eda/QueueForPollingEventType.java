/*
 * Builds the payload for a QueueForPolling event from one argument, the internal document id. The
 * id and a timestamp are put in a record nested under a "QueueForPolling" key.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

/**
 * Builds the QueueForPolling event data
 */
public class QueueForPollingEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.QueueForPollingEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		//root
		IData queuedForPolling = IDataFactory.create();
		IDataCursor queuedForPollingCur = queuedForPolling.getCursor();

		//data
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter(EdaConstants.FLD_TIMESTAMP,new Timestamp(System.currentTimeMillis()));
		// The id is stored as passed; if no argument is given, indexing throws.
		cur.insertAfter(EdaConstants.FLD_INTERNALDOCUMENTID, objects[0]);

		queuedForPollingCur.insertAfter("QueueForPolling", eventDataObject);
		cur.destroy();
		queuedForPollingCur.destroy();
		return queuedForPolling;
	}

}
