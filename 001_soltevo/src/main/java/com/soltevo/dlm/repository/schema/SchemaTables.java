/*
 * Holds the string constants that name repository tables: version prefixes, bare table names, and
 * per-version arrays whose entries join a prefix to a table name, so PREFIX_SMO_30 + PROFILE gives
 * "SMO_30_PROFILE". PREFIX_CURRENT is the same string as PREFIX_SMO_31, so the 3.1, 3.2 and 3.3
 * lists all name "SMO_31_" tables. The 3.2 list adds five archive log and history tables to the
 * twenty 3.1 names. TABLE_LIST_33 refers to the very same array object as TABLE_LIST_32, so an
 * element written through one name shows through the other. The upgrader in this package joins
 * PREFIX_TEMP with these prefixes to name its staging tables.
 */
package com.soltevo.dlm.repository.schema;

import java.util.Set;
import java.util.TreeSet;

/**
 * SMO DB table names
 */
@SuppressWarnings("serial")
public final class SchemaTables {

    ///////////////////////////////////////////////////////////////////////////
    // Prefixes
    ///////////////////////////////////////////////////////////////////////////

    /** Prefix of SMO 2.2 tables */
    public static final String PREFIX_SMO = "SMO_";

    /** Prefix of SMO 3.1 tables */
    public static final String PREFIX_SMO_31 = "SMO_31_";

    /** Prefix of SMO 3.0 tables */
    public static final String PREFIX_SMO_30 = "SMO_30_";

    /** Prefix of temporary tables */
    public static final String PREFIX_TEMP = "TEMP_";

    /** Prefix of copy tables */
    public static final String PREFIX_COPY = "COPY_";

    /** Prefix of tables in current schema version */
    public static final String PREFIX_CURRENT = PREFIX_SMO_31;

    /** Set containing all the above prefixes */
    public static final Set<String> PREFIXES = new TreeSet<String>() {
        {
            // PREFIXES is an anonymous TreeSet subclass filled by this instance initializer. A
            // serializable anonymous class without a serialVersionUID is what the "serial" lint
            // warning reports, and that warning is suppressed on the class. As a TreeSet it
            // iterates in string order: "COPY_", "SMO_", "SMO_30_", "SMO_31_", "TEMP_". When
            // matching a table name with startsWith against this set, note that "SMO_30_PROFILE"
            // starts with both "SMO_" and "SMO_30_", and "SMO_" comes first in that order.
            add(PREFIX_SMO);
            // PREFIX_SMO_30 names the entries of TABLE_LIST_30, and the upgrader places it behind
            // PREFIX_TEMP for its staging tables: PREFIX_TEMP + PREFIX_SMO_30 + PROFILE is
            // "TEMP_SMO_30_PROFILE". That joined prefix "TEMP_SMO_30_" is not a member of this
            // set, since only single prefixes are added, so contains on a joined prefix returns
            // false.
            add(PREFIX_SMO_30);
            // PREFIX_CURRENT is defined as this same string, so every name in TABLE_LIST_31,
            // TABLE_LIST_32 and TABLE_LIST_33 begins with "SMO_31_"; for example PREFIX_CURRENT +
            // PROFILE is "SMO_31_PROFILE". If PREFIX_CURRENT is later set to another prefix, those
            // three lists follow it while this entry stays. The set then gains a member unless the
            // new value equals one already present.
            add(PREFIX_SMO_31);
            // PREFIX_TEMP is used in no table list of this class. The upgrader in this package
            // builds staging names by placing it in front of a version prefix, as in "TEMP_SMO_"
            // or "TEMP_SMO_30_". Such a name therefore begins with "TEMP_" and carries a version
            // prefix right after it, which a parser of table names has to strip in that order.
            add(PREFIX_TEMP);
            // PREFIX_COPY is used by no table list or other constant in this class. It iterates
            // first in the set because "C" sorts before "S" and "T", so a loop over PREFIXES tests
            // it before any SMO prefix.
            add(PREFIX_COPY);
            // PREFIX_CURRENT holds the same string as PREFIX_SMO_31, added on the line above, so
            // this add finds an equal element and returns false. The set keeps five members, not
            // six, and iterating it never yields the current prefix twice.
            add(PREFIX_CURRENT);
        }

    };

    ///////////////////////////////////////////////////////////////////////////
    // Table names
    ///////////////////////////////////////////////////////////////////////////

    /** Profile table name */
    public static final String PROFILE = "PROFILE";

    /** AutoGenProfile table name */
    public static final String AUTOGENPROFILE = "AUTOGENPROFILE";

    /** OperationCycle table name */
    public static final String OPERATIONCYCLE = "OPERATIONCYCLE";

    /** Profile version table name */
    public static final String PROFILEVERSION = "PROFILEVERSION";

    /** Scheduled Operation table name */
    public static final String SCHEDULEDOPERATION = "SCHEDULEDOPERATION";

