package com.wm.data;

/**
 * Stand-in for the host server's IData: an ordered list of key/value pairs in which a key may
 * repeat. Only the members that the project calls are here.
 */
public interface IData {
	IDataCursor getCursor();
}
