package com.wm.app.tn.delivery;

import com.wm.data.IData;

/**
 * The schedule of a delivery queue, kept as the IData it is stored as.
 */
public class DeliverySchedule {
	private IData data;

	public IData getIData() {
		return data;
	}

	public void setIData(IData data) {
		this.data = data;
	}
}
