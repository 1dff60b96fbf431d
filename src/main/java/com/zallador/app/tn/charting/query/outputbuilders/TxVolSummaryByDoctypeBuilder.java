package com.zallador.app.tn.charting.query.outputbuilders;

import com.zallador.app.tn.charting.query.common.AbstractChartOutputBuilder;
import com.zallador.app.tn.charting.query.common.BuildInputs;
import com.zallador.app.tn.charting.query.common.HalfHoursOfAnHourTZ;
import com.zallador.app.tn.charting.query.common.IChartOutputBuilder;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.util.Map;

/**
 * Implements the output builder for transaction volume results grouped by document type.
 *
 */
public final class TxVolSummaryByDoctypeBuilder extends AbstractChartOutputBuilder {
	/**
	 * Eagerly built shared instance; build keeps all state in locals.
	 */
	private static IChartOutputBuilder instance = new TxVolSummaryByDoctypeBuilder();
	
	private TxVolSummaryByDoctypeBuilder() { }
	
	public static IChartOutputBuilder getInstance() {
		return instance;
	}
	
	/**
	 * Builds IData (WmPublic document) out of query results (BuildInput).
	 * @param buildInputs BuildInputs object. The raw results(Map) is extracted and is used to build the output.
	 * @return IData output. This is returned to the caller.
	 *
	 */
	public IData build(BuildInputs buildInputs) throws Exception {
		IData output = IDataFactory.create();
		IData outputData = IDataFactory.create();
		IData facetEntries = IDataFactory.create();
		
		try {
			Map<String, Object> metaData = buildInputs.getMetaData();
			
			//Create a user friendly object in addition to the ID.
			if(metaData.containsKey("DRILLRECEIVER")) {
				// The ID is always copied. The name below is added only when the lookup returns a
				// non-empty string.
				ValuesEmulator.put(output, "receiverId", metaData.get("DRILLRECEIVER"));
				
				String partnerName = getPartnerName((String) metaData.get("DRILLRECEIVER"));
				if(partnerName != null && !partnerName.isEmpty())
					ValuesEmulator.put(output, "receiverName", partnerName);
			}
			
			//Create a user friendly object in addition to the ID.
			if(metaData.containsKey("DRILLSENDER")) {
				ValuesEmulator.put(output, "senderId", metaData.get("DRILLSENDER"));
				
				String partnerName = getPartnerName((String) metaData.get("DRILLSENDER"));
				if(partnerName != null && !partnerName.isEmpty())
					ValuesEmulator.put(output, "senderName", partnerName);
			}
			
			// The cast assumes HOUROBJECT is a HalfHoursOfAnHourTZ; any other type throws
			// ClassCastException. Only the hour is output.
			if(metaData.containsKey("HOUROBJECT"))
				ValuesEmulator.put(output, "hourofday", ((HalfHoursOfAnHourTZ)metaData.get("HOUROBJECT")).getHour());
			
			//Create ID object for doctype
			for(Map.Entry<String, String> entry : buildInputs.getResults().entrySet()) {
				
				IData entryData = IDataFactory.create();
				
				String docTypeId = entry.getKey();
				String docTypeName = getDocTypeName(docTypeId);
				if(docTypeName != null && !docTypeName.isEmpty()) { //Only when the doc type name could be resolved.
					ValuesEmulator.put(entryData, "name", docTypeName);
					ValuesEmulator.put(entryData, "count", entry.getValue());
				}
				
				// Every result key gets an entry keyed by the doc type ID, even when no name
				// resolves. In that case the entry is an empty document with no name or count.
				ValuesEmulator.put(facetEntries, entry.getKey(), entryData);
			}
			
			// Output shape: data -> DocumentType -> {docTypeId -> {name, count}}.
			ValuesEmulator.put(outputData, "DocumentType", facetEntries);
			ValuesEmulator.put(output, "data", outputData);
			
		} catch(Throwable t) {
			throw t;
		}
		
		return output;
	}
}
