/*
 * Background loader for the restore wizard: it keeps the profile-based loading of
 * DatabaseStructureLoadingThread but overrides its factory hook, so the structure it builds is a
 * BackupDatabaseStructure tied to the given RestoreWizard.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.BackupDatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.DatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.DatabaseStructureLoadingThread;

public class RestoreDatabaseStructureLoadingThread
extends DatabaseStructureLoadingThread
{
    private RestoreWizard wizard;

    public RestoreDatabaseStructureLoadingThread(
        Profile profile, RestoreWizard wizard )
    {
        super( profile );
        this.wizard = wizard;
    }

    @Override
    protected DatabaseStructure createDatabaseStructure()
    {
        return new BackupDatabaseStructure(wizard);
    }
}
