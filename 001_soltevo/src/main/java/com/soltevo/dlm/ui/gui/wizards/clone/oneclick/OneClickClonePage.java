package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.wizards.clone.ClonePage;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import foxtrot.Task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * This class represents the first page that the user sees in the OneClick wizard. The purpose of this page
 * is to gather the new SID and clone creation details and load any pre-existing clone
 * specification for use with the clone operation.
 *
 */

public class OneClickClonePage extends ClonePage {

    private static final NALogger logger = NALogger.getLogger(OneClickClonePage.class);

    /** Title of this wizard page. */
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_CLONE_PAGE_TITLE);

    /**
     * Creates the page with the load option selected.
     *
     * @param wizard The owning wizard.
     */
    public OneClickClonePage(Wizard wizard) {
        super(wizard);
        // The load option starts selected, so by default setupNextPage reads a clone specification
        // file.
        setLoadSelected(true);
    }

    @Override
    public String getTitle()
    {
        return PAGE_TITLE;
    }

    @Override
    public JPanel getMainComponent() {
        // Both components go in column 0, each on a new row. Spare height is shared by weighty:
        // the SID row gets 0.2 and the creation-type row gets 1. That splits it about 1:5, roughly
        // 17% and 83%.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = .2;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        panel.add(getNewSidComponent(), gbc);

        gbc.weighty = 1;
        panel.add(getCreationTypeComponent(), gbc);

        return panel;
    }

   /**
     * Implementation of the page logic
     *
     * @return The page following this one.
     **/
    @Override
    protected WizardPage setupNextPage()
    {
        CloneWizard      wizard   = (CloneWizard)getWizard();
        CloneSettings settings = wizard.getSettings();

        // Set label, comment, host
        settings.setLabel(getLabelField().getText().trim());
        settings.setComment(getCommentField().getText().trim());
        settings.setHost(getHostField().getText().trim());
        //set spacereservetype
        JComboBox sCombo  = (JComboBox)getSpaceReservedField().getComponent();
        // Assumes the combo holds SpaceReserveType items. With nothing selected, null is stored.
        CloneSettings.SpaceReserveType selectedSpaceReserveType = (CloneSettings.SpaceReserveType)sCombo.getSelectedItem();
        settings.setSpaceReserveType(selectedSpaceReserveType);

        String sid = getNewSidField().getText().trim();
        String fileName = getFilenameTF().getText().trim();

        // see if SID of database changed
        if(!sid.equals(settings.getNewSID())) {
            // The values are compared after trimming, so "ORCL " counts as equal to "ORCL". This
            // method only ever sets the changed flag and never clears it.
            settings.setNewSID(sid);
            settings.setSidChanged(true);
        }

        CloneSpecificationModel model = ((CloneWizard)getWizard()).getSettings().getCloneSpecificationModel();

        // Set loaded flag and build clone specification wrapper from the specified file
        if(   model.isLoaded() != getLoadRadioButton().isSelected() ||
              !fileName.equals(settings.getFileName())    ){
            // This must be compared before setLoaded below overwrites the model's flag. Like the
            // SID flag, it is set here and never cleared.
            settings.setLoadedChanged(true);
        }
        model.setLoaded(getLoadRadioButton().isSelected());

        String cloneHost = getHostField().getText();
        String profileHost = wizard.getProfile().getHost();
        // The clone counts as remote when hostEquals finds its host different from the profile's
        // host.
        settings.setRemote(!   com.soltevo.common.util.Utils.hostEquals(cloneHost, profileHost));

        if(model.isLoaded()) {
            // This read only logs the spec contents. Any read error is ignored, so it never stops
            // the page. An empty or missing file name fails here silently and then throws below,
            // when the spec is built.
            BufferedReader br = null;
            try {
                StringBuilder sb = new StringBuilder();
                br = new BufferedReader(new FileReader(fileName));
                String str;
                while ((str = br.readLine()) != null) {
                    sb.append(str).append("\n");
                }

                logger.info(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CLONE_SPEC, new Object[] { sb.toString() });
             } catch(IOException ioe) {
                // ignore
             } finally {
                try {
                    if (br != null)br.close();
                } catch (IOException ex) {
                    // ignore
                }
            }

            // do not load this in the EDT
            try {
                // The anonymous Task captures these final copies of sid and fileName.
                final String sidF = sid;
                final String fileNameF = fileName;
                CloneSpecificationWrapper wrapper = (CloneSpecificationWrapper) SwingRunnableHandler.runTask(new Task() {

                    @Override
                    public Object run() throws Exception {
                        return new CloneSpecificationWrapper(sidF, new FileInputStream(fileNameF));
                    }
                });

                // Stored only when parsing succeeds. On failure, the model keeps whatever it held
                // before.
                model.setBuiltCloneSpecification(wrapper);
            } catch (FileNotFoundException ex) {
                // Every failure, including a checked one, becomes a RuntimeException. Each carries
                // the logged message with the file name and the reason.
                throw new RuntimeException(logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_CLONE_SPEC, new Object[] { fileName, com.soltevo.dlm.common.Utils.niceThrowableMessage(ex) }));
            } catch (OperationException ex) {
                throw new RuntimeException(logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_CLONE_SPEC, new Object[] { fileName, com.soltevo.dlm.common.Utils.niceThrowableMessage(ex) }));
            } catch(Exception e) {
                throw new RuntimeException(logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_CLONE_SPEC, new Object[] { fileName, com.soltevo.dlm.common.Utils.niceThrowableMessage(e) }));
            }
        }
        // Builds the following page directly. getNewNextPage is not used on this page.
        return getNextPage();
    }

    /**
     * Returns the page following this one in the wizard and marks the operation as a backup.
     * If the guess option is selected the BackupExecutePage follows, otherwise the OneClickExecutePage.
     */
    @Override
    protected WizardPage getNextPage(){
        WizardPage nextPage = null;
        // Throws ClassCastException unless the wizard is a OneClickCloneWizard whose settings are
        // OneClickCloneSettings. The operation type is reset to BACKUP on every call, so the first
        // step run is always the backup.
        OneClickCloneWizard wizard = (OneClickCloneWizard)getWizard();
        ((OneClickCloneSettings)wizard.getSettings()).setOpType(OneClickCloneSettings.OperationType.BACKUP);
        if (getGuessRadioButton().isSelected()) {
            nextPage = new BackupExecutePage();
        } else {
            nextPage = new OneClickExecutePage();
        }
        return nextPage;
    }

    @Override
    protected WizardPage getNewNextPage(){
        // Always null. The following page comes from getNextPage, through setupNextPage.
        return null;
    }

}
