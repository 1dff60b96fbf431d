/*
 * Builds the service-invoke event: getEventData puts the current time, document ID, service name
 * and invoke type into an inner IData stored under "ServiceInvoke", and getEventType supplies the
 * matching EventTypes string.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

public class ServiceInvokeEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.ServiceInvokeEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		IData serviceInvokeEventObject = IDataFactory.create();
		IDataCursor serviceInvokeCur = serviceInvokeEventObject.getCursor();
		
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter("Timestamp", new Timestamp(System.currentTimeMillis()));
		cur.insertAfter("InternalDocumentID", objects[0]);
		cur.insertAfter("ServiceName", objects[1]);
		// Arguments are positional (0 is the document ID, 1 the service name, 2 the invoke type),
		// so a call with fewer than three throws ArrayIndexOutOfBoundsException.
		cur.insertAfter("InvokeType", objects[2]);
		
		serviceInvokeCur.insertAfter("ServiceInvoke", eventDataObject);
		
		cur.destroy();
		serviceInvokeCur.destroy();
		
		return serviceInvokeEventObject;
	}

}
