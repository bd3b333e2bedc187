-- Current repository schema (repository version 102): the tables the Hibernate mappings use.
-- Tables SMO_31_<name>; statements end with ";" at the end of a line (see SchemaManipulator.executeSQLScript).
create table SMO_31_PROFILE (
   id varchar2(32) not null,
   product varchar2(255),
   name varchar2(255),
   password varchar2(255),
   comments varchar2(4000),
   snapnamePattern varchar2(255),
   lastModifiedTime date,
   isArchivelogBackupSeparated number(1,0),
   primary key (id)
);
create table SMO_31_OPERATIONCYCLE (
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
   isHotBackup number(1,0),
   primary key (id)
);
create table SMO_31_PROFILEVERSION (
   id varchar2(32) not null,
   forProfile varchar2(32),
   dateCreated date,
   forProfile_order number(10,0),
   primary key (id)
);
create table SMO_31_SCHEDULEDOPERATION (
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
create table SMO_31_CREDENTIAL (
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
create table SMO_31_SCHEDULEDBACKUPSET (
   id varchar2(32) not null,
   entity varchar2(1024),
   scheduledOperation varchar2(32),
   primary key (id)
);
create table SMO_31_CONTAINER (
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
create table SMO_31_DATASET (
   id varchar2(32) not null,
   conformanceStatus varchar2(255),
   protectionPolicyName varchar2(255),
   name varchar2(255),
   profileVersion varchar2(32),
   primary key (id)
);
create table SMO_31_PARAMETER (
   id varchar2(32) not null,
   value varchar2(4000),
   forFile varchar2(32),
   name varchar2(255),
   primary key (id)
);
create table SMO_31_LOGMESSAGE (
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
create table SMO_31_RETENTIONPOLICY (
   id varchar2(32) not null,
   backupsToRetain number(10,0),
   duration number(10,0),
   retentionClass varchar2(255),
   profileVersion varchar2(32),
   primary key (id)
);
create table SMO_31_SNAPPOINTGROUP (
   id varchar2(32) not null,
   backupOperationCycle varchar2(32),
   artifact clob,
   isProtected number(1,0),
   primary key (id)
);
create table SMO_31_EXTERNALTABLE (
   id varchar2(32) not null,
   name varchar2(255),
   database varchar2(32),
   primary key (id)
);
create table SMO_31_CONNECTION (
   id varchar2(32) not null,
   operationCycle varchar2(32),
   artifact clob,
   primary key (id)
);
create table SMO_31_CONNECTMAPPINGS (
   id varchar2(32) not null,
   backupOperationCycle varchar2(32),
   connectMappingsXml clob,
   primary key (id)
);
create table SMO_31_PROFILENOTIFICATION (
   id varchar2(32) not null,
   profileVersion varchar2(32),
   isProfileAlert number(1,0),
   isSuccessAlert number(1,0),
   successEmailAddress varchar2(255),
   successSubjectPattern varchar2(255),
   isFailureAlert number(1,0),
   failureEmailAddress varchar2(255),
   failureSubjectPattern varchar2(255),
   primary key (id)
);
create table SMO_31_NOTIFICATIONSETTINGS (
   id varchar2(32) not null,
   mailHost varchar2(255),
   port number(10,0),
   fromEmailAddress varchar2(255),
   authentication number(1,0),
   username varchar2(255),
   password varchar2(255),
   primary key (id)
);
create table SMO_31_SUMMARYNOTIFICATION (
   id varchar2(32) not null,
   userInterval varchar2(255),
   isActive number(1,0),
   cron varchar2(255),
   emailAddress varchar2(255),
   subjectPattern varchar2(255),
   startDate date,
   notificationHost varchar2(255),
   name varchar2(255),
   primary key (id)
);
create table SMO_31_AUTOGENPROFILE (
   id varchar2(32) not null,
   detachCloneOpCycle varchar2(255),
   connectionArtifact clob,
   cloneSplitOpCycle varchar2(255),
   profileCreateOpCycle varchar2(255),
   forProfile varchar2(32),
   databaseInstanceContainer varchar2(32),
   primary key (id)
);
create table SMO_31_SUMMARYPROFILES (
   id varchar2(32) not null,
   profiles varchar2(32),
   profileName varchar2(255),
   primary key (id)
);
create table SMO_31_ARCHIVELOGDATASET (
   id varchar2(32) not null,
   class varchar2(64) not null,
   conformanceStatus varchar2(255),
   protectionPolicyName varchar2(255),
   name varchar2(255),
   archivelogProfileVersion varchar2(32),
   primary key (id)
);
create table SMO_31_ARCHIVELOGSETTINGS (
   id varchar2(32) not null,
   isIncludedWithOnlineBackup number(1,0),
   retentionDurationClass varchar2(255),
   retentionDuration number(10,0),
   profileVersion varchar2(32),
   primary key (id)
);
create table SMO_31_ARCHIVELOGDEST (
   id varchar2(32) not null,
   scheduleForBackupBy varchar2(32),
   prunedBy varchar2(32),
   excludedForScheduleBackupBy varchar2(32),
   backedupBy varchar2(32),
   scheduledForPruneBy varchar2(32),
   destinationName varchar2(255),
   primary key (id)
);
create table SMO_31_PROFILEHISTORY (
   id varchar2(32) not null,
   profileVersion varchar2(32),
   operationName varchar2(255),
   retentionClass varchar2(255),
   count number(10,0),
   primary key (id)
);
create table SMO_31_OPERATIONHISTORY (
   id varchar2(32) not null,
   profileVersion varchar2(32),
   operationName varchar2(255),
   operationId varchar2(255),
   startTime date,
   endTime date,
   status varchar2(255),
   clientUser varchar2(255),
   effectiveUser varchar2(255),
   dbSID varchar2(255),
   smoVersion varchar2(255),
   repoConnection varchar2(255),
   repoVersion number(10,0),
   profileRunAgainst varchar2(255),
   hostRunUpon varchar2(255),
   label varchar2(255),
   operationSpecificValues varchar2(4000),
   primary key (id)
);
create table SMO_31_REPOSITORYPROPERTY (
   id varchar2(32) not null,
   value varchar2(4000),
   name varchar2(255),
   primary key (id)
);
alter table SMO_31_RETENTIONPOLICY add constraint FK91B7919E389AAEF foreign key (profileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_PROFILEVERSION add constraint FKC0813E8631FC50A0 foreign key (forProfile) references SMO_31_PROFILE;
alter table SMO_31_ARCHIVELOGDATASET add constraint FKC2F883FFAB018ED1 foreign key (archivelogProfileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_CONNECTION add constraint FKB89E05D5A90E1BBF foreign key (operationCycle) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_PROFILEHISTORY add constraint FKE2CC0642E389AAEF foreign key (profileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_ARCHIVELOGDEST add constraint FK1C14AC5BCEEE87F1 foreign key (prunedBy) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_ARCHIVELOGDEST add constraint FK1C14AC5B53218E8B foreign key (scheduleForBackupBy) references SMO_31_SCHEDULEDOPERATION;
alter table SMO_31_ARCHIVELOGDEST add constraint FK1C14AC5B1250962F foreign key (excludedForScheduleBackupBy) references SMO_31_SCHEDULEDOPERATION;
alter table SMO_31_ARCHIVELOGDEST add constraint FK1C14AC5BAC6BFD18 foreign key (backedupBy) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_ARCHIVELOGDEST add constraint FK1C14AC5BFA6ED525 foreign key (scheduledForPruneBy) references SMO_31_SCHEDULEDOPERATION;
alter table SMO_31_CREDENTIAL add constraint FKBE1D6F4ECF207E4A foreign key (asmProfileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_CREDENTIAL add constraint FKBE1D6F4E88AE66B7 foreign key (hostProfileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_CREDENTIAL add constraint FKBE1D6F4E9901F2B5 foreign key (rmanDBProfileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_CREDENTIAL add constraint FKBE1D6F4E77D3FA9E foreign key (targetDBProfileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_CREDENTIAL add constraint FKBE1D6F4EA7B4690A foreign key (hostClonedDatabase) references SMO_31_CONTAINER;
alter table SMO_31_CREDENTIAL add constraint FKBE1D6F4EAC112FB4 foreign key (databaseClonedASMDatabase) references SMO_31_CONTAINER;
alter table SMO_31_CREDENTIAL add constraint FKBE1D6F4E9439D79D foreign key (databaseClonedDatabase) references SMO_31_CONTAINER;
alter table SMO_31_CONTAINER add constraint FK9C5F068A19FCB19D foreign key (forCycle) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_CONTAINER add constraint FK9C5F068A3BA8C3A3 foreign key (targetDatabaseCredential) references SMO_31_CREDENTIAL;
alter table SMO_31_CONTAINER add constraint FK9C5F068AC4AB08AA foreign key (parent) references SMO_31_CONTAINER;
alter table SMO_31_CONTAINER add constraint FK9C5F068A676DC81F foreign key (hostCredential) references SMO_31_CREDENTIAL;
alter table SMO_31_CONTAINER add constraint FK9C5F068A7E7A1739 foreign key (backupOf) references SMO_31_CONTAINER;
alter table SMO_31_SNAPPOINTGROUP add constraint FK8D6601B029EB2221 foreign key (backupOperationCycle) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB01375692C96559 foreign key (inputProfileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB0137569398A132 foreign key (freedForConsolidationBy) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB013756415D3A50 foreign key (outputProfileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB0137569A4A8742 foreign key (backupRestoredFrom) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB013756181389E4 foreign key (splitFrom) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB0137567CD1AEF1 foreign key (clonedFrom) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB013756C1B29C3E foreign key (backupRemoved) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB01375663B24F67 foreign key (includedAlongWith) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB0137567EFBB10 foreign key (operationCycleAborted) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB0137561C5216AA foreign key (backupVerified) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_OPERATIONCYCLE add constraint FKEB013756CAB42A56 foreign key (backupMounted) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_DATASET add constraint FKB21D60C1E389AAEF foreign key (profileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_SCHEDULEDBACKUPSET add constraint FK99D7994A16FAA73A foreign key (scheduledOperation) references SMO_31_SCHEDULEDOPERATION;
alter table SMO_31_AUTOGENPROFILE add constraint FK3BA01ABFE4192331 foreign key (databaseInstanceContainer) references SMO_31_CONTAINER;
alter table SMO_31_AUTOGENPROFILE add constraint FK3BA01ABF31FC50A0 foreign key (forProfile) references SMO_31_PROFILE;
alter table SMO_31_OPERATIONHISTORY add constraint FK1DA7A304E389AAEF foreign key (profileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_PROFILENOTIFICATION add constraint FK46744BDDE389AAEF foreign key (profileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_EXTERNALTABLE add constraint FK3CC5046C6AA9117B foreign key (database) references SMO_31_CONTAINER;
alter table SMO_31_CONNECTMAPPINGS add constraint FKB0B6339829EB2221 foreign key (backupOperationCycle) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_PARAMETER add constraint FK295C6DB2D78D69E5 foreign key (forFile) references SMO_31_CONTAINER;
alter table SMO_31_ARCHIVELOGSETTINGS add constraint FK86E9DD5CE389AAEF foreign key (profileVersion) references SMO_31_PROFILEVERSION;
alter table SMO_31_SCHEDULEDOPERATION add constraint FKAC291751ADC66EEA foreign key (scheduledPruneOperation) references SMO_31_SCHEDULEDOPERATION;
alter table SMO_31_SCHEDULEDOPERATION add constraint FKAC291751ED8E89A9 foreign key (profile) references SMO_31_PROFILE;
alter table SMO_31_SUMMARYPROFILES add constraint FK3E2790D9C442ABEA foreign key (profiles) references SMO_31_SUMMARYNOTIFICATION;
alter table SMO_31_LOGMESSAGE add constraint FK44056F3A6E3088A3 foreign key (rootErrorFor) references SMO_31_OPERATIONCYCLE;
alter table SMO_31_LOGMESSAGE add constraint FK44056F3A19FCB19D foreign key (forCycle) references SMO_31_OPERATIONCYCLE;
