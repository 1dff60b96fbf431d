/*
 * Publishes an event through Integration Server. publish asks the factory for its type string and
 * payload, and getInputs wraps these as {documentTypeName, event{header{Kind, Type}, body},
 * endpointUris}. invoke then passes that record to the pub.event.nerv:send service.
 */
package com.zallador.app.tn.eda;

import com.wm.app.b2b.server.Service;
import com.wm.app.b2b.server.ServiceException;
import com.wm.app.tn.err.SystemLog2;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

/**
 * class to publish Trading Networks events via Integration Server
 */
public class ISEventPublisher implements IEventPublisher{

	@Override
	public void publish(AbstractEventFactory eventType, Object... objects)
			throws Exception {
		// getEventData runs first, and any exception it throws goes straight back to the caller,
		// so nothing is sent.
		emitISEvent(eventType.getEventType(), eventType.getEventData(objects));
	}

	private static void emitISEvent(String eventType, Object eventData)
			throws Exception {
		try {
			// The payload must be an IData; each factory shown returns one.
			IData inputDocument = getInputs(eventType,
					(IData) eventData);

			invoke(inputDocument);
		} catch (ServiceException se) {
			SystemLog2.logError(2, 2020);
			SystemLog2.logError(se.getLocalizedMessage());
		}
	}

	private static IData getInputs(String eventType,
			IData eventData) throws Exception {
		IData out = IDataFactory.create();
		IDataCursor idc = out.getCursor();
		// documentTypeName and endpointUris are inserted as keys whose values are null, so both
		// keys are present in the input.
		idc.insertAfter("documentTypeName", null);
		idc.insertAfter("event", getEvent(eventType, eventData));
		idc.insertAfter("endpointUris", null);
		idc.destroy();
		return out;
	}

	private static IData getEventHeader(String eventType) {
		IData out = IDataFactory.create();
		IDataCursor idc = out.getCursor();
		// Kind is always "Event"; Type is the namespaced string from EventTypes.
		idc.insertAfter("Kind", "Event");
		idc.insertAfter("Type", eventType);
		idc.destroy();

		return out;
	}

	private static IData getEvent(String eventType,
			IData eventData) throws Exception {
		IData out = IDataFactory.create();
		IDataCursor idc = out.getCursor();
		idc.insertAfter("header", getEventHeader(eventType));
		idc.insertAfter("body", eventData);
		idc.destroy();
		return out;
	}

	private static void invoke(IData inputDocument) throws Exception {
		Service.doInvoke("pub.event.nerv", "send", inputDocument);
	}

}
