/*
 * Builds the retention and protection policy step of the clone-split auto-profile wizard and
 * copies the user's choices into the shared CloneSplitSettings. The page asks the database host's
 * facade for retention defaults and, on non-Windows hosts, for the list of protection policies.
 * Any failure or empty result is shown as a wrapped note under the policy controls. createPanel
 * depends on createProtectionPanel having set the message field before it picks the row's fill,
 * and updateNewSettings relies on the fields that createPanel created.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyListResult;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.profile.PoliciesPanel;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.profile.PoliciesPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class AutoProfilePoliciesPage extends PoliciesPage
{
	private static final NALogger logger = NALogger.getLogger(PoliciesPage.class);
  public static final String AUTOPROFILE_POLICIES_PAGE = "AUTOPROFILE_POLICIES_PAGE";
  
  private PoliciesPanel policiesPanel;
  /** Enable protection manager policy */
  private JCheckBox protectionCB;
  /** Protection policy list */
  private JComboBox protectionListCB;

  /**
   * Error or notice text set by createProtectionPanel; while it is empty no note panel is added
   * and the protection row fills only horizontally.
   */
  private String message;
  /**
   * Default constructor.
   */

  public AutoProfilePoliciesPage()
  {
    setName(AUTOPROFILE_POLICIES_PAGE);
  }

  
  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.PoliciesPage#setupNextPage()
   */
  @Override
  protected WizardPage setupNextPage()
  {
    return getNewNextPage();
  }

  
  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.PoliciesPage#onEntry()
   */
  @Override
  public void onEntry()
  {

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
    JPanel mainPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    
    //For windows, the retention policy row may grow to fill the entire page
    boolean windows = getNewSettings().isWindows();
    if (windows)
      gbc.weighty = 1.0;
    
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTHWEST;

    // Retention defaults are fetched from the host's facade each time the panel is built and seed
    // the PoliciesPanel.
    CloneSplitSettings settings = ((CloneSplitWizard)getWizard()).getSettings();
    SMGUIFacade guiFacade = SnapManager.createFacade(settings.getDbHost());
    RetentionInfo retentionInfo = guiFacade.getRetentionDefaults();
    
    policiesPanel = new PoliciesPanel(null,retentionInfo);
    String title = "Retention Policy";
    
    policiesPanel.setBorder(BorderFactory.createTitledBorder(title));
    mainPanel.add(policiesPanel, gbc);

    // Windows hosts get no protection row, so protectionCB and protectionListCB stay unset and
    // updateNewSettings skips them.
    if (!windows)
    {
      gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      
      JPanel protectionPanel = createProtectionPanel();
      
      if (!Utils.isEmpty(message))
      {
        // With a note shown, the row also grows vertically so the scrolling error text gets the
        // page's spare height.
        gbc.fill = GridBagConstraints.BOTH;
      }
      mainPanel.add(protectionPanel, gbc);
    }
    
    return mainPanel;
  }

  
  /** 
   * Creates a panel for core protection related controls.
   */
  @Override
  protected JPanel createProtectionPanel()
  {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(BorderFactory.createTitledBorder("Protection Policy"));
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTHWEST;    
    
    protectionCB = new JCheckBox("Protection Manager Protection Policy:");
    // The listener reads protectionListCB when clicked, after the combo box below has been
    // assigned, so ticking the box enables the policy list and clearing it disables it.
    protectionCB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        protectionListCB.setEnabled(protectionCB.isSelected() );
      }
    });
    panel.add(protectionCB, gbc);
    
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;

    SMGUIFacade smoFacade = SnapManager.createFacade(((CloneSplitWizard)getWizard()).getSettings().getDbHost());
    List<ProtectionPolicyInfo> protectionPolicyList = new ArrayList<ProtectionPolicyInfo>();
    
    try
    {
      ProtectionPolicyListResult result = smoFacade.createProtectionPolicyList();
      protectionPolicyList = result.getProtectionPolicyList();
      
      // An empty list is not an error from the facade, but it still produces a note for the user.
      if (protectionPolicyList.isEmpty())
      {
    	  message = "No protection policies found";
      }
    }
    catch (SmoException e1)
    {
    	Throwable cause = e1.getCause();
      // Prefers the wrapped cause's text, falling back to the exception itself when it has no
      // cause; the checkbox is then disabled so no policy can be chosen.
      cause = (cause == null) ? e1 : cause;
	    message = logger.internal(Utils.niceThrowableMessage(cause));
	    protectionCB.setEnabled(false);
    }
    
    // Slot 0 holds the (no policy) entry, so two policies give an array of three, with their names
    // at 1 and 2.
    String[] policyStrings = new String[protectionPolicyList.size() + 1];
    
    policyStrings[0] = "(no policy)";
    for (int i=0; i < protectionPolicyList.size(); i++)
    {
      policyStrings[i+1] = protectionPolicyList.get(i).getName();
    }
    
    protectionListCB = new JComboBox(policyStrings);
    // The list starts disabled to match the unticked checkbox.
    protectionListCB.setEnabled(false);
    panel.add(protectionListCB, gbc);

    if (!Utils.isEmpty(message))
    {
    	// The message is passed through wrapString with 80 before it is placed in the text area.
    	message = com.soltevo.dlm.ui.gui.common.Utils.wrapString(message,80); 
      gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.gridwidth = 2;
      gbc.weightx = 1;
      // weighty and BOTH let the note panel take the remaining height inside the protection panel.
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.NORTHWEST;

      gbc.insets = new Insets(4, 0, 4, 0);

      JPanel notePanel = new JPanel(new BorderLayout());
      notePanel.setOpaque(false);
      TitledBorder messageBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Errors");
      messageBorder.setTitleColor(Color.BLACK);
      notePanel.setBorder(messageBorder);
      JTextArea protectionNote = new JTextArea(message);

      protectionNote.setBorder(BorderFactory.createLineBorder(LookAndFeel.getPropertyBackgroundColor(), 4));
      FocusableScrollPane noteScrollPane = new FocusableScrollPane(protectionNote, 20, 30);
      notePanel.add(noteScrollPane, BorderLayout.CENTER);
      panel.add(notePanel, gbc);
    }
    return panel;
  }
  
  /**
   * Only components on this page that are directly related to the wizard settings need to be updated here.
   * Non-related components can be updated with the modelChanged method.
   */
  @Override
  public void updateNewSettings()
  {
    CloneSplitSettings newSettings = getNewSettings();
    // Retention settings are stored for every platform, protection choices only for non-Windows
    // hosts, where the protection controls exist.
    newSettings.setRetentionInfo(policiesPanel.getCurrentRetentionSettings());
    if (!newSettings.isWindows())
    {
      if (protectionCB.isSelected())
      {
        DatasetInfo datasetInfo = new DatasetInfo();
        
        String selectedItem = (String)protectionListCB.getSelectedItem();
        // The placeholder entry maps to a null policy name, so a ticked box with (no policy) still
        // stores a DatasetInfo, but without a policy.
        if ("(no policy)".equals(selectedItem))
        {
          selectedItem = null;
        }
        datasetInfo.setProtectionPolicyName(selectedItem);
        newSettings.setDatasetInfo(datasetInfo);
      }
      else
      {
        // An unticked box clears any DatasetInfo stored on an earlier pass.
        newSettings.setDatasetInfo(null);
      }
    }
  }

  /**
   * This method determines the next page in the wizard.
   * 
   * @return The next page.
   */
  @Override
  protected WizardPage getNewNextPage()
  {
    return new NotificationPage((CloneSplitWizard)getWizard());
  }
  
  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.PoliciesPage#validateGUIInput()
   */
  @Override
  public void validateGUIInput() throws ValidationException
  {
    // Validation covers only the retention panel; the protection controls are not checked.
    policiesPanel.validateInput();
  }
}
