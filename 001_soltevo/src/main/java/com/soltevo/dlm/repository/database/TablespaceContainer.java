/*
 * Models a tablespace as a container of file containers, holding its status, content type and
 * block size. Setters store the value and then autoCommit through the attached repository, so a
 * repository must be set first. The isOffline, isReadOnly and isTemporary checks load missing
 * fields on demand by asking the enclosing database instance to refresh them from the target
 * database. Further methods walk the child files to decide whether the tablespace is a system one,
 * to collect its data files, to check whether it can be cloned and to clone it.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.snapfile.api.ConnectionInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TablespaceContainer
  extends Container
  implements RepositoryObject
{
  private static final NALogger logger = NALogger.getLogger(TablespaceContainer.class);
  protected Repository repository;
  private TablespaceContentType contentType;
  private TableSpaceStatus status;
  private Integer blockSize;
  private String id;

  public Repository getRepository()
  {
    assert (this.repository != null) : "Repository reference was null.";
    return this.repository;
  }

  public void setRepository(Repository repository) {
    this.repository = repository;
  }

  public TablespaceContainer() {
  }

  public TablespaceContainer(Repository repository) {
    setRepository(repository);
  }

  public Integer getBlockSize() {
    return this.blockSize;
  }

  public void setBlockSize(Integer aBlockSize) {
    this.blockSize = aBlockSize;
    getRepository().autoCommit();
  }

  public TableSpaceStatus getStatus() {
    // When the stored status also implements RepositoryObject, it is given this container's
    // repository before it is returned, so the caller gets an object that can commit.
    if ((this.status != null) && ((this.status instanceof RepositoryObject))) {
      RepositoryObject o = (RepositoryObject)this.status;
      o.setRepository(getRepository());
    }
    return this.status;
  }

  public void setStatus(TableSpaceStatus aStatus) {
    this.status = aStatus;
    getRepository().autoCommit();
  }

  public TablespaceContentType getContentType() {
    if ((this.contentType != null) && ((this.contentType instanceof RepositoryObject))) {
      RepositoryObject o = (RepositoryObject)this.contentType;
      o.setRepository(getRepository());
    }
    return this.contentType;
  }

  public void setContentType(TablespaceContentType aContentType) {
    this.contentType = aContentType;
    getRepository().autoCommit();
  }

  public String getId()
  {
    return this.id;
  }

  @SuppressWarnings("unused")
  private void setId(String id) {
    this.id = id;
  }

  protected DatabaseInstanceContainer getDatabase()
  {
    // This cast assumes that the parent of a tablespace is always a DatabaseInstanceContainer.
    return (DatabaseInstanceContainer)getParent();
  }

  public boolean isOffline(OracleDatabase targetOracleDatabase) {
    if (this.status == null) {
      // The refresh is run only when status is null and is expected to fill in status, because the
      // next line dereferences it right away.
      getEnclosingDatabaseInstance().refreshFieldsFromDbaTablespaces(targetOracleDatabase);
    }
    return this.status.isOffline();
  }

  public boolean isReadOnly(OracleDatabase targetOracleDatabase) {
    if (this.status == null) {
      getEnclosingDatabaseInstance().refreshFieldsFromDbaTablespaces(targetOracleDatabase);
    }
    return this.status.isReadOnly();
  }

  public boolean isTemporary(OracleDatabase targetOracleDatabase) {
    if (this.contentType == null) {
      getEnclosingDatabaseInstance().refreshFieldsFromDbaTablespaces(targetOracleDatabase);
    }
    // The content type may likewise be filled in by the refresh, and the result is then compared
    // by equals with TEMPORARY.
    return this.contentType.equals(TablespaceContentType.TEMPORARY);
  }

  public TablespaceContainer databaseClone(DatabaseInstanceContainer clonedDatabase, ConnectionInfo connectionInfo)
  {
    // The factory takes the block size, name and status; the content type is not among them, so it
    // is copied separately on the next line.
    TablespaceContainer clonedTablespace = GlobalContext.getRepositoryFactory().databaseFactory.newTablespaceContainerInstance(clonedDatabase, getBlockSize(), getName(), getStatus());
    clonedTablespace.setContentType(getContentType());

    // Each file is cast to DataFileContainer and cloned under the new tablespace, so every file of
    // a clonable tablespace must be a data file.
    for (Iterator<FileContainer> i = filesIterator(); i.hasNext(); ) {
      DataFileContainer file = (DataFileContainer)i.next();
      file.databaseClone(clonedTablespace, connectionInfo);
    }
    return clonedTablespace;
  }

  public Set<DataFileContainer> getDataFiles() {
    Set<DataFileContainer> dataFiles = new HashSet<DataFileContainer>();
    // This walks all children, casts each to FileContainer and keeps only those whose type is
    // DATA. The HashSet does not keep the children's order.
    for (Iterator<Container> i = childrenIterator(); i.hasNext(); ) {
      FileContainer fileContainer = (FileContainer)i.next();
      if (fileContainer.getType().equals(FileContainerType.DATA)) {
        dataFiles.add((DataFileContainer)fileContainer);
      }
    }
    return dataFiles;
  }

  public boolean isSystem() {
    // Returns true as soon as any file reports that it is a system file. A tablespace with no
    // files gives false.
    for (Iterator<FileContainer> i = filesIterator(); i.hasNext(); ) {
      if (((DataFileContainer)i.next()).isSystem()) {
        return true;
      }
    }
    return false;
  }

  public boolean isCloneable()
  {
    // A null content type skips this test instead of blocking the clone.
    if ((getContentType() != null) && (getContentType().isTemporary()))
    {
      return false;
    }

    for (Iterator<FileContainer> i = filesIterator(); i.hasNext(); ) {
      FileContainer fileContainer = i.next();
      // Files that are not data files are ignored, so a tablespace with no data files counts as
      // cloneable.
      if ((fileContainer instanceof DataFileContainer)) {
        DataFileContainer dataFileContainer = (DataFileContainer)fileContainer;
        if (!dataFileContainer.isCloneable()) {
          return false;
        }
      }
    }
    return true;
  }

  public String printableName()
  {
    return MessageBundle.localizeMessage(MsgKey.UI_COMMON_TYPE_TABLESPACE);
  }
}
