/*
 * Defines the fixed set of profile operations as persistent string constants, each built from a
 * name and a stored enum code, with one is-method per constant and a localized display name. Every
 * test uses equals inherited from PersistentStringEnum, so any instance that compares equal to a
 * constant counts as that operation.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.MsgKey;

public class ProfileOperationType extends PersistentStringEnum
{
    private static final NALogger logger = NALogger.getLogger(ProfileOperationType.class);
    
    public static final ProfileOperationType UPDATE = new ProfileOperationType("UPDATE", "UPDATE");
    public static final ProfileOperationType CREATE = new ProfileOperationType("CREATE", "CREATE");
    public static final ProfileOperationType DELETE = new ProfileOperationType("DELETE", "DELETE");
    /**
     * The only constant whose enum code differs from its name; the code also contains spaces.
     */
    public static final ProfileOperationType REPOS_UPDATE = new ProfileOperationType("REPOS_UPDATE", "UPDATE WITH REPOSITORY CHANGE");
    public static final ProfileOperationType LIST = new ProfileOperationType("LIST", "LIST");
    public static final ProfileOperationType SHOW = new ProfileOperationType("SHOW", "SHOW");
    public static final ProfileOperationType DESTROY = new ProfileOperationType("DESTROY", "DESTROY");
    
    private static final String PROFILE_OPERATION_PREFIX = "process.operationcycle.profile.";
   
    // ------------------------------------------------------------------
    // Member is'er methods
    // ------------------------------------------------------------------
    public boolean isUpdate()
    {
        return this.equals(UPDATE);
    }
    
    public boolean isCreate()
    {
        return this.equals(CREATE);
    }
    
    public boolean isDelete()
    {
        return this.equals(DELETE);
    }
    
    public boolean isReposUpdate()
    {
        return this.equals(REPOS_UPDATE);
    }
    
    public boolean isList()
    {
        return this.equals(LIST);
    }
    
    public boolean isShow()
    {
        return this.equals(SHOW);
    }
    
    public boolean isDestroy()
    {
        return this.equals(DESTROY);
    }

    // ------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------
    public ProfileOperationType()
    {
        super();
    }
    
    public ProfileOperationType(String name, String enumCode)
    {
        super(name, enumCode);
    }
    
    // ------------------------------------------------------------------
    // Other methods
    // ------------------------------------------------------------------
    public boolean isRepositoryUpdate() {
        // Same test as isReposUpdate; both return true only for REPOS_UPDATE.
        return this.equals(REPOS_UPDATE);
    }

    public String getDisplayName()
    {
        // Builds the key suffix from toString() lowercased, with every underscore removed. If
        // toString gives the name, REPOS_UPDATE yields the key
        // process.operationcycle.profile.reposupdate and CREATE yields
        // process.operationcycle.profile.create.
        String suffix = this.toString().toLowerCase().replaceAll("_", "");
        
        // parseKey turns the full string into a message key, and localizeMessage resolves it in
        // the message bundle.
        return MessageBundle.localizeMessage(MsgKey.parseKey(PROFILE_OPERATION_PREFIX + suffix));
    }
}
