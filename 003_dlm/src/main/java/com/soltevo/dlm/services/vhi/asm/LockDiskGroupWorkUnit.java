/*
 * Guards an ASM disk group against concurrent use by keeping a marker directory, named with the
 * operation cycle id, under the disk group path. processBegin first queries the ASM alias views
 * for any marker already under the group. If one is found it fails with an error naming the holder
 * and a drop command; otherwise it creates its own marker. processEnd deletes the marker, and
 * processAbort deletes it only if it exists. The disk group path is saved as abort data so the
 * recovery constructor can rebuild both the disk group and the marker.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.host.ASMDiskGroup;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.JDBCQueryCommand;
import com.soltevo.dlm.services.execution.JDBCQueryResult;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.HostSessionWorkUnit;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.SQLException;

/**
 * <TT>LockDiskGroupWorkUnit</TT> is a {@link HostSessionWorkUnit} that locks a
 * disk group.
 */
public class LockDiskGroupWorkUnit extends HostSessionWorkUnit
{
    private SMOLogger logger = GlobalContext.getLogger(LockDiskGroupWorkUnit.class);

    /**
     * the disk group to lock
     */
    private ASMDiskGroup diskGroup;

    /** The lock file */
    private SMOFile lockFile;

    /**
     * Creates the work unit and persists the disk group path as abort data.
     *
     * @param diskGroup the diskGroup to lock
     */
    protected LockDiskGroupWorkUnit(ASMDiskGroup diskGroup)
    {
        this.diskGroup = diskGroup;
        // Persisting the path lets the Operand constructor look up this same disk group after a
        // restart.
        persistAbortData(this.diskGroup.getPath());
    }

    /**
     * Unmarshaling constructor.
     *
     * @param operand the operand to use for recovery
     */
    public LockDiskGroupWorkUnit(Operand operand) {
        super(operand);

        String diskGroupPath = (String) loadAbortData();
        // A null path means no abort data was saved, so diskGroup and lockFile stay null;
        // processAbort tolerates this through its lockFile null check.
        if (diskGroupPath != null) {
            diskGroup =
                (ASMDiskGroup)
                    operationCycle.getAssociatedBackup().getHost()
                            .getLseByPath(diskGroupPath);

            // The marker is rebuilt from the same pattern processBegin uses, so processAbort in
            // the recovered instance can find and delete the directory made before the restart.
            lockFile = fileFactory.createFileInstance(diskGroup.getPath()
                    + "/SMO_LOCKED_" + operationCycle.getId());
        }
    }

    /**
     * @see com.soltevo.dlm.services.vhi.HostSessionWorkUnit#processBegin(com.soltevo.dlm.services.common.WorkUnit)
     */
    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        JDBCQueryResult result = null;
        boolean isAlreadyLocked = false;
        String error = null;

        try {
            JDBCExecutor jdbcExecutor =
                executorFactory.createJDBCExecutor(operationCycle.getInputProfileVersion().getAsmCredential());

            // The query builds each alias's full path from '+', the group name and the CONNECT BY
            // path of alias names inside the group, then keeps only paths matching the second
            // parameter.
            JDBCQueryCommand lockFileQuery =
                jdbcExecutor.loadReusableJDBCQueryCommand("SELECT h.full_path FROM "
                    + " (SELECT CONCAT('+'||b.gname, "
                    + "SYS_CONNECT_BY_PATH(b.aname,'/'))"
                    + "                full_path,"
                    + "                b.dir,"
                    + "                b.sys,"
                    + "                b.file_number file_number,"
                    + "                b.group_number group_number"
                    + "         FROM  (SELECT g.name gname,"
                    + "                   g.group_number group_number,"
                    + "                   a.file_number file_number,"
                    + "                   a.parent_index pindex,"
                    + "                   a.name aname,"
                    + "                   a.reference_index rindex,"
                    + "                   a.ALIAS_DIRECTORY dir,"
                    + "                   a.SYSTEM_CREATED sys"
                    + "                FROM v$asm_alias a, v$asm_diskgroup g"
                    + "                WHERE (g.group_number = ?) "
                    + " AND (a.group_number = g.group_number) ) b"
                    + "         START WITH (MOD(b.pindex, POWER(2, 24))) = 0"
                    + "         CONNECT BY PRIOR b.rindex = b.pindex"
                    + "         ORDER BY b.dir desc, full_path asc) h"
                    + "         where h.full_path like ?");

            lockFileQuery.getPreparedStatement().setLong(1, diskGroup.getGroupNumber());
            // The pattern matches any cycle's marker, not just this one's: for a group path P it
            // is "P/SMO_LOCKED%", so a marker left by any other cycle counts as a lock.
            lockFileQuery.getPreparedStatement()
                    .setString(2, diskGroup.getPath() + "/SMO_LOCKED%");

            result = (JDBCQueryResult) jdbcExecutor.execute(lockFileQuery);

            // Every matching marker is logged, but error keeps only the last message, and that is
            // the one thrown.
            while (result.getResultSet().next()) {
                isAlreadyLocked = true;
                String filePath = result.getResultSet().getString(1);
                // The holder id is the text after the last underscore, e.g. ".../SMO_LOCKED_42"
                // gives "42".
                String lockedGuid = filePath
                        .substring(filePath.lastIndexOf("_") + 1);
                // The drop command is only placed in the log message for an operator; it is never
                // executed here.
                String dropCommand =
                    "ALTER DISKGROUP " + diskGroup.getName()
                            + " DROP DIRECTORY '" + filePath + "'";
                error =
                    logger.error("services.vhi.asm.diskGroupAlreadyLocked",
                        new Object[] {diskGroup, lockedGuid, dropCommand});
            }

        }
        catch (SQLException e) {
            throw new HostSessionException(e);
        }
        finally {
            // Closing in finally releases the result set on both success and SQLException.
            if (result != null) {
                result.close();
            }
        }

        if (isAlreadyLocked) {
            // Thrown after the finally block, so the result is already closed; no marker is
            // created and lockFile stays null.
            throw new HostSessionException(error);
        }

        logger.info("services.vhi.asm.lockingDiskGroup", diskGroup);

        // The cycle id suffix is what a later cycle's lock check extracts as the holder id.
        lockFile =
            fileFactory.createFileInstance(diskGroup.getPath()
                    + "/SMO_LOCKED_" + operationCycle.getId());
        lockFile.mkdir();
    }

    /**
     * @see com.soltevo.dlm.services.vhi.HostSessionWorkUnit#processEnd()
     */
    @Override
    protected void processEnd() {
        logger.info("services.vhi.asm.unlockingDiskGroup", diskGroup);
        // lockFile must have been set by processBegin or the recovery constructor; otherwise this
        // call fails.
        lockFile.delete();
    }

    /**
     * @see com.soltevo.dlm.services.vhi.HostSessionWorkUnit#processAbort()
     */
    @Override
    protected void processAbort()
    {
        // The existence check covers an abort before mkdir ran or after processEnd already removed
        // the marker.
        if (lockFile != null && lockFile.exists()) {
            logger.info("services.vhi.asm.unlockingDiskGroup", diskGroup);
            lockFile.delete();
        }
    }
}
