/*
 * Holds one transaction's identifying fields, which the persistence code reads as statement
 * parameters and, through toString, as the lock key.
 */
package com.zallador.app.tn.charting.persistence;

import com.wm.app.tn.util.StringUtil;

import java.sql.Date;

final public class TransactionSummaryData {
    private String senderId;
    private String receiverId;
    private String docTypeId;
    /**
     * Stored and exposed by its getter, but not used in toString, so it does not affect the lock
     * key.
     */
    private String internalDocumentId;
    private int halfHour;
    private Date transactionDate;

    public TransactionSummaryData(String senderId, String receiverId, String docTypeId, String internalDocumentId,int halfHour,Date transactionDate) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.docTypeId = docTypeId;
        this.internalDocumentId = internalDocumentId;



        this.halfHour = halfHour;
        this.transactionDate = transactionDate;

    }

    public String getInternalDocumentId() {
        return internalDocumentId;
    }

    public String toString() {
        try {
            // Joins the fields with no separator; a null field adds the text "null". Equal field
            // values therefore always give the same key.
            return StringUtil.getMD5DigestString(senderId + receiverId + docTypeId + halfHour + transactionDate);
        } catch (Throwable t) {
            // If digesting throws, the joined text itself becomes the key, which is still equal
            // for equal field values.
            return senderId + receiverId + docTypeId + halfHour + transactionDate;
        }
    }

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getDocTypeId() {
        return docTypeId;
    }



    public int getHalfHour() {
        return halfHour;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }
}
