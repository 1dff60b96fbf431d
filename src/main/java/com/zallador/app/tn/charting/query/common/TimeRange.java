package com.zallador.app.tn.charting.query.common;

/**
 * A window of the summary table in the server's time zone: start and end dates (yyyy-MM-dd)
 * and the half-hour slots (0 to 47) on those dates where it starts and ends.
 */
public final class TimeRange
{
	private final String startDate;
	private final String endDate;
	private final int startHalf;
	private final int endHalf;
	
	public TimeRange(String startDate, String endDate, int startHalf, int endHalf)
	{
		this.startDate = startDate;
		this.endDate = endDate;
		this.startHalf = startHalf;
		this.endHalf = endHalf;
	}
	
	public String getStartDate()
	{
		return startDate;
	}
	
	public String getEndDate()
	{
		return endDate;
	}
	
	public int getStartHalf()
	{
		return startHalf;
	}
	
	public int getEndHalf()
	{
		return endHalf;
	}
}
