package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * <p>
 * Registers a host-specific snap connect name for a
 * {@link PhysicalStorageEntity}.
 * </p>
 */
public class PSESnapConnectName extends SnapConnectName implements RepositoryObject {
  private static final SMOLogger logger = SMOLogger.getLogger(PSESnapConnectName.class);

  /**
   * <p>
   * Returns the object's repository reference.
   * </p>
   * 
   * @return Repository
   */
  @Override
  public Repository getRepository() {
    // Balancing and commits go through here, so an instance from the no-arg constructor needs
    // setRepository first.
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
  @Override
  public void setRepository(Repository aRepository) {
    this.repository = aRepository;
  }

  private PhysicalStorageEntity physicalStorageEntity;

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
  public PSESnapConnectName() {
    super();
  }

  /**
   * <p>
   * Default constructor.
   * </p>
   * 
   */
  public PSESnapConnectName(Repository repository) {
    super();
    this.setRepository(repository);
  }

  /**
   * *
   * 
   * @return PhysicalStorageEntity
   * @link bidirectional
   * @associates <{PhysicalStorageEntity}>
   * @supplierCardinality 0..1
   * @clientCardinality 0..*
   * @clientQualifier {$lookupName}
   */
  public PhysicalStorageEntity getPhysicalStorageEntity() {
    // Pushes this object's repository onto the PSE on every read.
    if ((this.physicalStorageEntity != null) && (this.physicalStorageEntity instanceof RepositoryObject)) {
      RepositoryObject o = (RepositoryObject) this.physicalStorageEntity;
      o.setRepository(this.getRepository());
    }
    return physicalStorageEntity;
  }

  /**
   * 
   * @link bidirectional
   * @associates <{PhysicalStorageEntity}>
   * @supplierCardinality 0..1
   * @clientCardinality 0..*
   * @clientQualifier {$lookupName}
   */
  public void setPhysicalStorageEntity(PhysicalStorageEntity aPhysicalStorageEntity) {
    // The field is assigned before the old and new PSE are told, so their callbacks find it
    // already changed and stop. Setting the same PSE again commits nothing.
    if (this.physicalStorageEntity != aPhysicalStorageEntity) {
      PhysicalStorageEntity tmpPhysicalStorageEntity = this.getPhysicalStorageEntity();
      this.physicalStorageEntity = aPhysicalStorageEntity;
      // With balancing off, only this side's link changes.
      if (this.getRepository().isOkToBalance()) {
        if (tmpPhysicalStorageEntity != null) {
          tmpPhysicalStorageEntity.removeSnapConnectName(this);
        }
        if (aPhysicalStorageEntity != null) {
          aPhysicalStorageEntity.addSnapConnectName(this);
        }
      }
      this.getRepository().autoCommit();
    }
  }

  @Override
  public String getId() {
    return id;
  }

  private void setId(String id) {
    this.id = id;
  }

  @Override
  public void severAssociations(Class callingClass) {
    // Superclass cleanup runs first for every caller.
    super.severAssociations(callingClass);
    // The PSE link is cleared only when the caller is OperationCycle or a subclass; for any other
    // caller it stays in place.
    if (OperationCycle.class.isAssignableFrom(callingClass)) {
      this.setPhysicalStorageEntity(null);
    }
  }
}
