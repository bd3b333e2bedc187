/*
 * Declares an enum whose 271 constants each bind one fixed string key, and the class annotation
 * names the message bundle "snapfile-messages". Each constant passes its key literal to the
 * constructor, which stores it in a final field. getPropertyName hands that string back unchanged,
 * and parseKey goes the other way: it scans every constant in declaration order for an exact
 * string match and throws IllegalArgumentException when none matches. Constant names follow the
 * key spelling by a fixed pattern, but lookups compare only the key strings, never the names.
 * There is no mutable state; the constants are built once when the enum class initializes.
 */
package com.soltevo.snapfile.logging;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageKey;

/** Enumeration of {@link MessageKey}s for this application
 */
@Bundle("snapfile-messages")
public enum MsgKey implements MessageKey {

    /**
     * Constants are in no particular order. Declaration order still fixes ordinal(), the order
     * values() returns, and the order parseKey tries keys. Inserting a constant anywhere shifts
     * the ordinal of every constant after it, so any stored ordinal would then point at a
     * different constant. Appending just before the closing semicolon keeps the existing ordinals.
     */
    SNAPDRIVE_POLLING("snapdrive.polling"),
    CLONESPLIT_NO_SPACE_AVAILABLE("clonesplit.noSpaceAvailable"),
    SNAPDRIVE_AUTOSUPPORT_ZAPI_FAILED("snapdrive.autosupportZapiFailed"),
    DATASET_RESTORE_JOB("dataset.restoreJob"),
    /**
     * A key segment that starts with a capital right after a dot gets a double underscore in the
     * name. In "restore.mechanism.HostSideFileCopyRestore", the dot gives one underscore and the
     * capital H gives another, hence MECHANISM__HOST. Each later capital inside the segment adds a
     * single underscore.
     */
    RESTORE_MECHANISM__HOST_SIDE_FILE_COPY_RESTORE("restore.mechanism.HostSideFileCopyRestore"),
    RESTORE_PLAN_FILES_RESTORED("restore.plan.filesRestored"),
    DISCOVERY_VOLUME_GROUP_NOT_SNAPSHOT_CAPABLE("discovery.volumeGroupNotSnapshotCapable"),
    SNAPDRIVE_SNAPSHOT_DEVICES_RESTORE_ERROR("snapdrive.snapshotDevicesRestoreError"),
    SNAPDRIVE_SNAPSHOT_SINGLE_FILE_RESTORE_ERROR("snapdrive.snapshotSingleFileRestoreError"),
    RESTORE_MISSING_SNAPSHOTS("restore.missingSnapshots"),
    SNAPDRIVE_CANNOT_CREATE_MOUNTPOINT_DIRECTORY("snapdrive.cannotCreateMountpointDirectory"),
    SNAPDRIVE_CLONE_SPLIT_JOB_RESULT_END("snapdrive.cloneSplitJobResultEnd"),
    SNAPDRIVE_SNAPSHOT_CONNECT_FILE_SYSTEM_ERROR("snapdrive.snapshotConnectFileSystemError"),
    SNAPDRIVE_FAILURES_DELETING_SNAPSHOTS("snapdrive.failuresDeletingSnapshots"),
    SNAPDRIVE_LIST_DEVICES_ERROR("snapdrive.listDevicesError"),
    RESTORE_REQUIREMENT_STORAGE_SIDE_FILE_RESTORE_REQUIRED("restore.requirement.storageSideFileRestoreRequired"),
    CLONESPLIT_JOB_ID("clonesplit.jobId"),
    CONNECTION_COOKIE_READ_ERROR("connection.cookie.readError"),
    TEST_KILLING_SNAP_FILE("test.killingSnapFile"),
    DATASET_BACKUP_END("dataset.backup.end"),
    SNAPDRIVE_SNAPSHOT_LIST_BEGIN("snapdrive.snapshotListBegin"),
    SNAPDRIVE_AUTOSUPPORT_SDAPI_FAILED("snapdrive.autosupportSdapiFailed"),
    RESTORE_DISKWARD_COMPONENT("restore.diskward.component"),
    RESTORE_NORESTORESTEP("restore.norestorestep"),
    RESTORE_ADDED_COMPONENT("restore.added.component"),
    SNAPDRIVE_CANNOT_DETERMINE_LUN_CLONE("snapdrive.cannotDetermineLunClone"),
    /**
     * This key is the key declared as RESTORE_REQUIREMENT_INCONSISTENT_LUNS with ".skipped"
     * appended, but the two are independent constants. parseKey compares whole strings, so the
     * shorter key never resolves to this one, or the other way round.
     */
    RESTORE_REQUIREMENT_INCONSISTENT_LUNS_SKIPPED("restore.requirement.inconsistentLuns.skipped"),
    SNAPDRIVE_FIND_CLONE_TYPE_BEGIN("snapdrive.findCloneTypeBegin"),
    SNAPDRIVE_ERROR_READING_PASSWORD_FILE("snapdrive.errorReadingPasswordFile"),
    /**
     * The part after "storageComponentType." is itself a dotted, qualified-name-like string. Every
     * dot in it becomes an underscore, and the capitalized final segment adds the double
     * underscore. The key must keep this exact dotted spelling for parseKey to find the constant.
     */
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__HOST_MOUNTED_FILE_SYSTEM("storageComponentType.com.netapp.snapfile.model.HostMountedFileSystem"),
    SNAPDRIVE_CLONE_SPLIT_STATUS_END("snapdrive.cloneSplitStatusEnd"),
    DATASET_CONNECT_BEGIN("dataset.connectBegin"),
    /**
     * Paired with RESTORE_RESTORE_SPEC_PARSE_ERROR_READ further down. The two keys differ only in
     * the final ".write" or ".read" segment and are separate bundle entries.
     */
    RESTORE_RESTORE_SPEC_PARSE_ERROR_WRITE("restore.restoreSpec.parseError.write"),
    SNAPDRIVE_SNAPSHOT_DISCONNECT_DEVICES_END("snapdrive.snapshotDisconnectDevicesEnd"),
    SNAPDRIVE_SNAPSHOT_VOLUME_GROUP_RESTORE_BEGIN("snapdrive.snapshotVolumeGroupRestoreBegin"),
    /**
     * This key ends in a dotted ".end" segment, while many neighbouring keys end in a camel-case
     * "End". Both spellings give the same _END ending in a constant name, so a key cannot be
     * rebuilt from the name alone. Copy the string literal when matching or adding bundle entries.
     */
    SNAPDRIVE_VOLUME_RESTORE_END("snapdrive.volumeRestore.end"),
    RESTORE_REQUIREMENT_ROOT_VOLUME("restore.requirement.rootVolume"),
    DATASET_CONNECTED("dataset.connected"),
    RESTORE_REQUIREMENT_NFS_FILES("restore.requirement.nfsFiles"),
    RESTORE_SCOPE_COMPONENT("restore.scope.component"),
    SNAPDRIVE_SNAPSHOT_DISCONNECT_FILE_SYSTEMS_BEGIN("snapdrive.snapshotDisconnectFileSystemsBegin"),
    SNAPDRIVE_DISCOVER_FILE_SYSTEMS_UPON_HOST_VOLUME_GROUP_BEGIN("snapdrive.discoverFileSystemsUponHostVolumeGroupBegin"),
    SNAPDRIVE_SNAPSHOT_DEVICES_RESTORE_END("snapdrive.snapshotDevicesRestoreEnd"),
    RESTORE_UNABLE_TO_LIST_DIRECTORY_CONTENTS("restore.unableToListDirectoryContents"),
    SNAPDRIVE_AUTOSUPPORT_SENT_USING_SDAPI("snapdrive.autosupportSentUsingSdapi"),
    SNAPDRIVE_STORAGE_DELETE_FILE_SYSTEMS_END("snapdrive.storageDeleteFileSystemsEnd"),
    SNAPDRIVE_LIST_DEVICES_END("snapdrive.listDevicesEnd"),
    SNAPDRIVE_CLONE_SPLIT_DESTROY_BEGIN("snapdrive.cloneSplitDestroyBegin"),
    /**
     * A run of capitals in the key splits into one letter per word, so "SDU" becomes S_D_U. The
     * same rule gives N_F_S, L_U_N and W_A_F_L elsewhere in this list.
     */
    SNAPDRIVE_ERROR_PARSING_S_D_U_STORAGE_SHOW_LINE("snapdrive.errorParsingSDUStorageShowLine"),
    DATASET_BACKUP_START("dataset.backup.start"),
    RESTORE_REQUIREMENT_NEWER_SNAPSHOTS_HAVE_VOLUME_CLONES("restore.requirement.newerSnapshotsHaveVolumeClones"),
    CONNECTION_NO_SECONDARY_COPIES("connection.noSecondaryCopies"),
    SNAPDRIVE_SNAPSHOT_DISCONNECT_FILE_SYSTEMS_END("snapdrive.snapshotDisconnectFileSystemsEnd"),
    SNAPDRIVE_VOLUME_RESTORE_ERROR("snapdrive.volumeRestore.error"),
    SNAPDRIVE_SNAPSHOT_LIST_END("snapdrive.snapshotListEnd"),
    SNAPDRIVE_MESSAGE("snapdrive.message"),
    DAEMON_STARTED_DAEMON("daemon.startedDaemon"),
    RESTORE_REQUIREMENT_NEWER_SNAPSHOTS_EXIST("restore.requirement.newerSnapshotsExist"),
    SNAPDRIVE_CLONE_SPLIT_START_BEGIN("snapdrive.cloneSplitStartBegin"),
    RESTORE_MECHANISM__ALTERNATE_LOCATION("restore.mechanism.AlternateLocation"),
    RESTORE_MECHANISM__VOLUME_RESTORE("restore.mechanism.VolumeRestore"),
    RESTORE_REQUIREMENT_NFS_EXPORTS("restore.requirement.nfsExports"),
    SNAPDRIVE_VERSION_ABOVE_MINIMUM("snapdrive.version.aboveMinimum"),
    SNAPDRIVE_SNAPSHOT_DISCONNECT_DEVICES_ERROR("snapdrive.snapshotDisconnectDevicesError"),
    SNAPDRIVE_UNEXPECTED_DEVICE_TYPE("snapdrive.unexpectedDeviceType"),
    /**
     * Singular and plural forms are two distinct constants whose keys differ only in the last
     * segment. Nothing in this enum chooses between them by count; each resolves only to its own
     * key.
     */
    RESTORE_PLAN_PREVIEW_FILES_RESTORED_VIA_MECHANISM_PLURAL("restore.plan.previewFilesRestoredViaMechanism.plural"),
    SNAPDRIVE_CLONE_SPLIT_ESTIMATE_END("snapdrive.cloneSplitEstimateEnd"),
    DATASET_MEMBER_NOT_REMOVING("dataset.member.notRemoving"),
    SNAPDRIVE_CONFIG_PARAMETER_UNKNOWN("snapdrive.config.parameterUnknown"),
    RESTORE_REQUIREMENT_CIFS_SHARES("restore.requirement.cifsShares"),
    DISCOVERY_UNABLE_TO_DISCOVER_MULTIPLE_IDENTIFIERS_SINGLE_TYPE("discovery.unableToDiscover.multipleIdentifiers.singleType"),
    SNAPDRIVE_SNAPSHOT_SINGLE_FILE_RESTORE_ERROR_NOT_ALL_N_F_S("snapdrive.snapshotSingleFileRestoreErrorNotAllNFS"),
    CONNECTION_UNABLE_TO_GENERATE_NAME("connection.unableToGenerateName"),
    DATASET_RESTORE_BEGIN("dataset.restoreBegin"),
    RESTORE_MECHANISM__FILE_SYSTEM_RESTORE("restore.mechanism.FileSystemRestore"),
    CLONESPLIT_DESTROY("clonesplit.destroy"),
    RESTORE_RESTORE_SPEC_ALT_LOCATION_DOES_NOT_EXIST("restore.restoreSpec.altLocationDoesNotExist"),
    SNAPDRIVE_MOUNTPOINT_ALREADY_EXISTS("snapdrive.mountpointAlreadyExists"),
    DISCOVERY_FILE_SYSTEM_NOT_SNAPSHOT_CAPABLE("discovery.fileSystemNotSnapshotCapable"),
    SNAPDRIVE_CLONE_SPLIT_DESTROY_ERROR("snapdrive.cloneSplitDestroyError"),
    SNAPDRIVE_STORAGE_DELETE_VOLUME_GROUPS_ERROR("snapdrive.storageDeleteVolumeGroupsError"),
    /**
     * Each of the three dots in "diskward.components.and.scope" becomes an underscore, and no
     * letter is capitalized. The name therefore reads as plain words joined by underscores.
     */
    DISKWARD_COMPONENTS_AND_SCOPE("diskward.components.and.scope"),
    DATASET_CONNECT_FILE_SYSTEM_ERROR("dataset.connectFileSystemError"),
    RESTORE_REQUIREMENT_MULTIPLE_SNAPHOTS_OF_SAME_VOLUME("restore.requirement.multipleSnaphotsOfSameVolume"),
    RESTORE_PLAN_REVIEW_FILES_RESTORES_VIA_MECHANISM_SINGULAR("restore.plan.reviewFilesRestoresViaMechanism.singular"),
    CLONESPLIT_SPLIT_PERCENTAGE("clonesplit.splitPercentage"),
    SNAPDRIVE_MISSING_FILER_INFO("snapdrive.missingFilerInfo"),
    SNAPDRIVE_STORAGE_DELETE_FILE_SYSTEMS_ERROR("snapdrive.storageDeleteFileSystemsError"),
    RESTORE_PLAN_REVIEW_RESTORED_VIA_OPTIMAL_MECHANISM("restore.plan.reviewRestoredViaOptimalMechanism"),
    RESTORE_PLAN_PREVIEW_RESTORED_VIA_OPTIMAL_MECHANISM("restore.plan.previewRestoredViaOptimalMechanism"),
    DATASET_MEMBER_REMOVE("dataset.member.remove"),
    SNAPDRIVE_SNAPSHOT_DISCONNECT_FILE_SYSTEMS_ERROR("snapdrive.snapshotDisconnectFileSystemsError"),
    RESTORE_REQUIREMENT_FOREIGN_FILE_SYSTEM("restore.requirement.foreignFileSystem"),
    SNAPDRIVE_SNAPSHOT_DISCONNECT_VOLUME_GROUPS_ERROR("snapdrive.snapshotDisconnectVolumeGroupsError"),
    SNAPDRIVE_FIND_CLONE_TYPE_END("snapdrive.findCloneTypeEnd"),
    RESTORE_TERMINAL_AVAILABLE("restore.terminal.available"),
    RESTORE_PLAN_REVIEW_REASONS_PREVENT_RESTORE_BY("restore.plan.reviewReasonsPreventRestoreBy"),
    DISCOVERY_UNABLE_TO_DISCOVER("discovery.unableToDiscover"),
    RESTORE_PLAN_FILES_TO_RESTORE("restore.plan.filesToRestore"),
    SNAPDRIVE_SNAPSHOT_DELETE_BEGIN("snapdrive.snapshotDeleteBegin"),
    SNAPDRIVE_COMMAND_WARNING("snapdrive.commandWarning"),
    SNAPDRIVE_VOLUME_RESTORE_PREVIEW_BEGIN("snapdrive.volumeRestore.preview.begin"),
    SNAPDRIVE_SNAPSHOT_NOT_FOUND("snapdrive.snapshotNotFound"),
    SNAPDRIVE_CANNOT_RESOLVE_ACTUAL_PATH("snapdrive.cannotResolveActualPath"),
    SNAPDRIVE_STORAGE_SHOW_BEGIN("snapdrive.storageShowBegin"),
    SNAPDRIVE_NO_DEVICES_IN_VOLUME_GROUP("snapdrive.noDevicesInVolumeGroup"),
    SNAPDRIVE_CLONE_SPLIT_STATUS_BEGIN("snapdrive.cloneSplitStatusBegin"),
    RESTORE_REQUIREMENT_FOREIGN_HOST_VOLUME("restore.requirement.foreignHostVolume"),
    DATASET_BACKUP_RETENTION_CLASS("dataset.backup.retentionClass"),
    SNAPDRIVE_SNAPSHOT_DEVICES_RESTORE_BEGIN("snapdrive.snapshotDevicesRestoreBegin"),
    SNAPDRIVE_SNAPSHOT_CONNECT_FILE_SYSTEM_BEGIN("snapdrive.snapshotConnectFileSystemBegin"),
    SNAPDRIVE_CLONE_SPLIT_STOP_ERROR("snapdrive.cloneSplitStopError"),
    SNAPDRIVE_CLONE_SPLIT_STATUS_ERROR("snapdrive.cloneSplitStatusError"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__FILE_SYSTEM_FILE("storageComponentType.com.netapp.snapfile.model.FileSystemFile"),
    /**
     * "LUN" is three capitals, so each letter becomes its own word and the name ends in L_U_N.
     * Searching the names for LUN will not find this constant.
     */
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__L_U_N("storageComponentType.com.netapp.snapfile.model.LUN"),
    SNAPDRIVE_SNAPSHOT_DISCONNECT_VOLUME_GROUPS_BEGIN("snapdrive.snapshotDisconnectVolumeGroupsBegin"),
    SNAPDRIVE_SNAPSHOT_SINGLE_FILE_RESTORE_END("snapdrive.snapshotSingleFileRestoreEnd"),
    CONNECTION_NOT_DISCONNECTING_NOT_EXIST("connection.notDisconnectingNotExist"),
    RESTORE_TERMINAL_STEP("restore.terminal.step"),
    SNAPDRIVE_COMMAND_ERROR("snapdrive.commandError"),
    RESTORE_STORAGE_COMPONENT("restore.storage.component"),
    DATASET_DELETE("dataset.delete"),
    RESTORE_PLAN_PREVIEW("restore.plan.preview"),
    SNAPDRIVE_STORAGE_DISCONNECT_FILE_SYSTEMS_END("snapdrive.storageDisconnectFileSystemsEnd"),
    SNAPDRIVE_SNAPSHOT_CONNECT_DEVICES_ERROR("snapdrive.snapshotConnectDevicesError"),
    CLONESPLIT_OVERALL_RESULT("clonesplit.overallResult"),
    CLONESPLIT_CLONE_TYPE("clonesplit.cloneType"),
    SNAPDRIVE_STORAGE_DELETE_FILE_SYSTEMS_BEGIN("snapdrive.storageDeleteFileSystemsBegin"),
    SNAPDRIVE_SNAPSHOT_CREATE_VERIFY_ERROR("snapdrive.snapshotCreateVerifyError"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__HOST_MOUNTED_FILE_SYSTEM_FILE("storageComponentType.com.netapp.snapfile.model.HostMountedFileSystemFile"),
    DISCOVERY_BASE_DEVICE_NOT_SNAPSHOT_CAPABLE("discovery.baseDeviceNotSnapshotCapable"),
    SNAPDRIVE_AUTOSUPPORT_SENT_USING_ZAPI("snapdrive.autosupportSentUsingZapi"),
    SNAPDRIVE_CANNOT_CREATE_DIRECTORY("snapdrive.cannotCreateDirectory"),
    CONNECTION_ABORT_DISCOVER_ERROR("connection.abort.discoverError"),
    RESTORE_PLAN_PREVIEW_FILES_RESTORED_VIA_MECHANISM_SINGULAR("restore.plan.previewFilesRestoredViaMechanism.singular"),
    SNAPDRIVE_VERSION_BELOW_MINIMUM("snapdrive.version.belowMinimum"),
    RESTORE_PLAN_ANALYSIS("restore.plan.analysis"),
    SNAPDRIVE_SNAPSHOT_DISCONNECT_DEVICES_BEGIN("snapdrive.snapshotDisconnectDevicesBegin"),
    DATASET_RESTORE_NEW_PATH_END("dataset.restoreNewPathEnd"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__PARTITION("storageComponentType.com.netapp.snapfile.model.Partition"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__W_A_F_L_FILE("storageComponentType.com.netapp.snapfile.model.WAFLFile"),
    SNAPDRIVE_COMMAND_INFO("snapdrive.commandInfo"),
    CONNECTION_FILE_SYSTEM_NOT_CONNECTED("connection.fileSystem.notConnected"),
    RESTORE_PLAN_FILES_NOT_IN_RESTORE_SCOPE("restore.plan.filesNotInRestoreScope"),
    SNAPDRIVE_PARTIAL_RESTORE_BEGIN("snapdrive.partialRestore.begin"),
    CONNECTION_AUTO_GENERATED_NAME("connection.autoGeneratedName"),
    RESTORE_REQUIREMENT_MAPPED_LUNS("restore.requirement.mappedLuns"),
    CONNECTION_DESTINATION_EXISTS("connection.destinationExists"),
    /**
     * A key that is also the start of the longer ".skipped" key above. A lookup for exactly this
     * string returns this constant, never the longer one.
     */
    RESTORE_REQUIREMENT_INCONSISTENT_LUNS("restore.requirement.inconsistentLuns"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__VOLUME("storageComponentType.com.netapp.snapfile.model.Volume"),
    SNAPDRIVE_MESSAGE_EXCEPTION("snapdrive.messageException"),
    SNAPDRIVE_CONNECT_EXCEPTION("snapdrive.connectException"),
    DATASET_CREATE("dataset.create"),
    SNAPDRIVE_SNAPSHOT_VOLUME_GROUP_RESTORE_END("snapdrive.snapshotVolumeGroupRestoreEnd"),
    RESTORE_RESTORE_SPEC_PARSE_ERROR_READ("restore.restoreSpec.parseError.read"),
    RESTORE_PLAN_REVIEW_FILES_RESTORES_VIA_MECHANISM_PLURAL("restore.plan.reviewFilesRestoresViaMechanism.plural"),
    RESTORE_MECHANISM__HOST_OR_STORAGE_SIDE_FILE_COPY_RESTORE("restore.mechanism.HostOrStorageSideFileCopyRestore"),
    SNAPDRIVE_VOLUME_RESTORE_BEGIN("snapdrive.volumeRestore.begin"),
    SNAPDRIVE_SNAPSHOT_VOLUME_GROUP_RESTORE_ERROR("snapdrive.snapshotVolumeGroupRestoreError"),
    SNAPDRIVE_WINDOWS_MOUNT_POINT_NOT_FOUND("snapdrive.windows.mountPointNotFound"),
    SNAPDRIVE_CLONE_SPLIT_START_ERROR("snapdrive.cloneSplitStartError"),
    DISCOVERY_UNABLE_TO_DISCOVER_SINGLE_IDENTIFIER_SINGLE_TYPE("discovery.unableToDiscover.singleIdentifier.singleType"),
    CONNECTION_CONNECT_MAPPINGS_PARSE_ERROR_READ("connection.connectMappingsParseError.read"),
    SNAPDRIVE_UNABLE_TO_FIND_CONNECTED_DEVICE("snapdrive.unableToFindConnectedDevice"),
    SNAPDRIVE_STORAGE_DISCONNECT_FILE_SYSTEMS_NFS_DELETE("snapdrive.storageDisconnectFileSystems.nfsDelete"),
    RESTORE_PLAN_PARTIAL_LIST_OF_FILES_NOT_IN_RESTORE_SCOPE("restore.plan.partialListOfFilesNotInRestoreScope"),
    SNAPDRIVE_STORAGE_SHOW_END("snapdrive.storageShowEnd"),
    SNAPDRIVE_SNAPSHOT_LIST_ERROR("snapdrive.snapshotListError"),
    RESTORE_REQUIREMENT_ALT_LOCATION("restore.requirement.altLocation"),
    RESTORE_REQUIREMENT_FOREIGN_FILE("restore.requirement.foreignFile"),
    SNAPDRIVE_SNAPSHOT_SINGLE_FILE_RESTORE_BEGIN("snapdrive.snapshotSingleFileRestoreBegin"),
    SNAPDRIVE_CLONE_SPLIT_ESTIMATE_BEGIN("snapdrive.cloneSplitEstimateBegin"),
    SNAPDRIVE_ERROR_PARSING_S_D_U_STORAGE_SHOW_OUTPUT("snapdrive.errorParsingSDUStorageShowOutput"),
    DATASET_PROTECTION_POLICY_CHANGE("dataset.protectionPolicyChange"),
    DATASET_RESTORE_END("dataset.restoreEnd"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__HOST_SIDE_FILE_SYSTEM("storageComponentType.com.netapp.snapfile.model.HostSideFileSystem"),
    SNAPDRIVE_PARTIAL_RESTORE_END("snapdrive.partialRestore.end"),
    DISCOVERY_UNABLE_TO_PARSE_LSVG_COMMAND("discovery.unableToParseLsvgCommand"),
    RESTORE_MERGING_STEP("restore.merging.step"),
    RESTORE_DISKWARD_RESTORE("restore.diskward.restore"),
    RESTORE_REQUIREMENT_NEWER_LUNS("restore.requirement.newerLuns"),
    RESTORE_MECHANISM__STORAGE_SIDE_FILE_RESTORE("restore.mechanism.StorageSideFileRestore"),
    RESTORE_REQUIREMENT_SNAP_MIRROR("restore.requirement.snapMirror"),
    SNAPDRIVE_MISSING_DAEMON_PASSWORD("snapdrive.missingDaemonPassword"),
    SNAPDRIVE_STORAGE_DISCONNECT_FILE_SYSTEMS_ERROR("snapdrive.storageDisconnectFileSystemsError"),
    SNAPDRIVE_SNAPSHOT_DELETE_ERROR("snapdrive.snapshotDeleteError"),
    RESTORE_REQUIREMENT_UNMAPPED_LUNS("restore.requirement.unmappedLuns"),
    SNAPDRIVE_SNAPSHOT_CONNECT_FILE_SYSTEM_END("snapdrive.snapshotConnectFileSystemEnd"),
    SNAPDRIVE_STORAGE_DELETE_VOLUME_GROUPS_END("snapdrive.storageDeleteVolumeGroupsEnd"),
    RESTORE_PLAN_OVERRIDEABLE_LEGEND("restore.plan.overrideableLegend"),
    RESTORE_REQUIREMENT_VOLUME_RESTORE_DISABLED("restore.requirement.volumeRestoreDisabled"),
    DATASET_NOT_SUPPORTED_ON_WINDOWS("dataset.notSupportedOnWindows"),
    SNAPDRIVE_SNAP_RESTORED_FILE_DOESNT_EXIST("snapdrive.snapRestoredFileDoesntExist"),
    SNAPDRIVE_VERSION_PARSE_ERROR("snapdrive.version.parseError"),
    RESTORE_PLAN_PREVIEW_REASONS_PREVENT_RESTORE_BY("restore.plan.previewReasonsPreventRestoreBy"),
    SNAPDRIVE_SNAPSHOT_CREATE_END("snapdrive.snapshotCreateEnd"),
    SNAPDRIVE_CLONE_SPLIT_START_END("snapdrive.cloneSplitStartEnd"),
    CLONESPLIT_STATUS("clonesplit.status"),
    DATASET_UNABLE_TO_FIND_BASE_DEVICE("dataset.unableToFindBaseDevice"),
    CLI_EFFECTIVE_USER("cli.effectiveUser"),
    SNAPDRIVE_LIST_DEVICES_BEGIN("snapdrive.listDevicesBegin"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__RAW_DEVICE("storageComponentType.com.netapp.snapfile.model.RawDevice"),
    CLONESPLIT_AVAILABLE_SPACE("clonesplit.availableSpace"),
    RESTORE_PLAN_SINGLE_RESTORE_PLAN("restore.plan.singleRestorePlan"),
    SNAPDRIVE_NON_FATAL_SNAPDRIVE_ERRORS("snapdrive.nonFatalSnapdriveErrors"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__HOST_VOLUME_GROUP("storageComponentType.com.netapp.snapfile.model.HostVolumeGroup"),
    DISCOVERY_UNABLE_TO_DISCOVER_SINGLE_IDENTIFIER_MULTIPLE_TYPES("discovery.unableToDiscover.singleIdentifier.multipleTypes"),
    SNAPDRIVE_STORAGE_DELETE_DEVICES_BEGIN("snapdrive.storageDeleteDevicesBegin"),
    SNAPDRIVE_SNAPSHOT_CREATE_ERROR("snapdrive.snapshotCreateError"),
    SNAPDRIVE_MOUNT_POINT_BUSY("snapdrive.mountPoint.busy"),
    SNAPDRIVE_SDU_ERROR_WHILE_CHECKING_VERSION("snapdrive.sduErrorWhileCheckingVersion"),
    SNAPDRIVE_SNAPSHOT_FILE_SYSTEM_RESTORE_ERROR("snapdrive.snapshotFileSystemRestoreError"),
    SNAPDRIVE_SNAPSHOT_DELETE_END("snapdrive.snapshotDeleteEnd"),
    RESTORE_REQUIREMENT_SNAP_VAULT("restore.requirement.snapVault"),
    SNAPDRIVE_SNAPSHOT_CREATE_BEGIN("snapdrive.snapshotCreateBegin"),
    RESTORE_REQUIREMENT_MINIMUM_SNAPDRIVE("restore.requirement.minimumSnapdrive"),
    DISCOVERY_UNABLE_TO_DISCOVER_MULTIPLE_IDENTIFIERS_MULTIPLE_TYPES("discovery.unableToDiscover.multipleIdentifiers.multipleTypes"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__BASE_DEVICE("storageComponentType.com.netapp.snapfile.model.BaseDevice"),
    SNAPDRIVE_SNAPSHOT_CONNECT_DEVICES_BEGIN("snapdrive.snapshotConnectDevicesBegin"),
    DISCOVERY_IDENTIFIER_NOT_IN_SNAPSHOT("discovery.identifierNotInSnapshot"),
    SNAPDRIVE_CLONE_SPLIT_DESTROY_END("snapdrive.cloneSplitDestroyEnd"),
    SNAPDRIVE_CLONE_SPLIT_STOP_BEGIN("snapdrive.cloneSplitStopBegin"),
    SNAPDRIVE_CANNOT_DETERMINE_CANONICAL_PATH_AT_RESTORE_TIME("snapdrive.cannotDetermineCanonicalPathAtRestoreTime"),
    TEST_THROWING_EXCEPTION("test.throwingException"),
    SNAPDRIVE_AUTH_ERROR_FROM_DAEMON("snapdrive.authErrorFromDaemon"),
    SNAPDRIVE_SNAPSHOT_FILE_SYSTEM_RESTORE_BEGIN("snapdrive.snapshotFileSystemRestoreBegin"),
    RESTORE_PLAN_REVIEW("restore.plan.review"),
    SNAPDRIVE_FIND_CLONE_TYPE_ERROR("snapdrive.findCloneTypeError"),
    SNAPDRIVE_CLONE_SPLIT_JOB_RESULT_ERROR("snapdrive.cloneSplitJobResultError"),
    SNAPDRIVE_SNAPSHOT_CONNECT_FILE_SYSTEM_ERROR_UNABLE_TO_DISCOVER_CONNECTED("snapdrive.snapshotConnectFileSystemError.unableToDiscoverConnected"),
    CONNECTION_ABORT_DISCONNECT_ERROR("connection.abort.disconnectError"),
    DAEMON_CONTROL_C_TO_KILL("daemon.controlCToKill"),
    SNAPDRIVE_STORAGE_SHOW_ERROR("snapdrive.storageShowError"),
    SNAPDRIVE_STORAGE_DISCONNECT_FILE_SYSTEMS_BEGIN("snapdrive.storageDisconnectFileSystemsBegin"),
    SNAPDRIVE_CLONE_SPLIT_JOB_RESULT_BEGIN("snapdrive.cloneSplitJobResultBegin"),
    MODEL_UNABLE_TO_DETERMINE_CANONICAL_PATH("model.unableToDetermineCanonicalPath"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__NFS_EXPORT("storageComponentType.com.netapp.snapfile.model.NfsExport"),
    CONNECTION_CONNECT_MAPPINGS_PARSE_ERROR_WRITE("connection.connectMappingsParseError.write"),
    SNAPDRIVE_STORAGE_DELETE_VOLUME_GROUPS_BEGIN("snapdrive.storageDeleteVolumeGroupsBegin"),
    CLONESPLIT_STOP_STATUS("clonesplit.stopStatus"),
    SNAPDRIVE_VOLUME_RESTORE_PREVIEW_END("snapdrive.volumeRestore.preview.end"),
    RESTORE_VOLUME_RESTORE_REQUIRED("restore.volumeRestoreRequired"),
    RESTORE_REQUIREMENT_NEWER_LUNS_SKIPPED("restore.requirement.newerLuns.skipped"),
    /**
     * This key spells "Sdu" with one capital, so the name carries SDU as a single word rather than
     * the S_D_U seen in the "ParsingSDU" constants. The name's spelling follows the key's
     * capitalization, not a fixed abbreviation.
     */
    SNAPDRIVE_SOLARIS_DEVICE_NOT_FOUND_IN_SDU_STORAGE_SHOW_OUTPUT("snapdrive.solarisDeviceNotFoundInSduStorageShowOutput"),
    RESTORE_STEP_AVAILABLE("restore.step.available"),
    SNAPDRIVE_STORAGE_DELETE_DEVICES_END("snapdrive.storageDeleteDevicesEnd"),
    DATASET_RESTORE_NEW_PATH_JOB("dataset.restoreNewPathJob"),
    SNAPDRIVE_STORAGE_DELETE_DEVICES_ERROR("snapdrive.storageDeleteDevicesError"),
    SNAPDRIVE_SNAPSHOT_CONNECT_DEVICES_END("snapdrive.snapshotConnectDevicesEnd"),
    RESTORE_OPTIMIZATION_DONE("restore.optimization.done"),
    SNAPDRIVE_TIMEOUT_EXCEPTION("snapdrive.timeoutException"),
    SNAPDRIVE_CANNOT_DETERMINE_INSTALLATION_DIRECTORY("snapdrive.cannotDetermineInstallationDirectory"),
    DISCOVERY_INITIATING_DISCOVERY("discovery.initiatingDiscovery"),
    SNAPDRIVE_CLONE_SPLIT_ESTIMATE_ERROR("snapdrive.cloneSplitEstimateError"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__HOST_VOLUME("storageComponentType.com.netapp.snapfile.model.HostVolume"),
    RESTORE_REQUIREMENT_VOLUME_RESTORE_NOT_AVAILABLE("restore.requirement.volumeRestoreNotAvailable"),
    DATASET_RESTORE_NEW_PATH_BEGIN("dataset.restoreNewPathBegin"),
    SNAPDRIVE_CANNOT_DELETE_MOUNTPOINT_DIRECTORY("snapdrive.cannotDeleteMountpointDirectory"),
    SNAPDRIVE_SNAPSHOT_DISCONNECT_VOLUME_GROUPS_END("snapdrive.snapshotDisconnectVolumeGroupsEnd"),
    SNAPDRIVE_FILE_SYSTEM_NOT_WRITABLE("snapdrive.fileSystemNotWritable"),
    SNAPDRIVE_SNAPSHOT_FILE_SYSTEM_RESTORE_END("snapdrive.snapshotFileSystemRestoreEnd"),
    SNAPDRIVE_UNABLE_TO_PARSE_CLI_ERROR("snapdrive.unableToParseCliError"),
    SNAPDRIVE_CANNOT_DETERMINE_VOLUME_CLONE("snapdrive.cannotDetermineVolumeClone"),
    DATASET_PROTECTION_POLICY("dataset.protectionPolicy"),
    ADMIN_INITIATING_LOG_ASUP("admin.initiatingLogAsup"),
    SNAPDRIVE_CLONE_SPLIT_STOP_END("snapdrive.cloneSplitStopEnd"),
    STORAGE_COMPONENT_TYPE_COM_NETAPP_SNAPFILE_MODEL__STORAGE_SYSTEM("storageComponentType.com.netapp.snapfile.model.StorageSystem"),
    RESTORE_REQUIREMENT_FILE_SYSTEM_RESTORE_REQUIRED("restore.requirement.fileSystemRestoreRequired"),
    DATASET_MEMBER_ADD("dataset.member.add"),
    SNAPDRIVE_DISCOVER_FILE_SYSTEMS_UPON_HOST_VOLUME_GROUP_END("snapdrive.discoverFileSystemsUponHostVolumeGroupEnd"),
    /**
     * The comma after the last constant is legal Java and declares nothing extra. The semicolon
     * ends the constant list so the field and methods below can follow, and new constants go
     * before it.
     */
    SNAPDRIVE_DISCOVER_FILE_SYSTEMS_UPON_HOST_VOLUME_GROUP_ERROR("snapdrive.discoverFileSystemsUponHostVolumeGroupError"),;

    /** Resource bundle key for this message */
    private final String key;

    /** Constructor  */
    MsgKey(final String key) {

        // Each key is assigned once, and the final field keeps it from changing. Enum constructors
        // are implicitly private, so only the constants above create instances, and each passes a
        // non-null literal. parseKey relies on that when it calls equals on this field.
        this.key = key;

    }

    /* (non-Javadoc)
     * @see com.soltevo.common.logging.MessageKey#getPropertyName()
     */
    @Override
    public String getPropertyName() {

        // Returns the exact literal given at declaration, with no bundle name or prefix added. For
        // any constant k, parseKey(k.getPropertyName()) returns k, provided no earlier-declared
        // constant has the same key string.
        return this.key;

    }

    /** Find the {@link MsgKey} for the given resource bundle key.
     * @param key
     * @return <code>MsgKey</code>
     */
    public static MsgKey parseKey(final String key) {

        // values() returns a fresh copy of the constant array on each call, and the loop checks
        // constants one by one in declaration order. A miss therefore costs 271 string
        // comparisons, and a hit costs as many as the matching constant's position.
        for(final MsgKey testKey : values()) {

            // equals is called on the constant's own key, which is never null. A null argument
            // just fails every comparison and falls through to the throw. Matching is exact and
            // case-sensitive with no trimming: "clonesplit.JobId" or "clonesplit.jobId " followed
            // by a space finds nothing. If two constants shared a key, the first declared would
            // always be returned.
            if(testKey.key.equals(key))
                return testKey;

        }

        // Reached only after every constant has failed to match. The message contains the enum's
        // fully qualified class name and the requested key, and string concatenation prints a null
        // argument as "null". The exception is unchecked, so callers are not required to catch it.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for key " + key);

    }

}
