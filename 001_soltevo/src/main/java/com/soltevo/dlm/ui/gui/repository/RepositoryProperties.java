/*
 * Shows a view-only tabbed properties dialog for one repository. The constructor refreshes the
 * repository's details through a RawRepository and then sizes the window. display() then adds the
 * General, Hosts, Profiles and Operations tabs, sets the title from the repository name and makes
 * the dialog visible. Each tab is built with this dialog, which exposes the repository and the
 * refreshed info through getRepository() and getRepositoryInfo(). The info stays null if the
 * refresh threw, because that error is only logged as a warning.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryInfo;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.gui.common.AbstractBaseTabbedDialog;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.repository.tab.GeneralTab;
import com.soltevo.dlm.ui.gui.repository.tab.HostsTab;
import com.soltevo.dlm.ui.gui.repository.tab.OperationsTab;
import com.soltevo.dlm.ui.gui.repository.tab.ProfilesTab;
import com.soltevo.dlm.ui.gui.repository.tab.RepositoryTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.Dimension;

import javax.swing.JFrame;

import netapp.sumo.toolkit.validate.ValidationException;

public class RepositoryProperties extends AbstractBaseTabbedDialog {
  private static NALogger logger =
      NALogger.getLogger(RepositoryProperties.class);

  private Repository repository = null;

  private RepositoryInfo repositoryInfo = null;

  public RepositoryProperties(Repository repos, JFrame parent) {
    super(parent);
    this.repository = repos;
    // Refresh repository to get most up-to-date information before using
    // it in various tabs
    RawRepository rawRepository = new RawRepository(
        repos.getRepositoryDescriptor());
    // A failed lookup is logged and not rethrown, so the dialog still opens, but
    // getRepositoryInfo() returns null.
    try {
      repositoryInfo = rawRepository.getRepositoryInfo(
          MsgKey.UI_FACADE_NOT_RECORDED);
    } catch (Exception e) {
      logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING,
          new Object[] { Utils.prettyString(e) });
    } finally {
      // Closing in finally releases the raw repository whether the lookup succeeded or threw.
      rawRepository.close();
    }
    // Preferred size and actual size use the same constants, so the dialog opens at that size
    // whatever the tabs request.
    this.setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
    this.setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);
  }

  public String getTopicKey() {
    return GlobalContext.getGUIConfigManager().getProperties().getProperty(
        "ui.gui.repository.properties.help.key");
  }

  protected String getDialogTitle() {
    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_PROPS_TITLE);
  }

  /**
   * The order of these addTab calls is the order the tabs appear. Each call to display() builds
   * new tab objects.
   */
  public void display() {
    this.addTab(MessageBundle.localizeMessage(
        GuiMsgKey.UI_GUI_REPOSITORY_GENERAL), getGeneralTab());
    this.addTab("Hosts", getHostsTab());
    this.addTab("Profiles", getProfilesTab());
    this.addTab("Operations", getOperationsTab());
    this.setTitle(repository.getName() + " " +
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES));
    this.setVisible(true);
  }

  /**
   * The declared ValidationException is never thrown here.
   */
  public void saveSettings() throws ValidationException {
    // Nothing to save.
  }

  private RepositoryTab getGeneralTab() {
    return new GeneralTab(this);
  }

  private RepositoryTab getHostsTab() {
    return new HostsTab(this);
  }

  private RepositoryTab getOperationsTab() {
    return new OperationsTab(this);
  }

  private RepositoryTab getProfilesTab() {
    return new ProfilesTab(this);
  }

  /**
   * @return the repository
   */
  public Repository getRepository() {
    return repository;
  }

  /**
   * Null when the refresh in the constructor failed, so callers must handle a missing value.
   */
  public RepositoryInfo getRepositoryInfo() {
    return repositoryInfo;
  }
}
