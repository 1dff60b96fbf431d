/*
 * Carries one stored document's header as immutable fields that the constructor sets once, with
 * typed getters over a map of attributes. Each attribute getter casts whatever the map holds under
 * the name. The caller must therefore use the getter that matches the attribute's type. A mismatch
 * throws ClassCastException, and a name that is not in the map gives null.
 */
package com.wm.app.tn.doc;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

/**
 * A stored document's envelope: its header fields and its custom attributes by name. Attribute
 * values are String, Double or Timestamp, or arrays of these for list attributes. The content
 * is not kept in this part, so an envelope is never a large document, and the routing type is
 * not stored.
 */
public class BizDocEnvelope {
	private final String internalId;
	private final BizDocType docType;
	private final String documentId;
	private final String senderId;
	private final String receiverId;
	private final String groupId;
	private final String conversationId;
	private final String systemStatus;
	private final String userStatus;
	private final String originalSenderId;
	private final String originalReceiverId;
	private final Timestamp lastModifiedTime;
	private final int repeatNum;
	private final Map<String, Object> attributes;

	public BizDocEnvelope(String internalId, BizDocType docType, String documentId, String senderId,
			String receiverId, String groupId, String conversationId, String systemStatus, String userStatus,
			String originalSenderId, String originalReceiverId, Timestamp lastModifiedTime, int repeatNum,
			Map<String, Object> attributes) {
		this.internalId = internalId;
		this.docType = docType;
		this.documentId = documentId;
		this.senderId = senderId;
		this.receiverId = receiverId;
		this.groupId = groupId;
		this.conversationId = conversationId;
		this.systemStatus = systemStatus;
		this.userStatus = userStatus;
		this.originalSenderId = originalSenderId;
		this.originalReceiverId = originalReceiverId;
		this.lastModifiedTime = lastModifiedTime;
		this.repeatNum = repeatNum;
		// The map is kept as it was passed, so later changes by the caller show through the
		// envelope. A null map makes getAttributeNames and every value getter throw
		// NullPointerException.
		this.attributes = attributes;
	}

	public String getInternalId() {
		return internalId;
	}

	public BizDocType getDocType() {
		return docType;
	}

	public String getDocumentId() {
		return documentId;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getConversationId() {
		return conversationId;
	}

	public String getSystemStatus() {
		return systemStatus;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public String getOriginalSenderId() {
		return originalSenderId;
	}

	public String getOriginalReceiverId() {
		return originalReceiverId;
	}

	public Timestamp getLastModifiedTime() {
		return lastModifiedTime;
	}

	public int getRepeatNum() {
		return repeatNum;
	}

	/** Only stored documents have envelopes here. */
	public boolean isPersisted() {
		// Returns true whatever the fields hold, so a caller that branches on persistence always
		// takes the stored path.
		return true;
	}

	public boolean isLargeDocument() {
		return false;
	}

	public String getRoutingType() {
		return null;
	}

	public Enumeration<String> getAttributeNames() {
		// Enumerates the map's key set as it is, in whatever order the map's implementation gives.
		return Collections.enumeration(attributes.keySet());
	}

	public String getStringValue(String name) {
		return (String) attributes.get(name);
	}

	/**
	 * Throws ClassCastException when the name holds a String, Timestamp or array, for example when
	 * a STRING attribute is read as a number.
	 */
	public Double getNumberValue(String name) {
		return (Double) attributes.get(name);
	}

	public Timestamp getDateValue(String name) {
		return (Timestamp) attributes.get(name);
	}

	/**
	 * Hands back the array held in the map itself, so changing its elements changes the envelope's
	 * attribute.
	 */
	public String[] getStringListValue(String name) {
		return (String[]) attributes.get(name);
	}

	public Double[] getNumberListValue(String name) {
		return (Double[]) attributes.get(name);
	}

	public Timestamp[] getDateListValue(String name) {
		return (Timestamp[]) attributes.get(name);
	}
}
