/*
 * Maps each message constant to the dotted property name it carries for the "oracle-common" bundle
 * named by the annotation. The keys cover Oracle platform tools, database state and recovery,
 * JDBC, ASM and ASMLib. The constructor stores each constant's string in the key field.
 * getPropertyName returns that string to satisfy MessageKey, and parseKey goes the other way,
 * scanning the constants to turn a property name back into a constant. Both methods work from the
 * string key, never from the constant's Java name.
 */
package com.soltevo.oracle.logging;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The annotation's value names the bundle these keys belong to. It sits on the type, so every
 * constant shares this one bundle name.
 */
@Bundle("oracle-common")
public enum MsgKey implements MessageKey {

    /**
     * The constants are not sorted, so a new key can go anywhere before the closing semicolon.
     * Order still matters in one place: parseKey walks values() in declaration order and returns
     * the first constant whose key matches.
     */
    PLATFORM_RMAN_UNABLE_TO_LOOKUP_CURRENT_INCARNATION("platform.rman.unableToLookupCurrentIncarnation"),
    DATABASE_RECOVERY_REDO_LOG_NOT_FOUND("database.recovery.redoLogNotFound"),
    JDBC_CANNOT_LOCATE_T_N_S_NAMES_FILE("jdbc.cannotLocateTNSNamesFile"),
    ASMLIB_COMMAND_ERROR("asmlib.commandError"),
    /**
     * The not-shipped, not-captured and not-backed-up archivelog keys each have a counterpart
     * filteringShippedFiles, filteringCapturedFiles or filteringBackedUpFiles key elsewhere in the
     * list.
     */
    PLATFORM_RMAN_ARCHIVELOGS_FILES_NOT_SHIPPED("platform.rman.archivelogs.filesNotShipped"),
    PLATFORM_RMAN_ARCHIVELOGS_FILTERING_SHIPPED_FILES("platform.rman.archivelogs.filteringShippedFiles"),
    PLATFORM_RMAN_ARCHIVELOGS_FILES_NOT_CAPTURED("platform.rman.archivelogs.filesNotCaptured"),
    PLATFORM_DBV_VERIFICATION_FAILED("platform.dbv.verificationFailed"),
    DATABASE_ONLINING_DATAFILE("database.onliningDatafile"),
    DATABASE_RECOVERY_RECOVERY_POINT_REACHED("database.recovery.recoveryPointReached"),
    DATABASE_CANNOT_RECONNECT("database.cannotReconnect"),
    /**
     * Constant names follow the key in upper snake case, with a run of capitals in the key spelled
     * letter by letter. For example, "jdbc.sqlException.withSQL" becomes
     * JDBC_SQL_EXCEPTION_WITH_S_Q_L, while the lower-case "sqlException" part stays SQL_EXCEPTION.
     */
    JDBC_SQL_EXCEPTION_WITH_S_Q_L("jdbc.sqlException.withSQL"),
    DATABASE_DATAFILES_FUZZY_S_C_N("database.datafiles.fuzzySCN"),
    ASM_DISMOUNTING_DISK_GROUP("asm.dismountingDiskGroup"),
    PLATFORM_WINDOWS_SERVICE_SHUTDOWN_ERROR("platform.windows.service.shutdown.error"),
    DATABASE_BEGIN_BACKUP_MODE("database.beginBackupMode"),
    PLATFORM_LSNRCTL_ERROR("platform.lsnrctl.error"),
    /**
     * Uncataloguing has a plain key, a .success and a .failed variant, and a FileSet key, and each
     * is its own property name. parseKey compares whole strings, so
     * "platform.rman.uncataloguingFile.failed" never resolves to the plain constant.
     */
    PLATFORM_RMAN_UNCATALOGUING_FILE_FAILED("platform.rman.uncataloguingFile.failed"),
    PLATFORM_RMAN_RESTORING_FILE_CONTROL_PARAM("platform.rman.restoringFile.controlParam"),
    JDBC_NO_O_S_AUTH_WITH_R_A_C("jdbc.noOSAuthWithRAC"),
    PLATFORM_RMAN_CATALOGUING_FILE("platform.rman.cataloguingFile"),
    DATABASE_UNABLE_TO_DETERMINE_STATE_VIA_S_Q_L_PLUS("database.unableToDetermineStateViaSQLPlus"),
    /**
     * This key and the two unexpectedOpenResetlogsRequirement keys ending in .none.required and
     * .none.allowed differ only in their trailing segments, which is also where their constant
     * names differ.
     */
    DATABASE_UNEXPECTED_OPEN_RESETLOGS_REQUIREMENT_NO_RESET_LOGS_REQUIRED("database.unexpectedOpenResetlogsRequirement.noResetLogs.required"),
    PLATFORM_ORATAB_NOT_FOUND("platform.oratab.notFound"),
    DATABASE_DISABLE_BEGIN_BACKUP_MODE("database.disableBeginBackupMode"),
    DATABASE_NO_INSTANCE_MATCHING_STATE_TARGET("database.noInstanceMatchingStateTarget"),
    DATABASE_RECOVERY_REDO_LOG_APPLICATION_SUCCESS("database.recovery.redoLogApplication.success"),
    /**
     * The dot inside "version2.2" becomes an underscore in the name, giving VERSION2_2. The key
     * itself keeps the dot, and lookups use only the key.
     */
    PLATFORM_ORATAB_COMMENT_PREFIX_VERSION2_2("platform.oratab.comment.prefix.version2.2"),
    DATABASE_ARCHIVELOGS_ARCHIVELOG_NOT_SHIPPED("database.archivelogs.archivelogNotShipped"),
    JDBC_CANNOT_CONNECT("jdbc.cannotConnect"),
    ASMLIB_RENAMING_DISK("asmlib.renamingDisk"),
    PLATFORM_RMAN_LISTING_ARCHIVELOGS("platform.rman.listingArchivelogs"),
    DATABASE_RECOVERY_POINT_SCN("database.recovery.point.scn"),
    PLATFORM_SQL_PLUS_ERROR("platform.sqlPlus.error"),
    DATABASE_ENABLING_REDO_APPLY("database.enablingRedoApply"),
    PLATFORM_DBV_VERIFICATION_SUCCEEDED("platform.dbv.verificationSucceeded"),
    DATABASE_CHANGING_STATE("database.changingState"),
    PLATFORM_ORATAB_SID_ALREADY_IN_ORATAB("platform.oratab.sidAlreadyInOratab"),
    PLATFORM_ORATAB_ADDING_ENTRY("platform.oratab.addingEntry"),
    DATABASE_BACKUP_CONTROL_FILE_TRACE("database.backupControlFile.trace"),
    DATABASE_RECOVERY_RECOVERING_DATABASE("database.recovery.recoveringDatabase"),
    PLATFORM_WINDOWS_SERVICE_REMOVE("platform.windows.service.remove"),
    DATABASE_RECOVERY_ENDRECOVERING_DATABASE_BY_BATCH("database.recovery.endrecoveringDatabaseByBatch"),
    PLATFORM_RMAN_RESETTING_R_M_A_N_CATALOG_INCARNATION("platform.rman.resettingRMANCatalogIncarnation"),
    ASM_SETTING_REBALANCE_POWER_LIMIT("asm.settingRebalancePowerLimit"),
    DATABASE_UNEXPECTED_OPEN_RESETLOGS_REQUIREMENT_NONE_REQUIRED("database.unexpectedOpenResetlogsRequirement.none.required"),
    DATABASE_RECOVERY_NO_RECOVERY_REQUIRED("database.recovery.noRecoveryRequired"),
    DATABASE_RECOVERY_COULD_NOT_DUMP_LOG_FILE("database.recovery.couldNotDumpLogFile"),
    PLATFORM_ORATAB_COMMENT("platform.oratab.comment"),
    DATABASE_RECOVERY_POINT_OBJECTIVE("database.recovery.pointObjective"),
    DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED_WITH_LOGS("database.recovery.recoveryPointNotReached.withLogs"),
    PLATFORM_ORATAB_IGNORING_ENTRY("platform.oratab.ignoringEntry"),
    DATABASE_BEGIN_BACKUP_MODE_TABLESPACE("database.beginBackupMode.tablespace"),
    DATABASE_RECOVERY_ARCHIVED_LOG_DIFFERENT_INCARNATION("database.recovery.archivedLogDifferentIncarnation"),
    /**
     * This key extends couldNotFindAnyRedoLogsForRedoThread with AndChangeNumber. As a different
     * string it is a separate constant, and no prefix matching links the two.
     */
    DATABASE_RECOVERY_COULD_NOT_FIND_ANY_REDO_LOGS_FOR_REDO_THREAD_AND_CHANGE_NUMBER("database.recovery.couldNotFindAnyRedoLogsForRedoThreadAndChangeNumber"),
    DATABASE_RECOVERY_NO_DUMP_INFO_IN_FILES("database.recovery.noDumpInfoInFiles"),
    PLATFORM_ORATAB_REMOVING_ENTRY("platform.oratab.removingEntry"),
    ASM_SETTING_REBALANCE_POWER("asm.settingRebalancePower"),
    DATABASE_DROPPING_TABLESPACE("database.droppingTablespace"),
    ASMLIB_CREATING_DISK("asmlib.creatingDisk"),
    ASM_MOUNTING_DISK_GROUP("asm.mountingDiskGroup"),
    PLATFORM_WINDOWS_REGISTRY_FOUND_KEY("platform.windows.registry.foundKey"),
    DATABASE_RECOVERY_POINT_EARLIEST_CONSISTENT("database.recovery.point.earliestConsistent"),
    ASM_CREATING_DISK_GROUP("asm.creatingDiskGroup"),
    DATABASE_TABLESPACE_DISABLE_BEGIN_BACKUP_MODE("database.tablespace.disableBeginBackupMode"),
    PLATFORM_WINDOWS_INSUFFICIENT_PRIVILEGES_ACTION("platform.windows.insufficientPrivilegesAction"),
    ASM_DROPPING_DISK_GROUP("asm.droppingDiskGroup"),
    PLATFORM_SRVCTL_ERROR("platform.srvctl.error"),
    DATABASE_CREATING_TABLESPACE("database.creatingTablespace"),
    PLATFORM_WINDOWS_REGISTRY_SID_NOT_FOUND("platform.windows.registry.sidNotFound"),
    DATABASE_ARCHIVING_ONLINE_REDO_LOGS("database.archivingOnlineRedoLogs"),
    DATABASE_RECOVERY_LOG_CONTAINS_NO_REDO("database.recovery.logContainsNoRedo"),
    PLATFORM_NID_ERROR("platform.nid.error"),
    ASMLIB_SCANNING_DISKS("asmlib.scanningDisks"),
    PLATFORM_WINDOWS_SERVICE_ADD_ERROR("platform.windows.service.add.error"),
    ASM_UNABLE_TO_DETERMINE_FULLY_QUALIFIED_FILE_FOR_ALIAS("asm.unableToDetermineFullyQualifiedFileForAlias"),
    DATABASE_DATAFILES_SCAN_DATAFILES("database.datafiles.scanDatafiles"),
    PLATFORM_RMAN_EXECUTING_COMMAND("platform.rman.executingCommand"),
    DATABASE_END_BACKUP_MODE_TABLESPACE("database.endBackupMode.tablespace"),
    PLATFORM_RMAN_ILLEGAL_STATE_FOR_INCARNATION_RESET("platform.rman.illegalStateForIncarnationReset"),
    PLATFORM_RMAN_UNCATALOGUING_FILE_SUCCESS("platform.rman.uncataloguingFile.success"),
    PLATFORM_RMAN_ARCHIVELOGS_FILES_NOT_BACKEDUP("platform.rman.archivelogs.filesNotBackedup"),
    JDBC_EXECUTING_S_Q_L("jdbc.executingSQL"),
    PLATFORM_RMAN_LIST_ARCHIVELOG_S_C_N("platform.rman.listArchivelogSCN"),
    PLATFORM_RMAN_CANNOT_EXTRACT_OUTPUT_FILENAME("platform.rman.cannotExtractOutputFilename"),
    PLATFORM_ORATAB_SID_NOT_FOUND("platform.oratab.sidNotFound"),
    PLATFORM_RMAN_UNCATALOGUING_FILE("platform.rman.uncataloguingFile"),
    ASM_CANNOT_CREATE_DIRECTORY_IN_NON_EXISTENT_DISK_GROUP("asm.cannotCreateDirectoryInNonExistentDiskGroup"),
    PLATFORM_RMAN_DELETING_ARCHIVELOG_SEQUENCE("platform.rman.deletingArchivelogSequence"),
    PLATFORM_SQL_PLUS_CANNOT_CONNECT("platform.sqlPlus.cannotConnect"),
    DATABASE_RECOVERY_RECOVERY_NOTSUFFICIENT("database.recovery.recoveryNotsufficient"),
    DATABASE_DISABLING_REDO_APPLY("database.disablingRedoApply"),
    ASMLIB_UNKNOWN_A_S_M_LIB_DISK("asmlib.unknownASMLibDisk"),
    DATABASE_ARCHIVELOGS_CHECK_IF_CAPTURE_PROCESS_EXISTS("database.archivelogs.checkIfCaptureProcessExists"),
    DATABASE_RECOVERY_USING_BACKUP_CONTROLFILE("database.recovery.usingBackupControlfile"),
    PLATFORM_RMAN_ARCHIVELOG_NAME("platform.rman.archivelog.name"),
    PLATFORM_RMAN_CATALOGUING_FILE_SET("platform.rman.cataloguingFileSet"),
    DATABASE_RECOVERY_POINT_COMPLETE("database.recovery.point.complete"),
    DATABASE_RECOVERY_ARCHIVED_LOG_NOT_IN_REFERENCE_FORM("database.recovery.archivedLogNotInReferenceForm"),
    DATABASE_END_BACKUP_MODE("database.endBackupMode"),
    DATABASE_RECOVERY_REDO_DUMP_FILE_PARSE_ERROR("database.recovery.redoDumpFileParseError"),
    PLATFORM_WINDOWS_REGISTRY_ERROR("platform.windows.registry.error"),
    JDBC_SQL_EXCEPTION("jdbc.sqlException"),
    PLATFORM_RMAN_RESTORED_FILE("platform.rman.restoredFile"),
    PLATFORM_DBV_DETAILS("platform.dbv.details"),
    PLATFORM_RMAN_DELETING_ARCHIVELOG_S_C_N("platform.rman.deletingArchivelogSCN"),
    DATABASE_STATE_NOT_OPEN("database.state.notOpen"),
    DATABASE_RECOVERY_RECOVERY_POINT_REACHED_WITH_LOGS("database.recovery.recoveryPointReached.withLogs"),
    PLATFORM_WINDOWS_SERVICE_STARTUP_ERROR("platform.windows.service.startup.error"),
    PLATFORM_RMAN_ARCHIVELOGS_FILTERING_CAPTURED_FILES("platform.rman.archivelogs.filteringCapturedFiles"),
    ASM_CREATING_DIRECTORY("asm.creatingDirectory"),
    ASM_HEADER_DISK_NAME_TOO_LONG("asm.header.diskNameTooLong"),
    DATABASE_RECOVERY_POINT_DATE("database.recovery.point.date"),
    DATABASE_BAD_ORACLE_SERVICE_STATE("database.badOracleServiceState"),
    DATABASE_RECOVERY_COULD_NOT_FIND_ANY_REDO_LOGS_FOR_REDO_THREAD("database.recovery.couldNotFindAnyRedoLogsForRedoThread"),
    DATABASE_RECOVERY_ARCHIVED_LOG_REQUIRED_NO_SUGGESTION("database.recovery.archivedLogRequiredNoSuggestion"),
    PLATFORM_RMAN_UNABLE_TO_LOOKUP_INCARNATION_WITH_RESETLOGS_CHANGE("platform.rman.unableToLookupIncarnationWithResetlogsChange"),
    ASM_DELETING_FILE("asm.deletingFile"),
    PLATFORM_WINDOWS_SERVICE_STARTUP("platform.windows.service.startup"),
    ASM_ASM_DISKSTRING_INVALID_GLOB_SYNTAX("asm.asmDiskstringInvalidGlobSyntax"),
    PLATFORM_DBV_OUTPUT_NO_SUMMARY("platform.dbv.outputNoSummary"),
    PLATFORM_WINDOWS_SERVICE_ADD("platform.windows.service.add"),
    DATABASE_ORACLE_S_I_D_NOT_DEFINED("database.oracleSIDNotDefined"),
    DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED("database.recovery.recoveryPointNotReached"),
    DATABASE_RECOVERY_ARCHIVED_LOG_NOT_IN_RANGE("database.recovery.archivedLogNotInRange"),
    DATABASE_STATE("database.state"),
    ASM_HEADER_WRITING_DISK_GROUP_NAME("asm.header.writingDiskGroupName"),
    DATABASE_TRYING_SHUTDOWN_ABORT("database.tryingShutdownAbort"),
    DATABASE_SUCCESSFUL_RECONNECT("database.successfulReconnect"),
    DATABASE_ONLINING_TABLESPACE("database.onliningTablespace"),
    DATABASE_ARCHIVELOGS_CHECK_IF_STAND_BY_EXISTS("database.archivelogs.checkIfStandByExists"),
    DATABASE_RECOVERY_RECOVERING_DATABASE_BY_BATCH("database.recovery.recoveringDatabaseByBatch"),
    JDBC_MULTIPLE_ROWS_RETURNED("jdbc.multipleRowsReturned"),
    DATABASE_OPEN_PREDICATE("database.open.predicate"),
    PLATFORM_ORATAB_ENTRY_NOT_GENERATED("platform.oratab.entryNotGenerated"),
    PLATFORM_WINDOWS_ORADIM_ERROR("platform.windows.oradim.error"),
    DATABASE_RECOVERY_LOOKING_UP_REDO_LOG_FOR_THREAD_AND_CHANGE_NUMBER("database.recovery.lookingUpRedoLogForThreadAndChangeNumber"),
    JDBC_MUST_USE_SAME_PASSWORDS_FOR_RAC_NODES("jdbc.mustUseSamePasswordsForRacNodes"),
    PLATFORM_SQL_PLUS_EXECUTING_S_Q_L("platform.sqlPlus.executingSQL"),
    PLATFORM_DBV_OUTPUT_LINE("platform.dbv.outputLine"),
    DATABASE_UNEXPECTED_OPEN_RESETLOGS_REQUIREMENT_NONE_ALLOWED("database.unexpectedOpenResetlogsRequirement.none.allowed"),
    DATABASE_RECOVERY_REDO_LOG_APPLICATION_FAILURE("database.recovery.redoLogApplication.failure"),
    PLATFORM_RMAN_DELETING_ARCHIVELOGS("platform.rman.deletingArchivelogs"),
    PLATFORM_RMAN_RESET_DATABASE("platform.rman.resetDatabase"),
    ASM_NO_INSTANCE_DETECTED("asm.noInstanceDetected"),
    PLATFORM_WINDOWS_SERVICE_PAUSED("platform.windows.service.paused"),
    /**
     * A longer variant of jdbc.cannotLocateTNSNamesFile with a .noTNSAdminEnvVar segment. "TNS"
     * appears as T_N_S twice in its name, once per occurrence in the key.
     */
    JDBC_CANNOT_LOCATE_T_N_S_NAMES_FILE_NO_T_N_S_ADMIN_ENV_VAR("jdbc.cannotLocateTNSNamesFile.noTNSAdminEnvVar"),
    JDBC_EXECUTING_QUERY("jdbc.executingQuery"),
    DATABASE_DATAFILES_MPITRSCN("database.datafiles.mpitrscn"),
    PLATFORM_NID_EXECUTING_N_I_D("platform.nid.executingNID"),
    DATABASE_RECOVERY_ENDRECOVERING_DATABASE("database.recovery.endrecoveringDatabase"),
    ASM_DISK_GROUP_MUST_BE_MOUNTED_FOR_DISK_QUERY("asm.diskGroupMustBeMountedForDiskQuery"),
    DATABASE_ARCHIVELOGS_ARCHIVELOG_NOT_CAPTURED("database.archivelogs.archivelogNotCaptured"),
    PLATFORM_RMAN_ARCHIVELOGS_FILTERING_BACKED_UP_FILES("platform.rman.archivelogs.filteringBackedUpFiles"),
    DATABASE_BACKUP_CONTROL_FILE("database.backupControlFile"),
    ASM_UNABLE_TO_DETERMINE_INSTANCE_NAME("asm.unableToDetermineInstanceName"),
    ASM_HEADER_DISK_NAME_NOT_ALL_UPPER_CASE("asm.header.diskNameNotAllUpperCase"),
    JDBC_EXECUTION_COMPLETE("jdbc.executionComplete"),
    PLATFORM_RMAN_LIST_ARCHIVELOG_SEQUENCE("platform.rman.listArchivelogSequence"),
    PLATFORM_WINDOWS_SERVICE_SHUTDOWN("platform.windows.service.shutdown"),
    PLATFORM_ORATAB_IO_ERROR("platform.oratab.ioError"),
    DATABASE_CHANGING_STATE_ERROR("database.changingState.error"),
    PLATFORM_DBV_ERROR("platform.dbv.error"),
    DATABASE_OFFLINING_DATAFILE("database.offliningDatafile"),
    DATABASE_OFFLINING_TABLESPACE("database.offliningTablespace"),
    ASM_QUERYING_EXTENT_MAP("asm.queryingExtentMap"),
    PLATFORM_RMAN_UNCATALOGUING_FILE_SET("platform.rman.uncataloguingFileSet"),
    PLATFORM_RMAN_ERROR("platform.rman.error"),
    DATABASE_ATTEMPTING_RECONNECT("database.attemptingReconnect"),
    ASM_HEADER_IO_EXCEPTION("asm.header.ioException"),
    DATABASE_RECOVERY_ARCHIVED_LOG_REQUIRED("database.recovery.archivedLogRequired"),
    DATABASE_DATAFILES_ERROR_SCAN_DATAFILES("database.datafiles.errorScanDatafiles"),
    DATABASE_RECOVERY_ARCHIVED_LOG_NOT_FOUND("database.recovery.archivedLogNotFound"),
    ASMLIB_DELETING_DISK("asmlib.deletingDisk"),
    PLATFORM_RMAN_RESTORING_FILE("platform.rman.restoringFile"),
    /**
     * The comma before the semicolon ends the constant list without adding a constant; Java
     * accepts this form, and a new constant can be inserted ahead of it.
     */
    DATABASE_ENABLING_REDO_APPLY_REAL_TIME("database.enablingRedoApply.realTime"),;
    /**
     * Holds the bundle property name, set once at construction and distinct from name().
     * MsgKey.valueOf("jdbc.cannotConnect") throws, while parseKey("jdbc.cannotConnect") returns
     * JDBC_CANNOT_CONNECT.
     */
    private final String key;

