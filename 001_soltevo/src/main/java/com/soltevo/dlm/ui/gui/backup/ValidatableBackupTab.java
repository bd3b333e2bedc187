/*
 * The base for backup property tabs: it keeps the owning BackupProperties and exposes its backup
 * and profile, and subclasses write their values into BackupUpdateSettings and reload from a
 * Backup on refresh.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.ui.gui.common.ValidatableTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;

import netapp.sumo.toolkit.validate.ValidationException;

public abstract class ValidatableBackupTab extends ValidatableTab
{
    private BackupProperties properties;
    
    public ValidatableBackupTab(BackupProperties properties)
    {
        super();
        this.properties = properties;
    }

    public BackupProperties getProperties()
    {
        return properties;
    }
    
    public Backup getBackup()
    {
        return properties.getBackup();
    }
    
    public Profile getProfile()
    {
        return properties.getProfile();
    }
    
    /**
     * Called while the owner builds settings after the profile, id and comment are set; throwing
     * ValidationException aborts the save.
     */
    public abstract void updateSettings(BackupUpdateSettings s) throws ValidationException;
    public abstract void refreshGUI(Backup backup);
}
