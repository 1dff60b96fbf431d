/*
 * Serves the sender facet of the transaction-volume summary: validateInput checks the request, and
 * getData picks one stored query by drill-down depth and tier and runs it through the given store.
 * getData converts the date window into a server-zone TimeRange first. It then builds one map that
 * serves both as the query's named literals and as the metadata handed with the rows to
 * TxVolSummaryBySenderBuilder.
 */
package com.zallador.app.tn.charting.query.charts;

import com.zallador.app.tn.charting.query.common.AbstractTxVolSummaryChart;
import com.zallador.app.tn.charting.query.common.BuildInputs;
import com.zallador.app.tn.charting.query.common.DBStoreInputBean;
import com.zallador.app.tn.charting.query.common.HalfHoursOfAnHourTZ;
import com.zallador.app.tn.charting.query.common.IChart;
import com.zallador.app.tn.charting.query.common.IChartOutputBuilder;
import com.zallador.app.tn.charting.query.common.IDBStore;
import com.zallador.app.tn.charting.query.common.TimeRange;
import com.zallador.app.tn.charting.query.common.TxSummaryChartsAPIProcessor;
import com.zallador.app.tn.charting.query.outputbuilders.TxVolSummaryBySenderBuilder;
import com.wm.data.IData;
import com.wm.data.ValuesEmulator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.joda.time.DateTimeZone;

public final class TxVolSummaryBySenderChart extends AbstractTxVolSummaryChart
{
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static IChart instance = new TxVolSummaryBySenderChart();
	
	private TxVolSummaryBySenderChart()
	{
		
	}
	
	public static IChart getInstance()
	{
		return instance;
	}
	
	@Override
	public boolean validateInput(IData input) 
	{
		// Receiver, document type and hour stay optional. The five listed keys must all be
		// present, and && short-circuits, so a missing key skips the value checks.
		if(
			(
				keyPresent
				(new HashSet<String>() 
						{
							{
								add(TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_DATE);
								add(TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_WINDOW);
								add(TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_TIER);
								add(TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_TIMEZONE);
								add(TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_COUNT);
							}
						},
					  input
			   	   ) &&
			   isDateCorrect(ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_DATE)) && 
			   isWindowCorrect(ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_WINDOW)) &&
			   isTierCorrect(ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_TIER)) &&
			   isTimezoneCorrect(ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_TIMEZONE)) &&
			   isCountCorrect(ValuesEmulator.getInt(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_COUNT))
			))
			return true;
		return false;
	}
	
	@Override
	public BuildInputs getData(IData input, IDBStore store) throws SQLException 
	{
		try
		{
			TimeRange timeRange = getTimeConditionForSelect(input);
			DateTimeZone clientTZ = DateTimeZone.forID(ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_TIMEZONE));
			String receiverId = ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_RECEIVER);
			String doctypeId = ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_DOCTYPE);
			String hourOfDay = ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_HOD);
			
			// determine drill down level
			int level = 0;
			// Each later test overwrites the earlier one, so the deepest key supplied wins: a
			// request carrying only hourofday still reaches level 3.
			if(receiverId != null)
				level = 1;
			if(doctypeId != null)
				level = 2;
			if(hourOfDay != null)
				level = 3;
			
			/*
			 * HalfHours of an hour in client & server timezone
			 */
			HalfHoursOfAnHourTZ halfHours = HalfHoursOfAnHourTZ.getDefault();
			if(level == 3)
			{
				int hInt = 0;
				try
				{
					// A non-numeric hour falls back to hour 0 instead of failing the request.
					hInt = Integer.parseInt(hourOfDay);
				}
				catch(NumberFormatException nfe)
				{
					hInt = 0;
				}
				halfHours = new HalfHoursOfAnHourTZ(hInt, clientTZ, getServerTimeZone());
			}
			
			// With tier already validated as top or bottom, top sorts DESC and bottom ASC; the
			// word becomes the last part of the query key.
			String ordering = "top".equals(ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_TIER))?"DESC":"ASC";
			// A value that parseInt rejects throws NumberFormatException, which process wraps as a
			// service error.
			Integer count = Integer.parseInt(ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_COUNT));
			// Keys added below land in this same map, so drill values reach both the query and the
			// builder.
			Map<String, Object> mapIdentifierLiteralValues = new HashMap<String, Object>(7)
			{
				{
					put("SDATE", timeRange.getStartDate());
					put("EDATE", timeRange.getEndDate());
					put("SHALF", timeRange.getStartHalf());
					put("EHALF", timeRange.getEndHalf());
					put("LIMIT", count);
				};
			};
			
			String[] identifierAndQuery = new String[0];
			
			if(level == 0)
			{
				identifierAndQuery = store.getIdentifierAndQuery("charting.facet.sender.drill.none."+ordering);
			}
			else if(level == 1)
			{
				// The store appends the database type, so level 1 with tier bottom on Oracle
				// resolves to <#charting.facet.sender.drill.R.ASC.oracle#>.
				identifierAndQuery = store.getIdentifierAndQuery("charting.facet.sender.drill.R."+ordering);
				mapIdentifierLiteralValues.put("DRILLRECEIVER", receiverId);
			}
			else if(level == 2)
			{
				identifierAndQuery = store.getIdentifierAndQuery("charting.facet.sender.drill.D."+ordering);
				mapIdentifierLiteralValues.put("DRILLDOCTYPE", doctypeId);
			}
			else if(level == 3)
			{
				identifierAndQuery = store.getIdentifierAndQuery("charting.facet.sender.drill.H."+ordering);
				// The hour drill filters on both half-hour indexes of the requested hour, and the
				// HalfHoursOfAnHourTZ object is passed along as well.
				mapIdentifierLiteralValues.put("DRILLHALF", new ArrayList<Integer>(Arrays.asList(halfHours.getHalfOne(), halfHours.getHalfTwo())));
				mapIdentifierLiteralValues.put("HOUROBJECT", halfHours);
				
			}
			
			DBStoreInputBean storeInput = new DBStoreInputBean(identifierAndQuery, mapIdentifierLiteralValues);
			return new BuildInputs(mapIdentifierLiteralValues, store.query(storeInput));
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		
	}

	@Override
	public IChartOutputBuilder getChartOutputBuilder() 
	{
		return TxVolSummaryBySenderBuilder.getInstance();
	}
}
