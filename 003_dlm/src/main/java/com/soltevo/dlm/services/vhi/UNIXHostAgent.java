package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.common.DelayedCall;
import com.soltevo.dlm.common.Wrapper;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.Export;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LUN;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.host.LogicalStorageType;
import com.soltevo.dlm.repository.host.PhysicalStorageEntity;
import com.soltevo.dlm.repository.host.PhysicalStorageType;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.execution.DFResult;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDrive;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDriveUnix;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * UNIX host agent. It resolves host paths to repository storage entities using df and SnapDrive
 * storage show, and it creates or removes the host-side objects for cloned storage.
 */
public class UNIXHostAgent extends HostAgent
{
    private static final SMOLogger	  logger = GlobalContext.getLogger(UNIXHostAgent.class);

    /**
     * Holds df results that preProcessBatch gathered for a whole batch. It is null until that
     * call; getDfFileInfo falls back to a single-file df when the cache has no entry.
     */
    private DFResult dfCache;


    /**
     * Constructor. Create and initialize an agent to model the Partial.Host of a Profile.
     *
     * @param   profile the Profile to which this Host is associated.
     * @param   host the Host to manage.
     * @param   hostSession current session details.
     */
    UNIXHostAgent(Profile    profile, Host    host, HostSession hostSession)
    {
        super(profile, host, hostSession);
    }


