/*
 * Wraps Oracle-style message codes as string-valued persistent enum instances and maps raw strings
 * or numbers onto them. fromInt turns a numeric code into an "ORA-" string and passes it to
 * fromString. fromString returns the predefined constant when this class's value map holds that
 * string, and otherwise builds a new instance. isError treats every code except NO_ERROR as an
 * error. The constants cover ORA, SP2, RMAN and PRK codes that callers match against.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

import java.util.Map;

public class OracleErrorCode extends PersistentStringEnum {
    /**
     * Width that fromInt pads the number to, matching the five digits in the ORA constants below.
     */
    private final static int ORACLE_CODE_DIGITS = 5;

    public OracleErrorCode(String s) {
        super(s);
    }

    public static OracleErrorCode fromString(String string) {
        // Enforced only when the JVM runs with assertions enabled; otherwise the string goes on to
        // the map lookup unchecked.
        assert (string != null) : "Code string cannot be null";
        Class clazz = OracleErrorCode.class;
        // Fetches the value map kept for this class in ENUM_CLASSES; when there is none, the
        // lookup is skipped and a new instance is built.
        Map valuesMap = (Map) ENUM_CLASSES.get(clazz);
        if (valuesMap != null) {
            // Allows use of fixed strings for pre-defined values
            if (valuesMap.containsKey(string)) {
                return (OracleErrorCode) valuesMap.get(string);
            }
        }
        // Configured or valid looking string
        return new OracleErrorCode(string);
    }

    public static OracleErrorCode fromInt(int codeNumeric) {
        // Zero short-circuits to the shared NO_ERROR constant instead of going through padding and
        // lookup.
        if (codeNumeric == 0) {
            return NO_ERROR;
        }
        // With zero padding to five digits, 942 becomes 00942 and then ORA-00942, which fromString
        // resolves to TABLE_OR_VIEW_DOES_NOT_EXIST if the value map holds that string.
        String codeString = Utils.paddedToString(codeNumeric, ORACLE_CODE_DIGITS);
        // The prefix is always ORA-, so the SP2, RMAN and PRK codes below can be reached only
        // through fromString.
        codeString = "ORA-" + codeString;
        return fromString(codeString);
    }

    public boolean isError() {
        // Warnings such as OBSOLETE_PARAMETER, and the RMAN, SP2 and srvctl codes, also return
        // true, since only NO_ERROR is excluded.
        return !this.equals(NO_ERROR);
    }

    /**
     * Returned by fromInt for zero, and the one value that isError treats as success.
     */
    public final static OracleErrorCode NO_ERROR = new OracleErrorCode("ORA-00000");

    public final static OracleErrorCode NO_RECOVERY_REQUIRED = new OracleErrorCode("ORA-00264");

    public final static OracleErrorCode TABLE_OR_VIEW_DOES_NOT_EXIST = new OracleErrorCode("ORA-00942");

    // During open database calls due to incorrect modes etc
    public final static OracleErrorCode DATABASE_NOT_OPEN = new OracleErrorCode("ORA-01109");
    // Apparently during open database
    public final static OracleErrorCode DATABASE_NOT_MOUNTED = new OracleErrorCode("ORA-01507");
    // Similar to DATABASE_NOT_OPEN, but when oracle is completely down
    public final static OracleErrorCode ORACLE_NOT_AVAILABLE = new OracleErrorCode("ORA-01034");

    public final static OracleErrorCode SHARED_MEM_REALM_DOES_NOT_EXIST = new OracleErrorCode("ORA-27101");

    public final static OracleErrorCode OBSOLETE_PARAMETER = new OracleErrorCode("ORA-32004");
    public final static OracleErrorCode DEPRECATED_PARAMETER = new OracleErrorCode("ORA-32006");

    public final static OracleErrorCode LOGIN_DENIED = new OracleErrorCode("ORA-01017");

    public final static OracleErrorCode UNKNOWN_SID = new OracleErrorCode("ORA-12505");

    // User tablespace/files not in correct state
    public final static OracleErrorCode TABLESPACE_NOT_ONLINE = new OracleErrorCode("ORA-01539");
    public final static OracleErrorCode FILE_NOT_ONLINE = new OracleErrorCode("ORA-01191");
    public final static OracleErrorCode SOME_FILES_NOT_IN_BACKUP_MODE = new OracleErrorCode("ORA-01260");

    // Occasionally returned from ALTER TABLESPACE x DISABLE BLOCK CHANGE TRACKING
    public final static OracleErrorCode REOPEN_ERROR = new OracleErrorCode("ORA-16196");

    // Occuring during some recovery options
    public final static OracleErrorCode ERROR_OPENING_DATAFILE = new OracleErrorCode("ORA-01116");

    public final static OracleErrorCode ALL_INSTANCES_BLOCKING_CONNECTIONS = new OracleErrorCode("ORA-12528");

    public final static OracleErrorCode DISKGROUP_DOES_NOT_EXIST = new OracleErrorCode("ORA-15001");

    public final static OracleErrorCode ALREADY_RUNNING = new OracleErrorCode("ORA-01081");

    public final static OracleErrorCode LOGFILE_NOT_NEEDED = new OracleErrorCode("ORA-00278");
    public final static OracleErrorCode CHANGE_NEEDED = new OracleErrorCode("ORA-00279");
    public final static OracleErrorCode CHANGE_IS_IN_SEQUENCE = new OracleErrorCode("ORA-00280");
    public final static OracleErrorCode SUGGESTED_LOGFILE = new OracleErrorCode("ORA-00289");

    public final static OracleErrorCode CANNOT_OPEN_ARCHIVED_LOG = new OracleErrorCode("ORA-00308");

    public final static OracleErrorCode ARCHIVED_LOG_OUT_OF_SEQUENCE = new OracleErrorCode("ORA-00310");

    //they always follow a previous error code
    public final static OracleErrorCode FILENAME_FOR_PREVIOUS_ERROR = new OracleErrorCode("ORA-00334");

    public final static OracleErrorCode DATAFILE_BELONGS_TO_AN_ORPHAN_INCARNATION = new OracleErrorCode("ORA-19909");

    //can appear in front of FILENAME_FOR_PREVIOUS_ERROR
    public final static OracleErrorCode CANNOT_OBTAIN_FILE_STATUS = new OracleErrorCode("ORA-27037");
    public final static OracleErrorCode NEED_LATER_CHANGE = new OracleErrorCode("ORA-00328");
    public final static OracleErrorCode ARCHIVED_LOG_CONTAINS_NO_REDO = new OracleErrorCode("ORA-00339");
    public final static OracleErrorCode WRONG_THREAD_IN_HEADER = new OracleErrorCode("ORA-00325");
    /**
     * A SQL*Plus code rather than an Oracle server code; fromInt cannot produce it.
     */
    public final static OracleErrorCode UNKNOWN_COMMAND = new OracleErrorCode("SP2-0734");

    //Hint for a fuzzy recovery
    public final static OracleErrorCode NAME_OF_ARCHIVED_LOG_FILE_NEEDED = new OracleErrorCode("ORA-00266");

    public final static OracleErrorCode FAILED_TO_OPEN_FILE = new OracleErrorCode("ORA-17503");
    public final static OracleErrorCode ENTRY_DOES_NOT_EXIST_IN_DIRECTORY = new OracleErrorCode("ORA-15173");
    public final static OracleErrorCode ASM_FILENAME_NOT_IN_REFERENCE_FORM = new OracleErrorCode("ORA-15045");

    //RMAN warn codes
    public final static OracleErrorCode DATAFILE_NOT_FOUND = new OracleErrorCode("RMAN-20201");
    public final static OracleErrorCode DATAFILECOPY_NOT_FOUND = new OracleErrorCode("RMAN-20230");
    public final static OracleErrorCode ARCHIVELOG_NOT_FOUND = new OracleErrorCode("RMAN-20240");
    public final static OracleErrorCode CONTROLFILECOPY_NOT_FOUND = new OracleErrorCode("RMAN-20220");

    //srvctl errors
    public final static OracleErrorCode ERROR_CONNECTING_CRS = new OracleErrorCode("PRKH-1010");
    public final static OracleErrorCode CLUSTER_DATABASE_DOES_NOT_EXIST = new OracleErrorCode("PRKR-1001");
    public final static OracleErrorCode ERROR_STOPPING_INSTANCE = new OracleErrorCode("PRKP-1002");
}
