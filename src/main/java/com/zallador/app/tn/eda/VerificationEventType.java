/*
 * Builds the verification event: getEventData takes a document ID and a list of error strings,
 * then nests the current time, a derived Success flag and the errors array under "Verification";
 * getEventType supplies the EventTypes string.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;
import java.util.List;

public class VerificationEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.VerificationEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData verification = IDataFactory.create();
		IDataCursor verificationCur = verification.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		cur.insertAfter("InternalDocumentID", objects[0]);
		
		@SuppressWarnings("unchecked")
		List<String> errors = (List<String>) objects[1];
		// Success is true only when the list has zero entries, so two errors give false and a
		// two-element Errors array; a null list throws when size is called.
		cur.insertAfter("Success", (errors.size()<1));
		cur.insertAfter("Errors", errors.toArray());
		
		verificationCur.insertAfter("Verification", eventDataObject);
		
		cur.destroy();
		verificationCur.destroy();
		
		return verification;
	}

}
