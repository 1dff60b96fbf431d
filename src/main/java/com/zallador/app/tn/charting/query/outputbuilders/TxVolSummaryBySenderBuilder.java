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
 * Implements the output builder for transaction volume results grouped by sender.
 *
 */
public final class TxVolSummaryBySenderBuilder extends AbstractChartOutputBuilder {
	/**
	 * Eagerly built shared instance; build keeps all state in locals.
	 */
	private static IChartOutputBuilder instance = new TxVolSummaryBySenderBuilder();
	
	private TxVolSummaryBySenderBuilder() { }
	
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
				ValuesEmulator.put(output, "receiverId", metaData.get("DRILLRECEIVER"));
				
				String partnerName = getPartnerName((String) metaData.get("DRILLRECEIVER"));
				if(partnerName != null && !partnerName.isEmpty())
					ValuesEmulator.put(output, "receiverName", partnerName);
			}
			
			//Create a user friendly object in addition to the ID.
			if(metaData.containsKey("DRILLDOCTYPE")) {
				ValuesEmulator.put(output, "doctypeId", metaData.get("DRILLDOCTYPE"));
				
				String docTypeName = getDocTypeName((String) metaData.get("DRILLDOCTYPE"));
				if(docTypeName != null && !docTypeName.isEmpty())
					ValuesEmulator.put(output, "typeName", docTypeName);
			}
			
			// The cast assumes HOUROBJECT is a HalfHoursOfAnHourTZ; any other type throws
			// ClassCastException.
			if(metaData.containsKey("HOUROBJECT"))
				ValuesEmulator.put(output, "hourofday", ((HalfHoursOfAnHourTZ)metaData.get("HOUROBJECT")).getHour());
			
			//Create ID object for sender.
			for(Map.Entry<String, String> entry : buildInputs.getResults().entrySet()) {
				
				IData entryData = IDataFactory.create();
				
				String partnerId = entry.getKey();
				String partnerName = getPartnerName(partnerId);
				if(partnerName != null && !partnerName.isEmpty()) { //Only when the partner name could be resolved.
					ValuesEmulator.put(entryData, "name", partnerName);
					ValuesEmulator.put(entryData, "count", entry.getValue());
				}
				
				// Every result key gets an entry keyed by the partner ID, even when no name
				// resolves. In that case the entry is an empty document with no name or count.
				ValuesEmulator.put(facetEntries, entry.getKey(), entryData);
			}
			
			// Output shape: data -> Sender -> {partnerId -> {name, count}}.
			ValuesEmulator.put(outputData, "Sender", facetEntries);
			ValuesEmulator.put(output, "data", outputData);
			
		} catch(Throwable t) {
			throw t;
		}
		
		return output;
	}
}
