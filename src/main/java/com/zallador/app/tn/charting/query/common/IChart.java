package com.zallador.app.tn.charting.query.common;

import com.wm.data.IData;

/**
 * A chart facet: checks its input, reads its data from a store and names its output builder.
 */
public interface IChart
{
	public boolean validateInput(IData input);
	public BuildInputs getData(IData input, IDBStore store) throws Exception;
	public IChartOutputBuilder getChartOutputBuilder();
}
