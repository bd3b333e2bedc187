package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.host.LogicalStorageType;
import com.soltevo.dlm.repository.host.PersistentFileLayout;
import com.soltevo.dlm.repository.host.PhysicalStorageEntity;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.services.vhi.TransientFileLayout;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Supertype for all files in the repository.
 */
public abstract class FileContainer extends Container implements RepositoryObject {

	/**
	 * The logger is not used by any method shown in this class.
	 */
	private static final SMOLogger logger = SMOLogger.getLogger(FileContainer.class);

	protected Repository repository;

	public com.soltevo.dlm.repository.common.Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(final com.soltevo.dlm.repository.common.Repository arg) {
		repository = arg;
	}

	public FileContainer() {
		super();
	}

	public FileContainer(final com.soltevo.dlm.repository.common.Repository repo) {
		super();
		setRepository(repo);
	}

	/**
	 * Bidirectional association.
	 */
	private java.util.Set<Parameter> parameters = new HashSet<Parameter>();
	public java.util.Set<Parameter> getParameters() {
		// Every element gets this container's repository each time the set is read, so parameters
		// reached through it can autocommit. A null set is returned as null.
		if (parameters != null) for (Parameter listElement : parameters) listElement.setRepository(getRepository());
		return parameters;
	}
	public void addParameter(final Parameter aParameter) {
		// The contains check makes adding an existing parameter a no-op with no commit. It also
		// ends the call back from Parameter.setForFile.
		if (!parameters.contains(aParameter)) {
			parameters.add(aParameter);
			// The other side is only updated while the repository allows balancing; otherwise only
			// this set changes.
			if (getRepository().isOkToBalance()) aParameter.setForFile(this);
			getRepository().autoCommit();
		}
	}
	public void removeParameter(final Parameter aParameter) {
		if (parameters.contains(aParameter)) {
			parameters.remove(aParameter);
			if (getRepository().isOkToBalance()) aParameter.setForFile(null);
			getRepository().autoCommit();
		}
	}
	public void setParameters(java.util.Set<Parameter> aParameters) {
		parameters = aParameters;
	}

	/**
	 * Bidirectional association.
	 */
	private FileContainer snapOf;

	public com.soltevo.dlm.repository.database.FileContainer getSnapOf() {
		if ((snapOf != null) && (snapOf instanceof RepositoryObject)) {
			RepositoryObject obj = (RepositoryObject) snapOf;
			obj.setRepository(getRepository());
		}
		return snapOf;
	}

