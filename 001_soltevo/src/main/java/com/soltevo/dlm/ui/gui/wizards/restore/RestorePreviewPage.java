/*
 * Shows a restore preview step: an instruction label, a Preview button, and a pane that lists the
 * methods the restore would use. Clicking Preview sets the settings' performPreview flag and runs
 * the restore operation through a Foxtrot job. The returned restore results are then rendered into
 * the pane through a GuiResultRenderer log listener. Moving on clears the flag again, so the
 * following ExecutePage runs the real restore with the same settings.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.api.soap.RestoreOperationStatusResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.snapfile.api.restore.RestoreResult;

import foxtrot.Job;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class RestorePreviewPage extends ValidatableDataCollectionWizardPage {
    private JPanel mainPanel;
    private PreviewPane previewPane;

    @Override
    protected WizardPage getNewNextPage() {
        return new ExecutePage();
    }

    /**
     * The preview action leaves performPreview set to true, so it is reset here before the
     * settings reach the execute page.
     */
    @Override
    protected WizardPage setupNextPage() throws Exception {
        ((RestoreWizard) getWizard()).getSettings().setPerformPreview(false);
        return getNextPage();
    }

    public JPanel getPageContent() {
        mainPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // Only the label row stretches horizontally; it gets no vertical weight.
        gbc.weightx = 1.0f;

        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        JLabel instructionsLabel = new JLabel(
                "<html>SnapManager may use several methods to restore a database: " +
                        "volume restore, lun restore, file-system restore, single file restore, " +
                        "or even partial file restore. To view the methods SnapManager will " +
                        "use to restore this backup, click \"Preview\".  To skip this step and " +
                        "proceed with the restore, click \"Next\".</html>"
        );
        mainPanel.add(instructionsLabel, gbc);

        // Fresh constraints reset fill to NONE, so the Preview button keeps its natural width at
        // the left.
        gbc = new GridBagConstraints();
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        JButton previewButton = new JButton(
                new PreviewAction(((RestoreWizard) getWizard()).getSettings())
        );
        mainPanel.add(previewButton, gbc);

        // Reuses the button's constraints, but the pane takes all remaining space because of the
        // vertical weight and fill BOTH.
        gbc.gridy = 2;
        gbc.weighty = 1.0f;
        gbc.fill = GridBagConstraints.BOTH;
        previewPane = new PreviewPane();
        mainPanel.add(previewPane, gbc);

        return mainPanel;
    }

    /**
     * Inner class, so it works directly on the page's previewPane.
     */
    class PreviewAction extends AbstractAction {
        private RestoreSettings settings;
        private GuiResultRenderer renderer;
        /**
         * Set while a preview is running, so a second activation returns at once.
         */
        private boolean clicked;

        public PreviewAction(RestoreSettings settings) {
            super("Preview");
            this.settings = settings;
        }

        /**
         * Lazily creates one renderer and reuses it for every later click.
         */
        public GuiResultRenderer getRenderer() {
            if (renderer == null) {
                renderer = new GuiResultRenderer();
            }
            return renderer;
        }

        public void actionPerformed(ActionEvent e) {
            // Besides this flag, the action disables itself until the finally block re-enables it.
            if (clicked) { //Prevent possible reentrancy
                return;
            }
            try {
                clicked = true;
                setEnabled(false);
                previewPane.clearMessages();
                previewPane.setText(
                        " Determining restore plan...\n\n This may take several minutes.\n\n"
                );
                //set flag so we know this is a preview
                settings.setPerformPreview(true);
                renderer = getRenderer();
                // The job runs a restore operation against a facade built from the renderer and
                // the backup's repository, opened through the read-only repository cache, with
                // performPreview set true.
                RestoreOperationStatusResult restoreOperationStatusResult = (RestoreOperationStatusResult)
                        SwingRunnableHandler.runJob(new Job() {
                            public Object run() {
                                return settings.executeOperation(
                                        SnapManager.createFacade(
                                                renderer, ReadOnlyRepositoryCacheManager.getInstance()
                                                .openRepository(settings.getBackup().getRepositoryDescriptor())
                                        )
                                );
                            }
                        });
                // Removes the "Determining restore plan" text before the results are rendered. The
                // pane is then attached as a log listener so the renderer's output lands in it.
                previewPane.clearMessages();
                renderer.addLogMessageListener(previewPane);
                List<RestoreResult> restoreResults = restoreOperationStatusResult.getRestoreResults();
                RestoreResult[] restoreResultArray = restoreResults.toArray(new RestoreResult[0]);
                renderer.render(restoreResultArray, true);
            } catch (SmoException smoe) {
                previewPane.clearMessages();
                com.soltevo.dlm.ui.gui.common.Utils.popupErrorMessage("Restore Preview Error", Utils.niceThrowableMessage(smoe));
            } finally {
                // Detaching the listener here keeps a later click from attaching the pane a second
                // time. Re-enabling the action and clearing the flag make Preview usable again
                // whether the run succeeded or failed.
                if (renderer != null) {
                    renderer.removeLogMessageListener(previewPane);
                }
                setEnabled(true);
                clicked = false;
            }
        }
    }

    public String getTitle() {
        return "Restore Preview";
    }

    /**
     * Nothing to check, so Next is allowed whether or not a preview was run.
     */
    public void validateInput() throws ValidationException {
    }

    /**
     * Clears earlier preview output each time the page is entered; previewPane must already exist
     * from getPageContent.
     */
    public void onEntry() {
        previewPane.clearMessages();
    }
}
