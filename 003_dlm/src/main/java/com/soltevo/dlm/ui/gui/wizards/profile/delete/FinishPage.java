package com.soltevo.dlm.ui.gui.wizards.profile.delete;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

/**
 * Class : FinishPage Description: Used to execute the profile delete wizard finish page
 */

public class FinishPage extends AbstractFinishPage {

    /**
     * Method : getOperationMessage Description: Get operation message.
     * 
     */
    @Override
    protected String getOperationMessage() {
        // Looked up on every call; a missing key makes ResourceBundle.getString throw
        // MissingResourceException when the finish page asks for it.
        return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.profile.delete");
    }
}
