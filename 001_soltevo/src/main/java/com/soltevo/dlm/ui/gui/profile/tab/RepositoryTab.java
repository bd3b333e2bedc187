/*
 * Shows a read-only view of the repository login taken from the profile in the given
 * ProfileProperties: user name, a masked password, host, repository sid and port. The constructor
 * lays these out as label/value pairs in a GridBagLayout grid. That grid sits inside one titled
 * FormRow of a FormRowPanel, which fills the tab. The stored password is never read, and no shown
 * value can be edited. The overridden enable, refresh, validate and update methods are therefore
 * empty, so the tab keeps showing the values read when it was built.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class is used for repository connection related information tab. 
 */

public class RepositoryTab extends ValidatableProfileTab
{
    /**
     * Passed to setName so the tab component can be told apart from the other profile tabs.
     */
    public static final String REPOSITORY_TAB = "REPOSITORY_TAB";

    public RepositoryTab(ProfileProperties properties)
    {
       super(properties);      
       this.setName(REPOSITORY_TAB);
       // A GridLayout with no arguments has one cell, so the single form panel added at the end
       // fills the whole tab.
       this.setLayout(new GridLayout());
        FormRowPanel panel = new FormRowPanel();
        FormRow row;
        JLabel label;
        JLabel value;
        GridBagConstraints centeredConst;
                
        row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_REPOS_CRED));        
                
        JPanel repositoryPanel = new JPanel(new GridBagLayout());
        repositoryPanel.setOpaque(false);
        
        // The profile is read once, here. Each value is copied into a label, so later changes to
        // the profile are not shown.
        Profile profile = getProperties().getProfile();
        // Every cell gets this internal padding, so each grid row is 8 pixels taller than its
        // tallest component and the rows stay evenly spaced.
        int ipady = 8;
        // Username
        label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_USER_NAME)+ ":");
        // Each cell gets a fresh constraints object, so settings such as gridwidth from the
        // previous cell cannot carry over.
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 0;
        centeredConst.gridy = 0;
        // Column 0 carries the horizontal weight, so extra width goes to the label column and the
        // values, anchored EAST, stay against the right edge.
        centeredConst.weightx = 1.0;
        centeredConst.anchor = GridBagConstraints.WEST;
        centeredConst.ipady = ipady;
        repositoryPanel.add(label, centeredConst);
        value = new JLabel(profile.getReposUser());
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 1;
        centeredConst.gridy = 0;
        // Values span columns 1 and 2 so their right edge lines up with the password field, which
        // sits in column 2 alone.
        centeredConst.gridwidth = 2;
        centeredConst.anchor = GridBagConstraints.EAST;
        centeredConst.ipady = ipady;
        repositoryPanel.add(value, centeredConst);
        
        // Password
        label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PASSWORD)+ ":");
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 0;
        centeredConst.gridy = 1;
        centeredConst.anchor = GridBagConstraints.WEST;
        centeredConst.ipady = ipady;
        repositoryPanel.add(label, centeredConst);
        // The field shows a localized mask text instead of the profile's repository password, so
        // the real password never reaches a Swing component.
        JTextField passwd = new JTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PASSWORD_MASK));
        passwd.setOpaque(false);
        passwd.setBorder(LAFProperties.UNFOCUS_BORDER);
        // Not editable and not focusable, so the user cannot tab into the field or change it. The
        // unfocus border keeps it looking like the plain labels around it.
        passwd.setEditable(false);
        passwd.setFocusable(false);
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 2;
        centeredConst.gridy = 1;  
        centeredConst.anchor = GridBagConstraints.EAST;
        // The password field's weight makes column 2 take a share of the extra width too, which
        // pushes all the right-anchored values toward the edge.
        centeredConst.weightx = 1.0;
        centeredConst.ipady = ipady;
        repositoryPanel.add(passwd, centeredConst);
        
        // Host name
        label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_HOST)+ ":");
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 0;
        centeredConst.gridy = 2;
        centeredConst.weightx = 1.0;
        centeredConst.anchor = GridBagConstraints.WEST;
        centeredConst.ipady = ipady;
        repositoryPanel.add(label, centeredConst);
        value = new JLabel(profile.getReposHost());
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 1;
        centeredConst.gridy = 2;
        centeredConst.gridwidth = 2;
        centeredConst.anchor = GridBagConstraints.EAST;
        centeredConst.ipady = ipady;
        repositoryPanel.add(value, centeredConst);
       
       // Repository sid
        label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_REPOS_SID)+ ":");
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 0;
        centeredConst.gridy = 3;
        centeredConst.weightx = 1.0;
        centeredConst.anchor = GridBagConstraints.WEST;
        centeredConst.ipady = ipady;
        repositoryPanel.add(label, centeredConst);
        value = new JLabel(profile.getReposName());
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 1;
        centeredConst.gridy = 3;
        centeredConst.gridwidth = 2;
        centeredConst.anchor = GridBagConstraints.EAST;
        centeredConst.ipady = ipady;
        repositoryPanel.add(value, centeredConst);
        
        // Port
        label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PORT)+ ":");
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 0;
        centeredConst.gridy = 4;
        centeredConst.weightx = 1.0;
        centeredConst.anchor = GridBagConstraints.WEST;
        centeredConst.ipady = ipady;
        repositoryPanel.add(label, centeredConst);
        // Unlike the other values, the port is converted with toString, so the profile must supply
        // a non-null port or construction fails with a NullPointerException.
        value = new JLabel(profile.getReposPort().toString());
        centeredConst = new GridBagConstraints();
        centeredConst.gridx = 1;
        centeredConst.gridy = 4;
        centeredConst.gridwidth = 2;
        centeredConst.anchor = GridBagConstraints.EAST;
        centeredConst.ipady = ipady;
        repositoryPanel.add(value, centeredConst);
        
        // The whole grid becomes the body of one titled row. finish is called only after the row
        // is added, so the form panel is complete before the tab shows it.
        row.addComponent(repositoryPanel);
        panel.addFormRow(row);
        panel.finish();
        this.add(panel);
    }
        
    /**
     * Sets the enabled for all fields.
     * 
     * @param enabled whether to enable all fields in this panel
     */      
    @Override
    public void setEnabledAll(boolean enabled)
    {
    }

    /**
     * Nothing is refreshed. A new profile passed here does not change the labels built in the
     * constructor.
     */
    @Override
	public void refreshGUI(Profile profile)
	{
   
	}

    /**
     * Test the input fields on this panel.
     * Nothing on this panel is editable, so nothing is checked.
     */
	public void validateInput() throws ValidationException
    { 
    }

    /**
     * Nothing is written to the settings, so saving the profile never changes repository values
     * through this tab.
     */
    @Override
	public void updateSettings(ProfileUpdateSettings settings) throws ValidationException
	{   
	}

}
