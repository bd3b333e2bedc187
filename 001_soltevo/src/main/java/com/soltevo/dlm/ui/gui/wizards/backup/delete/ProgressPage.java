/*
 * Runs the backup delete when this page's next handler fires. A user preference decides whether
 * the wizard can be closed and advanced while the operation runs. The wizard's message collector
 * is cleared and, with the log area, attached to a fresh renderer, and the settings object is
 * executed through a facade built on that renderer. The result is stored on the wizard, and a
 * finish page follows this one.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage implements OperationStarter {

    //~ Constructors -----------------------------------------------------

    /**
     * Constructs a new instance.
     * @param wizard Owning wizard.
     */
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    //~ Methods ----------------------------------------------------------

    /**
     * Raised when the next button is pressed.
     */
    protected void handleNext() {
        try {
            BackupDeleteWizard wizard = (BackupDeleteWizard) getWizard();
            // With background running allowed, the user can close the wizard or move on while the
            // delete runs; otherwise both are blocked.
            if(UserPreferencesConfigManager.getInstance().
                        getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.BACKGROUND_ALLOW)) {
                wizard.setClosable(true);
                wizard.getButtonPanel().setNextEnabled(true);
            } else {
                wizard.setClosable(false);
                wizard.getButtonPanel().setNextEnabled(false);
            }
            
            // Any earlier result is cleared first, so an execution that throws leaves no stale
            // result on the wizard.
            wizard.setResult(null);

            LogMessageCollector collector = wizard.getMessageCollector();
            // Clearing before the listeners are attached keeps messages from earlier runs out of
            // this run's collection.
            collector.clearLogMessages();
            GuiResultRenderer renderer = getRenderer();
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);
            renderer.addLogMessageListener(getLogArea());

            SnapManagerResult result = wizard.getOperationExecutor().executeOperation(SnapManager.createFacade(renderer), this);
            // Only the aggregate result from more than one backup is rendered here; its error
            // string is empty, and the per-backup summary is shown by the finish page instead.
            if (wizard.getSettings().getCbprs().size() > 1) {
                renderer.render(result);
            }
            wizard.setResult(result);
        } finally {
            // Runs in finally so the wait cursor is removed even when execution throws.
            hideWaitCursor();
        }
    }

    /**
     * Gets the new next page.
     * @return The next page
     */
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    /**
     * Gets the wizard page title.
     * @return The wizard page title.
     */
    public String getTitle() {
        // Joins backup names into the localized title, so backups b1 and b2 give "b1, b2"; the
        // length check keeps the separator off the first name.
        List<CBPRHierarchy> cpbrs =
                ((BackupDeleteWizard) getWizard()).getSettings().getCbprs();
        StringBuffer sb = new StringBuffer();
        for (CBPRHierarchy hierarchy : cpbrs) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(hierarchy.getBackup().getName());
        }

        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_DELETE_PROGRESS_TITLE,
                                             new Object[] { sb.toString() });
    }
}
