/*
 * Opening page of the backup unmount wizard, which also offers a force option. The constructor
 * turns that option on, and getPageContent places a force checkbox under the base page's text.
 * handleNext then copies the choice into the wizard's BackupUnmountSettings before the
 * ProgressPage follows. The summary, Next-button label, cancel warning and force label are
 * localized once, in static fields.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.unmount;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.ui.gui.wizards.common.WizardTextPanel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage {

    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_BACKUP_UNMOUNT_SUMMARY, new Object[]{"SnapManager for Oracle"});
    private static final String NEXT_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_UNMOUNT_NEXT_BUTTON_LABEL);
    private static final String CANCEL_WARNING = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_UNMOUNT_WARNING);
    private static final String FORCE_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_UNMOUNT_FORCE);

    public WelcomePage() {
        setShowForce(true);
    }

    @Override
    protected String getCancelWarning() {
        return CANCEL_WARNING;
    }

    @Override
    public JPanel getPageContent() {
        // Relies on the base content being a WizardTextPanel; any other panel type causes a
        // ClassCastException.
        WizardTextPanel panel = (WizardTextPanel) super.getPageContent();
        panel.setLowerComponent(createForceComponent());
        return panel;
    }

    @Override
    protected Component createForceComponent() {
        // Create a JPanel within a GridBagLayout to force the JCheckBox to use
        // its preferred size.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        GridBagConstraints gbc = new GridBagConstraints();
        // With gridx 1, an EAST anchor and weightx 1.0, the checkbox sits at the right edge at its
        // preferred size, and ipadx adds 10 pixels to its width.
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.ipadx = 10;
        gbc.weightx = 1.0;

        JCheckBox forceCheckbox = new JCheckBox(getForceAction());
        forceCheckbox.setOpaque(false);
        forceCheckbox.setName("FORCE_COMPONENT");
        panel.add(forceCheckbox, gbc);

        return panel;
    }

    /**
     * Copies the force choice into the wizard's settings, whose doExecuteOperation passes it to
     * the unmount call; if this step never runs the flag keeps its initial false.
     */
    @Override
    protected void handleNext() throws ValidationException {
        ((BackupUnmountWizard) getWizard()).getSettings().setForced(isForce());
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

    @Override
    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }

    @Override
    protected String getForceLabel() {
        return FORCE_LABEL;
    }
}
