package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.Directory;
import com.soltevo.dlm.repository.filer.Export;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LUN;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.filer.WAFLFile;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.host.PhysicalStorageEntity;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.ZAPICommand;
import com.soltevo.dlm.services.execution.ZAPIExecutor;
import com.soltevo.dlm.services.execution.ZAPIResult;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import netapp.manage.NaElement;

public abstract class HostAgent {

   private static SMOLogger logger = GlobalContext.getLogger(HostAgent.class);

   protected LocalExecutor localExecutor;

   protected ExecutorFactory executorFactory;

   protected Host host;

   protected Profile profile;

   protected HostSession hostSession;

   protected RawDeviceMapper rawDeviceMapper;

   protected HostAgent(Profile profile, Host host, HostSession hostSession) {
      this.profile = profile;
      this.host = host;
      this.hostSession = hostSession;
      this.executorFactory = ExecutorFactory.getInstance();
      this.rawDeviceMapper = GlobalContext.getOperatingSystem().createRawDeviceMapper();
      this.localExecutor = executorFactory.createLocalExecutor();
   }

   protected abstract void populateStorageInfo(FileContainer fileContainer);

   protected Export findOrCreateFilerExport(String filerName, String exportPath) {
      Filer filer = findOrCreateFiler(filerName);

      for (Iterator i = filer.getExports().iterator(); i.hasNext();) {
         Export e = (Export)i.next();
         if (e.getPath().equals(exportPath)) {
            return e;
         }
      }
      String actualPath;
      if (exportPath.indexOf(":") < 0) {
         actualPath = getActualStoragePath(filer, exportPath);
      }
      else {
         actualPath = exportPath;
      }

      String[] dirTree = actualPath.split("/");

      String volName = extractVolumeName(dirTree);
      String dirPath = extractWAFLFilePath(dirTree);

      Volume volume = findOrCreateVolume(filer, volName);

      Directory directory = findOrCreateDirectory(volume, dirPath);

      Export export = GlobalContext.getRepositoryFactory().filerFactory.newExportInstance(directory, filer, exportPath);

      return export;
   }

   //return Actual Path.
   private String getActualStoragePath(Filer filer, String exportPath) {
      ZAPIExecutor zapiExecutor = executorFactory.createZAPIExecutor(filer);
      ZAPICommand exportfsCommand = new ZAPICommand("nfs-exportfs-storage-path");
      exportfsCommand.addParameter("pathname", exportPath);
      try {
         ZAPIResult result = (ZAPIResult)zapiExecutor.execute(exportfsCommand);
         String actualPath = result.getFieldByName("actual-pathname");
         return actualPath;
      }
      catch (ExecutionException e) {
         String error = logger.error("services.vhi.cannotResolveActualPath", new Object[] { exportPath, filer, e.getLocalizedMessage() });
         throw new HostSessionException(error, e);
      }
   }

   protected Filer findOrCreateFiler(String name) {
      String fullyQualifiedName = name;
      String ipAddress = name;
      try {
         InetAddress addr = InetAddress.getByName(name);
         fullyQualifiedName = addr.getCanonicalHostName();
         ipAddress = addr.getHostAddress();
      }
      catch (UnknownHostException e) {
         logger.warning("services.vhi.cannotResolveFiler", name, e);
      }

      OperationCycle operationCycle = GlobalContext.getOperationCycle();
      for (Iterator i = operationCycle.getFilers().iterator(); i.hasNext();) {
         Filer filer = (Filer)i.next();
         if (filer.getIpAddress().equals(ipAddress)) {
            return filer;
         }
      }
      Filer filer =
         GlobalContext.getRepositoryFactory().filerFactory.newFilerInstance(GlobalContext.getOperationCycle(), ipAddress,
                                                                            fullyQualifiedName);
      filer.loadAndVerifyKernelVersion();
      return filer;
   }

