/*
 * Connects Oracle ASM storage to the host-agent framework: it finds the ASM disk group that holds
 * a file, builds repository objects for that disk group, its disks and the filer LUNs behind them,
 * records and checks per-file extent layouts, and clones or removes disk groups on
 * snapshot-connected LUNs. ASM metadata comes from JDBC queries against the ASM instance (V$ASM_*
 * views and X$KFFXP) through the executor built in the constructor. Filer locations come from
 * SnapDrive storage show output combined with the raw device mapper. Host-side steps run as work
 * units registered in the HostSession under keys made of the work unit class name plus the object,
 * so later calls can find them. Quiescing pairs per-file beginQuiesceVolumeManager calls with one
 * endQuiesceVolumeManager call, and full disk group restores pair a begin call with an end call in
 * the same way.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.common.DelayedCall;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LUN;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.host.ASMDisk;
import com.soltevo.dlm.repository.host.ASMDiskGroup;
import com.soltevo.dlm.repository.host.ASMDiskRedundancy;
import com.soltevo.dlm.repository.host.ASMFileRedundancy;
import com.soltevo.dlm.repository.host.ASMLibrary;
import com.soltevo.dlm.repository.host.ASMPersistentFileLayout;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.host.LogicalStorageType;
import com.soltevo.dlm.repository.host.PhysicalStorageType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.JDBCQueryCommand;
import com.soltevo.dlm.services.execution.JDBCQueryResult;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.RMANExecutor;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.vdi.oracle.rman.RMAN;
import com.soltevo.dlm.services.vhi.ConnectedLseCreationWorkUnit;
import com.soltevo.dlm.services.vhi.HostAgent;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.MapRawDeviceWorkUnit;
import com.soltevo.dlm.services.vhi.RawDeviceMapping;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDrive;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The VolumeManager class responsible for interacting with ASM.
 */
public class ASMHostAgent extends HostAgent {
    private static final SMOLogger logger = GlobalContext.getLogger(ASMHostAgent.class);

    /**
     * Constructor that takes the Profile and a HostSession as parameters.
     *
     * @param profile The Profile that describes the pertinent parts of the
     *                configuration and runtime state of SMO.
     * @param hostSession The HostSession that concerns this Host.
     */
    public ASMHostAgent(Profile profile, Host host, HostSession hostSession) {
        super(profile, host, hostSession);

        // Only on the linux platform are raw devices mapped through an ASMLibRawDeviceMapper;
        // cloneLseHostSideObjects later tests for this type to decide whether cloned disks need a
        // chown.
        if (GlobalContext.getOperatingSystem().getPlatform().equals("linux")) {
            rawDeviceMapper = new ASMLibRawDeviceMapper();
        }

        // The executor uses the ASM instance credential, so every query in this class runs against
        // the ASM instance and not the target database.
        jdbcExecutor = executorFactory.createJDBCExecutor(this.profile.lookupASMInstanceCredential());
    }

    /**
     * Sets the file's logical storage entity to the disk group named in the file's ASM path,
     * creating the repository objects for that group on first use.
     */
    protected void populateStorageInfo(FileContainer file) {
        String name = diskGroupFromFilePath(file.getName());
        file.setLogicalStorageEntity(findOrCreateLogicalStorageEntity(name));
    }

    /**
     * Matches on the path form "+NAME", which is how createASMDiskGroup and
     * cloneLseHostSideObjects build disk group paths. When no entity on the host matches, it
     * queries ASM for the group and then discovers all of its disks. The repository objects are
     * built through the factory with the host passed in.
     */
    protected LogicalStorageEntity findOrCreateLogicalStorageEntity(String diskGroupName) {
        Iterator i = host.getLogicalStorageEntitys().iterator();

        while (i.hasNext()) {
            LogicalStorageEntity logicalStorageEntity = (LogicalStorageEntity) i.next();

            if (logicalStorageEntity.getPath().equals("+" + diskGroupName))
                return logicalStorageEntity;
        }

        // The group must be built first because createASMDisks needs its group number for the
        // V$ASM_DISK query.
        ASMDiskGroup diskGroup = createASMDiskGroup(diskGroupName);

        createASMDisks(diskGroup);

        return diskGroup;
    }

