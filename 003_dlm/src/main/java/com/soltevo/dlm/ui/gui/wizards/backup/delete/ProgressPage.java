package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.utilities.GlobalContext;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The ProgressPage class is where the activity occurs to do the operation and
 * the user is presented with the results of progress made.
 */
public class ProgressPage extends AbstractLongRunningProgressPage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    private static final String TITLE = resources.getString("ui.gui.wizards.backup.delete.progress.title");
    
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    @Override
    protected void handleNext() {
        try {
            // get wizard
            BackupDeleteWizard wizard = (BackupDeleteWizard) getWizard();

            // create and/or clear messages listener
            LogMessageCollector collector = wizard.getMessageCollector();
            // Clearing the collector keeps messages from an earlier run out of this one.
            collector.clearLogMessages();

            // create new renderer
            GuiResultRenderer renderer = new GuiResultRenderer();
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);

            // add the log area as a log message listener too
            renderer.addLogMessageListener(getLogArea());

            // hideWaitCursor in the finally block runs even if the operation throws.
            try {
                // get server host name
                String serverHostName = getServerHostName();

                // execute operation
                SMOResult result = wizard.getOperationExecutor()
                        .executeOperation(SMO.createFacade(renderer, serverHostName));

                // This check has to match the branch in BackupDeleteSettings. Only the aggregate
                // status built for several backups is rendered here. An empty list also returns an
                // aggregate status, but it is not rendered.
                if (wizard.getSettings().getCbprs().size() > 1) {
                    // render results in case of multi-backup parameter
                    renderer.render(result);
                }

                // set the result in the wizard
                wizard.setResult(result);
            }
            catch (UnknownHostException uhe) {
                // rethrow the exception as a SmoException
                throw new SmoException(uhe);
            }
        }
        finally {
            hideWaitCursor();
        }
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle() {
        // get backups' cpbr instances
        List<CBPRHierarchy> cpbrs = ((BackupDeleteWizard) getWizard()).getSettings().getCbprs();

        // form list of backups that will be deleted
        StringBuffer sb = new StringBuffer();
        int count = 0;
        int max = 50;
        // Names are joined with ", ", so three backups a, b and c give "a, b, c".
        for (CBPRHierarchy hierarchy : cpbrs) {
            // if not first backup then add comma
            if (sb.length() != 0) {
                sb.append(", ");
            }

            // append backup name to backups list
            sb.append(hierarchy.getBackup().getName());
        }

        // return title with the names of the backup(s) to delete
        return "<html>" + MessageFormat.format(TITLE, sb.toString()) + "</html>";
    }

    /**
     * The facade starts without a host name. Each delete sets its server address from its profile
     * host.
     */
    @Override
    protected String getServerHostName() {
        // TODO - check if need to send the actual value instead of null
        return null;
    }
}
