/*
 * Builds the send-document event: getEventData nests the current time, objects[0] as the internal
 * document ID and objects[1] as the protocol in an IData under "SendDocument", and getEventType
 * returns the EventTypes constant's type string.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

public class SendDocumentEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.SendDocumentEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData sentDocument = IDataFactory.create();
		IDataCursor sentDocumentCur = sentDocument.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		cur.insertAfter("InternalDocumentID", objects[0]);
		// At least two arguments are needed; the protocol is stored without a cast.
		cur.insertAfter("Protocol", objects[1]);
		
		sentDocumentCur.insertAfter("SendDocument", eventDataObject);
		
		cur.destroy();
		sentDocumentCur.destroy();
		
		return sentDocument;
	}

}
