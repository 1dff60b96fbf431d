package com.zallador.app.tn.eda;

import com.wm.app.tn.err.SystemLog2;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract factory for Trading Networks events
 */
public abstract class AbstractEventFactory {
	
	/**
	 * fetch the matching abstract factory for a given event type 
	 * 
	 * @param eventType the event type required
	 * @return the relevant factory, or null if it could not be created
	 */
	public static synchronized AbstractEventFactory createFactory(EventTypes eventType){
		// Factories are cached per event type, so one instance serves every later call for that
		// type and must keep no per-call state.
		try {
			if(!eventTypesPool.containsKey(eventType)){
				// The factory class must sit in this package, carry the constant's exact name and
				// have a public no-argument constructor.
				eventTypesPool.put(eventType, EventTypes.getClazz(eventType).newInstance());
			}
			return eventTypesPool.get(eventType);
		} catch (InstantiationException e) {
			SystemLog2.logError(e.getLocalizedMessage());
		} catch (IllegalAccessException e) {
			SystemLog2.logError(e.getLocalizedMessage());
		} catch (ClassNotFoundException e) {
			SystemLog2.logError(e.getLocalizedMessage());
		}
		// Reached only when lookup or creation failed; the error is logged and nothing is cached,
		// so the next call tries again.
		return null;
	}
	
	//event type to event type factory pool 
	private static Map<EventTypes, AbstractEventFactory> eventTypesPool = new HashMap<EventTypes, AbstractEventFactory>();
		
	//get event type
	public abstract String getEventType();
	
	//get event data
	public abstract Object getEventData(Object... objects) throws Exception;

}