	public void setSnapOf(final com.soltevo.dlm.repository.database.FileContainer aSnapOf) {
		// The identity check, and assigning the field before updating the other side, are what end
		// the mutual calls. aSnapOf.setSnappedBy(this) calls back into setSnapOf(aSnapOf), which
		// then does nothing.
		if (snapOf != aSnapOf) {
			// The old partner is read before the field is overwritten, so it can be detached.
			FileContainer tmpSnapOf = getSnapOf();
			snapOf = aSnapOf;
			if (getRepository().isOkToBalance()) {
				if (tmpSnapOf != null) tmpSnapOf.setSnappedBy(null);
				if (aSnapOf != null) aSnapOf.setSnappedBy(this);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Enum field of type com.soltevo.dlm.repository.database.FileContainerType
	 */
	private com.soltevo.dlm.repository.database.FileContainerType type;
	public com.soltevo.dlm.repository.database.FileContainerType getType() {
		if ((type != null) && (type instanceof RepositoryObject)) {
			RepositoryObject obj = (RepositoryObject) type;
			obj.setRepository(getRepository());
		}
		return type;
	}
	public void setType(final com.soltevo.dlm.repository.database.FileContainerType aType) {
		type = aType;
		getRepository().autoCommit();
	}

	/**
	 * Bidirectional association.
	 */
	private LogicalSnapshot backedUpBySnapshot;

	public LogicalSnapshot getBackedUpBySnapshot() {
		if ((backedUpBySnapshot != null) && (backedUpBySnapshot instanceof RepositoryObject)) {
			RepositoryObject obj = (RepositoryObject) backedUpBySnapshot;
			obj.setRepository(getRepository());
		}
		return backedUpBySnapshot;
	}

	public void setBackedUpBySnapshot(final LogicalSnapshot aBackedUpBySnapshot) {
		// This follows the same pattern as setSnapOf: the field is set before the snapshot is
		// updated, so the snapshot's call back finds nothing to change.
		if (backedUpBySnapshot != aBackedUpBySnapshot) {
			LogicalSnapshot tmpBackedUpBySnapshot = getBackedUpBySnapshot();
			backedUpBySnapshot = aBackedUpBySnapshot;
			if (getRepository().isOkToBalance()) {
				if (tmpBackedUpBySnapshot != null) tmpBackedUpBySnapshot.removeIncludedFileContainer(this);
				if (aBackedUpBySnapshot != null) aBackedUpBySnapshot.addIncludedFileContainer(this);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Bidirectional association.
	 */
	private FileContainer snappedBy;

	public com.soltevo.dlm.repository.database.FileContainer getSnappedBy() {
		if ((snappedBy != null) && (snappedBy instanceof RepositoryObject)) {
			RepositoryObject obj = (RepositoryObject) snappedBy;
			obj.setRepository(getRepository());
		}
		return snappedBy;
	}

	public void setSnappedBy(final com.soltevo.dlm.repository.database.FileContainer aSnappedBy) {
		if (snappedBy != aSnappedBy) {
			FileContainer tmpSnappedBy = getSnappedBy();
			snappedBy = aSnappedBy;
			if (getRepository().isOkToBalance()) {
				if (tmpSnappedBy != null) tmpSnappedBy.setSnapOf(null);
				if (aSnappedBy != null) aSnappedBy.setSnapOf(this);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Field containing the canonical pathname of the instance as a string.
	 */
	private java.lang.String canonicalPath;

	public java.lang.String getCanonicalPath() {
		return canonicalPath;
	}
	public void setCanonicalPath(final java.lang.String aCanonicalPath) {
		canonicalPath = aCanonicalPath;
		getRepository().autoCommit();
	}

	/**
	 * Bidirectional association.
	 */
	private com.soltevo.dlm.repository.host.PersistentFileLayout persistentFileLayout;

	public com.soltevo.dlm.repository.host.PersistentFileLayout getPersistentFileLayout() {
		if ((persistentFileLayout != null) && (persistentFileLayout instanceof RepositoryObject)) {
			RepositoryObject obj = (RepositoryObject) persistentFileLayout;
			obj.setRepository(getRepository());
		}
		return persistentFileLayout;
	}

	public void setPersistentFileLayout(final com.soltevo.dlm.repository.host.PersistentFileLayout aPersistentFileLayout) {
		if (persistentFileLayout != aPersistentFileLayout) {
			PersistentFileLayout tmpPersistentFileLayout = getPersistentFileLayout();
			persistentFileLayout = aPersistentFileLayout;
			if (getRepository().isOkToBalance()) {
				if (tmpPersistentFileLayout != null) tmpPersistentFileLayout.setFileContainer(null);
				if (aPersistentFileLayout != null) aPersistentFileLayout.setFileContainer(this);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Bidirectional association.
	 */
	private com.soltevo.dlm.repository.host.LogicalStorageEntity logicalStorageEntity;

	public com.soltevo.dlm.repository.host.LogicalStorageEntity getLogicalStorageEntity() {
		if ((logicalStorageEntity != null) && (logicalStorageEntity instanceof RepositoryObject)) {
			RepositoryObject obj = (RepositoryObject) logicalStorageEntity;
			obj.setRepository(getRepository());
		}
		return logicalStorageEntity;
	}

	public void setLogicalStorageEntity(final com.soltevo.dlm.repository.host.LogicalStorageEntity aLogicalStorageEntity) {
		if (logicalStorageEntity != aLogicalStorageEntity) {
			LogicalStorageEntity tmpLogicalStorageEntity = getLogicalStorageEntity();
			logicalStorageEntity = aLogicalStorageEntity;
			if (getRepository().isOkToBalance()) {
				if (tmpLogicalStorageEntity != null) tmpLogicalStorageEntity.removeStoredFile(this);
				if (aLogicalStorageEntity != null) aLogicalStorageEntity.addStoredFile(this);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Surrogate identity field.
	 */
	private java.lang.String id;

	public java.lang.String getId() {
		return id;
	}

	private void setId(final java.lang.String arg) {
		id = arg;
	}

	/**
	 * A single file iterates over itself only.
	 */
	public java.util.Iterator<FileContainer> filesIterator() {
		// The singleton list cannot be modified, so remove() on this iterator throws.
		return Collections.singletonList(this).iterator();
	}

	/**
	 * Iterates over this file if it has the given type, otherwise over nothing.
	 *
	 * @param type
	 *           the file container type to match
	 */
	public java.util.Iterator<FileContainer> filesIterator(final com.soltevo.dlm.repository.database.FileContainerType type) {
		// This throws NullPointerException if the type has not been set.
		if (getType().equals(type)) {
			return (Collections.singletonList(this)).iterator();
		} else {
			List<FileContainer> emptyList = Collections.emptyList();
			return emptyList.iterator();
		}
	}

	/**
	 * Creates a duplicate of this file on the given logical storage entity and
	 * records it as the clone of this file.
	 *
	 * @param newContainer
	 *           the name of the clone
	 * @param destLse
	 *           the logical storage entity of the clone
	 */
	public FileContainer storageClone(final String newContainer, final LogicalStorageEntity destLse) {
		// A null parent is only accepted when destLse is non-null, per the assertion in duplicate.
		FileContainer newFileContainer = duplicate(null, destLse);
		newFileContainer.setRepository(getRepository());
		newFileContainer.setName(newContainer);
		newFileContainer.setType(getType());
		// This links both sides of the clone pair. The clone setters neither check balancing nor
		// autocommit.
		setClonedBy(newFileContainer);
		return newFileContainer;
	}

	public FileContainer storageSnap(final String newContainer, final LogicalStorageEntity destLse) {
		FileContainer snapFile = duplicate(null, destLse);
		snapFile.setRepository(getRepository());
		snapFile.setName(newContainer);
		snapFile.setType(getType());
		// This also sets snapOf on the new file through the mutual setters.
		this.setSnappedBy(snapFile);
		return snapFile;
	}

	public String getDirectory() {
		// "/u01/data/sys.dbf" gives "/u01/data". A name without '/' makes lastIndexOf return -1,
		// and substring(0, -1) throws.
		return getName().substring(0, getName().lastIndexOf('/'));
	}

	public String getFilename() {
		// "/u01/data/sys.dbf" gives "sys.dbf". A name without '/' is returned whole.
		return getName().substring(getName().lastIndexOf('/') + 1);
	}

	/**
	 * @param newParent
	 *           the parent of the duplicate
	 * @param lse
	 *           the logical storage entity of the duplicate
	 * @return the duplicate
	 */
	public abstract FileContainer doDuplicate(final Container newParent, final LogicalStorageEntity lse);

	/**
	 * Disables autocommit while the duplicate is created, so that it is
	 * committed together once the previous autocommit setting is restored.
	 */
	public final FileContainer duplicate(final Container newParent, final LogicalStorageEntity lse) {
		// Either a parent or an LSE must be given; with neither, the duplicate would break a
		// unique constraint.
		assert newParent != null || lse != null : "either newParent or lse must not be null so as not to cause a unique constraint violation";

		// Autocommit stays off for the whole duplication. The finally block restores the previous
		// setting even if doDuplicate throws.
		getRepository().setAutoCommit(false);

		try {
			return doDuplicate(newParent, lse);
		}
		finally {
			getRepository().restorePreviousAutoCommit();
		}
	}

	/***************************************************************************
	 * Create a file on 'smoFSRoot' that points at the corresponding real
	 * file in the 'fsRoot' filesystem.
	 **************************************************************************/
	public SMOFile toSMOFile() {
		return GlobalContext.getSessionManager().getHostSession().getFileFactory().createFileInstance(getName());
	}

	/**
	 * Return the canonical pathname of the receiver relative to the given
	 * mountpoint. A file must be logically placed on a LSE before you can
	 * ask for its relative name.
	 */
	public String swapMountpoint(final String newMountPoint) {
		LogicalStorageEntity lse = getLogicalStorageEntity();
		// For a raw device, the new mountpoint is the whole path.
		if (lse.getType().isRawDevice()) {
			return newMountPoint;
		}
		String lsePath = lse.getPath();
		// If the LSE path is not in the canonical path, only backups from cycles older than V2_0
		// raise an error. Newer ones fall through to the assertion.
		if (!(canonicalPath.indexOf(lsePath) >= 0)) {
			if (backedUpBySnapshot.getForCycle().getSmoVersion().compareTo(SmoVersion.V2_0) < 0) {
				String error = logger.error(MsgKey.SERVICES_VDI_CANNOT_SWAP_MOUNTPOINT_AFTER_UPGRADE,
						new Object[] { lse, backedUpBySnapshot.getForCycle().getSmoVersion() });
				throw new OperationException(error);
			}
		}
		assert (canonicalPath.indexOf(lsePath) >= 0);
		// This drops the first lsePath.length() characters. For example, canonical
		// "/mnt/a/data/f.dbf", LSE "/mnt/a" and new mountpoint "/snap/x" give
		// "/snap/x/data/f.dbf".
		String afterMountPoint = canonicalPath.substring(lsePath.length());
		return newMountPoint + afterMountPoint;
	}

	/**
	 * Add a parameter element to a file container.
	 * 
	 * @param name
	 *           the parameter name
	 * @param value
	 *           the parameter value
	 */
	public void setParameter(final String name, final String value) {
		// This updates the first parameter with a matching name, or creates a new one for this
		// container.
		Parameter parameter = lookupParameter(name);
		if (parameter != null) {
			parameter.setValue(value);
		} else {
			GlobalContext.getRepositoryFactory().databaseFactory.newParameterInstance(this, name, value);
		}
	}

	/**
	 * Return the parameter value associated with the parameter name
	 * provided. Returns <code>null</code> if the value is not set.
	 * 
	 * @param name
	 *           the parameter name
	 * @return the parameter value or <code>null</code>
	 */
	public String getParameter(final String name) {
		Parameter parameter = lookupParameter(name);
		if (parameter != null) {
			return parameter.getValue();
		} else {
			return null;
		}
	}

	/**
	 * Remove a parameter and value from the container repository
	 * 
	 * @param name
	 *           the name of the parameter to delete, if set
	 */
	public void unSetParameter(final String name) {
		Parameter parameter = lookupParameter(name);
		if (parameter != null) {
			try {
				// Removal and delete are committed together once the previous autocommit setting
				// is restored in finally.
				GlobalContext.getRepository().setAutoCommit(false);

				removeParameter(parameter);
				GlobalContext.getRepositoryManager().delete(parameter);
			}
			finally {
				GlobalContext.getRepository().restorePreviousAutoCommit();
			}
		}
	}

	/**
	 * Looks up a Parameter instance for a given file container and name
	 * 
	 * @param name
	 *           the name of the instance to lookup
	 * @return the Parameter for the file container and name or <code>null</code> if one
	 *         is not found
	 */
	public Parameter lookupParameter(final String name) {
		for (Iterator<Parameter> i = getParameters().iterator(); i.hasNext();) {
			Parameter parameter = i.next();

			// The name match is exact and case-sensitive. A parameter with a null name throws
			// here.
			if (parameter.getName().equals(name)) {
				return parameter;
			}
		}

		return null;
	}

	public boolean isNFSMountPoint() {
		if (getLogicalStorageEntity() != null) {
			// The enum is the receiver of equals, so a null LSE type simply yields false.
			return LogicalStorageType.NFS_MOUNTPOINT.equals(getLogicalStorageEntity().getType());
		}
		// If the LSE is not assigned, then the file is not on an NFS mount point.
		return false;
	}

	/**
	 * Bidirectional association.
	 */
	private FileContainer cloneOf;

	public FileContainer getCloneOf() {
		return cloneOf;
	}
	public void setCloneOf(final FileContainer aCloneOf) {
		// The field is assigned before the partner is updated, so the partner's call back sees no
		// change and stops. Nothing here is committed.
		if (cloneOf != aCloneOf) {
			FileContainer tmpCloneOf = getCloneOf();
			cloneOf = aCloneOf;
			if (tmpCloneOf != null) tmpCloneOf.setClonedBy(null);
			if (aCloneOf != null) aCloneOf.setClonedBy(this);
		}
	}

	/**
	 * Bidirectional association.
	 */
	private FileContainer clonedBy;

	public FileContainer getClonedBy() {
		return clonedBy;
	}
	public void setClonedBy(final FileContainer aClonedBy) {
		if (clonedBy != aClonedBy) {
			FileContainer tmpClonedBy = getClonedBy();
			clonedBy = aClonedBy;
			if (tmpClonedBy != null) tmpClonedBy.setCloneOf(null);
			if (aClonedBy != null) aClonedBy.setCloneOf(this);
		}
	}

	private TransientFileLayout transientFileLayout;

	public TransientFileLayout getTransientFileLayout() {
		return transientFileLayout;
	}

	public void setTransientFileLayout(final TransientFileLayout transientFileLayout) {
		this.transientFileLayout = transientFileLayout;
	}

	public String getRestoredName() {
		// Until a restored name is set, the current name is reported.
		if (this.restoredName == null) {
			return getName();
		}
		return restoredName;
	}

	public void setRestoredName(final String restoredName) {
		this.restoredName = restoredName;
	}

	/**
	 * Restored (possibly different) filename location.
	 */
	private String restoredName;

	public Set<Filer> getFilersStoredOn() {
		Set<Filer> filerSet = new HashSet<Filer>();
		// This requires an LSE. The set collapses several PSEs on the same filer into one entry.
		Iterator<PhysicalStorageEntity> i = getLogicalStorageEntity().getPhysicalStorageEntitys().iterator();
		while (i.hasNext()) {
			PhysicalStorageEntity pse = (PhysicalStorageEntity) i.next();
			filerSet.add(pse.getWaflFile().getVolume().getFiler());
		}
		return filerSet;
	}

	/**
	 * Separate this FileContainer from other FileContainers for serialization.
	 */
	public void severAssociations() {
		// Only the snapOf and parent links are cut; clone, LSE, snapshot and parameter links
		// remain.
		setSnapOf(null);
		setParent(null);
	}

	public boolean isCloneable() {
		return true;
	}

	public String getRmanCopyName() {
		// The enclosing instance's cycle must be a BackupOperationCycle, or the cast throws.
		BackupOperationCycle backupOperationCycle = (BackupOperationCycle) getEnclosingDatabaseInstance().getForCycle();
		String snapConnectName = getLogicalStorageEntity().lookupSnapConnectName(getBackedUpBySnapshot(), backupOperationCycle);
		return swapMountpoint(snapConnectName);
	}

	public boolean isAsmFile() {
		// Names beginning with '+' are treated as ASM files, e.g. "+DATA/orcl/system.dbf".
		return this.getName().startsWith("+");
	}
}
