package com.soltevo.dlm.services.vdi.backint;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This class contains static validation functions and fixed values
 * for the Backup Interface functions.
 */
public class BackintInterfaceValues
{
    /**
     * Logger
     */
    private static final NALogger logger = NALogger.getLogger( BackintInterfaceValues.class );

    /**
     * The backup types available in the BI Interface.
     */
    public static final String BI_BACKUP_FULL = "FULL";
    public static final String BI_BACKUP_PARTIAL = "PARTIAL";
    public static final String BI_BACKUP_ARCHIVE = "ARCHIVE";

    public static final String BI_REQUEST_NEW = "NEW";
    public static final String BI_REQUEST_OLD = "OLD";

    public static final String BI_CALLER_BRBACKUP = "BRBACKUP";
    public static final String BI_CALLER_BRARCHIVE = "BRARCHIVE";
    public static final String BI_CALLER_BRRESTORE = "BRRESTORE";
    public static final String BI_CALLER_BRRECOVER = "BRRECOVER";

    public static final String BI_TYPE_FILE = "file";
    public static final String BI_TYPE_FILE_ONLINE = "file_online";

    public static final String BI_FUNCTION_BACKUP = "backup";
    public static final String BI_FUNCTION_INQUIRE = "inquire";
    public static final String BI_FUNCTION_RESTORE = "restore";

    public static final String BI_INPUT_FILE_NULL = "#NULL";

    /**
     * Constants for parameterlist access
     */
    public static final String BI_CALLER = "BI_CALLER";
    public static final String BI_REQUEST = "BI_REQUEST";
    public static final String BI_BACKUP = "BI_BACKUP";

    public static final String ORACLE_HOME = "ORACLE_HOME";

    /**
     * BR*Tools string, contained in the switch file
     */
    public static final String BR_BACKINT = "BR_BACKINT";

    /**
     * BR*Tools string, switch file recording
     */
    public static final String SAPSWITCH = "SAPSWITCH";

    /**
     * Key for the preferred backup locations
     */
    public static final String PREFERRED_BACKUP_LOCATIONS = "PREFERRED_BACKUP_LOCATIONS";

    /**
     * BR*Tools constant for the SAPDATA_HOME variable
     */
    public static final String BR_SAPDATAHOME_DIR = "SAPDATA_HOME";

    /**
     * BR*Tools related constants for the backup functionality of the BI.
     */
    public static final String BACKUP_SUBDIR = "sapbackup";

    public static final String BACKUP_LOG_FILE_PREFIX = "back";

    public static final String BACKUP_LOG_FILE_POSTFIX = ".log";

    /**
     * BR*tools related constants for the archive functionality of BI.
     */
    public static final String ARCHIVE_SUBDIR = "saparch";

    public static final String ARCHIVE_LOG_FILE_PREFIX = "arch";

    public static final String ARCHIVE_LOG_FILE_POSTFIX = ".log";

    /**
     * Type markers used in the backup log.
     */
    public static final String BACKUP_LOG_TS_TYPE_TEMP = "#";

    public static final String BACKUP_LOG_TS_TYPE_DICTIONARY_DATA = "%";

    public static final String BACKUP_LOG_TS_TYPE_LOCAL_DATA = "*";

    public static final String BACKUP_LOG_TS_TYPE_UNDO = "-";

    public static final String BACKUP_LOG_TS_TYPE_INDEX = "+";

    /**
     * Pattern for the timestamp generation.
     */
    public static final String BACKUP_GENERATED_LABEL = "yyMMddHHmmss";

    /**
     * Constants related to hidden input
     */
    public static final int UNSUCCESSFUL_PASSWORD_INPUT_ATTEMPTS = 3;

    /**
     * Constants
     */
    public static final String YES = "yes";
    public static final String NO = "no";

    /**
     * Util file parameter keys and their defaults.
     */
    public static final String PROFILE_NAME_KEY = "profile_name";
    public static final String PROFILE_NAME_DEFAULT = null;

    public static final String FAST_RESTORE_KEY = "fast";
    public static final String FAST_RESTORE_DEFAULT = VolumeRestoreMode.FALLBACK.toString( );