    /**
     * Reads the group number, sector size, block size, allocation unit size and redundancy type
     * for one disk group name from V$ASM_DISKGROUP. A name with no matching row throws
     * HostSessionException instead of returning null.
     */
    protected ASMDiskGroup createASMDiskGroup(String diskGroupName) {
        JDBCQueryResult queryResult = null;

        try {
            JDBCQueryCommand dgGroupNumber = jdbcExecutor.loadReusableJDBCQueryCommand("SELECT DG.GROUP_NUMBER, DG.SECTOR_SIZE, DG.BLOCK_SIZE, DG.ALLOCATION_UNIT_SIZE, DG.TYPE FROM V$ASM_DISKGROUP DG WHERE DG.NAME = ?");
            dgGroupNumber.getPreparedStatement().setString(1, diskGroupName);
            queryResult = (JDBCQueryResult) jdbcExecutor.execute(dgGroupNumber);

            if (!queryResult.getResultSet().next())
                throw new HostSessionException(logger.error("services.vhi.asm.noRowsReturnedQueryAsm", "V$ASM_DISKGROUP"));

            long diskGroupNumber = queryResult.getResultSet().getLong(1);
            long sectorSize = queryResult.getResultSet().getLong(2);
            long blockSize = queryResult.getResultSet().getLong(3);
            long auSize = queryResult.getResultSet().getLong(4);
            String type = queryResult.getResultSet().getString(5);
            // The redundancy text from the TYPE column is converted with
            // ASMDiskRedundancy.fromString, and the path is stored as "+" plus the name so
            // findOrCreateLogicalStorageEntity can match it later.
            ASMDiskGroup diskGroup = GlobalContext.getRepositoryFactory().hostFactory.newASMDiskGroupInstance(ASMDiskRedundancy.fromString(type), host,
                    LogicalStorageType.ASM_DISKGROUP, new Long(auSize), new Long(blockSize), new Long(diskGroupNumber),
                    new Long(sectorSize), "+" + diskGroupName);
            diskGroup.setName(diskGroupName);
            return diskGroup;
        }
        catch (SQLException e) {
            throw new HostSessionException(e);
        }
        finally {
            if (queryResult != null)
                queryResult.close();
        }
    }

    /**
     * Builds an ASMDisk, and the LUN behind it, for each V$ASM_DISK row of the group. Any disk
     * that is not in state NORMAL, uses an unsupported ASM library, or has a null path aborts the
     * whole discovery with HostSessionException, even if earlier disks of the group were already
     * built.
     */
    protected void createASMDisks(ASMDiskGroup diskGroup) {
        JDBCQueryResult queryResult = null;

        try {
            SnapDrive snapDrive = GlobalContext.getOperatingSystem().createSnapDrive();
            // One SnapDrive storage show for the whole disk group is enough, because each disk is
            // later looked up in this single result by device name.
            StorageShowResult storageShowResult = snapDrive.doStorageShow("-dev", diskGroup.getPath());

            JDBCQueryCommand dgDisks = jdbcExecutor.loadReusableJDBCQueryCommand("SELECT D.DISK_NUMBER, D.NAME, D.PATH, D.TOTAL_MB, D.FREE_MB, D.LIBRARY, D.STATE FROM V$ASM_DISK D WHERE D.GROUP_NUMBER = ?");
            dgDisks.getPreparedStatement().setLong(1, diskGroup.getGroupNumber());
            queryResult = (JDBCQueryResult) jdbcExecutor.execute(dgDisks);

            while (queryResult.getResultSet().next()) {
                long diskNumber = queryResult.getResultSet().getLong(1);
                String name = queryResult.getResultSet().getString(2);
                String disk = queryResult.getResultSet().getString(3);
                long totalMB = queryResult.getResultSet().getLong(4);
                long freeMB = queryResult.getResultSet().getLong(5);
                String library = queryResult.getResultSet().getString(6);
                String diskState = queryResult.getResultSet().getString(7);

                // Disks in any state other than NORMAL are rejected, so discovery only succeeds on
                // a group whose disks are all in a normal state.
                if (!diskState.equals("NORMAL"))
                    throw new HostSessionException(logger.error(MsgKey.SERVICES_VHI_ASM_BAD_DISK_STATE, new Object[] { name, diskGroup.getName(),
                            diskState }));

                ASMLibrary asmLibrary = ASMLibrary.fromString(library);

                // A library string that fromString does not recognize gives null and is treated
                // the same as a library not supported on this platform.
                if (asmLibrary == null || !asmLibrary.isSupported(GlobalContext.getOperatingSystem().getPlatform()))
                    throw new HostSessionException(logger.error("services.vhi.asm.asmLibraryNotSupported", new Object[] { diskGroup, library, name,
                            disk }));

                if (disk == null)
                    throw new HostSessionException(logger.error(MsgKey.SERVICES_VHI_ASM_NULL_DISK_PATH, new Object[] { name, diskGroup.getName() }));

                // The ASM disk path is a raw device, so it is first mapped back to the underlying
                // block device. The full disk, rather than a partition, is what the storage show
                // result is indexed by.
                RawDeviceMapping rawDeviceMapping = rawDeviceMapper.lookupMappingByRawDevice(disk);
                String fullDisk = rawDeviceMapper.extractFullDisk(rawDeviceMapping.getDisk());
                StorageShowResult.DiskInfo diskInfo = storageShowResult.getDiskByDeviceName(fullDisk);
                String filer = diskInfo.getFiler();
                String filerPath = diskInfo.getLUNPath();

                Filer f = findOrCreateFiler(filer);

                // The LUN path reported by SnapDrive is split on "/", and the helpers take the
                // volume name and the LUN's path inside the volume from those fields. The filer,
                // volume and LUN are then found or created in that order because each one is
                // nested in the previous one.
                String[] fields = filerPath.split("/");
                String filerDir = extractVolumeName(fields);
                String lunName = extractWAFLFilePath(fields);

                Volume vol = findOrCreateVolume(f, filerDir);

                LUN lun = findOrCreateLun(vol, lunName, disk);

                ASMDisk asmDisk = GlobalContext.getRepositoryFactory().hostFactory.newASMDiskInstance(asmLibrary, diskGroup,
                        new Long(diskNumber), new Long(freeMB), new Long(totalMB), PhysicalStorageType.DEVICE, disk, lun);
                asmDisk.setName(name);
            }
        }
        catch (SQLException e) {
            throw new HostSessionException(e);
        }
        finally {
            if (queryResult != null)
                queryResult.close();
        }
    }

