package com.zallador.app.tn.charting.query.outputbuilders;

import com.zallador.app.tn.charting.query.common.AbstractChartOutputBuilder;
import com.zallador.app.tn.charting.query.common.BuildInputs;
import com.zallador.app.tn.charting.query.common.IChartOutputBuilder;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.util.Map;

/**
 * Implements the output builder for transaction volume results grouped by hour of the day.
 *
 */
public final class TxVolSummaryByHodBuilder extends AbstractChartOutputBuilder {
	/**
	 * Eagerly built shared instance; build keeps all state in locals.
	 */
	private static IChartOutputBuilder instance = new TxVolSummaryByHodBuilder();
	
	private TxVolSummaryByHodBuilder() { }
	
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
			if(metaData.containsKey("DRILLSENDER")) {
				ValuesEmulator.put(output, "senderId", metaData.get("DRILLSENDER"));
				
				String partnerName = getPartnerName((String) metaData.get("DRILLSENDER"));
				if(partnerName != null && !partnerName.isEmpty())
					ValuesEmulator.put(output, "senderName", partnerName);
			}
			
			//Create a user friendly object in addition to the ID.
			if(metaData.containsKey("DRILLRECEIVER")) {
				ValuesEmulator.put(output, "receiverId", metaData.get("DRILLRECEIVER"));
				
				String partnerName = getPartnerName((String) metaData.get("DRILLRECEIVER"));
				if(partnerName != null && !partnerName.isEmpty())
					ValuesEmulator.put(output, "receiverName", partnerName);
			}
			
			//Create a user friendly object in addition to the ID.
			if(metaData.containsKey("DRILLDOCTYPE")) {
				// The ID is always copied. typeName is added only when the lookup returns a
				// non-empty string.
				ValuesEmulator.put(output, "doctypeId", metaData.get("DRILLDOCTYPE"));
				
				String docTypeName = getDocTypeName((String) metaData.get("DRILLDOCTYPE"));
				if(docTypeName != null && !docTypeName.isEmpty())
					ValuesEmulator.put(output, "typeName", docTypeName);
			}
			
			for(Map.Entry<String, String> entry : buildInputs.getResults().entrySet()) {
				
				IData entryData = IDataFactory.create();
				
				// The raw result key serves as both the display name and the map key, so every
				// entry carries a name and a count.
				ValuesEmulator.put(entryData, "name", entry.getKey());
				ValuesEmulator.put(entryData, "count", entry.getValue());
				
				ValuesEmulator.put(facetEntries, entry.getKey(), entryData);
			}
			
			// Output shape: data -> HourOfTheDay -> {key -> {name, count}}.
			ValuesEmulator.put(outputData, "HourOfTheDay", facetEntries);
			ValuesEmulator.put(output, "data", outputData);
			
		} catch(Throwable t) {
			throw t;
		}
		
		return output;
	}
}
