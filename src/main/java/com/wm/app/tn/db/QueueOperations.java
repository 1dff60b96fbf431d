package com.wm.app.tn.db;

import com.wm.app.tn.db.queryutils.GenericSearchParser;
import com.wm.app.tn.delivery.DeliveryQueue;
import com.wm.app.tn.delivery.DeliverySchedule;
import com.wm.app.tn.delivery.DeliveryService;
import com.wm.app.tn.delivery.GuaranteedJob;
import com.wm.app.tn.delivery.JobMgr;
import com.wm.app.tn.delivery.QueuingUtils;
import com.wm.app.tn.doc.BizDocEnvelope;
import com.wm.app.tn.err.SystemLog2;
import com.wm.app.tn.util.IDataCodingUtil;
import com.wm.data.IData;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 *  Queuing operations.
 */

public class QueueOperations {
    
    private static final boolean debug = false;
    
    /* SQL operations on DeliveryQueue */
    
    
    /**
     *  Insert a DeliveryQueue.
     * 
     *  @param q  DeliveryQueue to insert.
     * 
     *  @return  true if the DeliveryQueue was successfully inserted
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static boolean insert(DeliveryQueue q) throws SQLException,
                                                         IOException {
        // Each overload without a connection follows the same pattern: borrow a connection,
        // delegate, and on SQLException let Datastore.handleSQLException process it before
        // rethrowing.
        Connection       conn = Datastore.getConnection();
        
        try {
            return insert(conn, q);
        } catch (SQLException sqlex) {
            // The reassignment matters because the finally block releases whatever connection
            // handleSQLException returned.
            conn = Datastore.handleSQLException(conn, sqlex);
            throw sqlex;
        } finally {
            Datastore.releaseConnection(conn);
        }
    } // insert()
    
    
    /**
     *  Insert a DeliveryQueue in a transaction.
     * 
     *  @param conn  Connection to database.
     *  @param q     DeliveryQueue to insert.
     * 
     *  @return  true if the DeliveryQueue was successfully inserted
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static boolean insert(Connection conn, final DeliveryQueue q)
                                throws SQLException, IOException {
        PreparedStatement stmt = null;
        
        try {
            SystemLog2.logInfo(0,
                               2128,
                               q.getQueueName());
            
            stmt = SQLStatements.prepareStatement(conn, "queue.insert");
            stmt.clearParameters();
            
            // Parameter order must match the "queue.insert" statement: name, type, state, schedule
            // bytes.
            SQLWrappers.setChoppedString(stmt, 1, q.getQueueName(),
                                         "DeliveryQueue.QueueName");
            SQLWrappers.setChoppedString(stmt, 2, q.getQueueType(),
                                         "DeliveryQueue.QueueType");
            SQLWrappers.setChoppedString(stmt, 3, q.getState(),
                                         "DeliveryQueue.QueueState");
            
            final DeliverySchedule sched = q.getSchedule();
            
            // A queue without a schedule is stored with null bytes. The select methods then leave
            // its schedule unset.
            SQLWrappers.setBytes(stmt, 4, (sched == null
                                           ? null
                                           : sched.getIData()));
    
            // Any update count other than 1 gives false rather than an exception.
            if (stmt.executeUpdate() == 1) {
                return true;
            }
            
            return false;
        } finally {
            SQLStatements.releaseStatement(stmt);
        }
    } // insert()
    
    
    /**
     *  Update DeliveryQueue.
     * 
     *  @param q  DeliveryQueue to update.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static boolean update(DeliveryQueue q)
                                throws SQLException, IOException {
        Connection  conn = Datastore.getConnection();
        
        try {
            return update(conn, q);
        } catch (SQLException sqlex) {
            conn = Datastore.handleSQLException(conn, sqlex);
            throw sqlex;
        } finally {
            Datastore.releaseConnection(conn);
        }
    } // update()
    
    
    /**
     *  Update DeliveryQueue in a transaction.
     * 
     *  @param conn  Connection to database.
     *  @param q  DeliveryQueue to update.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static boolean update(Connection conn, final DeliveryQueue q)
                                throws SQLException, IOException {
        PreparedStatement stmt = null;
        
        try {
            SystemLog2.logInfo(0,
                               2129,
                               q.getQueueName());
            
            stmt = SQLStatements.prepareStatement(conn, "queue.update");
            stmt.clearParameters();
            
            SQLWrappers.setChoppedString(stmt, 1, q.getQueueType(),
                                         "DeliveryQueue.QueueType");
            SQLWrappers.setChoppedString(stmt, 2, q.getState(),
                                         "DeliveryQueue.QueueState");
            
            final DeliverySchedule sched = q.getSchedule();
            
            SQLWrappers.setBytes(stmt, 3, (sched == null
                                           ? null
                                           : sched.getIData()));
            // The name is bound last, as parameter 4, because it identifies the row; type, state
            // and schedule are the values written. A name with no row makes this return false.
            SQLWrappers.setChoppedString(stmt, 4, q.getQueueName(),
                                         "DeliveryQueue.QueueName");
            
            if (stmt.executeUpdate() == 1) {
                return true;
            }
        
            return false;
        } finally {
            SQLStatements.releaseStatement(stmt);
        }
    } // update()
    
    
    /**
     *  Delete a DeliveryQueue.
     * 
     *  @param queueName  Queue's name.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static boolean delete(final String queueName)
                                throws SQLException, IOException {
        Connection       conn = Datastore.getConnection();
        
        try {
            return delete(conn, queueName);
        } catch (SQLException sqlex) {
            conn = Datastore.handleSQLException(conn, sqlex);
            throw sqlex;
        } finally {
            Datastore.releaseConnection(conn);
        }
    } // delete()
    
    
    /**
     *  Delete a DeliveryQueue in a transaction.
     *  
     *  @param conn  Database connection.
     * 
     *  @param queueName  Queue's name.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static boolean delete(final Connection conn,
                                 final String queueName)
                                throws SQLException, IOException {
        PreparedStatement stmt = null;
        
        try {
            SystemLog2.logInfo(0,
                               2130,
                               queueName);
            
            stmt = SQLStatements.prepareStatement(conn, "queue.delete");
            stmt.clearParameters();
            
            // Returns false when no queue has this name.
            SQLWrappers.setChoppedString(stmt, 1, queueName,
                                         "DeliveryQueue.QueueName");
            
            if (stmt.executeUpdate() == 1) {
                return true;
            }
            
            return false;
        } finally {
            SQLStatements.releaseStatement(stmt);
        }
    } // delete()
    
    
    
    /**
     *  Select DeliveryQueues.
     * 
     *  @param type  Type of queues to select.
     *               If <code>null</code>, all queues will be selected.
     * 
     *  @return  The queues.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static DeliveryQueue[] select(String type)
                                        throws SQLException, IOException {
        Connection  conn = Datastore.getConnection();
        
        try {
            return select(conn, type);
        } catch (SQLException sqlex) {
            conn = Datastore.handleSQLException(conn, sqlex);
            throw sqlex;
        } finally {
            Datastore.releaseConnection(conn);
        }
    } // select()
    
    
    /**
     *  Select DeliveryQueues in a transaction.
     *  
     *  @param conn  Database connection.
     *  
     *  @param type  Type of queues to select.
     *               If <code>null</code>, all queues will be selected.
     * 
     *  @return  The queues.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static DeliveryQueue[] select(final Connection conn,
                                         final String type)
                                        throws SQLException, IOException {
        PreparedStatement stmt = null;
        ResultSet         rs = null;
        
        try {
            // A null type selects every queue. When none match, the result is an empty array,
            // never null.
            if (null == type) {
                SystemLog2.log(8,
                               "Selecting all DeliveryQueues");
                stmt = SQLStatements.prepareStatement(conn,
                                                      "queue.select.all");
            } else {
                SystemLog2.log(8,
                               "Selecting DeliveryQueues of type " + type);
                stmt = SQLStatements.prepareStatement(conn,
                                                      "queue.select.type");
                stmt.clearParameters();
                SQLWrappers.setChoppedString(stmt, 1, type,
                                             "DeliveryQueue.QueueType");
            }
            
            rs = stmt.executeQuery();
            final Vector v = new Vector();
            
            while (rs.next()) {
                DeliveryQueue q = new DeliveryQueue();
                // Columns are read by position: name, type, state, then the encoded schedule.
                q.setQueueName(rs.getString(1));
                q.setQueueType(rs.getString(2));
                q.setState(rs.getString(3));
                
                IData d = IDataCodingUtil.binDecode(rs.getBytes(4));
                
                if (null != d) {
                    DeliverySchedule s = new DeliverySchedule();
                    s.setIData(d);
                    q.setSchedule(s);
                }
                
                v.addElement(q);
            }
            
            final DeliveryQueue[] out = new DeliveryQueue[v.size()];
            v.copyInto(out);
            return out;
        } finally {
            if (null != rs) {
                rs.close();
            }
            
            SQLStatements.releaseStatement(stmt);
        }
    } // select()
    
    
    /**
     *  Select a DeliveryQueue.
     * 
     *  @param name  Queue's name.
     * 
     *  @return  The queue or <code>null</code> if not found.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static DeliveryQueue selectByName(String name)
                                throws SQLException, IOException {
        Connection       conn = Datastore.getConnection();
        
        try {
            return selectByName(conn, name);
        } catch (SQLException sqlex) {
            conn = Datastore.handleSQLException(conn, sqlex);
            throw sqlex;
        } finally {
            Datastore.releaseConnection(conn);
        }
    } // selectByName()
    
    
    /**
     *  Select a DeliveryQueue in a transaction.
     *  
     *  @param conn  Database connection.
     *  
     *  @param name  Queue's name cannot be <code>null</code>
     * 
     *  @return  The queue or <code>null</code> if not found.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static DeliveryQueue selectByName(final Connection conn,
                                             final String name)
                                throws SQLException, IOException {
        PreparedStatement stmt = null;
        ResultSet         rs = null;
        
        try {
            // Thrown inside the try, so the finally block still runs with nothing opened.
            if (null == name) {
                throw new IllegalArgumentException("null");
            }
            
            SystemLog2.log(8, "Selecting a DeliveryQueue");
            stmt = SQLStatements.prepareStatement(conn,
                                                  "queue.select.name");
            stmt.clearParameters();
            SQLWrappers.setChoppedString(stmt, 1, name,
                                         "DeliveryQueue.QueueName");
            
            rs = stmt.executeQuery();
            
            // Only the first row is used; any further rows for the same name are ignored.
            if (rs.next()) {
                DeliveryQueue q = new DeliveryQueue();
                
                q.setQueueName(rs.getString(1));
                q.setQueueType(rs.getString(2));
                q.setState(rs.getString(3));
                
                IData d = IDataCodingUtil.binDecode(rs.getBytes(4));
                
                if (null != d) {
                    final DeliverySchedule ds = new DeliverySchedule();
                    ds.setIData(d);
                    q.setSchedule(ds);
                }
                
                return q;
            }
            
            return null;
        } finally {
            if (null != rs) {
                rs.close();
            }
            
            SQLStatements.releaseStatement(stmt);
        }
    } // selectByName()
    
    
    /**
     *  Query DeliveryQueue by name.
     *  
     *  @param name  Queue's name search pattern.
     * 
     *  @return  The matching queues or <code>null</code> if none found.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static DeliveryQueue[] queryByName(String name)
                                throws SQLException, IOException {
        Connection       conn = Datastore.getConnection();
        
        try {
            return queryByName(conn, name);
        } catch (SQLException sqlex) {
            conn = Datastore.handleSQLException(conn, sqlex);
            throw sqlex;
        } finally {
            Datastore.releaseConnection(conn);
        }
    } // queryByName()
    
    
    /** 
     *  Query DeliveryQueue by name.
     *  
     *  @param conn  Database connection.
     *  
     *  @param name  Queue's name search pattern.
     * 
     *  @return  matching DeliveryQueues or <code>null</code> if none found.
     * 
     *  @exception  SQLException  failed due to Database
     *  @exception  IOException   binary encoding/decoding problems
     */
    public static DeliveryQueue[] queryByName(final Connection conn,
                                              final String name)
                                throws SQLException, IOException {
        PreparedStatement      stmt = null;
        ResultSet              rs = null;
        DeliveryQueue[]        deliveryQueues = null;

        try {
            if (null == name) {
                throw new IllegalArgumentException("null");
            }
            
            final Vector vec = new Vector();

            SystemLog2.log(8, "Selecting a DeliveryQueue");
            // The where clause from GenericSearchParser is appended to the base query text. No
            // parameters are bound afterwards, so the pattern reaches the database only through
            // that text.
            StringBuffer sql = new StringBuffer(SQLStatements.getSql("queue.query.name"));
            String [] str = new String[1];
	    str[0] = "QueueName";
            String whereClause = GenericSearchParser.getGenericSearchSQL(name, str);
            sql.append(whereClause);
            sql.append(" ORDER BY QueueName");
            stmt = conn.prepareStatement(sql.toString());
            rs = stmt.executeQuery();

	    while (rs.next()) {
                DeliveryQueue q = new DeliveryQueue();

                q.setQueueName(rs.getString(1));
                q.setQueueType(rs.getString(2));
                q.setState(rs.getString(3));
                
		IData d = IDataCodingUtil.binDecode(rs.getBytes(4));
                
                if (null != d) {
                    final DeliverySchedule ds = new DeliverySchedule();
                    ds.setIData(d);
                    q.setSchedule(ds);
                }
                
                vec.add(q);
            }
	    // Unlike select, no matches gives null rather than an empty array.
	    if (null != vec  && vec.size() > 0) {
	        deliveryQueues = new DeliveryQueue[vec.size()];
                vec.copyInto(deliveryQueues);
                return deliveryQueues;
            }
            return null;
        } finally {
            if (null != rs) {
                rs.close();
            }
            
            SQLStatements.releaseStatement(stmt);
        }
    } // queryByName()
    
    
    /* DeliveryJob <-> DeliveryQueue integration */
    
    
    /**
     *  Dequeue the <b>next</b> job from the given DeliveryQueue.
     * 
     *  It actually gets the first job from the queue and updates the job to
     *  reflect that this server is delivering it.
     * 
     *  Note that the job needs to be successfully marked as delivering or
     *  else another server or a thread is working on it.  When this occurs,
     *  processing continues until one of the following is true:
     *   1) a job can be dequeued and updated
     *   2) the queue is empty
     *   3) the Datastore is incapacitated.
     * 
     *  @param queue  Queue name.
     * 
     *  @return  a GuaranteedJob or <code>null</code> if a GuaranteedJob was
     *           not found
     * 
     *  @exception  DatastoreException  the job could not be dequeued or decoded
     *  @exception  SQLException  unable to dequeue job
     */
    public static GuaranteedJob dequeueOldestJob(final String queue)
                        throws DatastoreException, SQLException {
        IJobDequeingStrategy strategy = new OldestTaskDequeingStrategy();

    
        return dequeueJobWithStrategy(queue, strategy);
    }
    
    
    /**
     * Dequeue a job that matches the given taskId from the given DeliveryQueue.
     * 
     * It actually gets the first job from the queue and updates the job to
     * reflect that this server is delivering it.
     * 
     * @param queue
     *            Queue name.
     * @param taskId
     *            The task id.
     * 
     * @return a GuaranteedJob or <code>null</code> if a GuaranteedJob was not
     *         found
     * 
     * @exception DatastoreException
     *                the job could not be dequeued or decoded
     * @exception SQLException
     *                unable to dequeue job
     */
    public static GuaranteedJob dequeueJobWithTaskId(final String queue, final String taskId) 
            throws DatastoreException, SQLException {

        IJobDequeingStrategy strategy = new GivenTaskDequeingStrategy();

        // set the taskId on the strategy map.
        strategy.setStrategyMapEntry("taskId", taskId);

        return dequeueJobWithStrategy(queue, strategy);
    }
    
    
    /**
     * Claims one job inside a single transaction. The strategy selects a candidate, the row is
     * decoded into a GuaranteedJob, and the job is then marked as delivering by this server. Only
     * an update count of exactly 1 counts as a claim; anything else is rolled back and the
     * strategy is asked again. The loop therefore ends only on a claim, an empty result (null) or
     * an exception.
     */
    private static GuaranteedJob dequeueJobWithStrategy(final String queue, final IJobDequeingStrategy strategy)
    		throws DatastoreException, SQLException 
    {
        GuaranteedJob        job = null;
        Connection           conn = null;
        PreparedStatement    stmt1 = null;
        PreparedStatement    stmt2 = null;
        ResultSet            set = null;
        boolean              ok = false;
        
        try {
            // we'll use a transaction to try to handle this all at once
            
            conn = Datastore.getConnection();
            // Auto-commit is off so the select and the DELIVERING update commit or roll back
            // together. The finally block turns it back on before the connection is released.
            conn.setAutoCommit(false);
            
            String  jobId = null;
            // Prepared once and reused on every pass. Its parameters are cleared after a lost
            // claim and bound again before the next update.
            stmt2 = SQLStatements.prepareStatement(conn,
                                                   "deliver.job.update.delivering");
            for (;;) {
            	
            	// set the state in the PS.
            	stmt1 = strategy.setPreparedStatementFromStrategyMap(conn, queue);
            	// A strategy that cannot build its statement ends the dequeue with a
            	// DatastoreException rather than an empty result.
            	if (stmt1 == null){
            		throw new DatastoreException(SystemLog2.clientFormat(
                            5,
                            9015,
                            queue));
            	}
            	
            	// query the result set
                set = stmt1.executeQuery();
                
                // no more jobs on the queue
                if (!set.next()) {
                    // Returning here still runs the finally block; ok is still false, so the open
                    // transaction is rolled back.
                    return null;
                }
                
                // decode job
                byte[] data = set.getBytes(1);
                // Columns are read by position, in the same order as the column list built for the
                // bulk path below: 1 TypeData through 16 QueueName.
                job = DeliveryOperations.dbDataToType(data);
                
                // An undecodable row is not skipped. The whole dequeue fails and the transaction
                // is rolled back.
                if (job == null) {
                    throw new DatastoreException(SystemLog2.clientFormat(5,
                                                                         3021,
                                                                         set.getString(2),
                                                                         queue));
                }
                
                // Update the rest of the job fields
                job.setJobId(jobId = set.getString(2));
                job.setTimeCreated((SQLWrappers.getTimestamp(set, 3)).getTime());
                job.setTimeUpdated((SQLWrappers.getTimestamp(set, 4)).getTime());
                
                BizDocEnvelope doc = BizDocStore.getDocument(set.getString(5), true);
                job.setBizDocEnvelope(doc);
                job.setStatus(GuaranteedJob.codeForMsg(set.getString(6)));
                job.setTTW(set.getLong(7));
                job.setRetries(set.getInt(8));
                job.setRetryLimit(set.getInt(9));
                job.setRetryFactor(set.getInt(10));
                job.setTransportStatus(set.getString(11));
                job.setTransportStatusMessage(set.getString(12));
                job.setTransportTime(set.getLong(13));
                
                DeliveryService ds = DeliveryStore.getService(set.getString(14));
                
                // An unknown service name leaves the job's service as dbDataToType produced it.
                if (ds != null) {
                    job.setService(ds);
                }
                
                byte[] output = set.getBytes(15);
                
                if (output != null) {
                    job.setOutputData(IDataCodingUtil.binDecode(output));
                }
                job.setQueueName(set.getString(16));
                job.setDefaultServerId();
                
                // try to mark the job as DELIVERING
                SQLWrappers.setChoppedString(stmt2,
                                             1,
                                             JobMgr.getJobMgr().getServerId(),
                                             "DeliveryJob.ServerID");
                SQLWrappers.setCharString(stmt2, 2, jobId);
                
                // One row updated means this server marked the job. A count of 0 is taken as
                // another server or thread having claimed it first.
                int count = stmt2.executeUpdate();
                
                if (count == 1) {
                    // both dequeueing and marking the job were successful,
                    // so commit the transaction and return the job
                    conn.commit();
                    // ok becomes true only after the commit, so every other exit rolls back in the
                    // finally block.
                    ok = true;
                    
                    if (job != null) {
                        job.delivering();
                    }
                    
                    return job;
                } else {
                    // uh oh! couldn't mark the job as updated, so someone
                    // else must be delivering it!  loop around again.
                    conn.rollback();
                    
                    // The result set is closed here because the next pass opens a new one from a
                    // freshly built statement.
                    set.close();
                    stmt2.clearParameters();
                    stmt1.clearParameters();
                    
                    // Cleared so that a lost claim never leaks out as a returned job.
                    job = null;
                }
            } // for(;;)
        } catch (SQLException se) {
            // The rollback comes before handleSQLException so the connection is passed on without
            // an open transaction. The finally block still calls rollback again, because ok is
            // false.
            if (conn != null) {
                conn.rollback();
                Datastore.handleSQLException(conn, se);
            }
            
            throw se;
        } catch (IOException ioe) {
            try {
                if (conn != null) {
                    conn.rollback();
               }
            } catch (SQLException se) {
                Datastore.handleSQLException(conn, se);
            }
            
            // Decoding failures surface as a DatastoreException that names the strategy, with the
            // IOException as its cause.
            throw new DatastoreException(
                "QueueOperations.dequeueJobWithStrategy() - " + strategy.getStrategy(),
                ioe);
        } finally {
            if (!ok) {
                SQLWrappers.rollback(conn);
            }
            
            // Auto-commit is restored before release, so the next user of the connection gets it
            // back on.
            if (conn != null) {
                conn.setAutoCommit(true);
            }

            SQLWrappers.close(set);
            SQLStatements.releaseStatement(stmt1);
            SQLStatements.releaseStatement(stmt2);
            Datastore.releaseConnection(conn);
        }
    }    // dequeueJobWithStrategy() 
    
    
    /**
     * Dequeue the <b>next</b> jobCount jobs from the given DeliveryQueue.
     * 
     * It actually gets the jobCount jobs from the queue and updates the job to
     * reflect that this server is delivering it.
     * 
     * @param queue
     *            Queue name.
     * 
     * @return a Vector containing the GuaranteedJob's, or <code>null</code>
     *         if no jobs could be held on the queue
     */
    public static Vector dequeueOldestJobs(final String queue, int jobCount)
            throws DatastoreException, SQLException {
        // Claims up to jobCount jobs in two steps. markOldestJobsToHeld first moves the oldest
        // QUEUED jobs of the queue to HELD for this server, on its own connection. A second
        // transaction then reads the HELD jobs and moves them to DELIVERING. Returns null when
        // nothing could be held, an empty Vector when the counts disagree, and the claimed jobs
        // otherwise. The one-at-a-time path returns an empty Vector, not null, when the queue is
        // empty.
        Connection conn = null;
        PreparedStatement stmt1 = null;
        PreparedStatement stmt2 = null;
        int heldCount = 0;
        ResultSet set = null;
        boolean ok = false;
        Vector jobsVector = new Vector();
        
        // Bulk dequeue only for the database types that support it
        if (Datastore.DBTYPE == 1 || Datastore.DBTYPE == 2 || 
        		Datastore.DBTYPE == 4) {
            // Only DBTYPE 1, 2 and 4 take this bulk path. Every other value falls through to the
            // one-at-a-time loop below.
            try {
                // The HELD marking is not part of the transaction opened below, so rolling that
                // transaction back does not undo it. HELD rows go back to QUEUED through
                // enqueueHeldJobs instead.
                heldCount = markOldestJobsToHeld(queue, jobCount);
                // markOldestJobsToHeld also returns 0 when its update failed, so a database error
                // there looks the same as an empty queue.
                if (heldCount < 1) {
                    SystemLog2.logInfo(0,
                            2097,
                            "No jobs queued on queue " + queue);
                    return null;
                }
                        
                conn = Datastore.getConnection();
                conn.setAutoCommit(false);
                
                String jobId = null;
                
                // get the jobs we succesfully marked as HELD
                if (Datastore.DBTYPE == 1) {
                    stmt1 = SQLStatements.prepareStatement(conn,
                                                           "deliveryjob.get.held.jobs.bulk.ora");
                    SQLWrappers.setChoppedString(stmt1, 1, queue, 
                                                 "DeliveryQueue.QueueName");
                    // jobCount caps the rows read, the same cap used when the jobs were held.
                    stmt1.setInt(2, jobCount);
                } 
                else if (Datastore.DBTYPE == 2 || Datastore.DBTYPE == 4) {
                	StringBuilder select = new StringBuilder();
                	// This column list fixes the positions read in the loop below, from 1 TypeData
                	// to 16 QueueName.
                	select.append("Select TypeData,JobID,TimeCreated,TimeUpdated,DocID,JobStatus,TimeToWait,Retries,RetryLimit,RetryFactor,TransportStatus,TransportStatusMessage,TransportTime,ServiceName,OutputData,QueueName");
                    
                // Select the Top(N) oldest HELD jobs
                if(Datastore.DBTYPE == 2){
                    
                        select.append(" from DeliveryJob");
                    // jobCount is an int, so appending it into the SQL text only ever adds digits;
                    // the queue name stays a bound parameter. Both variants pick the oldest HELD
                    // rows of the queue, ordered by TimeUpdated.
                    select.append(" where JobID in (select TOP ")
                    .append(jobCount)
                    .append(" JobID from DeliveryJob")
                    .append(" where JobStatus='HELD' ")
                    .append("and QueueName=?")
                    .append(" order by TimeUpdated)");
                }else{
                    select.append(" from DeliveryJob where jobid in (select jobid from (select * from DeliveryJob")
                    .append(" where jobstatus='HELD' and QueueName=? order by timeupdated) ")
                    .append("FETCH FIRST ").append(jobCount).append(" ROWS ONLY)");   
                }
                // Built on each call with prepareStatement on the connection, so the finally block
                // closes it directly rather than handing it back to SQLStatements.
                stmt1 = conn.prepareStatement(select.toString());
                stmt1.setString(1, queue);
                }

                set = stmt1.executeQuery();
                
                while (set.next()) {
                    // decode job
                    byte[] data = set.getBytes(1);
                    GuaranteedJob job = DeliveryOperations.dbDataToType(data);
                    
                    if (job == null) {
                        throw new DatastoreException(SystemLog2.clientFormat(5,
                                                                             3021,
                                                                             set.getString(2), 
                                                                             queue));
                    }
                    
                    // Update the rest of the job fields
                    job.setJobId(jobId = set.getString(2));
                    job.setTimeCreated((SQLWrappers.getTimestamp(set, 3)).getTime());
                    job.setTimeUpdated((SQLWrappers.getTimestamp(set, 4)).getTime());
                    BizDocEnvelope document = BizDocStore.getDocument(set.getString(5), true);
                    job.setBizDocEnvelope(document);
                    job.setStatus(GuaranteedJob.codeForMsg(set.getString(6)));
                    job.setTTW(set.getLong(7));
                    job.setRetries(set.getInt(8));
                    job.setRetryLimit(set.getInt(9));
                    job.setRetryFactor(set.getInt(10));
                    job.setTransportStatus(set.getString(11));
                    job.setTransportStatusMessage(set.getString(12));
                    job.setTransportTime(set.getLong(13));
                    
                    DeliveryService ds = DeliveryStore.getService(set.getString(14));
                    
                    if (ds != null) {
                        job.setService(ds);
                    }
                    
                    byte[] output = set.getBytes(15);
                    
                    if (output != null) {
                        job.setOutputData(IDataCodingUtil.binDecode(output));
                    }
                    
                    job.setQueueName(set.getString(16));
                    job.setDefaultServerId();
                    
                    jobsVector.add(job);
                }
                
                // Now update the HELD jobs to DELIVERING state for this server
                if (Datastore.DBTYPE == 1) {
                    stmt2 = SQLStatements.prepareStatement(conn,
                                                           "deliveryjob.update.held.to.delivering.bulk.ora");
                    SQLWrappers.setChoppedString(stmt2, 1, JobMgr.getJobMgr().getServerId(),
                                                 "DeliveryJob.ServerID");
                    SQLWrappers.setChoppedString(stmt2, 2, queue, "DeliveryQueue.QueueName");
                    stmt2.setInt(3, jobCount);
                }
                else if (Datastore.DBTYPE == 2 || Datastore.DBTYPE == 4) {
                    // Chopped with SQLLimits.chop under the DeliveryJob.ServerID key, the same key
                    // the DBTYPE 1 path passes to setChoppedString, because this path binds with
                    // plain setString.
                    String serverId = SQLLimits.chop("DeliveryJob.ServerID", JobMgr.getJobMgr()
                            .getServerId());
                    
                    // Update the Top(N) oldest HELD jobs in a single query

		    if (Datastore.DBTYPE == 2) {
                        // Unlike the select above, this statement takes the TOP count as a bound
                        // parameter.
                        stmt2 = conn
                                .prepareStatement("UPDATE DeliveryJob SET JobStatus='DELIVERING', ServerID=? where JobID in (select TOP ? JobID from DeliveryJob where JobStatus='HELD' and QueueName=? order by TimeUpdated)");
                        stmt2.setString(1, serverId);
                        stmt2.setInt(2, jobCount);
                        stmt2.setString(3, queue);
                    } else {
                        stmt2 = conn
                            .prepareStatement("UPDATE DeliveryJob SET JobStatus='DELIVERING', ServerID=? where jobid in (select jobid from (select * from DeliveryJob where jobstatus='HELD' and QueueName=? order by timeupdated) FETCH FIRST ? ROWS ONLY)");
                        stmt2.setString(1, serverId);
			stmt2.setString(2, queue);
			stmt2.setInt(3, jobCount);
                    }
                }
                
                int updateCount = stmt2.executeUpdate();
                
                // The DELIVERING update must touch exactly as many rows as were read; otherwise
                // the whole batch is given up. For example, 5 jobs read but 4 updated returns an
                // empty Vector. Since ok stays false, the finally block rolls back again and calls
                // enqueueHeldJobs a second time.
                if (updateCount != jobsVector.size()) {
                    conn.rollback();
                    
                    set.close();
                    stmt2.clearParameters();
                    stmt1.clearParameters();
                    
                    // Something is not right. Some other thread may have got the jobs.
                    // Return nothing
                    jobsVector.removeAllElements();
                    
                    // Put the HELD jobs back to the QUEUED state for others
                    // to wakeup and consume
                    enqueueHeldJobs(queue);
                } else {
                    // delivering() runs on each job only after the commit, so no job is reported
                    // as delivering for a rolled-back batch.
                    conn.commit();
                    ok = true;
                    
                    for (int i = 0; i < jobsVector.size(); i++) {
                        GuaranteedJob j = (GuaranteedJob) jobsVector.get(i);
                        j.delivering();
                    }
                }
                
                SystemLog2.log(8, "Requested " + jobCount + " jobs. Dequeued " + jobsVector.size()
                        + " jobs.");
            } catch (SQLException se) {
                try {
                    conn.rollback();
                    Datastore.handleSQLException(conn, se);
                } catch (SQLException e) {
                    Datastore.handleSQLException(conn, e);
                }
                throw se;
            } catch (IOException ioe) {
                try {
                    conn.rollback();
                } catch (SQLException e) {
                    Datastore.handleSQLException(conn, e);
                }
                
                throw new DatastoreException("QueueOperations.dequeueOldestJobs()", ioe);
            } finally {
                // Any exit without a commit, including an exception, returns this server's HELD
                // jobs on the queue to QUEUED whenever at least one was held.
                if (!ok) {
                    SQLWrappers.rollback(conn);
                    // If we marked a set of jobs as HELD, but ending up returning nothing,
                    // put them back all to the QUEUED list
                    if (heldCount > 0)
                        enqueueHeldJobs(queue);
                }
                
                if (null != conn) {
                    conn.setAutoCommit(true);
                }
                
                SQLWrappers.close(set);
                // Release or close must match how each statement was obtained: from SQLStatements
                // for DBTYPE 1, from prepareStatement on the connection otherwise.
                if (Datastore.DBTYPE == 1) {
                    SQLStatements.releaseStatement(stmt1);
                    SQLStatements.releaseStatement(stmt2);
                } else {
                    SQLWrappers.close(stmt1);
                    SQLWrappers.close(stmt2);
                }
                
                Datastore.releaseConnection(conn);
            }
        } else {
            // All other Databases use this method --> get these jobs a one by one
            GuaranteedJob job = null;
            // Each pass is its own transaction through dequeueOldestJob. An empty queue stops the
            // loop early and the jobs claimed so far are returned. A jobCount of 0 or less returns
            // an empty Vector.
            while(jobsVector.size() < jobCount) 
           {
            job = dequeueOldestJob(queue);
        
            if(null == job)
                return jobsVector;
        
            jobsVector.add(job);
          }
        }
        
        return jobsVector;
    }
    
