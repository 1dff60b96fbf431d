/*
 * Builds the payload for a DocumentPersisted event from a Trading Networks document envelope.
 * getEventData reads the envelope's internal id and persisted flag into a timestamped record,
 * nested under a "DocumentPersisted" key.
 */
package com.zallador.app.tn.eda;

import com.wm.app.tn.doc.BizDocEnvelope;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

/**
 * Builds the DocumentPersisted event data
 */
public class DocumentPersistedEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.DocumentPersistedEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		// The first argument must be a BizDocEnvelope; anything else fails this cast with
		// ClassCastException.
		BizDocEnvelope env = (BizDocEnvelope)objects[0];
		//root
		IData documentPersisted = IDataFactory.create();
		IDataCursor documentPersistedCur = documentPersisted.getCursor();

		//data
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter(EdaConstants.FLD_TIMESTAMP,new Timestamp(System.currentTimeMillis()));
		cur.insertAfter(EdaConstants.FLD_DOCID, env.getInternalId());
		// Stores the envelope's current persisted flag, read when the event is built.
		cur.insertAfter(EdaConstants.FLD_PERSISTED, env.isPersisted());

		documentPersistedCur.insertAfter("DocumentPersisted", eventDataObject);
		cur.destroy();
		documentPersistedCur.destroy();
		return documentPersisted;
	}

}
