/*
 * Storage contract for charts: resolve a per-database query by key, run it, purge by a day count,
 * and delete a document type.
 */
package com.zallador.app.tn.charting.query.common;

import java.sql.SQLException;
import java.util.Map;

public interface IDBStore 
{
	public String[] getIdentifierAndQuery(String queryKey);
	public Map<String, String> query(DBStoreInputBean storeInput)  throws SQLException;
	public Boolean purge(int purgeDays) throws SQLException;
	public Boolean deleteDocumentType(String docTypeId) throws SQLException;
}
