package com.soltevo.dlm.ui.gui.wizards.profile.check;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

/**
 * Class : FinishPage Description: Used to execute the profile check wizard finish page
 */

public class FinishPage extends AbstractFinishPage {

    /**
     * Method : getOperationMessage Description: Get operation message.
     * 
     */
    @Override
    protected String getOperationMessage() {
        // Looked up on every call rather than cached; a missing key makes ResourceBundle.getString
        // throw MissingResourceException.
        return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.profile.check");
    }
}
