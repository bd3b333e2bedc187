/*
 * Finds the clone under the first focused selection node of a tree operation. Depending on the
 * constructor flags, it also finds the backup, profile and repository above that clone in the
 * tree. run() does the lookup, and the getters return what it stored. A getter returns null if its
 * flag was false, if the first selected node is not a CloneNode, or if run() has not executed. The
 * ancestor lookups climb a fixed number of levels: the backup is the clone node's parent, the
 * profile its grandparent, and the repository its great-grandparent.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * This class encapsulates all the tasks necessary to retrieve
 * the clone, backup, profile, and repository objects from the clone tree node.
 */

class RetrieveObjectsRunnable implements Runnable {
    private SumoTreeOperation operation;
    private Clone clone;
    private Backup backup;
    private Profile profile;
    private Repository repository;
    /**
     * Set once in the constructor. For example, CloneOperations.cloneProperty passes true, false,
     * false, false, so run() fills only clone.
     */
    private boolean retrieveClone, retrieveBackup, retrieveProfile, retrieveRepository;
    
    /**
     * Creates a runnable that will retrieve a <code>Clone</code>,
     * <code>Backup</code>, <code>Profile</code>, 
     * and <code>Repository</code> object from the tree depending on the
     * values passed in the constructor.  The new object can be obtained by 
     * calling the corresponding get method.
     */
    RetrieveObjectsRunnable(SumoTreeOperation operation, boolean retrieveClone,
            boolean retrieveBackup, boolean retrieveProfile, boolean retrieveRepository) {
        this.operation = operation;
        this.retrieveClone = retrieveClone;
        this.retrieveBackup = retrieveBackup;
        this.retrieveProfile = retrieveProfile;
        this.retrieveRepository = retrieveRepository;
    }
    
    public void run() {
        // The node is resolved once and shared by all four lookups; each lookup returns null when
        // that node is null.
        CloneNode cloneNode = getCloneNode(operation);
        
        if ( retrieveClone ) {
            clone = getCloneObject(cloneNode);
        }
        if ( retrieveBackup ) {
            backup = getBackupObject(cloneNode);
        }
        if ( retrieveProfile ) {
            profile = getProfileObject(cloneNode);
        }
        if ( retrieveRepository ) {
            repository = getRepositoryObject(cloneNode);
        }
    }
    
    private Clone getCloneObject(CloneNode cloneNode) {
        Clone retVal = null;
        if ( cloneNode != null ) {
            retVal = cloneNode.getObject();
        }
        return retVal;
    }
    
    /**
     * Guards against a null clone node before climbing, because getBackupNode itself does no null
     * check.
     */
    private Backup getBackupObject(CloneNode cloneNode) {
        Backup retVal = null;

        if ( cloneNode != null ) {
            BackupNode backupNode = getBackupNode(cloneNode);
            
            if ( backupNode != null ) {
                retVal = backupNode.getObject();
           }
        }
        return retVal;
    }
    
    private Profile getProfileObject(CloneNode cloneNode) {
        Profile retVal = null;
        if ( cloneNode != null ) {
            ProfileNode profNode = getProfileNode(cloneNode);
            if ( profNode != null ) {
                retVal = profNode.getObject();
            }
        }
        return retVal;
    }
    
    private Repository getRepositoryObject(CloneNode cloneNode) {
        Repository retVal = null;
        if ( cloneNode != null ) {
            RepositoryNode reposNode = getRepositoryNode(cloneNode);
            if ( reposNode != null ) {
                retVal = reposNode.getObject();
            }
        }
        return retVal;
    }
    

    /**
     * Public and unguarded: cloneNode must be non-null, and the cast throws ClassCastException if
     * the parent is not a BackupNode.
     */
    public BackupNode getBackupNode(CloneNode cloneNode) {
        return (BackupNode)cloneNode.getParent();
    }
    
    public ProfileNode getProfileNode(CloneNode cloneNode) {
        // Needs the parent to be non-null and the grandparent to be a ProfileNode, otherwise the
        // call or the cast throws.
        return (ProfileNode)(cloneNode.getParent().getParent());
    }
    
    public RepositoryNode getRepositoryNode(CloneNode cloneNode) {
        // Needs three non-null ancestor levels, with a RepositoryNode at the top.
        return (RepositoryNode)(cloneNode.getParent().getParent().getParent());
    }
    
    private CloneNode getCloneNode(SumoTreeOperation op) {
        CloneNode retVal = null;
        PresentationNode[] selection = op.getFocusedSelectionNodes();
        // Only the first focused node counts. A null or empty selection, or a first node of
        // another type, yields null, which then passes through every lookup as null.
        if ( selection != null && selection.length > 0 && selection[0] instanceof CloneNode ) {
            retVal = ((CloneNode)selection[0]);
        }
        return retVal;
    }
    /**
     * @return the clone object.
     */
    public Clone getClone() {
        return clone;
    }

    /**
     * @return the backup object.
     */
    public Backup getBackup() {
        return backup;
    }

    /**
     * @return the profile object.
     */
    public Profile getProfile() {
        return profile;
    }

    /**
     * @return the repository object.
     */
    public Repository getRepository() {
        return repository;
    }
}
