package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.host.ASMDiskGroup;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.Executor;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.JDBCQueryCommand;
import com.soltevo.dlm.services.execution.JDBCQueryResult;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.HostSessionWorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.SQLException;

/**
* <TT>HaltRebalanceWorkUnit</TT> is a {@link HostSessionWorkUnit} that alters
* the rebalancing power of an ASM Disk Group to 0.
*/
public class HaltRebalanceWorkUnit extends HostSessionWorkUnit
{
    private SMOLogger logger = GlobalContext.getLogger(HaltRebalanceWorkUnit.class);

    /**
     * the disk group whose rebalancing power must be halted
     */
    private ASMDiskGroup diskGroup;

    /**
     * Creates the work unit and persists the disk group path as abort data.
     * @param diskGroup the LSE to process
     */
    protected HaltRebalanceWorkUnit(ASMDiskGroup diskGroup)
    {
        this.diskGroup = diskGroup;
        // The path is persisted as abort data so the unmarshaling constructor can look up the same
        // disk group again when this unit is recovered.
        persistAbortData(this.diskGroup.getPath());
    }

    /**
     * Unmarshaling constructor.
     *
     * @param operand the operand to use for recovery
     */
    public HaltRebalanceWorkUnit(Operand operand) {
        super(operand);

        String diskGroupPath = (String) loadAbortData();
        // Without abort data, diskGroup stays null, and processAbort then does nothing.
        if (diskGroupPath != null) {
            this.diskGroup =
                (ASMDiskGroup)
                    operationCycle.getAssociatedBackup().getHost()
                            .getLseByPath(diskGroupPath);
        }
    }

    /**
     * @see com.soltevo.dlm.services.vhi.HostSessionWorkUnit#processBegin(com.soltevo.dlm.services.common.WorkUnit)
     */
    @Override
    protected void processBegin(WorkUnit dependantOn) {
        int rebalancingPower = queryRebalancingPower();

        // The original power is kept on the disk group before it is set to 0, so that processEnd
        // and processAbort can put it back.
        diskGroup.setRebalancingPower(new Integer(rebalancingPower));

        // A power of 0 means no rebalance was found or it is already halted, so no ALTER is
        // issued.
        if (rebalancingPower != 0) {
            alterRebalancingPower(0);
        }
    }

    /**
     * @see com.soltevo.dlm.services.vhi.HostSessionWorkUnit#processEnd()
     */
    @Override
    protected void processEnd() {
        int rebalancingPower = diskGroup.getRebalancingPower();

        // A stored power of 0 means nothing was halted and there is nothing to restore. For
        // example, if the query returned 5, processBegin set the power to 0 and this issues
        // REBALANCE POWER 5.
        if (rebalancingPower != 0) {
            alterRebalancingPower(rebalancingPower);
        }
    }

    /**
     * @see com.soltevo.dlm.services.vhi.HostSessionWorkUnit#processAbort()
     */
    @Override
    protected void processAbort() {
        if (diskGroup != null) {
            int rebalancingPower = diskGroup.getRebalancingPower();

            if (rebalancingPower != 0) {
                alterRebalancingPower(rebalancingPower);
            }
        }
    }

    /**
     * Retrieves the <TT>POWER</TT> value of the rebalance operation running on
     * <TT>diskGroup</TT>.
     *
     * @return the rebalancing power of <TT>diskGroup</TT>,
     *         or 0 if no rebalancing is found.
     */
    protected int queryRebalancingPower() {
        logger.debug("services.vhi.asm.queryingRebalancingPower", diskGroup);

        JDBCQueryResult result = null;

        try {
            JDBCExecutor jdbcExecutor =
                executorFactory.createJDBCExecutor(operationCycle.getInputProfileVersion().getAsmCredential());

            JDBCQueryCommand rebalanceQuery =
                jdbcExecutor.loadReusableJDBCQueryCommand(
                    "SELECT OP.POWER FROM V$ASM_DISKGROUP DG, V$ASM_OPERATION OP WHERE" +
                    " OP.GROUP_NUMBER = DG.GROUP_NUMBER AND OP.OPERATION = 'REBAL' AND" +
                    " DG.GROUP_NUMBER = ?"
                );

            rebalanceQuery.getPreparedStatement().setLong(1, diskGroup.getGroupNumber());

            result = (JDBCQueryResult) jdbcExecutor.execute(rebalanceQuery);

            int rebalPower = 0;
            // Only the first row is read. With no REBAL operation for the group, the result stays
            // 0.
            if (result.getResultSet().next()) {
                rebalPower = result.getResultSet().getInt(1);
            }

            return rebalPower;
        } catch (SQLException e) {
            throw new HostSessionException(e);
        } finally {
            // The result is null if the query failed before returning, so only a result that was
            // obtained is closed.
            if (result != null) {
                result.close();
            }
        }
    }

    /**
     * Alters the <TT>POWER</TT> of an ASM rebalance operation.
     *
     * @param rebalancingPower the rebalancing power value to set
     */
    protected void alterRebalancingPower(int rebalancingPower) {
        logger.info(
            "services.vhi.asm.alteringRebalancingPower",
            new Object[] {diskGroup, Integer.toString(rebalancingPower)}
        );

        Executor executor =
            executorFactory.createJDBCExecutor(operationCycle.getInputProfileVersion().getAsmCredential());

        executor.execute(
            new JDBCCommand(
                "ALTER DISKGROUP " + diskGroup.getName() + " REBALANCE POWER " +
                rebalancingPower
            )
        );
    }
}
