package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * A host storage entity (for example a mount point, raw device or ASM
 * diskgroup) made up of one or more {@link PhysicalStorageEntity}s.
 * <p>
 * The database files residing on it are kept as {@link FileContainer}s
 * associated with the LSE.
 */
public class LogicalStorageEntity implements com.soltevo.dlm.repository.common.RepositoryObject {
  private static final SMOLogger logger = SMOLogger.getLogger(LogicalStorageEntity.class);

  /**
   * <p>
   * Returns the object's repository reference.
   * </p>
   * 
   * @return Repository
   */
  public Repository getRepository() {
    // Every balancing setter, add and remove method goes through here, so an instance made with
    // the no-arg constructor needs setRepository first. With assertions off, a missing repository
    // shows up as a NullPointerException in the caller.
    assert this.repository != null : "Repository reference was null.";
    return this.repository;
  }

  /**
   * <p>
   * Sets the object's repository reference.
   * </p>
   * 
   * @param aRepository
   */
  public void setRepository(Repository aRepository) {
    this.repository = aRepository;
  }

  /**
   * These to-many sets start empty. They stay in step with the far side's to-one link only through
   * the add and remove methods; the plain set methods replace the whole set without that.
   */
  private Set<SnapshotLseUsage> snapshotUsages = new HashSet<SnapshotLseUsage>();

  private LogicalSnapshot backingSnapshot;

  private Set<LSESnapConnectName> snapConnectNames = new HashSet<LSESnapConnectName>();

  private LogicalStorageType type;

  private Host host;

  private LogicalStorageEntity cloneOf;

  private Set<PhysicalStorageEntity> physicalStorageEntitys = new HashSet<PhysicalStorageEntity>();

  private Set<FileContainer> storedFiles = new HashSet<FileContainer>();

  private Set<LogicalStorageEntity> clonedBy = new HashSet<LogicalStorageEntity>();

  private String path;

  private String name;

  private String id;

  /**
   * Repository reference.
   */
  protected Repository repository;

  /**
   * <p>
   * Default no-arg constructor used by JavaBeans.
   * </p>
   */
  public LogicalStorageEntity() {
    super();
  }

  /**
   * <p>
   * Default constructor.
   * </p>
   * 
   */
  public LogicalStorageEntity(Repository repository) {
    super();
    this.setRepository(repository);
  }

  /**
   * <p>
   * The {@link FileContainer}s stored in this {@link LogicalStorageEntity}.
   * </p>
   * 
   * @return Set
   * @link bidirectional
   * @associates <{FileContainer}>
   * @supplierCardinality 0..*
   */

  public Set<FileContainer> getStoredFiles() {
    // Each read pushes this object's repository onto every element, so elements loaded without one
    // can call back into it. The null check covers a set replaced by setStoredFiles(null).
    if (this.storedFiles != null) {
      for (Iterator<FileContainer> iter = this.storedFiles.iterator(); iter.hasNext();) {
        FileContainer listElement = iter.next();
        listElement.setRepository(this.getRepository());
      }
    }
    return storedFiles;
  }