    public static final String BACKUP_RETENTION_KEY = "retain";
    public static final String BACKUP_RETENTION_DEFAULT = RetentionClass.DAILY.toString( );

    public static final String BACKUP_PROTECTION_KEY = "protect";
    public static final String BACKUP_PROTECTION_DEFAULT = "";

    public static final String PREFERRED_BACKUP_LOCATIONS_KEY = "preferred_backup_locations";
    public static final String PREFERRED_BACKUP_LOCATIONS_DEFAULT = "";

    public static final String NEAREST_BACKUP_LOCATION_KEY = "restore_from_nearest_backup_location";
    public static final String NEAREST_BACKUP_LOCATION_DEFAULT = YES;

    /**
     * Set containing all accepted offline backup type strings
     */
    private static final Set<String> BACKUP_TYPE_OFFLINE = new HashSet<String>( Arrays.asList( new String []
        {
            "offline",
            "offline_force",
            "offline_standby",
            "offline_split",
            "offline_mirror",
            "offline_stop",
            "offstby_split",
            "offstby_mirror"} ) );

    /**
     * Set containing all accepted online backup type strings
     */
    private static final Set<String> BACKUP_TYPE_ONLINE = new HashSet<String>( Arrays.asList( new String []
        {
            "online",
            "online_cons",
            "online_split",
            "online_mirror",
            "online_standby"} ) );

    /**
     * Private constructor, class is all static
     */
    private BackintInterfaceValues( )
    {
    }

    /**
     * Validate the BI_CALLER token string
     * @param value to be validated
     * @return true if it is a valid BI_CALLER identifier, false else
     */
    public static boolean validateBiCaller( String value )
    {
        return BI_CALLER_BRBACKUP.equals( value ) || BI_CALLER_BRARCHIVE.equals( value )
                || BI_CALLER_BRRESTORE.equals( value ) || BI_CALLER_BRRECOVER.equals( value );
    }

    /**
     * Check whether the string contains a BI_CALLER token
     * @param value to be validated
     * @return true if it contains a valid BI_CALLER identifier, false else
     */
    public static boolean validateBiCallerInString( String value )
    {
        if ( value == null ) {
            return false;
        }

        return value.contains( BI_CALLER_BRBACKUP ) || value.contains( BI_CALLER_BRARCHIVE )
                || value.contains( BI_CALLER_BRRESTORE ) || value.contains( BI_CALLER_BRRECOVER );
    }

    /**
     * Validate the BI_REQUEST token string
     * @param value to be validated
     * @return true if it is a valid BI_REQUEST identifier, false else
     */
    public static boolean validateBiRequest( String value )
    {
        return BI_REQUEST_NEW.equals( value ) || BI_REQUEST_OLD.equals( value );
    }

    /**
     * Check if it's a valid BI_BACKUP string
     * @param value to be validated
     * @return true if it is a valid BI_BACKUP identifier, false else
     */
    public static boolean validateBiBackup( String value )
    {
        return BI_BACKUP_FULL.equals( value ) || BI_BACKUP_PARTIAL.equals( value ) || BI_BACKUP_ARCHIVE.equals( value );
    }

    /**
     * Check if it's a valid BI type string
     * @param value to be validated
     * @return true if it is a valid BI type identifier, false else
     */
    public static boolean validateBiType( String value )
    {
        return BI_TYPE_FILE.equals( value ) || BI_TYPE_FILE_ONLINE.equals( value );
    }

