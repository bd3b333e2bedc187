/*
 * Keeps one shared object per error code string, such as "ORA-00942", in a static map, so codes
 * seen at runtime can be compared with the named constants below. Each constructor call registers
 * its instance under its code. fromString and fromInt look codes up, and they create and register
 * an unknown code the first time it is seen. getOracleErrorCodes collects codes from a
 * SQLException's numeric code and from message text, and hasOracleErrorCodes tests text for any.
 * Equality and hash codes use only the code string, so a new instance still matches a constant
 * with the same code.
 */
package com.soltevo.oracle.platform;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.springframework.util.Assert;

/**
 * Within the context of the Oracle datamodel, tracks a particular Oracle errorcode that was seen
 * during the course of an operation.  This class is designed so that code tests for a specific error condition can
 * be expressed in a natural way
 * <pre>
 * public void run()
 * {
 *   try 
 *   {
 *     command = "SELECT * FROM DOES_NOT_EXIST";
 *     execute(command);
 *   }
 *   catch (SQLPlusOracleException e)
 *   {
 *     if (e.getErrorCodes().contains(OracleErrorCode.TABLE_OR_VIEW_DOES_NOT_EXIST))
 *       System.out.println("The table does not exist");
 *   }
 * }
 * </pre>
 */
public class OracleErrorCode implements Serializable {
    
    /**
     * This is the width that fromInt pads the number to before adding "ORA-", so 942 becomes
     * "00942".
     */
    private static final int ORACLE_CODE_DIGITS = 5;

    /**
     * The registry is keyed by code string. It must be declared above the constants, because
     * static fields initialise in text order and each constant's constructor writes into this map.
     */
    private static final Map<String, OracleErrorCode> ERROR_CODES = new HashMap<String, OracleErrorCode>();
    /**
     * Matches "ORA-" followed by one or more digits. Codes with other prefixes, such as "SP2-",
     * "RMAN-", "TNS-" or "PRK", are never found by the text scan; they are reached only through
     * fromString with the exact string.
     */
    private static final Pattern ORA_ERROR_PATTERN = Pattern.compile("(ORA-\\d+)");

