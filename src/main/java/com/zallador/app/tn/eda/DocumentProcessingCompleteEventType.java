/*
 * Builds the payload for a DocumentProcessingComplete event by copying most of a document
 * envelope's header fields into a timestamped record. The envelope's custom attributes are added
 * too. Each attribute becomes its own Attribute record holding a Name and one or more Value
 * entries, and all of them are collected under Attributes. The finished record is nested under a
 * "DocumentProcessingComplete" key in the returned root.
 */
package com.zallador.app.tn.eda;

import com.wm.app.tn.db.BizDocAttributeStore;
import com.wm.app.tn.doc.BizDocAttribute;
import com.wm.app.tn.doc.BizDocEnvelope;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;
import java.util.Enumeration;

/**
 * Builds the DocumentProcessingComplete event data
 */
public class DocumentProcessingCompleteEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.DocumentProcessingCompleteEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) throws Exception {
		// The first argument must be a BizDocEnvelope, or this cast throws.
		BizDocEnvelope env = (BizDocEnvelope)objects[0];
		//root
		IData documentProcessingComplete = IDataFactory.create();
		IDataCursor documentProcessingCompleteCur = documentProcessingComplete.getCursor();

		//data
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter(EdaConstants.FLD_TIMESTAMP,new Timestamp(System.currentTimeMillis()));
		cur.insertAfter(EdaConstants.FLD_DOCID, env.getInternalId());
		cur.insertAfter(EdaConstants.FLD_LASTMODIFIED, env.getLastModifiedTime());
		// getId is called directly on the document type, so the envelope must carry one.
		cur.insertAfter(EdaConstants.FLD_TYPEID, env.getDocType().getId());
		cur.insertAfter(EdaConstants.FLD_DOCUMENTID, env.getDocumentId());
		cur.insertAfter(EdaConstants.FLD_SENDERID, env.getSenderId());
		cur.insertAfter(EdaConstants.FLD_RECEIVERID, env.getReceiverId());
		cur.insertAfter(EdaConstants.FLD_GROUPID, env.getGroupId());
		cur.insertAfter(EdaConstants.FLD_CONVERSATIONID, env.getConversationId());
		cur.insertAfter(EdaConstants.FLD_USERSTATUS, env.getUserStatus());
		cur.insertAfter(EdaConstants.FLD_SYSTEMSTATUS, env.getSystemStatus());
		//attributes
		IData attributes = IDataFactory.create();
		IDataCursor attributesCur = attributes.getCursor();
		// A null enumeration is skipped, which leaves Attributes as an empty record. The
		// Attributes key is still inserted further down.
		Enumeration<String> attribNames = env.getAttributeNames();
		if(attribNames!=null){
			while(attribNames.hasMoreElements()){
				String attribName = attribNames.nextElement();
				IData attribute = IDataFactory.create();
				IDataCursor attributeCur = attribute.getCursor();
				attributeCur.insertAfter(EdaConstants.FLD_NAME, attribName);
				// Looks up the attribute definition by name to choose which typed getter reads the
				// value. If none of the six type checks matches, the entry holds only Name.
				BizDocAttribute bizAttrib = BizDocAttributeStore.getByName(attribName, false);
				if(bizAttrib.isString()){
					attributeCur.insertAfter(EdaConstants.FLD_VALUE, env.getStringValue(attribName));
				}else if(bizAttrib.isNumeric()){
					attributeCur.insertAfter(EdaConstants.FLD_VALUE, env.getNumberValue(attribName));
				}else if(bizAttrib.isDate()){
					attributeCur.insertAfter(EdaConstants.FLD_VALUE, env.getDateValue(attribName));
				}else if(bizAttrib.isStringList()){
					// List-typed attributes add one Value key per element, in order. For example,
					// the strings {"a","b"} give Name, Value=a, Value=b in a single Attribute
					// record.
					String[] stringValues = env.getStringListValue(attribName);
					for(String sValue:stringValues)	
						attributeCur.insertAfter(EdaConstants.FLD_VALUE, sValue);
				}else if(bizAttrib.isNumberList()){
					Double[] numberValues = env.getNumberListValue(attribName);
					for(Double nValue:numberValues)	
						attributeCur.insertAfter(EdaConstants.FLD_VALUE, nValue);
				}else if(bizAttrib.isDateList()){
					Timestamp[] dateValues = env.getDateListValue(attribName);
					for(Timestamp dValue:dateValues)	
						attributeCur.insertAfter(EdaConstants.FLD_VALUE, dValue);
				}
				// Every attribute name adds another Attribute key to the same Attributes record,
				// one entry per name in enumeration order.
				attributesCur.insertAfter(EdaConstants.FLD_ATTRIBUTE, attribute);
				attributeCur.destroy();
			}
		}
		// Destroying the cursor releases only the cursor. The attributes record stays intact and
		// can still be inserted.
		attributesCur.destroy();
		// Keys come out in insertion order, so Attributes sits between SystemStatus and Persisted
		// in the payload.
		cur.insertAfter(EdaConstants.FLD_ATTRIBUTES, attributes);
		
		cur.insertAfter(EdaConstants.FLD_PERSISTED, env.isPersisted());
		cur.insertAfter(EdaConstants.FLD_LARGEDOCUMENT, env.isLargeDocument());
		cur.insertAfter(EdaConstants.FLD_ORIGINALSENDERID, env.getOriginalSenderId());
		cur.insertAfter(EdaConstants.FLD_ORIGINALRECEIVERID, env.getOriginalReceiverId());
		cur.insertAfter(EdaConstants.FLD_REPEATNUM, env.getRepeatNum());
		cur.insertAfter(EdaConstants.FLD_ROUTINGTYPE, env.getRoutingType());

		// Wrapping the record under the event's own name makes the published body self-describing.
		documentProcessingCompleteCur.insertAfter("DocumentProcessingComplete", eventDataObject);
		cur.destroy();
		documentProcessingCompleteCur.destroy();
		return documentProcessingComplete;
	}

}