    /**
     * Check that a path is an existing, readable and writable directory.
     * @param path the path to be validated
     * @return true if path is valid, throws an exception on failure
     */
    public static boolean validatePath( String path )
    {
        if ( path == null ) {
            throw new BackintVdiException( "invalid path specified, path is <null>" );
        }

        File dir = new File( path );

        // check if the directory exists
        if ( !dir.exists( ) ) {
            throw new BackintVdiException( logger.debug( MsgKey.SERVICES_VDI_BACKINT_DIRECTORY_NOT_EXIST, dir
                .getAbsolutePath( ) ) );
        }

        // check if the directory is indeed a directory
        if ( !dir.isDirectory( ) ) {
            throw new BackintVdiException( logger.debug( MsgKey.SERVICES_VDI_BACKINT_DIRECTORY_INVALID, dir
                .getAbsolutePath( ) ) );
        }

        // check if the directory is neither readable nor writable
        if ( !( dir.canRead( ) || dir.canWrite( ) ) ) {
            throw new BackintVdiException( logger.debug( MsgKey.SERVICES_VDI_BACKINT_DIRECTORY_NOT_READABLE_WRITEABLE, dir
                .getAbsolutePath( ) ) );
        }

        // check if the directory is not readable
        if ( !dir.canRead( ) ) {
            throw new BackintVdiException( logger.debug( MsgKey.SERVICES_VDI_BACKINT_DIRECTORY_NOT_READABLE, dir
                .getAbsolutePath( ) ) );
        }

        // check if the directory is not writable
        if ( !dir.canWrite( ) ) {
            throw new BackintVdiException( logger.debug( MsgKey.SERVICES_VDI_BACKINT_DIRECTORY_NOT_WRITEABLE, dir
                .getAbsolutePath( ) ) );
        }

        return true;
    }

    /**
     * Check that a path is an existing, readable directory.
     * @param path The path to be validated
     * @return true if path is valid, throws an exception on failure
     */
    public static boolean validateReadableDirectory( String path )
    {
        if ( path == null ) {
            throw new BackintVdiException( "invalid path specified, path is <null>" );
        }

        File dir = new File( path );

        // make sure the path exists
        if ( !dir.exists( ) ) {
            throw new BackintVdiException( logger.debug( MsgKey.SERVICES_VDI_BACKINT_DIRECTORY_NOT_EXIST, dir
                .getAbsolutePath( ) ) );
        }

        // check if the path is indeed a directory
        if ( !dir.isDirectory( ) ) {
            throw new BackintVdiException( logger.debug( MsgKey.SERVICES_VDI_BACKINT_DIRECTORY_INVALID, dir
                .getAbsolutePath( ) ) );
        }

        // check if the directory is not readable
        if ( !dir.canRead( ) ) {
            throw new BackintVdiException( logger.debug( MsgKey.SERVICES_VDI_BACKINT_DIRECTORY_NOT_READABLE, dir
                .getAbsolutePath( ) ) );
        }

        return true;
    }

    /**
     * Check a UTIL_PARAMETER value string
     * @param value the UTIL_PARAMETER to be checked
     * @return true if it is a valid UTIL_PARAMETER, false else
     */
    public static boolean validateUtilParameter( String value )
    {
        if ( value == null ) {
            return false;
        }

        return value.equalsIgnoreCase( PROFILE_NAME_KEY ) || value.equalsIgnoreCase( FAST_RESTORE_KEY )
                || value.equalsIgnoreCase( BACKUP_RETENTION_KEY ) || value.equalsIgnoreCase( BACKUP_PROTECTION_KEY )
                || value.equalsIgnoreCase( PREFERRED_BACKUP_LOCATIONS_KEY )
                || value.equalsIgnoreCase( NEAREST_BACKUP_LOCATION_KEY );
    }

    /**
     * Check whether the backup type given in the function's parameter is an
     * online or an offline backup
     * @param backupType
     * @return true if it is an offline backup type, false if it is an online
     * backup type
     * @throws BackintVdiException for unknown backup type string
     */
    public static boolean isBackupTypeOffline( String backupType )
    {
        if ( backupType == null ) {
            throw new BackintVdiException( logger.error( MsgKey.SERVICES_VDI_BACKINT_UNKNOWN_BACKUP_TYPE, "null" ) );
        }

        if ( BACKUP_TYPE_OFFLINE.contains( backupType.toLowerCase( ) ) ) {
            return true;
        }

        if ( BACKUP_TYPE_ONLINE.contains( backupType.toLowerCase( ) ) ) {
            return false;
        }

        throw new BackintVdiException( logger.error( MsgKey.SERVICES_VDI_BACKINT_UNKNOWN_BACKUP_TYPE, backupType ) );
    }
}
