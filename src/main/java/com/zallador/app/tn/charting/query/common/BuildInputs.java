package com.zallador.app.tn.charting.query.common;

import java.util.Map;

/**
 * From IChart Business layer to IChartOutputBuilder Presentation Layer
 */
public final class BuildInputs
{
	/**
	 * Contains constraints / conditions applied over result set
	 * Example : { "startHalf": 15, "endHalf":18, "count": 10 }
	 */
	private Map<String, Object> metaData;
	
	/**
	 * Contains ResultSet (SQL) of query
	 * Example :
	 *  
	 *  HALF	COUNT
	 *  ----	-----
	 *  0		1
	 *  1		2
	 *  2		4
	 *  3		8
	 *  
	 */
	private Map<String, String> results;
	
	/**
	 * Both maps are held by reference. Charts pass the same literal map they used for the query as
	 * metadata.
	 */
	public BuildInputs(Map<String, Object> metadata, Map<String, String> results)
	{
		this.metaData = metadata;
		this.results = results;
	}
	public Map<String, Object> getMetaData()
	{
		return metaData;
	}
	public Map<String, String> getResults()
	{
		return results;
	}
}