    /**
     * Takes the text between the first "+" and the first "/". For example,
     * "+DATA/orcl/system01.dbf" gives indexes 0 and 5, so the result is "DATA". "+DATA" has no
     * slash, so the rest of the string, "DATA", is returned. Without a "+", indexOf returns -1 and
     * the substring starts at 0.
     */
    protected static String diskGroupFromFilePath(String filePath) {
        int firstSlashIndex = filePath.indexOf('/');
        int firstPlusIndex = filePath.indexOf('+');

        if (firstSlashIndex == -1)
            return filePath.substring(firstPlusIndex + 1);

        return filePath.substring(firstPlusIndex + 1, firstSlashIndex);
    }

    /**
     * Records a persistent layout for a backed-up file from the current ASM layout of the file it
     * was snapped by, including a checksum of the extent map that canBeRestoredInPlace compares
     * with later. A missing layout is logged at ERROR level and throws, so a backup cannot proceed
     * without a layout.
     */
    protected void loadFileLayout(FileContainer file) {
        ASMTransientFileLayout temp = loadTransientFileLayout(file.getSnappedBy(), LogLevel.ERROR);

        if (temp == null) {
            String error = logger.error("services.vhi.asm.cantLoadFileLayout", file.getSnappedBy().getName());
            throw new HostSessionException(error);
        }

        GlobalContext.getRepositoryFactory().hostFactory.newASMPersistentFileLayoutInstance(temp.getRedundancy(), file,
                new Long(temp.getAllocationUnitSize()), new Long(temp.getFileIncarnation()), new Long(temp.getFileNumber()),
                new Long(temp.getNumberOfPhysicalExtents()), temp.calculateChecksum());
    }

