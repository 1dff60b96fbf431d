package com.wm.data;

/**
 * Stand-in for the host server's IData cursor: appends pairs to an IData.
 */
public interface IDataCursor {
	void insertAfter(String key, Object value);

	void destroy();
}
