/*
 * Renames a storage controller inside one profile's stored data, run as a profile update
 * operation. The constructor resolves the new name to a canonical host name. createOperationCycle
 * records an UPDATE cycle in profileOpCycle, which doExecute and updateProfile then read, so it
 * must run before them. updateProfile rejects identical names, hands the rename to
 * StorageControllerNameUpdateOperation with the cycle id, and throws if the old name is not found.
 * On success doExecute records the profile's current version as the cycle's output.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.HostUtils;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationType;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.net.InetAddress;

/**
 * Updates a single Profile with a new Storage controller name. 
 * This Operation partially reuses Profile create operation logic.
 */
public class StorageControllerRenameOperation extends ProfileCreateOrUpdateOperation
{
    private static final NALogger logger = NALogger.getLogger(StorageControllerRenameOperation.class);
    
    /**
     * Null until createOperationCycle runs; updateProfile reads its id and doExecute sets its
     * output version.
     */
    private ProfileOperationCycle profileOpCycle;
    private StorageControllerNameUpdateOperation renameStorageOperation ;
    private String oldStorageName;
    /**
     * Holds the resolved canonical name, while oldStorageName keeps the caller's text unchanged.
     */
    private String newStorageName;
    
    public StorageControllerRenameOperation(SnapManagerSession snapManagerSession, String profileName,
        String oldStorageName, String newStorageName) {
        // Only the profile name is passed on; every other create or update field is null.
        super(snapManagerSession, profileName, null, null, null, null, null, null, null, null, null,
            null);
        this.oldStorageName = oldStorageName;
        // Resolving here means an unresolvable name throws SmoException from the constructor
        // itself.
        this.newStorageName = getHostAddresesOrName(newStorageName);
    }
    
    @Override
    protected OperationCycle createOperationCycle()
    {
        // The input version is the profile's version before the rename; doExecute sets the output
        // version afterwards.
        profileOpCycle = getRepositoryFactory().processingFactory
            .newProfileOperationCycleInstance(getStartDate(), 330,
                OperationCycleStatus.RUNNING, ProfileOperationType.UPDATE, getProfile()
                    .getCurrentVersion(), null, SmoVersionInfo.CURRENT_VERSION.toString());
        return this.profileOpCycle;
    }

    /**
     * This method does not need any validation. Related checks are applied by the
     * checkEnvironment method of ProfileCreateOrUpdate operation.
     */
    @Override
    public void validate()
    {
        
    }

    @Override
    protected SnapManagerResult doExecute()
    {
        try {
            // Since we are updating profile with new Storage controller name, the checks of
            // checkEnvironment from the super class are skipped.
             
            updateProfile(getProfile());

            // Re-reads the current version after the update, so it reflects any version change the
            // rename made.
            profileOpCycle.setOutputProfileVersion(getProfile().getCurrentVersion());
            return constructGoodResult();
            
        } catch (RuntimeException e) {
            throw e;

        }
    }
    // Profile update with new Storage controller name. @see StorageControllerNameUpdateOperation 
    protected void updateProfile(Profile profile) {

        renameStorageOperation = new StorageControllerNameUpdateOperation(getRepository(), profile,
            oldStorageName, newStorageName);

        logger.internal("Old and new storage controller names: " + oldStorageName + ", "
            + newStorageName);

        // Case-sensitive comparison of the raw old name against the resolved new name. If a short
        // alias resolves to exactly the old string, the rename is rejected; a differently spelled
        // old name for the same host passes.
        if (oldStorageName.equals(newStorageName)) {
            throw new SmoException(
                MessageBundle
                    .localizeMessage(MsgKey.PROCESS_OPERATION_STORAGE_RENAME_FAILED_AS_STORAGE_NAMES_ARE_SAME));
        }

        // Returns false when the old name does not occur in the profile. The cycle id ties the
        // change to this operation's cycle record.
        boolean storageControllerNameFound = renameStorageOperation
            .renameStorageController(profileOpCycle.getId());
        if (storageControllerNameFound == false) {
            logger.error(MsgKey.PROCESS_OPERATION_PROFILE_STORAGE_CONTROLLER_NAME_NOT_FOUND,
                new Object[] { oldStorageName, profile.getName() });
            throw new OperationException(MessageBundle.localizeMessage(
                MsgKey.PROCESS_OPERATION_PROFILE_STORAGE_CONTROLLER_NAME_NOT_FOUND, 
                    new Object[] { oldStorageName, profile.getName() }));
        }
 
        logger.info(MsgKey.PROCESS_OPERATION_PROFILE_STORAGE_CONTROLLER_NAME_UPDATE_COMPLETED,
            new Object[] { oldStorageName, newStorageName });
    }
   
    /**
     * Method to do the Canonical name resolution for the host.
     * 
     * @param newName
     * @return Java Canonical name for host.
     */
    protected String getHostAddresesOrName(String newName) {
        String storageName = null;
        InetAddress address = null;
        try {
            address = HostUtils.getInetAddress(newName);
            // If reverse lookup fails, getCanonicalHostName returns the textual IP address, which
            // then becomes the stored name.
            storageName = address.getCanonicalHostName();
        } catch (Exception e) {
            // Any failure is wrapped here, including a null address from HostUtils.
            throw new SmoException(MessageBundle.localizeMessage(
                MsgKey.PROCESS_OPERATION_UNABLE_TO_RESOLVE_STORAGE_CONTROLLER_NAME,
                new Object[] { newName }));
        }
        return storageName;
    }
    
    @Override
    public String getName()
    {
        // Reports under the generic profile update name, not a rename-specific one.
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_UPDATE_OPERATION_NAME);
    }
}