    /**
     * Moves HELD jobs back to QUEUED, binding this server's id and the queue name. It runs on its
     * own connection outside any caller's transaction. SQLException is logged and swallowed, so
     * callers in finally blocks are not interrupted.
     */
    private static void enqueueHeldJobs(String queue) {
        PreparedStatement stmt3 = null;
        Connection conn = null;
        
        try {
            conn = Datastore.getConnection();
            
            stmt3 = SQLStatements.prepareStatement(conn, "deliveryjob.update.held.to.queued.bulk");
            SQLWrappers.setChoppedString(stmt3, 1, JobMgr.getJobMgr().getServerId(), "DeliveryJob.ServerID");
            SQLWrappers.setChoppedString(stmt3, 2, queue, "DeliveryQueue.QueueName");
            
            stmt3.executeUpdate();
            
            SystemLog2.log(8, "Enqueued the HELD jobs back to QUEUED");
        } catch (SQLException t) {
            SystemLog2.logError(t);
            Datastore.handleSQLException(conn, t);
        } finally {
            SQLStatements.releaseStatement(stmt3);
            Datastore.releaseConnection(conn);
        }
    }
    
    /**
     * Marks up to jobCount of the oldest QUEUED jobs on the queue as HELD for this server and
     * returns the number of rows changed. Only DBTYPE 1, 2 and 4 prepare a statement, and
     * dequeueOldestJobs calls this only for those values. An SQLException is logged and yields 0.
     */
    private static int markOldestJobsToHeld(String queue, int jobCount) {
        PreparedStatement stmt3 = null;
        Connection conn = null;
        int heldCount = 0;
        
        try {
            conn = Datastore.getConnection();
            
            if (Datastore.DBTYPE == 1) {
                stmt3 = SQLStatements.prepareStatement(conn, "deliver.job.update.held.bulk.ora");
                
                SQLWrappers.setChoppedString(stmt3, 1, JobMgr.getJobMgr().getServerId(), "DeliveryJob.ServerID");
                SQLWrappers.setChoppedString(stmt3, 2, queue, "DeliveryQueue.QueueName");
                stmt3.setInt(3, jobCount);
            } else if (Datastore.DBTYPE == 2 || Datastore.DBTYPE == 4) {
                
                String serverId = SQLLimits.chop("DeliveryJob.ServerID", JobMgr.getJobMgr()
                        .getServerId());
                
                if (Datastore.DBTYPE == 2) {
                    stmt3 = conn
                            .prepareStatement("UPDATE DeliveryJob SET JobStatus='HELD', ServerID=?  where JobID in (select TOP ? JobID from DeliveryJob where JobStatus='QUEUED' and QueueName=? order by TimeUpdated)");
                    stmt3.setString(1, serverId);
                    stmt3.setInt(2, jobCount);
                    stmt3.setString(3, queue);
                } else {
                    stmt3 = conn
                            .prepareStatement("UPDATE DeliveryJob SET JobStatus='HELD', ServerID=? where jobid in (select jobid from (select * from DeliveryJob where jobstatus='QUEUED' and QueueName=? order by timeupdated)FETCH FIRST ? ROWS ONLY)");
                    stmt3.setString(1, serverId);
		    stmt3.setString(2, queue);
		    stmt3.setInt(3, jobCount);
                }
            }
            
            
            // The count may be below jobCount when the queue holds fewer QUEUED jobs. The caller
            // treats anything below 1 as an empty queue.
            heldCount = stmt3.executeUpdate();

            SystemLog2.log(8, "Held " + heldCount + " jobs in a single query on queue: " + queue);
        } catch (SQLException t) {
            SystemLog2.logError(t);
            Datastore.handleSQLException(conn, t);
            return heldCount;
        } finally {
            // Mirrors how stmt3 was obtained: from SQLStatements for DBTYPE 1, directly from the
            // connection otherwise.
            if (Datastore.DBTYPE == 1) {
                SQLStatements.releaseStatement(stmt3);
            } else {
                SQLWrappers.close(stmt3);
            }
            Datastore.releaseConnection(conn);
        }
        
        return heldCount;
    }   // markOldestJobsToHeld()
    
    
    /*
     *  Go through all local jobs and reset Delivering to Queued.
     */
    public static void resetDeliveringStatus() throws SQLException {
        // The statement is bound only with this server's id. A log line and an activity entry are
        // written only when at least one row changed.
        GuaranteedJob            job = null;
        Connection               conn = null;
        PreparedStatement        stmt = null;
        
        
        try {
            conn = Datastore.getConnection();
            
            stmt = SQLStatements.prepareStatement(conn, "deliver.job.reset.queued");
            SQLWrappers.setChoppedString(stmt,
                                         1, 
                                         JobMgr.getJobMgr().getServerId(),
                                         "DeliveryJob.ServerID");
            
            int count = stmt.executeUpdate();
            
            if (count > 0) {
                final String msg = SystemLog2.serverFormat(
                                        5,
                                        3035,
                                        Integer.toString(count));
                
                SystemLog2.log(5, msg);
                SystemLog2.dbLog(QueuingUtils.createActivityEntry(1, null, null, 
                                                                  msg, msg));
            }
        } catch (SQLException sqlex) {
            conn = Datastore.handleSQLException(conn, sqlex);
            throw sqlex;
        } finally {
            SQLStatements.releaseStatement(stmt);
            Datastore.releaseConnection(conn);
        }
    } // resetDeliveringStatus()
    
    
    /**
     *  Get the list of job ids dependent upon a certain queue.
     * 
     *  @param queue  Queue name.
     * 
     *  @return  job ids, or <code>null</code>.
     * 
     *  @exception  SQLException  Database failure.
     */
    public static String[] getDependentJobs(final String queue)
                                                throws SQLException {
        Connection        conn = null;
        PreparedStatement stmt = null;
        ResultSet         set = null;
        
        try {
            conn  = Datastore.getConnection();
            stmt = SQLStatements.prepareStatement(conn,
                                                  "queue.select.jobs");
            SQLWrappers.setChoppedString(stmt,
                                         1,
                                         queue,
                                         "DeliveryQueue.QueueName");
            
            set = stmt.executeQuery();

            final Vector jobs = new Vector();
            
            while (set.next()) {
                jobs.addElement(set.getString(1));
            }
            
            // Gives null, not an empty array, when no job depends on the queue. The profile and
            // queued-job lookups below behave the same way.
            if (0 == jobs.size()) {
                return null;
            }
            
            final String[] arr = new String[jobs.size()];
            jobs.copyInto(arr);
            
            return arr;
        } catch (SQLException sqlex) {
            conn = Datastore.handleSQLException(conn, sqlex);
            throw sqlex;
        } finally {
            SQLWrappers.close(set);
            SQLStatements.releaseStatement(stmt);
            Datastore.releaseConnection(conn);
        }
    } // getDependentJobs()
    
    
    /**
     *  Get the list of profile ids dependent upon a certain queue.
     * 
     *  @param queue  Queue name.
     * 
     *  @return  Profile ids, or <code>null</code>.
     * 
     *  @exception  SQLException  Database failure.
     */
    public static String[] getDependentProfiles(final String queue)
    		throws SQLException {
    	Connection        conn = null;
    	PreparedStatement stmt = null;
    	ResultSet         set = null;

    	try {
    		conn  = Datastore.getConnection();
    		stmt = SQLStatements.prepareStatement(conn,
    				"queue.select.profiles");
    		SQLWrappers.setChoppedString(stmt,
    				1,
    				queue,
    		"DeliveryQueue.QueueName");
    		SQLWrappers.setBoolean(stmt, 2, false);

    		set = stmt.executeQuery();

    		final Vector profiles = new Vector();

    		while (set.next()) {
    			profiles.addElement(set.getString(1));
    		}

    		if (0 == profiles.size()) {
    			return null;
    		}

    		final String[] arr = new String[profiles.size()];
    		profiles.copyInto(arr);

    		return arr;
    	} catch (SQLException sqlex) {
    		conn = Datastore.handleSQLException(conn, sqlex);
    		throw sqlex;
    	} finally {
    		SQLWrappers.close(set);
    		SQLStatements.releaseStatement(stmt);
    		Datastore.releaseConnection(conn);
    	}
    } // getDependentProfiles()
        
    
    /**
     *  Get the partner queue for a given Internal Id.
     * 
     *  @param partnerID  Partner's profile id.
     * 
     *  @return  Queue name, or <code>null</code> if not found.
     * 
     *  @exception  SQLException  Database failure.
     */
    public static String getPartnerQueue(final String partnerID)
                                            throws SQLException {
        Connection        conn = null;
        PreparedStatement stmt = null;
        ResultSet         set = null;
        
        try {
            conn = Datastore.getConnection();
            stmt = SQLStatements.prepareStatement(conn, "queue.partner");
            SQLWrappers.setCharString(stmt, 1, partnerID);
            
            set = stmt.executeQuery();
            
            // Only the first matching row's queue name is returned.
            if (!set.next()) {
                return null;
            } else {
                return set.getString(1);
            }
        } catch (SQLException sqlex) {
            conn = Datastore.handleSQLException(conn, sqlex);
            throw sqlex;
        } finally {
            SQLWrappers.close(set);
            SQLStatements.releaseStatement(stmt);
            Datastore.releaseConnection(conn);
        }
    } // getPartnerQueue()
    
    
    