    /**
     * Looks up the compound file number by upper-cased path, reloading the cached path map at most
     * once per call when the path is missing. It then reads the file's number, incarnation and
     * redundancy, and its extents in physical extent order. It returns null only when the path is
     * still unknown after the reload, logging at the level the caller chose. A path found in the
     * map but missing from V$ASM_FILE throws instead.
     */
    private ASMTransientFileLayout loadTransientFileLayout(FileContainer file, LogLevel failureLogLevel) {
        // First see if we can populate from the path map that we've already built. If not, then reload it once (to
        // amortize the cost across all possibly incomplete files). If it's still incomplete, then fail for real.

        if (pathToCompoundFileNumber == null)
            pathToCompoundFileNumber = loadPathMap();

        // Keys are upper-cased both here and in loadPathMap, so lookups ignore case differences
        // between the repository file name and the ASM alias path.
        Long compoundFileNumber = (Long) pathToCompoundFileNumber.get(file.getName().toUpperCase());

        if (compoundFileNumber == null) {
            pathToCompoundFileNumber = loadPathMap();
            compoundFileNumber = (Long) pathToCompoundFileNumber.get(file.getName().toUpperCase());

            if (compoundFileNumber == null) {
                logger.log(failureLogLevel, "services.vhi.asm.cantFindCompoundFileNumber", file.getName().toUpperCase());
                return null;
            }
        }

        JDBCQueryResult queryResult = null;
        // The allocation unit size comes from the repository disk group, not from ASM. The file's
        // logical storage entity must therefore be set, for example by populateStorageInfo, before
        // this runs.
        long allocationUnitSize = ((ASMDiskGroup) file.getLogicalStorageEntity()).getAllocationUnitSize().intValue();

        try {
            // Read file number, file incarnation and file redundancy from V$ASM_FILE with given compoundFileNumber

            JDBCQueryCommand cmd = jdbcExecutor.loadReusableJDBCQueryCommand("SELECT F.FILE_NUMBER, F.INCARNATION, F.REDUNDANCY FROM V$ASM_FILE F WHERE COMPOUND_INDEX = ?");
            cmd.getPreparedStatement().setLong(1, compoundFileNumber);

            queryResult = (JDBCQueryResult) jdbcExecutor.execute(cmd);

            if (!queryResult.getResultSet().next())
                throw new HostSessionException(logger.error("services.vhi.asm.noRowsReturnedQueryAsm", "V$ASM_FILE"));

            long fileNumber = queryResult.getResultSet().getLong(1);
            long incarnation = queryResult.getResultSet().getLong(2);
            String redundancy = queryResult.getResultSet().getString(3);

            ASMTransientFileLayout transientASMFileLayout = new ASMTransientFileLayout(ASMFileRedundancy.fromString(redundancy), incarnation,
                    fileNumber, allocationUnitSize);

            // Read physical extent, disk number and allocation unit from X$KFFXP with given compoundFileNumber

            queryResult.close();

            // ORDER BY PHYSICAL_EXTENT makes addPhysicalExtent receive extents in ascending order,
            // so the layout, and the checksum computed from it, follow a fixed extent order.
            cmd = jdbcExecutor.loadReusableJDBCQueryCommand("SELECT X.PXN_KFFXP AS PHYSICAL_EXTENT, X.DISK_KFFXP AS DISK_NUMBER, X.AU_KFFXP AS ALLOCATION_UNIT FROM X$KFFXP X WHERE X.COMPOUND_KFFXP = ? ORDER BY PHYSICAL_EXTENT");
            cmd.getPreparedStatement().setLong(1, compoundFileNumber);

            queryResult = (JDBCQueryResult) jdbcExecutor.execute(cmd);

            while (queryResult.getResultSet().next()) {
                long physicalExtent = queryResult.getResultSet().getLong(1);
                long diskNumber = queryResult.getResultSet().getLong(2);
                long allocationUnit = queryResult.getResultSet().getLong(3);

                transientASMFileLayout.addPhysicalExtent(new ASMPhysicalExtent(physicalExtent, diskNumber, allocationUnit, allocationUnitSize));
            }

            return transientASMFileLayout;
        }
        catch (SQLException e) {
            throw new HostSessionException(e);
        }
        finally {
            if (queryResult != null)
                queryResult.close();
        }
    }

    /**
     * Builds a map from the upper-cased full alias path of every ASM file in every disk group to
     * its compound file number. The hierarchical query starts from aliases whose parent index has
     * its low 24 bits zero and joins each child to its parent, building paths such as
     * "+DATA/orcl/datafile/x". If two rows give the same upper-cased path, the later row replaces
     * the earlier one.
     */
    private Map loadPathMap() {
        Map pathMap = new HashMap();

        JDBCQueryResult queryResult = null;

        try {
            JDBCQueryCommand cmd = jdbcExecutor
                    .loadReusableJDBCQueryCommand("SELECT h.full_path, h.file_number, h.group_number " +
                            "FROM " +
                            " (SELECT CONCAT('+'||b.gname, SYS_CONNECT_BY_PATH(b.aname,'/')) " +
                            "               full_path, " +
                            "               b.dir, " +
                            "               b.sys, " +
                            "               b.file_number file_number, " +
                            "               b.group_number group_number " +
                            "        FROM " +
                            " (SELECT g.name gname, " +
                            "                  g.group_number group_number, " +
                            "                  a.file_number file_number, " +
                            "                  a.parent_index pindex, " +
                            "                  a.name aname, " +
                            "                  a.reference_index rindex, " +
                            "                  a.ALIAS_DIRECTORY dir, " +
                            "                  a.SYSTEM_CREATED sys " +
                            "               FROM v$asm_alias a, v$asm_diskgroup g " +
                            "               WHERE a.group_number = g.group_number) b " +
                            "        START WITH (MOD(b.pindex, POWER(2, 24))) = 0 " +
                            "        CONNECT BY PRIOR b.rindex = b.pindex " +
                            "        ORDER BY b.dir desc, full_path asc) h ");

            queryResult = (JDBCQueryResult) jdbcExecutor.execute(cmd);

            while (queryResult.getResultSet().next()) {
                String path = queryResult.getResultSet().getString(1);
                long fileNumber = queryResult.getResultSet().getLong(2);
                long groupNumber = queryResult.getResultSet().getLong(3);

                // The group and file numbers are narrowed to int before the shift, which matches
                // the 24-bit file field used by calculateCompoundFileNumber.
                long compoundFileNumber = calculateCompoundFileNumber((int) groupNumber, (int) fileNumber);

                pathMap.put(path.toUpperCase(), new Long(compoundFileNumber));
            }

            return pathMap;
        }
        catch (SQLException e) {
            throw new HostSessionException(e);
        }
        finally {
            if (queryResult != null)
                queryResult.close();
        }
    }

