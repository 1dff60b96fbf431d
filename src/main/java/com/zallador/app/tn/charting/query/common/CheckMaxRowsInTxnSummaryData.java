/*
 * Reports whether the row count returned by the SQL stored under count.rows.txnsummaryData exceeds
 * the tn.chart.fetchMaxRows system property.
 */
package com.zallador.app.tn.charting.query.common;

import com.wm.app.tn.db.Datastore;
import com.wm.app.tn.db.SQLStatements;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CheckMaxRowsInTxnSummaryData 
{
	public static final String PROP_CHARTS_MAXROWS = "tn.chart.fetchMaxRows";
	public static boolean isMaxRowsExceeded() throws SQLException
	{
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
    	try
    	{
    		conn = Datastore.getConnection();
    		String query = SQLStatements.getSql("count.rows.txnsummaryData");
    		stmt = conn.createStatement();
    		rs = stmt.executeQuery(query);
    		if(rs.next())
    		{
    			long count = rs.getLong(1);
    			// The default -1 disables the limit, and a non-numeric value throws
    			// NumberFormatException. The test is strict: with a limit of 1000, a count of 1000
    			// gives false and 1001 gives true.
    			long maxrowsConfigured = Long.parseLong(System.getProperty(PROP_CHARTS_MAXROWS, "-1"));
    			if(maxrowsConfigured == -1)
    			{
    				return false;
    			}
    			if(count > maxrowsConfigured)
    			{
    				return true;
    			}
    		}
    		else
    		{
    			return false;
    		}
    	}
    	catch(SQLException sq)
    	{
    		// The error goes to the datastore handler and is then rethrown; the finally block
    		// still closes the result set and statement and releases the connection.
    		Datastore.handleSQLException(conn, sq);
    		throw sq;
    	}
    	finally
    	{
    		if (rs != null)
	        {
	        	rs.close();
	        }

	        if (stmt != null)
	        {
	            stmt.close();
	        }
	        Datastore.releaseConnection(conn);
    	}
    	return false;
	}
}