    /** Credential table name */
    public static final String CREDENTIAL = "CREDENTIAL";

    /** ScheduledBackupSet table name */
    public static final String SCHEDULEDBACKUPSET = "SCHEDULEDBACKUPSET";

    /** Container table name */
    public static final String CONTAINER = "CONTAINER";

    /** Dataset table name */
    public static final String DATASET = "DATASET";

    /** Parameter table name */
    public static final String PARAMETER = "PARAMETER";

    /** LogMessage table name */
    public static final String LOGMESSAGE = "LOGMESSAGE";

    /** RetentionPolicy table name */
    public static final String RETENTIONPOLICY = "RETENTIONPOLICY";
    /** SnapPointGroup table name */
    public static final String SNAPPOINTGROUP = "SNAPPOINTGROUP";

    /** ExternalTable table name */
    public static final String EXTERNALTABLE = "EXTERNALTABLE";

    /** Connection table name */
    public static final String CONNECTION = "CONNECTION";

    /** ConnectMappings table name */
    public static final String CONNECTMAPPINGS = "CONNECTMAPPINGS";
    /** Host table name */
    public static final String HOST = "HOST";

    /** Filer table name */
    public static final String FILER = "FILER";

    /** LogicalSnapshot table name */
    public static final String LOGICALSNAPSHOT = "LOGICALSNAPSHOT";

    /** LogicalStorageEntity table name */
    public static final String LOGICALSTORAGEENTITY = "LOGICALSTORAGEENTITY";

    /** PhysicalStorageEntity table name */
    public static final String PHYSICALSTORAGEENTITY = "PHYSICALSTORAGEENTITY";

    /** WaflFile table name */
    public static final String WAFLFILE = "WAFLFILE";

    /** Export table name */
    public static final String EXPORT = "EXPORT";

    /** Volume table name */
    public static final String VOLUME = "VOLUME";

    /** PersistentFileLayout table name */
    public static final String PERSISTENTFILELAYOUT = "PERSISTENTFILELAYOUT";

    /** Operand table name */
    public static final String OPERAND = "OPERAND";

    /** SnapConnectName table name */
    public static final String SNAPCONNECTNAME = "SNAPCONNECTNAME";

    /** Snapshot table name */
    public static final String SNAPSHOT = "SNAPSHOT";

    /** SnapshotLseUsage table name */
    public static final String SNAPSHOTLSEUSAGE = "SNAPSHOTLSEUSAGE";

    /** ProfileNotification Table name */
    public static final String PROFILENOTIFICATION = "PROFILENOTIFICATION";

    /** NotificationSettings Table name */
    public static final String NOTIFICATIONSETTINGS = "NOTIFICATIONSETTINGS";

    /** SummaryNotification Table name */
    public static final String SUMMARYNOTIFICATION = "SUMMARYNOTIFICATION";

    /** SummaryProfiles Table name */
    public static final String SUMMARYPROFILES = "SUMMARYPROFILES";

    /** RepositoryProperty Table name */
    public static final String REPOSITORYPROPERTY = "REPOSITORYPROPERTY";

    /** ArchivelogDataset table name */
    public static final String ARCHIVELOGDATASET = "ARCHIVELOGDATASET";

    /** ArchivelogSettings table name */
    public static final String ARCHIVELOGSETTINGS = "ARCHIVELOGSETTINGS";

    /** ArchivelogDestination table name */
    public static final String ARCHIVELOGDEST = "ARCHIVELOGDEST";

    /** ProfileHistory table name */
    public static final String PROFILEHISTORY = "PROFILEHISTORY";

    /** OperationHistory table name */
    public static final String OPERATIONHISTORY = "OPERATIONHISTORY";

    /** SMO 2.2 tables */
    public static final String TABLE_LIST_2_2[] = { PREFIX_SMO + PROFILE,
                                                    PREFIX_SMO + OPERATIONCYCLE,
                                                    PREFIX_SMO + PROFILEVERSION,
                                                    PREFIX_SMO + CREDENTIAL,
                                                    PREFIX_SMO + CONTAINER,
                                                    PREFIX_SMO + PARAMETER,
                                                    PREFIX_SMO + LOGMESSAGE,
                                                    PREFIX_SMO + EXTERNALTABLE,
                                                    PREFIX_SMO + HOST, PREFIX_SMO + FILER,
                                                    PREFIX_SMO + LOGICALSNAPSHOT,
                                                    PREFIX_SMO + LOGICALSTORAGEENTITY,
                                                    PREFIX_SMO + PHYSICALSTORAGEENTITY,
                                                    PREFIX_SMO + WAFLFILE, PREFIX_SMO + EXPORT,
                                                    PREFIX_SMO + VOLUME,
                                                    PREFIX_SMO + PERSISTENTFILELAYOUT,
                                                    PREFIX_SMO + OPERAND,
                                                    PREFIX_SMO + SNAPCONNECTNAME,
                                                    PREFIX_SMO + SNAPSHOT,
                                                    PREFIX_SMO + SNAPSHOTLSEUSAGE
    };

