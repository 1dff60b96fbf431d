/*
 * Builds the system-status-changed event: getEventData nests the current time, objects[0] as the
 * document ID and objects[1] as the new system status under "SystemStatusChanged", and
 * getEventType returns the EventTypes type string.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

public class SystemStatusChangedEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.SystemStatusChangedEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData systemStatusChanged = IDataFactory.create();
		IDataCursor systemStatusChangedCursor = systemStatusChanged.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		cur.insertAfter("InternalDocumentID", objects[0]);
		// Both positions must exist; the status value is stored as passed, without a cast.
		cur.insertAfter("ChangedSystemStatus", objects[1]);
		
		systemStatusChangedCursor.insertAfter("SystemStatusChanged", eventDataObject);
		
		cur.destroy();
		systemStatusChangedCursor.destroy();
		
		return systemStatusChanged;
	}

}
