package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.host.ASMDiskGroup;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.vhi.HostSessionWorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * <TT>MountDiskGroupWorkUnit</TT> is a {@link HostSessionWorkUnit} that mounts
 * a disk group.
 */
public class MountDiskGroupWorkUnit extends HostSessionWorkUnit
{
    /**
     * the SMO logger for this component
     */
    private static final SMOLogger logger =
        GlobalContext.getLogger(MountDiskGroupWorkUnit.class);

    /**
     * the disk group to be mounted
     */
    private ASMDiskGroup diskGroup;

    /**
     * Creates the work unit and persists the disk group path as abort data.
     *
     * @param diskGroup the diskGroup to mount
     */
    protected MountDiskGroupWorkUnit(ASMDiskGroup diskGroup) {
        this.diskGroup = diskGroup;

        // The path is persisted so that a recovered unit can find the disk group to drop on abort.
        persistAbortData(this.diskGroup.getPath());
    }

    /**
     * Unmarshaling constructor.
     *
     * @param operand the operand to use for recovery
     */
    public MountDiskGroupWorkUnit(Operand operand)
    {
        super(operand);

        String diskGroupPath = (String) loadAbortData();
        if (diskGroupPath != null) {
            // This unit looks the path up on the operation cycle's host, not on the associated
            // backup's host.
            diskGroup =
                (ASMDiskGroup)
                    operationCycle.getHost().getLseByPath(diskGroupPath);
        }
    }

    /**
     * @see com.soltevo.dlm.services.vhi.HostSessionWorkUnit#processBegin(com.soltevo.dlm.services.common.WorkUnit)
     */
    @Override
    protected void processBegin(WorkUnit dependantOn) {
        JDBCExecutor jdbcExecutor =
            executorFactory.createJDBCExecutor(operationCycle.getInputProfileVersion().getAsmCredential());

        runMountDiskGroupCommand(diskGroup, jdbcExecutor);
    }

    /**
     * @see com.soltevo.dlm.services.vhi.HostSessionWorkUnit#processEnd()
     */
    @Override
    protected void processEnd() {
        /*
         * NOP
         */
    }

    /**
     * @see com.soltevo.dlm.services.vhi.HostSessionWorkUnit#processAbort()
     */
    @Override
    protected void processAbort()
    {
        // A null disk group means no path was persisted or markDiskGroupDropped cleared it, and
        // then nothing is dropped.
        if (diskGroup != null) {
            JDBCExecutor jdbcExecutor =
                executorFactory.createJDBCExecutor(operationCycle.getInputProfileVersion().getAsmCredential());

            // Abort undoes the mount by dropping the disk group.
            DropDiskGroupWorkUnit.runDropDiskGroupCommand(diskGroup, jdbcExecutor);
        }
    }

    /**
     * Persists the diskgroup dropped status into abort data.
     */
    protected void markDiskGroupDropped() {
        // Clearing both the field and the persisted data keeps processAbort, including after
        // recovery, from dropping a group that is already gone.
        diskGroup = null;
        persistAbortData(null);
    }

    /**
     * Mounts an ASM Diskgroup.
     *
     * @param diskGroup the diskgroup to mount
     * @param jdbcExecutor the executor to use
     */
    protected static void runMountDiskGroupCommand(
        ASMDiskGroup diskGroup,
        JDBCExecutor jdbcExecutor
    )
    {
        // This method is static and takes its executor as a parameter, so it uses no instance
        // state.
        logger.info("services.vhi.asm.mountingDiskGroup", diskGroup);

        jdbcExecutor.execute(
            new JDBCCommand("ALTER DISKGROUP " + diskGroup.getName() + " MOUNT")
        );
    }
}
