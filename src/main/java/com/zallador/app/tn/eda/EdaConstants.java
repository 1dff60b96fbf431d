/*
 * Holds the string keys used to name fields in the event payloads, plus a group of property names
 * under the tn.eda.events. prefix. Each FLD value is written verbatim as an IData key, so changing
 * a value renames that field for every consumer of the published events. The casing is mixed
 * across the keys and must be kept as written.
 */
package com.zallador.app.tn.eda;

/**
 * list of constant
 */
public class EdaConstants {
	
	// ------------------------------------------------------------------------
	// Fields Constants
	public final static String FLD_TIMESTAMP = "Timestamp";
	/**
	 * Has the same value as FLD_INTERNALDOCUMENTID, so events built with either constant produce
	 * the same key.
	 */
	public final static String FLD_DOCID = "InternalDocumentID";
	public final static String FLD_EMAILTO = "EmailTo";
	public final static String FLD_PERSISTED = "Persisted";
	public final static String FLD_LASTMODIFIED = "LastModified";
	public final static String FLD_TYPEID = "TypeID";
	public final static String FLD_DOCUMENTID = "DocumentID";
	public final static String FLD_SENDERID = "SenderID";
	public final static String FLD_RECEIVERID = "ReceiverID";
	public final static String FLD_GROUPID = "GroupID";
	public final static String FLD_CONVERSATIONID = "ConversationID";
	public final static String FLD_USERSTATUS = "UserStatus";
	public final static String FLD_SYSTEMSTATUS = "SystemStatus";
	public final static String FLD_ATTRIBUTES = "Attributes";
	public final static String FLD_LARGEDOCUMENT = "LargeDocument";
	public final static String FLD_ORIGINALSENDERID = "OriginalSenderID";
	public final static String FLD_ORIGINALRECEIVERID = "OriginalReceiverID";
	public final static String FLD_REPEATNUM = "RepeatNum";
	public final static String FLD_ROUTINGTYPE = "RoutingType";
	public final static String FLD_QUEUENAME = "QueueName";
	public final static String FLD_FROMDOC = "fromDoc";
	public final static String FLD_TODOC = "toDoc";
	public final static String FLD_RELATIONSHIP = "Relationship";
	public final static String FLD_RULENAME = "RuleName";
	/**
	 * Lower-case "action", unlike the capitalised keys around it.
	 */
	public final static String FLD_ACTION = "action";
	public final static String FLD_ROUTINGACTIONS = "RoutingActions";
	public final static String FLD_PROTOCOL = "Protocol";
	public final static String FLD_JOBID = "JobID";
	/**
	 * Differs from FLD_JOBID only in the case of its last letter, so the two are distinct keys.
	 */
	public final static String FLD_JOBID_1="JobId";
	public final static String FLD_HELD="Held";
	public final static String FLD_CHANGEDSYSTEMSTATUS="ChangedSystemStatus";
	public final static String FLD_CHANGEDUSERSTATUS="ChangedUserStatus";
	public final static String FLD_SUCCESS="Success";
	public final static String FLD_ERRORS="Errors";
	/**
	 * Used by the delivery, queue and polling events, and identical in value to FLD_DOCID.
	 */
	public final static String FLD_INTERNALDOCUMENTID="InternalDocumentID";
	public final static String FLD_TASKID="TaskID";
	public final static String FLD_SERVERID="ServerID";
	public final static String FLD_TTW="Ttw";
	public final static String FLD_RETRIES="Retries";
	public final static String FLD_RETRYLIMIT="RetryLimit";
	public final static String FLD_TIMECREATED="TimeCreated";
	public final static String FLD_TIMEUPDATED="TimeUpdated";
	public final static String FLD_TRANSPORTTIME="TransportTime";
	public final static String FLD_TRANSPORTSTATUS="TransportStatus";
	/**
	 * The constant name stands as it is; the key it produces is "TransportStatusMsg".
	 */
	public final static String FLD_TRANSPORTSTATUSMEG="TransportStatusMsg";
	public final static String FLD_SERVICENAME="ServiceName";
	public final static String FLD_DELIVERYTYPE="DeliveryType";
	public final static String FLD_BATCH="Batch";
	public final static String FLD_IMMEDIATE="Immediate";
	public final static String FLD_INVOKETYPE = "InvokeType";
	public final static String FLD_TASKACTIONSTATUS = "TaskActionStatus";
	public final static String FLD_REASSIGN = "Reassign";
	public final static String FLD_REASSIGNTARGET = "ReassignTarget";
	public final static String FLD_RESTART = "Restart";
	public final static String FLD_REMOVE = "Remove";
	public final static String FLD_STOP = "Stop";
	public final static String FLD_STATUS = "Status";
	/**
	 * Name, Value and Attribute form the per-attribute records that
	 * DocumentProcessingCompleteEventType nests under Attributes.
	 */
	public final static String FLD_NAME = "Name";
	public final static String FLD_VALUE = "Value";
	public final static String FLD_ATTRIBUTE = "Attribute";
	
    // ------------------------------------------------------------------------
	// Properties Constants
	public static final String PROP_EVENTS_DEFAULT_VALUE = "false";
	/**
	 * Each property name carries the tn.eda.events. prefix. The default above is held as the text
	 * "false", not as a boolean.
	 */
	public static final String PROP_EVENTS_TRANSACTIONS = "tn.eda.events.transactions";  
    public static final String PROP_EVENTS_COMPLETED_TRANSACTIONS = "tn.eda.events.completedTransactions"; 
	public static final String PROP_EVENTS_DELIVERY_TASKS = "tn.eda.events.deliveryTasks";  
    public static final String PROP_EVENTS_SERVICE_EXECUTION_TASKS = "tn.eda.events.serviceExecutionTasks"; 
    public static final String PROP_EVENTS_USER_INITIATED = "tn.eda.events.userInitiatedTasks"; 
}
