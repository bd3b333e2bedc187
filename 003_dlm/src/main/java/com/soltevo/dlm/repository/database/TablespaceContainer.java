/*
 * Represents a tablespace of a database instance: its data files are its children, and block size,
 * status and content type are cached fields. Each setter stores the value and auto-commits through
 * the repository. When status or content type is still null, isOffline, isReadOnly and isTemporary
 * fill all three fields with a query against DBA_TABLESPACES, which needs an open instance.
 * Cloning recreates the tablespace under a new parent and clones each data file into it.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.JDBCQueryCommand;
import com.soltevo.dlm.services.execution.JDBCQueryResult;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TablespaceContainer extends Container implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(TablespaceContainer.class);

	// The Repository this object belongs to.
	protected Repository repository;

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#getRepository()
	 */
	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#setRepository(com.soltevo.dlm.repository.common.Repository)
	 */
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	public TablespaceContainer() {
		super();
	}

	public TablespaceContainer(Repository repository) {
		setRepository(repository);
	}

	private TablespaceContentType contentType;
	private TableSpaceStatus status;
	private Integer blockSize;
	private String id;

	public Integer getBlockSize() {
		return blockSize;
	}
	public void setBlockSize(Integer aBlockSize) {
		this.blockSize = aBlockSize;
		getRepository().autoCommit();
	}
	
	/**
	 * If the status object is also a RepositoryObject, it is tied to this container's repository
	 * before being returned; the content type getter does the same.
	 */
	public TableSpaceStatus getStatus() {
		if (status != null) {
			if (status instanceof RepositoryObject) {
				RepositoryObject o = (RepositoryObject) status;
				o.setRepository(getRepository());
			}
		}
		return status;
	}

	public void setStatus(TableSpaceStatus aStatus) {
		this.status = aStatus;
		getRepository().autoCommit();
	}
	
	public TablespaceContentType getContentType() {
		if (contentType != null) {
			if (contentType instanceof RepositoryObject) {
				RepositoryObject o = (RepositoryObject) contentType;
				o.setRepository(getRepository());
			}
		}
		return contentType;
	}
	public void setContentType(TablespaceContentType aContentType) {
		this.contentType = aContentType;
		getRepository().autoCommit();
	}

	/**
	 * Returns the internal id of this object
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Private setter for the internal id
	 * @param id the id to set
	 */
	private void setId(String id) {
		this.id = id;
	}

	/**
	 * Assumes the parent is a DatabaseInstanceContainer; otherwise the cast throws.
	 */
	protected DatabaseInstanceContainer getDatabase() {
		return (DatabaseInstanceContainer) getParent();
	}

	public boolean isOffline() {
		// The query runs only while the cached field is null; once set, the stored value is used
		// without checking the database again.
		if (status == null) {
			refreshFieldsFromDbaTablespaces();
		}
		return status.isOffline();
	}

	public boolean isReadOnly() {
		if (status == null) {
			refreshFieldsFromDbaTablespaces();
		}
		return status.isReadOnly();
	}

	public boolean isTemporary() {
		if (contentType == null) {
			refreshFieldsFromDbaTablespaces();
		}
		return contentType.equals(TablespaceContentType.TEMPORARY);
	}

	/**
	 * Clones the tablespace and its data files into the given parent container.
	 */
	public Container databaseClone(Container newParent, CloneSpecificationWrapper cloneSpecification) {
		// Content type is not part of the factory call, so it is set on the new tablespace
		// separately, which auto-commits once more.
		TablespaceContainer clonedTablespace = GlobalContext.getRepositoryFactory().databaseFactory.
			newTablespaceContainerInstance(newParent, getBlockSize(), getName(), getStatus());
		clonedTablespace.setContentType(getContentType());
		for (Iterator<FileContainer> i = filesIterator(); i.hasNext(); ) {
			// Every file under the tablespace must be a DataFileContainer, or the cast throws.
			DataFileContainer file = (DataFileContainer) i.next();
			file.databaseClone(clonedTablespace, cloneSpecification);
		}
		return clonedTablespace;
	}

	public Set<DataFileContainer> getDataFiles() {
		Set<DataFileContainer> dataFiles = new HashSet<DataFileContainer>();
		// Every child must be a FileContainer; the result is a HashSet, so file order is not kept.
		for (Iterator<Container> i = childrenIterator(); i.hasNext(); ) {
			FileContainer fileContainer = (FileContainer) i.next();
			if (fileContainer.getType().equals(FileContainerType.DATA)) {
				dataFiles.add((DataFileContainer) fileContainer);
			}
		}
		return dataFiles;
	}

	public boolean isSystem() {
		// True as soon as one data file reports system; a tablespace with no files gives false.
		for (Iterator<FileContainer> i = filesIterator(); i.hasNext(); ) {
			DataFileContainer dataFileContainer = (DataFileContainer) i.next();
			if (dataFileContainer.isSystem()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isCloneable() {
		// False as soon as one data file is not cloneable; a tablespace with no files counts as
		// cloneable.
		for (Iterator<FileContainer> i = filesIterator(); i.hasNext(); ) {
			DataFileContainer dataFileContainer = (DataFileContainer) i.next();
			if (!dataFileContainer.isCloneable()) {
				return false;
			}
		}
		return true;
	}

	private void refreshFieldsFromDbaTablespaces() {
		// DBA_TABLESPACES can only be read through an open instance, so the method refuses before
		// any connection is attempted.
		if (!getEnclosingDatabaseInstance().getDatabaseState().isAnyInstanceOpen()) {
			throw new DatabaseSessionException(logger.error("services.vdi.cannotQueryDbaTablespaces"));
		}
		JDBCQueryResult result = null;
		try {
			JDBCExecutor jdbcExecutor = ExecutorFactory.getInstance().createJDBCExecutorForOpenInstance(getEnclosingDatabaseInstance());
			// Quotes in the name are doubled so it stays a single SQL string literal
			result = (JDBCQueryResult) jdbcExecutor.execute(new JDBCQueryCommand(
					"SELECT D.CONTENTS AS CONTENTS, D.BLOCK_SIZE as BLOCK_SIZE, D.STATUS as STATUS FROM DBA_TABLESPACES D " +
					"WHERE D.TABLESPACE_NAME = '" + String.valueOf(getName()).replace("'", "''") + "'"));
			// Only the first row is read; columns are taken by position in the SELECT order, and
			// the three setters each auto-commit.
			if (result.getResultSet().next()) {
				String tsContent = result.getResultSet().getString(1);
				int resultBlockSize = result.getResultSet().getInt(2);
				String tsStatus = result.getResultSet().getString(3);
				// An unrecognised CONTENTS value makes fromString throw a RuntimeException, which
				// passes the two catch blocks unwrapped.
				TablespaceContentType resultContentType = TablespaceContentType.fromString(tsContent);
				TableSpaceStatus resultStatus = TableSpaceStatus.fromOracleStatus(tsStatus);
				setBlockSize(new Integer(resultBlockSize));
				setContentType(resultContentType);
				setStatus(resultStatus);
			} else {
				throw new DatabaseSessionException(logger.error("services.vdi.cannotQueryDbaTablespaces"));
			}
		} catch (ExecutionException e) {
			throw new DatabaseSessionException(logger.error("services.vdi.cannotQueryDbaTablespaces"), e);
		} catch (SQLException e) {
			throw new DatabaseSessionException(logger.error("services.vdi.cannotQueryDbaTablespaces"), e);
		} finally {
			// The result is closed on every exit, including the not-found and error paths.
			if (result != null) result.close();
		}
	}

}
