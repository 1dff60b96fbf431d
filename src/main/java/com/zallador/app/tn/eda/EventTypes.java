/*
 * Lists each supported event type with its published type string, written as a namespace in braces
 * followed by a local name. getEventType returns that string for headers. getClazz maps a constant
 * to its factory class by name, and AbstractEventFactory.createFactory instantiates and caches
 * that class. Renaming a constant therefore requires renaming its class to match.
 */
package com.zallador.app.tn.eda;

/**
 * Enum of the supported event types
 */
public enum EventTypes {
	/**
	 * The constant name is also the simple class name, so RoutingRuleSelectedEventType resolves to
	 * com.zallador.app.tn.eda.RoutingRuleSelectedEventType. If no such class exists, createFactory
	 * logs the ClassNotFoundException and returns null.
	 */
	RoutingRuleSelectedEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}RoutingRuleSelected"),
	DocumentPersistedEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}DocumentPersisted"),
	SystemStatusChangedEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}SystemStatusChanged"),
	UserStatusChangedEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}UserStatusChanged"),
	VerificationEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}Verification"),
	ValidationEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}Validation"),
	AlertEmailEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}AlertEmail"),
	QueueForPollingEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}QueueForPolling"),
	DocumentProcessingCompleteEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}DocumentProcessingComplete"),
	EnqueuedDocumentEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}EnqueuedDocument"),
	StartDeliveryEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}StartDelivery"),
	SendDocumentEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}SendDocument"),
	ImmediateDeliveryCompleteEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}ImmediateDeliveryComplete"),
	BatchDeliveryCompleteEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}BatchDeliveryComplete"),
	ServiceInvokeEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}ServiceInvoke"),
	ReprocessDocumentEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}ReprocessDocument"),
	ResubmitDocumentEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}ResubmitDocument"),
	RelatedDocumentsEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}RelatedDocuments"),
	TaskActionEventType("{http://namespaces.zallador.com/EDA/WebM/TN/1.0}TaskAction");
	
	private String eventType;
	
	private EventTypes(String eventType){
		this.eventType = eventType;
	}
	
	/**
	 * The trailing dot is required, because the constant name is appended directly.
	 */
	private static final String packageName = "com.zallador.app.tn.eda.";
	
	public String getEventType() {
		return eventType;
	}
	
	// the factory class is named after the enum constant
	@SuppressWarnings("unchecked")
	public static Class<? extends AbstractEventFactory> getClazz(EventTypes eventType) throws ClassNotFoundException{
		// The cast is unchecked. Class.forName only loads the named class and does not verify that
		// it extends AbstractEventFactory.
		return (Class<? extends AbstractEventFactory>) Class.forName(packageName+eventType.name());
	}
	
}
