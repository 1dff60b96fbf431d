/*
 * Base for chart stores that adds shared JDBC helpers: two result columns into an ordered map,
 * detection of the database product, per-database query keys, and a transactional delete of a
 * document type. getIdentifierAndQuery depends on getDBType, which opens and releases a connection
 * on every call.
 */
package com.zallador.app.tn.charting.query.common;

import com.wm.app.tn.db.DBOpsHashMap;
import com.wm.app.tn.db.Datastore;
import com.wm.app.tn.db.SQLStatements;
import com.wm.app.tn.db.SQLWrappers;
import com.wm.app.tn.err.SystemLog2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractDBStore implements IDBStore
{
	@Override
	public abstract Map<String, String> query(DBStoreInputBean storeInput)  throws SQLException;
	
	@Override
	public abstract Boolean purge(int purgeDays) throws SQLException;
	
	protected Map<String, String> resultSetToMap(ResultSet rs, String key1, String key2) throws SQLException
	{
		// LinkedHashMap keeps the order in which the query returns rows. A repeated key1 value
		// overwrites the earlier value but keeps its first position.
		Map<String, String> map = new LinkedHashMap<String, String>();
		while(rs.next())
		{
			map.put(rs.getString(key1), rs.getString(key2));
		}
		return map;
	}
	
	protected String getDBType()
	{
		Connection conn = null;
		try
		{
			conn = Datastore.getConnection();
			// Matching is by substring of the upper-cased product name. A product matching none of
			// the four, or a metadata failure, ends in the null return below.
			final String dbName = conn.getMetaData().getDatabaseProductName().toUpperCase();
			if(dbName.indexOf("ORACLE")>=0)
			{
				return "oracle";
			}
			else if(dbName.indexOf("MICROSOFT SQL SERVER")>=0)
			{
				return "mssql";
			}
			else if(dbName.indexOf("DB2")>=0)
			{
				return "db2";
			}
			
			else if(dbName.indexOf("MYSQL")>=0) 
	         { 
	            return "mysql"; 
	         } 
		}
		catch(SQLException e) 
	      { 
	         SystemLog2.clientFormat(0, 3027, e.getLocalizedMessage()); 
	      } 
	      finally 
	      { 
	         Datastore.releaseConnection(conn); 
	      } 
		  return null;
	}
	
	@Override
	public String[] getIdentifierAndQuery(String queryKey)
	{
		String[] ret = new String[2];
		String dbname = getDBType();
		// Example: charting.facet.sender.drill.D.DESC on DB2 becomes
		// <#charting.facet.sender.drill.D.DESC.db2#>, which is also the key for the SQL text.
		ret[0] = "<#"+queryKey+"."+dbname+"#>";
		ret[1] = DBOpsHashMap.get(ret[0]);
		return ret;
	}
	
	@Override
	public Boolean deleteDocumentType(String docTypeId) throws SQLException 
	{
		Connection conn = null;
	    PreparedStatement stmt = null;
	    boolean ok = false;
		try
		{
			conn  = Datastore.getConnection();
			// Auto-commit is off so the delete commits explicitly. The finally block rolls back
			// unless ok is set and tries to restore auto-commit before closing.
			conn.setAutoCommit(false);
			stmt = SQLStatements.prepareStatement(conn, "charting.delete.documenttype");
			stmt.clearParameters();
			{
				SQLWrappers.setString(stmt, 1, docTypeId);
				
				stmt.executeUpdate();

				conn.commit();
				ok = true;
				// ok is set just before returning, so the finally block skips the rollback for a
				// committed delete.
				return true;
			}
		}
		catch ( SQLException sqle )
	    {
	        Datastore.handleSQLException( conn, sqle );
	    }
	    finally
	    {
	        if ( stmt != null )
	        {
	            SQLStatements.releaseStatement( stmt );
	        }
	        if ( conn != null )
	        {
	            if ( !ok )
	                SQLWrappers.rollback( conn );
	            try { conn.setAutoCommit( true ); } catch ( SQLException ignored ) {}
	    		SQLWrappers.close( conn );
	        }
	    }
		// Reached only when the SQLException handler returns normally; the delete has then been
		// rolled back and is reported as false.
		return false;
	}
}
