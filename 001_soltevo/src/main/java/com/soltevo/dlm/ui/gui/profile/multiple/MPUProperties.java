/*
 * Edits profile settings for one or more selected profiles at once through a tabbed dialog. The
 * constructor refreshes each profile, then builds two MPUSettings from the selection: a working
 * copy that the tabs write into, and an original snapshot. display builds the tabs and only then
 * turns on change tracking. On save, every tab validates and then writes into the working copy. If
 * an update is needed, it runs on a worker thread behind a modal progress dialog. Afterwards the
 * profiles are refreshed, the tabs are recomputed and redrawn, and the snapshot is rebuilt. The
 * RMAN tab exists only when the current application is SMO, and each method that loops over the
 * tabs checks that before touching it.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.cli.CliResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedDialog;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.multiple.progress.MPUProgressDialog;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This tabbed dialog is used to update the profile settings shown in its tabs
 * for one or more CBPRHierarchy's.
 */
public class MPUProperties extends AbstractTabbedDialog implements Changeable {

    /**
     * Working copy: tabs write edited values into it through extractSettings, and executeOperation
     * applies it to the selected profiles.
     */
    private MPUSettings settings;
    /**
     * Snapshot taken at construction. It is replaced at the end of each save that gets past
     * validation and extraction, even when the update itself throws.
     */
    private MPUSettings originalSettings;

    /**
     * All tab fields stay null until display creates them. rmanTab stays null unless the current
     * application is SMO, so every call on it sits behind that check.
     */
    private ValidatableMPUTab generalTab;
    private ValidatableMPUTab databaseTab;
    private ValidatableMPUTab repositoryTab;
    private ValidatableMPUTab rmanTab;
    private ValidatableMPUTab policiesTab;
    private ValidatableMPUTab snapshotNameTab;
    private ValidatableMPUTab notificationTab;

    /**
     * Stays false until display has built every tab, so changed ignores any change event raised
     * before then.
     */
    private boolean enableChange;
    /** Keeps track whether the last input validation failed */
    private boolean validationFailed;

    public final static String NO_UPDATE_ALLOWED_STR = "No update allowed";
    public final static String VARIES_STR = "(varies)";

