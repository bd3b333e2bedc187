package com.soltevo.dlm.services.vdi.backint;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.backint.InquireResult;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Provides maintenance funcionality to print messages for the caller following
 * the rules defined in the up-backint specifications with respect to the
 * BR*Tools:
 * <p>
 * <code>
 * <pre>
 * #ERROR                    (backup only, if unrecoverable error occured)
 * #ERROR ./exp01_001.dmp    (backup only, if exp01_001.dmp caused the failure)
 * #ERROR MMS@0a000200.dat   (restore only, if MMS@0a000200.dat caused the failure)
 * #NOTFOUND ./exp01_002.dmp (restore only, if exp01_002.dmp not found)
 * #SAVED MMS@0a000201.dat ./exp01_002.dmp (backup only, if exp01_002.dmp successfully saved.)
 * #RESTORED ./exp01_001.dmp MMS@0a000200.dat (restore only, if MMS@0a000200.dat successfully restored to the file exp01_001.dmp.)
 * #RESTORED ./exp01_002.dmp ./exp01_002.dmp
 * #BACKUP MMS@0a000200.dat ./exp01_001.dmp (inquire only, if there is information about a backup for the file exp01_001.dmp.)
 * </pre>
 * </code>
 * </p>
 */
public class BackintMessageTransformer
{
    /**
     * Logger
     */
    private static final NALogger logger = NALogger.getLogger( BackintMessageTransformer.class );

    /**
     * Private constructor
     */
    private BackintMessageTransformer( )
    {
        // nothing to do here, just making sure the constructor can't be invoked
    }

    /**
     * Print the inquire message of the files present on the backup from which
     * the caller can decide which file to restore and which not to.
     * @param smResult the parsed response of the SnapManager for Oracle
     * @param inFiles names of the input file from the command line
     * @param outStream
     */
    public static void printInquireMessage( InquireResult smResult, String [] inFiles, OutputStream outStream )
    {
        smResult.getFilePaths( );
        if ( smResult.getErrorCode( ) == 0 ) {
            printBackup( smResult.getBackupIds( ), smResult.getFilePaths( ), smResult.getFileStates( ), outStream );
        }
        else {
            printError( inFiles, outStream );
        }

    }

    /**
     * Print the #BACKUP message to the caller.
     * @param backupList the backup IDs associated with the requested files
     * @param fileList the list of files on the backup
     * @param fileState
     */
    public static void printBackup( List<String> backupList, List<String> fileList, List<String> fileState, OutputStream backintOutputStream )
    {
        PrintStream printStream = new PrintStream( backintOutputStream );

        // just print out the backup ids if we have no files
        if ( fileList == null || fileList.size( ) == 0 ) {
            for (String backupId : backupList) {
                printStream.println( "#BACKUP " + backupId );
                printStream.flush( );
            }

            return;
        }

        if ( !( backupList.size( ) == fileList.size( ) && fileList.size( ) == fileState.size( ) ) ) {
            logger.internal( " backupList.length " + backupList.size( ) );
            logger.internal( " fileList.length   " + fileList.size( ) );
            logger.internal( " fileState.length  " + fileState.size( ) );

            Assert.isTrue( false );
        }

        // print our files
        for (int i = 0; i < backupList.size( ); i++) {
            if ( fileState.get( i ).equals( "" ) ) {
                printStream.println( "#BACKUP " + backupList.get( i ) + ( fileList.get( i ).isEmpty( ) ? "" : " " + fileList.get( i ) ) );
                printStream.flush( );
            }
            else if ( fileState.get( i ).equals( "NOTFOUND" ) ) {
                printStream.println( "#NOTFOUND " + fileList.get( i ) );
                printStream.flush( );
            }
            else if ( fileState.get( i ).equals( "ERROR" ) ) {
                printStream.println( "#ERROR " + fileList.get( i ) );
                printStream.flush( );
            }
        }

    }

    /**
     * Print the #ERROR message to the caller.
     * @param files the files causing the error
     */
    public static void printError( String [] files, OutputStream backintOutputStream )
    {
        PrintStream printStream = new PrintStream( backintOutputStream );

        for (String fileName : files) {
            printStream.println( "#ERROR " + fileName );
            printStream.flush( );
        }

    }

    /**
     * Print all files that were successfully handled.
     * @param backupId the newly taken backup's name
     * @param infileLineList the lines naming the successfully handled files
     */
    public static void backupSuccess( String backupId, String [] infileLineList, OutputStream backintOutputStream )
    {
        PrintStream printStream = new PrintStream( backintOutputStream );

        for (String line : infileLineList) {
            String [] lineSplit = line.split( "\\s+" );

            printStream.println( "#SAVED " + backupId + " " + lineSplit[0] );
            printStream.flush( );
        }

    }

    /**
     * Print all files that were not successfully handled.
     * @param infileLineList the lines naming the files that were not sucessfully handled
     */
    public static void backupError( String [] infileLineList, OutputStream backintOutputStream )
    {
        PrintStream printStream = new PrintStream( backintOutputStream );

        for (String line : infileLineList) {
            String [] lineSplit = line.split( "\\s+" );

            printStream.println( "#ERROR " + lineSplit[0] );
            printStream.flush( );
        }

    }

    /**
     * Print an entry for each file that has been successfully restored.
     * @param infileLineList the lines naming the sucessfully restored files
     */
    public static void restoreSuccess( String [] infileLineList, OutputStream backintOutputStream )
    {
        PrintStream printStream = new PrintStream( backintOutputStream );

        for (String line : infileLineList) {
            String [] lineSplit = line.split( "\\s+" );

            printStream.println( "#RESTORED " + lineSplit[0] + " " + lineSplit[1] );
            printStream.flush( );
        }
    }

    /**
     * Print an entry for each file that was not successfully restored.
     * @param infileLineList the lines naming the files that were not successfully restored
     */
    public static void restoreError( String [] infileLineList, OutputStream backintOutputStream )
    {
        PrintStream printStream = new PrintStream( backintOutputStream );

        for (String line : infileLineList) {
            String [] lineSplit = line.split( "\\s+" );

            printStream.println( "#ERROR " + lineSplit[1] );
            printStream.flush( );
        }
    }

    /**
     * Print an entry for each file that was not found on the backup device.
     * @param fileList the file names that were not found on the backup device
     */
    public static void restoreNotFound( String [] fileList, OutputStream backintOutputStream )
    {
        PrintStream printStream = new PrintStream( backintOutputStream );

        for (String file : fileList) {
            printStream.println( "#NOTFOUND " + file );
            printStream.flush( );
        }
    }
}
