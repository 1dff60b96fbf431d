package com.zallador.app.tn.charting.query.common;

import com.wm.data.IData;

/**
 * Turns a chart's query results into its output document.
 */
public interface IChartOutputBuilder
{
	public IData build(BuildInputs buildInputs) throws Exception;
}
