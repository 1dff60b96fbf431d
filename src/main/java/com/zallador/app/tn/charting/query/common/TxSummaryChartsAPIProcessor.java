/*
 * Entry point for transaction-summary chart requests: it looks up the chart for the input's facet,
 * gets a store, lets the chart validate the input, then runs the chart's query and its output
 * builder. Each failure becomes a ServiceException with its own message number. The string
 * constants define the request's keys and accepted values.
 */
package com.zallador.app.tn.charting.query.common;

import com.wm.app.b2b.server.ServiceException;
import com.wm.app.tn.err.SystemLog2;
import com.wm.data.IData;
import com.wm.data.ValuesEmulator;

public final class TxSummaryChartsAPIProcessor 
{
	
	/*
	 * Input parameters
	 */
	public static final String TXSUMMARY_INPUT_FACET = "facet";
	public static final String TXSUMMARY_INPUT_FACET_SENDER = "Sender";
	public static final String TXSUMMARY_INPUT_FACET_RECEIVER = "Receiver";
	public static final String TXSUMMARY_INPUT_FACET_DOCTYPE = "DocumentType";
	public static final String TXSUMMARY_INPUT_FACET_HOUR = "HourOfTheDay";
	public static final String TXSUMMARY_INPUT_SENDER = "senderId";
	public static final String TXSUMMARY_INPUT_RECEIVER = "receiverId";
	public static final String TXSUMMARY_INPUT_DOCTYPE = "doctypeId";
	public static final String TXSUMMARY_INPUT_HOD = "hourofday";
	public static final String TXSUMMARY_INPUT_DATE = "date";
	public static final String TXSUMMARY_INPUT_WINDOW = "window";
	public static final String TXSUMMARY_INPUT_TIMEZONE = "tz";
	public static final String TXSUMMARY_INPUT_TIER = "tier";
	public static final String TXSUMMARY_INPUT_COUNT = "count";
	
	/**
	 * Inclusive bounds that isCountCorrect enforces on the count input.
	 */
	public static final int TXSUMMARY_INPUT_COUNT_MIN = 5;
	public static final int TXSUMMARY_INPUT_COUNT_MAX = 25;
	
	public static final String TXSUMMARY_WINDOW_D = "daily";
	public static final String TXSUMMARY_WINDOW_W = "weekly";
	public static final String TXSUMMARY_WINDOW_M = "monthly";
	public static final String TXSUMMARY_TIER_T = "top";
	public static final String TXSUMMARY_TIER_B = "bottom";
	
	
	public static IData process(IData input) throws ServiceException
	{
		// input validations are factored by their respective Facet
		
		// Input validation
		// Input Validations (Generic)
		//    a. facet validation
		//    b. facet exists in our case
		String facet = ValuesEmulator.getString(input, TXSUMMARY_INPUT_FACET);
		
		// getFacets also fills the registry on first use, so it must run before getChart; a
		// missing or unregistered facet fails here with 19000.
		if(!ChartsManager.getFacets().contains(facet))
			throw new ServiceException(SystemLog2.clientFormat(2, 19000, facet));
		
		IChart chart = ChartsManager.getChart(facet);
		IDBStore store = ChartsManager.getStore(facet);
		if(chart == null)
		{
			throw new ServiceException(SystemLog2.clientFormat(2, 19001));
		}
		if(store == null)
		{
			throw new ServiceException(SystemLog2.clientFormat(2, 19002));
		}
		
		// Each chart checks its own required keys and values; a false result stops the request
		// before any query runs.
		if(!chart.validateInput(input))
		{
			throw new ServiceException(SystemLog2.clientFormat(2, 19004));
		}
		try
		{
			BuildInputs buildInputs = chart.getData(input, store);
			return chart.getChartOutputBuilder().build(buildInputs);
		}
		catch(Exception e)
		{
			// Any exception from the query or the builder, checked or unchecked, is wrapped with
			// its message as 19005.
			throw new ServiceException(SystemLog2.clientFormat(2, 19005, e.getMessage()));
		}
		
	}
	
}