    /**
     * Returns the host's entity whose path matches, or creates one together with the filer,
     * volume, LUN or export records behind it. For raw device paths df is never run and fileInfo
     * stays null.
     */
    protected LogicalStorageEntity
    findOrCreateLogicalStorageEntity(String    inputPath)
    {
        // Get a host factory
        RepositoryFactory.HostFactory     hostFactory = GlobalContext.getRepositoryFactory().hostFactory;

        String          path;
        FileSystemType  fs_type;
        DFResult.FileInfo fileInfo;

        // A raw device has no file system, so the input path itself is the entity path.
        if (rawDeviceMapper.pathIsRawDevicePath(inputPath))
        {
            path = inputPath;
            fs_type  = FileSystemType.UNKNOWN;
            fileInfo = null;
        }
        else
        {

            File            f = new File(inputPath);

            // Served from the batch df cache when preProcessBatch covered this file.
            fileInfo = getDfFileInfo(f);
            if (fileInfo == null)
            {
                String  msg = logger.error("services.vhi.fileDoesNotExist", inputPath);
                throw new HostSessionException(msg);
            }
            fs_type  = fileInfo.getFileSystemType();

            // Check if this is a DF snapshot file system
            if (inputPath.indexOf(".snapshot") >= 0)
            {
                // Input path is the same as the logical storage entity path
                // in the .snapshot directory
                path = inputPath;
            }
            else
            {
                // Input path is a file system path, get the mount point to search later
                path = fileInfo.getMountPoint().getAbsolutePath();
            }
        }

        // First look through the existing logical storage entities of the host
        LogicalStorageEntity    lse;
        // The match is exact string equality on path. For an ordinary file, path is its mount
        // point, so all files on one mount share one entity. A match returns before any SnapDrive
        // call.
        Iterator<?>             lseIterator = (Iterator<?>) host.getLogicalStorageEntitys().iterator();
        while (lseIterator.hasNext())
        {
            lse = (LogicalStorageEntity)lseIterator.next();
            if (lse.getPath().equals(path))
            {
                return lse;
            }
        }

        // instantiate the snapdrive command bridge for this Operating System
        SnapDrive       SDU = new SnapDriveUnix();

        // Check if snapshot or NFS file system reached through the file system path
        // i.e. <mountpoint>/.snapshot/<snapshot_name>/<exported.filer:path>
        if (inputPath.indexOf(".snapshot") >= 0)
        {
            // “/.snapshot/<snapshot_name>” portion of the file system path is a snapshot of
            // the volume in which the file system path resides
            // The mount point is already specified/defined by path(file system path)

            String      snapname    = inputPath.substring((inputPath.lastIndexOf(File.separatorChar, inputPath.length() - 2) + 1), (inputPath.endsWith(File.separator) ? inputPath.length() - 1 : inputPath.length()));
            // The export is recorded as the df export, then "/:", then the snapshot name, so each
            // snapshot gets its own export record.
            Export      export;

            // Create NFS mount point in repository
            lse = hostFactory.newLogicalStorageEntityInstance(host, LogicalStorageType.NFS_MOUNTPOINT, inputPath);
            // create filer and filer export in repository
            export = findOrCreateFilerExport(fileInfo.getFiler(),  (fileInfo.getExport() + "/:" + snapname));
            // Create relation between filer export and NFS mount point
            hostFactory.newPhysicalStorageEntityInstance(lse, PhysicalStorageType.NFS_MOUNTPOINT, inputPath, export.getExported());
        }
        // Check for raw device, Raw devices are always LUNs
        else if (rawDeviceMapper.pathIsRawDevicePath(inputPath))
        {
        	// The entity path is the raw device path. Exactly one DEVICE physical entity is added,
        	// pointing at the LUN behind the mapped disk.
        	String filerName;
        	String filerPath;
        	
            // Create a RAW device mount point in repository
            lse = hostFactory.newLogicalStorageEntityInstance(host, LogicalStorageType.RAW_DEVICE, inputPath);

        	RawDeviceMapping rawDeviceMapping = rawDeviceMapper.lookupMappingByRawDevice(inputPath);
            StorageShowResult ssr = SDU.doStorageShow("-dev", inputPath);

            // create each disk & filer
            String mapperDiskName = rawDeviceMapper.extractFullDisk(rawDeviceMapping.getDisk());
            StorageShowResult.DiskInfo lune = ssr.getDiskByDeviceName(mapperDiskName);
            filerName = lune.getFiler();
            filerPath = lune.getLUNPath();
            Filer filer = findOrCreateFiler(filerName);
            // create LUN & store
            String[] dirtree = filerPath.split("/");
            // The LUN path is split on "/"; the volume and LUN names come from those parts.
            String volume_name = extractVolumeName(dirtree);
            String lun_name = extractWAFLFilePath(dirtree);
            Volume volume = findOrCreateVolume(filer, volume_name);
            // Create Raw Device
            LUN lun = findOrCreateLun(volume, lun_name, rawDeviceMapping.getRawDevice());
            hostFactory.newPhysicalStorageEntityInstance(lse, PhysicalStorageType.DEVICE, rawDeviceMapping.getRawDevice(), lun);
        }
        //check if the file is in a wafl file system
        else if (fs_type.equals(FileSystemType.WAFL))
        {
            // A WAFL file system is handled as an NFS mount. The mount point becomes the entity
            // and links to the filer export df reported.
            Export      export;

            // create NFS mount point in repository
            lse = hostFactory.newLogicalStorageEntityInstance(host, LogicalStorageType.NFS_MOUNTPOINT, path);
            // create filer and filer export in repository
            export = findOrCreateFilerExport(fileInfo.getFiler(),fileInfo.getExport());
            // create relation between filer export and mountpoint
            hostFactory.newPhysicalStorageEntityInstance(lse, PhysicalStorageType.NFS_MOUNTPOINT, path, export.getExported());
        }
        else
        {
            // Anything else goes to SnapDrive storage show. Non-NetApp storage raises
            // HostSessionException, SAN builds LUN records, and any other protocol returns null.
            StorageShowResult ssr = SDU.doStorageShow("-fs " + path, path);
            StorageProtocol   sp  = ssr.getStorageProtocol();

            String          filerName;
            String          filerPath;

            // reject storage that is not on NetApp systems
            if (sp.equals(StorageProtocol.NON_NETAPP))
            {
                String  msg = logger.error("services.vhi.nonNetAppStorage", inputPath);
                throw new HostSessionException(msg);
            }
            else if (sp.equals(StorageProtocol.SAN))
            {
                // The mount point type follows the volume manager. NONE means a file system placed
                // directly on a LUN.
                LogicalStorageType lsetype;

                // check volume manager type
                if (ssr.getVolumeManagerType().isVxvm()) {
                	lsetype = LogicalStorageType.VXVM_MOUNTPOINT;
                } else if (ssr.getVolumeManagerType().isLvm()) {
                	lsetype = LogicalStorageType.LVM_MOUNTPOINT;
                } else if (ssr.getVolumeManagerType().isNone()) {
                	lsetype = LogicalStorageType.FS_ON_RAW_MOUNTPOINT;
                } else {
                    assert(false) : "Coding error in SDUStorageShowResult";
                    lsetype = null;
				}

                // Create a file system mount point in repository
                lse = hostFactory.newLogicalStorageEntityInstance(host, lsetype, path);

                // One DEVICE entity per disk, each linked to its LUN, so a file system spanning
                // several LUNs yields several entries. Filers and volumes shared by disks are
                // reused through the find-or-create calls.
                Iterator<?> disksIterator = ssr.getDisks().iterator();
                while (disksIterator.hasNext()) {
                	StorageShowResult.DiskInfo lune = (StorageShowResult.DiskInfo) disksIterator.next();
                	// create disk
                	String disk_name = lune.getDisk();
                	// create each filer
                	filerName = lune.getFiler();
                	Filer filer = findOrCreateFiler(filerName);
                	// create lun's and store
                	filerPath = lune.getLUNPath();
                	String[] dirtree = filerPath.split("/");
                	String volume_name = extractVolumeName(dirtree);
                	String lun_name = extractWAFLFilePath(dirtree);
                	Volume volume = findOrCreateVolume(filer, volume_name);
                	// create LUN and store relation between disk and lun
                	LUN lun = findOrCreateLun(volume, lun_name, disk_name);
                	hostFactory.newPhysicalStorageEntityInstance(lse, PhysicalStorageType.DEVICE, disk_name, lun);
                }
            }
            else
            {
                assert(false) : "Not reached"    ;
                return null;
            }
        }
        return lse;
    }


