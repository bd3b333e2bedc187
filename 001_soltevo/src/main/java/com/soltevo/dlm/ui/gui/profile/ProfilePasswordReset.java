/*
 * Builds and runs a dialog that resets the password stored for one profile. The dialog keeps the
 * profile from its constructor, and display() creates a single GeneralTab that shows the profile
 * name above a password and confirm pair of fields. saveSettings() first validates the fields,
 * then opens the profile's repository through the read-only cache, creates a facade, resets the
 * password under the profile name and refreshes the profile. display() must run before
 * validateInput() or saveSettings(), because only display() assigns generalTab.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedDialog;
import com.soltevo.dlm.ui.gui.common.BorderlessFormRowPanel;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.PasswordConfirmPanel;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.common.ValidatableTab;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class ProfilePasswordReset extends AbstractTabbedDialog implements Changeable
{
    private Profile profile;
    boolean hadPendingChanges;
    /**
     * Null until display() runs, and both validation and saving read the password through it.
     */
    private GeneralTab generalTab;
    private static final NALogger logger = NALogger.getLogger();

    /**
     * Inner tab holding the password fields; it reads the profile from the dialog it is given, not
     * from its own constructor argument list.
     */
    public class  GeneralTab extends ValidatableTab
    {
        private PasswordConfirmPanel passwordPanel;
        private ProfilePasswordReset profilePasswordReset;
        private Profile  profile;

        public GeneralTab(ProfilePasswordReset profilePasswordReset)
        {

            // Taken from the outer dialog, so the dialog's profile must already be set when the
            // tab is built, as it is once the constructor has run.
            this.profile = profilePasswordReset.getProfile();

            this.profilePasswordReset =profilePasswordReset;

            setLayout(new BorderLayout());
            setBackground(LookAndFeel.getPropertyBackgroundColor());

            FormRowPanel formRowPanel = new BorderlessFormRowPanel();
            formRowPanel.addFormRow(getNameRow(profile));
            // finish() is called after every row has been added.
            formRowPanel.finish();
            add(formRowPanel);

        }

        @Override
        public void setEnabledAll(boolean b)
        {
        }

        /**
         * Lays out a grid: the name label and profile name in row 0, and two password labels in
         * rows 2 and 3 of column 0, with the password panel in column 2 beside them.
         */
        private FormRow getNameRow(Profile profile)
        {
            FormRow formRow = new FormRow();
            formRow.setShowBorder(true);
            formRow.setTitle("Profile Password Reset");

            JPanel basePanel = new JPanel(new GridBagLayout());
            basePanel.setOpaque(false);

            JLabel infoLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_NAME)+":");
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 0;
            gc.weightx = 1.0;
            gc.anchor = GridBagConstraints.WEST;
            basePanel.add(infoLabel, gc);

            JLabel profilenameLabel = new JLabel(profile.getName());
            gc = new GridBagConstraints();
            gc.gridx = 1;
            gc.gridy = 0;
            // Spans columns 1 and 2 so the name lines up over the password panel in column 2.
            gc.gridwidth = 2;
            gc.anchor = GridBagConstraints.WEST;
            gc.ipady = 5; //make this component taller


            basePanel.add(profilenameLabel,gc);

            infoLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_LABEL)+":");
            gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 2;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(8, 0, 1, 0);
            basePanel.add(infoLabel, gc);

            infoLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_LABEL)+":");
            gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 3;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(8, 0, 1, 0);
            basePanel.add(infoLabel, gc);

            boolean showFocusLost = false;
            // The dialog, which implements Changeable, is handed to the panel, and the panel is
            // kept in a field so getPassword() and validateInput() can reach it.
            this.passwordPanel = new PasswordConfirmPanel(true,
                showFocusLost,
                null,
                profilePasswordReset,
                10,
                8);



            gc = new GridBagConstraints();
            gc.gridx = 2;
            gc.gridy = 2;
            // A height of two rows places the single panel beside both the password and the
            // confirm labels.
            gc.gridheight = 2;
            gc.anchor = GridBagConstraints.EAST;
            gc.insets = new Insets(8, 0, 1, 0);
            basePanel.add(passwordPanel, gc);

            formRow.addComponent(basePanel);
            return formRow;
        }

        public String getPassword()
        {
            return this.passwordPanel.getPassword();
        }

        public void validateInput()
            throws ValidationException
        {
            // Throws ValidationException when the panel rejects the entered passwords.
            passwordPanel.validatePasswords(false);
        }
    }

    /**
     * Only stores the profile and sizes the dialog; the tab is not built until display().
     */
    public ProfilePasswordReset(Profile profile, JFrame parent, Repository repos)
    {
        super(parent);
        this.profile = profile;
        
        setPreferredSize(new Dimension(300,250));
        setSize(300,250);
        
    }
    /**
     * Marks the dialog as having unsaved changes.
     */
    public void changed()
    {
        // Routes change notifications to the base dialog's pending-changes flag.
        setHasPendingChanges(true);
    }

    public void setHasPendingChanges(boolean hasPendingChanges)
    {
        super.setHasPendingChanges(hasPendingChanges);
    }

    protected String getDialogTitle()
    {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PASSWORD_RESET_TITLE);
    }

    public void display()
    {
        
        // Built here rather than in the constructor, so each call to display() creates a fresh tab
        // bound to this dialog's profile.
        generalTab = new GeneralTab(this);
        
        
        addTab(  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PASSWORD_RESET), generalTab);
       
        // Packing after the tab is added sizes the window to its contents before it is shown.
        pack();
        
        this.setVisible( true );
        

    }

    public String getTopicKey()
    {
        // The help topic comes from a GUI configuration property, so it can be changed without
        // touching this class.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.profile.password.reset.help.key");
    }
    
    /**
     * 
     * @return Profile
     */
    public Profile getProfile()
    {
        return profile;
    }
    public void saveSettings()
            throws ValidationException
    {

        // Validation runs before the wait cursor is set, so a rejected password throws without
        // opening the repository.
        validateInput();
        try
        {
            SFrame.setWaitCursorVisible(this,true);

            // The repository is located from the profile's own descriptor, and the facade works on
            // the repository that the cache returns.
            SMGUIFacade facade = SnapManager.createFacade(
                ReadOnlyRepositoryCacheManager.getInstance().openRepository(
                    profile.getRepositoryDescriptor()));

            // The reset is keyed by the profile name and uses the password entered in the tab.
            facade.resetPassword(profile.getName(), generalTab.getPassword());

            //refresh profile
            profile.refreshObject();

        }

        catch (OperationException e)
        {
            // Operation failures are rewrapped as ValidationException, the only checked exception
            // this method declares.
            throw Utils.createValidationException(e);
        } catch (SmoException e)
        {
            throw Utils.createValidationException(e);

        }
        finally
        {
            // Runs on success and on every exception, so the wait cursor is always cleared.
            SFrame.setWaitCursorVisible(this,false);
        }
    }


    /**
     * Validates the input of the general tab.
     * @throws ValidationException
     */
    public void validateInput()
            throws ValidationException
    {
        // Delegates to the tab, so display() must already have created it.
        generalTab.validateInput();
    }

    @Override
    protected void disableButtons()
    {

        super.disableButtons();
    }

   @Override
    protected void enableButtons()
    {

        super.enableButtons();
    }


}
