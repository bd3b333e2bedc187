/*
 * Records the redo group and redo thread of a file in the repository's object model. Every setter
 * writes its field and then calls autoCommit on the attached repository, so a repository must be
 * set through the constructor or setRepository before any setter is used.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.MsgKey;

public class RedoLogFileContainer
  extends FileContainer
  implements RepositoryObject
{
  private static final NALogger logger = NALogger.getLogger(RedoLogFileContainer.class);
  protected Repository repository;
  private Long redoGroup;
  private Long redoThread;
  private String id;

  public Repository getRepository()
  {
    // The assertion only checks this when assertions are enabled; otherwise a missing repository
    // shows up as a NullPointerException in the setter that calls this.
    assert (this.repository != null) : "Repository reference was null.";
    return this.repository;
  }

  public void setRepository(Repository repository) {
    this.repository = repository;
  }

  public RedoLogFileContainer() {
  }

  public RedoLogFileContainer(Repository repository) {
    setRepository(repository);
  }

  public Long getRedoThread() {
    return this.redoThread;
  }

  public void setRedoThread(Long aRedoThread) {
    this.redoThread = aRedoThread;
    // Committing after each assignment persists the change at once, one commit per setter call.
    getRepository().autoCommit();
  }

  public Long getRedoGroup() {
    return this.redoGroup;
  }

  public void setRedoGroup(Long aRedoGroup) {
    this.redoGroup = aRedoGroup;
    getRepository().autoCommit();
  }

  public String getId()
  {
    return this.id;
  }

  /**
   * The id has no public setter and is only ever assigned through this private method.
   */
  @SuppressWarnings("unused")
  private void setId(String id) {
    this.id = id;
  }

  public String printableName()
  {
    // The display label comes from the localized message bundle rather than from the object's own
    // fields.
    return MessageBundle.localizeMessage(MsgKey.UI_COMMON_TYPE_REDO_LOG_FILE);
  }
}
