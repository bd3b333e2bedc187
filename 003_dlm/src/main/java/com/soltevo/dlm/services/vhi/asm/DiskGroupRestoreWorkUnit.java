package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.host.ASMDiskGroup;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.vhi.HostSessionWorkUnit;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Performs the necessary ASM operations around a diskgroup restore. The actual restore of the files and disks is handled
 * elsewhere.
 * 
 * 
 */
public class DiskGroupRestoreWorkUnit
        extends
        HostSessionWorkUnit
{
    private static final SMOLogger logger = GlobalContext
            .getLogger( DiskGroupRestoreWorkUnit.class );

    private ASMDiskGroup diskGroup;

    protected DiskGroupRestoreWorkUnit ( ASMDiskGroup diskGroup )
    {
        this.diskGroup = diskGroup;
        // The path is persisted so that an abort after a restart can reload the disk group and
        // mount it again.
        persistAbortData( this.diskGroup.getPath() );
    }

    public DiskGroupRestoreWorkUnit ( Operand operand )
    {
        super( operand );
        String diskGroupPath = (String) loadAbortData();
        // Null abort data leaves diskGroup null, so processAbort does nothing.
        logger.internal( "diskGroupPath = " + diskGroupPath );
        if ( diskGroupPath != null )
        {
            // Load the disk group
            this.diskGroup = (ASMDiskGroup) this.operationCycle.getAssociatedBackup()
                    .getHost().getLseByPath( diskGroupPath );
            logger.internal( "Found diskGroup " + diskGroup );
        }
    }

    @Override
    protected void processBegin ( WorkUnit dependantOn )
    {
        JDBCExecutor jdbcExecutor = executorFactory
                .createJDBCExecutor( GlobalContext
                        .getOperationCycle().getInputProfileVersion().getAsmCredential() );

        runDisMountDiskGroupCommand( diskGroup, jdbcExecutor );
    }

    @Override
    protected void processEnd ()
    {
        // Now run another work unit that will enable us to build rollback data, but is not used in forward processing.
        AbortHelper abortHelper = new AbortHelper( diskGroup );
        // The helper does no forward work; running it records abort data whose abort dismounts the
        // disk group mounted just below.
        abortHelper.begin();
        abortHelper.end();

        // Mount the disk group
        JDBCExecutor jdbcExecutor = executorFactory
                .createJDBCExecutor( GlobalContext
                        .getOperationCycle().getInputProfileVersion().getAsmCredential() );

        MountDiskGroupWorkUnit
                .runMountDiskGroupCommand( diskGroup, jdbcExecutor );

        // Delete the lock file - it is of the name SMO_LOCKED_<backupGUID> and resides within
        // the diskGroup
        RestoreOperationCycle restoreOperationCycle = (RestoreOperationCycle) GlobalContext
                .getOperationCycle();
        String backupGUID = restoreOperationCycle.getBackupRestoredFrom().getId();
        // Example path: "<diskGroupPath>/SMO_LOCKED_<backupGUID>".
        SMOFile backupLockFile = fileFactory.createFileInstance( diskGroup
                .getPath()
                + "/" + "SMO_LOCKED_" + backupGUID );
        backupLockFile.delete();

    }

    @Override
    protected void processAbort ()
    {
        // Undoes processBegin by mounting the disk group that was dismounted.
        if ( diskGroup != null )
        {

            JDBCExecutor jdbcExecutor = executorFactory
                    .createJDBCExecutor( operationCycle.getInputProfileVersion()
                            .getAsmCredential() );
            MountDiskGroupWorkUnit.runMountDiskGroupCommand( diskGroup, jdbcExecutor );
        }
    }

    protected static void runDisMountDiskGroupCommand ( ASMDiskGroup diskGroup,
            JDBCExecutor jdbcExecutor )
    {
        logger.info( "services.vhi.asm.disMountingDiskGroup", diskGroup );
        jdbcExecutor.execute( new JDBCCommand( "ALTER DISKGROUP " + diskGroup
                .getName() + " " + "DISMOUNT" ) );
    }

    /**
     * Exists only for its abort: if the operation rolls back after processEnd has mounted the disk
     * group, the group is dismounted again.
     */
    public static class AbortHelper
            extends
            HostSessionWorkUnit
    {
        private ASMDiskGroup diskGroup;

        protected AbortHelper ( ASMDiskGroup diskGroup )
        {
            this.diskGroup = diskGroup;
            persistAbortData( this.diskGroup.getPath() );
        }

        public AbortHelper ( Operand operand )
        {
            super( operand );
            // Null abort data leaves diskGroup null, so processAbort does nothing.
            String diskGroupPath = (String) loadAbortData();
            if ( diskGroupPath != null )
            {
                // Load the disk group
                diskGroup = (ASMDiskGroup) operationCycle.getAssociatedBackup()
                        .getHost().getLseByPath( diskGroupPath );
            }
        }

        @Override
        protected void processBegin ( WorkUnit dependantOn )
        {
            // No work to be performed
        }
        @Override
        protected void processEnd ()
        {
            // No work to be performed
        }
        @Override
        protected void processAbort ()
        {
            // If the disk group is non-null, it was mounted again in forward processing
            // and needs to be undone. Dismount the disk group.
            if ( diskGroup != null )
            {
                JDBCExecutor jdbcExecutor = executorFactory
                        .createJDBCExecutor( operationCycle
                                .getInputProfileVersion().getAsmCredential() );
                DiskGroupRestoreWorkUnit
                        .runDisMountDiskGroupCommand( diskGroup, jdbcExecutor );
            }
        }
    }
}
