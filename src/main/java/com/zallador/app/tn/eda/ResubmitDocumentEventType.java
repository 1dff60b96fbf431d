/*
 * Builds the resubmit-document event: getEventType reads the type string from EventTypes, and
 * getEventData wraps the current time and the caller's internal document ID in an inner IData
 * stored under the one key "ResubmitDocument".
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

public class ResubmitDocumentEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.ResubmitDocumentEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData resubmitDocument = IDataFactory.create();
		IDataCursor resubmitDocumentCur = resubmitDocument.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		// The first argument is required and kept as passed; any extra arguments are ignored.
		cur.insertAfter("InternalDocumentID", objects[0]);
		
		resubmitDocumentCur.insertAfter("ResubmitDocument", eventDataObject);
		
		cur.destroy();
		resubmitDocumentCur.destroy();
		
		return resubmitDocument;
	}

}
