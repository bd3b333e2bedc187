/*
 * Final page of the clone split stop wizard. It shows the same localized string that
 * CloneSplitStopSettings returns as its operation name.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split.stop;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage {

    protected String getOperationMessage() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_STOP);
    }

}
