/*
 * Builds the payload for a BatchDeliveryComplete event from a single argument, the internal
 * document id. The timestamped data record is nested under a "BatchDeliveryComplete" key so that
 * the event body names its own type.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

/**
 * Builds the BatchDeliveryComplete event data
 */
public class BatchDeliveryCompleteEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.BatchDeliveryCompleteEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		//root
		IData batchDelivery = IDataFactory.create();
		IDataCursor batchDeliveryCur = batchDelivery.getCursor();

		//data
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter(EdaConstants.FLD_TIMESTAMP,new Timestamp(System.currentTimeMillis()));
		// objects[0] is stored unchecked; an empty argument list throws here.
		cur.insertAfter(EdaConstants.FLD_INTERNALDOCUMENTID, objects[0]);

		batchDeliveryCur.insertAfter("BatchDeliveryComplete", eventDataObject);
		cur.destroy();
		batchDeliveryCur.destroy();
		return batchDelivery;
	}

}