    /**
     * Get queued job IDs of jobs belonging to a queue.
     * 
     * @param  queue  Queue name.
     * 
     * @return  job IDs or <code>null</code>
     * 
     * @exception  SQLException  Database failure.
     */
    public static String[] getQueuedJobs(final String queue)
    		throws SQLException {
    	Connection        conn = null;
    	PreparedStatement stmt = null;
    	ResultSet         set = null;

    	try {
    		conn  = Datastore.getConnection();
    		stmt = SQLStatements.prepareStatement(conn,
    				"deliver.jobid.select.queued");
    		// The queue name is bound with setCharString here, not with setChoppedString as in the
    		// other queue-name lookups.
    		SQLWrappers.setCharString(stmt,
    				1,
    				queue);
    			
    		set = stmt.executeQuery();
    
    		final Vector v = new Vector();
       			
    		while (set.next()) {
    			v.addElement(set.getString(1));
    		}
    			
    		if (v.size() <= 0) {
    			return null;
    		}
    			
    		final String[] arr = new String[v.size()];
    		v.copyInto(arr);
    			
    		return arr;
    	} catch (SQLException sqlex) {
    		conn = Datastore.handleSQLException(conn, sqlex);
    		throw sqlex;
    	} finally {
    		SQLWrappers.close(set);
    		SQLStatements.releaseStatement(stmt);
    		Datastore.releaseConnection(conn);
    	}
    } // getQueuedJobs() 

} // class QueueOperations
