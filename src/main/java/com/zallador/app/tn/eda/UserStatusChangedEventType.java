/*
 * Builds the user-status-changed event: getEventData nests the current time, objects[0] as the
 * internal document ID and objects[1] as the new user status under "UserStatusChanged", and
 * getEventType returns the EventTypes type string.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

public class UserStatusChangedEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.UserStatusChangedEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData userStatusChanged = IDataFactory.create();
		IDataCursor userStatusChangedCur = userStatusChanged.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		cur.insertAfter("InternalDocumentID", objects[0]);
		// Two arguments are required; the status is inserted as given.
		cur.insertAfter("ChangedUserStatus", objects[1]);
		
		userStatusChangedCur.insertAfter("UserStatusChanged", eventDataObject);
		
		cur.destroy();
		userStatusChangedCur.destroy();
		
		return userStatusChanged;
	}

}
