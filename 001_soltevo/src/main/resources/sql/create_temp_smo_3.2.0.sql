-- Temporary copies T_SMO_31_<name> of the 3.2 tables, without constraints.
-- Tables T_SMO_31_<name>; statements end with ";" at the end of a line (see SchemaManipulator.executeSQLScript).
create table T_SMO_31_PROFILE (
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
create table T_SMO_31_OPERATIONCYCLE (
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
create table T_SMO_31_PROFILEVERSION (
   id varchar2(32) not null,
   forProfile varchar2(32),
   dateCreated date,
   forProfile_order number(10,0),
   primary key (id)
);
create table T_SMO_31_SCHEDULEDOPERATION (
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
   isProtectNow number(1,0),
   isArchivelogBackup number(1,0),
   isHotBackup number(1,0),
   primary key (id)
);
create table T_SMO_31_CREDENTIAL (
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
create table T_SMO_31_SCHEDULEDBACKUPSET (
   id varchar2(32) not null,
   entity varchar2(1024),
   scheduledOperation varchar2(32),
   primary key (id)
);
create table T_SMO_31_CONTAINER (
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
create table T_SMO_31_DATASET (
   id varchar2(32) not null,
   conformanceStatus varchar2(255),
   protectionPolicyName varchar2(255),
   name varchar2(255),
   profileVersion varchar2(32),
   primary key (id)
);
create table T_SMO_31_PARAMETER (
   id varchar2(32) not null,
   value varchar2(4000),
   forFile varchar2(32),
   name varchar2(255),
   primary key (id)
);
create table T_SMO_31_LOGMESSAGE (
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
create table T_SMO_31_RETENTIONPOLICY (
   id varchar2(32) not null,
   backupsToRetain number(10,0),
   duration number(10,0),
   retentionClass varchar2(255),
   profileVersion varchar2(32),
   primary key (id)
);
create table T_SMO_31_SNAPPOINTGROUP (
   id varchar2(32) not null,
   backupOperationCycle varchar2(32),
   artifact clob,
   isProtected number(1,0),
   primary key (id)
);
create table T_SMO_31_EXTERNALTABLE (
   id varchar2(32) not null,
   name varchar2(255),
   database varchar2(32),
   primary key (id)
);
create table T_SMO_31_CONNECTION (
   id varchar2(32) not null,
   operationCycle varchar2(32),
   artifact clob,
   primary key (id)
);
create table T_SMO_31_CONNECTMAPPINGS (
   id varchar2(32) not null,
   backupOperationCycle varchar2(32),
   connectMappingsXml clob,
   primary key (id)
);
create table T_SMO_31_PROFILENOTIFICATION (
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
create table T_SMO_31_NOTIFICATIONSETTINGS (
   id varchar2(32) not null,
   mailHost varchar2(255),
   port number(10,0),
   fromEmailAddress varchar2(255),
   authentication number(1,0),
   username varchar2(255),
   password varchar2(255),
   primary key (id)
);
create table T_SMO_31_SUMMARYNOTIFICATION (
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
create table T_SMO_31_AUTOGENPROFILE (
   id varchar2(32) not null,
   detachCloneOpCycle varchar2(255),
   connectionArtifact clob,
   cloneSplitOpCycle varchar2(255),
   profileCreateOpCycle varchar2(255),
   forProfile varchar2(32),
   databaseInstanceContainer varchar2(32),
   primary key (id)
);
create table T_SMO_31_SUMMARYPROFILES (
   id varchar2(32) not null,
   profiles varchar2(32),
   profileName varchar2(255),
   primary key (id)
);
create table T_SMO_31_ARCHIVELOGDATASET (
   id varchar2(32) not null,
   class varchar2(64) not null,
   conformanceStatus varchar2(255),
   protectionPolicyName varchar2(255),
   name varchar2(255),
   archivelogProfileVersion varchar2(32),
   primary key (id)
);
create table T_SMO_31_ARCHIVELOGSETTINGS (
   id varchar2(32) not null,
   isIncludedWithOnlineBackup number(1,0),
   retentionDurationClass varchar2(255),
   retentionDuration number(10,0),
   profileVersion varchar2(32),
   primary key (id)
);
create table T_SMO_31_ARCHIVELOGDEST (
   id varchar2(32) not null,
   scheduleForBackupBy varchar2(32),
   prunedBy varchar2(32),
   excludedForScheduleBackupBy varchar2(32),
   backedupBy varchar2(32),
   scheduledForPruneBy varchar2(32),
   destinationName varchar2(255),
   primary key (id)
);
create table T_SMO_31_PROFILEHISTORY (
   id varchar2(32) not null,
   profileVersion varchar2(32),
   operationName varchar2(255),
   retentionClass varchar2(255),
   count number(10,0),
   primary key (id)
);
create table T_SMO_31_OPERATIONHISTORY (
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
