/*
 * Defines a closed set of manage-operation kinds as persistent string constants, each passed to
 * PersistentStringEnum with the same name and code. The is-methods test this instance against one
 * constant with equals. getDisplayName turns the instance's text into a message-bundle key under a
 * fixed prefix and returns the localized label.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.MsgKey;

public class ManageOperationType extends PersistentStringEnum
{
    private static final NALogger logger = NALogger.getLogger(ManageOperationType.class );
    
    public static final ManageOperationType LIST = new ManageOperationType( "LIST", "LIST" );
    public static final ManageOperationType MOUNT = new ManageOperationType( "MOUNT", "MOUNT" );
    public static final ManageOperationType UNMOUNT = new ManageOperationType( "UNMOUNT", "UNMOUNT" );
    public static final ManageOperationType REMOVE_BACKUP = new ManageOperationType( "REMOVE_BACKUP", "REMOVE_BACKUP" );
    public static final ManageOperationType ABORT = new ManageOperationType( "ABORT", "ABORT" );
    public static final ManageOperationType REMOVE_CLONE = new ManageOperationType( "REMOVE_CLONE", "REMOVE_CLONE");
    public static final ManageOperationType FREE_BACKUP = new ManageOperationType( "FREE_BACKUP", "FREE_BACKUP" );
    public static final ManageOperationType DETACH_CLONE =  new ManageOperationType( "DETACH_CLONE", "DETACH_CLONE" );
    public static final ManageOperationType REMOVE_CLONE_SPLIT = new ManageOperationType( "REMOVE_CLONE_SPLIT", "REMOVE_CLONE_SPLIT" );
    
    public boolean isList()
    {
        return this.equals( LIST );
    }
    
    public boolean isMount()
    {
        return this.equals( MOUNT );
    }
    
    public boolean isUnmount()
    {
        return this.equals( UNMOUNT );
    }
    
    public boolean isRemoveBackup()
    {
        return this.equals( REMOVE_BACKUP );
    }
    
    public boolean isAbort()
    {
        return this.equals( ABORT );
    }
    
    public boolean isRemoveClone()
    {
        return this.equals( REMOVE_CLONE );
    }
    
    public boolean isFreeBackup()
    {
        return this.equals( FREE_BACKUP );
    }
    
    public boolean isDetachClone()
    {
        return this.equals( DETACH_CLONE );
    }
    
    /**
     * Supplies no name or code; the superclass no-arg constructor runs implicitly.
     */
    public ManageOperationType()
    {
    }

    public ManageOperationType( String name, String enumCode )
    {
        super( name, enumCode );
    }

    /**
     * Shared prefix for every manage-operation display key; getDisplayName appends a suffix to
     * complete it.
     */
    private static final String MANAGE_OPERATION_PREFIX = "process.operationcycle.manage.";
    
    public String getDisplayName()
    {
        // Lowercases the text and drops every underscore, so if toString yields "REMOVE_BACKUP"
        // the key becomes "process.operationcycle.manage.removebackup". Two names that differ only
        // by underscores map to the same key.
        String suffix = this.toString().toLowerCase().replaceAll( "_", "" );
        return MessageBundle.localizeMessage( MsgKey.parseKey( MANAGE_OPERATION_PREFIX + suffix ) );
    }
}
