/*
 * Builds the reprocess-document event: getEventType returns the type string held by the EventTypes
 * constant, and getEventData returns a new IData whose single "ReprocessDocument" entry nests the
 * current time and the caller's internal document ID.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

public class ReprocessDocumentEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.ReprocessDocumentEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData reprocessDocument = IDataFactory.create();
		IDataCursor reprocessDocumentCur = reprocessDocument.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		// Only objects[0] is read, so callers must pass at least one argument; its value is
		// inserted as given, without a cast.
		cur.insertAfter("InternalDocumentID", objects[0]);
		
		reprocessDocumentCur.insertAfter("ReprocessDocument", eventDataObject);
		
		cur.destroy();
		reprocessDocumentCur.destroy();
		
		return reprocessDocument;
	}

}
