package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.help.SMOHelpSet;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.ButtonPanel;
import netapp.sumo.toolkit.gui.form.TabbedOCADialog;

/**
 * This class is intended to be a convenience class for extending TabbedOCADialog.
 * By default, the help topic ID will be set to the fully qualified <i>extending</i> class.
 * If you need a more specific help topic ID, override getHelpTopicID().
 */
public abstract class AbstractBaseTabbedDialog extends TabbedOCADialog {

    /**
     * With no parent, the dialog attaches to the main browser frame.
     */
    public AbstractBaseTabbedDialog(JFrame parent) {
        super((parent == null) ? (JFrame) SMO.getSMO().getBrowser() : parent);
    }

    protected ButtonPanel getButtonPanel() {
        return new HelpOCAButtonPanel(this) {

            // The help topic follows the runtime subclass, not this base class, so each concrete
            // dialog gets its own topic.
            protected String getHelpTopicID() {
                return SMOHelpSet.getHelpTopicIDString(AbstractBaseTabbedDialog.this.getClass());
            }

        };
    }

}
