package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import netapp.sumo.toolkit.gui.SFrame;

/**
 * A wizard working on one backup of a profile in a repository (restore, clone, mount, unmount,
 * verify, remove snapshots).
 */
@SuppressWarnings("serial")
public abstract class AbstractRPBWizard extends AbstractRPWizard {

    private Backup backup;

    public AbstractRPBWizard(SFrame parent, boolean isModal, Repository repository, Profile profile, Backup backup) {
        super(parent, isModal, repository, profile);
        this.backup = backup;
    }

    public Backup getBackup() {
        return backup;
    }

    public void setBackup(Backup backup) {
        this.backup = backup;
    }
}
