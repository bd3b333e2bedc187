package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.DisplayField;
import com.soltevo.dlm.ui.gui.wizards.profile.DatabasePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Database step that only displays the clone's name, SID and host; nothing on it is editable.
 */
public class AutoProfileDatabasePage extends DatabasePage
{
  private DisplayField dbNameField;
  private DisplayField sidField;
  private DisplayField hostField;

  public static final String AUTOPROFILE_DATABASE_PAGE = "AUTOPROFILE_DATABASE_PAGE";
  
  /**
   * Default constructor.
   */
  public AutoProfileDatabasePage()
  {
    setName(AUTOPROFILE_DATABASE_PAGE);
  }


  /**
   * Retrieve current settings from the wizard.
   * 
   * @return Current settings.
   */
  @Override
  public CloneSplitSettings getNewSettings()
  {
    return ((CloneSplitWizard)getWizard()).getSettings();
  }

  /**
   * Implement this method to create the GUI components and layout for this panel.
   * 
   * @return The new panel.
   */
  @Override
  protected JPanel createPanel()
  {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    GridBagConstraints gbc = new GridBagConstraints();
    // Overwritten by the next line; every row uses 0.2.
    gbc.weightx = 1;

    gbc.weightx = 0.2;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(2, 2, 2, 2);

    
    //clone SID and DB name same in autoprofiles
    String value = getNewSettings().getCloneSID() == null ? "" :  getNewSettings().getCloneSID();
    dbNameField = new DisplayField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DB_NAME_LABEL),value);
    dbNameField.setName("DB_NAME_COMPONENT");
    panel.add(dbNameField, gbc);

    gbc.gridx = 0;
    gbc.gridy++;
    value = getNewSettings().getCloneSID() == null ? "" :  getNewSettings().getCloneSID();
    sidField = new DisplayField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SID_LABEL),value);
    sidField.setName("DB_SID_COMPONENT");
    panel.add(sidField, gbc);

    gbc.gridx = 0;
    gbc.gridy++;
    // Giving only the last row vertical weight keeps the rows packed at the top of the page.
    gbc.weighty = 1;
    value = getNewSettings().getDbHost() == null ? "" : getNewSettings().getDbHost();
    hostField = new DisplayField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_LABEL),value);
    hostField.setName("DB_HOST_COMPONENT");
    panel.add(hostField, gbc);
    
    return panel;
  }

  /**
   * Only components on this page that are directly related to the wizard settings need to be updated here.
   * Non-related components can be updated with the modelChanged method.
   */
  @Override
  public void updateNewSettings()
  {
  }

  /**
   * Implement to create a new next page. setupNextPage is called only if the next page wasn't previously created.
   * 
   * @return The new next page.
   */
  @Override
  protected WizardPage setupNextPage()
  {
    return getNewNextPage();
  }
  
  /**
   * This method determines the next page in the wizard.
   * 
   * @return The next page.
   */
  @Override
  protected WizardPage getNewNextPage()
  {
    AutoProfileAuthenticationPage nextPage = new AutoProfileAuthenticationPage();
    return nextPage;
  }
  
  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.DatabasePage#validateGUIInput()
   */
  @Override
  public void validateGUIInput() throws ValidationException
  {  
  }
}
