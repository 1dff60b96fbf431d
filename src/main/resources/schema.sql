-- Schema for the DBOpsHashMap statements used here, in the Oracle dialect.
-- Only the tables and columns those statements name. Only primary keys are NOT NULL.
-- Whole numbers carry a precision, so that they read back as plain integers.

-- Transaction volume summary, one row per sender, receiver, document type, half hour and day
CREATE TABLE TransactionSummaryData (
    SenderID VARCHAR2(128),
    ReceiverID VARCHAR2(128),
    DocTypeID VARCHAR2(128),
    HalfHour NUMBER(10),
    TransactionDate DATE,
    TotalCount NUMBER(19),
    CONSTRAINT TSD_UNIQUE UNIQUE (SenderID, ReceiverID, DocTypeID, HalfHour, TransactionDate)
);

-- Delivery queues
CREATE TABLE DeliveryQueue (
    QueueName VARCHAR2(128) NOT NULL PRIMARY KEY,
    QueueType VARCHAR2(32),
    QueueState VARCHAR2(32),
    Schedule BLOB
);

-- Delivery tasks, TransportTime is in epoch milliseconds
CREATE TABLE DeliveryJob (
    JobID VARCHAR2(128) NOT NULL PRIMARY KEY,
    ServerID VARCHAR2(128),
    TimeCreated TIMESTAMP,
    TimeUpdated TIMESTAMP,
    DocID VARCHAR2(128),
    JobStatus VARCHAR2(32),
    TimeToWait NUMBER(19),
    Retries NUMBER(10),
    RetryLimit NUMBER(10),
    RetryFactor NUMBER(10),
    TransportStatus VARCHAR2(32),
    TransportStatusMessage VARCHAR2(4000),
    TransportTime NUMBER(19),
    OutputData BLOB,
    ServiceName VARCHAR2(128),
    TypeData BLOB,
    JobType VARCHAR2(32),
    QueueName VARCHAR2(128),
    UserName VARCHAR2(128)
);

-- Delivery services
CREATE TABLE DeliveryService (
    ServiceName VARCHAR2(128) NOT NULL PRIMARY KEY,
    B2BInterface VARCHAR2(255),
    B2BService VARCHAR2(255),
    Scheduled NUMBER(1),
    RemoteLocation VARCHAR2(255),
    RemoteUser VARCHAR2(128),
    RemotePassword VARCHAR2(255)
);

-- Partner delivery settings, DeliveryRetryWait is in milliseconds
CREATE TABLE Remote (
    PartnerID VARCHAR2(128),
    DeliveryQueue VARCHAR2(128),
    DeliveryRetryWait NUMBER(19),
    DeliveryMaxRetries NUMBER(10),
    RetryFactor NUMBER(10),
    RemoteStatus VARCHAR2(32),
    PreferredProtocol VARCHAR2(64),
    PollingProtocol VARCHAR2(64)
);

-- Partner profiles
CREATE TABLE Partner (
    PartnerID VARCHAR2(128) NOT NULL PRIMARY KEY,
    CorporationName VARCHAR2(255),
    OrgUnitName VARCHAR2(255),
    Deleted NUMBER(1),
    Type VARCHAR2(64),
    Status VARCHAR2(32),
    Self NUMBER(1),
    TNVersion VARCHAR2(32),
    B2BcomMember VARCHAR2(32),
    PreferredLocale VARCHAR2(32),
    RoutingOff NUMBER(1),
    Substatus VARCHAR2(64)
);

-- Documents
CREATE TABLE BizDoc (
    DocID VARCHAR2(128) NOT NULL PRIMARY KEY,
    DocTimestamp TIMESTAMP,
    DocTypeID VARCHAR2(128),
    SenderID VARCHAR2(128),
    ReceiverID VARCHAR2(128),
    NativeID VARCHAR2(255),
    GroupID VARCHAR2(128),
    ConversationID VARCHAR2(128),
    RoutingStatus VARCHAR2(32),
    UserStatus VARCHAR2(64),
    ReceiveSvc VARCHAR2(255),
    OrigSenderID VARCHAR2(128),
    OrigReceiverID VARCHAR2(128),
    LastModified TIMESTAMP,
    Comments VARCHAR2(1024),
    RepeatNum NUMBER(10)
);

-- Document attribute values
CREATE TABLE BizDocAttribute (
    DocID VARCHAR2(128),
    AttributeID VARCHAR2(128),
    StringValue VARCHAR2(1024),
    NumberValue NUMBER,
    DateValue TIMESTAMP
);

-- Document list attribute values
CREATE TABLE BizDocArrayAttribute (
    DocID VARCHAR2(128),
    AttributeID VARCHAR2(128),
    SeqNumber NUMBER(10),
    StringValue VARCHAR2(1024),
    NumberValue NUMBER,
    DateValue TIMESTAMP
);

-- Document attribute definitions, AttributeType holds a type name such as STRING or DATETIMELIST
CREATE TABLE BizDocAttributeDef (
    AttributeID VARCHAR2(128),
    AttributeName VARCHAR2(128),
    AttributeDescription VARCHAR2(255),
    AttributeType VARCHAR2(32),
    LastModified TIMESTAMP,
    Deleted NUMBER(1),
    Persist NUMBER(1),
    BDASystem NUMBER(1)
);

-- Document type definitions
CREATE TABLE BizDocTypeDef (
    TypeID VARCHAR2(128),
    TypeName VARCHAR2(128),
    TypeDescription VARCHAR2(255),
    LastModified TIMESTAMP,
    Deleted NUMBER(1),
    TypeData BLOB,
    BDType NUMBER(10)
);

-- Activity log
CREATE TABLE ActivityLog (
    ActivityLogID VARCHAR2(128) NOT NULL PRIMARY KEY,
    EntryTimestamp TIMESTAMP,
    EntryType NUMBER(10),
    EntryClass VARCHAR2(64),
    BriefMessage VARCHAR2(1024),
    FullMessage VARCHAR2(4000),
    RelatedDocID VARCHAR2(128),
    RelatedPartnerID VARCHAR2(128),
    RelatedInstanceID VARCHAR2(128),
    RelatedStepID VARCHAR2(128),
    B2BUser VARCHAR2(128),
    RelatedDocTypeID VARCHAR2(128),
    RelatedProcRuleID VARCHAR2(128)
);