    /**
     * Runs once per constant when the enum class initialises. The key is stored as given with no
     * check, and every argument in the list is a non-null literal.
     */
    private MsgKey(String key) {
        this.key = key;
    }

    /**
     * Returns the dotted key as the MessageKey property name, for example "asm.mountingDiskGroup"
     * for ASM_MOUNTING_DISK_GROUP. For any constant whose key appears only once in the list,
     * parseKey of this value returns that same constant.
     */
    @Override
    public String getPropertyName() {
        return key;
    }

    /**
     * Performs a reverse lookup by linear scan. values() returns a fresh copy of the constant
     * array on every call, and each key is compared with equals, case-sensitively. A miss
     * therefore compares against every constant before failing, and
     * parseKey("ASM.mountingDiskGroup") throws because only the case differs.
     */
    public static MsgKey parseKey(String key) {
        for (MsgKey testKey : MsgKey.values()) {
            // The constant's own key is the receiver of equals, so a null argument matches nothing
            // instead of throwing NullPointerException here. The call then ends in the exception
            // below, with "for key null" in its message.
            if (testKey.key.equals(key)) {
                return testKey;
            }
        }

        // Reached only when no constant matches, so the method never returns null. The message
        // carries the full class name, giving "No enum found in com.soltevo.oracle.logging.MsgKey
        // for key foo" for parseKey("foo").
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for key " + key);
    }
}
