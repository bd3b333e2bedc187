package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.host.ASMDisk;
import com.soltevo.dlm.repository.host.ASMDiskGroup;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.HostSessionWorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Iterator;

/**
 * 
 * Creates (within ASM) the given diskGroup and all of its constituent disks
 * 
 * 
 */
public class CreateDiskGroupWorkUnit
        extends
        HostSessionWorkUnit
{
    private SMOLogger logger = GlobalContext.getLogger( CreateDiskGroupWorkUnit.class );

    private ASMDiskGroup diskGroup;

    /**
     * Provides a handle to the diskgroup
     * 
     * @param diskGroup
     */
    protected CreateDiskGroupWorkUnit(ASMDiskGroup diskGroup)
    {
        // Persisting the path lets the Operand constructor rebuild the disk group when this unit
        // is aborted later.
        this.diskGroup = diskGroup;
        persistAbortData( this.diskGroup.getPath() );
    }
    
    public CreateDiskGroupWorkUnit ( Operand operand )
    {
        super( operand );
        // Null abort data leaves diskGroup null, so processAbort does nothing.
        String diskGroupPath = (String) loadAbortData();
        if ( diskGroupPath != null )
        {
            // Load the disk group
            diskGroup = (ASMDiskGroup) this.operationCycle.getAssociatedBackup().getHost().getLseByPath( diskGroupPath );
        }
    }

    @Override
    protected void processBegin (WorkUnit dependantOn)
    {
        JDBCExecutor jdbcExecutor = executorFactory
                .createJDBCExecutor( GlobalContext
                        .getOperationCycle().getInputProfileVersion().getAsmCredential() );

        try
        {
            runCreateDiskGroupCommand( diskGroup, jdbcExecutor );
        }
        catch ( ExecutionException e )
        {
            // NOTE - even if the actual create failed, the abort behavior will try
            // and drop it just for good measure. Should be safe.
            throw new HostSessionException( logger
                    .error( "services.vhi.asm.cannotCreateDiskGroup", new Object[] { diskGroup,
                            e }, e ) );
        }
    }

    @Override
    protected void processEnd ()
    {
        // No work to be performed
    }

    @Override
    protected void processAbort ()
    {
        // If the disk group is non-null, we actually did something that would need to be undone
        // (ie, we tried to create the disk group). Drop the disk group.
        if( diskGroup != null )
        {
            JDBCExecutor jdbcExecutor = executorFactory.createJDBCExecutor(operationCycle.getInputProfileVersion().getAsmCredential());
            // The drop treats a missing disk group as success, so this abort also works when the
            // create never took effect.
            DropDiskGroupWorkUnit.runDropDiskGroupCommand(diskGroup, jdbcExecutor);
        }
    }
    
    /**
     * Example statement: "CREATE DISKGROUP DG1 NORMAL REDUNDANCY DISK '/dev/raw/raw1' SIZE 1024M,
     * '/dev/raw/raw2' SIZE 1024M". Names and paths are inserted as they stand.
     */
    protected static void runCreateDiskGroupCommand ( ASMDiskGroup diskGroup,
            JDBCExecutor jdbcExecutor )
    {
        StringBuffer sql = new StringBuffer();
        sql
                .append( "CREATE DISKGROUP " + diskGroup.getName() + " " + diskGroup.getRedundancy() + " REDUNDANCY DISK " );
        
        for(Iterator i = diskGroup.getPhysicalStorageEntitys().iterator(); i.hasNext(); )
        {
            ASMDisk disk = (ASMDisk) i.next();
            sql.append( "'" + disk.getPath() + "' SIZE " + disk.getTotalMB() + "M" );
            // A comma goes only between disks; with no disks the statement ends at "DISK ".
            if( i.hasNext() )
            {
                sql.append(", ");
            }
        }
        jdbcExecutor.execute( new JDBCCommand( sql.toString() ) );
    }
    

}
