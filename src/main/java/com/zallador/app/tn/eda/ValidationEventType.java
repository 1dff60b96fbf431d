/*
 * Builds the validation event: getEventData takes a document ID and a list of error strings,
 * records the current time, a Success flag and the errors as an array under "Validation", and
 * getEventType returns the EventTypes string.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;
import java.util.List;

public class ValidationEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.ValidationEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData validation = IDataFactory.create();
		IDataCursor validationCur = validation.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		cur.insertAfter("InternalDocumentID", objects[0]);
		
		@SuppressWarnings("unchecked")
		List<String> errors = (List<String>) objects[1];
		// Success comes from the list alone: an empty list gives true with an empty Errors array,
		// while a one-element list gives false with one error. The list must be non-null.
		cur.insertAfter("Success", (errors.size()<1));
		cur.insertAfter("Errors", errors.toArray());
		
		validationCur.insertAfter("Validation", eventDataObject);
		
		cur.destroy();
		validationCur.destroy();
		
		return validation;
	}

}
