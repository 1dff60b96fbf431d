/*
 * Builds one fixed catalogue that maps dotted key strings to SQL statement texts. The statements
 * cover business documents and their attributes, processing rules, partner profiles, delivery jobs
 * and queues, certificates, trading agreements, archiving, access rules, onboarding and charting
 * summaries. The static initializer fills one shared map once, when the class is loaded. After
 * that, get returns the text for a key, or null for a key that was never put, and size reports how
 * many distinct keys exist. Callers bind the ? markers in the order they appear in the text. Some
 * entries stop mid-clause, or hold tokens other than ?, and callers must complete or replace those
 * in the text before the statement can run.
 */
package com.wm.app.tn.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Final, with a private constructor and only static members, so every caller reads the same single
 * catalogue and no instance or subclass can carry a different one.
 */
public final class DBOpsHashMap {

    /**
     * Private so that no instance can be created; all access goes through the static get and size
     * methods.
     */
    private DBOpsHashMap() {
    }

    /**
     * Shared by every caller of get and size. Only the static block below writes to it. If a key
     * were put twice, HashMap.put would replace the earlier text, so the last put wins. The map is
     * not synchronized, but nothing in this class writes to it after class initialization, so all
     * later access is reads. Keys are exact, case-sensitive strings, including the charting keys
     * that are wrapped in angle-bracket and hash marks.
     */
    private static Map<String, String> queries = new HashMap<String, String>();

