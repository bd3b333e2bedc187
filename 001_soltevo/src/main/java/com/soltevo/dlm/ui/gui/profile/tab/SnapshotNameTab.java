/*
 * Puts a SnapshotNamePanel, which edits the snapshot naming pattern, in the center of the tab. The
 * panel is seeded with the profile's pattern, name, database name, sid and host. refreshGUI writes
 * a profile's pattern back into the panel, updateSettings copies the panel's pattern into the
 * settings, and validateInput hands its check to the panel.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.ui.gui.profile.snapshot.SnapshotNameKeyListener;
import com.soltevo.dlm.ui.gui.profile.snapshot.SnapshotNamePanel;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;

import java.awt.BorderLayout;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.validate.ValidationException;

public class SnapshotNameTab extends ValidatableProfileTab
{
    private SnapshotNamePanel snapshotNamePanel;
    
    public SnapshotNameTab(ProfileProperties properties)
    {
        super(properties);
        setLayout( new BorderLayout() );
        setBackground(LookAndFeel.getPropertyBackgroundColor());
        
        this.snapshotNamePanel = new SnapshotNamePanel(
            properties.getProfile().getSnapnamePattern(), 
            properties.getProfile().getName(),
            properties.getProfile().getDbName(),
            properties.getProfile().getSid(),
            properties.getProfile().getHost(), 
            properties,
            true);

        add(this.snapshotNamePanel, BorderLayout.CENTER);
        // The listener is given the panel itself, so key presses in the output field are handled
        // with the panel's state.
        this.snapshotNamePanel.getFormatOutputField().addKeyListener( new SnapshotNameKeyListener(this.snapshotNamePanel));
    }

    @Override
    public void refreshGUI(Profile profile)
    {
        
        this.snapshotNamePanel.getFormatOutputField().setText(profile.getSnapnamePattern());
        // Called after the new text is set, so the refreshed pattern counts as the saved state and
        // not as an unsaved edit.
        this.snapshotNamePanel.changesSaved();
        this.updateUI();
        
    }

    @Override
    public void updateSettings(ProfileUpdateSettings settings) throws ValidationException
    {
        // The pattern is taken from the panel, not read from the output field's text.
        settings.setSnapnamePattern(snapshotNamePanel.getPattern());
    }

    @Override
    public void setEnabledAll(boolean flag)
    {
    }

    public void validateInput() throws ValidationException
    {
        this.snapshotNamePanel.validateSnapshotNamePattern();
    }
}