  /**
   * 
   * @supplierCardinality 0..*
   * @supplierQualifier {theFileContainers}
   * @clientCardinality 0..1
   * @clientQualifier {this}
   * @associates <{FileContainer}>
   */
  public void addStoredFile(FileContainer aStoredFile) {
    // Adding an element already present does nothing, not even a commit. This guard also ends the
    // round trip when the other side calls back here.
    if (!this.storedFiles.contains(aStoredFile)) {
      this.storedFiles.add(aStoredFile);
      // When the repository reports balancing off, only this side changes and the container's own
      // link is left as it was.
      if (this.getRepository().isOkToBalance()) {
        aStoredFile.setLogicalStorageEntity(this);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @supplierCardinality 0..*
   * @supplierQualifier {theFileContainers}
   * @clientCardinality 0..1
   * @clientQualifier {this}
   * @associates <{FileContainer}>
   */
  public void removeStoredFile(FileContainer aStoredFile) {
    if (this.storedFiles.contains(aStoredFile)) {
      this.storedFiles.remove(aStoredFile);
      if (this.getRepository().isOkToBalance()) {
        aStoredFile.setLogicalStorageEntity(null);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @supplierCardinality 0..*
   * @supplierQualifier {theFileContainers}
   * @clientCardinality 0..1
   * @clientQualifier {this}
   * @associates <{FileContainer}>
   */
  public void setStoredFiles(Set<FileContainer> aStoredFiles) {
    // Stores the given set itself, with no balancing and no commit; later add and remove calls
    // change that same set.
    this.storedFiles = aStoredFiles;
  }

  /**
   * *
   * 
   * @return LogicalStorageEntity
   * @link bidirectional
   * @associates <{LogicalStorageEntity}>
   * @supplierCardinality 0..1
   */
  public LogicalStorageEntity getCloneOf() {
    // Same repository reattachment as the collection getters, done on every read.
    if ((this.cloneOf != null) && (this.cloneOf instanceof RepositoryObject)) {
      RepositoryObject o = (RepositoryObject) this.cloneOf;
      o.setRepository(this.getRepository());
    }
    return cloneOf;
  }

  /**
   * 
   * @link bidirectional
   * @associates <{LogicalStorageEntity}>
   * @supplierCardinality 0..1
   * @clientCardinality 0..1
   * @clientQualifier {clonedBy}
   */
  public void setCloneOf(LogicalStorageEntity aCloneOf) {
    // The old value is read and the field assigned before either side is told. When the old or new
    // source calls back into setCloneOf, the field already holds its new value and the calls stop
    // after one round trip. Setting the same object again commits nothing.
    if (this.cloneOf != aCloneOf) {
      LogicalStorageEntity tmpCloneOf = this.getCloneOf();
      this.cloneOf = aCloneOf;
      if (this.getRepository().isOkToBalance()) {
        if (tmpCloneOf != null) {
          tmpCloneOf.removeClonedBy(this);
        }
        if (aCloneOf != null) {
          aCloneOf.addClonedBy(this);
        }
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * *
   * 
   * @return LogicalStorageType
   * @supplierCardinality 1
   */
  public LogicalStorageType getType() {
    // The file-spec methods below call getType() without a null check, so the type must be set
    // before they run.
    if ((this.type != null) && (this.type instanceof RepositoryObject)) {
      RepositoryObject o = (RepositoryObject) this.type;
      o.setRepository(this.getRepository());
    }
    return (LogicalStorageType) type;
  }

  /**
   * 
   * @supplierCardinality 1
   */
  public void setType(LogicalStorageType aType) {
    this.type = aType;
    this.getRepository().autoCommit();
  }

  /**
   * *
   * 
   * @return Host
   * @link bidirectional
   * @associates <{Host}>
   * @clientCardinality 0..*
   * @clientQualifier {logicalStorageEntitys}
   * @supplierCardinality 1
   */
  public Host getHost() {
    if ((this.host != null) && (this.host instanceof RepositoryObject)) {
      RepositoryObject o = (RepositoryObject) this.host;
      o.setRepository(this.getRepository());
    }
    return host;
  }

  /**
   * 
   * @link bidirectional
   * @associates <{Host}>
   * @clientCardinality 0..*
   * @clientQualifier {logicalStorageEntitys}
   * @supplierCardinality 1
   */
  public void setHost(Host aHost) {
    // Same ordering as setCloneOf: the field changes before the old and new host are told, so
    // their callbacks find it already updated.
    if (this.host != aHost) {
      Host tmpHost = this.getHost();
      this.host = aHost;
      if (this.getRepository().isOkToBalance()) {
        if (tmpHost != null) {
          tmpHost.removeLogicalStorageEntity(this);
        }
        if (aHost != null) {
          aHost.addLogicalStorageEntity(this);
        }
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @supplierCardinality 0..*
   * @supplierQualifier {theSnapshotLseUsages}
   * @clientCardinality 0..1
   * @clientQualifier {this}
   * @associates <{SnapshotLseUsage}>
   */
  public Set<SnapshotLseUsage> getSnapshotUsages() {
    if (this.snapshotUsages != null) {
      for (Iterator<SnapshotLseUsage> iter = this.snapshotUsages.iterator(); iter.hasNext();) {
        SnapshotLseUsage listElement = iter.next();
        listElement.setRepository(this.getRepository());
      }
    }
    return snapshotUsages;
  }

  /**
   * 
   * @supplierCardinality 0..*
   * @supplierQualifier {theSnapshotLseUsages}
   * @clientCardinality 0..1
   * @clientQualifier {this}
   * @associates <{SnapshotLseUsage}>
   */
  public void addSnapshotUsage(SnapshotLseUsage aSnapshotUsage) {
    if (!this.snapshotUsages.contains(aSnapshotUsage)) {
      this.snapshotUsages.add(aSnapshotUsage);
      if (this.getRepository().isOkToBalance()) {
        aSnapshotUsage.setLogicalStorageEntity(this);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @supplierCardinality 0..*
   * @supplierQualifier {theSnapshotLseUsages}
   * @clientCardinality 0..1
   * @clientQualifier {this}
   * @associates <{SnapshotLseUsage}>
   */
  public void removeSnapshotUsage(SnapshotLseUsage aSnapshotUsage) {
    if (this.snapshotUsages.contains(aSnapshotUsage)) {
      this.snapshotUsages.remove(aSnapshotUsage);
      if (this.getRepository().isOkToBalance()) {
        aSnapshotUsage.setLogicalStorageEntity(null);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @supplierCardinality 0..*
   * @supplierQualifier {theSnapshotLseUsages}
   * @clientCardinality 0..1
   * @clientQualifier {this}
   * @associates <{SnapshotLseUsage}>
   */
  public void setSnapshotUsages(Set<SnapshotLseUsage> aSnapshotUsages) {
    this.snapshotUsages = aSnapshotUsages;
  }

  /**
   * *
   * 
   * @return LogicalSnapshot
   * @link bidirectional
   * @associates <{LogicalSnapshot}>
   * @supplierCardinality 0..1
   * @clientCardinality 0..*
   * @clientQualifier {hostSideConnections}
   */
  public LogicalSnapshot getBackingSnapshot() {
    if ((this.backingSnapshot != null) && (this.backingSnapshot instanceof RepositoryObject)) {
      RepositoryObject o = (RepositoryObject) this.backingSnapshot;
      o.setRepository(this.getRepository());
    }
    return backingSnapshot;
  }

  /**
   * 
   * @link bidirectional
   * @associates <{LogicalSnapshot}>
   * @supplierCardinality 0..1
   * @clientCardinality 0..*
   * @clientQualifier {hostSideConnections}
   */
  public void setBackingSnapshot(LogicalSnapshot aBackingSnapshot) {
    // Same ordering, against the snapshot's host-side connections.
    if (this.backingSnapshot != aBackingSnapshot) {
      LogicalSnapshot tmpBackingSnapshot = this.getBackingSnapshot();
      this.backingSnapshot = aBackingSnapshot;
      if (this.getRepository().isOkToBalance()) {
        if (tmpBackingSnapshot != null) {
          tmpBackingSnapshot.removeHostSideConnection(this);
        }
        if (aBackingSnapshot != null) {
          aBackingSnapshot.addHostSideConnection(this);
        }
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * This is the expression that can be used to identify the LSE.
   * 
   * *
   * 
   * @return String
   * @supplierCardinality 1
   */
  public String getPath() {
    return path;
  }

  /**
   * 
   * @supplierCardinality 1
   */
  public void setPath(String aPath) {
    // Scalar setters commit on every call, even when the value is unchanged.
    this.path = aPath;
    this.getRepository().autoCommit();
  }

  /**
   * This is just a human-readable name, it may or may not be the path.
   * 
   * *
   * 
   * @return String
   * @supplierCardinality 1
   */
  public String getName() {
    return name;
  }

  /**
   * 
   * @supplierCardinality 1
   */
  public void setName(String aName) {
    this.name = aName;
    this.getRepository().autoCommit();
  }

  /**
   * *
   * 
   * @return Set
   * @link bidirectional
   * @associates <{PhysicalStorageEntity}>
   * @supplierCardinality 0..*
   * @clientCardinality 0..1
   * @clientQualifier {logicalStorageEntity}
   */
  public Set<PhysicalStorageEntity> getPhysicalStorageEntitys() {
    if (this.physicalStorageEntitys != null) {
      for (Iterator<PhysicalStorageEntity> iter = this.physicalStorageEntitys.iterator(); iter.hasNext();) {
        PhysicalStorageEntity listElement = iter.next();
        listElement.setRepository(this.getRepository());
      }
    }
    return physicalStorageEntitys;
  }

  /**
   * 
   * @link bidirectional
   * @associates <{PhysicalStorageEntity}>
   * @supplierCardinality 0..*
   * @clientCardinality 0..1
   * @clientQualifier {logicalStorageEntity}
   */
  public void addPhysicalStorageEntity(PhysicalStorageEntity aPhysicalStorageEntity) {
    if (!this.physicalStorageEntitys.contains(aPhysicalStorageEntity)) {
      this.physicalStorageEntitys.add(aPhysicalStorageEntity);
      if (this.getRepository().isOkToBalance()) {
        aPhysicalStorageEntity.setLogicalStorageEntity(this);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @link bidirectional
   * @associates <{PhysicalStorageEntity}>
   * @supplierCardinality 0..*
   * @clientCardinality 0..1
   * @clientQualifier {logicalStorageEntity}
   */
  public void removePhysicalStorageEntity(PhysicalStorageEntity aPhysicalStorageEntity) {
    if (this.physicalStorageEntitys.contains(aPhysicalStorageEntity)) {
      this.physicalStorageEntitys.remove(aPhysicalStorageEntity);
      if (this.getRepository().isOkToBalance()) {
        aPhysicalStorageEntity.setLogicalStorageEntity(null);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @link bidirectional
   * @associates <{PhysicalStorageEntity}>
   * @supplierCardinality 0..*
   * @clientCardinality 0..1
   * @clientQualifier {logicalStorageEntity}
   */
  public void setPhysicalStorageEntitys(Set<PhysicalStorageEntity> aPhysicalStorageEntitys) {
    this.physicalStorageEntitys = aPhysicalStorageEntitys;
  }

  /**
   * *
   * 
   * @return Set
   * @clientCardinality 0..*
   * @clientQualifier {cloned}
   * @link bidirectional
   * @associates <{LogicalStorageEntity}>
   * @supplierCardinality 0..1
   */
  public Set<LogicalStorageEntity> getClonedBy() {
    if (this.clonedBy != null) {
      for (Iterator<LogicalStorageEntity> iter = this.clonedBy.iterator(); iter.hasNext();) {
        LogicalStorageEntity listElement = iter.next();
        listElement.setRepository(this.getRepository());
      }
    }
    return clonedBy;
  }

  /**
   * 
   * @clientCardinality 0..*
   * @clientQualifier {cloned}
   * @link bidirectional
   * @associates <{LogicalStorageEntity}>
   * @supplierCardinality 0..1
   */
  public void addClonedBy(LogicalStorageEntity aClonedBy) {
    // Balancing here and in removeClonedBy goes through setCloneOf on the clone, which calls back.
    // The contains checks stop that recursion.
    if (!this.clonedBy.contains(aClonedBy)) {
      this.clonedBy.add(aClonedBy);
      if (this.getRepository().isOkToBalance()) {
        aClonedBy.setCloneOf(this);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @clientCardinality 0..*
   * @clientQualifier {cloned}
   * @link bidirectional
   * @associates <{LogicalStorageEntity}>
   * @supplierCardinality 0..1
   */
  public void removeClonedBy(LogicalStorageEntity aClonedBy) {
    if (this.clonedBy.contains(aClonedBy)) {
      this.clonedBy.remove(aClonedBy);
      if (this.getRepository().isOkToBalance()) {
        aClonedBy.setCloneOf(null);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @clientCardinality 0..*
   * @clientQualifier {cloned}
   * @link bidirectional
   * @associates <{LogicalStorageEntity}>
   * @supplierCardinality 0..1
   */
  public void setClonedBy(Set<LogicalStorageEntity> aClonedBy) {
    this.clonedBy = aClonedBy;
  }

  /**
   * *
   * 
   * @return Set
   * @link bidirectional
   * @associates <{LSESnapConnectName}>
   * @supplierCardinality 0..*
   * @clientCardinality 0..1
   * @clientQualifier {logicalStorageEntity}
   */
  public Set<LSESnapConnectName> getSnapConnectNames() {
    if (this.snapConnectNames != null) {
      for (Iterator<LSESnapConnectName> iter = this.snapConnectNames.iterator(); iter.hasNext();) {
        LSESnapConnectName listElement = iter.next();
        listElement.setRepository(this.getRepository());
      }
    }
    return snapConnectNames;
  }

  /**
   * 
   * @link bidirectional
   * @associates <{LSESnapConnectName}>
   * @supplierCardinality 0..*
   * @clientCardinality 0..1
   * @clientQualifier {logicalStorageEntity}
   */
  public void addSnapConnectName(LSESnapConnectName aSnapConnectName) {
    if (!this.snapConnectNames.contains(aSnapConnectName)) {
      this.snapConnectNames.add(aSnapConnectName);
      if (this.getRepository().isOkToBalance()) {
        aSnapConnectName.setLogicalStorageEntity(this);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @link bidirectional
   * @associates <{LSESnapConnectName}>
   * @supplierCardinality 0..*
   * @clientCardinality 0..1
   * @clientQualifier {logicalStorageEntity}
   */
  public void removeSnapConnectName(LSESnapConnectName aSnapConnectName) {
    if (this.snapConnectNames.contains(aSnapConnectName)) {
      this.snapConnectNames.remove(aSnapConnectName);
      if (this.getRepository().isOkToBalance()) {
        aSnapConnectName.setLogicalStorageEntity(null);
      }
      this.getRepository().autoCommit();
    }
  }

  /**
   * 
   * @link bidirectional
   * @associates <{LSESnapConnectName}>
   * @supplierCardinality 0..*
   * @clientCardinality 0..1
   * @clientQualifier {logicalStorageEntity}
   */
  public void setSnapConnectNames(Set<LSESnapConnectName> aSnapConnectNames) {
    this.snapConnectNames = aSnapConnectNames;
  }

  /**
   * Persistent identifier of this object.
   */
  public String getId() {
    return id;
  }

  private void setId(String id) {
    this.id = id;
  }

  /**
   * <p>
   * Returns the set of volumes used by this LSE.
   * </p>
   * <p>
   * The volumes are pulled from
   * {@link PhysicalStorageEntity#getVolume()}.
   * </p>
   * 
   * @return Set of {@link Volume}s
   */
  public Set<Volume> getVolumes() {
    // The HashSet collapses PSEs that share a volume: three PSEs on two volumes give a set of size
    // 2. No PSEs gives an empty set.
    Set<Volume> volumes = new HashSet<Volume>();
    for (Iterator<PhysicalStorageEntity> i = this.getPhysicalStorageEntitys().iterator(); i.hasNext();) {
      PhysicalStorageEntity pse = i.next();
      volumes.add(pse.getVolume());
    }
    return volumes;
  }

  /**
   * <p>
   * Returns a file object representing this LogicalStorageEntity
   * </p>
   * 
   * @return SMOFile
   */
  public SMOFile toSMOFile() {
    // Uses the host session GlobalContext holds at call time, so a session must be open.
    FileFactory fileFactory = GlobalContext.getSessionManager().getHostSession().getFileFactory();
    return fileFactory.createFileInstance(this.getPath());
  }

  /**
   * <p>
   * A string representing the path of the LSE.
   * </p>
   * 
   * @return String representation of this instance
   */
  @Override
  public String toString() {
    // Returns null while the path is unset.
    return this.getPath();
  }

  /**
   * <p>
   * Returns the file-specification used for snap drive, ie.
   * </p>
   * <ul>
   * <li>snapdrive storage create -lun accessibleHost:/vol/testVol/testLunOnline


   * -lun accessibleHost:/vol/testVol/testLunOffline
   * 
   * <pre>
   *   <li>vxvm disk group: snapdrive snap create -dg diskgroup</li>
   *   &lt;li&gt;raw device: snapdrive storage create -dev /dev/device&lt;/li&gt;
   *   &lt;li&gt;LVM mountpoint: snapdrive snap create -lvol /fs&lt;/li&gt;
   * &lt;/ul&gt;
   * 
   * @return String snapdrive file specification
   */
  public String getSnapDriveFileSpec() {

    // NFS, FS-on-raw, VxVM and LVM mountpoints are named by path alone. Raw devices and ASM
    // diskgroups fall through to list each PSE's own spec.
    if (this.getType().isNfsMountpoint() || this.getType().isFsOnRawMountpoint()
        || this.getType().isVxvmMountpoint() || this.getType().isLvmMountpoint()) {
      return "-fs " + this.getPath();
    } else {
      StringBuffer fileSpec = new StringBuffer();
      // Parts are joined with single spaces and no trailing space. Order follows HashSet
      // iteration, so it can differ between runs. No PSEs gives "".
      for (Iterator<PhysicalStorageEntity> i = this.getPhysicalStorageEntitys().iterator(); i.hasNext();) {
        PhysicalStorageEntity pse = i.next();
        fileSpec.append(pse.getSnapDriveFileSpec());
        if (i.hasNext()) {
          fileSpec.append(" ");
        }
      }
      return fileSpec.toString();
    }
  }

  /**
   * <p>
   * Returns the file-specification used for snap connect of the supplied
   * snapshot, ie.
   * </p>
   * <ul>
   * <li>snapdrive storage create -lun accessibleHost:/vol/testVol/testLunOnline


   * -lun accessibleHost:/vol/testVol/testLunOffline
   * 
   * <pre>
   *   <li>vxvm disk group: snapdrive snap create -dg diskgroup</li>
   *   &lt;li&gt;raw device: snapdrive storage create -dev /dev/device&lt;/li&gt;
   *   &lt;li&gt;LVM mountpoint: snapdrive snap create -lvol /fs&lt;/li&gt;
   * &lt;/ul&gt;
   * 
   * @return String snapdrive file specification
   */
  public String getSnapConnectFileSpec(Snapshot snapshot) {
    LogicalSnapshot logicalSnapshot = snapshot.getLogicalSnapshot();
    String snapConnectName = lookupSnapConnectName(logicalSnapshot);
    if (this.getType().isNfsMountpoint() || this.getType().isFsOnRawMountpoint()
        || this.getType().isVxvmMountpoint() || this.getType().isLvmMountpoint()) {
      // For mountpoint types, createSnapConnectName must already have registered a name for this
      // snapshot under the matching cycle. Example: path /u01 and name /mnt/u01c give "-fs /u01
      // /mnt/u01c".
      assert snapConnectName != null;
      return "-fs " + this.getPath() + " " + snapConnectName;
    } else {
      StringBuffer fileSpec = new StringBuffer();
      for (Iterator<PhysicalStorageEntity> i = this.getPhysicalStorageEntitys().iterator(); i.hasNext();) {
        PhysicalStorageEntity pse = i.next();
        // Only PSEs on the snapshot's own volume contribute. For an LSE spanning two volumes, each
        // volume's snapshot yields only its own PSEs, and no match yields "".
        if (pse.getVolume().equals(snapshot.getVolume())) {
          fileSpec.append(pse.getSnapConnectFileSpec(snapshot));
          fileSpec.append(" ");
        }
      }
      // trim drops the space left after the last part.
      return fileSpec.toString().trim();
    }
  }

  /**
   * <p>
   * Builds a mount location for snap connect from the configured mount
   * directory, this LSE's path and the snapshot name.
   * </p>
   * 
   * @param logicalSnapshot
   * @return Unique mount location for snap connect
   */
  public String autoGenerateSnapConnectName(LogicalSnapshot logicalSnapshot) {
    ConfigManager prefMgr = GlobalContext.getConfigManager();
    // Example: mount dir /opt/mnt, path /u01/data and snapshot snap1 give
    // /opt/mnt/_u01_data_snap1. The path's leading separator becomes the leading underscore. The
    // separator is the local JVM's.
    File mountDir = (File) prefMgr.getConfig(ConfigManager.ConfigEnum.MNT_DIR);
    return mountDir.getAbsolutePath() + File.separator + this.getPath().replace(File.separatorChar, '_') + "_"
        + logicalSnapshot.getName();
  }

  /**
   * <p>
   * Determines whether or not this {@link LogicalStorageEntity} is contained in
   * the supplied {@link Volume}.
   * </p>
   * 
   * @param volume
   * @return True if this {@link LogicalStorageEntity} is contained in the
   *         supplied Volume
   */
  public boolean isContainedIn(Volume volume) {
    for (Iterator<PhysicalStorageEntity> i = this.getPhysicalStorageEntitys().iterator(); i.hasNext();) {
      PhysicalStorageEntity physicalStorageEntity = i.next();
      // One PSE on another volume makes this false. With no PSEs the loop never runs and the
      // result is true. This compares the WAFL file's volume, not pse.getVolume() as getVolumes
      // does.
      if (!physicalStorageEntity.getWaflFile().getVolume().equals(volume)) {
        return false;
      }
    }
    return true;
  }

  public String getSnapDisconnectFileSpec(LogicalSnapshot logicalSnapshot) {
    // For mountpoints, disconnect names only the connected location, not the original path, and
    // needs the same registered snap connect name.
    if (this.getType().isNfsMountpoint() || this.getType().isFsOnRawMountpoint()
        || this.getType().isVxvmMountpoint() || this.getType().isLvmMountpoint()) {
      String snapConnectName = this.lookupSnapConnectName(logicalSnapshot);
      assert snapConnectName != null;
      return "-fs " + snapConnectName;
    } else {
      StringBuffer fileSpec = new StringBuffer();
      for (Iterator<PhysicalStorageEntity> i = this.getPhysicalStorageEntitys().iterator(); i.hasNext();) {
        PhysicalStorageEntity pse = i.next();
        fileSpec.append(pse.getSnapDisconnectFileSpec(logicalSnapshot));
        if (i.hasNext()) {
          fileSpec.append(" ");
        }
      }
      return fileSpec.toString();
    }
  }

  /**
   * <p>
   * Severs the LSE associations with its host, clone source and backing
   * snapshot, and cascades this down to the {@link FileContainer}s and
   * {@link PhysicalStorageEntity}s.
   * </p>
   */
  public void severAssociations() {
    // Own to-one links are cleared first, each balanced with the other side when the repository
    // allows it. Only then does the cascade reach stored files and PSEs.
    setHost(null);
    setCloneOf(null);
    setBackingSnapshot(null);
    for (Iterator<FileContainer> i = getStoredFiles().iterator(); i.hasNext();) {
      FileContainer fileContainer = i.next();
      fileContainer.severAssociations();
    }
    for (Iterator<PhysicalStorageEntity> i = getPhysicalStorageEntitys().iterator(); i.hasNext();) {
      PhysicalStorageEntity physicalStorageEntity = i.next();
      physicalStorageEntity.severAssociations();
    }
  }

  /**
   * <p>
   * Returns the operation cycle of the owning host, see
   * {@link Host#getForCycle()}.
   * </p>
   * 
   * @return OperationCycle that created this.
   */
  public OperationCycle getCreatedByOperationCycle() {
    // Requires a host; without one this throws NullPointerException.
    return getHost().getForCycle();
  }

  /**
   * <p>
   * Finds the clone of this LSE created by the supplied operation cycle and
   * backed by the supplied logical snapshot.
   * </p>
   * 
   * @param logicalSnapshot
   * @param operationCycle
   * @return LogicalStorageEntity, or null if none matches
   */
  public LogicalStorageEntity getClonedBy(LogicalSnapshot logicalSnapshot, OperationCycle operationCycle) {
    // Returns the first clone whose host's cycle and backing snapshot both match. Every clone
    // needs a host and a backing snapshot, or this throws.
    for (Iterator<LogicalStorageEntity> i = getClonedBy().iterator(); i.hasNext();) {
      LogicalStorageEntity logicalStorageEntity = i.next();
      if (logicalStorageEntity.getCreatedByOperationCycle().equals(operationCycle)
          && logicalStorageEntity.getBackingSnapshot().equals(logicalSnapshot)) {
        return logicalStorageEntity;
      }
    }
    return null;
  }

  /**
   * <p>
   * Registers a snap connect name for this LSE and the supplied logical
   * snapshot under the current abort-adjusted operation cycle.
   * </p>
   * 
   * @param name
   * @param logicalSnapshot
   */
  public void createSnapConnectName(String name, LogicalSnapshot logicalSnapshot) {
    // The name is filed under the abort-adjusted cycle. Lookups find it by the id
    // determineRMANAdjustedGUID returns, so both must resolve to the same cycle.
    OperationCycle operationCycle = GlobalContext.getOperationCycle();
    GlobalContext.getRepositoryFactory().hostFactory.newLSESnapConnectNameInstance(logicalSnapshot, this,
        operationCycle.getAbortAdjustedOperationCycle(), name);
  }

  /**
   * <p>
   * Searches for the SnapConnectName based on the LogicalSnapshot and the
   * current operation cycle.
   * </p>
   * 
   * @param logicalSnapshot
   * @return Snap Connect name
   */
  public String lookupSnapConnectName(LogicalSnapshot logicalSnapshot) {
    return lookupSnapConnectName(logicalSnapshot, GlobalContext.getOperationCycle());
  }

  public String lookupSnapConnectName(LogicalSnapshot logicalSnapshot, OperationCycle operationCycle) {
    // Matches on the cycle's id string and the logical snapshot. Returns the first match, or null
    // when none is registered.
    String guid = determineRMANAdjustedGUID(operationCycle, logicalSnapshot);
    for (Iterator<LSESnapConnectName> i = getSnapConnectNames().iterator(); i.hasNext();) {
      SnapConnectName snapConnectName = i.next();
      if (snapConnectName.getOperationCycle().getId().equals(guid)
          && snapConnectName.getLogicalSnapshot().equals(logicalSnapshot)) {
        return snapConnectName.getName();
      }
    }
    return null;
  }

  protected static String determineRMANAdjustedGUID(OperationCycle operationCycle, LogicalSnapshot logicalSnapshot) {
    // Chooses whose cycle id keys a snap connect name. A restore of a rollback snapshot uses its
    // own id. Any other restore uses the associated backup's id if that backup used RMAN, and its
    // own id if not.
    if (operationCycle.isRestore()) {
      if (logicalSnapshot.getIsRollback()) {
        return operationCycle.getId();
      } else {
        BackupOperationCycle backupOperationCycle = operationCycle.getAssociatedBackup();
        if (backupOperationCycle.getInputProfileVersion().isRmanUsed()) {
          return backupOperationCycle.getId();
        } else {
          return operationCycle.getId();
        }
      }
    } else {
      // A manage abort is resolved as the cycle it aborted. Any other manage uses the backup's id
      // when RMAN was used, or its own id for a mount. Every other cycle kind uses its own id.
      if (operationCycle.isManage()) {
        ManageOperationCycle manageOperationCycle = (ManageOperationCycle) operationCycle;
        if (manageOperationCycle.getManageOperationType().isAbort()) {
          return determineRMANAdjustedGUID(manageOperationCycle.getOperationCycleAborted(), logicalSnapshot);
        } else {
          BackupOperationCycle backupOperationCycle = manageOperationCycle.getAssociatedBackup();
          if (backupOperationCycle.getInputProfileVersion().isRmanUsed()) {
            return backupOperationCycle.getId();
          } else if (manageOperationCycle.getManageOperationType().isMount()) {
            return manageOperationCycle.getId();
          } else {
            // With assertions off this returns null, and lookupSnapConnectName then matches
            // nothing and returns null.
            assert false : "Invalid code path";
            return null;
          }
        }
      }
      return operationCycle.getId();
    }
  }

  /**
   * <p>
   * Builds a set of all the volumes referenced in the supplied
   * set of LogicalStorageEntitys.
   * </p>
   * 
   * @param lseSet
   * @return Set of {@link Volume}s
   */
  public static Set<Volume> volumesFromLogicalStorageEntitys(Set<LogicalStorageEntity> lseSet) {
    /* Build a collective list of volumes involved */
    Set<Volume> volumeSet = new HashSet<Volume>();
    // Union over all given LSEs; an empty set gives an empty result, and a null set throws.
    for (Iterator<LogicalStorageEntity> l = lseSet.iterator(); l.hasNext();) {
      LogicalStorageEntity lse = l.next();
      volumeSet.addAll(lse.getVolumes());
    }
    return volumeSet;
  }

  /**
   * <p>
   * Performs no check at this level.
   * </p>
   */
  public void assertCanBeSnappedCrashConsistently() {

  }

  /**
   * Returns the current {@link SnapshotLseUsage} set as a compiled set of
   * {@link Snapshot}s.
   */
  public Set<Snapshot> getSnapshots() {
    // Several usages of one snapshot collapse into a single entry.
    Set<Snapshot> snapshots = new HashSet<Snapshot>();
    for (Iterator<SnapshotLseUsage> i = getSnapshotUsages().iterator(); i.hasNext();) {
      SnapshotLseUsage snapshotLseUsage = i.next();
      snapshots.add(snapshotLseUsage.getSnapshot());
    }
    return snapshots;
  }

  /**
   * <p>
   * Verifies this LSE is in an acceptable state: LVM and VxVM filesystems
   * must span no more than 1 {@link Volume}.
   * </p>
   */
  public void assertValidConfiguration() {
    // Only VxVM and LVM mountpoints are limited to one volume; other types may span volumes, as
    // spansVolumes reports. The exception carries the logged message with this LSE and its
    // volumes.
    if (this.getType().isVxvmMountpoint() || this.getType().isLvmMountpoint()) {
      if (this.getVolumes().size() > 1) {
        throw new HostSessionException(logger.error("services.vhi.filesystemCannotSpanVolumes",
            new Object[] { this, this.getVolumes() }));
      }
    }

  }

  /**
   * <p>
   * Returns true if this LSE spans more than 1 {@link Volume}.
   * </p>
   * 
   * @return boolean spansVolumes
   */
  public boolean spansVolumes() {
    // Example: PSEs on volumes v1, v1 and v2 give two distinct volumes, so true.
    return this.getVolumes().size() > 1;
  }
}