   protected Volume findOrCreateVolume(Filer filer, String volName) {
      // see if we already have a repository version 
      for (Iterator i = filer.getVolumes().iterator(); i.hasNext();) {
         Volume v = (Volume)i.next();
         if (v.getName().equals(volName)) {
            return v;
         }
      }

      // not found, lets create it. But first execute a ZAPI to determine if it is a flex or traditional volume

      // create a ZAPIExecutor, for this filer
      ZAPIExecutor zapiExecutor = ExecutorFactory.getInstance().createZAPIExecutor(filer);

      // execute a volume-list-info ZAPI on this filer, specifying the volume name
      // send a command to the filer
      ZAPICommand volumeListInfoCommand = new ZAPICommand("volume-list-info");
      volumeListInfoCommand.addParameter("volume", volName);

      ZAPIResult zapiResult = (ZAPIResult)zapiExecutor.execute(volumeListInfoCommand);

      // put the result into a set of maps that we can query
      Map<String,String> volumeTypesByName = new HashMap<String,String>();
      NaElement zapiResponse = ((ZAPIResult)zapiResult).getZapiResponse();

      NaElement volumes = zapiResponse.getChildByName("volumes");
      List children = volumes.getChildren();
      for (Iterator iter = children.iterator(); iter.hasNext();) {
         NaElement volumeInfoElement = (NaElement)iter.next();

         String filerVolumeName = volumeInfoElement.getChildContent("name");
         String filerVolumeType = volumeInfoElement.getChildContent("type");

         // create a Map of volume names to volume types
         volumeTypesByName.put(filerVolumeName, filerVolumeType);
      }

      logger.internal("Filer '" + filer + "' with volume '" + volName + "' is of type '" + volumeTypesByName.get(volName) + "'");

      // determine which volume type to use, flexible or traditional
      Volume volume;
      if ("flex".equalsIgnoreCase(volumeTypesByName.get(volName))) {
         // create a flexible volume
         volume = GlobalContext.getRepositoryFactory().filerFactory.newFlexibleVolumeInstance(filer, volName);
      }
      else {
         // create a traditional volume
         volume = GlobalContext.getRepositoryFactory().filerFactory.newTraditionalVolumeInstance(filer, volName);
      }

      filer.addVolume(volume);
      return volume;
   }

   protected Directory findOrCreateDirectory(Volume volume, String dirPath) {
      // see if we already exist
      for (Iterator i = volume.getWaflFiles().iterator(); i.hasNext();) {
         WAFLFile wf = (WAFLFile)i.next();
         if (wf instanceof Directory) {
            Directory directory = (Directory)wf;
            if (directory.getPath().equals(dirPath)) {
               return directory;
            }
         }
      }
      // not found, lets create it.
      Directory directory = GlobalContext.getRepositoryFactory().filerFactory.newDirectoryInstance(dirPath, volume);

      return directory;
   }

   protected LUN findOrCreateLun(Volume volume, String lunPath, String device) {
      // see if we already exist
      for (Iterator i = volume.getWaflFiles().iterator(); i.hasNext();) {
         WAFLFile wf = (WAFLFile)i.next();
         if (wf instanceof LUN) {
            LUN lun = (LUN)wf;
            if (lun.getPath().equals(lunPath)) {
               assert lun.getPhysicalStorageEntities().size() == 1 : "Currently, a LUN must map to one and only one PhysicalStorageEntity";
               PhysicalStorageEntity physicalStorageEntity =
                  (PhysicalStorageEntity)lun.getPhysicalStorageEntities().iterator().next();
               String error =
                  logger.error("services.vhi.multiplePartitionsOnLun", new Object[] { lun.getLongName(),
                                                                                      physicalStorageEntity.getPath(), device });
               throw new HostSessionException(error);
            }
         }
      }
      // not found, lets create it.
      LUN lun = GlobalContext.getRepositoryFactory().filerFactory.newLUNInstance(lunPath, volume);

      return lun;
   }

   /* 
    * Tokens 1 and 2 in dirTree should be vol and the volume name (/vol/volname).
    */
   protected String extractVolumeName(String[] dirTree) {
      assert dirTree[1].equals("vol") : "Expected 'vol', was '" + dirTree[1] + "'";
      return dirTree[2];
   }

   protected String extractWAFLFilePath(String[] dirTree) {
      StringBuffer lunPath = new StringBuffer("/");
      for (int j = 3; j < dirTree.length; j++) {
         lunPath.append(dirTree[j]);
         if (j != dirTree.length - 1) {
            lunPath.append("/");
         }
      }
      return lunPath.toString();
   }

   /**
    * @return Returns the host.
    */
   public Host getHost() {
      return host;
   }

   /**
    * @param host The host to set.
    */
   protected void setHost(Host host) {
      this.host = host;
   }

   protected void transactionalCopyFile(FileContainer inputFileContainer, FileContainer outputFileContainer) {
      HostCredential oracleHostCredential = profile.lookupOracleHostCredential();
      CopyFileWorkUnit copyFileWorkUnit = new CopyFileWorkUnit(inputFileContainer, outputFileContainer, oracleHostCredential);

      copyFileWorkUnit.begin();

      copyFileWorkUnit.end();
   }

