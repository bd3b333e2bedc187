-- SMO 3.0 tables (SchemaTables.TABLE_LIST_30), filled from the SMO_ tables on update.
-- Tables SMO_30_<name>; statements end with ";" at the end of a line (see SchemaManipulator.executeSQLScript).
create table SMO_30_PROFILE (
   id varchar2(32) not null,
   product varchar2(255),
   name varchar2(255),
   password varchar2(255),
   comments varchar2(4000),
   snapnamePattern varchar2(255),
   lastModifiedTime date,
   primary key (id)
);
create table SMO_30_OPERATIONCYCLE (
   id varchar2(32) not null,
   class varchar2(64) not null,
   status varchar2(255),
   inputProfileVersion varchar2(32),
   startDate date,
   endDate date,
   comments varchar2(4000),
   isQuiet number(1,0),
   isForced number(1,0),
   msgKey varchar2(255),
   label varchar2(255),
   pid number(19,0),
   repoVersion number(10,0),
   hostRunUpon varchar2(255),
   clientUser varchar2(255),
   effectiveUser varchar2(255),
   schedule varchar2(255),
   smoVersion varchar2(255),
   heartbeat date,
   scope varchar2(255),
   rmanTag varchar2(255),
   verifyStatus varchar2(255),
   backupMode varchar2(255),
   protectionState varchar2(255),
   isFree number(1,0),
   retentionClass varchar2(255),
   recoveryStatus varchar2(255),
   includedAlongWith varchar2(32),
   freedForConsolidationBy varchar2(32),
   untilSCN number(19,0),
   untilSequence number(19,0),
   untilDate date,
   isAll number(1,0),
   backupRestoredFrom varchar2(32),
   recoveryMode varchar2(255),
   restoreToDate date,
   restoreToSCN varchar2(255),
   includeRedoLogs number(1,0),
   newSID varchar2(255),
   clonedFrom varchar2(32),
   splitFrom varchar2(32),
   progress varchar2(255),
   operationCycleAborted varchar2(32),
   backupRemoved varchar2(32),
   manageOperationType varchar2(255),
   isMountActive number(1,0),
   backupMounted varchar2(32),
   outputProfileVersion varchar2(32),
   profileOperationType varchar2(255),
   backupVerified varchar2(32),
   verifyResult varchar2(255),
   verifyOutput clob,
   operationCycleAborted_order number(10,0),
   backupRemoved_order number(10,0),
   backupMounted_order number(10,0),
   primary key (id)
);
create table SMO_30_PROFILEVERSION (
   id varchar2(32) not null,
   forProfile varchar2(32),
   dateCreated date,
   forProfile_order number(10,0),
   primary key (id)
);
create table SMO_30_SCHEDULEDOPERATION (
   id varchar2(32) not null,
   class varchar2(64) not null,
   scheduleComments varchar2(4000),
   cron varchar2(255),
   startDate date,
   scheduleName varchar2(255),
   hostName varchar2(255),
   runAsUser varchar2(255),
   state varchar2(255),
   profile varchar2(32),
   userInterval varchar2(255),
   backupComments varchar2(4000),
   isProtect number(1,0),
   tablespaces number(1,0),
   backupMode varchar2(255),
   isForce number(1,0),
   isVerify number(1,0),
   isFull number(1,0),
   backupRetentionClass varchar2(255),
   scheduledPruneOperation varchar2(32),
   untilSCN number(19,0),
   untilSequence number(19,0),
   untilDate date,
   beforeHours number(19,0),
   beforeDays number(19,0),
   beforeWeeks number(19,0),
   beforeMonths number(19,0),
   isAll number(1,0),
   primary key (id)
);
create table SMO_30_CREDENTIAL (
   id varchar2(32) not null,
   class varchar2(64) not null,
   password varchar2(255),
   username varchar2(255),
   sid varchar2(255),
   hostName varchar2(255),
   databaseName varchar2(255),
   portNumber varchar2(255),
   isSysDBA number(1,0),
   targetDBProfileVersion varchar2(32),
   databaseClonedDatabase varchar2(32),
   rmanDBProfileVersion varchar2(32),
   asmProfileVersion varchar2(32),
   databaseClonedASMDatabase varchar2(32),
   hostProfileVersion varchar2(32),
   groupname varchar2(255),
   hostClonedDatabase varchar2(32),
   primary key (id)
);
create table SMO_30_SCHEDULEDBACKUPSET (
   id varchar2(32) not null,
   entity varchar2(1024),
   scheduledOperation varchar2(32),
   primary key (id)
);
create table SMO_30_CONTAINER (
   id varchar2(32) not null,
   class varchar2(64) not null,
   name varchar2(1024),
   totalSize number(19,0),
   parent varchar2(32),
   targetDatabaseCredential varchar2(32),
   hostCredential varchar2(32),
   forCycle varchar2(32),
   isInArchiveLogMode number(1,0),
   isRAC number(1,0),
   oracleHome varchar2(1024),
   fullOracleVersion varchar2(255),
   platform varchar2(255),
   platformVersion varchar2(255),
   platformArch varchar2(255),
   lastOpenIncarnationNumber number(19,0),
   checkpointScn number(19,0),
   endBackupScn number(19,0),
   dbid number(19,0),
   role varchar2(255),
   contentType varchar2(255),
   status varchar2(255),
   blockSize number(10,0),
   type varchar2(255),
   canonicalPath varchar2(1024),
   backintSpecifiedFilePath varchar2(1024),
   destId number(19,0),
   archivedRedoSequence number(19,0),
   firstChangeNumber number(19,0),
   archivedRedoThread number(19,0),
   nextChangeNumber number(19,0),
   characterSet varchar2(255),
   backupOf varchar2(32),
   enabled varchar2(255),
   bytes number(19,0),
   fileNumber number(19,0),
   redoGroup number(19,0),
   redoThread number(19,0),
   fileSize number(19,0),
   autoExtensible number(1,0),
   maxFileSize number(19,0),
   incrementBy number(19,0),
   primary key (id)
);
create table SMO_30_DATASET (
   id varchar2(32) not null,
   conformanceStatus varchar2(255),
   protectionPolicyName varchar2(255),
   name varchar2(255),
   profileVersion varchar2(32),
   primary key (id)
);
create table SMO_30_PARAMETER (
   id varchar2(32) not null,
   value varchar2(4000),
   forFile varchar2(32),
   name varchar2(255),
   primary key (id)
);
create table SMO_30_LOGMESSAGE (
   id varchar2(32) not null,
   localizedMessage varchar2(4000),
   logLevel varchar2(255),
   forCycle varchar2(32),
   rootErrorFor varchar2(32),
   messageCode number(10,0),
   messageKey varchar2(255),
   logDate date,
   sequence number(10,0),
   forCycle_order number(10,0),
   primary key (id)
);
create table SMO_30_RETENTIONPOLICY (
   id varchar2(32) not null,
   backupsToRetain number(10,0),
   duration number(10,0),
   retentionClass varchar2(255),
   profileVersion varchar2(32),
   primary key (id)
);
create table SMO_30_SNAPPOINTGROUP (
   id varchar2(32) not null,
   backupOperationCycle varchar2(32),
   artifact clob,
   isProtected number(1,0),
   primary key (id)
);
create table SMO_30_EXTERNALTABLE (
   id varchar2(32) not null,
   name varchar2(255),
   database varchar2(32),
   primary key (id)
);
create table SMO_30_CONNECTION (
   id varchar2(32) not null,
   operationCycle varchar2(32),
   artifact clob,
   primary key (id)
);
create table SMO_30_CONNECTMAPPINGS (
   id varchar2(32) not null,
   backupOperationCycle varchar2(32),
   connectMappingsXml clob,
   primary key (id)
);
alter table SMO_30_RETENTIONPOLICY add constraint FK3091B7919E389AAEF foreign key (profileVersion) references SMO_30_PROFILEVERSION;
alter table SMO_30_PROFILEVERSION add constraint FK30C0813E8631FC50A0 foreign key (forProfile) references SMO_30_PROFILE;
alter table SMO_30_CONNECTION add constraint FK30B89E05D5A90E1BBF foreign key (operationCycle) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_CREDENTIAL add constraint FK30BE1D6F4ECF207E4A foreign key (asmProfileVersion) references SMO_30_PROFILEVERSION;
alter table SMO_30_CREDENTIAL add constraint FK30BE1D6F4E88AE66B7 foreign key (hostProfileVersion) references SMO_30_PROFILEVERSION;
alter table SMO_30_CREDENTIAL add constraint FK30BE1D6F4E9901F2B5 foreign key (rmanDBProfileVersion) references SMO_30_PROFILEVERSION;
alter table SMO_30_CREDENTIAL add constraint FK30BE1D6F4E77D3FA9E foreign key (targetDBProfileVersion) references SMO_30_PROFILEVERSION;
alter table SMO_30_CREDENTIAL add constraint FK30BE1D6F4EA7B4690A foreign key (hostClonedDatabase) references SMO_30_CONTAINER;
alter table SMO_30_CREDENTIAL add constraint FK30BE1D6F4EAC112FB4 foreign key (databaseClonedASMDatabase) references SMO_30_CONTAINER;
alter table SMO_30_CREDENTIAL add constraint FK30BE1D6F4E9439D79D foreign key (databaseClonedDatabase) references SMO_30_CONTAINER;
alter table SMO_30_CONTAINER add constraint FK309C5F068A19FCB19D foreign key (forCycle) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_CONTAINER add constraint FK309C5F068A3BA8C3A3 foreign key (targetDatabaseCredential) references SMO_30_CREDENTIAL;
alter table SMO_30_CONTAINER add constraint FK309C5F068AC4AB08AA foreign key (parent) references SMO_30_CONTAINER;
alter table SMO_30_CONTAINER add constraint FK309C5F068A676DC81F foreign key (hostCredential) references SMO_30_CREDENTIAL;
alter table SMO_30_CONTAINER add constraint FK309C5F068A7E7A1739 foreign key (backupOf) references SMO_30_CONTAINER;
alter table SMO_30_SNAPPOINTGROUP add constraint FK308D6601B029EB2221 foreign key (backupOperationCycle) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB01375692C96559 foreign key (inputProfileVersion) references SMO_30_PROFILEVERSION;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB0137569398A132 foreign key (freedForConsolidationBy) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB013756415D3A50 foreign key (outputProfileVersion) references SMO_30_PROFILEVERSION;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB0137569A4A8742 foreign key (backupRestoredFrom) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB013756181389E4 foreign key (splitFrom) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB0137567CD1AEF1 foreign key (clonedFrom) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB013756C1B29C3E foreign key (backupRemoved) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB01375663B24F67 foreign key (includedAlongWith) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB0137567EFBB10 foreign key (operationCycleAborted) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB0137561C5216AA foreign key (backupVerified) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_OPERATIONCYCLE add constraint FK30EB013756CAB42A56 foreign key (backupMounted) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_DATASET add constraint FK30B21D60C1E389AAEF foreign key (profileVersion) references SMO_30_PROFILEVERSION;
alter table SMO_30_SCHEDULEDBACKUPSET add constraint FK3099D7994A16FAA73A foreign key (scheduledOperation) references SMO_30_SCHEDULEDOPERATION;
alter table SMO_30_EXTERNALTABLE add constraint FK303CC5046C6AA9117B foreign key (database) references SMO_30_CONTAINER;
alter table SMO_30_CONNECTMAPPINGS add constraint FK30B0B6339829EB2221 foreign key (backupOperationCycle) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_PARAMETER add constraint FK30295C6DB2D78D69E5 foreign key (forFile) references SMO_30_CONTAINER;
alter table SMO_30_SCHEDULEDOPERATION add constraint FK30AC291751ADC66EEA foreign key (scheduledPruneOperation) references SMO_30_SCHEDULEDOPERATION;
alter table SMO_30_SCHEDULEDOPERATION add constraint FK30AC291751ED8E89A9 foreign key (profile) references SMO_30_PROFILE;
alter table SMO_30_LOGMESSAGE add constraint FK3044056F3A6E3088A3 foreign key (rootErrorFor) references SMO_30_OPERATIONCYCLE;
alter table SMO_30_LOGMESSAGE add constraint FK3044056F3A19FCB19D foreign key (forCycle) references SMO_30_OPERATIONCYCLE;
