package com.zallador.app.tn.eda;

/**
 * Sends the event that a factory builds from the given objects.
 */
public interface IEventPublisher {
	public void publish(AbstractEventFactory eventType, Object... objects) throws Exception;
}
