/*
 * Builds the payload for a RelatedDocuments event from three positional arguments: the source
 * document, the target document and their relationship. These are stored with a timestamp in a
 * record nested under a "RelatedDocuments" key.
 */
package com.zallador.app.tn.eda;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.sql.Timestamp;

/**
 * Builds the RelatedDocuments event data
 */
public class RelatedDocumentsEventType extends AbstractEventFactory {

	@Override
	public String getEventType() {
		return EventTypes.RelatedDocumentsEventType.getEventType();
	}

	@Override
	public Object getEventData(Object... objects) {
		//root
		IData relatedDocuments = IDataFactory.create();
		IDataCursor relatedDocumentsCur = relatedDocuments.getCursor();

		//data
		IData eventDataObject = IDataFactory.create();
		IDataCursor cur = eventDataObject.getCursor();

		cur.insertAfter(EdaConstants.FLD_TIMESTAMP,new Timestamp(System.currentTimeMillis()));
		cur.insertAfter(EdaConstants.FLD_FROMDOC, objects[0]);
		cur.insertAfter(EdaConstants.FLD_TODOC, objects[1]);
		cur.insertAfter(EdaConstants.FLD_RELATIONSHIP, objects[2]);

		relatedDocumentsCur.insertAfter("RelatedDocuments", eventDataObject);
		cur.destroy();
		relatedDocumentsCur.destroy();
		return relatedDocuments;
	}

}