    /**
     * fromInt maps the number 0 straight to this constant, and isError treats it as the single
     * code that is not an error.
     */
    public static final OracleErrorCode NO_ERROR = new OracleErrorCode("ORA-00000");
    public static final OracleErrorCode NO_RECOVERY_REQUIRED = new OracleErrorCode("ORA-00264");
    public static final OracleErrorCode TABLE_OR_VIEW_DOES_NOT_EXIST = new OracleErrorCode("ORA-00942");
    public static final OracleErrorCode DATABASE_NOT_OPEN= new OracleErrorCode("ORA-01109");
    public static final OracleErrorCode DATABASE_NOT_MOUNTED= new OracleErrorCode("ORA-01507");
    public static final OracleErrorCode INSUFFICIENT_PRIVILEGES= new OracleErrorCode("ORA-01031");
    public static final OracleErrorCode ORACLE_NOT_AVAILABLE = new OracleErrorCode("ORA-01034");
    public static final OracleErrorCode SHARED_MEM_REALM_DOES_NOT_EXIST= new OracleErrorCode("ORA-27101");
    public static final OracleErrorCode OBSOLETE_PARAMETER= new OracleErrorCode("ORA-32004");
    public static final OracleErrorCode DEPRECATED_PARAMETER= new OracleErrorCode("ORA-32006");
    public static final OracleErrorCode LOGIN_DENIED= new OracleErrorCode("ORA-01017");
	public static final OracleErrorCode RECOVERY_SESSION_CANCELLED_ERROR = new OracleErrorCode("ORA-00283");
	public static final OracleErrorCode UNKNOWN_SID = new OracleErrorCode("ORA-12505");
	public static final OracleErrorCode LISTENER_UNKNOWN_SERVICE = new OracleErrorCode("ORA-12514");
	public static final OracleErrorCode NO_HANDLER_FOUND = new OracleErrorCode("ORA-12519");
	public static final OracleErrorCode TNS_PROTOCOL_ADAPTER_ERROR = new OracleErrorCode("ORA-12560");
	public static final OracleErrorCode TABLESPACE_NOT_ONLINE = new OracleErrorCode("ORA-01539");
	public static final OracleErrorCode FILE_NOT_ONLINE = new OracleErrorCode("ORA-01191");
	public static final OracleErrorCode SOME_FILES_NOT_IN_BACKUP_MODE = new OracleErrorCode("ORA-01260");
	public static final OracleErrorCode REOPEN_ERROR = new OracleErrorCode("ORA-16196");
	public static final OracleErrorCode ERROR_OPENING_DATAFILE = new OracleErrorCode("ORA-01116");
	public static final OracleErrorCode ALL_INSTANCES_BLOCKING_CONNECTIONS = new OracleErrorCode("ORA-12528");
	public static final OracleErrorCode DISKGROUP_DOES_NOT_EXIST = new OracleErrorCode("ORA-15001");
	public static final OracleErrorCode ALREADY_RUNNING = new OracleErrorCode("ORA-01081");
	public static final OracleErrorCode CANNOT_DROP_NONEXISTANT_KEY = new OracleErrorCode("ORA-02442");
	public static final OracleErrorCode CONNECTION_AS_SYS_SHOULD_BE_AS_SYSDBA_OR_SYSOPER = new OracleErrorCode("ORA-28009");
	public static final OracleErrorCode LOGFILE_NOT_NEEDED = new OracleErrorCode("ORA-00278");
	public static final OracleErrorCode CHANGE_NEEDED = new OracleErrorCode("ORA-00279");
	public static final OracleErrorCode CHANGE_IS_IN_SEQUENCE = new OracleErrorCode("ORA-00280");
	public static final OracleErrorCode TYPE_ALTER_DATABASE_RECOVER_CONTINUE = new OracleErrorCode("ORA-00288");
	public static final OracleErrorCode SUGGESTED_LOGFILE = new OracleErrorCode("ORA-00289");
	public static final OracleErrorCode CANNOT_OPEN_ARCHIVED_LOG = new OracleErrorCode("ORA-00308");
	public static final OracleErrorCode ARCHIVED_LOG_OUT_OF_SEQUENCE = new OracleErrorCode("ORA-00310");
	public static final OracleErrorCode FILENAME_FOR_PREVIOUS_ERROR = new OracleErrorCode("ORA-00334");
	public static final OracleErrorCode DATAFILE_BELONGS_TO_AN_ORPHAN_INCARNATION = new OracleErrorCode("ORA-19909");
	public static final OracleErrorCode CANNOT_OBTAIN_FILE_STATUS = new OracleErrorCode("ORA-27037");
	public static final OracleErrorCode CANNOT_READ_FILE_HEADER = new OracleErrorCode("ORA-27047");
	public static final OracleErrorCode NEED_LATER_CHANGE = new OracleErrorCode("ORA-00328");
	public static final OracleErrorCode ARCHIVED_LOG_CONTAINS_NO_REDO = new OracleErrorCode("ORA-00339");
	public static final OracleErrorCode WRONG_THREAD_IN_HEADER = new OracleErrorCode("ORA-00325");
	/**
	 * This code has no "ORA-" prefix, so getOracleErrorCodes(String) cannot produce it from
	 * message text.
	 */
	public static final OracleErrorCode UNKNOWN_COMMAND = new OracleErrorCode("SP2-0734");
	public static final OracleErrorCode NAME_OF_ARCHIVED_LOG_FILE_NEEDED = new OracleErrorCode("ORA-00266");
	public static final OracleErrorCode FAILED_TO_OPEN_FILE = new OracleErrorCode("ORA-17503");
	public static final OracleErrorCode ENTRY_DOES_NOT_EXIST_IN_DIRECTORY = new OracleErrorCode("ORA-15173");
	public static final OracleErrorCode ASM_FILENAME_NOT_IN_REFERENCE_FORM = new OracleErrorCode("ORA-15045");
	public static final OracleErrorCode INCONSISTENT_RECOVERY = new OracleErrorCode("ORA-01547");
	public static final OracleErrorCode NEEDS_MORE_RECOVERY = new OracleErrorCode("ORA-01194");
	public static final OracleErrorCode RECOVERY_NOTSTARTED = new OracleErrorCode("ORA-01112");
	public static final OracleErrorCode DATAFILE = new OracleErrorCode("ORA-01110");
	public static final OracleErrorCode DATAFILE_NOT_FOUND = new OracleErrorCode("RMAN-20201");
	public static final OracleErrorCode DATAFILECOPY_NOT_FOUND = new OracleErrorCode("RMAN-20230");
	public static final OracleErrorCode TAG_DOES_NOT_MATCH_DATAFILECOPY = new OracleErrorCode("RMAN-20232");
	public static final OracleErrorCode ARCHIVELOG_NOT_FOUND = new OracleErrorCode("RMAN-20240");
	public static final OracleErrorCode CONTROLFILECOPY_NOT_FOUND = new OracleErrorCode("RMAN-20220");
	public static final OracleErrorCode TARGET_DATABASE_NOT_IN_RECOVERY_CATALOG = new OracleErrorCode("RMAN-20001");
	public static final OracleErrorCode SERVICE_NOT_FOUND = new OracleErrorCode("TNS-01101");
	public static final OracleErrorCode LISTENER_NOT_STARTED = new OracleErrorCode("TNS-12541");
	public static final OracleErrorCode ERROR_CONNECTING_CRS = new OracleErrorCode("PRKH-1010");
	public static final OracleErrorCode CLUSTER_DATABASE_DOES_NOT_EXIST = new OracleErrorCode("PRKR-1001");
	public static final OracleErrorCode ERROR_STOPPING_INSTANCE = new OracleErrorCode("PRKP-1002");
	public static final OracleErrorCode ERROR_FAILED_TO_GET_HOSTNAME = new OracleErrorCode("PRKC-1056");
	public static final OracleErrorCode TABLESPACE_EMPTY = new OracleErrorCode("ORA-25153");
	public static final OracleErrorCode ORACLE_MANAGEDFILE = new OracleErrorCode("ORA-01276");