    /**
     * Packs the disk group number above a 24-bit file number. For example, group 2 and file 256
     * give 2 × 16777216 + 256 = 33554688. This value is what V$ASM_FILE.COMPOUND_INDEX and
     * X$KFFXP.COMPOUND_KFFXP are queried with.
     */
    protected static long calculateCompoundFileNumber(long diskGroup, long fileNumber) {
        return (diskGroup << 24) + fileNumber;
    }

    /**
     * Called per file, but the lock and rebalance-halt work units are created only once per disk
     * group per session, because the session lookup by key returns the existing unit. The group is
     * locked before rebalancing is halted, and each new unit is also kept in a list so
     * endQuiesceVolumeManager can end them.
     */
    public void beginQuiesceVolumeManager(FileContainer fileContainer) {
        ASMDiskGroup diskGroup = (ASMDiskGroup) fileContainer.getLogicalStorageEntity();

        LockDiskGroupWorkUnit ldgwu = (LockDiskGroupWorkUnit) hostSession.lookupWorkUnit(LockDiskGroupWorkUnit.class.getName() + diskGroup);

        if (ldgwu == null) {
            ldgwu = new LockDiskGroupWorkUnit(diskGroup);

            hostSession.registerWorkUnit(ldgwu, LockDiskGroupWorkUnit.class.getName() + diskGroup);
            lockWorkUnits.add(ldgwu);
            ldgwu.begin();
        }

        HaltRebalanceWorkUnit hrwu = (HaltRebalanceWorkUnit) hostSession.lookupWorkUnit(HaltRebalanceWorkUnit.class.getName() + diskGroup);

        if (hrwu == null) {
            hrwu = new HaltRebalanceWorkUnit(diskGroup);

            hostSession.registerWorkUnit(hrwu, HaltRebalanceWorkUnit.class.getName() + diskGroup);
            rebalanceWorkUnits.add(hrwu);
            hrwu.begin();
        }
    }

    /**
     * Ends the units in the reverse order of beginQuiesceVolumeManager: rebalancing is resumed for
     * all groups before any disk group lock is released.
     */
    public void endQuiesceVolumeManager() {
        Iterator i = rebalanceWorkUnits.iterator();

        while (i.hasNext()) {
            HaltRebalanceWorkUnit haltRebalanceWorkUnit = (HaltRebalanceWorkUnit) i.next();
            haltRebalanceWorkUnit.end();
        }

        i = lockWorkUnits.iterator();

        while (i.hasNext()) {
            LockDiskGroupWorkUnit lockDiskGroupWorkUnit = (LockDiskGroupWorkUnit) i.next();
            lockDiskGroupWorkUnit.end();
        }
    }