    // Resolve the storage behind the container's path and attach it to the container.
    protected void
    populateStorageInfo(FileContainer    fileContainer)
    {
        // An ExecutionException from df or SnapDrive is logged with the container and rethrown as
        // HostSessionException, keeping the cause.
        try
        {
            LogicalStorageEntity lse = findOrCreateLogicalStorageEntity(fileContainer.getName());
            fileContainer.setLogicalStorageEntity(lse);
        }
        catch (ExecutionException e)
        {
            String  msg = logger.error("services.vhi.populatingStorageInfoError",
                                       new Object[] {fileContainer, e.getLocalizedMessage()}, e);
            throw new HostSessionException(msg, e);
        }
    }


    /**
     * Builds the host-side entity for a snapshot clone. Each host change runs as a work unit
     * registered on the session under its class name plus a key, which is how
     * destroyConnectedLseHostSideObjects finds it later.
     */
    protected LogicalStorageEntity
    cloneLseHostSideObjects(LogicalStorageEntity    sourceLse, LogicalSnapshot    logicalSnapshot, boolean isPersistent)
    {
        LogicalStorageEntity    clonedLse;

        if (sourceLse.getType().isRawDevice())
        {
            // Need to map raw device before creating LogicalStorageEntity
            PhysicalStorageEntity           sourcePse = (PhysicalStorageEntity)sourceLse.getPhysicalStorageEntitys().iterator().next();
            String                  clonedLunName = sourcePse.lookupSnapConnectName(logicalSnapshot);
            String                  clonedLunPath = sourcePse.getVolume().getFilerPath() + "/" + clonedLunName;

            SnapDrive SDU = GlobalContext.getOperatingSystem().createSnapDrive();
            StorageShowResult ssr = SDU.doStorageShow("-dev", clonedLunPath);

            // create each disk & filer
            StorageShowResult.DiskInfo lune = ssr.getDiskByFilerAndLunPath(sourcePse.getVolume().getFiler().getName(), clonedLunPath);
            String originalDisk = rawDeviceMapper.lookupMappingByRawDevice(sourcePse.getPath()).getDisk();
            // The source disk's partition suffix is appended to the clone's full disk name, so the
            // clone is opened at the same partition as the source.
            String suffix = rawDeviceMapper.extractPartition(originalDisk);
            String clonedDiskName = lune.getDisk();
            clonedDiskName = rawDeviceMapper.extractFullDisk(clonedDiskName) + suffix;

            // Globally (host-wide), discover the disk and connect up a local raw device path
            // to it.
            MapRawDeviceWorkUnit mrdwu = new MapRawDeviceWorkUnit(rawDeviceMapper, isPersistent, clonedDiskName);
            hostSession.registerWorkUnit(mrdwu, MapRawDeviceWorkUnit.class.getName() + clonedDiskName);
            // register the workunit first
            mrdwu.begin();
            mrdwu.end();

            // The raw device path exists only after the mapping work unit has run.
            RawDeviceMapping rawDeviceMapping = mrdwu.getRawDeviceMapping();

            String rawDevicePath = rawDeviceMapping.getRawDevice();
            // Tries chown up to six times, one second apart, until the device owner equals the
            // profile's Oracle host user. An interrupted sleep is ignored. HostSessionException is
            // thrown if the sixth attempt has not succeeded.
            int numTries = 0;
            int maxTries = 5;
            String owner = "";
            String desiredOwner = profile.lookupOracleHostCredential().getUsername();
            SMOFile diskFile = hostSession.getFileFactory().createFileInstance(rawDevicePath);
            // Retry the ownership change, pausing a second after each attempt
            while (!owner.equals(desiredOwner))
            {
                diskFile.changeOwner(desiredOwner);
                numTries++;
                owner = diskFile.getOwner();
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    // Do nothing
                }
                if (numTries > maxTries && !owner.equals(desiredOwner))
                {
                    String msg = logger.error(MsgKey.SERVICES_VHI_UNABLE_TO_CHOWN_RAW_DEVICE, new Object[] {rawDevicePath, desiredOwner});
                    throw new HostSessionException(msg);
                }
            }

            //////////////////////////////////////////////////
            String filerName = lune.getFiler();
            // The filer, volume and LUN records for the clone come from the storage show result
            // for the cloned LUN path.
            String filerPath = lune.getLUNPath();
            Filer filer = findOrCreateFiler(filerName);
            String[] dirtree = filerPath.split("/");
            String volume_name = extractVolumeName(dirtree);
            String lun_name = extractWAFLFilePath(dirtree);
            Volume volume = findOrCreateVolume(filer, volume_name);
            LUN lun = findOrCreateLun(volume, lun_name, rawDevicePath);
            //////////////////////////////////////////////////

            Wrapper<String> oracleFacingFileNameWrapper = new Wrapper<String> (rawDevicePath);
            String symLinkName = sourceLse.lookupSnapConnectName(logicalSnapshot);

            if (symLinkName != null)
            {
                File symLink = new File(symLinkName);
                SymLinkRawDeviceWorkUnit slrdwu = new SymLinkRawDeviceWorkUnit(rawDevicePath, symLink);
                hostSession.registerWorkUnit(slrdwu, SymLinkRawDeviceWorkUnit.class.getName() + symLink.getAbsolutePath());
                slrdwu.begin();
                slrdwu.end();

                // Now adjust the raw device name so that it refers to
                // the symbolic link when creating the LogicalStorageEntity
                oracleFacingFileNameWrapper.setWrapped(symLink.getAbsolutePath());
            }

            // Whether we've created a symbolic link or not, we now have
            // an oracleFacingFileNameWrapper that contains the
            // correct name to use when creating the LogicalStorageEntity

            // Create the host-side representation of the cloned LUN
            DelayedCall delayedCall = new DelayedCall () {
                // The entity is created through this call inside the work unit, not directly here.
                public Object doCall ()
                {
                    return GlobalContext.getRepositoryFactory().hostFactory.newLogicalStorageEntityInstance(host, LogicalStorageType.RAW_DEVICE, oracleFacingFileNameWrapper.getWrapped());
                }
            };

            ConnectedLseCreationWorkUnit    clcwu =
                                            new ConnectedLseCreationWorkUnit(oracleFacingFileNameWrapper.getWrapped(), delayedCall);
            hostSession.registerWorkUnit(clcwu, ConnectedLseCreationWorkUnit.class.getName() + oracleFacingFileNameWrapper.getWrapped());
            clcwu.begin();
            clcwu.end();
            clonedLse = clcwu.getConnectedLse();

            // Create the PSE that maps the LSE to the LUN on the storage system
            GlobalContext.getRepositoryFactory().hostFactory.newPhysicalStorageEntityInstance(clonedLse, PhysicalStorageType.DEVICE, rawDevicePath, lun);
        }
        else
        {
            // A non-raw clone's connected path is resolved like any host path, so mount points and
            // snapshot paths get the usual filer, export or LUN records.
            String          snapConnectedName = sourceLse.lookupSnapConnectName(logicalSnapshot);

            // Create the cloned LSE
            // Doing things this way will handle mount points correctly
            DelayedCall     delayedCall = new DelayedCall() {
                                    public Object   doCall()
                                    {
                                        return findOrCreateLogicalStorageEntity(snapConnectedName);
                                    }
                                };

            ConnectedLseCreationWorkUnit    clcwu =
                                            new ConnectedLseCreationWorkUnit(snapConnectedName, delayedCall);
            hostSession.registerWorkUnit(clcwu, ConnectedLseCreationWorkUnit.class.getName() + snapConnectedName);
            clcwu.begin();
            clcwu.end();
            clonedLse = clcwu.getConnectedLse();
        }

