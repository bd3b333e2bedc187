/*
 * Login dialog for a host that only collects the host, user name and password and performs no
 * check of its own, since doAuthenticate does nothing. The remember-login checkbox starts from the
 * saved-host-passwords preference. processCheckBox writes that preference back only if the user
 * changed it, then has the credential manager update host persistence. Field positions follow the
 * label arrays passed to the parent: 0 host, 1 user name, 2 password.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JFrame;

import netapp.sumo.toolkit.validate.ValidationException;

public class HostAuthenticationDialog extends AbstractAuthenticationDialog {
    private static final NALogger logger = NALogger.getLogger(HostAuthenticationDialog.class);
    private static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_AUTH_TITLE);
    private static final String PASSWORD_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_AUTH_PASSWORD);
    private static final String HOST_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_AUTH_HOST);
    private static final String USER_NAME_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_AUTH_USER_NAME);
    private static final String REMEMBER_LOGIN_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_AUTH_REMEMBER_LOGIN);
    public static final int HOST_FIELD_INDEX = 0;
    public static final int USERNAME_FIELD_INDEX = 1;

    public HostAuthenticationDialog(JFrame owner, String host) {
        super(owner, new String[] { HOST_LABEL, USER_NAME_LABEL, PASSWORD_LABEL }, new String[] { host, null, null }, new boolean[] {
                false, true, true }, USERNAME_FIELD_INDEX, REMEMBER_LOGIN_LABEL, UserPreferencesConfigManager.getInstance()
                .getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_HOST_PASSWORDS));
    }

    /**
     * Takes the same three fields with the user name pre-filled; the index argument points at the
     * password field here instead of at USERNAME_FIELD_INDEX.
     */
    public HostAuthenticationDialog(JFrame owner, String host, String username) {
        // Field index 2 is the password field
        super(owner, new String[] { HOST_LABEL, USER_NAME_LABEL, PASSWORD_LABEL }, new String[] { host, username, null }, new boolean[] {
                false, true, true }, 2, REMEMBER_LOGIN_LABEL, UserPreferencesConfigManager.getInstance()
                .getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_HOST_PASSWORDS));
    }

    public String getTopicKey() {
        // Reads the help key from the GUI configuration properties; Properties.getProperty returns
        // null when the key is absent.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.host.authenication.help.key");
    }

    protected String getDialogTitle() {
        return TITLE;
    }

    /**
     * This dialog performs no authentication itself; it only collects the values.
     * 
     * @throws ValidationException
     */
    protected void doAuthenticate() throws ValidationException {
        // Do NOTHING
    }

    protected String getHost() {
        return getFieldValue(HOST_FIELD_INDEX);
    }

    protected void processCheckBox() {
        if (isCheckBoxSelected() != getCheckBoxInitialValue()) {
            UserPreferencesConfigManager.getInstance().setConfig(UserPreferencesConfigManager.ConfigEnum.SAVE_HOST_PASSWORDS,
                    isCheckBoxSelected(), true);
        }
        // Runs on every call, even when the preference was left unchanged.
        GUICredentialManager.getInstance().updateHostPersistence();
    }

}
