/*
 * Drops an ASM disk group and its contents over JDBC, using the ASM credential of the operation
 * cycle's input profile. Only forward processing does work; end and abort are empty, so a drop is
 * never undone. The static drop routine treats a disk group that no longer exists as success. This
 * lets other work units, such as the abort of CreateDiskGroupWorkUnit, call it whether or not the
 * group was ever created.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.host.ASMDiskGroup;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.HostSessionWorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * 
 * Drops (within ASM) the given diskGroup and all of its constituent disks
 * 
 * 
 */
public class DropDiskGroupWorkUnit
        extends
        HostSessionWorkUnit
{
    private static final SMOLogger logger = GlobalContext
            .getLogger( DropDiskGroupWorkUnit.class );

    private ASMDiskGroup diskGroup;

    /**
     * Unlike the create and restore work units, this constructor persists no abort data, since
     * abort has nothing to undo.
     */
    protected DropDiskGroupWorkUnit ( ASMDiskGroup diskGroup )
    {
        this.diskGroup = diskGroup;
    }

    public DropDiskGroupWorkUnit ( Operand operand )
    {
        super( operand );
    }

    @Override
    protected void processBegin ( WorkUnit dependantOn )
    {
        // Perform forward processing of the work unit
        JDBCExecutor jdbcExecutor = executorFactory
                .createJDBCExecutor( operationCycle
                        .getInputProfileVersion().getAsmCredential() );
        runDropDiskGroupCommand( diskGroup, jdbcExecutor );
    }

    @Override
    protected void processEnd ()
    {
        // No work to be performed
    }

    @Override
    protected void processAbort ()
    {
        // No work to be performed
    }

     
    protected static void runDropDiskGroupCommand ( ASMDiskGroup diskGroup,
            JDBCExecutor jdbcExecutor )
    {
        try
        {
            logger.info( "services.vhi.asm.droppingDiskGroup", diskGroup );
            // For a disk group named DATA the statement is DROP DISKGROUP DATA INCLUDING CONTENTS;
            // the name is inserted without quoting.
            jdbcExecutor.execute( new JDBCCommand( "DROP DISKGROUP "
                    + diskGroup.getName() + " INCLUDING CONTENTS" ) );
        }
        catch ( ExecutionException e )
        {
            if ( e instanceof OracleExecutionException )
            {
                OracleExecutionException oracleExecutionException = (OracleExecutionException) e;
                // Only Oracle execution errors carry error codes. When they include
                // DISKGROUP_DOES_NOT_EXIST, the method returns normally, so repeated drops
                // succeed.
                if ( oracleExecutionException.getErrorCodes().contains( OracleErrorCode.DISKGROUP_DOES_NOT_EXIST ) )
                {
                    // We don't need to drop it since it already doesn't exist!
                    return;
                }
            }
            // Any other failure, including a non-Oracle execution error, is logged with the disk
            // group and rethrown as a HostSessionException that keeps the cause.
            throw new HostSessionException( logger.error( "services.vhi.asm.cannotDropDiskGroup",
                    new Object[] { diskGroup, e }, e ) );
        }
    }
}
