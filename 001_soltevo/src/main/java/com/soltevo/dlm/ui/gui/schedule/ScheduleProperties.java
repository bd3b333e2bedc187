/*
 * Shows and saves a properties dialog for one scheduled operation, built from a general tab and an
 * operation tab. display creates the tabs and shows the dialog, and saveSettings then validates
 * both tabs, collects their values into a ScheduleUpdateSettings, runs the update against the
 * operation's repository and swaps in the returned schedule. Field changes reported through the
 * change listener or through changed() mark the dialog as having pending changes. The tabs are
 * created lazily by display, so methods that use the tab fields directly need display to have run
 * first.
 */
package com.soltevo.dlm.ui.gui.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleResult;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.AbstractBaseTabbedDialog;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.schedule.tab.GeneralTab;
import com.soltevo.dlm.ui.gui.schedule.tab.OperationTab;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

public class ScheduleProperties extends AbstractBaseTabbedDialog implements Changeable {

    private ScheduledOperation scheduledOperation;

    private GeneralTab generalTab;

    private OperationTab operationTab;

    /**
     * Sizes the dialog to the shared properties window dimensions and stores the operation; the
     * tabs are not built until display.
     */
    public ScheduleProperties(JFrame parent, ScheduledOperation scheduledOperation) {
        super(parent);
        setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
        setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);
        setScheduledOperation(scheduledOperation);
    }

    public String getTopicKey() {
        return GlobalContext.getGUIConfigManager().getProperties()
                .getProperty("ui.gui.schedule.properties.help.key");
    }

    protected String getDialogTitle() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PROPS_TITLE);
    }

    @Override
    public void enableApplyOnChange(Field field) {
        // Attaches the inherited change listener to the field, so that field's edits reach the
        // dialog's change handling.
        field.addChangeListener(_changeListener);
    }

    public void changed() {
        setHasPendingChanges(true);
    }

    public void display() {

        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_TAB_GENERAL),
                getGeneralTab());
        addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_TAB_OPERATION),
                getOperationTab());

        setTitle("Schedule Properties");
        setVisible(true);

    }

    /**
     * Validation runs first, so invalid input throws before any settings are built or sent.
     */
    public void saveSettings() throws ValidationException {

        validateInput();

        ScheduleUpdateSettings settings = createScheduleUpdateSettings();

        try {
            // Opens the operation's repository through the read-only cache manager, wraps it in a
            // facade and executes the update; OperationException and SmoException are both
            // rethrown as ValidationException, and in that case the tabs are not refreshed.
            ScheduleResult result = (ScheduleResult) settings.executeOperation(SnapManager
                    .createFacade(ReadOnlyRepositoryCacheManager.getInstance().openRepository(
                            scheduledOperation.getRepository().getRepositoryDescriptor())));
            // The returned schedule replaces the held operation and keeps the old profile and
            // repository, so later saves and getScheduledOperation see the updated one.
            scheduledOperation = new ScheduledOperation(result.getSchedule(),
                    scheduledOperation.getProfile(), scheduledOperation.getRepository());
            refreshSchedule();
        } catch (OperationException e) {
            throw Utils.createValidationException(e);
        } catch (SmoException e) {
            throw Utils.createValidationException(e);
        }

        refreshGUI(settings);
    }

    /**
     * Profile and schedule name come from the held operation, and then each tab writes its own
     * fields; this reads the tab fields directly, so display must have created them.
     */
    protected ScheduleUpdateSettings createScheduleUpdateSettings() throws ValidationException {
        ScheduleUpdateSettings settings = new ScheduleUpdateSettings();
        settings.setProfile(scheduledOperation.getProfile());
        settings.setScheduleName(scheduledOperation.getName());
        generalTab.updateSettings(settings);
        operationTab.updateSettings(settings);
        return settings;
    }

    private void validateInput() throws ValidationException {
        try {
            generalTab.validateInput();
            operationTab.validateInput();
        } catch (OperationException e) {
            throw Utils.createValidationException(e);
        } catch (SmoException e) {
            throw Utils.createValidationException(e);
        }

    }

    private void refreshSchedule() {
        // Refreshes the whole profile in the tree rather than a single schedule node.
        TreeStateManager.getInstance().refreshProfile(scheduledOperation.getProfile());
    }

    private void refreshGUI(ScheduleUpdateSettings settings) {
        generalTab.refreshGUI(settings);
        operationTab.refreshGUI(settings);
    }

    public ScheduledOperation getScheduledOperation() {
        return scheduledOperation;
    }

    private void setScheduledOperation(ScheduledOperation so) {
        scheduledOperation = so;
    }

    private GeneralTab getGeneralTab() {
        if (generalTab == null) {
            generalTab = new GeneralTab(this);
        }
        return generalTab;
    }

    private OperationTab getOperationTab() {
        if (operationTab == null) {
            operationTab = new OperationTab(this);
        }
        return operationTab;
    }

    @Override
    protected void disableButtons() {
        super.disableButtons();
        setEnabledAll(false);
    }

    @Override
    protected void enableButtons() {
        super.enableButtons();
        setEnabledAll(true);
    }

    /**
     * Used by disableButtons and enableButtons so the tabs' fields lock and unlock together with
     * the buttons; both tabs must exist.
     */
    public void setEnabledAll(boolean enabled) {
        generalTab.setEnabledAll(enabled);
        operationTab.setEnabledAll(enabled);
    }

    @Override
    public void setHasPendingChanges(boolean hasPendingChanges) {
        super.setHasPendingChanges(hasPendingChanges);
    }

}