    /** SMO 3.0 tables */
    public static final String TABLE_LIST_30[] = { PREFIX_SMO_30 + PROFILE,
                                                   PREFIX_SMO_30 + OPERATIONCYCLE,
                                                   PREFIX_SMO_30 + PROFILEVERSION,
                                                   PREFIX_SMO_30 + SCHEDULEDOPERATION,
                                                   PREFIX_SMO_30 + CREDENTIAL,
                                                   PREFIX_SMO_30 + SCHEDULEDBACKUPSET,
                                                   PREFIX_SMO_30 + CONTAINER,
                                                   PREFIX_SMO_30 + DATASET,
                                                   PREFIX_SMO_30 + PARAMETER,
                                                   PREFIX_SMO_30 + LOGMESSAGE,
                                                   PREFIX_SMO_30 + RETENTIONPOLICY,
                                                   PREFIX_SMO_30 + SNAPPOINTGROUP,
                                                   PREFIX_SMO_30 + EXTERNALTABLE,
                                                   PREFIX_SMO_30 + CONNECTION,
                                                   PREFIX_SMO_30 + CONNECTMAPPINGS,
                                                   };
    /** SMO 3.1 tables */
    public static final String TABLE_LIST_31[] = { PREFIX_CURRENT + PROFILE,
                                                   PREFIX_CURRENT + OPERATIONCYCLE,
                                                   PREFIX_CURRENT + PROFILEVERSION,
                                                   PREFIX_CURRENT + SCHEDULEDOPERATION,
                                                   PREFIX_CURRENT + CREDENTIAL,
                                                   PREFIX_CURRENT + SCHEDULEDBACKUPSET,
                                                   PREFIX_CURRENT + CONTAINER,
                                                   PREFIX_CURRENT + DATASET,
                                                   PREFIX_CURRENT + PARAMETER,
                                                   PREFIX_CURRENT + LOGMESSAGE,
                                                   PREFIX_CURRENT + RETENTIONPOLICY,
                                                   PREFIX_CURRENT + SNAPPOINTGROUP,
                                                   PREFIX_CURRENT + EXTERNALTABLE,
                                                   PREFIX_CURRENT + CONNECTION,
                                                   PREFIX_CURRENT + CONNECTMAPPINGS,
                                                   PREFIX_CURRENT + PROFILENOTIFICATION,
                                                   PREFIX_CURRENT + NOTIFICATIONSETTINGS,
                                                   PREFIX_CURRENT + SUMMARYNOTIFICATION,
                                                   PREFIX_CURRENT + AUTOGENPROFILE,
                                                   PREFIX_CURRENT + SUMMARYPROFILES };

    /** SMO 3.2 tables: the 3.1 tables with the archive log and history tables, still under PREFIX_CURRENT */
    public static final String TABLE_LIST_32[] = { PREFIX_CURRENT + PROFILE,
                                                   PREFIX_CURRENT + OPERATIONCYCLE,
                                                   PREFIX_CURRENT + PROFILEVERSION,
                                                   PREFIX_CURRENT + SCHEDULEDOPERATION,
                                                   PREFIX_CURRENT + CREDENTIAL,
                                                   PREFIX_CURRENT + SCHEDULEDBACKUPSET,
                                                   PREFIX_CURRENT + CONTAINER,
                                                   PREFIX_CURRENT + DATASET,
                                                   PREFIX_CURRENT + PARAMETER,
                                                   PREFIX_CURRENT + LOGMESSAGE,
                                                   PREFIX_CURRENT + RETENTIONPOLICY,
                                                   PREFIX_CURRENT + SNAPPOINTGROUP,
                                                   PREFIX_CURRENT + EXTERNALTABLE,
                                                   PREFIX_CURRENT + CONNECTION,
                                                   PREFIX_CURRENT + CONNECTMAPPINGS,
                                                   PREFIX_CURRENT + PROFILENOTIFICATION,
                                                   PREFIX_CURRENT + NOTIFICATIONSETTINGS,
                                                   PREFIX_CURRENT + SUMMARYNOTIFICATION,
                                                   PREFIX_CURRENT + AUTOGENPROFILE,
                                                   PREFIX_CURRENT + SUMMARYPROFILES,
                                                   PREFIX_CURRENT + ARCHIVELOGDATASET,
                                                   PREFIX_CURRENT + ARCHIVELOGSETTINGS,
                                                   PREFIX_CURRENT + ARCHIVELOGDEST,
                                                   PREFIX_CURRENT + PROFILEHISTORY,
                                                   PREFIX_CURRENT + OPERATIONHISTORY };

    /** SMO 3.3 tables: the same tables as 3.2 */
    public static final String TABLE_LIST_33[] = TABLE_LIST_32;

}
