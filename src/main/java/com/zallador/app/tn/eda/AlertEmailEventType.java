/*
 * Builds the payload for an AlertEmail event from two positional arguments, a document id and an
 * email recipient. getEventData puts a timestamped data record under an "AlertEmail" key in a root
 * record, and ISEventPublisher sends that root as the event body.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

/**
 * Builds the AlertEmail event data
 */
public class AlertEmailEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.AlertEmailEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		//root
		IData alertEmail = IDataFactory.create();
		IDataCursor alertEmailCur = alertEmail.getCursor();

		//data
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter(EdaConstants.FLD_TIMESTAMP,new Timestamp(System.currentTimeMillis()));
		// At least two arguments are required; with fewer, indexing throws before anything is
		// returned. Both values are stored exactly as passed, with no type check.
		cur.insertAfter(EdaConstants.FLD_DOCID, objects[0]);
		cur.insertAfter(EdaConstants.FLD_EMAILTO, objects[1]);

		alertEmailCur.insertAfter("AlertEmail", eventDataObject);
		cur.destroy();
		alertEmailCur.destroy();
		return alertEmail;
	}

}