   public void copyFile(FileContainer input, FileContainer output) {
      
         GlobalContext.getOperatingSystem().copyFile(input.toSMOFile(), output.toSMOFile());
   }

   /**
    * This method returns <code>true</code> if the <code>fileContainerSet</code> contains all files in the <code>lse</code>.
    * 
    * @param fileContainerSet
    *           the <code>Set</code> to check for superset of everything in the <code>lse</code>
    * @param lse
    *           the <code>LogicalStorageEntity</code> to check if everything is accounted for in the <code>Set</code>
    * @return <code>true</code> iff the <code>fileContainerSet</code> is a superset of (or equal to) what is in the filesystem
    */
   protected boolean isSupersetOf(Set fileContainerSet, LogicalStorageEntity lse) {
      return isSupersetOfHelper(fileContainerSet, lse.toSMOFile());
   }

   private boolean isSupersetOfHelper(Set fileContainerSet, SMOFile dir) {
      // make sure all dirs recursed upon are dirs
      assert dir.isDirectory() : "Should always be called with a directory";
      logger.internal("Recursing to dir: " + dir.getAbsolutePath());
      List children = dir.listSMOFiles();
      for (Iterator i = children.iterator(); i.hasNext();) {
         SMOFile child = (SMOFile)i.next();
         logger.internal("Found child: " + child.getAbsolutePath());
         if (child.isFile()) {
            if (!containsFile(fileContainerSet, child)) {
               // we found a file in the filesystem that is not in the set
               return false;
            }
         }
         else if (child.isDirectory()) {
            if (!child.getAbsolutePath().endsWith(".snapshot")) {
               if (!isSupersetOfHelper(fileContainerSet, child)) {
                  return false;
               }
            }
         }
      }
      return true;
   }

   private boolean containsFile(Set fileSet, SMOFile f) {
      // If file name starts with '+', do case-insensitive string matching
      boolean caseSensitive = true;
      if (f.getAbsolutePath().startsWith("+")) {
         caseSensitive = false;
      }

      for (Iterator i = fileSet.iterator(); i.hasNext();) {
         FileContainer fileContainer = (FileContainer)i.next();

         String fcCanonicalPath = fileContainer.getCanonicalPath();
         if (caseSensitive) {
            if (fcCanonicalPath.equals(f.getCanonicalPath())) {
               return true;
            }
         }
         else {
            if (fcCanonicalPath.equalsIgnoreCase(f.getCanonicalPath())) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Optionally called for fileContainers that require further detail as the fileContainer is created, so that file layout
    * data can be loaded before it is required. The base implementation does nothing.
    */

   protected void loadFileLayout(FileContainer fileContainer) {
   }

   /**
    * Quiesces the volume manager; the base implementation does nothing.
    */
   public void beginQuiesceVolumeManager(FileContainer fileContainer) {
   }

   /**
    * To resume I/O, after quiesce volume manager
    */
   public void endQuiesceVolumeManager() {
   }

   /**
    * Maps a <code>LogicalStorageEntity</code> down to the associated <code>PhysicalStorageEntities</code> and constructs the
    * host-side objects for the target copy of the <code>LogicalStorageEntity</code>.
    * 
    * @param originalLSE
    *           The original <code>LogicalStorageEntity</code>
    * @param targetSnapshot
    *           The target <code>LogicalSnapshot</code>'s host-side object
    * @param processingInPlace
    *           Indicator that we are doing a restore
    * @return The host-side object representing the copy
    */
   protected abstract LogicalStorageEntity cloneLseHostSideObjects(LogicalStorageEntity originalLSE,
                                                                   LogicalSnapshot targetSnapshot, boolean processingInPlace);

   /**
    * Prepares a batch of file containers before they are processed.
    * 
    * @param fileSuperSetSet
    *           the file containers of the batch
    */
   public abstract void preProcessBatch(Set<FileContainer> fileSuperSetSet);

   /**
    * Finds or creates the <code>LogicalStorageEntity</code> with the given name.
    * 
    * @param name name of the <code>LogicalStorageEntity</code> to find or create
    * @return found or created <code>LogicalStorageEntity</code>
    */
   protected abstract LogicalStorageEntity findOrCreateLogicalStorageEntity(String name);

   protected abstract void destroyConnectedLseHostSideObjects(LogicalStorageEntity doNotDeleteLSE);

   protected boolean canBeRestoredInPlace(FileContainer targetFileContainer) {
      return false;
   }

   protected void beginFullLseRestore(LogicalStorageEntity targetLogicalStorageEntity) {
   }

   protected void endFullLseRestore(LogicalStorageEntity targetLogicalStorageEntity) {
   }
}
