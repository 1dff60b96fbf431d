package com.zallador.app.tn.charting.query.common;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;

/**
 * The two half-hour slots (0 to 47) of the server's day that hold one hour of the client's day.
 * Zone offsets are taken as they stand now.
 */
public final class HalfHoursOfAnHourTZ
{
	private static final int HALF_MILLIS = 30 * 60 * 1000;
	
	private final int hour;
	private final int halfOne;
	private final int halfTwo;
	
	/**
	 * The client hour (0 to 23) starts at the client slot hour*2, which is the server slot
	 * hour*2 minus the DHALF of the two zones, wrapped into 0..47. For example hour 0 in
	 * Asia/Kolkata against GMT (DHALF -11) gives the slots 37 and 38.
	 */
	public HalfHoursOfAnHourTZ(int hour, DateTimeZone clientZone, DateTimeZone serverZone)
	{
		this.hour = hour;
		this.halfOne = Math.floorMod(hour * 2 + getDiffBetweenTimeZone(clientZone, serverZone), 48);
		this.halfTwo = (halfOne + 1) % 48;
	}
	
	/** Hour 0 with client and server in the same zone. */
	public static HalfHoursOfAnHourTZ getDefault()
	{
		return new HalfHoursOfAnHourTZ(0, DateTimeZone.UTC, DateTimeZone.UTC);
	}
	
	/**
	 * DHALF: the half-hours by which the server's clock is ahead of the client's, so that a
	 * server slot less DHALF is the client's slot. GMT against Asia/Kolkata (+05:30) gives -11.
	 */
	public static int getDiffBetweenTimeZone(DateTimeZone clientZone, DateTimeZone serverZone)
	{
		long now = DateTimeUtils.currentTimeMillis();
		return (serverZone.getOffset(now) - clientZone.getOffset(now)) / HALF_MILLIS;
	}
	
	public int getHour()
	{
		return hour;
	}
	
	public int getHalfOne()
	{
		return halfOne;
	}
	
	public int getHalfTwo()
	{
		return halfTwo;
	}
	
	@Override
	public int hashCode()
	{
		return (hour * 31 + halfOne) * 31 + halfTwo;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof HalfHoursOfAnHourTZ))
			return false;
		HalfHoursOfAnHourTZ other = (HalfHoursOfAnHourTZ) obj;
		return hour == other.hour && halfOne == other.halfOne && halfTwo == other.halfTwo;
	}
}