    static {
        // Returns attribute definitions whose BDASystem flag is 0. The companion key
        // bda.select.allSystemAttributes returns the rows flagged 1 and drops the BDASystem
        // column, because every row it returns has the same value there. Readers that index
        // columns by position must use the right column count for each key: eight here, seven
        // there.
        queries.put("bda.select.all", "SELECT AttributeID,AttributeName,AttributeDescription,AttributeType,"
                + "LastModified,Deleted,Persist,BDASystem FROM BizDocAttributeDef WHERE BDASystem = 0 ");
        queries.put("bda.select.allSystemAttributes", "SELECT AttributeID,AttributeName,AttributeDescription,AttributeType,"
                + "LastModified,Deleted,Persist FROM BizDocAttributeDef WHERE BDASystem = 1 ");
        // Same eight columns as bda.select.all, narrowed by one bound Deleted value and still
        // limited to BDASystem 0. Binding each possible Deleted value in turn splits the
        // non-system definitions into disjoint sets.
        queries.put("bda.select.all.del", "SELECT AttributeID,AttributeName,AttributeDescription,AttributeType,"
                + "LastModified,Deleted,Persist,BDASystem FROM BizDocAttributeDef WHERE Deleted = ? AND BDASystem = 0 ");
        // The eight markers follow the column list, with AttributeID first. The update form below
        // moves AttributeID to the end, as its WHERE key, so code that reuses one value array for
        // both statements has to reorder it.
        queries.put("bda.insert", "INSERT INTO BizDocAttributeDef (AttributeID,AttributeName,AttributeDescription,AttributeType, "
                + "LastModified,Deleted,Persist,BDASystem) VALUES (?,?,?,?,?,?,?,?) ");
        // Reads one stored binary value for a partner and a type. The text is identical to
        // pro.select.binary, so either key gives the same rows. Bind PartnerID first, then Type.
        queries.put("pro.select.storedQueries", "SELECT Value FROM PartnerBinary WHERE PartnerID=? AND Type=? ");

        // Seven SET values come first, then AttributeID as the eighth marker. If no row has that
        // id, zero rows are updated and no error is raised, so callers that need the row to exist
        // must check the update count.
        queries.put("bda.update", "UPDATE BizDocAttributeDef SET AttributeName = ?, AttributeDescription = ?, "
                + "AttributeType = ?, LastModified = ?, Deleted = ?, Persist = ?, BDASystem = ? WHERE AttributeID = ? ");
        // Removes every attribute link of one document type in a single statement. Together with
        // bdta.insert, a type's attribute set can be rewritten by clearing it and then inserting
        // each link again.
        queries.put("bdta.delete", "DELETE FROM BizDocTypeAttribute WHERE TypeID = ? ");

        // An inner join, so it returns only fields for which the partner already has a
        // PartnerProfileField row. Fields with no stored value are left out. Bind PartnerID first,
        // then the Deleted flag. Rows come back sorted by field id, so repeated reads give the
        // same order.
        queries.put("optimized.pro.select.extflddefs", "SELECT pf.ProfileFieldID, pf.Name, pf.ProfileTbl, pf.ProfileCol, pf.Registration, pf.Required, "
                + "pf.MaxLength, pf.GroupID, pf.DataType, pf.Description, pf.Display, pf.ValidValues, pf.DefaultValue, pf.Deleted, ppf.ValueString, ppf.ValueBinary "
                + "FROM ProfileField pf, PartnerProfileField ppf WHERE ppf.PartnerID=? AND pf.ProfileFieldID=ppf.ProfileFieldID AND Deleted = ? AND pf.ProfileTbl IS NULL "
                + "ORDER BY pf.ProfileFieldID ");

        // Unlike the key above, the partner test sits inside the LEFT OUTER JOIN condition and not
        // in WHERE. Fields of the group that have no value for this partner therefore still come
        // back, with null ValueString and ValueBinary. Moving the partner test into WHERE would
        // drop those rows. Bind PartnerID, Deleted, GroupID, in that order.
        queries.put("optimized.pro.select.extflddefs.groupid", "SELECT pf.ProfileFieldID, pf.Name, pf.ProfileTbl, pf.ProfileCol, pf.Registration, pf.Required, "
                + "pf.MaxLength, pf.GroupID, pf.DataType, pf.Description, pf.Display, pf.ValidValues, pf.DefaultValue, pf.Deleted, ppf.ValueString, ppf.ValueBinary "
                + "FROM ProfileField pf LEFT OUTER JOIN PartnerProfileField ppf ON ppf.PartnerID=? AND pf.ProfileFieldID=ppf.ProfileFieldID WHERE pf.ProfileTbl IS NULL "
                + "AND Deleted = ? AND GroupID = ? ORDER BY pf.ProfileFieldID ");

        // Links one attribute to one type. Two markers: TypeID, then AttributeID.
        queries.put("bdta.insert", "INSERT INTO BizDocTypeAttribute (TypeID,AttributeID) VALUES (?,?) ");
        // Joins to the definitions so that links to attributes flagged BDASystem 1 are filtered
        // out. Only the non-system attributes of the bound type are listed.
        queries.put("bdta.select", "SELECT bdta.AttributeID FROM BizDocTypeAttribute bdta, BizDocAttributeDef bda "
                + "WHERE bdta.TypeID = ? AND bdta.AttributeID = bda.AttributeID AND bda.BDASystem = 0 ");
        // The reverse of bdta.select: it lists every type that uses one attribute id. An empty
        // result means no type uses the attribute.
        queries.put("bdta.sel_types", "SELECT TypeID FROM BizDocTypeAttribute WHERE AttributeID = ? ");
        // Three markers: TypeID, AttributeID, AttributeName. The name is stored next to the id.
        // bdba.delete below clears all such rows for a type at once.
        queries.put("bdba.insert", "INSERT INTO BizDocBAMAttribute (TypeID,AttributeID,AttributeName) VALUES (?,?,?) ");

        // Removes every row for one type, whatever attribute it names.
        queries.put("bdba.delete", "DELETE FROM BizDocBAMAttribute WHERE TypeID = ? ");
        // Returns the id for an exact type name. No rows means the name is unknown. Several rows
        // come back if more than one definition shares the name.
        queries.put("bdt.select.byname", "SELECT TypeID FROM BizDocTypeDef WHERE TypeName=? ");
        // No WHERE clause, so deleted and live types are listed together. bdt.select.all.del
        // returns the same seven columns limited to one Deleted value.
        queries.put("bdt.select.all",
                "SELECT TypeID,TypeName,TypeDescription,LastModified,Deleted,TypeData,BDType FROM BizDocTypeDef ");
        // Same column order as bdt.select.all, with the Deleted flag as the only marker.
        queries.put("bdt.select.all.del", "SELECT TypeID,TypeName,TypeDescription,LastModified,Deleted,"
                + "TypeData,BDType FROM BizDocTypeDef WHERE Deleted = ? ");
        // Eight markers. TypeData is the fourth column here, while it is the sixth column in the
        // select forms, so values must follow this list and not the select order. SubTypeID and
        // BDType are written only on insert; bdt.update leaves them unchanged.
        queries.put("bdt.insert", "INSERT INTO BizDocTypeDef (TypeID,TypeName,TypeDescription,TypeData,"
                + "LastModified,Deleted, SubTypeID, BDType) VALUES (?,?,?,?,?,?,?,?) ");
        // Five SET values, then TypeID as the sixth marker. SubTypeID and BDType are not in the
        // SET list, so they keep whatever the insert wrote.
        queries.put("bdt.update", "UPDATE BizDocTypeDef SET TypeDescription = ?, TypeData = ?, "
                + "TypeName = ?, LastModified = ?, Deleted = ? WHERE TypeID = ? ");
        // Always returns exactly one row holding a count of documents of the bound type. Zero
        // means no BizDoc row refers to the type.
        queries.put("bdt.documents.exist", "SELECT Count(*) FROM BizDoc WHERE DocTypeID = ? ");
        // Deletes only the definition row. Attribute links are held in BizDocTypeAttribute and are
        // cleared by bdta.delete, not by this statement.
        queries.put("bdt.delete", "DELETE FROM BizDocTypeDef WHERE TypeID = ? ");
        // Ten markers. The three LastChange columns are stored with the rule and are compared
        // later by rr.update and rr.updateStatus.
        queries.put("rr.insert", "INSERT INTO ProcessingRule ("
                + "RuleID, RuleIndex,RuleName,RuleDescription,RuleData,LastModified,Disabled, LastChangeID, LastChangeUser, LastChangeSession) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?) ");
        // An optimistic update. The new LastChangeID is bound in SET (marker six) and the ID the
        // caller last read is bound in WHERE (marker ten). Example: a caller read ID 5 and binds 6
        // and 5. If another writer has already moved the row to 6, no row matches, the count is 0
        // and the older edit is not applied.
        queries.put("rr.update", "UPDATE ProcessingRule SET RuleName = ?, RuleDescription = ?, "
                + "RuleData = ?, LastModified = ?, Disabled = ?, LastChangeID = ?, LastChangeUser = ?, "
                + "LastChangeSession = ? WHERE RuleID = ? AND LastChangeID = ? ");
        // Uses the same version guard as rr.update, with seven markers: five SET values, then
        // RuleID, then the expected LastChangeID. A zero update count means the row changed after
        // the caller read it.
        queries.put("rr.updateStatus", "UPDATE ProcessingRule SET LastModified = ?, Disabled = ?, "
                + "LastChangeID = ?, LastChangeUser = ?, LastChangeSession = ? WHERE RuleID = ? AND LastChangeID = ? ");
        // RuleData is the first column and RuleID the second, unlike the insert order, so
        // positional readers must follow this list.
        queries.put("rr.select", "SELECT RuleData,RuleID,RuleIndex,RuleName,RuleDescription,Disabled,"
                + "LastModified, LastChangeID, LastChangeUser, LastChangeSession "
                + "FROM ProcessingRule WHERE RuleID = ? ");
        // Returns every rule sorted by RuleIndex from lowest to highest, with no marker.
        queries.put("rr.select.all", "SELECT RuleData,RuleID,RuleIndex,RuleName,RuleDescription,Disabled,"
                + "LastModified, LastChangeID, LastChangeUser, LastChangeSession "
                + "FROM ProcessingRule ORDER BY RuleIndex ASC ");
        // Stops right after WHERE. Callers must append a condition to the text before preparing
        // it; run as it stands, the statement is incomplete SQL.
        queries.put("rr.select.query", "SELECT RuleID FROM ProcessingRule WHERE ");
        // Has no WHERE clause, so it empties the whole ProcessingRule table.
        queries.put("rr.delete.all", "DELETE FROM ProcessingRule ");
        queries.put("rr.delete.byID", "DELETE FROM ProcessingRule WHERE RuleID = ? ");
        // Opens a gap for a new rule. Example: rules at indexes 0, 1 and 2, and an insert at index
        // 1. Binding 1 moves the rules at 1 and 2 to 2 and 3, which frees index 1 for rr.insert.
        queries.put("rr.update.index.forAdd", "UPDATE ProcessingRule SET RuleIndex = RuleIndex + 1 "
                + "WHERE RuleIndex >= ? ");
        // Closes the gap left by a removed rule. Example: after deleting the rule at 1 from
        // indexes 0 to 3, binding 1 moves the rules at 2 and 3 down to 1 and 2, so the indexes
        // stay contiguous.
        queries.put("rr.update.index.forDelete", "UPDATE ProcessingRule SET RuleIndex = RuleIndex - 1 "
                + "WHERE RuleIndex > ? ");
        // Changes the index of one rule only. Any shift of the neighbouring rows has to come from
        // the forAdd and forDelete statements above; otherwise two rules can end up sharing an
        // index.
        queries.put("rr.update.index.forMove", "UPDATE ProcessingRule SET RuleIndex = ? WHERE RuleID = ? ");

        // Records one change stamp (ID, user, session) in ProcessingRuleModification. Three
        // markers.
        queries.put("rr.mod.insert", "INSERT INTO ProcessingRuleModification (LastChangeID,LastChangeUser,LastChangeSession) VALUES(?,?,?) ");
        // Has no WHERE clause, so every row of the table gets the new stamp. The stamp is shared
        // across the whole rule list, not kept per rule.
        queries.put("rr.mod.update", "UPDATE ProcessingRuleModification SET LastChangeID = ?, LastChangeUser = ?, LastChangeSession = ? ");
        // Returns the current shared stamp. A caller holding the ID it last saw can compare it
        // with this row to learn whether the list has changed since then.
        queries.put("rr.isListCurrent", "SELECT LastChangeID, LastChangeUser FROM ProcessingRuleModification ");
        // Sorted highest first, so the first row holds the largest index and the next free index
        // is that value plus one. An empty table returns no rows. The tab characters in the text
        // count as ordinary whitespace in SQL.
        queries.put("rr.getRuleIndex", "SELECT RuleIndex FROM \tProcessingRule ORDER BY \tRuleIndex DESC ");

        // One row per attribute of a document. Only one of StringValue, NumberValue and DateValue
        // is likely to be used for a given attribute, and readers pick the column that matches the
        // attribute's type.
        queries.put("bdda.select",
                "SELECT AttributeID,StringValue,NumberValue,DateValue FROM BizDocAttribute WHERE DocID = ? ");
        // Ends with IN, so callers append a parenthesised id list such as (d1, d2, d3). DocID is
        // added as the first column so that mixed rows can be grouped back by document.
        queries.put("bdda.select.list", "SELECT DocID,AttributeID,"
                + "StringValue,NumberValue,DateValue FROM BizDocAttribute WHERE DocID IN ");
        // The same shape as bdda.select, read from the archive copy of the table for documents
        // that have been moved there.
        queries.put("bdda.archive.select", "SELECT AttributeID,StringValue,NumberValue,"
                + "DateValue FROM ARCHIVE_BizDocAttribute WHERE DocID = ? ");
        // The archive counterpart of bdda.select.list; callers append the parenthesised id list
        // after IN in the same way.
        queries.put("bdda.archive.select.list", "SELECT DocID,AttributeID,"
                + "StringValue,NumberValue,DateValue FROM ARCHIVE_BizDocAttribute WHERE DocID IN ");
        // Five markers, in column order: DocID, AttributeID, then the three typed value slots.
        queries.put("bdda.insert", "INSERT INTO BizDocAttribute (DocID,AttributeID,"
                + "StringValue,NumberValue,DateValue) VALUES (?,?,?,?,?) ");
        // Removes one named attribute of one document. The sibling bdda.delete removes every
        // attribute of the document.
        queries.put("bdda.delete.attribute", "DELETE FROM BizDocAttribute WHERE DocID = ? AND AttributeID = ? ");
        queries.put("bdda.delete", "DELETE FROM BizDocAttribute WHERE DocID = ? ");
        // ORDER BY 1, 2 refers to the first two selected columns, AttributeID and then SeqNumber.
        // Array elements therefore come back grouped by attribute and in sequence order. Example:
        // attribute A with sequences 0 and 1 comes before attribute B with sequence 0.
        queries.put("bdaa.select", "SELECT AttributeID,SeqNumber,"
                + "StringValue,NumberValue,DateValue FROM BizDocArrayAttribute WHERE DocID = ? ORDER BY 1, 2 ");
        // Has no ORDER BY, unlike bdaa.select, so rows for the appended id list arrive in no
        // guaranteed order. Readers must group them by DocID and sort by SeqNumber themselves.
        queries.put("bdaa.select.list", "SELECT DocID,AttributeID,SeqNumber,"
                + "StringValue,NumberValue,DateValue FROM BizDocArrayAttribute WHERE DocID IN ");
        // The archive counterpart of bdaa.select, with the same positional ORDER BY 1, 2, so
        // elements arrive grouped and in sequence.
        queries.put("bdaa.archive.select", "SELECT AttributeID,SeqNumber,"
                + "StringValue,NumberValue,DateValue FROM ARCHIVE_BizDocArrayAttribute "
                + "WHERE DocID = ? ORDER BY 1, 2 ");
        // Archive list form. As with bdaa.select.list, the caller appends the id list and the rows
        // carry no ordering.
        queries.put("bdaa.archive.select.list", "SELECT DocID, AttributeID,SeqNumber,StringValue,"
                + "NumberValue,DateValue FROM ARCHIVE_BizDocArrayAttribute WHERE DocID IN ");
        // Six markers: DocID, AttributeID, SeqNumber, then the three typed values. Each array
        // element is a separate row.
        queries.put("bdaa.insert", "INSERT INTO BizDocArrayAttribute (DocID,AttributeID,"
                + "SeqNumber,StringValue,NumberValue,DateValue) VALUES (?,?,?,?,?,?) ");
        // Removes all array elements of a document in one statement, across every attribute.
        queries.put("bdaa.delete", "DELETE FROM BizDocArrayAttribute WHERE DocID = ? ");
        // Lists documents waiting to be picked up by one receiver, oldest first, so a poller that
        // reads in order takes them in arrival order.
        queries.put("bd.poll", "SELECT DocID, DocTimestamp FROM BizDoc WHERE (ReceiverID = ? "
                + "AND RoutingStatus = 'POLLABLE') ORDER BY DocTimestamp ASC ");
        // Resolves receivers through PartnerUser, so one user name covers documents for every
        // partner that user is linked to. Order is still oldest first.
        queries.put("bd.poll.byUserName", "SELECT DocID, DocTimestamp FROM BizDoc WHERE (ReceiverID IN "
                + "(SELECT PartnerID FROM PartnerUser WHERE UserName=?) "
                + "AND RoutingStatus = 'POLLABLE') ORDER BY DocTimestamp ASC ");
        // The status test in WHERE makes acceptance a one-time step. A second call for the same
        // document, or a call naming a different receiver, updates zero rows. Bind ReceiverID,
        // then DocID.
        queries.put("bd.poll.accept", "UPDATE BizDoc SET RoutingStatus = 'ACCEPTED' WHERE ReceiverID = ? "
                + "AND DocID = ? AND RoutingStatus = 'POLLABLE' ");
        // Works like bd.poll.accept but records the error-acceptance status. It carries the same
        // POLLABLE guard, so it only acts on documents that are still pending.
        queries.put("bd.poll.accerr", "UPDATE BizDoc SET RoutingStatus = 'ACCEPTED W/ ERR' WHERE ReceiverID = ? "
                + "AND DocID = ? AND RoutingStatus = 'POLLABLE' ");

        // Has no status guard. It sets the document back to POLLABLE whatever its current routing
        // status is.
        queries.put("bd.poll.queue", "UPDATE BizDoc SET RoutingStatus = 'POLLABLE' WHERE DocID = ? ");
        // Three markers: DocID, RelatedDocID, Relationship. One row records one directed link.
        queries.put("bd.relate", "INSERT INTO BizDocRelationship (DocID,RelatedDocID,Relationship) VALUES (?,?,?) ");
        // The same DocID is bound to both markers so that links come back whichever side the
        // document is on. Example: binding 7 twice returns both 7→9 and 3→7.
        queries.put("bd.relate.select", "SELECT DocID,RelatedDocID,Relationship FROM BizDocRelationship WHERE (DocID = ? OR RelatedDocID = ?) ");
        // The archive form of bd.relate.select. It also needs the id bound twice to match both
        // directions.
        queries.put("bd.archive.relate.select",
                "SELECT DocID,RelatedDocID,Relationship FROM ARCHIVE_BizDocRelationship WHERE (DocID = ? OR RelatedDocID = ?) ");
        // Returns every document that shares the bound GroupID.
        queries.put("bd.relate.grselect", "SELECT DocID FROM BizDoc WHERE GroupID = ? ");
        // Returns the id back when the document exists and no rows when it does not.
        // bd.unique.webm has identical text.
        queries.put("bd.exists", "SELECT DocID FROM BizDoc WHERE DocID = ? ");
        // Fifteen columns. DocID is not selected because the caller already has it as the only
        // marker. The list form below adds it first.
        queries.put("bd.select", "SELECT DocTimestamp,DocTypeID,SenderID,ReceiverID, "
                + "NativeID,GroupID,ConversationID,RoutingStatus,UserStatus,ReceiveSvc, "
                + "OrigSenderID,OrigReceiverID, LastModified, Comments, RepeatNum "
                + "FROM BizDoc WHERE DocID = ? ");
        // DocID is prepended, so every later column sits one position further right than in
        // bd.select. Callers append the id list after IN.
        queries.put("bd.select.list", "SELECT DocID,DocTimestamp,DocTypeID,SenderID,ReceiverID, "
                + "NativeID,GroupID,ConversationID,RoutingStatus,UserStatus,ReceiveSvc, "
                + "OrigSenderID,OrigReceiverID, LastModified, Comments, RepeatNum "
                + "FROM BizDoc WHERE DocID IN ");
        // Same fifteen columns as bd.select, read from ARCHIVE_BizDoc.
        queries.put("bd.archive.select", "SELECT DocTimestamp,DocTypeID,SenderID,ReceiverID, "
                + "NativeID,GroupID,ConversationID,RoutingStatus,UserStatus,ReceiveSvc, "
                + "OrigSenderID,OrigReceiverID, LastModified, Comments, RepeatNum "
                + "FROM ARCHIVE_BizDoc WHERE DocID = ? ");
        // The archive list form. DocID comes first and callers append the id list after IN.
        queries.put("bd.archive.select.list", "SELECT DocID,DocTimestamp,DocTypeID,SenderID,ReceiverID, "
                + "NativeID,GroupID,ConversationID,RoutingStatus,UserStatus,ReceiveSvc, "
                + "OrigSenderID,OrigReceiverID, LastModified, Comments, RepeatNum "
                + "FROM ARCHIVE_BizDoc WHERE DocID IN ");
        // Picks the newest Comments log entry for one document by matching the MAX(EntryTimestamp)
        // subquery. Bind the DocID twice: once for the outer filter and once for the subquery. Two
        // entries with the same newest timestamp would both be returned.
        queries.put("bd.select.comments", "SELECT Comments, EntryTimestamp, B2BUser "
                + "FROM BizDoc d, ActivityLog e WHERE d.DocID = e.RelatedDocID "
                + "AND d.DocID = ? AND EntryClass = 'Comments' AND EntryTimestamp = "
                + "(SELECT MAX(EntryTimestamp) FROM ActivityLog "
                + "WHERE RelatedDocID = ? AND EntryClass = 'Comments') ");
        // The archive form of bd.select.comments. It also binds DocID twice, into the outer filter
        // and into the MAX subquery.
        queries.put("bd.select.comments.archive", "SELECT Comments, EntryTimestamp, B2BUser FROM "
                + "ARCHIVE_BizDoc d, ARCHIVE_ActivityLog e WHERE d.DocID = e.RelatedDocID "
                + "AND d.DocID = ? AND EntryClass = 'Comments' AND EntryTimestamp = "
                + "(SELECT MAX(EntryTimestamp) FROM ARCHIVE_ActivityLog "
                + "WHERE RelatedDocID = ? AND EntryClass = 'Comments') ");
        // Content parts come back sorted by PartIndex, so readers can rebuild the document's parts
        // in stored order.
        queries.put("bd.select.content",
                "SELECT PartName, MimeType, StorageType, ContentLength, Content, PartIndex, StorageRef "
                        + "FROM BizDocContent WHERE DocID = ? ORDER BY PartIndex ");
        // No ORDER BY here, so for the appended id list, parts of each document must be sorted by
        // PartIndex and grouped by DocID by the reader.
        queries.put("bd.select.content.list", "SELECT DocID,PartName, MimeType, StorageType, ContentLength, "
                + "Content, PartIndex, StorageRef FROM BizDocContent WHERE DocID IN ");
        // Archive copy of the parts, sorted by PartIndex like bd.select.content.
        queries.put("bd.select.archivecontent",
                "SELECT PartName, MimeType, StorageType, ContentLength, Content, PartIndex, StorageRef "
                        + "FROM ARCHIVE_BizDocContent WHERE DocID = ? ORDER BY PartIndex ");
        // Archive list form, unordered. Callers append the id list after IN.
        queries.put("bd.select.archivecontent.list", "SELECT DocID,PartName, MimeType, StorageType, "
                + "ContentLength, Content, PartIndex, StorageRef FROM ARCHIVE_BizDocContent WHERE DocID IN ");
        // Finds one part by name. Bind DocID, then PartName.
        queries.put("bd.select.contentpart", "SELECT PartName, MimeType, StorageType, ContentLength, "
                + "Content, PartIndex, StorageRef FROM BizDocContent WHERE DocID = ? AND PartName = ? ");
        // Finds one part by its position instead of its name. Bind DocID, then PartIndex.
        queries.put("bd.select.contentpart.bypartindex", "SELECT PartName, MimeType, StorageType, ContentLength, "
                + "Content, PartIndex, StorageRef FROM BizDocContent WHERE DocID = ? AND PartIndex = ? ");
        // Only entries with EntryType 0 are returned, so other entry types tied to the same
        // document stay hidden from this read.
        queries.put("bd.select.event", "SELECT EntryType,EntryClass,BriefMessage,FullMessage, "
                + "RelatedDocID,RelatedPartnerID,B2BUser, EntryTimestamp,RelatedInstanceID "
                + "FROM ActivityLog WHERE RelatedDocID = ? AND EntryType = 0 ");
        // The EntryType test is placed before the IN so that the caller's appended id list closes
        // the statement.
        queries.put("bd.select.event.list", "SELECT EntryType,EntryClass,BriefMessage,FullMessage, "
                + "RelatedDocID,RelatedPartnerID,B2BUser, EntryTimestamp,RelatedInstanceID "
                + "FROM ActivityLog WHERE EntryType = 0 AND RelatedDocID IN ");
        // Archive activity entries for one document, with the same EntryType 0 filter.
        queries.put("bd.select.archiveevent", "SELECT EntryType,EntryClass,BriefMessage,FullMessage, "
                + "RelatedDocID,RelatedPartnerID,B2BUser, EntryTimestamp,RelatedInstanceID "
                + "FROM ARCHIVE_ActivityLog WHERE RelatedDocID = ? AND EntryType = 0 ");
        // Archive list form. Callers append the id list after IN.
        queries.put("bd.select.archiveevent.list", "SELECT EntryType,EntryClass,BriefMessage,FullMessage, "
                + "RelatedDocID,RelatedPartnerID,B2BUser, EntryTimestamp,RelatedInstanceID "
                + "FROM ARCHIVE_ActivityLog WHERE EntryType = 0 AND RelatedDocID IN ");
        // The same text as bd.exists. Any row means the bound id is already taken.
        queries.put("bd.unique.webm", "SELECT DocID FROM BizDoc WHERE DocID = ? ");
        // Uniqueness checks of growing strictness. This one counts any document with the native
        // id. The variants below also require the same sender, then sender plus receiver, then
        // sender plus doc type. Example: a count of 1 from natsnd means the same sender has
        // already sent that native id.
        queries.put("bd.unique.nat", "SELECT COUNT(*) FROM BizDoc WHERE NativeID = ? ");
        // Two markers: NativeID, then SenderID. A count above zero means a duplicate under this
        // scope.
        queries.put("bd.unique.natsnd", "SELECT COUNT(*) FROM BizDoc WHERE NativeID = ? AND SenderID = ? ");
        // Three markers: NativeID, SenderID, ReceiverID.
        queries.put("bd.unique.natsndrcv", "SELECT COUNT(*) FROM BizDoc WHERE NativeID = ? AND SenderID = ? AND ReceiverID = ? ");
        // Three markers: NativeID, SenderID, DocTypeID.
        queries.put("bd.unique.natsndtyp", "SELECT COUNT(*) FROM BizDoc WHERE NativeID = ? AND SenderID = ? AND DocTypeID = ? ");
        // Adds one value to the user status list that bd.unique.userstatus reads back in sorted
        // order.
        queries.put("bd.insert.unique.userstatus", "INSERT INTO FX_UserStatus (UserStatus) VALUES (?) ");
        // Returns all stored user status values in ascending order.
        queries.put("bd.unique.userstatus", "SELECT UserStatus FROM FX_UserStatus ORDER BY UserStatus ASC ");
        // Adds one value to the routing status list that bd.unique.routestatus reads back.
        queries.put("bd.insert.unique.routingstatus", "INSERT INTO FX_RoutingStatus (RoutingStatus) VALUES (?) ");
        // Returns all stored routing status values in ascending order.
        queries.put("bd.unique.routestatus", "SELECT RoutingStatus FROM FX_RoutingStatus ORDER BY RoutingStatus ASC ");
        // Eighteen markers in column order. The last two, Date_Dim_ID and Time_Dim_ID, are written
        // here but not returned by bd.select. They are carried over only by archive.bd.
        queries.put("bd.insert", "INSERT INTO BizDoc (DocID,DocTimestamp,DocTypeID,SenderID,ReceiverID, "
                + "NativeID,GroupID,ConversationID, RoutingStatus,UserStatus,LastModified,ReceiveSvc, "
                + "OrigSenderID,OrigReceiverID,Comments,RepeatNum, Date_Dim_ID, Time_Dim_ID) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
        // Eight markers. StorageType and StorageRef follow Content here, while the select forms
        // list StorageType before ContentLength, so insert values must follow this list.
        queries.put("bd.insert.content",
                "INSERT INTO BizDocContent (DocID,PartName, MimeType, ContentLength, Content, StorageType, "
                        + "StorageRef, PartIndex) VALUES (?,?,?,?,?,?,?,?) ");
        // Six SET values, then DocID and PartName as the key. A part name that does not exist
        // updates zero rows; this statement does not insert it.
        queries.put("bd.replace.content",
                "UPDATE BizDocContent SET MimeType = ?, ContentLength =?, Content =?, StorageType =?, "
                        + "StorageRef =?, PartIndex =? WHERE DocID=? AND PartName=? ");
        // Changes only the routing status and stamps LastModified. Three markers, DocID last.
        queries.put("bd.status.sysonly", "UPDATE BizDoc SET RoutingStatus = ?, LastModified = ? WHERE DocID = ? ");
        // Changes only the user status, with the same three-marker shape as bd.status.sysonly.
        queries.put("bd.status.usronly", "UPDATE BizDoc SET UserStatus = ?, LastModified = ? WHERE DocID = ? ");
        // Sets the user status on an archived document, which the live-table statements cannot
        // reach.
        queries.put("bd.status.archiveusronly", "UPDATE ARCHIVE_BizDoc SET UserStatus = ?, LastModified = ? WHERE DocID = ? ");
        // Changes both statuses with one stamp. Four markers, DocID last.
        queries.put("bd.status.both", "UPDATE BizDoc SET RoutingStatus = ?, UserStatus = ?, "
                + "LastModified = ? WHERE DocID = ? ");
        // Rewrites seven core fields but leaves LastModified unchanged, unlike the bd.status
        // forms.
        queries.put("bd.update.sysattrs", "UPDATE BizDoc SET SenderID=?, ReceiverID=?, NativeID=?, "
                + "GroupID=?, ConversationID=?, RoutingStatus=?, UserStatus=? WHERE DocID=? ");
        // Sets the repeat counter to an absolute value for one document.
        queries.put("bd.update.repeat", "UPDATE BizDoc SET RepeatNum = ? WHERE DocID = ? ");
        // Adds one to the counter of the document on the DocID side of a relationship row that
        // points at the bound document and whose Relationship contains RESUBMI. The subquery is
        // compared with =, so it has to yield at most one id. If it yields none, the comparison
        // matches nothing and no row changes.
        queries.put("bd.update.repeat.resubmit", "UPDATE BizDoc SET RepeatNum=RepeatNum+1 WHERE DocID = "
                + "(SELECT BDR.DocID FROM BizDocRelationship BDR WHERE BDR.RelatedDocID = ? "
                + "AND BDR.Relationship like '%RESUBMI%') ");
        // Lists documents stamped at or before the bound time, with their two timestamps, so each
        // can be rewritten by bd.update.BizDoc.documents.
        queries.put("bd.get.prior.documents", "SELECT DocID, DocTimestamp, LastModified from BizDoc WHERE DocTimestamp <= ? ");
        // Both bounds are inclusive. Bind the start first, then the end.
        queries.put("bd.get.inbetween.documents", "SELECT DocID, DocTimestamp, LastModified from BizDoc "
                + "WHERE DocTimestamp >= ? AND DocTimestamp <= ? ");
        // Rewrites both timestamps of one document. Bind DocTimestamp, LastModified, then DocID.
        queries.put("bd.update.BizDoc.documents", "Update BizDoc Set DocTimestamp=?, LastModified=? Where DocID=? ");
        // The EDI tracking range read. Both bounds are inclusive, and the matching update is keyed
        // by DocID.
        queries.put("bd.get.editracking.documents", "select DOCID, DOCTIMESTAMP, DocTypeID "
                + "from EDITracking where DOCTIMESTAMP >= ? and DOCTIMESTAMP <= ? ");
        // Rewrites the timestamp of one tracking row.
        queries.put("bd.update.editracking.documents", "Update EDITracking set DOCTIMESTAMP=? Where DocID=? ");
        // Type definitions whose LastModified falls in an inclusive range, paired with
        // bd.update.bizdoctypedef by typeID.
        queries.put("bd.get.bizdoctypedef", "select typeID, typeName, LastModified from Bizdoctypedef "
                + "where LASTMODIFIED >= ? and LASTMODIFIED <= ? ");
        queries.put("bd.update.bizdoctypedef", "Update Bizdoctypedef Set LASTMODIFIED=? Where typeID=? ");
        // Activity entries in an inclusive timestamp range, rewritten one at a time through
        // bd.update.activityLog.Entries.
        queries.put("bd.get.activityLog.Entries", "select ActivityLogID, EntryType, EntryTimeStamp from ActivityLog "
                + "where EntryTimeStamp >= ? and EntryTimeStamp <= ? ");
        queries.put("bd.update.activityLog.Entries", "Update ActivityLog Set EntryTimeStamp=? Where ActivityLogID=? ");
        // Attribute definitions in an inclusive LastModified range, paired with the update keyed
        // by AttributeID.
        queries.put("bd.get.bizdocattributedef.Entries", "select AttributeID, AttributeName, LastModified "
                + "from bizdocattributedef where LastModified >= ? and LastModified <= ? ");
        queries.put("bd.update.bizdocattributedef.Entries", "Update bizdocattributedef Set LastModified=? Where AttributeID=? ");
        // Status rows ranged on TimeCreated. The variant below ranges on the TimeStamp column
        // instead. Each has its own update keyed by TNDocID.
        queries.put("bd.get.edistatus.Entries.TimeCreated", "select TNDocID, EDICtrlID, TimeCreated from EDIStatus "
                + "where TimeCreated >= ? and TimeCreated <= ? ");
        queries.put("bd.update.edistatus.Entries.TimeCreated", "Update EDIStatus Set TimeCreated=? Where TNDocID=? ");
        // The TimeStamp-column counterpart of the read above, with both bounds inclusive.
        queries.put("bd.get.edistatus.Entries.TimeStamp", "select TNDocID, EDICtrlID, TimeStamp from EDIStatus "
                + "where TimeStamp >= ? and TimeStamp <= ? ");
        queries.put("bd.update.edistatus.Entries.TimeStamp", "Update EDIStatus Set TimeStamp=? Where TNDocID=? ");
        // Queries a data dictionary view through the one-row dual table, so this text is meant for
        // a dialect that provides both. It returns a single row with 1 when the named column
        // exists, and no rows otherwise.
        queries.put("bd.edistatus.column.check", "Select 1 from dual where exists (select 1 from user_tab_columns "
                + "where table_name = 'EDIStatus' and column_name = 'TimeCreated') ");
        // Same effect as bd.update.BizDoc.documents, with the same three-marker order.
        queries.put("bd.update.bizDocTS", "UPDATE BizDoc SET DocTimestamp = ?, LastModified = ? WHERE DocID = ? ");
        // Counts parts of one document stored with the bound storage type. The list form below
        // hard-codes tspace and returns each matching DocID once, using UNIQUE.
        queries.put("bd.count.largeparts", "SELECT Count(*) FROM BizDocContent WHERE DocID = ? and StorageType = ? ");
        queries.put("bd.count.largeparts.list", "SELECT UNIQUE DocID FROM BizDocContent WHERE StorageType = 'tspace' AND DocID IN ");
        // Archive form of the count. Bind DocID, then StorageType.
        queries.put("bd.count.archivelargeparts", "SELECT Count(*) FROM ARCHIVE_BizDocContent WHERE DocID = ? and StorageType = ? ");
        queries.put("bd.count.archivelargeparts.list", "SELECT UNIQUE DocID FROM ARCHIVE_BizDocContent WHERE StorageType = 'tspace' AND DocID IN ");

        // Changes the conversation id only, with two markers.
        queries.put("bd.update.convId", "UPDATE BizDoc SET ConversationID = ? WHERE DocID = ? ");
        // Stores a new comment text on the live document.
        queries.put("bd.update.comments", "UPDATE BizDoc SET Comments = ? WHERE DocID = ? ");
        // Stores a new comment text on the archived document.
        queries.put("bd.update.archivecomments", "UPDATE ARCHIVE_BizDoc SET Comments = ? WHERE DocID = ? ");
        // Records one unique key against a document. archive.bdunique and archive.del.bdunique
        // move and clear these rows.
        queries.put("bdunique.insert", "INSERT INTO BizDocUniqueKeys (DocID, UniqueKey) VALUES(?,?) ");
        // Thirteen markers, with EntryTimestamp first and RelatedProcRuleID last.
        // events.del.routingRuleEvent later deletes by that last column.
        queries.put("event.insert", "INSERT INTO ActivityLog (EntryTimestamp,EntryType,EntryClass, "
                + "BriefMessage,FullMessage, RelatedDocID,RelatedPartnerID,RelatedInstanceID,RelatedStepID,B2BUser,ActivityLogID,RelatedDocTypeID,RelatedProcRuleID) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?) ");
        // The same thirteen columns as event.insert, written straight into the archive log.
        queries.put("event.archiveinsert", "INSERT INTO ARCHIVE_ActivityLog (EntryTimestamp,EntryType,"
                + "EntryClass, BriefMessage,FullMessage, RelatedDocID,RelatedPartnerID,RelatedInstanceID,"
                + "RelatedStepID,B2BUser,ActivityLogID,RelatedDocTypeID,RelatedProcRuleID) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?) ");
        // Returns the partner's own columns. Remote settings come from pro.select.remote.
        queries.put("pro.select.corp", "SELECT PartnerID, CorporationName, OrgUnitName, Deleted, "
                + "Type, Status, Self, TNVersion, B2BcomMember, PreferredLocale, RoutingOff, "
                + "Substatus FROM Partner WHERE PartnerID=? ");
        // A separate IS NULL form exists because = ? never matches a null column in SQL. A partner
        // with no org unit can only be found through this key.
        queries.put("pro.id.select.corpname", "SELECT PartnerID FROM Partner "
                + "WHERE CorporationName=? AND OrgUnitName IS NULL ");
        // For partners with an org unit. Bind CorporationName, then OrgUnitName.
        queries.put("pro.id.select.corpname.orgunitname", "SELECT PartnerID FROM Partner "
                + "WHERE CorporationName=? AND OrgUnitName=? ");
        // Eleven remote columns, including certificate and key material, for one partner.
        queries.put("pro.select.remote", "SELECT RemoteStatus, PreferredProtocol, PollingFrequency, "
                + "Certificate, CACertificate, PrivateKey, DeliveryMaxRetries, DeliveryRetryWait, "
                + "PollingProtocol, RetryFactor, DeliveryQueue FROM Remote WHERE PartnerID=? ");
        // Returns one count row; zero means the partner id does not exist.
        queries.put("pro.count.corp", "SELECT COUNT(*) FROM Partner WHERE PartnerID=? ");
        // Zero means the partner has no Remote row yet, so callers choose between
        // pro.insert.remote and pro.updt.remote.
        queries.put("pro.count.remote", "SELECT COUNT(*) FROM Remote WHERE PartnerID=? ");
        // ContactID IS NULL keeps only the partner's own addresses and leaves out its contacts'
        // addresses. Rows are sorted by SequenceNumber.
        queries.put("pro.select.corpaddr", "SELECT AddressID, AddressLine1, AddressLine2, "
                + "AddressLine3, City, State_Province, Zip_PostalCode, Country, PartnerID, SequenceNumber "
                + "FROM Address WHERE PartnerID=? AND ContactID IS NULL ORDER BY SequenceNumber ASC ");
        // Looks up one address by id. Unlike the list above, it omits PartnerID.
        queries.put("pro.select.corpaddr.byID", "SELECT AddressID, AddressLine1, "
                + "AddressLine2, AddressLine3, City, State_Province, Zip_PostalCode, "
                + "Country,SequenceNumber FROM Address WHERE AddressID=? ");
        // Counts the partner's own addresses, using the same ContactID IS NULL filter as
        // pro.select.corpaddr.
        queries.put("pro.count.corpaddr", "SELECT COUNT(*) FROM Address WHERE PartnerID=? AND ContactID IS NULL ");
        // All contacts of a partner, sorted by SequenceNumber.
        queries.put("pro.select.contacts", "SELECT ContactID, PartnerID, "
                + "Surname, GivenName, RoleDescription, SequenceNumber, EmailAddress, "
                + "TelNumber, TelExtension, FaxNumber, PagerNumber, Type FROM Contact WHERE PartnerID=? "
                + "ORDER BY SequenceNumber ASC ");
        // A single contact looked up by its id.
        queries.put("pro.select.contact", "SELECT ContactID, PartnerID, Surname, GivenName, RoleDescription, "
                + "SequenceNumber, EmailAddress, TelNumber, TelExtension, FaxNumber, "
                + "PagerNumber, Type FROM Contact WHERE ContactID=? ");
        // Scopes the contact to its partner, so an id belonging to another partner counts 0.
        queries.put("pro.count.contact", "SELECT COUNT(*) FROM Contact WHERE PartnerID=? AND ContactID=? ");
        // Checks whether a contact type code exists.
        queries.put("pro.count.contact.type", "SELECT COUNT(*) FROM ContactType WHERE Type=? ");
        // Checks whether an ID type code exists.
        queries.put("pro.count.id.type", "SELECT COUNT(*) FROM IDType WHERE Type=? ");
        // Counts the partner's ids of one type. Bind InternalID, then IDType.
        queries.put("pro.count.id.type.partner", "SELECT COUNT(*) FROM PartnerID WHERE InternalID=? AND IDType=? ");
        // Checks whether a binary type code exists.
        queries.put("pro.count.binary.type", "SELECT COUNT(*) FROM BinaryType WHERE Type=? ");
        // Addresses of one contact, sorted by SequenceNumber.
        queries.put("pro.select.contactaddr", "SELECT AddressID, ContactID, AddressLine1, AddressLine2, "
                + "AddressLine3, City, State_Province, Zip_PostalCode, Country, SequenceNumber "
                + "FROM Address WHERE ContactID=? ORDER BY SequenceNumber ASC ");
        // Counts the addresses of one contact.
        queries.put("pro.count.contaddr", "SELECT COUNT(*) FROM Address WHERE ContactID=? ");
        // Returns 1 when the address id exists and 0 otherwise.
        queries.put("pro.count.addr", "SELECT COUNT(*) FROM Address WHERE AddressID=? ");
        // Ten columns, with DestinationID last. Readers that index by position rely on this order.
        queries.put("pro.select.destinations", "SELECT PartnerID, Protocol, PrimaryAddr, "
                + "Host, Port, Location, UserName, Password, CustomData, DestinationID "
                + "FROM Destination WHERE PartnerID=? ");
        // Reads only the id and password of each destination, for code that handles passwords
        // alone.
        queries.put("pro.select.pwhandle.destinations", "SELECT DestinationID, "
                + "Password FROM Destination WHERE PartnerID=? ");
        // Checks for an existing destination with the same protocol and primary address for one
        // partner.
        queries.put("pro.count.destination", "SELECT COUNT(*) FROM Destination "
                + "WHERE PartnerID=? AND Protocol=? AND PrimaryAddr=? ");
        // Counts destinations that use one protocol, across all partners.
        queries.put("pro.count.destination.protocol", "SELECT COUNT(*) FROM Destination WHERE Protocol=? ");
        // Returns 1 when the destination id exists and 0 otherwise.
        queries.put("pro.count.destination.id", "SELECT COUNT(*) FROM Destination WHERE DestinationID=? ");
        // Narrows pro.select.destinations to one protocol. Bind PartnerID, then Protocol.
        queries.put("pro.select.protocol.destinations", "SELECT PartnerID, Protocol, "
                + "PrimaryAddr, Host, Port, Location, UserName, Password, CustomData, "
                + "DestinationID FROM Destination WHERE PartnerID=? AND Protocol=? ");
        // PartnerIDID breaks ties between equal SequenceNumber values, so the order is repeatable
        // between reads.
        queries.put("pro.select.ids", "SELECT ExternalID, IDType, InternalID, PartnerIDID, "
                + "SequenceNumber FROM PartnerID WHERE InternalID=? "
                + "ORDER BY SequenceNumber ASC, PartnerIDID ASC ");
        // The same ordering as pro.select.ids, limited to one ID type.
        queries.put("pro.select.id", "SELECT ExternalID, IDType, InternalID, PartnerIDID, SequenceNumber "
                + "FROM PartnerID WHERE InternalID=? AND IDType=? ORDER BY SequenceNumber ASC, PartnerIDID ASC ");
        // Lists partner ids by Deleted flag; the count form below returns the number of such
        // partners.
        queries.put("pro.select.pIds.by.delstatus", "SELECT PartnerID FROM Partner WHERE Deleted=? ");
        queries.put("pro.count.pIds.by.delstatus", "SELECT count(*) FROM Partner WHERE Deleted=? ");
        // Returns every external-to-internal id pair for one ID type, for building a lookup table
        // in a single read.
        queries.put("pro.select.id.map", "SELECT ExternalID, InternalID FROM PartnerID WHERE IDType=? ");
        // Counts uses of an external id under one type, across every partner.
        queries.put("pro.count.id", "SELECT COUNT(*) FROM PartnerID WHERE ExternalID=? AND IDType=? ");
        // The third marker excludes the partner itself, so only other partners using the same
        // external id are counted.
        queries.put("pro.count.id.partners", "SELECT COUNT(*) FROM PartnerID WHERE ExternalID=? "
                + "AND IDType=? AND InternalID<>? ");
        // Counts any ids held by a partner, of any type.
        queries.put("pro.count.any.id", "SELECT COUNT(*) FROM PartnerID WHERE InternalID=? ");
        // Excludes one id row by its own key, PartnerIDID, so an existing row being updated does
        // not count as a clash with itself.
        queries.put("pro.count.id.allPartnersInclSelf",
                "SELECT COUNT(*) FROM PartnerID WHERE ExternalID=? AND IDType=? AND PartnerIDID!=? ");
        // Counts field definitions in one group; zero means the group has none.
        queries.put("pro.count.fields", "SELECT COUNT(*) FROM ProfileField WHERE GroupID=? ");
        queries.put("pro.count.field", "SELECT COUNT(*) FROM ProfileField WHERE ProfileFieldID=? ");
        // {oj ...} is the JDBC escape for an outer join. Partners with no Remote row still come
        // back, with null remote columns. Pending partners are left out and results are sorted by
        // corporation and then org unit.
        queries.put("pro.select.summaries",
                "SELECT p.PartnerID, CorporationName, OrgUnitName, Type, Self, Status, RemoteStatus, "
                        + "PreferredProtocol, PollingProtocol, TNVersion, Deleted, "
                        + "DeliveryRetryWait, DeliveryMaxRetries, RetryFactor, RoutingOff, Substatus "
                        + "FROM {oj Partner p LEFT OUTER JOIN Remote r ON (p.PartnerID = r.PartnerID)} "
                        + "WHERE Deleted=? AND Status <> 'Pending' ORDER BY CorporationName, OrgUnitName ");
        // No filter, so deleted and pending partners are included as well.
        queries.put("pro.select.all.summaries",
                "SELECT p.PartnerID, CorporationName, OrgUnitName, Type, Self, p.Status, RemoteStatus, "
                        + "PreferredProtocol, PollingProtocol, TNVersion, Deleted, "
                        + "DeliveryRetryWait, DeliveryMaxRetries, RetryFactor, RoutingOff, p.Substatus "
                        + "FROM {oj Partner p LEFT OUTER JOIN Remote r ON (p.PartnerID = r.PartnerID)} "
                        + "ORDER BY CorporationName, OrgUnitName ");
        // Leaves out Pending partners whatever their Deleted flag is.
        queries.put("pro.select.all.active.summaries",
                "SELECT p.PartnerID, CorporationName, OrgUnitName, Type, Self, p.Status, RemoteStatus, "
                        + "PreferredProtocol, PollingProtocol, TNVersion, Deleted, DeliveryRetryWait, "
                        + "DeliveryMaxRetries, RetryFactor, RoutingOff, p.Substatus "
                        + "FROM {oj Partner p LEFT OUTER JOIN Remote r ON (p.PartnerID = r.PartnerID)} "
                        + "WHERE p.Status <> 'Pending' ORDER BY CorporationName, OrgUnitName ");
        // The summary for one partner id, with the same columns as the list forms.
        queries.put("pro.select.summary",
                "SELECT p.PartnerID, CorporationName, OrgUnitName, Type, Self, p.Status, RemoteStatus, "
                        + "PreferredProtocol, PollingProtocol, TNVersion, Deleted,"
                        + " DeliveryRetryWait, DeliveryMaxRetries, RetryFactor, RoutingOff, p.Substatus "
                        + "FROM {oj Partner p LEFT OUTER JOIN Remote r "
                        + "ON (p.PartnerID = r.PartnerID)} WHERE p.PartnerID=? ");
        // Reads the Deleted flag by name. The IS NULL form below handles partners whose org unit
        // is null, because = ? never matches null.
        queries.put("deleted.corpName.corpUnit", "SELECT Deleted FROM Partner WHERE CorporationName=? "
                + "and OrgUnitName=? ");
        queries.put("deleted.corpName.corpUnitIsNull", "SELECT Deleted FROM Partner "
                + "WHERE CorporationName=? and OrgUnitName IS NULL ");
        // Self = ? returns the host partner regardless of the other tests. IDType IS NULL keeps
        // partners that have no id row at all after the outer join. A partner with several ids of
        // the bound type yields one row per id. Bind Self, Deleted, IDType.
        queries.put("pro.select.summaries.extid",
                "SELECT p.PartnerID, CorporationName, OrgUnitName, Type, Self, Status, RemoteStatus, "
                        + "PreferredProtocol, PollingProtocol, TNVersion, Deleted, DeliveryRetryWait, "
                        + "DeliveryMaxRetries, RetryFactor, ExternalID, RoutingOff "
                        + "FROM {oj Partner p LEFT OUTER JOIN Remote r ON (p.PartnerID = r.PartnerID) "
                        + "LEFT OUTER JOIN PartnerID ON (p.PartnerID = InternalID) } "
                        + "WHERE Self=? OR (Deleted=? AND (IDType=? OR IDType IS NULL) "
                        + "AND Status <> 'Pending') ORDER BY ExternalID ");

        // The same columns and three markers as pro.select.summaries.extid, with the two outer
        // joins nested in a different order inside the escape.
        queries.put("pro.select.summaries.extid.ora",
                "SELECT p.PartnerID, CorporationName, OrgUnitName, Type, Self, Status, RemoteStatus, "
                        + "PreferredProtocol, PollingProtocol, TNVersion, Deleted, DeliveryRetryWait, "
                        + "DeliveryMaxRetries, RetryFactor, ExternalID, RoutingOff FROM {oj Partner p "
                        + "LEFT OUTER JOIN Remote r LEFT OUTER JOIN PartnerID ON (p.PartnerID = InternalID) "
                        + "ON (p.PartnerID = r.PartnerID) } WHERE Self=? OR (Deleted=? AND (IDType=? OR "
                        + "IDType IS NULL) AND Status <> 'Pending') ORDER BY ExternalID ");

        // Maps an external id and type to a partner, but only when the partner's Deleted flag
        // matches the third marker.
        queries.put("pro.select.intid", "SELECT pi.InternalID FROM PartnerID pi, Partner p "
                + "WHERE pi.ExternalID=? AND pi.IDType=? AND pi.InternalID=p.PartnerID AND p.Deleted=? ");
        // Gives the external id of one type for a partner.
        queries.put("pro.select.extid", "SELECT ExternalID FROM PartnerID WHERE InternalID=? AND IDType=? ");
        // Finds the partner flagged with the bound Self value.
        queries.put("pro.select.hostid", "SELECT PartnerID FROM Partner WHERE Self=? ");
        // Resolves the owning partner from an id row key.
        queries.put("pro.select.intidByIdKey", "SELECT InternalID FROM PartnerID WHERE PartnerIDID=? ");
        // Resolves the owning partner from a destination key.
        queries.put("pro.select.intidByDestKey", "SELECT PartnerID FROM Destination WHERE DestinationID=? ");
        // Gives the ID type of one id row.
        queries.put("pro.select.idTypeByIdKey", "SELECT IDType FROM PartnerID WHERE PartnerIDID=? ");
        // Resolves the type code from its description in a subquery compared with =, so the
        // description must map to at most one type. Bind PartnerID, then the description.
        queries.put("pro.select.typeofcontact", "SELECT ContactID, PartnerID, Surname, "
                + "GivenName, RoleDescription, SequenceNumber, EmailAddress, TelNumber, "
                + "TelExtension, FaxNumber, PagerNumber, Type "
                + "FROM Contact WHERE PartnerID=? AND Type=(SELECT Type FROM ContactType "
                + "WHERE Description=?) ORDER BY SequenceNumber ");
        // Reads only the onboarding substatus of one partner.
        queries.put("onboarding.substatus.select", "SELECT Substatus FROM PARTNER WHERE PartnerID=? ");
        queries.put("pro.select.extflds.NOTUSED", "SELECT pf.ProfileFieldID, pf.Name, pf.ProfileTbl, "
                + "pf.ProfileCol, pf.Registration, pf.Required, pf.MaxLength, pf.GroupID, pf.DataType, "
                + "pf.Description, pf.Display, pf.ValidValues, pf.DefaultValue, pf.Deleted, "
                + "x.ValueBinary, x.ValueString FROM {oj ProfileField pf LEFT OUTER JOIN "
                + "(select * from PartnerProfileField where PartnerID=?) x "
                + "ON pf.ProfileFieldID=x.ProfileFieldID } WHERE pf.GroupID=? AND Deleted=? AND ProfileTbl IS NULL ");
        // Returns the definitions of fields the partner holds a value for. The values themselves
        // are not selected.
        queries.put("select.all.extflds.for.partner", "SELECT pf.ProfileFieldID, "
                + "Name, ProfileTbl, ProfileCol, Registration, Required, MaxLength, "
                + "GroupID, DataType, Description, Display, ValidValues, DefaultValue, Deleted "
                + "FROM ProfileField pf, PartnerProfileField ppf WHERE pf.ProfileFieldID=ppf.ProfileFieldID AND ppf.PartnerID=? ");
        // All definitions without a ProfileTbl. Rows with a ProfileTbl are the ones the std keys
        // select, and rows without one are the ones the ext keys select.
        queries.put("select.all.extflds", "SELECT ProfileFieldID, Name, ProfileTbl, ProfileCol, "
                + "Registration, Required, MaxLength, GroupID, DataType, Description, "
                + "Display, ValidValues, DefaultValue, Deleted "
                + "FROM ProfileField pf WHERE ProfileTBL is NULL ");
        // The two Name markers let a caller match either of two spellings of one field name in one
        // query. Bind both names, then PartnerID.
        queries.put("pro.select.extfld", "SELECT pf.ProfileFieldID, Name, ProfileTbl, ProfileCol, "
                + "Registration, Required, MaxLength, GroupID, DataType, Description, "
                + "Display, ValidValues, DefaultValue, Deleted, ValueBinary, ValueString "
                + "FROM ProfileField pf, PartnerProfileField ppf "
                + "WHERE (pf.Name=? OR pf.Name=?) AND pf.ProfileFieldID=ppf.ProfileFieldID AND ppf.PartnerID=? ");
        // Looks up by field id instead of name. Bind ProfileFieldID, then PartnerID.
        queries.put("pro.select.extfld.id", "SELECT pf.ProfileFieldID, Name, ProfileTbl, ProfileCol, "
                + "Registration, Required, MaxLength, GroupID, DataType, Description, "
                + "Display, ValidValues, DefaultValue, Deleted, ValueBinary, ValueString "
                + "FROM ProfileField pf, PartnerProfileField ppf "
                + "WHERE pf.ProfileFieldID=? AND pf.ProfileFieldID=ppf.ProfileFieldID AND ppf.PartnerID=? ");
        // Reads only the two value columns, with the same two-name and partner markers as
        // pro.select.extfld.
        queries.put("pro.select.extfld.val", "SELECT ValueBinary, ValueString "
                + "FROM PartnerProfileField ppf, ProfileField pf WHERE "
                + "(pf.Name=? OR pf.Name=?) AND pf.ProfileFieldID=ppf.ProfileFieldID AND ppf.PartnerID=? ");
        // Field definitions with a ProfileTbl in one group. Eleven columns, omitting ValidValues,
        // DefaultValue and Deleted.
        queries.put("pro.select.stdflds", "SELECT ProfileFieldID, Name, ProfileTbl, ProfileCol, "
                + "Registration, Required, MaxLength, GroupID, DataType, Description, Display "
                + "FROM ProfileField WHERE GroupID=? AND ProfileTbl IS NOT NULL ");
        // Definitions without a ProfileTbl, in one group, with one Deleted value. Bind GroupID,
        // then Deleted.
        queries.put("pro.select.extflddefs", "SELECT ProfileFieldID, Name, ProfileTbl, "
                + "ProfileCol, Registration, Required, MaxLength, GroupID, DataType, "
                + "Description, Display, ValidValues, DefaultValue, Deleted "
                + "FROM ProfileField WHERE GroupID=? AND Deleted=? AND ProfileTbl IS NULL ");
        // Looks up by name within a group, matching deleted and live rows alike.
        queries.put("pro.select.extfielddef", "SELECT ProfileFieldID, Name, ProfileTbl, "
                + "ProfileCol, Registration, Required, MaxLength, GroupID, DataType, "
                + "Description, Display, ValidValues, DefaultValue, Deleted "
                + "FROM ProfileField WHERE Name=? AND GroupId=? ");
        // Takes two alternative names, like pro.select.extfld, with no group filter.
        queries.put("pro.select.extflddef", "SELECT ProfileFieldID, Name, ProfileTbl, "
                + "ProfileCol, Registration, Required, MaxLength, GroupID, DataType, "
                + "Description, Display, ValidValues, DefaultValue, Deleted "
                + "FROM ProfileField WHERE Name=? OR Name=? ");
        // A full definition read by id.
        queries.put("pro.select.extflddef.id", "SELECT ProfileFieldID, Name, "
                + "ProfileTbl, ProfileCol, Registration, Required, "
                + "MaxLength, GroupID, DataType, Description, "
                + "Display, ValidValues, DefaultValue, Deleted "
                + "FROM ProfileField WHERE ProfileFieldID=? ");
        // A nonzero count means a definition with the same name, table and column already exists.
        queries.put("pro.stdflddef.exists", "SELECT count(*) FROM ProfileField WHERE Name=? AND ProfileTbl = ? AND ProfileCol = ? ");
        // Counts definitions under either of two names.
        queries.put("pro.extflddef.exists", "SELECT count(*) FROM ProfileField WHERE Name=? OR Name=? ");
        // Definitions with a ProfileTbl in one group, with a Deleted filter. Bind GroupID, then
        // Deleted.
        queries.put("pro.select.stdflddefs", "SELECT ProfileFieldID, Name, ProfileTbl, ProfileCol, "
                + "Registration, Required, MaxLength, GroupID, DataType, Description, Display, "
                + "ValidValues, DefaultValue, Deleted "
                + "FROM ProfileField WHERE GroupID=? AND Deleted=? AND ProfileTbl IS NOT NULL ");
        // Finds a definition by its table and column within a group.
        queries.put("pro.select.stdflddef", "SELECT ProfileFieldID, Name, ProfileTbl, "
                + "ProfileCol, Registration, Required, MaxLength, GroupID, DataType, Description, "
                + "Display, ValidValues, DefaultValue, Deleted "
                + "FROM ProfileField WHERE ProfileTbl=? AND ProfileCol=? AND GroupID=? ");
        // Maps a binary type description to its code.
        queries.put("pro.select.bintype", "SELECT Type FROM BinaryType WHERE Description=? ");
        // Maps an ID type code to its description.
        queries.put("pro.select.idtype.desc", "SELECT Description FROM IDType WHERE Type=? ");
        // Every partner's value of one binary type, with the owning PartnerID on each row.
        queries.put("pro.select.binaries", "SELECT PartnerID, Value FROM PartnerBinary WHERE Type=? ");
        // Reads one partner's stored value of one type.
        queries.put("pro.select.binary", "SELECT Value FROM PartnerBinary WHERE PartnerID=? AND Type=? ");
        // Polling frequency for every partner that has a Remote row.
        queries.put("pro.select.pollfreqs", "SELECT PartnerID, PollingFrequency FROM Remote ");
        // All field groups as description and id pairs.
        queries.put("pro.select.groups", "SELECT Description, ID FROM FieldGroup ");
        queries.put("pro.select.contacttypes", "SELECT Description, Type FROM ContactType ");
        queries.put("pro.select.binarytypes", "SELECT Description, Type FROM BinaryType ");
        queries.put("pro.select.idtypes", "SELECT Description, Type FROM IDType ");
        // Zero means the partner has no value of that type, so callers choose between
        // pro.insert.binary and pro.updt.binary.
        queries.put("pro.count.binary", "SELECT COUNT(*) FROM PartnerBinary WHERE PartnerID=? AND Type=? ");
        // Returns 1 when the group id exists and 0 otherwise.
        queries.put("pro.count.group", "SELECT COUNT(*) FROM FieldGroup WHERE ID=? ");
        // MAX returns a single row even on an empty table, holding null. A caller adding one to
        // the result for a new id has to handle that null case.
        queries.put("pro.max.groups", "SELECT MAX(ID) FROM FieldGroup ");
        // The same MAX pattern for ID type codes.
        queries.put("pro.max.idtypes", "SELECT MAX(Type) FROM IDType ");
        queries.put("pro.max.contacttypes", "SELECT MAX(Type) FROM ContactType ");
        queries.put("pro.max.binarytypes", "SELECT MAX(Type) FROM BinaryType ");
        // Twelve markers with PartnerID last. pro.insert.corp puts PartnerID first, so the same
        // values must be ordered differently for each statement.
        queries.put("pro.updt.corp", "UPDATE Partner SET CorporationName=?, OrgUnitName=?, "
                + "Deleted=?, Type=?, Status=?, Substatus=?,Self=?, TNVersion=?, "
                + "B2BcomMember=?, PreferredLocale=?, RoutingOff=? WHERE PartnerID=? ");
        // Eleven SET values, then PartnerID. The insert form lists PartnerID first.
        queries.put("pro.updt.remote", "UPDATE Remote SET Certificate=?, CACertificate=?, RemoteStatus=?, "
                + "PreferredProtocol=?, PollingFrequency=?, DeliveryMaxRetries=?, DeliveryRetryWait=?, "
                + "PollingProtocol=?, PrivateKey=?, RetryFactor=?, DeliveryQueue=? "
                + "WHERE PartnerID=? ");
        // Keyed by both partner and contact, so a contact id under another partner is not changed.
        queries.put("pro.updt.contact", "UPDATE Contact SET Surname=?, GivenName=?, RoleDescription=?, "
                + "SequenceNumber=?, EmailAddress=?, TelNumber=?, TelExtension=?, FaxNumber=?, "
                + "PagerNumber=?, Type=? WHERE PartnerID=? AND ContactID=? ");
        // The SET list includes PartnerID and ContactID, so this statement can move an address
        // between owners as well as change its lines.
        queries.put("pro.updt.address", "UPDATE Address SET PartnerID=?, ContactID=?, "
                + "AddressLine1=?, AddressLine2=?, AddressLine3=?, City=?, "
                + "State_Province=?, Zip_PostalCode=?, Country=?, SequenceNumber=? "
                + "WHERE AddressID=? ");
        // Eight SET values, then DestinationID.
        queries.put("pro.updt.destination", "UPDATE Destination SET Host=?, Port=?, Location=?, "
                + "UserName=?, Password=?, Protocol=?, PrimaryAddr=?, CustomData=? "
                + "WHERE DestinationID=? ");
        // The SET list includes InternalID, so an id row can be moved to another partner.
        queries.put("pro.updt.id", "UPDATE PartnerID SET ExternalID=?, IDType=?, InternalID=?, "
                + "SequenceNumber=? WHERE PartnerIDID=? ");
        // Changes only the Deleted flag of a partner.
        queries.put("pro.updt.deleted", "UPDATE Partner SET Deleted=? WHERE PartnerID=? ");
        // String and binary values are updated by separate keys, so each call touches one value
        // column and leaves the other as it is.
        queries.put("pro.updt.extfld.string", "UPDATE PartnerProfileField "
                + "SET ValueString=? WHERE ProfileFieldID=? AND PartnerID=? ");
        // Updates the binary value only. Bind value, ProfileFieldID, PartnerID.
        queries.put("pro.updt.extfld.binary", "UPDATE PartnerProfileField "
                + "SET ValueBinary=? WHERE ProfileFieldID=? AND PartnerID=? ");
        // Changes only the partner status.
        queries.put("pro.updt.status", "UPDATE Partner SET Status=? WHERE PartnerID=? ");
        // Changes only the substatus.
        queries.put("pro.updt.substatus", "UPDATE Partner SET Substatus=? WHERE PartnerID=? ");
        // Changes only the remote status.
        queries.put("pro.updt.remotestatus", "UPDATE Remote SET RemoteStatus=? WHERE PartnerID=? ");
        // Twelve SET values, then ProfileFieldID. Display is set on insert but is not in this SET
        // list, so it keeps its inserted value.
        queries.put("pro.updt.flddef", "UPDATE ProfileField SET Name=?, Registration=?, "
                + "Required=?, DataType=?, ValidValues=?, DefaultValue=?, ProfileTbl=?, ProfileCol=?, "
                + "Deleted=?, GroupID=?, MaxLength=?, Description=? WHERE ProfileFieldID=? ");
        // Bind the new value, then PartnerID and Type.
        queries.put("pro.updt.binary", "UPDATE PartnerBinary SET Value=? WHERE PartnerID=? AND Type=? ");
        // Renames a field group by id.
        queries.put("pro.updt.group", "UPDATE FieldGroup SET Description=? WHERE ID=? ");
        queries.put("pro.updt.contacttype", "UPDATE ContactType SET Description=? WHERE Type=? ");
        queries.put("pro.updt.idtype", "UPDATE IDType SET Description=? WHERE Type=? ");
        queries.put("pro.updt.binarytype", "UPDATE BinaryType SET Description=? WHERE Type=? ");
        // Twelve markers with PartnerID first, matching the column list.
        queries.put("pro.insert.corp", "INSERT INTO Partner (PartnerID, CorporationName, OrgUnitName, "
                + "Deleted, Type, Status, Substatus, Self, TNVersion, B2BcomMember, PreferredLocale, "
                + "RoutingOff) VALUES (?,?,?,?,?,?,?,?,?,?,?,?) ");
        // Twelve markers with PartnerID first. The update form moves it to the end.
        queries.put("pro.insert.remote", "INSERT INTO Remote (PartnerID, Certificate, CACertificate, "
                + "RemoteStatus, PreferredProtocol,PollingFrequency, DeliveryMaxRetries, "
                + "DeliveryRetryWait, PollingProtocol, PrivateKey, RetryFactor, DeliveryQueue) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?) ");
        // Eleven markers. For a partner address, ContactID is expected to be null; for a contact's
        // address, PartnerID is expected to be null, matching the filters in pro.del.corpaddr and
        // pro.del.contactaddr.
        queries.put("pro.insert.addr", "INSERT INTO Address (AddressID, PartnerID, ContactID, AddressLine1, "
                + "AddressLine2, AddressLine3, City, State_Province, Zip_PostalCode, Country, SequenceNumber ) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?) ");
        // Twelve markers, in column order.
        queries.put("pro.insert.contact", "INSERT INTO Contact (ContactID, PartnerID, Surname, GivenName, "
                + "RoleDescription, SequenceNumber, EmailAddress, TelNumber, TelExtension, "
                + "FaxNumber, PagerNumber, Type) VALUES (?,?,?,?,?,?,?,?,?,?,?,?) ");
        // Ten markers with DestinationID last.
        queries.put("pro.insert.destination", "INSERT INTO Destination (PartnerID, Protocol, "
                + "PrimaryAddr, Host, Port, Location, UserName, Password, CustomData, DestinationID) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?) ");
        // Five markers; PartnerIDID is the row key.
        queries.put("pro.insert.id",
                "INSERT INTO PartnerID (ExternalID, IDType, InternalID, PartnerIDID, SequenceNumber) VALUES (?,?,?,?,?) ");
        // Five markers. The field name is stored next to its id.
        queries.put("pro.insert.extfld", "INSERT INTO PartnerProfileField "
                + "(ProfileFieldID, PartnerID, ValueString, ValueBinary, ProfileFieldName) VALUES (?, ?, ?, ?, ?) ");
        // Fourteen markers. Display is the last column, and only this insert sets it.
        queries.put("pro.insert.flddef", "INSERT INTO ProfileField "
                + "(ProfileFieldID, Name, Registration, Required, DataType, ValidValues, "
                + "DefaultValue, ProfileTbl, ProfileCol, Deleted, GroupID, MaxLength, Description, Display) VALUES "
                + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) ");
        // Three markers: PartnerID, Type, Value.
        queries.put("pro.insert.binary", "INSERT INTO PartnerBinary (PartnerID, Type, Value) VALUES (?, ?, ?) ");
        // Two markers: ID, Description.
        queries.put("pro.insert.group", "INSERT INTO FieldGroup (ID, Description) VALUES (?, ?) ");
        queries.put("pro.insert.contacttype", "INSERT INTO ContactType (Type,Description) VALUES (?,?) ");
        queries.put("pro.insert.idtype", "INSERT INTO IDType (Type,Description) VALUES (?,?) ");
        queries.put("pro.insert.binarytype", "INSERT INTO BinaryType (Type,Description) VALUES (?,?) ");
        // Clears a partner's values in one group. Bind GroupID, then PartnerID.
        queries.put("pro.del.extflds", "DELETE FROM PartnerProfileField WHERE GroupID=? AND PartnerID=? ");
        // Clears one field value of a partner.
        queries.put("pro.del.extfld", "DELETE FROM PartnerProfileField WHERE ProfileFieldID=? AND PartnerID=? ");
        // Deletes the definition row only. PartnerProfileField rows that refer to it are not
        // touched by this statement.
        queries.put("pro.del.flddef", "DELETE FROM ProfileField WHERE ProfileFieldID=? ");
        // Removes the remote settings of a partner.
        queries.put("pro.del.remote", "DELETE FROM Remote WHERE PartnerID=? ");
        queries.put("pro.del.contact", "DELETE FROM Contact WHERE ContactID=? ");
        queries.put("pro.del.address", "DELETE FROM Address WHERE AddressID=? ");
        queries.put("pro.del.destination", "DELETE FROM Destination WHERE DestinationID=? ");
        queries.put("pro.del.id", "DELETE FROM PartnerID WHERE PartnerIDID=? ");
        // Removes only the partner's own addresses, those with no contact.
        queries.put("pro.del.corpaddr", "DELETE FROM Address WHERE PartnerID=? AND ContactID IS NULL ");
        // Removes only a contact's addresses, those with no partner.
        queries.put("pro.del.contactaddr", "DELETE FROM Address WHERE ContactID=? AND PartnerID IS NULL ");
        // PartnerID is bound twice. It removes the addresses of every contact of the partner as
        // well as the partner's own. It has to run before pro.del.partner.contacts, because its
        // subquery reads Contact to find those contact ids.
        queries.put("pro.del.partner.addrs",
                "DELETE FROM Address WHERE ContactID in (SELECT ContactID from Contact WHERE PartnerID=?) OR PartnerID=? ");
        // Deleting contacts after the address cleanup above means their addresses have already
        // been found and removed.
        queries.put("pro.del.partner.contacts", "DELETE FROM Contact WHERE PartnerID=? ");
        queries.put("pro.del.partner.destinations", "DELETE FROM Destination WHERE PartnerID=? ");
        // Removes every id row of the partner, of every type.
        queries.put("pro.del.partner.ids", "DELETE FROM PartnerID WHERE InternalID=? ");
        // Removes all stored binaries of the partner.
        queries.put("pro.del.partner.binaries", "DELETE FROM PartnerBinary WHERE PartnerID=? ");
        // Removes all extended field values of the partner.
        queries.put("pro.del.partner.extflds", "DELETE FROM PartnerProfileField WHERE PartnerID=? ");
        // Removes one binary of one type.
        queries.put("pro.del.binary", "DELETE FROM PartnerBinary WHERE PartnerID=? AND Type=? ");
        queries.put("pro.del.group", "DELETE FROM FieldGroup WHERE ID=? ");
        queries.put("pro.del.idtype", "DELETE FROM IDType WHERE Type=? ");
        queries.put("pro.del.contacttype", "DELETE FROM ContactType WHERE Type=? ");
        queries.put("pro.del.binarytype", "DELETE FROM BinaryType WHERE Type=? ");
        // Lists every delivery service with its remote settings.
        queries.put("deliver.svc.select", "SELECT ServiceName,B2BInterface,B2BService, Scheduled, RemoteLocation,"
                + "RemoteUser,RemotePassword FROM DeliveryService ");
        // Seven markers, with ServiceName as the key.
        queries.put("deliver.svc.insert",
                "INSERT INTO DeliveryService ( ServiceName,B2BInterface,B2BService,Scheduled, "
                        + "RemoteLocation,RemoteUser,RemotePassword ) VALUES (?,?,?,?,?,?,?) ");
        // Six SET values, then ServiceName.
        queries.put("deliver.svc.update", "UPDATE DeliveryService SET B2BInterface = ?, B2BService = ?, "
                + "Scheduled = ?, RemoteLocation = ?, RemoteUser = ?, RemotePassword = ? WHERE ServiceName = ? ");
        queries.put("deliver.svc.delete", "DELETE FROM DeliveryService WHERE ServiceName = ? ");
        // Removes one live job by id.
        queries.put("deliver.job.delete", "DELETE FROM DeliveryJob WHERE JobID = ? ");
        // Removes one archived job by id.
        queries.put("deliver.archivejob.delete", "DELETE FROM ARCHIVE_DeliveryJob WHERE JobID = ? ");
        queries.put("deliver.job.select", "SELECT JobID,TimeCreated,TimeUpdated,DocID,JobStatus, "
                + "TimeToWait,Retries,RetryLimit,RetryFactor,TransportStatus, "
                + "TransportStatusMessage,TransportTime,OutputData,ServiceName,TypeData, QueueName "
                + "FROM DeliveryJob WHERE ServerID = ? --AND ( ");
        // Only NEW and PENDING jobs of one server. TypeData is the first column and UserName the
        // last, unlike other job reads, so positional readers must use this order.
        queries.put("deliver.job.select.active", "SELECT TypeData, JobID,TimeCreated,TimeUpdated,DocID,JobStatus, "
                + "TimeToWait,Retries,RetryLimit,RetryFactor,TransportStatus, "
                + "TransportStatusMessage,TransportTime,ServiceName,OutputData, QueueName, UserName FROM DeliveryJob "
                + "WHERE ServerID = ? AND (JobStatus = 'NEW' OR JobStatus = 'PENDING') ");
        // Lists every job created for one document.
        queries.put("delivery.jobid.select.docid", "SELECT JobID FROM DeliveryJob WHERE DocID = ? ");
        // Jobs of a queue that are waiting or in progress. The text is identical to
        // queue.select.jobs.
        queries.put("deliver.jobid.select.queued",
                "SELECT JobID FROM DeliveryJob WHERE QueueName=? AND "
                        + "(JobStatus = 'QUEUED' OR JobStatus = 'DELIVERING') ");
        // QueueName is bound twice, once outside and once inside the MIN subquery. Jobs that share
        // the oldest TimeUpdated are all returned.
        queries.put("deliver.job.oldest.queued", "SELECT TypeData,JobID,TimeCreated,TimeUpdated,DocID,"
                + "JobStatus,TimeToWait,Retries,RetryLimit,RetryFactor,TransportStatus,TransportStatusMessage,"
                + "TransportTime,ServiceName,OutputData,QueueName FROM DeliveryJob WHERE QueueName=? AND JobStatus='QUEUED' "
                + "AND TimeUpdated = (SELECT MIN(TimeUpdated) FROM DeliveryJob WHERE QueueName=? AND JobStatus='QUEUED') ");
        // Fetches one job only if it is still QUEUED in the named queue. Bind QueueName, then
        // JobID.
        queries.put("deliver.job.taskid.queued", "SELECT TypeData,JobID,TimeCreated,TimeUpdated,DocID,"
                + "JobStatus,TimeToWait,Retries,RetryLimit,RetryFactor,TransportStatus,"
                + "TransportStatusMessage,TransportTime,ServiceName,OutputData,QueueName FROM DeliveryJob WHERE "
                + "QueueName=? AND JobStatus='QUEUED' AND JobID=?");

        // The inline view orders the queue's QUEUED jobs by TimeUpdated, and ROWNUM then keeps the
        // first N. This marks the N oldest jobs as HELD for one server. Bind ServerID, QueueName,
        // N. Example: N = 10 takes the ten oldest.
        queries.put("deliver.job.update.held.bulk.ora", "UPDATE DeliveryJob SET JobStatus='HELD', ServerID=? "
                + "where jobid in (select jobid from (select * from DeliveryJob where jobstatus='QUEUED' "
                + "and QueueName=? order by timeupdated) where rownum <= ? ) ");

        // Reads back up to N HELD jobs of the queue, oldest first by the same ROWNUM shape. Bind
        // QueueName, then N.
        queries.put("deliveryjob.get.held.jobs.bulk.ora", "Select TypeData,JobID,"
                + "TimeCreated,TimeUpdated,DocID,JobStatus, \tTimeToWait,Retries,RetryLimit,RetryFactor,"
                + "TransportStatus, \tTransportStatusMessage,TransportTime,ServiceName,OutputData, "
                + "\tQueueName from DeliveryJob where jobid in (select jobid from (select * from "
                + "DeliveryJob where jobstatus='HELD' and QueueName=? order by timeupdated) where "
                + "rownum <= ? ) ");

        // Moves up to N of the oldest HELD jobs to DELIVERING for the bound server. Bind ServerID,
        // QueueName, N.
        queries.put("deliveryjob.update.held.to.delivering.bulk.ora", "UPDATE DeliveryJob SET JobStatus='DELIVERING', "
                + "ServerID=? where jobid in (select jobid from (select * from DeliveryJob where "
                + "jobstatus='HELD' and QueueName=? order by timeupdated) where rownum <= ? ) ");
        // Has no row limit. Every HELD job of the queue goes back to QUEUED under the bound
        // server.
        queries.put("deliveryjob.update.held.to.queued.bulk", "UPDATE DeliveryJob "
                + "SET JobStatus='QUEUED', ServerID=? where jobstatus='HELD' and QueueName=? ");
        // The status test makes the claim conditional. An update count of 0 means the job was no
        // longer QUEUED, for example because another server claimed it first.
        queries.put("deliver.job.update.delivering", "UPDATE DeliveryJob SET JobStatus='DELIVERING', "
                + "ServerID=? WHERE JobID=? AND JobStatus = 'QUEUED' ");
        // Returns every job the bound server had in DELIVERING to QUEUED.
        queries.put("deliver.job.reset.queued",
                "UPDATE DeliveryJob SET JobStatus='QUEUED' WHERE JobStatus='DELIVERING' AND ServerID=? ");
        // Moves jobs from one server to another, except those with the bound status. Bind new
        // ServerID, old ServerID, then the status.
        queries.put("deliver.job.reassign.server1", "UPDATE DeliveryJob SET ServerID=? WHERE ServerID=? AND JobStatus<>? ");
        // The same move as reassign.server1, excluding two statuses. Four markers.
        queries.put("deliver.job.reassign.server2",
                "UPDATE DeliveryJob SET ServerID=? WHERE ServerID=? AND JobStatus<>? AND JobStatus<>? ");
        // One job by id, including ServerID and UserName.
        queries.put("deliver.job.select.any", "SELECT TypeData, TimeCreated, TimeUpdated, DocID,JobStatus,TimeToWait,Retries, "
                + "RetryLimit,RetryFactor,TransportStatus, TransportStatusMessage,TransportTime, ServiceName, ServerID, OutputData, QueueName, "
                + "UserName FROM DeliveryJob WHERE JobID = ? ");
        // Archive form of deliver.job.select.any.
        queries.put("deliver.job.archive.select.any", "SELECT TypeData, TimeCreated, TimeUpdated, DocID,JobStatus,TimeToWait,Retries, "
                + "RetryLimit,RetryFactor,TransportStatus, TransportStatusMessage,TransportTime, ServiceName, ServerID, OutputData, QueueName, "
                + "UserName FROM ARCHIVE_DeliveryJob WHERE JobID = ? ");
        // Job ids of one server, in ascending id order.
        queries.put("deliver.job.select.id", "SELECT JobID FROM DeliveryJob WHERE ServerID = ? ORDER BY JobID ");
        // Jobs owned by every server except the bound one.
        queries.put("deliver.job.select.other", "SELECT TypeData, JobID,TimeCreated,TimeUpdated,DocID,JobStatus, "
                + "TimeToWait,Retries,RetryLimit,RetryFactor,TransportStatus, "
                + "TransportStatusMessage, TransportTime,OutputData,ServiceName, ServerID, QueueName, UserName "
                + "FROM DeliveryJob WHERE ServerID <> ? ");
        // Nineteen markers in column order. UserName is the last column.
        queries.put("deliver.job.insert", "INSERT INTO DeliveryJob ( JobID,ServerID,TimeCreated,TimeUpdated,DocID, "
                + "JobStatus,TimeToWait,Retries,RetryLimit,RetryFactor, TransportStatus,TransportStatusMessage,"
                + "TransportTime, OutputData,ServiceName,TypeData,JobType, QueueName, UserName ) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
        // Eleven SET values, then JobID. The statement changes ServerID and QueueName too, so a
        // job can move in the same call.
        queries.put("deliver.job.update", "UPDATE DeliveryJob SET TimeUpdated = ?, JobStatus = ?, Retries = ?, "
                + "TransportStatus = ?, TransportStatusMessage = ?, TransportTime = ?, OutputData = ?, "
                + "ServerID = ?, TypeData = ?, QueueName = ?, UserName = ? WHERE JobID = ? ");
        // The same eleven SET values as deliver.job.update, applied to the archived copy.
        queries.put("deliver.job.archiveupdate", "UPDATE ARCHIVE_DeliveryJob SET TimeUpdated = ?, "
                + "JobStatus = ?, Retries = ?, TransportStatus = ?, "
                + "TransportStatusMessage = ?, TransportTime = ?, OutputData = ?, "
                + "ServerID = ?, TypeData = ?, QueueName = ?, UserName = ? WHERE JobID = ? ");
        // Moves only QUEUED jobs to another queue; jobs in other states stay where they are. Bind
        // the new name, then the old one.
        queries.put("deliver.job.reassign.queue", "UPDATE DeliveryJob SET QueueName = ? WHERE QueueName = ? AND JobStatus = 'QUEUED' ");

        // Four markers: QueueName, QueueType, QueueState, Schedule.
        queries.put("queue.insert", "INSERT INTO DeliveryQueue(QueueName, QueueType, QueueState, Schedule) VALUES(?,?,?,?) ");
        queries.put("queue.select.type", "SELECT QueueName, QueueType, QueueState, Schedule "
                + "FROM DeliveryQueue WHERE QueueType=? ");
        queries.put("queue.select.name", "SELECT QueueName, QueueType, QueueState, Schedule "
                + "FROM DeliveryQueue WHERE QueueName=? ORDER BY QueueName ");
        // Ends with AND, so callers append a further condition. The public type filter is already
        // in place.
        queries.put("queue.query.name", "SELECT QueueName, QueueType, QueueState, Schedule "
                + "FROM DeliveryQueue WHERE QueueType = 'public' AND ");
        // All queues, sorted by name.
        queries.put("queue.select.all", "SELECT QueueName, QueueType, QueueState, Schedule "
                + "FROM DeliveryQueue ORDER BY QueueName ");
        // Three SET values, then QueueName.
        queries.put("queue.update", "UPDATE DeliveryQueue SET QueueType=?, "
                + "QueueState=?, Schedule=? WHERE QueueName=? ");
        queries.put("queue.delete", "DELETE FROM DeliveryQueue WHERE QueueName=? ");
        // Reads the stored model version. version.delete has no WHERE, so replacing the version
        // means delete, then insert.
        queries.put("version.select", "SELECT MajorVersion,MinorVersion FROM TNModelVersion ");
        queries.put("version.insert", "INSERT INTO TNModelVersion (MajorVersion,MinorVersion) VALUES (?,?) ");
        queries.put("version.delete", "DELETE FROM TNModelVersion ");
        // The four # marks are not bind markers. They have to be replaced in the text with two
        // priority values before the statement is prepared; the three ? markers stay bound.
        // Example: WHEN 0 THEN 1 WHEN 1 THEN 0 swaps the first two priorities.
        queries.put("cert.swap.priority", "UPDATE CertificateData SET Priority = CASE Priority WHEN # THEN # "
                + "WHEN # THEN # END WHERE OwnerID=? AND PartnerID =? AND usage=?");
        // The same swap; the .mysql variants quote usage in backticks, the identifier quoting that
        // dialect needs for this reserved word.
        queries.put("cert.swap.priority.mysql", "UPDATE CertificateData SET Priority = CASE Priority WHEN # THEN # "
                + "WHEN # THEN # END WHERE OwnerID=? AND PartnerID =? AND `usage`=?");
        // The swap for owner-wide rows, where PartnerID is null. Two ? markers remain: OwnerID and
        // usage.
        queries.put("cert.swap.priority.default", "UPDATE CertificateData SET Priority = CASE Priority WHEN # THEN # "
                + "WHEN # THEN # END WHERE OwnerID=? AND PartnerID IS NULL AND usage=?");
        // The owner-wide swap with usage in backticks.
        queries.put("cert.swap.priority.default.mysql", "UPDATE CertificateData "
                + "SET Priority = CASE Priority WHEN # THEN # WHEN # THEN # END "
                + "WHERE OwnerID=? AND PartnerID IS NULL AND `usage`=?");

        // Nine markers; Priority is the last column.
        queries.put("cert.insert", "INSERT INTO CertificateData (CertID, OwnerID, PartnerID, usage, "
                + "CertificateData, ExpirationDate, KeyStoreAlias, KeyAlias, Priority) VALUES (?,?,?,?,?,?,?,?,?) ");
        // The same nine markers with usage in backticks.
        queries.put("cert.insert.mysql", "INSERT INTO CertificateData (CertID, OwnerID, PartnerID, `usage`, "
                + "CertificateData, ExpirationDate, KeyStoreAlias, KeyAlias, priority) VALUES (?,?,?,?,?,?,?,?,?) ");
        // Seven SET values, then CertID. Priority is not set here; it changes only through the
        // swap and decrement statements.
        queries.put("cert.update", "UPDATE CertificateData SET OwnerID=?, PartnerID=?, usage=?, "
                + "CertificateData=?, ExpirationDate=?, KeyStoreAlias=?, KeyAlias=? WHERE CertID=? ");
        // The update with usage in backticks.
        queries.put("cert.update.mysql", "UPDATE CertificateData SET OwnerID=?, PartnerID=?, `usage`=?, "
                + "CertificateData=?, ExpirationDate=?, KeyStoreAlias=?, KeyAlias=? WHERE CertID=? ");
        // Removes one certificate row by id.
        queries.put("cert.delete", "DELETE FROM CertificateData WHERE CertID=? ");
        // PartnerID IS NULL selects the owner-wide default. ExpirationDate >= ? drops expired
        // rows, and the ascending order puts the lowest Priority first. Bind OwnerID, usage, then
        // the cutoff time.
        queries.put("cert.select.default", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias, Priority FROM "
                + "CertificateData WHERE OwnerID=? AND usage=? AND PartnerID IS NULL AND ExpirationDate>=? "
                + "ORDER BY Priority ASC");
        // The default read with usage in backticks.
        queries.put("cert.select.default.mysql", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias, Priority "
                + "FROM CertificateData WHERE OwnerID=? AND `usage`=? AND PartnerID IS NULL AND ExpirationDate>=? "
                + "ORDER BY Priority ASC");
        // Certificates of one owner for one partner and usage, unexpired, lowest Priority first.
        // Four markers.
        queries.put("cert.select", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias, Priority "
                + "FROM CertificateData WHERE OwnerID=? AND PartnerID =? AND usage=? AND "
                + "ExpirationDate>=? ORDER BY Priority ASC");
        // The partner read with usage in backticks.
        queries.put("cert.select.mysql", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias, Priority "
                + "FROM CertificateData WHERE OwnerID=? AND PartnerID =? AND `usage`=? AND ExpirationDate>=? "
                + "ORDER BY Priority ASC");
        // Fetches the default row at one exact priority, ignoring expiry.
        queries.put("cert.select.priority.default", "SELECT CertID, CertificateData, KeyStoreAlias, "
                + "KeyAlias FROM CertificateData WHERE OwnerID=? AND usage=? AND PartnerID IS NULL AND Priority=?");
        // The exact-priority default read with usage in backticks.
        queries.put("cert.select.priority.default.mysql", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias "
                + "FROM CertificateData WHERE OwnerID=? AND `usage`=? AND PartnerID IS NULL AND Priority=?");
        // Fetches one partner's row at an exact priority. Bind OwnerID, usage, PartnerID,
        // Priority.
        queries.put("cert.select.priority", "SELECT CertID, CertificateData, KeyStoreAlias, "
                + "KeyAlias FROM CertificateData WHERE OwnerID=? AND usage=? AND PartnerID=? AND Priority=?");
        // The exact-priority partner read with usage in backticks.
        queries.put("cert.select.priority.mysql", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias "
                + "FROM CertificateData WHERE OwnerID=? AND `usage`=? AND PartnerID=? AND Priority=?");
        // Every default row regardless of expiry, sorted by priority.
        queries.put("cert.select.all.default", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias, Priority "
                + "FROM CertificateData WHERE OwnerID=? AND usage=? AND PartnerID IS NULL order by Priority");
        // The all-defaults read with usage in backticks.
        queries.put("cert.select.all.default.mysql", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias, Priority "
                + "FROM CertificateData WHERE OwnerID=? AND `usage`=? AND PartnerID IS NULL order by Priority");
        // Every row for one owner, partner and usage, expired or not.
        queries.put("cert.select.all", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias, Priority "
                + "FROM CertificateData WHERE OwnerID=? AND PartnerID =? AND usage=? order by Priority");
        // The all-rows read with usage in backticks.
        queries.put("cert.select.all.mysql", "SELECT CertID, CertificateData, KeyStoreAlias, KeyAlias, Priority "
                + "FROM CertificateData WHERE OwnerID=? AND PartnerID =? AND `usage`=? order by Priority");
        // Closes the gap after a default row is removed. Example: priorities 0 to 3, remove 1 and
        // bind 1; rows 2 and 3 become 1 and 2. The first marker is the removed priority.
        queries.put("cert.update.priority.default", "UPDATE CertificateData SET Priority=Priority-1 "
                + "WHERE Priority>? AND OwnerID=? AND PartnerID IS NULL AND usage=?");
        // The default gap closing with usage in backticks.
        queries.put("cert.update.priority.default.mysql", "UPDATE CertificateData SET Priority=Priority-1 "
                + "WHERE Priority>? AND OwnerID=? AND PartnerID IS NULL AND `usage`=?");
        // Closes the gap for one partner's rows. Bind priority, OwnerID, PartnerID, usage.
        queries.put("cert.update.priority", "UPDATE CertificateData SET Priority=Priority-1 "
                + "WHERE Priority>? AND OwnerID=? AND PartnerID=? AND usage=?");
        // The partner gap closing with usage in backticks.
        queries.put("cert.update.priority.mysql", "UPDATE CertificateData SET Priority=Priority-1 "
                + "WHERE Priority>? AND OwnerID=? AND PartnerID=? AND `usage`=?");
        // A full row by CertID, without the id itself.
        queries.put("cert.select.certId", "SELECT OwnerID, PartnerID, usage, CertificateData, KeyStoreAlias, KeyAlias, "
                + "Priority FROM CertificateData WHERE CertID=? ");
        // The CertID read with usage in backticks.
        queries.put("cert.select.certId.mysql", "SELECT OwnerID, PartnerID, `usage`, CertificateData, KeyStoreAlias, KeyAlias,"
                + " Priority FROM CertificateData WHERE CertID=? ");
        // Resolves only the owner of a certificate.
        queries.put("cert.selectOwnerId.certId", "SELECT OwnerID FROM CertificateData WHERE CertID=? ");
        // Only priority 0 rows. Sorting by PartnerID descending places rows with a partner and
        // owner-wide rows in separate runs.
        queries.put("cert.select.forOwner", "SELECT CertID, PartnerID, usage, CertificateData, KeyStoreAlias, "
                + "KeyAlias FROM CertificateData WHERE OwnerID=? AND Priority=0 "
                + "ORDER BY PartnerID DESC, usage ASC ");
        // The priority 0 owner read with usage in backticks.
        queries.put("cert.select.forOwner.mysql", "SELECT CertID, PartnerID, `usage`, CertificateData, KeyStoreAlias, KeyAlias "
                + "FROM CertificateData WHERE OwnerID=? AND Priority=0 ORDER BY PartnerID DESC, `usage` ASC ");
        // Every priority of the owner, including Priority in the result.
        queries.put("cert.select.all.forOwner", "SELECT CertID, PartnerID, usage, CertificateData, KeyStoreAlias, "
                + "KeyAlias, Priority FROM CertificateData WHERE OwnerID=? "
                + "ORDER BY PartnerID DESC, usage ASC ");
        // The all-priority owner read with usage in backticks.
        queries.put("cert.select.all.forOwner.mysql", "SELECT CertID, PartnerID, `usage`, CertificateData, "
                + "KeyStoreAlias, KeyAlias, Priority FROM CertificateData "
                + "WHERE OwnerID=? ORDER BY PartnerID DESC, `usage` ASC ");
        // Matches an exact ExpirationDate value, together with priority 0.
        queries.put("cert.select.forUpdt", "SELECT CertID, PartnerID, usage, CertificateData, KeyStoreAlias, "
                + "KeyAlias FROM CertificateData WHERE OwnerID=? AND ExpirationDate=? AND Priority=0");
        // The expiry-match read with usage in backticks.
        queries.put("cert.select.forUpdt.mysql", "SELECT CertID, PartnerID, `usage`, CertificateData, KeyStoreAlias, "
                + "KeyAlias FROM CertificateData WHERE OwnerID=? AND ExpirationDate=? AND Priority=0");
        // Priority 0 rows for one partner and usage, across all owners.
        queries.put("cert.select.ptnrNusg", "SELECT CertID, OwnerID, CertificateData, KeyStoreAlias, KeyAlias "
                + "FROM CertificateData WHERE PartnerID=? AND usage=? AND Priority=0");
        // The partner-and-usage read with usage in backticks.
        queries.put("cert.select.ptnrNusg.mysql", "SELECT CertID, OwnerID, CertificateData, KeyStoreAlias, KeyAlias "
                + "FROM CertificateData WHERE PartnerID=? AND `usage`=? AND Priority=0");
        // No filter. It returns every row with its owner, partner, usage, data and expiry.
        queries.put("cert.select.mig", "SELECT CertID, OwnerID, PartnerID, usage, CertificateData, "
                + "ExpirationDate FROM CertificateData ");
        // Finds every row stored under one key store alias.
        queries.put("cert.select.all.by.keystorealias", "SELECT CertID, OwnerID, PartnerID, usage, KeyStoreAlias, KeyAlias, Priority "
                + "FROM CertificateData WHERE KeyStoreAlias =? ");
        // The alias read with usage in backticks.
        queries.put("cert.select.all.by.keystorealias.mysql", "SELECT CertID, OwnerID, PartnerID, `usage`, KeyStoreAlias, KeyAlias, "
                + "Priority FROM CertificateData WHERE KeyStoreAlias =? ");
        // Identical text to deliver.jobid.select.queued.
        queries.put("queue.select.jobs", "SELECT JobID FROM DeliveryJob WHERE QueueName=? AND "
                + "(JobStatus='QUEUED' OR JobStatus='DELIVERING') ");
        // Live or deleted partners, by the bound flag, whose remote settings point at one queue.
        // Bind the queue name, then Deleted.
        queries.put("queue.select.profiles", "SELECT p.PartnerID FROM Remote r, Partner p "
                + "WHERE r.DeliveryQueue=? AND r.PartnerID=p.PartnerID AND p.Deleted=? ");
        // Sixteen markers. An agreement is identified by sender, receiver and agreement id, and
        // most tpa keys below use that triple.
        queries.put("tpa.insert", "INSERT INTO TPA (TpaID,SenderID,ReceiverID,AgreementID,"
                + "TimeCreated,LastModified,ControlNumber,Status,ExportService,InitService,"
                + "DataSchema,DataStatus,TpaData,Version,Description,ValidationSvc) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
        // Reads a full agreement by the triple. Bind SenderID, ReceiverID, AgreementID.
        queries.put("tpa.retrieve", "SELECT TpaID,SenderID,ReceiverID,AgreementID,TimeCreated,"
                + "LastModified,ControlNumber,Status,ExportService,InitService,DataSchema,"
                + "DataStatus,TpaData,Version,Description,ValidationSvc FROM TPA "
                + "WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        // Reads only the control number by the triple.
        queries.put("tpa.getControlNumber", "SELECT ControlNumber FROM TPA WHERE SenderID = ? "
                + "AND ReceiverID = ? AND AgreementID = ? ");
        // Returns LastModified first, then ControlNumber.
        queries.put("tpa.getControlNumberAndLastModified",
                "SELECT LastModified,ControlNumber FROM TPA WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        // Reads the stamp, control number and data in one call.
        queries.put("tpa.getConNumAndTPAData", "SELECT LastModified,ControlNumber,TpaData FROM TPA "
                + "WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        // Deletes by the triple; the key below deletes by TpaID.
        queries.put("tpa.delete", "DELETE FROM TPA WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        queries.put("tpa.deleteByID", "DELETE FROM TPA WHERE TpaID = ? ");
        // A full agreement read by its id.
        queries.put("tpa.retrieveByID", "SELECT TpaID,SenderID,ReceiverID,AgreementID,"
                + "TimeCreated,LastModified,ControlNumber,Status,ExportService,InitService,"
                + "DataSchema,DataStatus,TpaData,Version,Description,ValidationSvc FROM TPA WHERE TpaID = ? ");
        // Every agreement, sorted by AgreementID.
        queries.put("tpa.getAllTPAs", "SELECT TpaID,SenderID,ReceiverID,AgreementID,TimeCreated,"
                + "LastModified,ControlNumber,Status,ExportService,InitService,DataSchema,"
                + "DataStatus,TpaData,Version,Description,ValidationSvc FROM TPA ORDER BY AgreementID ");
        // An agreement is kept only when neither its sender nor its receiver is Pending.
        queries.put("tpa.active.getAllTPAs", "SELECT TpaID,SenderID,ReceiverID,AgreementID,TimeCreated,"
                + "LastModified,ControlNumber,Status,ExportService,InitService,DataSchema,"
                + "DataStatus,TpaData,Version,Description,ValidationSvc FROM TPA "
                + "WHERE (SenderID IN (select PartnerID from Partner where Status <> 'Pending') "
                + "AND ReceiverID IN (select PartnerID from Partner where Status <> 'Pending')) "
                + "ORDER BY AgreementID ");
        // The same Pending filter written as inner joins, returning seven columns for export.
        queries.put("tpa.active.getAllTPAs.for.export", "SELECT T.TpaID, T.SenderID, T.ReceiverID, "
                + "T.AgreementID, T.ExportService, T.InitService, T.DataSchema FROM TPA T "
                + "INNER JOIN Partner P1 ON P1.PartnerID = T.SenderID INNER JOIN Partner P2 "
                + "ON P2.PartnerID = T.ReceiverID WHERE P1.Status <> 'Pending' AND P2.Status <> 'Pending' ORDER BY T.AgreementID");
        // Returns the id when the triple exists and no rows when it does not.
        queries.put("tpa.isExist", "SELECT TpaID FROM TPA WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        // Status and DataStatus by the triple.
        queries.put("tpa.isLockRequired", "SELECT TpaID, Status, DataStatus FROM TPA WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        // Status and DataStatus by TpaID.
        queries.put("tpa.isLockRequiredByID", "SELECT TpaID, Status, DataStatus FROM TPA WHERE TpaID = ? ");
        // Each of the single-column updates from here on takes the new value first, then the
        // triple, for four markers in all.
        queries.put("tpa.updateLastModified", "UPDATE TPA SET LastModified = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        queries.put("tpa.updateControlNumber", "UPDATE TPA SET ControlNumber = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        queries.put("tpa.updateTPAData", "UPDATE TPA SET TpaData = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        queries.put("tpa.updateStatus", "UPDATE TPA SET Status = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        // The only status update that also stamps LastModified. It is keyed by TpaID.
        queries.put("tpa.updateStatusByID", "UPDATE TPA SET Status = ?, LastModified = ? WHERE TpaID = ? ");
        queries.put("tpa.updateExportService", "UPDATE TPA SET ExportService = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        queries.put("tpa.updateInitService", "UPDATE TPA SET InitService = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        queries.put("tpa.updateValidationService", "UPDATE TPA SET ValidationSvc = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        queries.put("tpa.updateDataSchema", "UPDATE TPA SET DataSchema = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        queries.put("tpa.updateDataStatus", "UPDATE TPA SET DataStatus = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        queries.put("tpa.updateDescription", "UPDATE TPA SET Description = ? WHERE SenderID = ? AND ReceiverID = ? AND AgreementID = ? ");
        // A lock exists while its row exists. Three markers: LockID, TimeExpired, Description.
        queries.put("dblock.insert", "INSERT INTO TPALock (LockID,TimeExpired,Description) VALUES (?,?,?) ");
        // Releases one lock by id.
        queries.put("dblock.delete", "DELETE FROM TPALock WHERE LockID = ? ");
        // Removes every lock whose TimeExpired is earlier than the bound time, so locks left past
        // their expiry are cleared.
        queries.put("dblock.deleteExpired", "DELETE FROM TPALock WHERE TimeExpired < ? ");
        // Reads the delivery queue set for a partner.
        queries.put("queue.partner", "SELECT DeliveryQueue FROM Remote WHERE PartnerID=? ");
        // Bind ServerID, then StatisticsType.
        queries.put("stat.select", "SELECT StatisticsData FROM TNStatistics WHERE ServerID=? AND StatisticsType=? ");
        queries.put("stat.update", "UPDATE TNStatistics SET StatisticsData=? WHERE ServerID=? AND StatisticsType=? ");
        // Has no column list, so the three values go in the table's own column order.
        queries.put("stat.insert", "INSERT INTO TNStatistics VALUES(?, ?, ?) ");
        // Copies every BizDoc row whose id is in ARCHIVE_WorkTable into the archive table,
        // including the two dimension ids. The work table must be filled through
        // archive.ins.worktable before any archive copy runs.
        queries.put("archive.bd", "INSERT INTO ARCHIVE_BizDoc (DocID,DocTimestamp,DocTypeID,SenderID,ReceiverID,NativeID, "
                + "GroupID,ConversationID,RoutingStatus,UserStatus,ReceiveSvc, OrigSenderID,OrigReceiverID,"
                + "LastModified,Comments,RepeatNum,Date_Dim_ID, Time_Dim_ID) SELECT DocID,DocTimestamp,"
                + "DocTypeID,SenderID,ReceiverID,NativeID, GroupID,ConversationID,RoutingStatus,UserStatus,ReceiveSvc, OrigSenderID,"
                + "OrigReceiverID,LastModified,Comments,RepeatNum,Date_Dim_ID, Time_Dim_ID FROM BizDoc "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Copies content parts of the work table documents into the archive.
        queries.put("archive.bdcontent", "INSERT INTO ARCHIVE_BizDocContent (DocID,PartName,MimeType,"
                + "ContentLength,Content, StorageType,StorageRef,PartIndex) SELECT DocID,PartName,MimeType,ContentLength,Content, "
                + "StorageType,StorageRef,PartIndex FROM BizDocContent "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Copies single attributes of the work table documents into the archive.
        queries.put("archive.bdattr",
                "INSERT INTO ARCHIVE_BizDocAttribute (DocID,AttributeID,StringValue,NumberValue,DateValue) SELECT "
                        + "DocID,AttributeID,StringValue,NumberValue,DateValue FROM BizDocAttribute "
                        + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Copies array attributes of the work table documents into the archive.
        queries.put("archive.bdaryattr", "INSERT INTO ARCHIVE_BizDocArrayAttribute (DocID,AttributeID,"
                + "SeqNumber,StringValue,NumberValue,DateValue) SELECT DocID,AttributeID,SeqNumber,StringValue,NumberValue,DateValue FROM"
                + " BizDocArrayAttribute WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // The two halves pick links where the document is on either side. UNION drops duplicate
        // rows, so a link between two documents that are both in the work table is copied once.
        queries.put("archive.bdrel", "INSERT INTO ARCHIVE_BizDocRelationship "
                + "(DocID,RelatedDocID,Relationship) SELECT BDR.DocID, BDR.RelatedDocID, "
                + "BDR.Relationship FROM BizDocRelationship BDR "
                + " INNER JOIN   (SELECT DocID FROM ARCHIVE_WorkTable) VAR1 "
                + "ON (BDR.DocID = VAR1.DocID) UNION SELECT BDR.DocID, BDR.RelatedDocID, BDR.Relationship FROM "
                + "BizDocRelationship BDR INNER JOIN (SELECT DocID FROM ARCHIVE_WorkTable) VAR2 "
                + "ON (BDR.RelatedDocID = VAR2.DocID) ");
        // Copies unique keys of the work table documents into the archive.
        queries.put("archive.bdunique", "INSERT INTO ARCHIVE_BizDocUniqueKeys (DocID, UniqueKey) "
                + "SELECT DocID, UniqueKey FROM BizDocUniqueKeys "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Copies log entries tied to work table documents. RelatedDocTypeID and RelatedProcRuleID
        // are not in this column list.
        queries.put("archive.events",
                "INSERT INTO ARCHIVE_ActivityLog (ActivityLogID,EntryType,EntryClass,BriefMessage,FullMessage, "
                        + "RelatedDocID,RelatedPartnerID,B2BUser,RelatedStepID, EntryTimestamp,"
                        + "RelatedInstanceID) SELECT ActivityLogID,EntryType,EntryClass,BriefMessage,FullMessage, "
                        + "RelatedDocID,RelatedPartnerID,B2BUser,RelatedStepID, EntryTimestamp,RelatedInstanceID FROM "
                        + "ActivityLog WHERE RelatedDocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Copies log entries with no document, up to and including the bound time. Running
        // archive.del.allevents.before.this.time with the same bound afterwards removes exactly
        // the rows this copied.
        queries.put("archive.events.relateddocid.is.null",
                "INSERT INTO ARCHIVE_ActivityLog (ActivityLogID,EntryType,EntryClass,BriefMessage,FullMessage, "
                        + "RelatedDocID,RelatedPartnerID,B2BUser,RelatedStepID, EntryTimestamp,RelatedInstanceID) "
                        + "SELECT ActivityLogID,EntryType,EntryClass,BriefMessage,FullMessage, "
                        + "RelatedDocID,RelatedPartnerID,B2BUser,RelatedStepID, EntryTimestamp,RelatedInstanceID "
                        + "FROM ActivityLog WHERE (RelatedDocID IS NULL AND EntryTimestamp <= ?) ");
        // The delete counterpart of archive.events.relateddocid.is.null. It removes rows with no
        // document up to the bound time.
        queries.put("archive.del.allevents.before.this.time", "DELETE FROM ActivityLog WHERE EntryTimestamp <= ? AND RelatedDocID IS NULL ");
        // Copies delivery jobs of the work table documents into the archive.
        queries.put("archive.dj", "INSERT INTO ARCHIVE_DeliveryJob (JobID,ServerID,TimeCreated,TimeUpdated,DocID, "
                + "JobStatus,TimeToWait,Retries,RetryLimit,RetryFactor, TransportStatus,"
                + "TransportStatusMessage,TransportTime, OutputData,ServiceName,TypeData,JobType,QueueName) "
                + "SELECT JobID,ServerID,TimeCreated,TimeUpdated,DocID, JobStatus,TimeToWait,Retries,RetryLimit,"
                + "RetryFactor, TransportStatus,TransportStatusMessage,TransportTime, OutputData,ServiceName,TypeData,JobType,QueueName "
                + "FROM DeliveryJob WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Copies EDI tracking rows of the work table documents into the archive.
        queries.put("archive.editrack", "INSERT INTO ARCHIVE_EDITracking (DocID,DocTypeID,SenderID,"
                + "ReceiverID,EnvelopeID,GroupID, TransactionSetID,GroupType,GroupVersion,DocTimestamp, "
                + "FATimestamp,FAStatus) SELECT DocID,DocTypeID,SenderID,ReceiverID,EnvelopeID,GroupID, "
                + "TransactionSetID,GroupType,GroupVersion,DocTimestamp, FATimestamp,FAStatus FROM EDITracking "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // The archive.del statements read the same work table as the copies above. Each copy must
        // run before its matching delete, or the live rows are gone before they are archived.
        queries.put("archive.del.content", "DELETE FROM BizDocContent " + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes live delivery jobs of the work table documents.
        queries.put("archive.del.deliv", "DELETE FROM DeliveryJob " + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes log entries tied to one processing rule, by RelatedProcRuleID.
        queries.put("events.del.routingRuleEvent", "DELETE FROM ActivityLog WHERE RelatedProcRuleID = ? ");
        // Removes live log entries of the work table documents.
        queries.put("archive.del.event", "DELETE FROM ActivityLog " + "WHERE RelatedDocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes unlinked log entries inside an inclusive range. Bind start, then end.
        queries.put("archive.del.allevents",
                "DELETE FROM ActivityLog WHERE RelatedDocID IS NULL AND (EntryTimestamp >= ? AND EntryTimestamp <= ?) ");
        // Links are removed by two statements, one per column. A link with the document on the
        // RelatedDocID side survives this one and is removed by archive.del.rel2.
        queries.put("archive.del.rel1", "DELETE FROM BizDocRelationship " + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes links where a work table document is on the RelatedDocID side.
        queries.put("archive.del.rel2", "DELETE FROM BizDocRelationship " + "WHERE RelatedDocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes live single attributes of the work table documents.
        queries.put("archive.del.attribs", "DELETE FROM BizDocAttribute " + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes live array attributes of the work table documents.
        queries.put("archive.del.aryattribs", "DELETE FROM BizDocArrayAttribute "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes live unique keys of the work table documents.
        queries.put("archive.del.bdunique", "DELETE FROM BizDocUniqueKeys " + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes live EDI tracking rows of the work table documents.
        queries.put("archive.del.editrack", "DELETE FROM EDITracking " + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes the live documents themselves.
        queries.put("archive.del.bd", "DELETE FROM BizDoc " + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // From here the statements purge archive tables, not live ones, for the documents listed
        // in the work table.
        queries.put("archive.del.bdarch", "DELETE FROM ARCHIVE_BizDoc " + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        queries.put("archive.del.contentarch", "DELETE FROM ARCHIVE_BizDocContent "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        queries.put("archive.del.djarch", "DELETE FROM ARCHIVE_DeliveryJob " + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        queries.put("archive.del.eventarch", "DELETE FROM ARCHIVE_ActivityLog "
                + "WHERE RelatedDocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Removes archived unlinked log entries up to and including the bound time.
        queries.put("archive.del.alleventsarch",
                "DELETE FROM ARCHIVE_ActivityLog WHERE (RelatedDocID IS NULL AND EntryTimestamp <= ?) ");
        // Archive links are also cleared in two passes, DocID side and then RelatedDocID side.
        queries.put("archive.del.docid.relarch", "DELETE FROM ARCHIVE_BizDocRelationship "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        queries.put("archive.del.relateddocid.relarch", "DELETE FROM ARCHIVE_BizDocRelationship "
                + "WHERE RelatedDocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        queries.put("archive.del.attribarch", "DELETE FROM ARCHIVE_BizDocAttribute "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        queries.put("archive.del.aryattribarch", "DELETE FROM ARCHIVE_BizDocArrayAttribute "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        queries.put("archive.del.uniquearch", "DELETE FROM ARCHIVE_BizDocUniqueKeys "
                + "WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        queries.put("archive.del.editrackarch", "DELETE FROM ARCHIVE_EDITracking WHERE DocID IN (SELECT DocID FROM ARCHIVE_WorkTable) ");
        // Strictly earlier than the bound time, so a document stamped exactly at the cutoff is not
        // chosen.
        queries.put("archive.sel.for.worktable", "SELECT DocID FROM BizDoc WHERE DocTimestamp < ? ");
        // The archive-side candidate read, with the same strict bound.
        queries.put("archive.sel.arch.for.worktable", "SELECT DocID FROM ARCHIVE_BizDoc WHERE DocTimestamp < ? ");
        // Each row pairs a document with the service name that chose it.
        queries.put("archive.ins.worktable", "INSERT INTO ARCHIVE_WorkTable (DocID, ServiceName) " + "Values(?,?) ");
        // Returns each service name in the work table once.
        queries.put("archive.select.svcName", "SELECT DISTINCT (ServiceName) FROM ARCHIVE_WorkTable ");
        // Has no WHERE clause and empties the work table, ready for the next run.
        queries.put("archive.del.worktable", "DELETE FROM ARCHIVE_WorkTable ");
        // Two markers; insert.profgroup.withDescription adds a third for Description.
        queries.put("insert.profgroup", "INSERT INTO ProfileGroup (GroupID, GroupName) VALUES (?,?) ");
        queries.put("insert.profgroup.withDescription", "INSERT INTO ProfileGroup (GroupID, GroupName,Description) VALUES (?,?,?) ");
        // Renames one profile group.
        queries.put("update.profgroup", "UPDATE ProfileGroup SET GroupName = ? WHERE GroupID = ? ");
        // Changes only the description of one group.
        queries.put("update.profgroup.descr", "UPDATE ProfileGroup SET Description = ? WHERE GroupID = ? ");
        // Deletes the group row only. PartnerProfileGroup links are removed by delete.ptnrprofgrp
        // and its siblings.
        queries.put("delete.profgroup", "DELETE FROM ProfileGroup WHERE GroupID = ? ");
        // Groups sorted by name, as name and id pairs.
        queries.put("select.all.profgroup", "SELECT GroupName, GroupID FROM ProfileGroup ORDER BY GroupName ");
        queries.put("select.all.profgroups.withDesc", "SELECT GroupID, GroupName, Description " + "FROM ProfileGroup ");
        queries.put("select.profgroup.withDesc", "SELECT GroupID, GroupName, Description " + "FROM ProfileGroup WHERE GroupID=? ");
        // Partners in one group, with names, through a three-table join.
        queries.put("select.profgroup.partner.byID", "SELECT ppg.PartnerID, p.CorporationName, p.OrgUnitName "
                + "FROM PartnerProfileGroup ppg, ProfileGroup pg, Partner p WHERE pg.GroupID =? "
                + "and pg.GroupID = ppg.GroupID and ppg.PartnerID=p.PartnerID ");
        // Links a partner to a group: PartnerID, GroupID.
        queries.put("insert.ptnrprofgrp", "INSERT INTO PartnerProfileGroup (PartnerID, GroupID) VALUES (?,?) ");
        // Unlinks one partner from one group.
        queries.put("delete.ptnrprofgrp", "DELETE FROM PartnerProfileGroup WHERE PartnerID = ? AND GroupID = ? ");
        // Removes every group link of a partner.
        queries.put("delete.ptnrprofgrp.pid", "DELETE FROM PartnerProfileGroup WHERE PartnerID = ? ");
        // Returns rows while any partner is linked to the group, and no rows once none is.
        queries.put("select.groupid.inUse", "SELECT GroupID FROM PartnerProfileGroup " + "WHERE GroupID = ? ");
        // Groups a partner belongs to.
        queries.put("select.groupids.forPartner", "SELECT GroupID FROM PartnerProfileGroup " + "WHERE PartnerID = ? ");
        // Partner ids of one group.
        queries.put("select.pIDs.by.group", "SELECT PartnerID FROM PartnerProfileGroup p, ProfileGroup g "
                + "WHERE g.GroupID = ? AND g.GroupID = p.GroupID ");
        // Every partner and group pair, sorted by partner.
        queries.put("select.partner.prof.groups", "SELECT PartnerID, GroupID FROM PartnerProfileGroup " + "ORDER BY PartnerID ASC ");
        // Four markers. TNCreated marks users created through this path, and later checks compare
        // it with 1.
        queries.put("pro.insert.user",
                "INSERT INTO PartnerUser (PartnerID, UserName,TNCreated,DateCreated) VALUES (?,?,?,?) ");
        // Returns the name when the user is linked to the partner.
        queries.put("pro.check.userPartner", "SELECT UserName FROM PartnerUser WHERE PartnerID=? AND UserName=? ");
        // Bind the same PartnerID three times. It returns TNCreated users of this partner who are
        // not also TNCreated users of any other partner. Example: user u is linked to partners P
        // and Q with TNCreated 1 on both; binding P leaves u out.
        queries.put("pro.check.user.TNCreated.solomapping",
                "SELECT UserName FROM PartnerUser WHERE UserName NOT IN ( SELECT UserName FROM PartnerUser "
                        + "WHERE UserName IN ( SELECT UserName FROM PartnerUser WHERE PartnerID=? ) AND PartnerID !=? "
                        + "AND TNCreated=1 ) AND PartnerID=? AND TNCreated=1 ");
        // Unlinks every user from the partner.
        queries.put("pro.del.usersForPartner", "DELETE FROM PartnerUser WHERE PartnerID=? ");
        // Unlinks one user from the partner.
        queries.put("pro.del.userForPartner", "DELETE FROM PartnerUser WHERE PartnerID=? AND UserName=? ");
        // Users of a partner, oldest link first.
        queries.put("pro.select.UsersByIntID", "SELECT UserName FROM PartnerUser " + "WHERE PartnerID=? ORDER BY DateCreated ");
        // Partners of a user, oldest link first.
        queries.put("pro.select.intIDsByUser", "SELECT PartnerID FROM PartnerUser WHERE UserName = ? " + "ORDER BY DateCreated ");
        // Returns the partner only when this user is linked to it.
        queries.put("pro.select.intIDsByUserAndPartner",
                "SELECT PartnerID FROM PartnerUser WHERE UserName=? AND PartnerID=? " + "ORDER BY DateCreated ");
        // UPPER on both sides makes the name match case-insensitive.
        queries.put("pro.select.intIDsByUserIgnoreCase",
                "SELECT PartnerID FROM PartnerUser WHERE UPPER(UserName) = UPPER(?) " + "ORDER BY DateCreated ");
        // The case-insensitive form, limited to one partner.
        queries.put("pro.select.intIDsByUserIgnoreCaseAndPartner",
                "SELECT PartnerID FROM PartnerUser WHERE UPPER(UserName) = UPPER(?) "
                        + "AND PartnerID=? ORDER BY DateCreated ");
        // A nonzero count means the user was created with TNCreated 1.
        queries.put("pro.check.userTNCreated", "SELECT count(*) FROM PartnerUser " + "WHERE UserName=? AND TNCreated=1 ");
        // Ten markers. Each optional filter is paired with a 'NULL' = ? test: binding the string
        // NULL to that second marker makes the test true and switches the filter off. Example:
        // bind x and NULL for CertID to match any certificate id. Usage uses LIKE, so wildcards
        // work, and the expiry range is always applied.
        queries.put("cert.select.any", "Select CertID, OwnerID, fromPartner.CorporationName "
                + "fromPartnerCorporationName, fromPartner.OrgUnitName fromPartnerOrgUnitName, "
                + "CertificateData.PartnerID toPartnerID, toPartner.CorporationName "
                + "toPartnerCorporationName, toPartner.OrgUnitName toPartnerOrgUnitName, "
                + "usage, CertificateData, ExpirationDate,KeyStoreAlias,KeyAlias "
                + "From CertificateData Left Outer Join Partner fromPartner On "
                + "(fromPartner.PartnerID = CertificateData.OwnerID) Left Outer Join "
                + "Partner toPartner On (toPartner.PartnerID = CertificateData.PartnerID) "
                + "Where (CertID = ? Or 'NULL' = ?) And (OwnerID = ? Or 'NULL' = ?) "
                + "And (CertificateData.PartnerID = ? Or 'NULL' = ?) And (usage Like ? Or 'NULL' = ?) "
                + "And (ExpirationDate >= ?) And (ExpirationDate <= ?) ");
        // The same ten markers and 'NULL' switches, with usage in backticks.
        queries.put("cert.select.any.mysql", "Select CertID, OwnerID, fromPartner.CorporationName "
                + "fromPartnerCorporationName, fromPartner.OrgUnitName fromPartnerOrgUnitName, "
                + "CertificateData.PartnerID toPartnerID, toPartner.CorporationName "
                + "toPartnerCorporationName, toPartner.OrgUnitName toPartnerOrgUnitName, "
                + "`usage`, CertificateData, ExpirationDate,KeystoreAlias,KeyAlias "
                + "From CertificateData Left Outer Join Partner fromPartner On "
                + "(fromPartner.PartnerID = CertificateData.OwnerID) Left Outer Join "
                + "Partner toPartner On (toPartner.PartnerID = CertificateData.PartnerID) "
                + "Where (CertID = ? Or 'NULL' = ?) And (OwnerID = ? Or 'NULL' = ?) And "
                + "(CertificateData.PartnerID = ? Or 'NULL' = ?) And (`usage` Like ? "
                + "Or 'NULL' = ?) And (ExpirationDate >= ?) And (ExpirationDate <= ?) ");

        // Sets the RoutingOff flag of one partner.
        queries.put("pro.routing.update", "UPDATE Partner SET RoutingOff=? WHERE PartnerID=? ");
        // Sets to HELD every QUEUED or PENDING job whose document goes to the bound receiver.
        queries.put("deliver.job.update.held", "UPDATE DeliveryJob SET DeliveryJob.JobStatus='HELD' "
                + "WHERE DeliveryJob.JobID IN ( SELECT DJ.JobID FROM DeliveryJob DJ,BizDoc BZ "
                + "WHERE BZ.ReceiverID=? AND DJ.DocID=BZ.DocID AND (DJ.JobStatus='QUEUED' OR DJ.JobStatus='PENDING')) ");

        // Returns HELD jobs without a queue to PENDING. deliver.job.update.queuing handles those
        // with a queue, so together the two release every HELD job of the receiver.
        queries.put("deliver.job.update.pending", "UPDATE DeliveryJob SET DeliveryJob.JobStatus='PENDING' "
                + "WHERE DeliveryJob.JobID IN ( SELECT DJ.JobID FROM DeliveryJob DJ,BizDoc BZ "
                + "WHERE BZ.ReceiverID=? AND DJ.DocID=BZ.DocID AND DJ.JobStatus='HELD' AND DJ.QueueName IS NULL) ");

        // Server ids still holding PENDING, unqueued jobs of the receiver, other than the bound
        // server.
        queries.put("deliver.job.get.pending.serverid", "SELECT DJ.ServerID FROM DeliveryJob DJ,BizDoc BZ WHERE "
                + "BZ.ReceiverID=? AND DJ.DocID=BZ.DocID \t \t AND DJ.JobStatus='PENDING' AND DJ.QueueName IS NULL "
                + "AND ServerID <> ? \t \t ");

        // Returns HELD jobs that have a queue name to QUEUED.
        queries.put("deliver.job.update.queuing", "UPDATE DeliveryJob SET DeliveryJob.JobStatus='QUEUED' "
                + "WHERE DeliveryJob.JobID IN ( SELECT DJ.JobID FROM DeliveryJob DJ,BizDoc BZ "
                + "WHERE BZ.ReceiverID=? AND DJ.DocID=BZ.DocID AND DJ.JobStatus='HELD' AND DJ.QueueName IS NOT NULL) ");

        // The outer join keeps rules with no role, with null role columns. A rule with several
        // roles comes back once per role.
        queries.put("dls.queryRuleRole", "SELECT DLSRule.DLSRuleID, DLSRule.Name, DLSRule.AllowAny, "
                + "DLSRule.AllowSelf, DLSRule.AllowAllTransactions, DLSRule.AllowAllProcRules, "
                + "DLSRule.PartnerCriteria, DLSRule.DocTypeCriteria, DLSRule.ProcRuleCriteria, "
                + "DLSRuleRole.RoleName, DLSRuleRole.DLSRuleRoleID FROM DLSRule LEFT OUTER JOIN "
                + "DLSRuleRole ON (DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID) ");
        // Permissions attached to one rule-role row.
        queries.put("dls.queryPermissions.forRole",
                "SELECT DLSPermission.Permission FROM DLSPermission " + "WHERE DLSPermission.DLSRuleRoleID = ? ");
        // DISTINCT merges the same permission granted through several roles of one rule.
        queries.put("dls.queryPermissions.forRule", "SELECT DISTINCT DLSPermission.Permission "
                + "FROM DLSPermission, DLSRule, DLSRuleRole " + "WHERE DLSPermission.DLSRuleRoleID = "
                + "DLSRuleRole.DLSRuleRoleID AND DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRule.DLSRuleID = ? ");
        // A rule looked up by exact name.
        queries.put("dls.queryRule",
                "SELECT DLSRuleID, Name, AllowAny, AllowSelf, AllowAllTransactions, "
                        + "AllowAllProcRules, PartnerCriteria, DocTypeCriteria, "
                        + "ProcRuleCriteria FROM DLSRule WHERE Name=? ");
        // Partners listed in a rule's criteria.
        queries.put("dls.queryPartners", "SELECT Partner.PartnerID, Partner.CorporationName, "
                + "Partner.OrgUnitName FROM Partner, DLSPartnerCriteria WHERE "
                + "DLSPartnerCriteria.DLSRuleID = ? and DLSPartnerCriteria.PartnerID = "
                + "Partner.PartnerID ");
        // Document types listed in a rule's criteria.
        queries.put("dls.queryBizDocTypeDefs", "SELECT BizDocTypeDef.TypeID, "
                + "BizDocTypeDef.TypeName FROM BizDocTypeDef, DLSBizDocTypeDefCriteria "
                + "WHERE DLSBizDocTypeDefCriteria.DLSRuleID = ? and BizDocTypeDef.TypeID = "
                + "DLSBizDocTypeDefCriteria.TypeID ");
        // Processing rules listed in a rule's criteria.
        queries.put("dls.queryProcessingRules", "SELECT ProcessingRule.RuleID, "
                + "ProcessingRule.RuleName FROM ProcessingRule, "
                + "DLSProcessingRuleCriteria WHERE DLSProcessingRuleCriteria.DLSRuleID = "
                + "? and ProcessingRule.RuleID = DLSProcessingRuleCriteria.RuleID ");

        // Ten markers with Description last.
        queries.put("dls.insert.rule", "INSERT INTO DLSRule (DLSRuleID,Name,AllowAny,AllowSelf,"
                + "AllowAllTransactions,AllowAllProcRules,PartnerCriteria,DocTypeCriteria,"
                + "ProcRuleCriteria, Description) VALUES (?,?,?,?,?,?,?,?,?,?) ");
        // Three markers: DLSRuleRoleID, DLSRuleID, RoleName.
        queries.put("dls.insert.role", "INSERT INTO DLSRuleRole (DLSRuleRoleID,DLSRuleID,RoleName) VALUES (?,?,?) ");
        queries.put("dls.insert.partner",
                "INSERT INTO DLSPartnerCriteria(DLSPartnerCriteriaID,DLSRuleID,PartnerID) VALUES (?,?,?) ");
        queries.put("dls.insert.bizDocTypeDef",
                "INSERT INTO DLSBizDocTypeDefCriteria(DLSBizDocTypeDefCriteriaID,DLSRuleID,TypeID) VALUES "
                        + "(?,?,?) ");
        queries.put("dls.insert.processingRule", "INSERT INTO DLSProcessingRuleCriteria(DLSProcRuleCriteriaID,"
                + "DLSRuleID,RuleID) VALUES (?,?,?) ");
        queries.put("dls.insert.permission",
                "INSERT INTO DLSPermission (DLSPermissionID,DLSRuleRoleID,Permission) VALUES (?,?,?) ");
        // Keyed by role id. A rule's role ids have to be read through dls.find.RolesForRule before
        // dls.delete.role.forRule removes them, or the permissions can no longer be found.
        queries.put("dls.delete.permission", "DELETE FROM DLSPermission WHERE DLSRuleRoleID=? ");
        queries.put("dls.delete.role.forRule", "DELETE FROM DLSRuleRole WHERE DLSRuleID=? ");
        queries.put("dls.delete.role", "DELETE FROM DLSRuleRole WHERE DLSRuleRoleID=? ");
        queries.put("dls.delete.partner", "DELETE FROM DLSPartnerCriteria WHERE DLSRuleID=? ");
        queries.put("dls.delete.bizDocTypeDefs", "DELETE FROM DLSBizDocTypeDefCriteria WHERE DLSRuleID=? ");
        queries.put("dls.delete.processingrules", "DELETE FROM DLSProcessingRuleCriteria WHERE DLSRuleID=? ");
        // Deletes the rule row itself, after its roles, permissions and criteria are cleared by
        // the statements above.
        queries.put("dls.delete.rule", "DELETE FROM DLSRule WHERE DLSRuleID=? ");
        queries.put("dls.find.RolesForRule", "SELECT DLSRuleRoleID FROM DLSRuleRole WHERE DLSRuleID=? ");
        // Excludes the rule's own id, so renaming a rule to its current name does not count as a
        // clash.
        queries.put("dls.check.ruleNameExists", "SELECT count(*) from DLSRule WHERE Name = ? and DLSRuleID != ? ");
        // Returns 1 when the rule id exists and 0 otherwise.
        queries.put("dls.check.ruleIDExists", "SELECT count(*) from DLSRule WHERE DLSRuleID = ? ");
        // Resolves a rule id from its name.
        queries.put("dls.get.ruleID", "SELECT DLSRuleID from DLSRule WHERE Name = ? ");
        // Resolves a profile group id from its name.
        queries.put("dls.get.groupID", "SELECT GroupID from ProfileGroup WHERE GroupName = ? ");
        // Resolves a document type id from its name.
        queries.put("dls.get.bizDocTypeDefID", "SELECT TypeID from BizDocTypeDef WHERE TypeName = ? ");
        // Resolves a processing rule id from its name.
        queries.put("dls.get.processingRuleID", "SELECT RuleID from ProcessingRule WHERE RuleName = ? ");
        // Resolves a rule-role id from the role name within one rule.
        queries.put("dls.get.ruleRoleID", "SELECT DLSRuleRoleID from DLSRuleRole WHERE RoleName = ? and DLSRuleID = ? ");
        // Matches only non-null org units, because = ? never matches null. dls.fetch.partnerID
        // uses OR and matches either name.
        queries.put("dls.get.partnerID", "SELECT PartnerID from Partner WHERE CorporationName = ? and OrgUnitName = ? ");
        queries.put("dls.fetch.partnerID", "SELECT PartnerID from Partner WHERE CorporationName = ? or OrgUnitName = ? ");
        // Excludes the role's own id, as dls.check.ruleNameExists does for rules.
        queries.put("dls.check.roleNameExists", "SELECT count(*) from DLSRuleRole WHERE RoleName = ? and DLSRuleRoleID != ? ");
        // Nine SET values, then DLSRuleID.
        queries.put("dls.modify.rule", "UPDATE DLSRule set Name = ?, AllowAny = ?, "
                + "AllowSelf = ?, AllowAllTransactions = ?, AllowAllProcRules = ?, "
                + "PartnerCriteria = ?, DocTypeCriteria = ?, ProcRuleCriteria = ?, Description = ? where DLSRuleID = ? ");
        // Removes one partner from a rule's criteria.
        queries.put("dls.delete.partnerAssociaton", "DELETE FROM DLSPartnerCriteria WHERE DLSRuleID=? and PartnerID=? ");
        queries.put("dls.delete.bizDocTypeDefAssociaton", "DELETE FROM DLSBizDocTypeDefCriteria WHERE DLSRuleID=? "
                + "and TypeID=? ");
        queries.put("dls.delete.processingRuleAssociaton", "DELETE FROM DLSProcessingRuleCriteria WHERE DLSRuleID=? "
                + "and RuleID=? ");
        // Removes a partner from every rule's criteria, for example before the partner is deleted.
        queries.put("dls.delete.partnerTableAssociation", "DELETE FROM DLSPartnerCriteria WHERE PartnerID=? ");
        // Removes a document type from every rule's criteria.
        queries.put("dls.delete.bizDocTypeDefTableAssociaton", "DELETE FROM DLSBizDocTypeDefCriteria WHERE TypeID=? ");
        // Removes a processing rule from every rule's criteria.
        queries.put("dls.delete.processingRuleTableAssociaton", "DELETE FROM DLSProcessingRuleCriteria WHERE RuleID=? ");
        // Renames one rule-role row.
        queries.put("dls.modify.role", "UPDATE DLSRuleRole set RoleName = ? where DLSRuleRoleID = ? ");
        // Removes one permission from one role.
        queries.put("dls.delete.permissionAssociation", "DELETE FROM DLSPermission WHERE DLSRuleRoleID=? and Permission=? ");
        // A row means some rule with the bound AllowAny value grants the permission.
        queries.put("dls.testPermission.allowAny", "SELECT DLSRule.DLSRuleID "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND DLSPermission.Permission = ? " + "AND DLSRule.AllowAny = ? ");
        // PartnerUser is not joined to the rule tables. The user and partner pair only has to
        // exist for rules with the bound AllowSelf value to match. Four markers.
        queries.put("dls.testPermission.allowSelf", "SELECT DLSRule.DLSRuleID "
                + "FROM DLSRule, DLSRuleRole, DLSPermission, PartnerUser "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND DLSPermission.Permission = ? " + "AND PartnerUser.UserName = ? "
                + "AND PartnerUser.PartnerID = ? " + "AND DLSRule.AllowSelf=? ");
        // With PartnerCriteria 0, a rule grants only to partners it lists.
        queries.put("dls.testPermission.partner", "SELECT DLSPartnerCriteria.PartnerID "
                + "FROM DLSRule, DLSRuleRole, DLSPermission, DLSPartnerCriteria "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND \t"
                + "DLSRule.PartnerCriteria = 0 "
                + "AND DLSRule.DLSRuleID = DLSPartnerCriteria.DLSRuleID "
                + "AND DLSPermission.Permission = ? " + "AND DLSPartnerCriteria.PartnerID = ? ");
        // With PartnerCriteria 1, a rule grants to every partner it does not list. Example: a rule
        // that lists P returns no row for P and a row for Q.
        queries.put("dls.testPermission.excludePartner", "SELECT 1 "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND \t"
                + "DLSRule.PartnerCriteria = 1 " + "AND DLSPermission.Permission = ? "
                + "AND NOT EXISTS ( " + "SELECT 1 FROM DLSPartnerCriteria "
                + "WHERE DLSPartnerCriteria.PartnerID = ? "
                + "AND DLSRule.DLSRuleID = DLSPartnerCriteria.DLSRuleID ) ");
        // The include-list test for document types.
        queries.put("dls.testPermission.docType", "SELECT DLSBizDocTypeDefCriteria.TypeID "
                + "FROM DLSRule, DLSRuleRole, DLSPermission, DLSBizDocTypeDefCriteria "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND \t"
                + "DLSRule.DocTypeCriteria =0 "
                + "AND DLSRule.DLSRuleID = DLSBizDocTypeDefCriteria.DLSRuleID "
                + "AND DLSPermission.Permission = ? " + "AND DLSBizDocTypeDefCriteria.TypeID = ? ");
        // The exclude-list test for document types. Bind the permission, then the TypeID.
        queries.put("dls.testPermission.excludeDocType", "SELECT 1 "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND \t"
                + "DLSRule.DocTypeCriteria =1 "
                + "AND DLSPermission.Permission = ? AND NOT EXISTS ( " + "SELECT 1 "
                + "FROM DLSBizDocTypeDefCriteria WHERE \t"
                + "DLSBizDocTypeDefCriteria.TypeID = ? \t" + "AND \t"
                + "DLSRule.DLSRuleID = DLSBizDocTypeDefCriteria.DLSRuleID ) ");
        // Every privilege row with its id, permission and role.
        queries.put("fp.query", "SELECT FunctionalPrivilegeID, Permission, RoleName "
                + "FROM RBAFunctionalPrivileges ");
        queries.put("fp.query.withFunctionalID",
                "SELECT Permission, RoleName FROM RBAFunctionalPrivileges " + "where FunctionalPrivilegeID = ? ");
        // Privilege ids that carry one permission.
        queries.put("fp.testPermission",
                "SELECT FunctionalPrivilegeID FROM RBAFunctionalPrivileges " + "WHERE Permission = ? ");
        // Three markers: FunctionalPrivilegeID, Permission, RoleName.
        queries.put("fp.insert.functionalPrivilege",
                "INSERT INTO RBAFunctionalPrivileges(FunctionalPrivilegeID, Permission, RoleName) " + "VALUES (?,?,?) ");
        // A row means this permission and role pair already exists.
        queries.put("fp.insert.checkPermRoleAssociation", "SELECT FunctionalPrivilegeID "
                + "FROM RBAFunctionalPrivileges WHERE Permission = ? AND RoleName = ? ");
        // Deletes one privilege row by its id.
        queries.put("fp.delete.functionalPrivilege",
                "DELETE FROM RBAFunctionalPrivileges WHERE FunctionalPrivilegeID=? ");
        // Deletes by the permission and role pair instead of by id.
        queries.put("fp.delete.FPRelToRole",
                "DELETE FROM RBAFunctionalPrivileges WHERE Permission = ? AND RoleName = ? ");
        // Distinct permissions of rules with the bound AllowAny value.
        queries.put("dls.listProfilePermission.allowAny", "SELECT DISTINCT DLSPermission.Permission "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND DLSRule.AllowAny = ? ");
        // Permissions available to a user and partner pair through rules with the bound AllowSelf
        // value.
        queries.put("dls.listProfilePermission.allowSelf", "SELECT DISTINCT DLSPermission.Permission "
                + "FROM DLSRule, DLSRuleRole, DLSPermission, PartnerUser "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND PartnerUser.UserName = ? "
                + "AND PartnerUser.PartnerID = ? " + "AND DLSRule.AllowSelf=? ");
        // Combines the include and exclude cases in one read. Bind the PartnerID twice. Example: a
        // rule with PartnerCriteria 1 that does not list the partner contributes its permissions.
        queries.put("dls.listProfilePermission.partner", "SELECT DISTINCT DLSPermission.Permission "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND ( "
                + "\t(DLSRule.PartnerCriteria = 0 AND \t\t"
                + "EXISTS ( \t\t"
                + "SELECT 1 FROM \t\t"
                + "DLSPartnerCriteria WHERE \t\t"
                + "DLSPartnerCriteria.PartnerID = ? \t\t"
                + "AND DLSPartnerCriteria.DLSRuleID = DLSRule.DLSRuleID \t\t"
                + ") \t)"
                + "OR \t(DLSRule.PartnerCriteria = 1 AND \t\t\t"
                + "NOT EXISTS ( \t\t\t"
                + "SELECT 1 FROM \t\t\t"
                + "DLSPartnerCriteria WHERE \t\t\t"
                + "DLSPartnerCriteria.PartnerID = ? \t\t\t"
                + "AND DLSPartnerCriteria.DLSRuleID =DLSRule.DLSRuleID \t\t\t"
                + ") \t) ) ");
        // Rules with AllowAllTransactions 1 that grant the permission.
        queries.put("dls.listBizDocType.AllowAllTransactions", "SELECT DLSRule.DLSRuleID "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.AllowAllTransactions = 1 "
                + "AND DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND DLSPermission.Permission = ? ");
        // Any rule granting the permission, with no AllowAllTransactions test in the text.
        queries.put("dls.testPermission.ta.AllowAllTransactions", "SELECT DLSRule.DLSRuleID "
                + "FROM DLSRule, DLSRuleRole, DLSPermission WHERE "
                + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "DLSPermission.Permission = ? ");
        // A type is returned when some rule grants the permission and either allows all
        // transactions, lists the type as included, or excludes other types but not this one. One
        // marker.
        queries.put("bdt.select.typesWithDls", "SELECT BizDocTypeDef.TypeID "
                + "FROM BizDocTypeDef WHERE EXISTS ( "
                + "SELECT 1 FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND DLSPermission.Permission = ? "
                + "AND ( \t"
                + "DLSRule.AllowAllTransactions = 1 \t"
                + "OR \t(DLSRule.DocTypeCriteria = 0 AND \t\t"
                + "EXISTS ( \t\t"
                + "SELECT 1 FROM \t\t"
                + "DLSBizDocTypeDefCriteria WHERE \t\t"
                + "DLSBizDocTypeDefCriteria.TypeID = BizDocTypeDef.TypeID \t\t"
                + "AND DLSBizDocTypeDefCriteria.DLSRuleID = DLSRule.DLSRuleID \t\t"
                + ") \t)"
                + "OR \t(DLSRule.DocTypeCriteria = 1 AND \t\t\t"
                + "NOT EXISTS ( \t\t\t"
                + "SELECT 1 FROM \t\t\t"
                + "DLSBizDocTypeDefCriteria WHERE \t\t\t"
                + "DLSBizDocTypeDefCriteria.TypeID = BizDocTypeDef.TypeID \t\t\t"
                + "AND DLSBizDocTypeDefCriteria.DLSRuleID =DLSRule.DLSRuleID \t\t\t"
                + ") \t) ) ");
        // The same test as bdt.select.typesWithDls without the allow-all branch, so only rules
        // that name types by criteria take part.
        queries.put("dls.list.docTypes.AllowViewTransactions", "SELECT DISTINCT BizDocTypeDef.TypeID "
                + "FROM BizDocTypeDef WHERE EXISTS ( "
                + "SELECT 1 FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND DLSPermission.Permission = ? "
                + "AND ( \t"
                + "(DLSRule.DocTypeCriteria = 0 AND \t\t"
                + "EXISTS ( \t\t"
                + "SELECT 1 FROM \t\t"
                + "DLSBizDocTypeDefCriteria WHERE \t\t"
                + "DLSBizDocTypeDefCriteria.TypeID = BizDocTypeDef.TypeID \t\t"
                + "AND DLSBizDocTypeDefCriteria.DLSRuleID = DLSRule.DLSRuleID \t\t"
                + ") \t)"
                + "OR \t(DLSRule.DocTypeCriteria = 1 AND \t\t\t"
                + "NOT EXISTS ( \t\t\t"
                + "SELECT 1 FROM \t\t\t"
                + "DLSBizDocTypeDefCriteria WHERE \t\t\t"
                + "DLSBizDocTypeDefCriteria.TypeID = BizDocTypeDef.TypeID \t\t\t"
                + "AND DLSBizDocTypeDefCriteria.DLSRuleID =DLSRule.DLSRuleID \t\t\t"
                + ") \t) ) ");
        // Bind the TypeID, then the AllowAllTransactions value.
        queries.put("dls.listTAPermission.allowAllTransactions", "SELECT DISTINCT "
                + "DLSPermission.Permission FROM DLSRule, DLSRuleRole, " + "DLSPermission, "
                + "DLSBizDocTypeDefCriteria WHERE "
                + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "DLSRule.DLSRuleID = DLSBizDocTypeDefCriteria.DLSRuleID AND "
                + "DLSBizDocTypeDefCriteria.TypeID = ? AND "
                + "DLSRule.AllowAllTransactions = ? ");
        // Distinct permissions of rules with the bound AllowAllTransactions value.
        queries.put("dls.listDTPermission.AllowAllTransactions", "SELECT DISTINCT "
                + "DLSPermission.Permission " + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND DLSRule.AllowAllTransactions = ? ");
        // Bind the TypeID twice, once for the include branch and once for the exclude branch.
        queries.put("dls.listTAPermission.allowTypeID", "SELECT DISTINCT "
                + "DLSPermission.Permission " + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND ( \t"
                + "(DLSRule.DocTypeCriteria = 0 AND \t\t"
                + "EXISTS ( \t\t"
                + "SELECT 1 FROM \t\t"
                + "DLSBizDocTypeDefCriteria WHERE \t\t"
                + "DLSBizDocTypeDefCriteria.TypeID = ? \t\t"
                + "AND DLSBizDocTypeDefCriteria.DLSRuleID = DLSRule.DLSRuleID \t\t"
                + ") \t)"
                + "OR \t(DLSRule.DocTypeCriteria = 1 AND \t\t\t"
                + "NOT EXISTS ( \t\t\t"
                + "SELECT 1 FROM \t\t\t"
                + "DLSBizDocTypeDefCriteria WHERE \t\t\t"
                + "DLSBizDocTypeDefCriteria.TypeID = ? \t\t\t"
                + "AND DLSBizDocTypeDefCriteria.DLSRuleID =DLSRule.DLSRuleID \t\t\t"
                + ") \t) ) ");
        // Resolves the job's document type through BizDoc and matches it against rule criteria.
        // One marker: JobID.
        queries.put("dls.listTAPermission.allowJobID", "SELECT DISTINCT "
                + "DLSPermission.Permission FROM DLSRule, DLSRuleRole, DLSPermission, "
                + "DLSBizDocTypeDefCriteria, DeliveryJob, BizDoc WHERE "
                + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "DLSRule.DLSRuleID = DLSBizDocTypeDefCriteria.DLSRuleID AND "
                + "BizDoc.DocID = DeliveryJob.DocID AND "
                + "BizDoc.DocTypeID = DLSBizDocTypeDefCriteria.TypeID AND "
                + "DeliveryJob.JobID = ? ");

        // Every permission named in any privilege row, each once.
        queries.put("dls.listFunctionalPrivileges", "SELECT DISTINCT Permission "
                + "FROM RBAFunctionalPrivileges ");
        // Permissions granted to one role.
        queries.put("dls.listFunctionalPrivileges.withConstraints", "SELECT Permission "
                + "FROM RBAFunctionalPrivileges WHERE RoleName = ? ");
        // Permissions of rules whose criteria list the bound type, limited to types that have at
        // least one document with a log entry.
        queries.put("dls.listActivityLogPermission.allowTypeID", "SELECT DISTINCT "
                + "DLSPermission.Permission FROM DLSRule, DLSRuleRole, DLSPermission, "
                + "DLSBizDocTypeDefCriteria, BizDoc, ActivityLog WHERE "
                + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "DLSRule.DLSRuleID = DLSBizDocTypeDefCriteria.DLSRuleID AND "
                + "DLSBizDocTypeDefCriteria.TypeID = BizDoc.DocTypeID AND "
                + "BizDoc.DocID = ActivityLog.RelatedDocID AND DLSBizDocTypeDefCriteria.TypeID = ? ");
        // Existence test for a live document by id.
        queries.put("dls.testTransaction", "SELECT d.DocID FROM " + "BizDoc d WHERE d.DocID = ? ");
        // Existence test for an archived document by id.
        queries.put("dls.testArchiveTransaction", "SELECT d.DocID FROM " + "ARCHIVE_BizDoc d WHERE d.DocID = ? ");
        // The job matches only while its document still exists in the live table.
        queries.put("dls.testDeliveryJob", "SELECT dj.JobID FROM " + "DeliveryJob dj, BizDoc d WHERE dj.JobID = ? "
                + "AND dj.DocID = d.DocID ");
        // The archive form, requiring both job and document to be in the archive.
        queries.put("dls.testArchiveDeliveryJob", "SELECT dj.JobID FROM "
                + "ARCHIVE_DeliveryJob dj, ARCHIVE_BizDoc d WHERE dj.JobID = ? "
                + "AND dj.DocID = d.DocID ");
        // Existence test for a live log entry by id.
        queries.put("dls.testActivityLog", "SELECT e.ActivityLogID FROM " + "ActivityLog e WHERE e.ActivityLogID = ? ");
        // Existence test for an archived log entry by id.
        queries.put("dls.testArchiveActivityLog", "SELECT e.ActivityLogID FROM "
                + "ARCHIVE_ActivityLog e WHERE e.ActivityLogID = ? ");
        // Requires the entry to have a document that still exists in the live table.
        queries.put("dls.testActivityLog.withDocID", "SELECT DISTINCT e.ActivityLogID "
                + "FROM ActivityLog e, BizDoc d WHERE e.ActivityLogID = ? "
                + "AND e.RelatedDocID IS NOT NULL " + "AND e.RelatedDocID = d.DocID ");
        // The archive form, matching archived entries to archived documents.
        queries.put("dls.testArchiveActivityLog.withDocID", "SELECT DISTINCT e.ActivityLogID "
                + "FROM ARCHIVE_ActivityLog e, ARCHIVE_BizDoc d "
                + "WHERE e.ActivityLogID = ? AND e.RelatedDocID IS NOT NULL "
                + "AND e.RelatedDocID = d.DocID ");
        // Privileges that name the role; any row means the role is in use there.
        queries.put("fp.checkRoleAssociation", "SELECT FunctionalPrivilegeID "
                + "FROM RBAFunctionalPrivileges WHERE RoleName = ? ");
        // Rule-role rows that name the role; any row means the role is in use there.
        queries.put("dls.checkRoleAssociation", "SELECT DLSRuleRoleID FROM DLSRuleRole WHERE RoleName = ? ");
        // Distinct role names within one rule.
        queries.put("dls.getRolesForRuleID", "SELECT DISTINCT RoleName FROM DLSRuleRole WHERE DLSRuleID=? ");
        queries.put("dls.getRolesForRuleRoleID", "SELECT DISTINCT RoleName FROM DLSRuleRole WHERE DLSRuleRoleID=? ");
        // Resolves the rule name from a rule-role id.
        queries.put("dls.getRuleNameForRuleRoleID", "SELECT DISTINCT Name FROM DLSRuleRole, DLSRule "
                + "WHERE DLSRuleRole.DLSRuleRoleID=? " + "AND DLSRule.DLSRuleID=DLSRuleRole.DLSRuleID ");
        // Returns 0 or more. Bind PartnerID, then DLSRuleID.
        queries.put("dls.queryPartnerAssociation", "SELECT count (*) FROM DLSRule, "
                + "DLSPartnerCriteria WHERE DLSRule.DLSRuleID=DLSPartnerCriteria.DLSRuleID AND "
                + "DLSPartnerCriteria.PartnerID=? AND DLSRule.DLSRuleID=? ");
        // Counts the include and exclude matches for one permission. Bind the permission, then the
        // PartnerID twice.
        queries.put("dls.queryPartnerPermission", "SELECT COUNT(*) FROM DLSRule, DLSRuleRole, "
                + "DLSPermission WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "DLSPermission.Permission = ? AND ( \t(DLSRule.PartnerCriteria = 0 AND \t\t"
                + "EXISTS ( \t\t" + "SELECT 1 FROM \t\t" + "DLSPartnerCriteria WHERE \t\t"
                + "DLSPartnerCriteria.PartnerID = ? \t\t"
                + "AND DLSRule.DLSRuleID = DLSPartnerCriteria.DLSRuleID \t\t" + ") \t)"
                + "OR \t(DLSRule.PartnerCriteria = 1 AND \t\t\t"
                + "NOT EXISTS ( \t\t\t" + "SELECT 1 FROM \t\t\t" + "DLSPartnerCriteria WHERE \t\t\t"
                + "DLSPartnerCriteria.PartnerID = ? \t\t\t"
                + "AND DLSRule.DLSRuleID = DLSPartnerCriteria.DLSRuleID \t\t\t" + ") \t) ) ");
        // A nonzero count means some role holds the permission.
        queries.put("dls.queryPermissionForRoles", "SELECT count(*) FROM DLSRuleRole, DLSPermission "
                + "WHERE DLSRuleRole.DLSRuleRoleID=DLSPermission.DLSRuleRoleID AND "
                + "DLSPermission.Permission=? ");
        // Rules that grant the permission and whose AllowAny differs from the bound value.
        queries.put("dls.getRulesForProfileCreation", "SELECT DISTINCT DLSRule.DLSRuleID, DLSRule.Name "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID=DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "DLSPermission.Permission = ? AND DLSRule.AllowAny != ? ");
        // Only include-list rules, DocTypeCriteria 0, that grant the permission and whose
        // AllowAllTransactions differs from the bound value.
        queries.put("dls.getRulesForDocTypeCreation", "SELECT DISTINCT DLSRule.DLSRuleID, DLSRule.Name "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID=DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "\tDLSRule.DocTypeCriteria=0 AND "
                + "DLSPermission.Permission = ? AND DLSRule.AllowAllTransactions != ? ");
        // Returns 1 when the role already holds the permission.
        queries.put("dls.checPermissionAssociated", "SELECT COUNT(*) FROM DLSPermission WHERE "
                + "DLSRuleRoleID = ? AND Permission = ? ");
        // Resolves a rule name from its id.
        queries.put("dls.listRuleName", "SELECT Name FROM DLSRule WHERE DLSRuleID=? ");
        // Sixteen columns for one archive service, selected by name.
        queries.put("archivalsvc.select.name", "SELECT ServiceName, ServiceDescription, "
                + "ServiceState, ServiceAction, SenderID, ReceiverID, DocTypeID, "
                + "ProcessingStatus, UserStatus, AfterDays, BatchSize, BackOffTime, "
                + "MaxRows, Options, Schedule, DeletionType FROM ArchiveService "
                + "WHERE ServiceName = ? ");
        // Seventeen markers. Created is set only here, and the update below writes LastModified
        // instead.
        queries.put("archivalsvc.insert", "INSERT INTO ArchiveService (ServiceName, "
                + "ServiceDescription, ServiceState, ServiceAction, SenderID, ReceiverID, "
                + "DocTypeID, ProcessingStatus, UserStatus, AfterDays, BatchSize, BackOffTime, "
                + "MaxRows, Options, Schedule, Created, DeletionType) "
                + "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
        // Sixteen SET values, then ServiceName.
        queries.put("archivalsvc.update", "UPDATE ArchiveService SET ServiceDescription = ?, "
                + "ServiceState = ?, ServiceAction = ?, SenderID = ?, ReceiverID = ?, "
                + "DocTypeID = ?, ProcessingStatus = ?, UserStatus = ?, AfterDays = ?, "
                + "BatchSize = ?, BackOffTime = ?, MaxRows = ?, Options = ?, Schedule = ?, "
                + "LastModified = ?, DeletionType = ? WHERE ServiceName = ? ");
        // Deletes one archive service by name.
        queries.put("archivalsvc.delete", "DELETE FROM ArchiveService WHERE ServiceName=? ");
        // Ends with WHERE, so callers append a condition.
        queries.put("archivalsvc.query.name", "SELECT ServiceName, ServiceDescription, "
                + "ServiceState, ServiceAction, SenderID, ReceiverID, DocTypeID, "
                + "ProcessingStatus, UserStatus, AfterDays, BatchSize, BackOffTime, "
                + "MaxRows, Options, Schedule, DeletionType FROM ArchiveService WHERE ");
        // All services, sorted by name.
        queries.put("archivalsvc.select.all", "SELECT ServiceName, ServiceDescription, "
                + "ServiceState, ServiceAction, SenderID, ReceiverID, DocTypeID, "
                + "ProcessingStatus, UserStatus, AfterDays, BatchSize, BackOffTime, "
                + "MaxRows, Options, Schedule, DeletionType "
                + "FROM ArchiveService ORDER BY ServiceName ");
        // The newest document timestamp among work table documents. MAX returns null when none
        // match.
        queries.put("archive.delete.livemaxtimestamp", "SELECT MAX(BizDoc.DocTimestamp) FROM "
                + "Archive_WorkTable, BizDoc WHERE Archive_WorkTable.DocID = BizDoc.DocID ");
        // The archive-side newest timestamp for work table documents, also null when none match.
        queries.put("archive.delete.archivemaxtimestamp", "SELECT MAX(Archive_BizDoc.DocTimestamp) FROM "
                + "Archive_WorkTable, Archive_BizDoc WHERE Archive_WorkTable.DocID = Archive_BizDoc.DocID ");
        // Calls a statistics gathering procedure with two markers.
        queries.put("archival.deleteOracle", "execute DBMS_STATS.gather_table_stats(?, ?) ");
        // Each asset query matches on an id or a name, so the same key can be bound twice, or an
        // id and a name together.
        queries.put("asset.depend.fldGrp.prflFld", "SELECT PF.ProfileFieldID, PF.Name "
                + "FROM ProfileField PF, FieldGroup FG WHERE ( PF.GroupID =? OR FG.Description =? ) "
                + "AND PF.GroupID = FG.ID ");
        // Attributes, matched by id or name, that are linked to a defined type.
        queries.put("asset.depend.attr.type", "SELECT BDADEF.AttributeID,BDADEF.AttributeName "
                + "FROM BizDocTypeAttribute BDTA, BizDocAttributeDef BDADEF, BizDocTypeDef DBTDEF "
                + "WHERE (BDADEF.AttributeID =? OR BDADEF.AttributeName = ?) "
                + "AND BDADEF.AttributeID = BDTA.AttributeID AND DBTDEF.TypeID = BDTA.TypeID ");
        // Partners holding a value for a field matched by id or name.
        queries.put("asset.depend.prflFld.prfl", "SELECT P.PartnerID,P.CorporationName "
                + "FROM Partner P, ProfileField PF, PartnerProfileField PPF "
                + "WHERE (PF.ProfileFieldID=? OR PF.Name=?) AND P.PartnerID=PPF.PartnerID "
                + "AND PF.ProfileFieldID= PPF.ProfileFieldID ");
        // Partners in a profile group matched by id or name.
        queries.put("asset.depend.prflGrp.prfl", "SELECT P.PartnerID,P.CorporationName "
                + "FROM Partner P, PartnerProfileGroup PPG, ProfileGroup PG "
                + "WHERE (PG.GroupID=? OR PG.GroupName=?) AND PG.GroupID=PPG.GroupID "
                + "AND PPG.PartnerID=P.PartnerID ");
        // Partners holding ids of a type matched by code or description.
        queries.put("asset.depend.extIdTyps.prfl", "SELECT P.PartnerID,P.CorporationName "
                + "FROM Partner P,PartnerID PID, IDType IDT "
                + "WHERE (IDT.Type=? OR IDT.Description=?) AND IDT.Type = PID.IDType "
                + "AND P.PartnerID = PID.InternalID ");
        // Partners with contacts of a type matched by code or description.
        queries.put("asset.depend.cntctTyps.prfl", "SELECT P.PartnerID,P.CorporationName "
                + "FROM Partner P,PartnerID PID,Contact C, ContactType CTYPE "
                + "WHERE (CTYPE.Type=? OR CTYPE.Description=?) AND CTYPE.Type= C.Type "
                + "AND C.PartnerID=PID.InternalID AND PID.InternalID =P.PartnerID ");
        // TpaID is selected twice so the rows keep the two-column shape the other asset queries
        // return.
        queries.put("asset.depend.docType.tpa", "SELECT T.TpaID, T.TpaID "
                + "FROM BizDocTypeDef BDT, TPA T WHERE (BDT.TypeID=? OR BDT.TypeName =?) "
                + "AND BDT.TypeName = T.AgreementID ");
        // Agreements where the partner is sender or receiver, again with TpaID in both columns.
        queries.put("asset.depend.prtnr.tpa", "SELECT T.TpaID, T.TpaID "
                + "FROM TPA T, Partner P WHERE (P.PartnerID =? OR P.CorporationName=?) "
                + "AND (P.PartnerID=T.SenderID OR P.PartnerID=T.ReceiverID) ");
        // Rules whose criteria list a matched document type.
        queries.put("asset.depend.docType.dls", "SELECT DR.DLSRuleID, DR.Name "
                + "FROM DLSRule DR, DLSBizDocTypeDefCriteria DBTDC, BizDocTypeDef BTD "
                + "WHERE (BTD.TypeID=? OR BTD.TypeName =?) AND BTD.TypeID =DBTDC.TypeID "
                + "AND DBTDC.DLSRuleID =DR.DLSRuleID ");
        // Rules whose criteria list a matched partner.
        queries.put("asset.depend.partner.dls", "SELECT DR.DLSRuleID, DR.Name "
                + "FROM DLSRule DR, DLSPartnerCriteria DPC, Partner P "
                + "WHERE (P.PartnerID=? OR P.CorporationName=?) AND P.PartnerID = DPC.PartnerID "
                + "AND DPC.DLSRuleID =DR.DLSRuleID ");
        // Any rule granting the permission.
        queries.put("dls.testPermission", "SELECT DLSRule.DLSRuleID "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND DLSPermission.Permission = ? ");
        // Every permission held by any role, each once.
        queries.put("dls.listPermissions", "SELECT distinct Permission "
                + "FROM DLSRuleRole, DLSPermission " + "WHERE DLSRuleRole.DLSRuleRoleID = "
                + "DLSPermission.DLSRuleRoleID ");
        // Rules that allow all processing rules and grant the permission.
        queries.put("dls.procRules.testAllowAllProcRules", "SELECT DLSRule.DLSRuleID "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID "
                + "AND DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID "
                + "AND DLSRule.AllowAllProcRules = 1 " + "AND DLSPermission.Permission = ? ");
        // Rules listed with the bound ProcRuleCriteria value that do not allow all processing
        // rules. Bind the criteria value, then the permission.
        queries.put("dls.procRules.listAllowedProcRules", "SELECT DISTINCT "
                + "ProcessingRule.RuleID FROM DLSRule, DLSRuleRole, DLSPermission, "
                + "DLSProcessingRuleCriteria, ProcessingRule WHERE "
                + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "DLSRule.DLSRuleID = DLSProcessingRuleCriteria.DLSRuleID AND "
                + "DLSProcessingRuleCriteria.RuleID = ProcessingRule.RuleID AND "
                + "DLSRule.ProcRuleCriteria = ? AND " + "DLSPermission.Permission = ? AND "
                + "DLSRule.AllowAllProcRules = 0 ");
        // The same read as dls.procRules.listAllowedProcRules with the criteria fixed at 0, the
        // include list.
        queries.put("dls.listProcessingRule.AllowAllProcRules", "SELECT DISTINCT "
                + "ProcessingRule.RuleID FROM DLSRule, DLSRuleRole, DLSPermission, "
                + "DLSProcessingRuleCriteria, ProcessingRule WHERE "
                + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "DLSRule.DLSRuleID = DLSProcessingRuleCriteria.DLSRuleID AND "
                + "DLSProcessingRuleCriteria.RuleID = ProcessingRule.RuleID AND "
                + "DLSRule.ProcRuleCriteria = 0 AND " + "DLSPermission.Permission = ? AND "
                + "DLSRule.AllowAllProcRules = 0 ");
        // Bind the permission, then the RuleID.
        queries.put("dls.testPermission.includeProcessingRule", "SELECT DLSProcessingRuleCriteria.RuleID "
                + "FROM DLSRule, DLSRuleRole, DLSPermission, DLSProcessingRuleCriteria WHERE "
                + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "\tDLSRule.ProcRuleCriteria = 0 AND "
                + "DLSRule.DLSRuleID = DLSProcessingRuleCriteria.DLSRuleID AND "
                + "\tDLSRule.AllowAllProcRules = 0 AND "
                + "DLSPermission.Permission = ? AND DLSProcessingRuleCriteria.RuleID = ? ");
        // Matches when a ProcRuleCriteria 1 rule does not list the bound processing rule.
        queries.put("dls.testPermission.excludeProcessingRule", "SELECT 1 FROM DLSRule, DLSRuleRole, DLSPermission WHERE "
                + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND " + "DLSRuleRole.DLSRuleRoleID = "
                + "DLSPermission.DLSRuleRoleID AND " + "\tDLSRule.ProcRuleCriteria = 1 AND "
                + "DLSPermission.Permission = ? AND NOT EXISTS ( " + "\tSELECT 1 " + "FROM "
                + "\t\tDLSProcessingRuleCriteria " + "\tWHERE \t" + "\t\tDLSProcessingRuleCriteria.RuleID = ? \t\t"
                + "AND \t\t\tDLSRule.DLSRuleID = DLSProcessingRuleCriteria.DLSRuleID ) ");
        // Returns the permission back when any rule grants it.
        queries.put("dls.createProcessingRule.Permission",
                "SELECT DISTINCT DLSPermission.Permission FROM DLSRule, "
                        + "DLSRuleRole, DLSPermission WHERE DLSRule.DLSRuleID = "
                        + "DLSRuleRole.DLSRuleID AND "
                        + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                        + "DLSPermission.Permission = ? ");
        // Only include-list rules whose AllowAllProcRules differs from the bound value.
        queries.put("dls.getRulesForProcRuleCreation", "SELECT DISTINCT DLSRule.DLSRuleID, DLSRule.Name "
                + "FROM DLSRule, DLSRuleRole, DLSPermission "
                + "WHERE DLSRule.DLSRuleID=DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND "
                + "\tDLSRule.ProcRuleCriteria=0 AND DLSPermission.Permission = ? AND "
                + "DLSRule.AllowAllProcRules != ? ");

        // Distinct permissions of rules with the bound AllowAllProcRules value.
        queries.put("dls.listPRPermission.AllowAllProcRules",
                "SELECT DISTINCT DLSPermission.Permission " + "FROM DLSRule, DLSRuleRole, DLSPermission WHERE "
                        + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND " + "DLSRuleRole.DLSRuleRoleID = "
                        + "DLSPermission.DLSRuleRoleID AND " + "DLSRule.AllowAllProcRules = ? ");
        // Bind the RuleID twice, for the include branch and the exclude branch.
        queries.put("dls.listPRPermission.allowRuleID", "SELECT DISTINCT DLSPermission.Permission "
                + "FROM DLSRule, DLSRuleRole, DLSPermission WHERE "
                + "DLSRule.DLSRuleID = DLSRuleRole.DLSRuleID AND "
                + "DLSRuleRole.DLSRuleRoleID = DLSPermission.DLSRuleRoleID AND ( \t"
                + "(DLSRule.ProcRuleCriteria = 0 AND \t\t" + "EXISTS ( \t\t" + "SELECT 1 FROM \t\t"
                + "DLSProcessingRuleCriteria WHERE \t\t"
                + "DLSProcessingRuleCriteria.RuleID = ? \t\t"
                + "AND DLSProcessingRuleCriteria.DLSRuleID = DLSRule.DLSRuleID \t\t"
                + ") \t)" + "OR \t(DLSRule.ProcRuleCriteria = 1 AND \t\t\t" + "NOT EXISTS ( \t\t\t"
                + "SELECT 1 FROM \t\t\t" + "DLSProcessingRuleCriteria WHERE \t\t\t"
                + "DLSProcessingRuleCriteria.RuleID = ? \t\t\t"
                + "AND DLSProcessingRuleCriteria.DLSRuleID =DLSRule.DLSRuleID \t\t\t" + ") \t) ) ");

        // Sixteen columns for one invite, selected by InviteID.
        queries.put("onboarding.invite.select", "SELECT InviteName , Description , EmailFrom , "
                + "Subject , InviteText , Status , SendDate , ExpiryDate , AlertDate , "
                + "ScheduleData , LastSent , TimeCreated , LastModified, CreatedUser,"
                + "InvitationSent , ReminderSet FROM OnboardingInvite WHERE InviteID = ? ");
        // Resolves an invite id from its name.
        queries.put("onboarding.invite.selectbyname", "SELECT InviteID FROM OnboardingInvite WHERE InviteName = ? ");
        // Invites sent to one partner, through the link table.
        queries.put("onboarding.invite.selectbypartner", "SELECT InviteName , Description , EmailFrom , "
                + "Subject , InviteText , Status , SendDate , ExpiryDate , AlertDate , "
                + "ScheduleData , LastSent , TimeCreated , LastModified, CreatedUser,"
                + "InvitationSent , ReminderSet FROM OnboardingInvite, OnboardingInvitePartner "
                + "WHERE OnboardingInvitePartner.PartnerID = ? AND OnboardingInvite.InviteID = "
                + "OnboardingInvitePartner.InviteID ");
        // Seventeen markers, with InviteID first.
        queries.put("onboarding.invite.insert", "INSERT INTO OnboardingInvite ( InviteID , InviteName , "
                + "Description , EmailFrom , Subject , InviteText , Status , SendDate , "
                + "ExpiryDate , AlertDate , ScheduleData , LastSent , TimeCreated , "
                + "LastModified , CreatedUser , InvitationSent , ReminderSet ) VALUES ( "
                + "? , ? , ? , ? ,? , ? , ? , ? , ? ,? , ? , ? , ? , ? , ? , ? , ? ) ");
        // Thirteen SET values, then InviteID. LastSent, TimeCreated and CreatedUser are not in the
        // SET list, so they keep their stored values.
        queries.put("onboarding.invite.update",
                "UPDATE OnboardingInvite SET InviteName = ?, " + "\tDescription = ?, " + "\tEmailFrom = ?, "
                        + "\tSubject = ?, " + "\tInviteText = ?, " + "\tStatus = ?, " + "\tSendDate = ?, "
                        + "\tExpiryDate = ?, " + "\tAlertDate = ?, " + "\tScheduleData = ?, "
                        + "\tLastModified = ?, " + "\tInvitationSent = ?, " + "\tReminderSet = ? " + "WHERE InviteID = ? ");
        // Deletes the invite row only. Partner and template links are removed by their own delete
        // keys.
        queries.put("onboarding.invite.delete", "DELETE FROM OnboardingInvite WHERE InviteID = ? ");

        // Partners linked to an invite, with corporation names.
        queries.put("onboarding.invite.partner.select", "SELECT Invite.PartnerID, CorporationName "
                + "FROM OnboardingInvitePartner Invite, Partner WHERE InviteID = ? "
                + "AND Invite.PartnerID = Partner.PartnerID ");
        // Links one partner to one invite.
        queries.put("onboarding.invite.partner.insert", "INSERT INTO OnboardingInvitePartner "
                + "(InviteID,PartnerID) VALUES(?, ?) ");
        // Removes every partner link of an invite.
        queries.put("onboarding.invite.partner.delete", "DELETE FROM OnboardingInvitePartner WHERE InviteID = ? ");
        // Templates linked to an invite, with template names.
        queries.put("onboarding.invite.template.select", "SELECT Invite.TemplateID, TemplateName "
                + "FROM OnboardingInviteTemplate Invite, Template "
                + "WHERE InviteID = ? AND Invite.TemplateID = Template.TemplateID ");
        queries.put("onboarding.invite.template.insert",
                "INSERT INTO OnboardingInviteTemplate (InviteID,TemplateID) VALUES (?, ?) ");
        // Removes every template link of an invite.
        queries.put("onboarding.invite.template.delete", "DELETE FROM OnboardingInviteTemplate WHERE InviteID = ? ");

        // All templates as id and name pairs.
        queries.put("onboarding.template.selectall", "SELECT TemplateID, TemplateName FROM Template ");
        // Thirteen markers, with TemplateFieldID first.
        queries.put("onboarding.template.field.insert",
                "INSERT INTO TemplateFieldDefs (TemplateFieldID, Name, Required, "
                        + "Standard, Registration, ValidValues, DefaultValue, DataType, "
                        + "Deleted, TemplateGroupID, Description, MaxLength, Display) "
                        + "VALUES (? , ? , ? , ? ,? , ? , ? , ? , ? ,? , ? , ? , ? ) ");
        // Twelve SET values, then TemplateFieldID.
        queries.put("onboarding.template.field.update", "UPDATE TemplateFieldDefs SET Name = ?, "
                + "\tRequired = ?, " + "\tStandard = ?, " + "\tRegistration = ?, " + "\tValidValues = ?, "
                + "\tDefaultValue = ?, " + "\tDataType = ?, " + "\tDeleted = ?, " + "\tTemplateGroupID = ?, "
                + "\tDescription = ?, " + "\tMaxLength = ?, " + "\tDisplay = ? " + "WHERE TemplateFieldID = ? ");

        // Twelve columns for one template field.
        queries.put("onboarding.template.field.view", "SELECT Name , Required , Standard , Registration , "
                + "ValidValues , DefaultValue , DataType , Deleted , Description , "
                + "MaxLength , Display , TemplateGroupID FROM TemplateFieldDefs WHERE TemplateFieldID = ? ");

        // Resolves a field id by name within one group.
        queries.put("onboarding.template.field.selectbyname", "SELECT TemplateFieldID FROM TemplateFieldDefs "
                + "WHERE Name = ? AND TemplateGroupID = ? ");

        // Changes only the InvitationSent column of one invite.
        queries.put("onboarding.invite.invitationsent.update", "UPDATE OnboardingInvite SET InvitationSent = ? "
                + "WHERE InviteID = ? ");

        // Ends with WHERE, so callers append a condition.
        queries.put("template.select.name", "SELECT TemplateID,TemplateName, TemplateDescription, "
                + "CustomService, Enabled FROM Template\t WHERE ");
        // Every template with all five columns.
        queries.put("template.select.all", "SELECT TemplateID,TemplateName, TemplateDescription, "
                + "CustomService, Enabled FROM Template ");
        // A field group looked up by name.
        queries.put("template.group.select.byName", "SELECT TemplateGroupID,Name,Description FROM "
                + "TemplateFieldGroupDefs WHERE Name = ? ");
        // A field group looked up by id.
        queries.put("template.group.select.byID", "SELECT TemplateGroupID,Name,Description FROM "
                + "TemplateFieldGroupDefs WHERE TemplateGroupID = ? ");
        // Two SET values, then TemplateGroupID.
        queries.put("template.group.update.byID",
                "UPDATE TemplateFieldGroupDefs SET Name = ?, " + "\tDescription =? " + "WHERE TemplateGroupID = ? ");
        // Three markers: TemplateGroupID, Name, Description.
        queries.put("onboarding.group.insert", "INSERT INTO TemplateFieldGroupDefs ( "
                + "TemplateGroupID,Name,Description ) VALUES ( ? , ? , ? ) ");
        // Resolves a group id from its name.
        queries.put("onboarding.group.selectbyname",
                "SELECT TemplateGroupID FROM TemplateFieldGroupDefs WHERE Name = ? ");
        // Every field group.
        queries.put("group.select.all", "SELECT TemplateGroupID,Name,Description FROM TemplateFieldGroupDefs ");

        // Five markers, with TemplateID first.
        queries.put("insert.template.data", "INSERT INTO Template "
                + "(TemplateID,TemplateName,TemplateDescription,CustomService,Enabled) "
                + "VALUES (?,?,?,?,?) ");
        // FieldOrder stores the field's position within the template.
        queries.put("insert.template.field", "INSERT INTO TemplateField "
                + "(TemplateID,TemplateFieldID,FieldOrder) " + "VALUES (?,?,?) ");
        // Returns 1 when the field id exists and 0 otherwise.
        queries.put("template.count.field", "SELECT COUNT(*) FROM TemplateFieldDefs " + "WHERE TemplateFieldID=? ");
        // One template by id.
        queries.put("template.select.ById", "SELECT TemplateID,TemplateName, TemplateDescription, "
                + "CustomService, Enabled FROM Template WHERE TemplateID=? ");
        // One template by name.
        queries.put("template.select.ByName", "SELECT TemplateID,TemplateName, TemplateDescription, "
                + "CustomService, Enabled FROM Template WHERE TemplateName=? ");

        // Distinct groups used by the fields of one template.
        queries.put("template.select.groups", "SELECT DISTINCT tfgd.TemplateGroupID, tfgd.Name, tfgd.Description "
                + "FROM TemplateField tf , TemplateFieldDefs tfd, "
                + "TemplateFieldGroupDefs tfgd WHERE tf.TemplateID=? "
                + "AND tf.TemplateFieldID = tfd.TemplateFieldID AND tfd.TemplateGroupID = tfgd.TemplateGroupID ");

        // Bind GroupID, then TemplateID. There is no ORDER BY, so readers sort by the returned
        // FieldOrder.
        queries.put("template.select.group.fields", "SELECT tfd.TemplateFieldID, tfd.Name, tfd.Required, "
                + "tfd.Standard, tfd.Registration, tfd.ValidValues, tfd.DefaultValue, "
                + "tfd.DataType, tfd.Deleted, tfd.Description, tfd.MaxLength, tfd.Display, "
                + "tf.FieldOrder FROM TemplateFieldDefs tfd, TemplateField tf "
                + "WHERE tfd.TemplateGroupID=? AND tfd.TemplateFieldID = tf.TemplateFieldID "
                + "AND tf.TemplateID=? ");

        // All field definitions in a group, matched by group id.
        queries.put("onb.template.select.fields.bygroupid",
                "SELECT tfd.TemplateFieldID, tfd.Name, tfd.Required, tfd.Standard, "
                        + "tfd.Registration, tfd.ValidValues, tfd.DefaultValue, tfd.DataType,"
                        + " tfd.Deleted, tfd.TemplateGroupID, tfd.Description, tfd.MaxLength,"
                        + " tfd.Display FROM TemplateFieldDefs tfd WHERE tfd.TemplateGroupID=? ");
        // All field definitions in a group, matched by group name.
        queries.put("onb.template.select.fields.bygroupname",
                "SELECT tfd.TemplateFieldID, tfd.Name, tfd.Required, tfd.Standard, "
                        + "tfd.Registration, tfd.ValidValues, tfd.DefaultValue, tfd.DataType, "
                        + "tfd.Deleted, tfd.TemplateGroupID, tfd.Description, tfd.MaxLength, "
                        + "tfd.Display FROM TemplateFieldDefs tfd, TemplateFieldGroupDefs tgd "
                        + "WHERE tgd.Name=? AND tgd.TemplateGroupID = tfd.TemplateGroupID ");

        // Four SET values, then TemplateID.
        queries.put("update.template.data", "UPDATE Template SET TemplateName=?, TemplateDescription=?, "
                + "CustomService=?, Enabled=? WHERE TemplateID=? ");
        // Resolves a template id from its name.
        queries.put("onboarding.template.selectbyname", "SELECT TemplateID FROM Template WHERE TemplateName = ? ");

        // Clears every field link of a template, for example before inserting a new field list.
        queries.put("delete.template.fields", "DELETE FROM TemplateField WHERE TemplateID=? ");
        // Template and partner pairs for every partner the user is linked to.
        queries.put("onboarding.questionnares.selectByUserName", "SELECT DISTINCT oit.TemplateID, "
                + "oip.PartnerID FROM OnboardingInviteTemplate oit, OnboardingInvitePartner oip "
                + "WHERE oip.InviteID = oit.InviteID AND oip.PartnerID IN "
                + "(SELECT PartnerID FROM PartnerUser WHERE UserName = ?) ");
        // Bind TemplateID, then PartnerID.
        queries.put("onboarding.questionnare.status.selectByPartnerIdAndTemplateId",
                "SELECT Status, DateReceived FROM OnboardingQuestionnaireData WHERE TemplateID = ? AND"
                        + " PartnerID = ? ");
        // Every template and partner pair from invites.
        queries.put("onboarding.questionnares.selectAll", "SELECT oit.TemplateID, oip.PartnerID FROM"
                + " OnboardingInviteTemplate oit, OnboardingInvitePartner oip WHERE "
                + "oit.InviteID = oip.InviteID ");
        // Five markers. onboarding.questionnaire.partner.count tells callers whether to insert or
        // to update.
        queries.put("onboarding.questionnaire.partner.insert", "INSERT INTO OnboardingQuestionnaireData"
                + " (TemplateID,PartnerID,QuestionnaireData,Status,DateReceived) VALUES (?,?,?,?,?) ");
        // Three SET values, then TemplateID and PartnerID.
        queries.put("onboarding.questionnaire.partner.update", "UPDATE OnboardingQuestionnaireData SET"
                + " QuestionnaireData=?, Status=?, DateReceived=? WHERE TemplateID=? AND PartnerID=? ");
        // Zero means no questionnaire data is stored yet for the pair.
        queries.put("onboarding.questionnaire.partner.count",
                "SELECT Count(*) FROM OnboardingQuestionnaireData WHERE TemplateID=? AND " + "PartnerID=? ");
        // Reads the stored questionnaire data for one template and partner.
        queries.put("onboarding.questionnaire.select.partner", "SELECT QuestionnaireData FROM"
                + " OnboardingQuestionnaireData WHERE TemplateID=? AND PartnerID=? ");
        // Template and partner pairs with their names.
        queries.put("query.onboarding.questionnares", "SELECT oit.TemplateID, tmp.TemplateName, "
                + "oip.PartnerID, ptr.CorporationName FROM OnboardingInviteTemplate oit, OnboardingInvitePartner oip,"
                + " Template tmp, Partner ptr WHERE oit.InviteID = oip.InviteID AND ptr.PartnerID = oip.PartnerID "
                + "AND tmp.TemplateID = oit.TemplateID ");

        // Invites that use one template.
        queries.put("onboarding.invite.select.byTemplateId", "SELECT InviteID FROM OnboardingInviteTemplate "
                + "WHERE TemplateID =? ");
        // Changes only the questionnaire status.
        queries.put("onboarding.questionnaire.status.update", "UPDATE OnboardingQuestionnaireData SET "
                + "Status=? WHERE TemplateID=? AND PartnerID=? ");

        // Asset Dependency
        queries.put("contacttype.references.partner", "SELECT PartnerID FROM Contact WHERE Type=? ");
        // Each references query returns the rows that refer to the asset. An empty result means
        // nothing refers to it.
        queries.put("docattr.references.doctype", "SELECT TypeID FROM BizDocTypeAttribute " + "WHERE AttributeID=? ");
        // Rules whose criteria list a document type.
        queries.put("doctype.references.dls", "SELECT DLSRuleID FROM DLSBizDocTypeDefCriteria " + "WHERE TypeID=? ");
        // Archive services that filter on a document type.
        queries.put("doctype.references.archiveschedule", "SELECT ServiceName FROM ArchiveService " + "WHERE DocTypeID=? ");
        // Partners holding ids of one type.
        queries.put("idtype.references.partner", "SELECT InternalID FROM PartnerID WHERE IDType=? ");
        // Partners holding a value for one field.
        queries.put("fielddefinition.references.partner", "SELECT PartnerID FROM PartnerProfileField "
                + "WHERE ProfileFieldID=? ");

        // Fields in one group, with the group description.
        queries.put("fieldgroup.references.fielddefinition", "SELECT pf.ProfileFieldID, pf.Name, fg.Description "
                + "FROM ProfileField pf, FieldGroup fg WHERE pf.GroupID=? AND pf.GroupID=fg.ID ");
        // Partners linked to one profile group.
        queries.put("profilegroup.references.partner", "SELECT PartnerID FROM PartnerProfileGroup "
                + "WHERE GroupID=? ");
        // Bind the PartnerID twice, to match either side of an agreement.
        queries.put("partner.references.tpa", "SELECT TpaID, AgreementID FROM TPA " + "WHERE SenderID=? OR ReceiverID=? ");
        // Rules whose criteria list the partner.
        queries.put("partner.references.DLS", "SELECT DLSRuleID FROM DLSPartnerCriteria " + "WHERE PartnerID=? ");
        // Bind the PartnerID twice, to match sender or receiver services.
        queries.put("partner.references.ArchiveSchedule", "SELECT ServiceName FROM ArchiveService "
                + "WHERE SenderID=? OR ReceiverID=? ");
        // Rules whose criteria list a processing rule.
        queries.put("procrule.references.dls", "SELECT DLSRuleID FROM DLSProcessingRuleCriteria "
                + "WHERE RuleID=? ");

        // The newest documents with the native id whose bound attribute holds the bound string.
        // Bind AttributeID, NativeID, then the string.
        queries.put("edint.query1", "SELECT d.DocID, d.UserStatus FROM BizDoc d LEFT OUTER JOIN "
                + "BizdocAttribute bda ON d.DocID = bda.DocID WHERE bda.AttributeID = ? AND "
                + "d.NativeID = ? AND bda.StringValue = ? ORDER BY d.DocTimestamp DESC ");
        // Documents with the native id, newest first.
        queries.put("edint.query2", "SELECT d.DocID, d.UserStatus FROM BizDoc d "
                + "WHERE d.NativeID = ? ORDER BY d.DocTimestamp DESC ");

        // ORACLE -------------------------------------------------------------------------

        // sender facet
        queries.put("<#charting.facet.sender.drill.none.DESC.oracle#>",
                "SELECT FACETVALUE, AGGCOUNT FROM (" + "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY SenderID ORDER BY AGGCOUNT DESC  " + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // Charting keys follow the form facet, drill, order, dialect. Each ? is followed by a
        // <#NAME#> tag that names its value. The window keeps rows strictly between the start and
        // end days, plus start-day slots at or after SHALF and end-day slots at or before EHALF.
        // Example: start day A with SHALF 20 and end day C with EHALF 9 keep all of day B, slots
        // 20 to 47 of A and slots 0 to 9 of C.
        queries.put("<#charting.facet.sender.drill.none.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY SenderID ORDER BY AGGCOUNT ASC  " + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // ROWNUM is applied to the ordered inline view, so LIMIT keeps the top N after sorting.
        // Eight binds in text order: SDATE, EDATE, SDATE, SHALF, EDATE, EHALF, DRILLRECEIVER,
        // LIMIT.
        queries.put("<#charting.facet.sender.drill.R.DESC.oracle#>",
                "SELECT FACETVALUE, AGGCOUNT FROM (" + "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY SenderID ORDER BY AGGCOUNT DESC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // The ascending form of the receiver drill, with the same eight binds. A LIMIT of 5 keeps
        // the five smallest totals.
        queries.put("<#charting.facet.sender.drill.R.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY SenderID ORDER BY AGGCOUNT ASC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // Drills on one document type. The DRILLDOCTYPE bind sits between EHALF and LIMIT.
        queries.put("<#charting.facet.sender.drill.D.DESC.oracle#>",
                "SELECT FACETVALUE, AGGCOUNT FROM (" + "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  GROUP BY SenderID ORDER BY AGGCOUNT DESC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // The ascending form of the document type drill, with eight binds.
        queries.put("<#charting.facet.sender.drill.D.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  GROUP BY SenderID ORDER BY AGGCOUNT ASC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // Matches either of two half-hour slots, for example slots 18 and 19. Nine binds: the six
        // window values, both DRILLHALF values, then LIMIT.
        queries.put("<#charting.facet.sender.drill.H.DESC.oracle#>",
                "SELECT FACETVALUE, AGGCOUNT FROM (" + "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) GROUP BY SenderID ORDER BY AGGCOUNT DESC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // The ascending form of the half-hour drill. DRILLHALF[0] is bound before DRILLHALF[1].
        queries.put("<#charting.facet.sender.drill.H.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) GROUP BY SenderID ORDER BY AGGCOUNT ASC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // receiver facet
        queries.put("<#charting.facet.receiver.drill.none.DESC.oracle#>",
                "SELECT FACETVALUE, AGGCOUNT FROM (" + "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY ReceiverID ORDER BY AGGCOUNT DESC  " + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // Groups totals by receiver. Seven binds: the six window values, then LIMIT.
        queries.put("<#charting.facet.receiver.drill.none.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY ReceiverID ORDER BY AGGCOUNT ASC  " + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // Adds one sender filter. Eight binds.
        queries.put("<#charting.facet.receiver.drill.S.DESC.oracle#>",
                "SELECT * FROM (" + "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT DESC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // The ascending form of the sender drill.
        queries.put("<#charting.facet.receiver.drill.S.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT ASC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // Ten binds: the six window values, DRILLHALF[0], DRILLHALF[1], DRILLSENDER, LIMIT.
        queries.put("<#charting.facet.receiver.drill.HS.DESC.oracle#>",
                "SELECT * FROM (" + "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT DESC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // The ascending form of the half-hour and sender drill.
        queries.put("<#charting.facet.receiver.drill.HS.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT ASC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // Nine binds, with DRILLDOCTYPE bound before DRILLSENDER.
        queries.put("<#charting.facet.receiver.drill.DS.DESC.oracle#>",
                "SELECT * FROM (" + "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT DESC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // The ascending form of the document type and sender drill.
        queries.put("<#charting.facet.receiver.drill.DS.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT ASC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // doctype facet
        queries.put("<#charting.facet.doctype.drill.none.DESC.oracle#>",
                "SELECT FACETVALUE, AGGCOUNT FROM (" + "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY DocTypeID ORDER BY AGGCOUNT DESC  " + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // Groups totals by document type. Seven binds.
        queries.put("<#charting.facet.doctype.drill.none.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY DocTypeID ORDER BY AGGCOUNT ASC  " + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // Nine binds, with DRILLSENDER bound before DRILLRECEIVER.
        queries.put("<#charting.facet.doctype.drill.SR.DESC.oracle#>",
                "SELECT * FROM (" + "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT DESC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // The ascending form of the sender and receiver drill.
        queries.put("<#charting.facet.doctype.drill.SR.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT ASC  "
                        + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // Eleven binds: six window values, two slots, sender, receiver, LIMIT.
        queries.put("<#charting.facet.doctype.drill.HSR.DESC.oracle#>",
                "SELECT * FROM (" + "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  "
                        + "GROUP BY DocTypeID ORDER BY AGGCOUNT DESC  " + ") WHERE ROWNUM <= ?<#LIMIT#> ");
        // The ascending form of the half-hour, sender and receiver drill.
        queries.put("<#charting.facet.doctype.drill.HSR.ASC.oracle#>",
                "SELECT * FROM (" + "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  "
                        + "GROUP BY DocTypeID ORDER BY AGGCOUNT ASC  " + ") WHERE ROWNUM <= ?<#LIMIT#> ");

        // hour facet: half-hour slots shifted by DHALF and folded into 0..23
        queries.put("<#charting.facet.hour.drill.none.ASC.oracle#>",
                "SELECT FACETVALUE, SUM(TotalCount) AS AGGCOUNT FROM ( " + "SELECT " + "( CASE "
                        + "WHEN HalfHour - (?<#DHALF#>) > 47 THEN FLOOR ( (HalfHour - (?<#DHALF#>) - 48)/2 ) "
                        + "WHEN HalfHour - (?<#DHALF#>) < 0  THEN FLOOR ( (HalfHour - (?<#DHALF#>) + 48)/2 ) "
                        + "ELSE FLOOR ( (HalfHour - (?<#DHALF#>))/2 ) " + "END " + ") AS FACETVALUE, " + "TotalCount "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) " + ") "
                        + "GROUP BY FACETVALUE ORDER BY FACETVALUE ASC ");
        // DHALF is bound five times, then the six window values, then sender, receiver and type,
        // for 14 binds in all. Example: HalfHour 3 with DHALF 10 gives -7, which becomes 41 after
        // adding 48, so the bucket is FLOOR(41/2) = 20. HalfHour 20 with DHALF 4 gives bucket 8.
        queries.put("<#charting.facet.hour.drill.SRD.ASC.oracle#>",
                "SELECT FACETVALUE, SUM(TotalCount) AS AGGCOUNT FROM ( " + "SELECT " + "( CASE "
                        + "WHEN HalfHour - (?<#DHALF#>) > 47 THEN FLOOR ( (HalfHour - (?<#DHALF#>) - 48)/2 ) "
                        + "WHEN HalfHour - (?<#DHALF#>) < 0  THEN FLOOR ( (HalfHour - (?<#DHALF#>) + 48)/2 ) "
                        + "ELSE FLOOR ( (HalfHour - (?<#DHALF#>))/2 ) " + "END " + ") AS FACETVALUE, " + "TotalCount "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND TransactionDate < TO_DATE(?<#EDATE#>, 'YYYY-MM-DD')) OR  "
                        + "(TransactionDate = TO_DATE(?<#SDATE#>, 'YYYY-MM-DD') AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = TO_DATE(?<#EDATE#>, 'YYYY-MM-DD') AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  AND DocTypeID = ?<#DRILLDOCTYPE#> " + ")  "
                        + "GROUP BY FACETVALUE ORDER BY FACETVALUE ASC ");

        // MSSQL -------------------------------------------------------------------------------------

        // sender facet
        queries.put("<#charting.facet.sender.drill.none.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY SenderID ORDER BY AGGCOUNT DESC ");

        // TOP (?) comes first in the text, so LIMIT is the first bind here, not the last. CONVERT
        // with style 120 reads a value in YYYY-MM-DD form. Seven binds.
        queries.put("<#charting.facet.sender.drill.none.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY SenderID ORDER BY AGGCOUNT ASC ");

        // Eight binds: LIMIT, the six window values, then DRILLRECEIVER.
        queries.put("<#charting.facet.sender.drill.R.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY SenderID ORDER BY AGGCOUNT DESC ");

        // The ascending form of the receiver drill, with LIMIT still bound first.
        queries.put("<#charting.facet.sender.drill.R.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY SenderID ORDER BY AGGCOUNT ASC ");

        // Eight binds, ending with DRILLDOCTYPE.
        queries.put("<#charting.facet.sender.drill.D.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  GROUP BY SenderID ORDER BY AGGCOUNT DESC ");

        // The ascending form of the document type drill.
        queries.put("<#charting.facet.sender.drill.D.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  GROUP BY SenderID ORDER BY AGGCOUNT ASC ");

        // Nine binds: LIMIT, six window values, then two slots.
        queries.put("<#charting.facet.sender.drill.H.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) GROUP BY SenderID ORDER BY AGGCOUNT DESC ");

        // The ascending form of the half-hour drill.
        queries.put("<#charting.facet.sender.drill.H.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) GROUP BY SenderID ORDER BY AGGCOUNT ASC ");

        // receiver facet
        queries.put("<#charting.facet.receiver.drill.none.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY ReceiverID ORDER BY AGGCOUNT DESC ");

        // Receiver totals, smallest first. Seven binds, starting with LIMIT.
        queries.put("<#charting.facet.receiver.drill.none.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY ReceiverID ORDER BY AGGCOUNT ASC ");

        // Eight binds, ending with DRILLSENDER.
        queries.put("<#charting.facet.receiver.drill.S.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT DESC ");

        // The ascending form of the sender drill.
        queries.put("<#charting.facet.receiver.drill.S.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT ASC ");

        // Ten binds: LIMIT, six window values, two slots, sender.
        queries.put("<#charting.facet.receiver.drill.HS.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT DESC ");

        // The ascending form of the half-hour and sender drill.
        queries.put("<#charting.facet.receiver.drill.HS.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT ASC ");

        // Nine binds, with the type bound before the sender.
        queries.put("<#charting.facet.receiver.drill.DS.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT DESC ");

        // The ascending form of the document type and sender drill.
        queries.put("<#charting.facet.receiver.drill.DS.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT ASC ");

        // doctype facet
        queries.put("<#charting.facet.doctype.drill.none.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY DocTypeID ORDER BY AGGCOUNT DESC ");

        // Document type totals, smallest first. Seven binds.
        queries.put("<#charting.facet.doctype.drill.none.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY DocTypeID ORDER BY AGGCOUNT ASC ");

        // Nine binds, ending with sender and then receiver.
        queries.put("<#charting.facet.doctype.drill.SR.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT DESC ");

        // The ascending form of the sender and receiver drill.
        queries.put("<#charting.facet.doctype.drill.SR.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT ASC ");

        // Eleven binds, starting with LIMIT.
        queries.put("<#charting.facet.doctype.drill.HSR.DESC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) "
                        + "AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT DESC ");

        // The ascending form of the half-hour, sender and receiver drill.
        queries.put("<#charting.facet.doctype.drill.HSR.ASC.mssql#>",
                "SELECT TOP (?)<#LIMIT#> DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) "
                        + "AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT ASC ");

        // hour facet: half-hour slots shifted by DHALF and folded into 0..23
        queries.put("<#charting.facet.hour.drill.none.ASC.mssql#>",
                "SELECT FACETVALUE , SUM(TotalCount) AS AGGCOUNT FROM ( " + "SELECT " + "( CASE "
                        + "WHEN HalfHour - (?<#DHALF#>) > 47 THEN FLOOR ( (HalfHour - (?<#DHALF#>) - 48)/2 ) "
                        + "WHEN HalfHour - (?<#DHALF#>) < 0  THEN FLOOR ( (HalfHour - (?<#DHALF#>) + 48)/2 ) "
                        + "ELSE FLOOR ( (HalfHour - (?<#DHALF#>))/2 ) " + "END " + ") AS FACETVALUE, " + "TotalCount "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + ") AS INNERQ  " + "GROUP BY INNERQ.FACETVALUE ORDER BY INNERQ.FACETVALUE ASC");

        // The derived table carries the alias INNERQ, which this dialect requires. There is no
        // LIMIT, so all buckets are returned. Fourteen binds: five DHALF values, six window
        // values, sender, receiver, type.
        queries.put("<#charting.facet.hour.drill.SRD.ASC.mssql#>",
                "SELECT FACETVALUE , SUM(TotalCount) AS AGGCOUNT FROM ( " + "SELECT " + "( CASE "
                        + "WHEN HalfHour - (?<#DHALF#>) > 47 THEN FLOOR ( (HalfHour - (?<#DHALF#>) - 48)/2 ) "
                        + "WHEN HalfHour - (?<#DHALF#>) < 0  THEN FLOOR ( (HalfHour - (?<#DHALF#>) + 48)/2 ) "
                        + "ELSE FLOOR ( (HalfHour - (?<#DHALF#>))/2 ) " + "END " + ") AS FACETVALUE, " + "TotalCount "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > CONVERT(DATE, ?<#SDATE#>, 120) AND TransactionDate < CONVERT(DATE, ?<#EDATE#>, 120)) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#SDATE#>, 120) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = CONVERT(DATE, ?<#EDATE#>, 120) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  AND DocTypeID = ?<#DRILLDOCTYPE#> " + ") AS INNERQ  "
                        + "GROUP BY INNERQ.FACETVALUE ORDER BY INNERQ.FACETVALUE ASC");

        // DB2 ---------------------------------------------------------------------------------------

        // sender facet
        queries.put("<#charting.facet.sender.drill.none.DESC.db2#>",
                "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY SenderID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // The row cap is written as the token <%LIMIT%> with no ? before it, so it is not a bind
        // here. The text must have a number put in its place before it runs. Six binds.
        queries.put("<#charting.facet.sender.drill.none.ASC.db2#>",
                "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY SenderID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Seven binds: the six window values, then DRILLRECEIVER.
        queries.put("<#charting.facet.sender.drill.R.DESC.db2#>",
                "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY SenderID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // The ascending form of the receiver drill.
        queries.put("<#charting.facet.sender.drill.R.ASC.db2#>",
                "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY SenderID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Seven binds, ending with DRILLDOCTYPE.
        queries.put("<#charting.facet.sender.drill.D.DESC.db2#>",
                "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  GROUP BY SenderID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // The ascending form of the document type drill.
        queries.put("<#charting.facet.sender.drill.D.ASC.db2#>",
                "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  GROUP BY SenderID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Eight binds: the six window values and two slots.
        queries.put("<#charting.facet.sender.drill.H.DESC.db2#>",
                "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) GROUP BY SenderID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // The ascending form of the half-hour drill.
        queries.put("<#charting.facet.sender.drill.H.ASC.db2#>",
                "SELECT SenderID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) GROUP BY SenderID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // receiver facet
        queries.put("<#charting.facet.receiver.drill.none.DESC.db2#>",
                "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY ReceiverID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Receiver totals, smallest first. Six binds.
        queries.put("<#charting.facet.receiver.drill.none.ASC.db2#>",
                "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY ReceiverID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Seven binds, ending with DRILLSENDER.
        queries.put("<#charting.facet.receiver.drill.S.DESC.db2#>",
                "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // The ascending form of the sender drill.
        queries.put("<#charting.facet.receiver.drill.S.ASC.db2#>",
                "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Nine binds: the six window values, two slots, sender.
        queries.put("<#charting.facet.receiver.drill.HS.DESC.db2#>",
                "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // The ascending form of the half-hour and sender drill.
        queries.put("<#charting.facet.receiver.drill.HS.ASC.db2#>",
                "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Eight binds, with the type bound before the sender.
        queries.put("<#charting.facet.receiver.drill.DS.DESC.db2#>",
                "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // The ascending form of the document type and sender drill.
        queries.put("<#charting.facet.receiver.drill.DS.ASC.db2#>",
                "SELECT ReceiverID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND DocTypeID = ?<#DRILLDOCTYPE#>  AND SenderID = ?<#DRILLSENDER#>  GROUP BY ReceiverID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // doctype facet
        queries.put("<#charting.facet.doctype.drill.none.DESC.db2#>",
                "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY DocTypeID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Document type totals, smallest first. Six binds.
        queries.put("<#charting.facet.doctype.drill.none.ASC.db2#>",
                "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " GROUP BY DocTypeID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Eight binds, ending with sender and then receiver.
        queries.put("<#charting.facet.doctype.drill.SR.DESC.db2#>",
                "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // The ascending form of the sender and receiver drill.
        queries.put("<#charting.facet.doctype.drill.SR.ASC.db2#>",
                "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // Ten binds: six window values, two slots, sender, receiver.
        queries.put("<#charting.facet.doctype.drill.HSR.DESC.db2#>",
                "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) "
                        + "AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT DESC  FETCH FIRST <%LIMIT%> Rows Only ");

        // The ascending form of the half-hour, sender and receiver drill.
        queries.put("<#charting.facet.doctype.drill.HSR.ASC.db2#>",
                "SELECT DocTypeID AS FACETVALUE, SUM(TotalCount) AS AGGCOUNT " + "FROM TransactionSummaryData  "
                        + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND (HalfHour = ?<#DRILLHALF[0]#> OR HalfHour = ?<#DRILLHALF[1]#>) "
                        + "AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  GROUP BY DocTypeID ORDER BY AGGCOUNT ASC  FETCH FIRST <%LIMIT%> Rows Only ");

        // hour facet: half-hour slots shifted by DHALF and folded into 0..23
        queries.put("<#charting.facet.hour.drill.none.ASC.db2#>",
                "SELECT FACETVALUE , SUM(TotalCount) AS AGGCOUNT FROM ( " + "SELECT " + "( CASE "
                        + "WHEN HalfHour - (?<#DHALF#>) > 47 THEN FLOOR ( (HalfHour - (?<#DHALF#>) - 48)/2 ) "
                        + "WHEN HalfHour - (?<#DHALF#>) < 0  THEN FLOOR ( (HalfHour - (?<#DHALF#>) + 48)/2 ) "
                        + "ELSE FLOOR ( (HalfHour - (?<#DHALF#>))/2 ) " + "END " + ") AS FACETVALUE, " + "TotalCount "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + ") AS INNERQ  " + "GROUP BY INNERQ.FACETVALUE ORDER BY INNERQ.FACETVALUE ASC");

        // Fourteen binds: five DHALF values, six window values, sender, receiver, type. Example:
        // HalfHour 47 with DHALF -4 gives 51, which becomes 3 after subtracting 48, so the bucket
        // is 1.
        queries.put("<#charting.facet.hour.drill.SRD.ASC.db2#>",
                "SELECT FACETVALUE , SUM(TotalCount) AS AGGCOUNT FROM ( " + "SELECT " + "( CASE "
                        + "WHEN HalfHour - (?<#DHALF#>) > 47 THEN FLOOR ( (HalfHour - (?<#DHALF#>) - 48)/2 ) "
                        + "WHEN HalfHour - (?<#DHALF#>) < 0  THEN FLOOR ( (HalfHour - (?<#DHALF#>) + 48)/2 ) "
                        + "ELSE FLOOR ( (HalfHour - (?<#DHALF#>))/2 ) " + "END " + ") AS FACETVALUE, " + "TotalCount "
                        + "FROM TransactionSummaryData  " + "WHERE (  "
                        + "(TransactionDate > DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND TransactionDate < DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD'))) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#SDATE#>, 'YYYY-MM-DD')) AND HalfHour >= ?<#SHALF#>) OR  "
                        + "(TransactionDate = DATE(TIMESTAMP_FORMAT(?<#EDATE#>, 'YYYY-MM-DD')) AND HalfHour <= ?<#EHALF#>) ) "
                        + " AND SenderID = ?<#DRILLSENDER#>  AND ReceiverID = ?<#DRILLRECEIVER#>  AND DocTypeID = ?<#DRILLDOCTYPE#> " + ") AS INNERQ  "
                        + "GROUP BY INNERQ.FACETVALUE ORDER BY INNERQ.FACETVALUE ASC");

        // APP SPECIFIC SQL --------------------------------------------------------------------------
        // these queries do not depend on the DBMS

        queries.put("count.rows.txnsummaryData", "SELECT COUNT(*) FROM TransactionSummaryData ");

        // A zero count leads to insert.txnsummaryData and a nonzero count to
        // update.txnsummaryData. Five key binds.
        queries.put("is.row.exists.txnsummaryData", "SELECT COUNT(*) FROM TransactionSummaryData "
                + "WHERE SenderID =? AND ReceiverID=? AND DocTypeID=? AND HalfHour=? AND TransactionDate=? ");

        // The literal 1 starts a new row's count, so only the five key values are bound.
        queries.put("insert.txnsummaryData", "INSERT INTO TransactionSummaryData "
                + "(SenderID, ReceiverID, DocTypeID, HalfHour, TransactionDate, TotalCount) "
                + "VALUES (?, ?, ?, ?, ?, 1) ");

        // Adds one to the existing row identified by the same five keys.
        queries.put("update.txnsummaryData", "UPDATE TransactionSummaryData "
                + "SET TotalCount = TotalCount + 1 WHERE SenderID =? AND ReceiverID=? AND DocTypeID=? AND HalfHour=? AND TransactionDate=? ");
        // purging versions
        queries.put("<#charting.purging.tsd.oracle#>", "DELETE FROM TransactionSummaryData "
                + "WHERE TransactionDate < TO_DATE(?, 'YYYY-MM-DD') "
                + "OR (TransactionDate = TO_DATE(?, 'YYYY-MM-DD') AND HalfHour < ?) ");
        // Deletes rows from days before the cutoff day and from cutoff-day slots below the bound
        // slot. Example: slot 10 removes slots 0 to 9 of that day. Bind the day twice, then the
        // slot.
        queries.put("<#charting.purging.tsd.mssql#>", "DELETE FROM TransactionSummaryData "
                + "WHERE TransactionDate < CONVERT(DATE, ?, 120) "
                + "OR (TransactionDate = CONVERT(DATE, ?, 120) AND HalfHour < ?) ");
        // The same purge, using this dialect's date conversion. The three binds are in the same
        // order.
        queries.put("<#charting.purging.tsd.db2#>", "DELETE FROM TransactionSummaryData "
                + "WHERE TransactionDate < DATE(TIMESTAMP_FORMAT(?, 'YYYY-MM-DD')) "
                + "OR (TransactionDate = DATE(TIMESTAMP_FORMAT(?, 'YYYY-MM-DD')) AND HalfHour < ?) ");
        // Removes all summary rows of one document type.
        queries.put("charting.delete.documenttype", "DELETE FROM TransactionSummaryData WHERE DocTypeID = ?");
    }

    /**
     * Looks the key up in the shared map. A key that was never put, or a null key, gives null, so
     * callers must check before preparing.
     */
    public static String get(String queryKey) {
        return (queries.get(queryKey));
    }

    /**
     * Counts distinct keys in the map. The value is fixed after class initialization because no
     * method here adds or removes entries.
     */
    public static int size() {
        return (queries.size());
    }
}
