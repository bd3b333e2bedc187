/*
 * Holds the choices made in the removal wizard and carries out the chosen operation through the
 * LoggingOperationExecutor hooks. The wizard creates one instance and sets the repository, and the
 * welcome page fills in destroy and forced. The destroy flag picks the path: destroy asks the
 * facade to delete the repository, while a plain delete only removes it from the Root model.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

public class RepositoryDeleteSettings extends LoggingOperationExecutor {

  private Repository repository;
  /**
   * True when the repository is to be destroyed through the facade rather than only removed from
   * the model. WelcomePage sets it before the operation runs.
   */
  private boolean destroy;
  /**
   * Passed to the facade only on destroy, and appears in the log string only for destroy.
   */
  private boolean forced;

  public boolean isForced() {
    return forced;
  }

  public void setForced(boolean forced) {
    this.forced = forced;
  }

  public Repository getRepository() {
    return repository;
  }

  public void setRepository(Repository repository) {
    this.repository = repository;
  }

  protected boolean isDestroy() {
    return destroy;
  }

  protected void setDestroy(boolean destroy) {
    this.destroy = destroy;
  }

  /**
   * Copies database name, host, user name and port from the authenticated descriptor into the
   * connection info. No other descriptor values are passed on.
   */
  private PasswordlessConnectionInfo getRepositoryInfo() {
    RepositoryDescriptor desc = repository.getRepositoryDescriptorWithAuthentication();
    return new PasswordlessConnectionInfo(desc.getDatabaseName(), desc.getHost(),
        desc.getUsername(), desc.getPort());
  }

  public String getOperationName() {
    if (destroy) {
      return "Repository Destroy";
    } else {
      return "Repository Delete";
    }
  }

  /**
   * Example: a destroy with forced true gives "DB Name: <sid>, DB Hostname: <host>, DB Username:
   * <user>, DB Port: <port>, Is Forced: true", while a plain delete ends after the port.
   */
  public String getOperationString() {
    if (destroy) {
      return "DB Name: " + repository.getSid() + ", DB Hostname: " + repository.getHost()
          + ", DB Username: " + repository.getUserName() + ", DB Port: " + repository.getPort()
          + ", Is Forced: " + forced;
    } else {
      return "DB Name: " + repository.getSid() + ", DB Hostname: " + repository.getHost()
          + ", DB Username: " + repository.getUserName() + ", DB Port: " + repository.getPort();
    }
  }

  /**
   * On destroy, calls deleteRepository with the forced flag and true as the third argument. Both
   * paths return null.
   */
  protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
    if (destroy) {
      facade.deleteRepository(getRepositoryInfo(), forced, true);
    } else {
      Root.removeRepository(repository);
    }
    return null;
  }

}
