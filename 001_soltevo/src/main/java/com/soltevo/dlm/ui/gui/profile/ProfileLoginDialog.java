/*
 * Shows a name-and-password dialog for one profile and checks the entered password through the
 * shared GUICredentialManager instance. The base dialog is given the profile name as its fixed
 * name value. doAuthenticate runs the check; on an AuthorizationException it empties the password
 * field and rethrows the failure as a ValidationException.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.ui.gui.common.AbstractAuthenticationDialog;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JFrame;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Login dialog for the profile.
 * 
 */
public class ProfileLoginDialog extends AbstractAuthenticationDialog 
{
    private static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_AUTH_TITLE);
    private static final String NAME_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_AUTH_PROFILE_NAME);
    private static final String PASSWORD_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_AUTH_PASSWORD);

    private Profile profile;
 
    public ProfileLoginDialog(JFrame owner, Profile profile)
    {
        // profile.getName() is read before the field is set, so a null profile fails here with a
        // NullPointerException.
        super(owner, NAME_LABEL, profile.getName(), PASSWORD_LABEL);
        this.profile = profile;
    }

    public String getTopicKey() 
    {
        // The help topic is read from the GUI config under this exact property key, spelling
        // included, so the config entry must use the same key.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.profile.authenication.help.key");
    }
    
    protected String getDialogTitle()
    {
        return TITLE;
    }

    @Override
    protected void doAuthenticate() throws ValidationException
    {
        String password =  getPassword();
        
        GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance();

        try 
        {
            guiCredentialManager.authenticateForProfile(profile, password);
        }
        catch (AuthorizationException authExc) 
        {
            // clear password from the gui 
            resetPassword();
            // The converted error carries the client user name from the stored credentials
            // together with the profile name.
            throw Utils.createValidationException(guiCredentialManager.convertToGUIAuthorizationException(authExc, 
                                                  guiCredentialManager.getUserCredentials().getClientUserName(), 
                                                  profile.getName(), "smo"));
        }
    }
}
