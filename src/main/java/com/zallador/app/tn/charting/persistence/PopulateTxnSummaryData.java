/*
 * Records a transaction in a summary table keyed by sender, receiver, document type, half hour and
 * date. publishTxnData takes a pooled connection and locks on a cache entry looked up by the
 * transaction's digest string. Under that lock it either updates the existing row or inserts a new
 * one. The lock objects come from a self-populating cache that the static block builds once and
 * that all threads share through spCache. isRowExist, insertTxnSummary and updateTxnSummary each
 * prepare a named statement, bind the same five values in the same order and release the statement
 * themselves, while the connection belongs to publishTxnData.
 */
package com.zallador.app.tn.charting.persistence;

import com.wm.app.tn.cache.EHCacheManager;
import com.wm.app.tn.db.Datastore;
import com.wm.app.tn.db.SQLStatements;
import com.wm.app.tn.db.SQLWrappers;

import java.lang.ref.WeakReference;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.constructs.blocking.CacheEntryFactory;
import net.sf.ehcache.constructs.blocking.SelfPopulatingCache;

public class PopulateTxnSummaryData {
    /**
     * Set only by the static block; every publishTxnData call reads it to get its lock object.
     */
    private static Ehcache spCache = null;
    static
    {
        // Runs each time the class loads. A cache of this name that the manager already holds, as
        // after a package reload, is used as it is.
        CacheManager cm = EHCacheManager.getInstance().getNativeCacheManager();

        // With a 60 second time to live and an 1800 second idle limit, the live limit is reached
        // first. An entry made at second 0 expires by second 60 even if it is used every second,
        // and the next lookup then creates a fresh lock object.
        cm.addCacheIfAbsent(new Cache(
                "PopulateTxnSummaryDataCache",  //String name,
                0,                              //int maxElementsInMemory,
                false,                          //boolean overflowToDisk,
                false,                          //boolean eternal,
                60,                            //long timeToLiveSeconds,
                1800                    ));              //long timeToIdleSeconds)

        // Reads the cache back by name, which yields either the one just added or the one already
        // registered.
        Ehcache cache = cm.getCache("PopulateTxnSummaryDataCache");

        // Hands out one lock entry per transaction key
        spCache = new SelfPopulatingCache(cache, new CacheEntryFactory() {
        @Override
        public Object createEntry(Object key) throws Exception {
            // Called for a key that has no live entry; callers asking for that key afterwards get
            // the entry holding this object until it expires.
            return new WeakReference(new Object());
        }
        });
    }



    /**
     * Callers with the same key wait for each other while they hold the same cached entry. Any
     * other SQLException is passed to Datastore.handleSQLException and then rethrown.
     */
    public static void publishTxnData(TransactionSummaryData transaction)
            throws SQLException {
        Connection conn = null;


        try {
            // The connection is taken before the lock, so a thread waiting on the monitor keeps
            // its connection while it waits.
            conn = Datastore.getConnection();

            // The key is the MD5 string from TransactionSummaryData.toString, which leaves out
            // internalDocumentId. Documents that share sender, receiver, type, half hour and date
            // therefore share one lock and one row.
            Object monitor = spCache.get(transaction.toString());

            synchronized (monitor) {

                // The existence check and the write run under the same monitor, so two callers
                // with the same key cannot both find no row and both insert.
                if(isRowExist(conn, transaction)){
                    updateTxnSummary(conn, transaction);
                }else{
                    try{
                        // A row created by a writer that does not hold this monitor shows up here
                        // as an integrity violation. The row is then updated instead, and the
                        // publish succeeds.
                        insertTxnSummary(conn, transaction);
                    }catch(SQLIntegrityConstraintViolationException e){
                        //just update when error
                        updateTxnSummary(conn, transaction);
                    }
                }

            }


        } catch (SQLException e) {


            // A failure raised inside a helper has already been passed to handleSQLException there
            // before it reaches this handler.
            Datastore.handleSQLException(conn,e);

            throw e;

        } finally {



            // Runs on success and on failure, including when getConnection threw and conn is still
            // null.
            Datastore.releaseConnection(conn);

        }
    }

    private static boolean isRowExist(Connection conn, TransactionSummaryData transaction) throws SQLException {


        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
	        // Binding order must match the insert and update statements: sender, receiver,
	        // document type, half hour, then date.
	        stmt = SQLStatements.prepareStatement(conn, "is.row.exists.txnsummaryData");

            SQLWrappers.setString(stmt, 1, transaction.getSenderId());
            SQLWrappers.setString(stmt, 2, transaction.getReceiverId());
            SQLWrappers.setString(stmt, 3, transaction.getDocTypeId());
            SQLWrappers.setInteger(stmt, 4, transaction.getHalfHour());

            stmt.setDate(5, transaction.getTransactionDate());

            rs = stmt.executeQuery();

            // An empty result counts as no row.
            if (!rs.next()) return false;

            // The first column is read as a count; only a value above zero means the row exists,
            // so 0 or a negative value gives false.
            int count = rs.getInt(1);

            if(count > 0){
                return true;
            }else{
                return false;
            }



        } catch (SQLException e) {

            Datastore.handleSQLException(conn,e);
            throw e;

        } finally {

            if (rs != null) rs.close();
            SQLStatements.releaseStatement(stmt);

        }



    }

    private static void insertTxnSummary(Connection conn, TransactionSummaryData transaction) throws SQLException {

        PreparedStatement stmt = null;

        try {

            stmt = SQLStatements.prepareStatement(conn, "insert.txnsummaryData");
            SQLWrappers.setString(stmt, 1, transaction.getSenderId());
            SQLWrappers.setString(stmt, 2, transaction.getReceiverId());
            SQLWrappers.setString(stmt, 3, transaction.getDocTypeId());
            SQLWrappers.setInteger(stmt, 4, transaction.getHalfHour());
            stmt.setDate(5, transaction.getTransactionDate());

            // A row that isRowExist missed fails here with an integrity violation. The violation
            // is passed to handleSQLException, rethrown, and caught by publishTxnData.
            stmt.executeUpdate();

        } catch (SQLException e) {

            Datastore.handleSQLException(conn,e);
            throw e;

        } finally {
            SQLStatements.releaseStatement(stmt);
        }


    }

    private static void updateTxnSummary(Connection conn, TransactionSummaryData transaction) throws SQLException {
        PreparedStatement stmt = null;

        try {

            stmt = SQLStatements.prepareStatement(conn, "update.txnsummaryData");
            SQLWrappers.setString(stmt, 1, transaction.getSenderId());
            SQLWrappers.setString(stmt, 2, transaction.getReceiverId());
            SQLWrappers.setString(stmt, 3, transaction.getDocTypeId());
            SQLWrappers.setInteger(stmt, 4, transaction.getHalfHour());
            stmt.setDate(5, transaction.getTransactionDate());
            // The named statement defines the effect; the same five values identify the row.
            stmt.executeUpdate();

        } catch (SQLException e) {

            Datastore.handleSQLException(conn,e);
            throw e;

        } finally {

            SQLStatements.releaseStatement(stmt);

        }
    }

}
