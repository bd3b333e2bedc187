/*
 * Collects the backup wizard's choices through plain setters, then in executeOperation starts the
 * backup through a SmoFacade, follows its log, and fetches and renders the final status. The
 * operation ID is the only field guarded by a lock, so another thread can read it with
 * getOperationID while executeOperation is blocked in startBackup or tailLog. executeOperation
 * dereferences backupType and scope, so both must be set before it is called.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.backup.Scope;
import com.soltevo.dlm.ui.gui.wizards.common.CancellableOperationExecutor;

import java.util.Set;

/**
 * Holds all of the information collected throughout the course of executing the Backup wizard,
 * and executes the backup with it.
 */
public class BackupSettings implements CancellableOperationExecutor
{
    // Information
    private String profileName;

    // Scope
    private Scope scope;
    /**
     * Records whether a partial scope refers to tablespaces or data files;
     * BackupFilesAndTablespacesPage fills the matching set below and nulls the other.
     */
    private ScopeType scopeType;
    private Set tablespaceSet;
    private Set datafileSet;

    // Backup Settings
    private BackupType backupType;
    private String comment;
    private String label;
    private boolean force;
    private boolean verify;
    /**
     * Written by executeOperation and read from other threads, so it is accessed only inside
     * operationIDLock.
     */
    private OperationId operationID;
    private Object operationIDLock = new Object();

    /**
     * Possible values of BackupType
     */
    public enum BackupType
    {
        /**
         * Each constant carries its display text, e.g. ONLINE.toString() returns "Online".
         */
        OFFLINE("Offline"), ONLINE("Online"), AUTO("Auto");

        private String type;

        public boolean isOffline()
        { return (this == OFFLINE);   }

        public boolean isOnline()
        { return (this == ONLINE);    }

        public boolean isAuto()
        { return (this == AUTO);      }

        BackupType(String type)
        { this.type = type; }

        public String toString()
        { return (type);  }
    }

    /**
     * Throws NullPointerException if no scope has been set yet; isScopePartial behaves the same.
     */
    public boolean isScopeFull()
    { return (scope.isFull());   }

    public boolean isScopePartial()
    { return (scope.isPartial());   }

    public String getComment()
    { return comment; }

    public void setComment(String comment)
    { this.comment = comment; }

    public Set getDatafileSet()
    { return datafileSet; }

    public void setDatafileSet(Set datafileSet)
    { this.datafileSet = datafileSet; }

    public String getLabel()
    { return label; }

    public void setLabel(String label)
    { this.label = label; }

    public Scope getScope()
    { return scope; }

    public void setScope(Scope scope)
    { this.scope = scope;    }

    public ScopeType getScopeType()
    { return scopeType; }

    public void setScopeType(ScopeType scopeType)
    { this.scopeType = scopeType; }

    public Set getTablespaceSet()
    { return tablespaceSet; }

    public void setTablespaceSet(Set tablespaceSet)
    { this.tablespaceSet = tablespaceSet;    }

    public boolean isForce()
    { return force;  }

    public void setForce(boolean force)
    { this.force = force;  }

    public boolean isVerify()
    { return verify; }

    public void setVerify(boolean verify)
    { this.verify = verify;   }

    public BackupType getBackupType()
    { return backupType; }

    public void setBackupType(BackupType backupType)
    {this.backupType = backupType; }

    public String getProfileName()
    { return profileName; }

    public void setProfileName(String profileName)
    { this.profileName = profileName; }

    /**
     * The ID is cleared first so that a reader polling during startBackup cannot see the previous
     * run's ID. For each backup type exactly one of the three flags passed to startBackup is true,
     * e.g. AUTO gives online=false, offline=false, auto=true.
     */
    public SMOResult executeOperation(SmoFacade facade)
    {
        // Reset the operationID
    	setOperationID(null);
        
        // Prepare Tablespace/Datafiles
        Object[] tableSpaces = null;
        // An unset set is passed to startBackup as a null array rather than an empty one; a set is
        // copied into an Object[] in its iteration order.
        if (tablespaceSet != null)
        {
            tableSpaces = tablespaceSet.toArray(new Object[0]);
        }

        Object[] dataFiles = null;
        if (datafileSet != null)
        {
            dataFiles = datafileSet.toArray(new Object[0]);
        }

        // Backup
        SMOResult smoResult = facade.startBackup(profileName,
                backupType.isOnline(), backupType.isOffline(), backupType.isAuto(),
                scope.isFull(), dataFiles, tableSpaces, label, comment, verify, force);


        // Set Operation ID
        setOperationID(smoResult.getOperationId());

        // Tail Log
        facade.tailLog(profileName, smoResult);

        // Fetch and render the final status
        OperationStatus operationStatus = null;

        // If fetching the status fails, the exception is rendered through GuiResultRenderer and
        // the method returns null; otherwise the fetched status is rendered and returned.
        try
        {
            operationStatus = facade.getStatus(profileName, smoResult.getOperationId());
            facade.getResultRenderer().render(operationStatus);
        }
        catch (SmoException e)
        {
            ((GuiResultRenderer) facade.getResultRenderer()).render(e);
        }

        // return the final result
        return (operationStatus);
    }

    public OperationId getOperationID()
    { 
        OperationId retVal = null; 

        // The lock makes a value written by setOperationID on the executing thread visible to a
        // reader on another thread.
        synchronized (operationIDLock)
        {
            retVal = operationID;
        }
        return( retVal );
    }
    
    public void setOperationID( OperationId operationID )
    {
        synchronized (operationIDLock)
        {
          this.operationID = operationID;
        }	
    }
}
