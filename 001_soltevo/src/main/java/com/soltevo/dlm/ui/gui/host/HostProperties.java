/*
 * Shows one host's properties in a tabbed dialog with a General tab and a Profiles tab. Fields
 * registered through enableApplyOnChange mark the dialog as having pending changes when they
 * change. Saving only validates the General tab, turning OperationException and SmoException into
 * ValidationException. display must run before saveSettings, disableButtons, enableButtons or
 * setEnabledAll, because the General tab is created lazily inside display and those methods use
 * the field directly.
 */
package com.soltevo.dlm.ui.gui.host;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.AbstractBaseTabbedDialog;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.host.tab.GeneralTab;
import com.soltevo.dlm.ui.gui.host.tab.HostTab;
import com.soltevo.dlm.ui.gui.host.tab.ProfilesTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Host properties dialog.
 *
 */
public class HostProperties extends AbstractBaseTabbedDialog implements Changeable {
  private Host host;
	/**
	 * Null until display first calls getGeneralTab.
	 */
	private GeneralTab generalTab;
  /**
   * Instantiates a Host properties dialog.
   * @param host the host whose properties are shown
   * @param parentFrame the parent frame
   */
  public HostProperties(Host host, JFrame parentFrame) {
    super(parentFrame);
    this.host = host;
    // Sets both the preferred size and the current size to the same configured width and height.
    this.setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
    this.setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);
  }

  public String getTopicKey() {
    // The help topic key is read from the GUI configuration properties on each call.
    return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.host.properties.help.key");
  }

  protected String getDialogTitle() {
    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_PROPS_TITLE);
  }

  /**
   * We enable the ability for all components to call
   * this Changeable implementation .
   */
  public void enableApplyOnChange(Field field) {
    field.addChangeListener(_changeListener);
  }

  /**
   * We mark the properties dialog dirty when a changeListener calls this method.
   */
  public void changed() {
    // Called by the shared change listener added in enableApplyOnChange.
    setHasPendingChanges(true);
  }

  public void display() {
    addTab("General",getGeneralTab());
    addTab("Profiles",getProfilesTab());
    // The title is the host name followed by the localized word for properties.
    setTitle(host.getName() + " " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES));
    setVisible(true);
  }

  public void saveSettings() throws ValidationException {
    validateInput();
  }

	private HostTab getGeneralTab() {
		// Created once and reused, so validation and enabling always act on the same tab instance.
		if (generalTab == null) {
			generalTab = new GeneralTab(this);
		}
		return generalTab;
	}
  
  private HostTab getProfilesTab() {
    // A new ProfilesTab is built on each call and is not kept, so validation and enabling do not
    // reach it.
    return new ProfilesTab(this);
  }

  public Host getHost() {
    return host;
  }

	/**
	 * Validates input fields.
	 */
	private void validateInput() throws ValidationException {
		try {
			// Only the General tab is validated.
			generalTab.validateInput();
		} catch (OperationException e) {
			throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(e);
		} catch (SmoException e) {
			throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(e);
		}
	}

  protected void disableButtons() {
    super.disableButtons();
    // Disabling the dialog's buttons also disables every field of the General tab; enableButtons
    // reverses both.
    setEnabledAll(false);
  }

  protected void enableButtons() {
    super.enableButtons();
    setEnabledAll(true);
  }

  public void setEnabledAll(boolean enabled) {
    generalTab.setEnabledAll(enabled);
	}
}
