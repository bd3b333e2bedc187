/*
 * Maps ASMLib disk names of the form ORCL:<name> to host disks by running ASMLib commands through
 * the inherited localExecutor. Lookup by raw device runs querydisk, reads the device major and
 * minor numbers from its single output line and passes them to the inherited diskFromMajorMinor.
 * Creating a mapping force-renames the disk into ASMLib, and removing one deletes the ASMLib disk.
 * Lookup by disk always throws. Each failure is logged through the message catalog and rethrown as
 * a HostSessionException carrying the logged text.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.services.execution.ASMLibCommand;
import com.soltevo.dlm.services.execution.ASMLibResult;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.LinuxRawDeviceMapper;
import com.soltevo.dlm.services.vhi.RawDeviceMapping;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ASMLibRawDeviceMapper
        extends
        LinuxRawDeviceMapper
{
    private static final SMOLogger logger = GlobalContext.getLogger( ASMLibRawDeviceMapper.class );
    /**
     * Marks a path as an ASMLib disk; each method cuts these five characters off to get the bare
     * ASMLib name, so ORCL:ASMDISK01 becomes ASMDISK01.
     */
    private static final String ASMLIB_DISKNAME_PREFIX = "ORCL:";
    private static final String COMMAND_QUERYDISK = "querydisk ";
    private static final String COMMAND_DELETEDISK = "deletedisk ";
    private static final String COMMAND_RENAMEDISK = "force-renamedisk ";
    /**
     * matches() is used, so the whole line must fit: the reluctant prefix takes any leading text,
     * and the bracketed pair must end the line with exactly one space after the comma. Group 1 is
     * the major number and group 2 the minor number.
     */
    private static final Pattern ASMLIB_QUERY_RESULT_PATTERN = Pattern
            .compile(
                      // "Disk \"ASMDISK01\" is a valid ASM disk on device [8, 49]" )
                      ".*?" // anything at the beginning
                    + "\\[(\\d+), (\\d+)\\]" // [<majorNumber>, <minorNumber>] (which is all we care about)
            );

    @Override
    public RawDeviceMapping lookupMappingByRawDevice( final String rawDevice )
    {
        try
        {
            // Precondition: the argument starts with ORCL:. The assert checks this only when
            // assertions are enabled; otherwise the first five characters are cut regardless.
            assert rawDevice.startsWith( ASMLIB_DISKNAME_PREFIX );
            String asmLibDiskName = rawDevice.substring( ASMLIB_DISKNAME_PREFIX.length() );
            ASMLibResult asmLibQueryResult = (ASMLibResult) localExecutor
                    .execute( new ASMLibCommand( COMMAND_QUERYDISK + asmLibDiskName ) );
            // Exactly one stdout line is expected; zero lines or several lines are both reported
            // as a mapping failure, with all output in the logged message.
            if ( asmLibQueryResult.getStdOutput().size() != 1 )
            {
                String error = logger
                        .error( "services.vhi.asm.unableToMapRawDevice", new Object[] { rawDevice,
                                asmLibQueryResult.getAllOutput() } );
                throw new HostSessionException( error );
            }
            // querydisk <diskName> returns something like this:
            // "Disk \"ASMDISK01\" is a valid ASM disk on device [8, 49]" )
            String queryOutput = asmLibQueryResult.getStdOutput().get( 0 );
            Matcher queryMatcher = ASMLIB_QUERY_RESULT_PATTERN.matcher( queryOutput );
            if ( !queryMatcher.matches() )
            {
                String error = logger
                        .error( "services.vhi.asm.unableToMapRawDevice", new Object[] { rawDevice,
                                asmLibQueryResult.getAllOutput() } );
                throw new HostSessionException( error );
            }
            // For a line ending in [8, 49] this yields major 8 and minor 49; diskFromMajorMinor
            // resolves the pair to a disk, and a null answer is reported as a failure below.
            int majorNumber = Integer.parseInt( queryMatcher.group( 1 ) );
            int minorNumber = Integer.parseInt( queryMatcher.group( 2 ) );
            String disk = diskFromMajorMinor( majorNumber, minorNumber );
            if ( disk == null )
            {
                String error = logger
                        .error( "services.vhi.asm.unableToMapRawDevice", new Object[] { rawDevice,
                                asmLibQueryResult.getAllOutput() } );
                throw new HostSessionException( error );
            }
            // ok, got it
            return new RawDeviceMapping( rawDevice, disk );
        }
        catch ( ExecutionException e )
        {
            // Failures of the querydisk command itself end up here, with the executor's message
            // placed in the log entry and the cause kept.
            String error = logger
                    .error( "services.vhi.asm.unableToMapRawDevice", new Object[] { rawDevice, e
                            .getLocalizedMessage() }, e );
            throw new HostSessionException( error, e );
        }
    }

    @Override
    public RawDeviceMapping lookupMappingByDisk( final String disk )
    {
        String error = logger.error( "services.vhi.asm.rawDeviceMapperUnsupportedOperation" );
        throw new HostSessionException( error );
    }

    @Override
    public RawDeviceMapping createAndAddMapping( boolean isPersistent,
            String disk,
            String rawDevice )
    {
        logger.info( "services.vhi.creatingRawDeviceMapping.asmLib", new Object[] { disk, rawDevice } );
        assert rawDevice.startsWith( ASMLIB_DISKNAME_PREFIX );

        String asmLibDiskName = rawDevice.substring( ASMLIB_DISKNAME_PREFIX.length() );

        // The mapping object is built up front but is returned only once the rename command
        // succeeds.
        RawDeviceMapping rawDeviceMapping = new RawDeviceMapping( rawDevice, disk );

        // Force-ASMLib its way onto the disk
        try
        {
            // Runs force-renamedisk <disk> <name>; for disk /dev/sdd1 and raw device ORCL:DATA1
            // the command is force-renamedisk /dev/sdd1 DATA1.
            localExecutor.execute( new ASMLibCommand( COMMAND_RENAMEDISK + disk + " " + asmLibDiskName ) );
        }
        catch ( ExecutionException e )
        {
            String error = logger.error( "services.vhi.asm.unableToRenameDiskAsmLib", new Object[] { disk, e }, e );
            throw new HostSessionException( error, e );
        }

        return rawDeviceMapping;
    }

    @Override
    public void removeMapping( RawDeviceMapping rawDeviceMapping )
    {
        String rawDevice = rawDeviceMapping.getRawDevice();
        String disk = rawDeviceMapping.getDisk();
        logger.info( "services.vhi.removingRawDeviceMapping.asmLib", new Object[] { disk, rawDevice } );
        assert rawDevice.startsWith( ASMLIB_DISKNAME_PREFIX );
        String asmLibDiskName = rawDevice.substring( ASMLIB_DISKNAME_PREFIX.length() );

        try
        {
            // Deletes the ASMLib disk by its bare name, for example deletedisk DATA1 for
            // ORCL:DATA1; the mapping's disk path is used only for logging.
            localExecutor.execute( new ASMLibCommand( COMMAND_DELETEDISK + asmLibDiskName ) );
        }
        catch ( ExecutionException e )
        {
            String error = logger.error( "services.vhi.asm.unableToDeleteDiskAsmLib",
                                         new Object[] { asmLibDiskName, e }, e );
            throw new HostSessionException( error, e );
        }

    }

    @Override
    public boolean pathIsRawDevicePath( String path )
    {
        return path.startsWith( ASMLIB_DISKNAME_PREFIX );
    }

    @Override
    public String autoGenerateRawDeviceName()
    {
        // Names are ORCL:SMO_ followed by the current time in milliseconds, so two calls within
        // the same millisecond return the same name.
        return ASMLIB_DISKNAME_PREFIX + "SMO_" + System.currentTimeMillis();
    }

}