    /**
     * Builds a usable disk group on a snapshot-connected copy of a source group. It connects the
     * group, maps and restamps each cloned disk, mounts the group, removes the backup lock file,
     * and only then reads the group and disk numbers, which ASM assigns at mount. The numbers are
     * left null when the objects are created and filled in at the end.
     */
    protected LogicalStorageEntity cloneLseHostSideObjects(LogicalStorageEntity lse, LogicalSnapshot logicalSnapshot, boolean isPersistent) {
        final ASMDiskGroup sourceDiskGroup = (ASMDiskGroup) lse;

        String snapConnectName = sourceDiskGroup.lookupSnapConnectName(logicalSnapshot);

        // Creation is deferred through DelayedCall so the connected-entity work unit decides when
        // the repository object is built. The group number is null here because it is unknown
        // until the clone is mounted.
        DelayedCall newLogicalStorageEntityDelayedCall = new DelayedCall() {
            public Object doCall() {
                return GlobalContext.getRepositoryFactory().hostFactory.newASMDiskGroupInstance(sourceDiskGroup.getRedundancy(), ASMHostAgent.this.getHost(),
                        LogicalStorageType.ASM_DISKGROUP, sourceDiskGroup.getAllocationUnitSize(), sourceDiskGroup.getBlockSize(), null,
                        sourceDiskGroup.getSectorSize(), "+" + snapConnectName);
            }
        };

        ConnectedLseCreationWorkUnit clcwu = new ConnectedLseCreationWorkUnit("+" + snapConnectName, newLogicalStorageEntityDelayedCall);
        hostSession.registerWorkUnit(clcwu, ConnectedLseCreationWorkUnit.class.getName() + snapConnectName);
        // begin and end are called back to back, so the connect completes before the storage show
        // on the cloned path below.
        clcwu.begin();
        clcwu.end();

        ASMDiskGroup clonedDiskGroup = (ASMDiskGroup) clcwu.getConnectedLse();
        clonedDiskGroup.setName(snapConnectName);

        SnapDrive snapDrive = GlobalContext.getOperatingSystem().createSnapDrive();
        StorageShowResult storageShowResult = snapDrive.doStorageShow("-dev", clonedDiskGroup.getPath());

        Iterator i = sourceDiskGroup.getPhysicalStorageEntitys().iterator();

        while (i.hasNext()) {
            ASMDisk sourceAsmDisk = (ASMDisk) i.next();

            String connectLunDiskName = sourceAsmDisk.lookupSnapConnectName(logicalSnapshot);
            // The connected LUN is expected in the same filer volume as the source LUN, under the
            // name recorded for this snapshot, and is looked up in the storage show result by
            // filer and that path.
            String connectLunDiskPath = sourceAsmDisk.getVolume().getFilerPath() + "/" + connectLunDiskName;

            StorageShowResult.DiskInfo diskInfo = storageShowResult.getDiskByFilerAndLunPath(sourceAsmDisk.getVolume().getFiler().getName(),
                    connectLunDiskPath);

            String originalDisk = rawDeviceMapper.lookupMappingByRawDevice(sourceAsmDisk.getPath()).getDisk();
            // The clone keeps the source disk's partition: the partition of the source's block
            // device is appended to the connected full disk, and the result names the device that
            // gets a new raw mapping.
            String originalPartition = rawDeviceMapper.extractPartition(originalDisk);

            String connectDisk = rawDeviceMapper.extractFullDisk(diskInfo.getDisk());
            String diskAndPartition = connectDisk + originalPartition;

            MapRawDeviceWorkUnit mrdwu = new MapRawDeviceWorkUnit(rawDeviceMapper, isPersistent, diskAndPartition);
            hostSession.registerWorkUnit(mrdwu, MapRawDeviceWorkUnit.class.getName() + diskAndPartition);
            mrdwu.begin();
            mrdwu.end();

            RawDeviceMapping rawDeviceMapping = mrdwu.getRawDeviceMapping();
            String connectDevice = rawDeviceMapping.getRawDevice();

            String connectFiler = diskInfo.getFiler();
            String filerPath = diskInfo.getLUNPath();

            Filer f = findOrCreateFiler(connectFiler);

            String[] fields = filerPath.split("/");
            String filerDir = extractVolumeName(fields);
            String lunName = extractWAFLFilePath(fields);

            Volume vol = findOrCreateVolume(f, filerDir);

            LUN lun = findOrCreateLun(vol, lunName, connectDevice);

            // The disk number is null until the group is mounted. Sizes and the library are copied
            // from the source disk, while the path is the newly mapped raw device.
            ASMDisk clonedAsmDisk = GlobalContext.getRepositoryFactory().hostFactory.newASMDiskInstance(sourceAsmDisk.getLibrary(), clonedDiskGroup,
                    null, sourceAsmDisk.getTotalMB(), sourceAsmDisk.getFreeMB(), PhysicalStorageType.DEVICE, connectDevice, lun);
            clonedAsmDisk.setName(sourceAsmDisk.getName());

            // Re-stamp the disk headers with the re-mapped names.
            RestampDiskWorkUnit rdwu = new RestampDiskWorkUnit(clonedAsmDisk, new File(diskAndPartition));
            hostSession.registerWorkUnit(rdwu, RestampDiskWorkUnit.class.getName() + clonedAsmDisk);
            rdwu.begin();
            rdwu.end();

            // If we are not using asmlib, then change ownership to oracle when snapconnecting

            if (!(rawDeviceMapper instanceof ASMLibRawDeviceMapper)) {
                HostCredential oracleHostCredential = profile.lookupOracleHostCredential();
                LocalExecutor executor = ExecutorFactory.getInstance().createLocalExecutor();
                LocalResult localResult = (LocalResult) executor.execute(new LocalCommand("chown " + oracleHostCredential.getUsername() + " "
                        + clonedAsmDisk.getPath()));

                if (!localResult.getErrOutput().isEmpty()) {
                    String error = logger.error("services.vhi.asm.cannotChownDisk",
                            new Object[] { clonedAsmDisk.getPath(), oracleHostCredential.getUsername(), localResult.getErrOutput() });
                    throw new HostSessionException(error);
                }
            }

        }

        // At this point all ASM Disks should be mapped, so it's safe to mount the diskgroup

        MountDiskGroupWorkUnit mdgwu = new MountDiskGroupWorkUnit(clonedDiskGroup);
        hostSession.registerWorkUnit(mdgwu, MountDiskGroupWorkUnit.class.getName() + clonedDiskGroup);
        mdgwu.begin();
        mdgwu.end();

        // Delete the backup lock file before altering anything for the diskgroup.
        BackupOperationCycle sourceBackup = GlobalContext.getOperationCycle().getAssociatedBackup();
        String backupGUID = sourceBackup.getId();

        SMOFile backupLockFile = hostSession.getFileFactory().createFileInstance(clonedDiskGroup.getPath() + "/SMO_LOCKED_" + backupGUID);
        backupLockFile.delete();

        // Now set the other diskGroup and Disk attributes on the local ASM Objects

        JDBCQueryResult queryResult = null;

        try {
            // The group number is looked up by name only now, because ASM assigns it when the
            // group is mounted.
            JDBCQueryCommand dgGroupNumber = jdbcExecutor.loadReusableJDBCQueryCommand("SELECT DG.GROUP_NUMBER FROM V$ASM_DISKGROUP DG WHERE DG.NAME = ?");
            dgGroupNumber.getPreparedStatement().setString(1, clonedDiskGroup.getName());
            queryResult = (JDBCQueryResult) jdbcExecutor.execute(dgGroupNumber);

            if (!queryResult.getResultSet().next())
                throw new HostSessionException(logger.error("services.vhi.asm.noRowsReturnedQueryAsm", "V$ASM_DISKGROUP"));

            long diskGroupNumber = queryResult.getResultSet().getLong(1);

            clonedDiskGroup.setGroupNumber(new Long(diskGroupNumber));

            i = clonedDiskGroup.getPhysicalStorageEntitys().iterator();

            while (i.hasNext()) {
                ASMDisk disk = (ASMDisk) i.next();

                // Each cloned disk is found in V$ASM_DISK by its raw device path. The previous
                // result is closed before the variable is reused, so only the last result is left
                // for the finally block to close.
                JDBCQueryCommand dgDiskNumber = jdbcExecutor.loadReusableJDBCQueryCommand("SELECT D.DISK_NUMBER FROM V$ASM_DISK D WHERE D.PATH = ?");
                dgDiskNumber.getPreparedStatement().setString(1, disk.getPath());
                queryResult.close();
                queryResult = (JDBCQueryResult) jdbcExecutor.execute(dgDiskNumber);

                if (!queryResult.getResultSet().next())
                    throw new HostSessionException(logger.error("services.vhi.asm.noRowsReturnedQueryAsm", "V$ASM_DISK"));

                long diskNumber = queryResult.getResultSet().getLong(1);
                disk.setDiskNumber(new Long(diskNumber));
            }

        }
        catch (SQLException e) {
            throw new HostSessionException(e);
        }
        finally {
            if (queryResult != null)
                queryResult.close();
        }

        return clonedDiskGroup;
    }