    private String code;

    /**
     * If a second instance is built for an existing code, it replaces the earlier map entry, and
     * equals still treats the two as the same code.
     */
    public OracleErrorCode(String code) {
    	this.code = code; 
    	ERROR_CODES.put(code, this);
    }

    public String getCode() {
    	return code;
    }

	public static OracleErrorCode fromString(String code)
	{
		// A null code fails here, before the map is consulted.
		Assert.notNull(code, "Code string cannot be null");

		OracleErrorCode errorCode = ERROR_CODES.get(code);

		// Once the new instance has registered itself, later lookups of the same string return
		// that same instance.
		if (errorCode == null)
		{
			// Here's one we don't know about yet; it registers itself.
			errorCode = new OracleErrorCode(code);
		}

		return errorCode;
	}

	/**
	 * Builds an "ORA-" error code from a numeric Oracle error code, zero-padded to five digits.
	 */
	public static OracleErrorCode fromInt(int code)
	{
		// Zero returns NO_ERROR directly, without padding or a map lookup.
		if (code == 0)
			return NO_ERROR;
		else
		{
			// For example, 1034 pads to "01034", becomes "ORA-01034" and resolves to
			// ORACLE_NOT_AVAILABLE. A number with more than five digits, such as 123456, is kept
			// whole as "ORA-123456".
			String codeString = paddedToString(code, ORACLE_CODE_DIGITS);
			codeString = "ORA-" + codeString;
			return fromString(codeString);
		}
	}

	public boolean isError()
	{
		// The comparison is by code string, so any instance with code "ORA-00000" counts as no
		// error.
		return !equals(NO_ERROR);
	}

    /**
     * Left-pads with zeros cut from a fixed 30-character string, so digits minus the length of the
     * number must not exceed 30. A string that is already at or over the width is returned
     * unchanged.
     */
    private static String paddedToString(int n, int digits)
    {
        String s = "" + n;

        if (s.length() < digits)
            s = "000000000000000000000000000000".substring(0, digits - s.length()) + s;

        return s;
    }

    public static List<OracleErrorCode> getOracleErrorCodes(SQLException e)
    {
    	List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();

    	// A zero numeric code is skipped, so NO_ERROR is never added from it. The same code can
    	// appear twice: 942 with the message "ORA-00942: ..." gives two equal entries, one from
    	// the number and one from the text.
    	if (e.getErrorCode() != 0)	    	
    		errorCodes.add(OracleErrorCode.fromInt(e.getErrorCode()));

    	// This guard keeps a null message away from Pattern.matcher, which would throw a
    	// NullPointerException on null input.
    	if (e.getMessage() != null)
    		errorCodes.addAll(getOracleErrorCodes(e.getMessage()));

    	return errorCodes;
    }


    /**
     * This searches an input string for codes such as "ORA-01034" and then returns those codes as
     * OracleErrorCode objects in a list.
     */
    public static List<OracleErrorCode> getOracleErrorCodes(String string)
    {
    	List<OracleErrorCode> errorCodes = new LinkedList<OracleErrorCode>();
        // A LinkedList is used here, while the SQLException overload uses an ArrayList. Both keep
        // codes in the order they are found.
        Matcher matcher = ORA_ERROR_PATTERN.matcher(string);

        // Every match is added, repeats included, in the order it appears in the text. Each one
        // passes through fromString, so unknown codes are registered as they are found.
        while (matcher.find()) {
            String errorCodeString = matcher.group(1);
            errorCodes.add(OracleErrorCode.fromString(errorCodeString));
        }

        return errorCodes;
    }

    /**
     * Returns true if the string contains an Oracle ora error string.   This is useful for
     * determining whether or not an exception/string might contain those codes.
     */
    public static boolean hasOracleErrorCodes(String string)
    {
    	// The full list is built only to test whether it is empty. Only "ORA-" codes count, so
    	// text containing nothing but "TNS-12541" returns false.
    	return !OracleErrorCode.getOracleErrorCodes(string).isEmpty();
    }

    //
    // Overridden Java methods
    //

    public String toString()
    {
    	return code;
    }

	public boolean equals(Object obj)
	{
		// Only the code string is compared. This lets List.contains and List.remove, as used with
		// getErrorCodes, match a parsed code against a constant even when they are different
		// objects.
		if (obj == null || (!(obj instanceof OracleErrorCode)))
			return false;

		OracleErrorCode other = (OracleErrorCode)obj;
		return code.equals(other.code);
	}

	/**
	 * Return the Java hash code of this object, which is built from the underlying string code.
	 */
	public int hashCode()
	{
		// The hash uses the same single field as equals, so equal codes hash alike in maps and
		// sets.
		return new HashCodeBuilder().append(code).toHashCode();
	}

}
