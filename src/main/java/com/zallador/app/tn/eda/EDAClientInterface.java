package com.zallador.app.tn.eda;

import com.wm.app.tn.err.SystemLog2;

/**
 * The entry the server code calls to publish an event. A failure is logged, never thrown, so
 * the caller's own work goes on.
 */
public final class EDAClientInterface {

	private static final IEventPublisher publisher = new ISEventPublisher();

	private EDAClientInterface() {
	}

	public static void publish(AbstractEventFactory eventType, Object... objects) {
		try {
			publisher.publish(eventType, objects);
		} catch (Exception e) {
			SystemLog2.logError(2, 2020);
			SystemLog2.logError(e);
		}
	}
}