    /**
     * Drops the cloned disk group, then removes each disk's raw device mapping. The work units
     * registered during cloning are told about this so they know the group is dropped and the
     * devices are unmapped. The drop must come first because the mappings are read from the disks'
     * raw device paths.
     */
    protected void destroyConnectedLseHostSideObjects(LogicalStorageEntity lse) {
        ASMDiskGroup diskGroup = (ASMDiskGroup) lse;

        DropDiskGroupWorkUnit ddgwu = new DropDiskGroupWorkUnit(diskGroup);
        hostSession.registerWorkUnit(ddgwu, DropDiskGroupWorkUnit.class.getName() + diskGroup);
        ddgwu.begin();
        ddgwu.end();

        MountDiskGroupWorkUnit mdgwu = (MountDiskGroupWorkUnit) hostSession.lookupWorkUnit(MountDiskGroupWorkUnit.class.getName() + diskGroup);

        // Only a group mounted through cloneLseHostSideObjects in this session has a mount work
        // unit, so the lookup can return null.
        if (mdgwu != null)
            mdgwu.markDiskGroupDropped();

        Iterator i = diskGroup.getPhysicalStorageEntitys().iterator();

        while (i.hasNext()) {
            ASMDisk disk = (ASMDisk) i.next();

            RawDeviceMapping rawDeviceMapping = rawDeviceMapper.lookupMappingByRawDevice(disk.getPath());

            rawDeviceMapper.removeMapping(rawDeviceMapping);

            MapRawDeviceWorkUnit mrdwu = (MapRawDeviceWorkUnit) hostSession
                    .lookupWorkUnit(MapRawDeviceWorkUnit.class.getName() + rawDeviceMapping.getDisk());

            if (mrdwu != null)
                mrdwu.markRawDeviceUnmapped();
        }
    }

    /**
     * Returns true only when the current ASM extent layout of the file matches the checksum stored
     * at backup time and every filer holding the file supports partial file restore. The transient
     * layout is stored on the file even when it is null. A file with no filers passes the filer
     * check.
     */
    protected boolean canBeRestoredInPlace(FileContainer file) {
        // WARNING level is used because a missing layout here is an expected reason to fall back,
        // not an error.
        ASMTransientFileLayout transientAsmFileLayout = loadTransientFileLayout(file, LogLevel.WARNING);
        file.setTransientFileLayout(transientAsmFileLayout);

        ASMPersistentFileLayout persistentAsmFileLayout = (ASMPersistentFileLayout) file.getPersistentFileLayout();

        if (transientAsmFileLayout == null || !transientAsmFileLayout.checksumBasedEquals(persistentAsmFileLayout)) {
            logger.warning("services.vhi.asm.fileLayoutChangedSinceBackup", file);
            return false;
        }

        Set filerSet = file.getFilersStoredOn();

        Iterator i = filerSet.iterator();

        while (i.hasNext()) {
            Filer filer = (Filer) i.next();

            if (!filer.supportsPartialFileRestore())
                return false;
        }

        return true;
    }

