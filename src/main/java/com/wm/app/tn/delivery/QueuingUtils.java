package com.wm.app.tn.delivery;

import com.wm.app.tn.db.SQLLimits;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.sql.Timestamp;
import java.util.UUID;

/**
 * Helpers of queued delivery.
 */
public final class QueuingUtils {

	private QueuingUtils() {
	}

	/**
	 * An activity entry of class Delivery, keyed by ActivityLog's columns, as SystemLog2.dbLog
	 * writes it. entryType is 1 for an error, 2 for information.
	 */
	public static IData createActivityEntry(int entryType, String relatedDocId, String relatedPartnerId,
			String briefMessage, String fullMessage) {
		IData entry = IDataFactory.create();
		ValuesEmulator.put(entry, "EntryTimestamp", new Timestamp(System.currentTimeMillis()));
		ValuesEmulator.put(entry, "EntryType", entryType);
		ValuesEmulator.put(entry, "EntryClass", "Delivery");
		ValuesEmulator.put(entry, "BriefMessage", SQLLimits.chop("ActivityLog.BriefMessage", briefMessage));
		ValuesEmulator.put(entry, "FullMessage", SQLLimits.chop("ActivityLog.FullMessage", fullMessage));
		ValuesEmulator.put(entry, "RelatedDocID", relatedDocId);
		ValuesEmulator.put(entry, "RelatedPartnerID", relatedPartnerId);
		ValuesEmulator.put(entry, "ActivityLogID", UUID.randomUUID().toString().replace("-", ""));
		return entry;
	}
}
