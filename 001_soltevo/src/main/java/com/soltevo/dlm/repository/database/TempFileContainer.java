/*
 * Describes a temporary file in the repository model through its size, its auto-extend flag, its
 * maximum size and its growth increment. Each setter stores its value and then calls autoCommit on
 * the attached repository, so the repository has to be set through the constructor or
 * setRepository before any setter runs.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.MsgKey;

public class TempFileContainer
  extends FileContainer
  implements RepositoryObject
{
  private static final NALogger logger = NALogger.getLogger(TempFileContainer.class);
  protected Repository repository;
  private Long fileSize;
  /**
   * This is a primitive boolean, so it reads false until it is set; the size fields are Long and
   * stay null until they are assigned.
   */
  private boolean autoExtensible;
  private Long maxFileSize;
  private Long incrementBy;
  private String id;

  public Repository getRepository()
  {
    // The assertion is checked only when assertions are enabled. Without them, a missing
    // repository fails later with a NullPointerException when a setter calls autoCommit.
    assert (this.repository != null) : "Repository reference was null.";
    return this.repository;
  }

  public void setRepository(Repository repository) {
    this.repository = repository;
  }

  public TempFileContainer() {
  }

  public TempFileContainer(Repository repository) {
    setRepository(repository);
  }

  public Long getMaxFileSize() {
    return this.maxFileSize;
  }

  public void setMaxFileSize(Long aMaxFileSize) {
    this.maxFileSize = aMaxFileSize;
    // Each setter call results in its own repository commit, so setting all four fields commits
    // four times.
    getRepository().autoCommit();
  }

  public Long getFileSize() {
    return this.fileSize;
  }

  public void setFileSize(Long aFileSize) {
    this.fileSize = aFileSize;
    getRepository().autoCommit();
  }

  public boolean getAutoExtensible() {
    return this.autoExtensible;
  }

  public void setAutoExtensible(boolean aAutoExtensible) {
    this.autoExtensible = aAutoExtensible;
    getRepository().autoCommit();
  }

  public Long getIncrementBy() {
    return this.incrementBy;
  }

  public void setIncrementBy(Long aIncrementBy) {
    this.incrementBy = aIncrementBy;
    getRepository().autoCommit();
  }

  public String getId()
  {
    return this.id;
  }

  /**
   * The id can only be assigned through this private method and is never set from outside the
   * class.
   */
  @SuppressWarnings("unused")
  private void setId(String id) {
    this.id = id;
  }

  public String printableName()
  {
    // The display name is the localized temp-file type label, the same for every instance.
    return MessageBundle.localizeMessage(MsgKey.UI_COMMON_TYPE_TEMP_FILE);
  }
}