    /**
     * Copies a single file during a restore. This only works when the backup being restored was
     * taken with RMAN, because the copy uses that backup's RMAN tag. For a backup taken without
     * RMAN it throws. The current operation cycle must be a RestoreOperationCycle.
     */
    protected void transactionalCopyFile(FileContainer inputFileContainer, FileContainer outputfileContainer) {
        RestoreOperationCycle restoreOperationCycle = (RestoreOperationCycle) GlobalContext.getOperationCycle();
        BackupOperationCycle backupOperationCycle = restoreOperationCycle.getBackupRestoredFrom();

        if (backupOperationCycle.getInputProfileVersion().isRmanUsed()) {
            RMANCopyFileWorkUnit rmanCopyFileWorkUnit = new RMANCopyFileWorkUnit(inputFileContainer, outputfileContainer,
                    backupOperationCycle.getRmanTag());

            rmanCopyFileWorkUnit.begin();
            rmanCopyFileWorkUnit.end();
        }
        else {
            String error = logger.error("services.vhi.asm.cannotRestoreFile", outputfileContainer);
            throw new HostSessionException(error);
        }
    }

    /**
     * Copies a file with RMAN into the ASM location of the output container. A tag is passed only
     * when the output's database instance belongs to a backup cycle, and is null otherwise. The
     * output container must convert to an ASMFile.
     */
    public void copyFile(FileContainer inputFileContainer, FileContainer outputfileContainer) {
        String rmanTag = null;

        OperationCycle operationCycle = outputfileContainer.getEnclosingDatabaseInstance().getForCycle();

        if (operationCycle.isBackup()) {
            BackupOperationCycle backupOperationCycle = (BackupOperationCycle) operationCycle;

            rmanTag = backupOperationCycle.getRmanTag();
        }

        RMANExecutor rmanExecutor = executorFactory.createRMANExecutor(profile.lookupOracleHostCredential(), profile
                .lookupTargetDatabaseCredential(), profile.lookupRMANDatabaseCredential());

        RMAN rman = new RMAN(rmanExecutor, hostSession.getFileFactory(), outputfileContainer.getEnclosingDatabaseInstance());

        rman.copy(inputFileContainer.toSMOFile(), (ASMFile) outputfileContainer.toSMOFile(), outputfileContainer.getType(), rmanTag);
    }

    /**
     * Registers the restore work unit under its class name plus the disk group and only begins it.
     * endFullLseRestore must later be called for the same disk group to end it.
     */
    protected void beginFullLseRestore(LogicalStorageEntity logicalStorageEntity) {
        ASMDiskGroup diskGroup = (ASMDiskGroup) logicalStorageEntity;

        DiskGroupRestoreWorkUnit dgrwu = new DiskGroupRestoreWorkUnit(diskGroup);
        hostSession.registerWorkUnit(dgrwu, DiskGroupRestoreWorkUnit.class.getName() + diskGroup);

        dgrwu.begin();
    }

    protected void endFullLseRestore(LogicalStorageEntity logicalStorageEntity) {
        ASMDiskGroup diskGroup = (ASMDiskGroup) logicalStorageEntity;

        // The lookup relies on the key used in beginFullLseRestore. Without that earlier call for
        // this group, the lookup returns null.
        DiskGroupRestoreWorkUnit dgrwu = (DiskGroupRestoreWorkUnit) hostSession.lookupWorkUnit(DiskGroupRestoreWorkUnit.class.getName() + diskGroup);

        dgrwu.end();
    }

    public void preProcessBatch(Set<FileContainer> fileSet) {
        // No preprocessing required.
    }

    /**
     * Lock work units in the order beginQuiesceVolumeManager created them, one per disk group.
     */
    private List<WorkUnit> lockWorkUnits = new ArrayList<WorkUnit>();

    /**
     * Rebalance-halt work units, one per disk group, ended before the locks in
     * endQuiesceVolumeManager.
     */
    private List<WorkUnit> rebalanceWorkUnits = new ArrayList<WorkUnit>();

    /**
     * Cache of upper-cased ASM alias path to compound file number. It is null until the first
     * layout lookup and is rebuilt whenever a path is missing.
     */
    private Map pathToCompoundFileNumber;

    /**
     * Executor for the ASM instance, created once in the constructor and shared by all queries
     * here.
     */
    private JDBCExecutor jdbcExecutor;
}