    /**
     * Creates a new <code>MPUProperties</code> dialog
     * @param cbprs a list of selected <code>CBPRHierarchy</code>'s
     * @param parent the parent frame
     */
    public MPUProperties(List<CBPRHierarchy> cbprs, JFrame parent) {
        // The parent frame goes to the base dialog, which owns the tab container and the button
        // handling used below.
        super(parent);

        //Refresh profile
        for (CBPRHierarchy cbpr : cbprs) {
            // Profiles are refreshed before both MPUSettings below are built from the same list.
            TreeStateManager.getInstance().refreshProfile(cbpr.getProfile());
        }

        // The working copy and the snapshot are separate instances, so extraction writes only into
        // this one.
        this.settings = new MPUSettings(cbprs);
        this.setOriginalSettings(new MPUSettings(cbprs));

        this.setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
        this.setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);
    }

    public String getTopicKey() {
        // Properties.getProperty returns null when the key is absent from the GUI configuration.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.multipleprofile.properties.help.key");
    }

    /**
     * {@inheritDoc}
     */
    protected String getDialogTitle() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROPS_TITLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enableApplyOnChange(Field f) {
        // Each registered field feeds the inherited shared listener, so an edit in any tab reaches
        // the dialog's apply handling.
        f.addChangeListener(_changeListener);
    }

    /**
     * {@inheritDoc}
     */
    protected void enabledChangesListeners() {
        // The flag is set before the tab listeners are switched on, so it already holds when they
        // begin forwarding events.
        this.enableChange = true;
        this.databaseTab.enableChangeListeners();
        this.repositoryTab.enableChangeListeners();
        this.generalTab.enableChangeListeners();
        this.policiesTab.enableChangeListeners();
        this.snapshotNameTab.enableChangeListeners();
        this.notificationTab.enableChangeListeners();
        if (SnapManager.getCurrentApp().isSMO()) {
            this.rmanTab.enableChangeListeners();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void changed() {
        // Events arriving before enabledChangesListeners has run are dropped, so filling in the
        // tabs does not count as a pending change.
        if (enableChange) {
            this.setHasPendingChanges(true);
        }
    }

    /**
     * Displays this dialog
     */
    public void display() {
        // Tabs are added in this order: General, Database, Policies, RMAN (SMO only), Snapshot
        // name, Repository, Notification. Each getter returns a tab already set, for example one
        // supplied through setNotificationTab.
        generalTab = getGeneralTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_GENERAL_TAB), generalTab);

        databaseTab = getDatabaseTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DB_TAB), databaseTab);

        policiesTab = getPoliciesTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_POLICIES_TAB), policiesTab);

        if (SnapManager.getCurrentApp().isSMO()) {
            rmanTab = getRmanTab();
            addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_RMAN_TAB), rmanTab);
            // The window title is set here only in the SMO branch.
            setTitle("Multiple Profile Update " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES));
        }

        snapshotNameTab = getSnapshotNameTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_SNAPSHOT_NAME_TAB), snapshotNameTab);

        repositoryTab = getRepositoryTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_REPOS_TAB), repositoryTab);

        notificationTab = getNotificationTab();
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_NOTIFICATION_TAB), notificationTab);

        // Listeners are turned on after every tab exists and before the dialog is shown.
        enabledChangesListeners();
        setVisible(true);
    }

    /**
     * {@inheritDoc}
     */
    protected void updateSettings() throws ValidationException {
        // Tabs are written in the same order as extractSettings. A ValidationException from one
        // tab keeps the tabs after it from writing.
        this.databaseTab.extractSettings(settings);
        this.repositoryTab.extractSettings(settings);
        this.generalTab.extractSettings(settings);
        this.policiesTab.extractSettings(settings);
        this.snapshotNameTab.extractSettings(settings);
        this.notificationTab.extractSettings(settings);

        if (SnapManager.getCurrentApp().isSMO()) {
            this.rmanTab.extractSettings(settings);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void saveSettings() throws ValidationException {

        try {
            validateInput();
        } catch (ValidationException ve) {
            // The recorded failure makes enableButtons keep the user's entries instead of
            // resetting them.
            validationFailed = true;
            throw ve;
        }

        // This runs only after every tab validates. Because it sits before the outer try, a
        // failure here leaves the GUI and the snapshot untouched.
        extractSettings();

        try {
            // When no update is needed, no dialog or operation runs, but the outer finally still
            // redraws the tabs and rebuilds the snapshot.
            if (settings.needsUpdate()) {

                try {
                    //Create the dialog that will show the progress of the update
                    final MPUProgressDialog dialog = new MPUProgressDialog(this, "Profile Update");
                    // The bar has one step per selected profile; for example, three profiles give
                    // a range of 0 to 3.
                    dialog.setProgressRange(0, settings.getCbprs().size());
                    dialog.setModal(true);

                    //Setup listeners
                    settings.addProgressListener(dialog);
                    // The dialog receives the operation's progress events and log messages.
                    settings.addLogMessageListener(dialog);

                    //Start thread to execute operation
                    Thread operationThread = new Thread(new Runnable() {
                        public void run() {
                            // The operation runs off the event thread, so the modal dialog stays
                            // responsive while it progresses.
                            final SnapManagerResult result = settings.executeOperation(SnapManager.createFacade(new CliResultRenderer()));
                            // Swing updates return to the event thread. Close is always enabled,
                            // but the dialog hides itself only for error code 0; otherwise it
                            // stays open with its log until the user closes it.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    dialog.enableClose();
                                    if (result.getErrorCode() == 0) {
                                        dialog.setVisible(false);
                                    }
                                }
                            });
                        }
                    });
                    // The thread starts before the modal dialog is shown, because setVisible below
                    // blocks this caller.
                    operationThread.start();

                    //Show the dialog (blocks)
                    dialog.setVisible(true);

                } catch (OperationException oe) {
                    // Both operation exceptions are wrapped, so callers see only
                    // ValidationException.
                    throw Utils.createValidationException(oe);
                } catch (SmoException se) {
                    throw Utils.createValidationException(se);
                } finally {
                    // Profiles are refreshed whether the update succeeded or threw.
                    refreshProfiles();
                }
            }
        } finally {
            // Every tab is recomputed and redrawn from the working copy, and a new snapshot is
            // built, whatever the update step did.
            refreshGUI(settings);
            this.setOriginalSettings(new MPUSettings(settings.getCbprs()));
        }
    }

    /**
     * Extracts data from all the tabs into the settings.
     * @throws ValidationException if any field did not validate.
     */
    protected void extractSettings() throws ValidationException {
        // Writes into the shared working copy. The first tab that throws stops extraction for the
        // tabs after it.
        this.databaseTab.extractSettings(settings);
        this.repositoryTab.extractSettings(settings);
        this.generalTab.extractSettings(settings);
        this.policiesTab.extractSettings(settings);
        this.snapshotNameTab.extractSettings(settings);
        this.notificationTab.extractSettings(settings);

        if (SnapManager.getCurrentApp().isSMO()) {
            this.rmanTab.extractSettings(settings);
        }
    }

    /**
     * Checks if each tab's corresponding fields validates.
     * @throws ValidationException if any field does not validate.
     */
    private void validateInput() throws ValidationException {
        try {
            // The first tab that fails stops the checks; its OperationException or SmoException is
            // converted to a ValidationException.
            this.databaseTab.validateInput();
            this.repositoryTab.validateInput();
            this.generalTab.validateInput();
            this.policiesTab.validateInput();
            this.snapshotNameTab.validateInput();
            this.notificationTab.validateInput();

            if (SnapManager.getCurrentApp().isSMO()) {
                this.rmanTab.validateInput();
            }

        } catch (OperationException oe) {
            throw Utils.createValidationException(oe);
        } catch (SmoException se) {
            throw Utils.createValidationException(se);
        }
    }

    /*
     * Convenience methods
     */

    private void refreshProfiles() {
        // Applies the same refresh as the constructor to the working copy's selection.
        List<CBPRHierarchy> cbprs = settings.getCbprs();
        for (CBPRHierarchy cbpr : cbprs) {
            TreeStateManager.getInstance().refreshProfile(cbpr.getProfile());
        }
    }

    private void refreshGUI(MPUSettings settings) {

        // All tabs run recheckSame before any tab redraws.
        this.databaseTab.recheckSame(settings);
        this.repositoryTab.recheckSame(settings);
        this.generalTab.recheckSame(settings);
        this.policiesTab.recheckSame(settings);
        this.snapshotNameTab.recheckSame(settings);
        this.notificationTab.recheckSame(settings);
        if (SnapManager.getCurrentApp().isSMO()) {
            this.rmanTab.recheckSame(settings);
        }

        this.databaseTab.refreshGUI(settings);
        this.repositoryTab.refreshGUI(settings);
        this.generalTab.refreshGUI(settings);
        this.policiesTab.refreshGUI(settings);
        this.snapshotNameTab.refreshGUI(settings);
        this.notificationTab.refreshGUI(settings);
        if (SnapManager.getCurrentApp().isSMO()) {
            this.rmanTab.refreshGUI(settings);
        }
    }

    /*
     * Tab generation methods
     */

   private ValidatableMPUTab getGeneralTab() {
        // Created lazily on the first call and reused afterwards.
        if (generalTab == null) {
            generalTab = new MPUGeneralTab(this);
        }
        return generalTab;
    }

    private ValidatableMPUTab getDatabaseTab() {
        if (databaseTab == null) {
            databaseTab = new MPUDatabaseTab(this);
        }
        return databaseTab;
    }

    private ValidatableMPUTab getRepositoryTab() {
        if (repositoryTab == null) {
            repositoryTab = new MPURepositoryTab(this);
        }
        return repositoryTab;
    }

    private ValidatableMPUTab getRmanTab() {
         // Outside SMO this returns null and leaves the field null.
         if (SnapManager.getCurrentApp().isSMO() && rmanTab == null) {
            rmanTab = new MPURmanTab(this);
         }
         return rmanTab;
    }

    private ValidatableMPUTab getPoliciesTab() {
        if (policiesTab == null) {
            policiesTab = new MPUPoliciesTab(this);
        }
        return policiesTab;
    }

    private ValidatableMPUTab getSnapshotNameTab() {
        if (snapshotNameTab == null) {
            snapshotNameTab = new MPUSnapshotNameTab(this);
        }
        return snapshotNameTab;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void disableButtons() {
        // The fields of every tab are disabled along with the buttons.
        super.disableButtons();
        setEnabledAll(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void enableButtons() {
        super.enableButtons();

        //Reset all fields if a validation exception has not been thrown
        if (!validationFailed) {
            // Tab fields are reset only when the last validation passed. The flag is then cleared
            // so the next save starts fresh.
            unupdateAll();
        }
        validationFailed = false;

        setEnabledAll(true);
    }

    /**
     * Helper method telling all tabs to call unupdateAll()
     */
    public void unupdateAll() {
        // Forwards the call to each tab in turn, RMAN only in SMO.
        this.databaseTab.unupdateAll();
        this.repositoryTab.unupdateAll();
        this.generalTab.unupdateAll();
        this.policiesTab.unupdateAll();
        this.snapshotNameTab.unupdateAll();
        this.notificationTab.unupdateAll();

        if (SnapManager.getCurrentApp().isSMO()) {
            this.rmanTab.unupdateAll();
        }
    }

    /**
     * Helper method telling all tabs to call setEnabledAll(enabled)
     */
    public void setEnabledAll(boolean enabled) {
        // Forwards the flag to each tab's fields, RMAN only in SMO.
        this.databaseTab.setEnabledAll(enabled);
        this.repositoryTab.setEnabledAll(enabled);
        this.generalTab.setEnabledAll(enabled);
        this.policiesTab.setEnabledAll(enabled);
        this.snapshotNameTab.setEnabledAll(enabled);
        this.notificationTab.setEnabledAll(enabled);

        if (SnapManager.getCurrentApp().isSMO()) {
            this.rmanTab.setEnabledAll(enabled);
        }
    }

    //get/setters
    public MPUSettings getSettings() {
        return this.settings;
    }

    public void setOriginalSettings(MPUSettings s) {
        this.originalSettings = s;
    }

    public MPUSettings getOriginalSettings() {
        return this.originalSettings;
    }

    public void setNotificationTab(ValidatableMPUTab ntf) {
        // Lets a caller supply the tab before display, since getNotificationTab creates one only
        // when the field is null.
        this.notificationTab = ntf;
    }

    public ValidatableMPUTab getNotificationTab() {
        if (notificationTab == null) {
            notificationTab = new MPUNotificationTab(this);
        }
        return this.notificationTab;
    }
}
