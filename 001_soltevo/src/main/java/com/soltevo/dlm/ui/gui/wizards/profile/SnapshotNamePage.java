/*
 * Builds the wizard page where the user sets the snapshot name pattern through a
 * SnapshotNamePanel. createPanel builds that panel from the profile values present at that moment,
 * and onEntry pushes in the current profile name, database name, SID and host on each entry, so
 * changes made on earlier pages show up. The panel's validation runs first, then the pattern is
 * stored into the shared ProfileSettings, and PoliciesPage follows.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.snapshot.SnapshotNameKeyListener;
import com.soltevo.dlm.ui.gui.profile.snapshot.SnapshotNamePanel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class SnapshotNamePage extends ValidatableProfileWizardPage {
    private SnapshotNamePanel snapshotNamePanel;
    public static final String SNAPSHOT_NAME_PAGE = "SNAPSHOT_NAME_PAGE";
    private static final String PAGE_TITLE =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SNAPSHOT_NAME_TITLE);

    public SnapshotNamePage() {
        setName(SNAPSHOT_NAME_PAGE);
    }
    protected WizardPage getNewNextPage() {
        return new PoliciesPage();
    }

    public void validateGUIInput() throws ValidationException {
        // Any ValidationException from the panel propagates and stops the base validateInput
        // before updateNewSettings stores anything.
        snapshotNamePanel.validateSnapshotNamePattern();
    }
    protected String getPattern() {
        return Utils.getTrimmedNonNullText(snapshotNamePanel.getSnapshotNameFormat());
    }
    public void updateNewSettings() {
        ProfileSettings newSettings = getNewSettings();
        // The format is stored exactly as the panel returns it, unlike getPattern, which passes it
        // through getTrimmedNonNullText.
        newSettings.setSnapnamePattern(snapshotNamePanel.getSnapshotNameFormat());
    }
    public void verifyNewSettings() {}
    public void onEntry() {
        ProfileSettings newSettings = getNewSettings();
        // Refreshes the panel with the current settings every time the page is entered.
        snapshotNamePanel.updateProfileSettings(newSettings.getProfileName(), newSettings.getDbName(),
                newSettings.getDbSid(), newSettings.getDbHost());
    }
    protected JPanel createPanel() {
        JPanel mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setLayout(new BorderLayout());
        ProfileSettings newSettings = getNewSettings();

        snapshotNamePanel = new SnapshotNamePanel(null,
                newSettings.getProfileName(), newSettings.getDbName(),
                newSettings.getDbSid(), newSettings.getDbHost(), null, false);

        mainPanel.add(snapshotNamePanel, BorderLayout.CENTER);
        // The key listener receives the whole panel rather than just the field it is attached to.
        snapshotNamePanel.getFormatOutputField().addKeyListener(new SnapshotNameKeyListener(snapshotNamePanel));
        return mainPanel;
    }

    /** page title
     *
     */
    public String getTitle() {
        return PAGE_TITLE;
    }
}
