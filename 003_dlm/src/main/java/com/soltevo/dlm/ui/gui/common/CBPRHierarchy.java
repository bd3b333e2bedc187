/*
 * Mutable holder that groups a presentation node with its related clone, backup, profile and
 * repository objects, plus a success flag. Every field starts null or false and is set and read
 * only through plain accessors, with no checks on the values.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.clone.Clone;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public class CBPRHierarchy {

    /**
     * Nothing ties the node to the domain objects; callers keep them consistent.
     */
    private PresentationNode node;
    private Clone clone;
    private Backup backup;
    private Profile profile;
    private Repository repository;
    /**
     * Defaults to false until a caller sets it.
     */
    private boolean success;

    public Clone getClone() {
        return clone;
    }

    public void setClone(Clone clone) {
        this.clone = clone;
    }

    public PresentationNode getNode() {
        return node;
    }

    public void setNode(PresentationNode node) {
        this.node = node;
    }


    public Backup getBackup() {
        return backup;
    }

    public void setBackup(Backup backup) {
        this.backup = backup;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Repository getRepository() {
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
