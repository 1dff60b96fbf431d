/*
 * Base for the transaction-volume summary charts, holding the input checks and time arithmetic
 * they share. Subclasses call the is*Correct checks from validateInput. getTimeConditionForSelect
 * turns a client date, window and zone into a TimeRange in the server zone, given as start and end
 * dates plus half-hour indexes from 0 to 47.
 */
package com.zallador.app.tn.charting.query.common;

import com.wm.data.IData;
import com.wm.data.ValuesEmulator;

import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public abstract class AbstractTxVolSummaryChart implements IChart
{
    @Override
	public abstract boolean validateInput(IData input);
	
	@Override
	public abstract BuildInputs getData(IData input, IDBStore store) throws Exception;
	
	@Override
	public abstract IChartOutputBuilder getChartOutputBuilder();
	
	
	protected DateTimeZone getServerTimeZone()
	{
		return DateTimeZone.forID("Etc/GMT");
	}
	
	protected DateTimeZone getServerTimeZoneWithProperty()
	{
		String prop = System.getProperty("tn.db.TNLocalDateFormat");
		if(prop == null)
		{
			return DateTimeZone.forID("Etc/GMT");
		}
		// Only the exact value true selects the JVM default zone; any other value, or none, keeps
		// GMT.
		return "true".equals(prop)?DateTimeZone.getDefault():DateTimeZone.forID("Etc/GMT");
	}
	
	// Input Specific Utility methods
	
	//---------------------------------------------------------------------------------------------------------------------------
	protected boolean keyPresent(Set<String> keys, IData input)
    {
        // An empty key set passes; the first key whose value is null fails the whole check.
        for (String key: keys)
        {
            if (ValuesEmulator.getString(input, key) == null)
            {
                return false;
            }
        }
        return true;
    }
	
	protected boolean isDateCorrect(String date)
	{
		try
		{
			// The string is parsed as ISO 8601; IllegalArgumentException on bad text is mapped to
			// false.
			new DateTime(date);
            return true;
		}
		catch(IllegalArgumentException iae)
		{
			return false;
		}
	}
	
	protected boolean isWindowCorrect(String window)
	{
		if(TxSummaryChartsAPIProcessor.TXSUMMARY_WINDOW_D.equals(window) || TxSummaryChartsAPIProcessor.TXSUMMARY_WINDOW_W.equals(window) || TxSummaryChartsAPIProcessor.TXSUMMARY_WINDOW_M.equals(window))
			return true;
		return false;
	}
	

	protected boolean isTierCorrect(String tier)
	{
		if(TxSummaryChartsAPIProcessor.TXSUMMARY_TIER_T.equals(tier) || TxSummaryChartsAPIProcessor.TXSUMMARY_TIER_B.equals(tier))
			return true;
		return false;
	}

	protected boolean isTimezoneCorrect(String timezone)
	{
		// The ID must match one of Joda's available zone IDs exactly.
		return DateTimeZone.getAvailableIDs().contains(timezone);
	}
	
	protected boolean isCountCorrect(int count)
	{
		// Both bounds are inclusive.
		if(count >= TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_COUNT_MIN && count <= TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_COUNT_MAX)
			return true;
		return false;
	}
	
	
	// 0 - facet
	// 1 - receiver
	// 2 - doctype
	// 3 - hour
	protected int getDrillDownLevel(String hourOfDay, String doctypeId, String receiverId)
	{
		// Unlike a plain override chain, each level needs every shallower ID: an hour without a
		// receiver and a document type falls through to the next test.
		if(hourOfDay != null && doctypeId != null && receiverId != null)
			return 3;
		else
			if(doctypeId != null && receiverId != null)
				return 2;
			else
				if(receiverId != null)
					return 1;
				else
					return 0;
	}
	
	// Gets clients start of day and end of day and converts it into server time zone day
	protected TimeRange getTimeConditionForSelect(IData input)
	{
		
		String windowStart = "";
		String windowEnd = "";
		String date = ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_DATE);
		String window = ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_WINDOW);
		String clientTZ = ValuesEmulator.getString(input, TxSummaryChartsAPIProcessor.TXSUMMARY_INPUT_TIMEZONE);
		if(TxSummaryChartsAPIProcessor.TXSUMMARY_WINDOW_D.equals(window))
		{
			windowStart = date+"T00:00:00";
			windowEnd = date+"T23:59:59";
		}
		// Consider week starts on a sunday
		else if(TxSummaryChartsAPIProcessor.TXSUMMARY_WINDOW_W.equals(window))
		{
			LocalDate lDate = new LocalDate(date);
			// Joda numbers Monday 1 through Sunday 7. For any day but Sunday, the ISO week's
			// Monday minus one day gives the preceding Sunday, and Monday plus five gives the
			// Saturday, so a Wednesday maps to the Sunday three days before through the Saturday
			// three days after.
			if(lDate.dayOfWeek().get() != 7)
			{	
				windowStart = lDate.weekOfWeekyear().roundFloorCopy().minusDays(1).toString()+"T00:00:00";
				windowEnd = lDate.weekOfWeekyear().roundFloorCopy().plusDays(5).toString()+"T23:59:59";
			}
			else
			{
				windowStart = lDate.toString()+"T00:00:00";
				windowEnd = lDate.plusDays(6).toString()+"T23:59:59";
			}
		}
		else if(TxSummaryChartsAPIProcessor.TXSUMMARY_WINDOW_M.equals(window))
		{
			DateTime dateTime = new DateTime(date);
			// The minimum and maximum day of the month give the first and last calendar day,
			// covering 28 to 31 days.
			windowStart = dateTime.dayOfMonth().withMinimumValue().toLocalDate().toString()+"T00:00:00";
			windowEnd = dateTime.dayOfMonth().withMaximumValue().toLocalDate().toString()+"T23:59:59";
		}
		
		// Parsed as wall-clock times in the client zone, then shifted to the server zone, which
		// can move either end onto a neighbouring date.
		DateTime dtWindowStart = new DateTime(windowStart, DateTimeZone.forID(clientTZ));
		DateTime dtWindowEnd = new DateTime(windowEnd, DateTimeZone.forID(clientTZ));
		
		//move to server timezone
		DateTimeZone serverTZ = getServerTimeZone();
		dtWindowStart = dtWindowStart.withZone(serverTZ);
		dtWindowEnd = dtWindowEnd.withZone(serverTZ);
		String startDate = dtWindowStart.toLocalDate().toString();
		String endDate = dtWindowEnd.toLocalDate().toString();
		
		// Half index is hour times two, plus one from minute 30 on. For a client zone at
		// UTC+05:30, a daily window starts at 18:30 GMT the day before, giving startHalf 37, and
		// ends at 18:29:59 GMT, giving endHalf 36.
		int startHalf = ((dtWindowStart.getMinuteOfHour() >= 0 && dtWindowStart.getMinuteOfHour() < 30)?dtWindowStart.getHourOfDay()*2 : dtWindowStart.getHourOfDay()*2+1);
		int endHalf = ((dtWindowEnd.getMinuteOfHour() >= 0 && dtWindowEnd.getMinuteOfHour() < 30)?(dtWindowEnd.getHourOfDay()*2) : (dtWindowEnd.getHourOfDay()*2+1));
		return new TimeRange(startDate, endDate, startHalf, endHalf);
	}
	//---------------------------------------------------------------------------------------------------------------------------
	
	
	
}
