/*
 * Registers the four facet charts by facet name and picks the store implementation. init fills the
 * registry, and getFacets runs it lazily when the registry is empty. getChart does not fill it, so
 * it returns null until init or getFacets has run.
 */
package com.zallador.app.tn.charting.query.common;

import com.zallador.app.tn.charting.query.charts.TxVolSummaryByDoctypeChart;
import com.zallador.app.tn.charting.query.charts.TxVolSummaryByHodChart;
import com.zallador.app.tn.charting.query.charts.TxVolSummaryByReceiverChart;
import com.zallador.app.tn.charting.query.charts.TxVolSummaryBySenderChart;
import com.zallador.app.tn.charting.query.stores.CachedDBStore;
import com.zallador.app.tn.charting.query.stores.SimpleDBStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ChartsManager
{
	
	private static Map<String, IChart> mapChartInstance = new HashMap<String, IChart>(4);
	private static final String cacheUseProperty = "tn.charting.useCachedStore";
	
	public static synchronized void init() throws IllegalArgumentException, SecurityException
	{
		// Facet names come from the processor's constants, so request facets must be Sender,
		// Receiver, DocumentType or HourOfTheDay.
		mapChartInstance.put(TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_FACET_SENDER, TxVolSummaryBySenderChart.getInstance());
		mapChartInstance.put(TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_FACET_RECEIVER, TxVolSummaryByReceiverChart.getInstance());
		mapChartInstance.put(TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_FACET_DOCTYPE, TxVolSummaryByDoctypeChart.getInstance());
		mapChartInstance.put(TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_FACET_HOUR, TxVolSummaryByHodChart.getInstance());
		
	}
	
	public static IChart getChart(String name)
	{
		return mapChartInstance.get(name);
	}
	
	
	/*
	 * May be decision of creating one of the stores can take on the chartName.
	 * Right now provide the flag to use default cached store.
	 */
	public static IDBStore getStore(String chartName)
	{
		// The choice depends only on the system property: exactly true selects the cached store,
		// and anything else, or no value, the simple store.
		String prop = System.getProperty(cacheUseProperty);
		if(prop == null)
			return SimpleDBStore.getInstance();
		return "true".equals(prop)?CachedDBStore.getInstance():SimpleDBStore.getInstance();
	}
	
	public static synchronized Set<String> getFacets()
	{
		
		if(mapChartInstance.size() == 0)
			init();
		// The returned set is the registry's own key-set view.
		return mapChartInstance.keySet();
	}
	
}
