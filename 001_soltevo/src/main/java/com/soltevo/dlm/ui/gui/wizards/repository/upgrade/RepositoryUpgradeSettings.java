/*
 * Holds the repository and force choice for the upgrade wizard and runs the update through the
 * facade. It provides a fixed operation name and a log string with connection details and the
 * force flag. doExecuteOperation calls updateRepository.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

 public class RepositoryUpgradeSettings extends LoggingOperationExecutor {

  private Repository repository;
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

  /**
   * Copies only database name, host, user name and port from the authenticated descriptor into the
   * connection info.
   */
  private PasswordlessConnectionInfo getRepositoryInfo() {
    RepositoryDescriptor desc = repository.getRepositoryDescriptorWithAuthentication();
    return new PasswordlessConnectionInfo(desc.getDatabaseName(), desc.getHost(),
        desc.getUsername(), desc.getPort());
  }

  public String getOperationName() {
    return "Repository Update";
  }

  /**
   * Example: "DB Name: <sid>, DB Hostname: <host>, DB Username: <user>, DB Port: <port>, Is
   * Forced: false" when force was not chosen.
   */
  public String getOperationString() {
    return "DB Name: " + repository.getSid() + ", DB Hostname: " + repository.getHost()
        + ", DB Username: " + repository.getUserName() + ", DB Port: " + repository.getPort()
        + ", Is Forced: " + forced;
  }

  /**
   * Passes forced and true to updateRepository and returns null whatever the facade does.
   */
  protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
    facade.updateRepository(getRepositoryInfo(), forced, true);
    return null;
  }
 }