        return clonedLse;
    }


    /**
     * Only raw device entities need host-side cleanup here. The mapping is dropped from the host
     * cache, and any matching work units are told so that they do not undo the change again.
     */
    protected void
    destroyConnectedLseHostSideObjects(LogicalStorageEntity    lse)
    {
        if (lse.getType().isRawDevice())
        {
            PhysicalStorageEntity   pse = (PhysicalStorageEntity)lse.getPhysicalStorageEntitys().iterator().next();
            RawDeviceMapping        rawDeviceMapping = rawDeviceMapper.lookupMappingByRawDevice(pse.getPath());

            // Remove the raw device mapping from the Host cache
            rawDeviceMapper.removeMapping(rawDeviceMapping);

            // Also tell the MapRawDeviceWorkUnit that the raw device has been removed from
            // the Host
            MapRawDeviceWorkUnit    mrdwu = (MapRawDeviceWorkUnit)hostSession.lookupWorkUnit(MapRawDeviceWorkUnit.class.getName() + rawDeviceMapping.getDisk());
            if (mrdwu != null)
            {
                mrdwu.markRawDeviceUnmapped();
            }

            // A path that differs from the device path means the entity is a symlink to the raw
            // device. A failed delete raises HostSessionException.
            if (! lse.getPath().equals(pse.getPath()))
            {
                SMOFile         symLink = lse.toSMOFile();

                if (! symLink.delete())
                {
                    String  msg = logger.error("services.vhi.cannotRemoveSymLink", symLink.getAbsolutePath());
                    throw new HostSessionException(msg);
                }
                logger.info("services.vhi.removedSymLink", new Object[] { symLink.getAbsolutePath(),  rawDeviceMapping.getRawDevice() } );

                // Also tell the SymLinkRawDeviceWorkUnit that the raw device has now
                // been deleted from the Host
                SymLinkRawDeviceWorkUnit    slrdwu = (SymLinkRawDeviceWorkUnit)hostSession.lookupWorkUnit(SymLinkRawDeviceWorkUnit.class.getName() + symLink.getAbsolutePath());

                if (slrdwu != null)
                {
                    slrdwu.markSymLinkRemoved();
                }
            }
        }
    }


    /**
     * Runs one df over all non-raw containers and keeps the result as the cache, replacing any
     * earlier one. Raw device paths are left out because df is never consulted for them.
     */
    public void preProcessBatch(Set<FileContainer> fileSet) {
        List<File> fileList = new ArrayList<File>();

        for (FileContainer fileContainer : fileSet) {
            if (!rawDeviceMapper.pathIsRawDevicePath(fileContainer.getName())) {
                fileList.add(fileContainer.toSMOFile().toJavaFile());
            }
        }
        this.dfCache = GlobalContext.getOperatingSystem().runDFCommand(fileList);
    }


    /**
     * Checks the cache first, then runs a single-file df. Returns null if neither reports the
     * file.
     */
    private DFResult.FileInfo getDfFileInfo(File file) {
        DFResult.FileInfo fileInfo = null;

        if (dfCache != null) {
            fileInfo = dfCache.getFileInfo(file);
        }

        if (fileInfo == null) {
            fileInfo = GlobalContext.getOperatingSystem().runDFCommand(Collections.singletonList(file)).getFileInfo(file);
        }
        return fileInfo;
    }    

}
// vim:       set autoindent expandtab tabstop=4 shiftwidth=4 textwidth=80:
