/*
 * Static entry points that open clone-split dialogs and wizards from the GUI. Apart from the
 * properties view, each method first asks GUICredentialManager to authenticate the user for the
 * host the clone or clone split runs on. When that succeeds it opens its dialog or wizard with no
 * parent frame; otherwise it shows a host-access error naming that host. The properties view
 * instead keeps its dialog registered with RefreshManager for the profile while it is shown.
 */
package com.soltevo.dlm.ui.gui.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.snapmanager.RefreshManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.CloneSplit;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.clone.split.CloneSplitWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.split.delete.CloneSplitDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.split.stop.CloneSplitStopWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

public class CloneSplitOperations {


    private static final NALogger logger = NALogger.getLogger(CloneSplitOperations.class);
    /**
     * Localized once and shared as the title of all four host-access error dialogs.
     */
    private static final String HOST_ERROR_TITLE = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);

    /**
     * Private so the class is used only through its static methods.
     */
    private CloneSplitOperations() {

    }

    public static void cloneSplitProperty(CloneSplit clonesplit , Profile profile ) {

        CloneSplitProperties cloneSplitProperties = new CloneSplitProperties(clonesplit,profile,null);
        try {
            // The dialog listens for refreshes of the profile only while display runs; removing it
            // in finally keeps it from staying registered even if display throws.
            RefreshManager.getInstance().addRefreshListener(profile, cloneSplitProperties);
            cloneSplitProperties.display();
        } finally {
            RefreshManager.getInstance().removeRefreshListener(profile, cloneSplitProperties);
        }
    }

    public static void cloneSplitEstimate(Clone clone, Profile profile, Repository repository) {

        // Nothing opens unless authentication for the clone's host succeeds.
        if (GUICredentialManager.getInstance().authenticateUserForHost(clone.getHostRunUpon())) {

              CloneSplitEstimateDialog wizard =
                new CloneSplitEstimateDialog(null, clone, profile);
                 // The estimate dialog is modal, so this call returns only after the user closes
                 // it.
                 wizard.setVisible(true);

        } else {
            // The host name is passed as the message argument so the error says which host was
            // refused.
            Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{clone.getHostRunUpon()}));
        }
    }

    public static void startCloneSplit(Clone clone, Profile profile, Repository repository, SumoTreeOperation operation) {

        if (GUICredentialManager.getInstance().authenticateUserForHost(clone.getHostRunUpon())) {

                CloneSplitWizard wizard =
                    new CloneSplitWizard(null, true, repository, profile, clone);
                wizard.setVisible(true);
        } else {
            Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{clone.getHostRunUpon()}));
        }
    }

    public static  void stopCloneSplit(CloneSplit cloneSplit, Repository repository, Profile profile) {

        // Stop and remove check the host of the clone split itself, not of a clone.
        if (GUICredentialManager.getInstance().authenticateUserForHost(cloneSplit.getHostRunUpon())) {

                CloneSplitStopWizard wizard =   new CloneSplitStopWizard(
                        null,true, repository , cloneSplit , profile );
                wizard.setVisible(true);

        } else {
            Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{cloneSplit.getHostRunUpon()}));
        }
    }

    public static void destroyProfile(Profile profile, Repository repository) {
    }

    public static void removeCloneSplit(CloneSplit cloneSplit, Profile profile, Repository repository, SumoTreeOperation operation, STreeComponent stree) {

        if (GUICredentialManager.getInstance().authenticateUserForHost(cloneSplit.getHostRunUpon())) {

                CloneSplitDeleteWizard wizard =   new CloneSplitDeleteWizard(
                        null,true, profile , repository,cloneSplit);
                wizard.setVisible(true);

        } else {
            Dialog.showErrorDialog(null, HOST_ERROR_TITLE, MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{cloneSplit.getHostRunUpon()}));
        }
    }
}
