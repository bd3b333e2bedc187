/*
 * Updates an existing profile by merging the caller's fields with the profile's current version
 * and storing the merge as a new version. Fields left null keep their stored values, while the
 * remove flags clear the ASM or RMAN settings instead. doExecute handles an update that keeps the
 * repository and records the new version on the UPDATE cycle made by createOperationCycle.
 * doOpWithRepoChanges handles a repository move: it rewrites the profile's descriptor file,
 * restores it if the profile update fails, and records a REPOS_UPDATE cycle. Both paths go through
 * updateProfile, which uses fromProfileVersion to rebuild the stored settings.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.LoginCredentials;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationType;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.io.Serializable;

/**
 * 
 * Update an existing profile.
 * 
 * 
 */
public class ProfileUpdateOperation extends ProfileCreateOrUpdateOperation
        implements Serializable {

    private static SMOLogger logger = GlobalContext.getLogger(ProfileUpdateOperation.class);

    /**
     * Set only in the constructor. When a flag is true, the matching info field is nulled there,
     * and updateProfile later requires the stored version to have that setting.
     */
    protected boolean removeAsm;
    protected boolean removeRman;

    /**
     * Holds either the UPDATE cycle from createOperationCycle, which updateWithoutRepoChanges
     * fills in, or the REPOS_UPDATE cycle that doOpWithRepoChanges builds. It stays null until one
     * of them runs.
     */
    private ProfileOperationCycle profileOpCycle;

    public ProfileUpdateOperation(String profileName,
            DatabaseConnectionInfo repoInfo, DatabaseConnectionInfo targetDbInfo,
            String osAccount, RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmInfo,
            Integer backupsToRetain, boolean removeAsm, boolean removeRman) {
        super(profileName, repoInfo, targetDbInfo, osAccount,
                rmanInfo, asmInfo, backupsToRetain);

        this.removeAsm = removeAsm;
        this.removeRman = removeRman;
        
        // When ASM is being removed, any supplied ASM info is discarded
        if (this.removeAsm) {
            this.asmInfo = null;
        }        

        // When RMAN is being removed, any supplied RMAN info is discarded
        if (this.removeRman) {
            this.rmanInfo = null;
        }        
    }

    public void validate() {
        super.validate();
    }

    protected OperationCycle createOperationCycle() {
        ProfileVersion inputProfileVersion = getProfile().getCurrentVersion();
        // The output version is left null here and filled in by updateWithoutRepoChanges once the
        // new version exists.
        profileOpCycle = 
            GlobalContext.getRepositoryFactory().processingFactory
                .newProfileOperationCycleInstance(getStartDate(),
                        SMOVersion.REPOSITORY_VERSION,
                        OperationCycleStatus.INCOMPLETE,
                        ProfileOperationType.UPDATE, inputProfileVersion,
                        null, SmoVersion.currentVersion());
        return profileOpCycle;
    }



    protected SMOResult doExecute() {
        // Only the case without a repository change is handled here. When isRepoChange() is true,
        // this method returns a good result without updating anything; the move is done in
        // doOpWithRepoChanges.
        if (!isRepoChange()) {
            updateWithoutRepoChanges();
        } 
        return constructGoodResult();
    }

    /**
     * Must run after createOperationCycle, because it writes into profileOpCycle. It keeps the
     * repository from GlobalContext, so the new version is built against the current repository
     * descriptor.
     */
    private void updateWithoutRepoChanges() {
        ProfileVersion outputProfileVersion = updateProfile(getProfile(), GlobalContext.getRepository()
                .getRepositoryDescriptor());
        profileOpCycle.setOutputProfileVersion(outputProfileVersion);
    }

    protected OperationId doOpWithRepoChanges() {
        ProfileVersion outputProfileVersion = null;
        ProfileVersion inputProfileVersion = null;
        
        boolean verifyHost = true;
        boolean verifySid = false;
        // The new repository's host is checked but not its SID.
        verifyDB("ui.common.db.repository", repositoryInfo, verifyHost, verifySid);

        // Keep the existing repository descriptor so it can be restored
        // if the update fails.
        RepositoryDescriptorFile repoDescFile = newRepositoryDescriptorFile(getProfileName());
        RepositoryDescriptor existingRepositoryDescriptor = repoDescFile.read();
        RepositoryDescriptor newRepositoryDescriptor = null;
        
        try {
            // The existing repository is opened first, and the descriptor file is rewritten only
            // after that succeeds. A RepositoryException from either call falls through to the
            // fallback below.
            openRepository(existingRepositoryDescriptor);
            newRepositoryDescriptor = repoDescFile.write(repositoryInfo);
        } catch (RepositoryException e) {
            try {
                // The original repository could not be opened; write the new
                // descriptor and open that repository instead.
                newRepositoryDescriptor = repoDescFile.write(repositoryInfo);
                openRepository(newRepositoryDescriptor);
            } catch (RepositoryException e2) {
                // Neither repository could be opened, so the operation stops with a localized
                // error. By this point the descriptor file already holds the new settings.
                String error = logger.error("process.operation.invalidRepositoryUpdate");
                throw new OperationException(error);
            }
        } 

        // Reloads the profile from whichever repository was just opened, so the input version
        // comes from that repository's copy.
        loadProfile(getProfileName());
        inputProfileVersion = getProfile().getCurrentVersion();
        try {
            if (targetDbInfo == null) {
                // No new target given: make sure the new repository differs
                // from the existing target database.
                verifyRepoAndTargetDifferent(inputProfileVersion
                        .getTargetDatabaseCredential().getDatabaseName(),
                        inputProfileVersion.getTargetDatabaseCredential().getHostName(),
                        newRepositoryDescriptor);
            }
            // newRepositoryDescriptor is non-null here, because both paths that reach this line
            // have written it.
            outputProfileVersion = updateProfile(getProfile(), newRepositoryDescriptor);
        } catch (RuntimeException e) {
            // If updating the profile fails, we need to reset the repository
            // descriptor.
            repoDescFile.write(existingRepositoryDescriptor);
            throw e;
        }
        // Replaces the UPDATE cycle from createOperationCycle with a REPOS_UPDATE cycle that holds
        // both versions. The new cycle is published on this operation and in GlobalContext, and
        // its id is returned.
        profileOpCycle = GlobalContext.getRepositoryFactory().processingFactory
                .newProfileOperationCycleInstance(getStartDate(),
                        SMOVersion.REPOSITORY_VERSION,
                        OperationCycleStatus.INCOMPLETE,
                        ProfileOperationType.REPOS_UPDATE,
                        inputProfileVersion, outputProfileVersion,
                        SmoVersion.currentVersion());
        setOperationCycle(profileOpCycle);
        GlobalContext.setOperationCycle(profileOpCycle);
        
        return new OperationId(profileOpCycle.getId());
    }

    /**
     * Merges the supplied fields with those of the profile's current version,
     * validates them and creates a new profile version.
     * 
     * @param repositoryDescriptor
     *            The repository descriptor used for the current repository
     *            connection information.
     * @return ProfileVersion
     *            The newly created profile version.
     */
    protected ProfileVersion updateProfile(Profile profile,
            RepositoryDescriptor repositoryDescriptor) {
        // The merge writes into this operation's own fields, so after the call they hold the
        // merged values.
        ProfileVersion oldPV = profile.getCurrentVersion();
        ProfileUpdateOperation fullProfileUpdateOp = fromProfileVersion(oldPV, repositoryDescriptor);

        // Fields not supplied keep their current values.
        if (asmInfo == null) {
            asmInfo = fullProfileUpdateOp.asmInfo;
        }
        if (backupsToRetain == null) {
            backupsToRetain = fullProfileUpdateOp.backupsToRetain;
        }
        if (osAccount == null) {
            osAccount = fullProfileUpdateOp.osAccount;
        }
        if (repositoryInfo == null) {
            repositoryInfo = fullProfileUpdateOp.repositoryInfo;
        }
        if (rmanInfo == null) {
            rmanInfo = fullProfileUpdateOp.rmanInfo;
        }
        if (targetDbInfo == null) {
            targetDbInfo = fullProfileUpdateOp.targetDbInfo;
        }
        
        // The constructor already nulled rmanInfo when removeRman is set, so the merge above
        // copied the stored value back. This check rejects removal when there is nothing to
        // remove, then clears the field again. For example, removeRman on a profile with stored
        // RMAN leaves rmanInfo null, while removeRman on a profile with no stored RMAN throws with
        // PROCESS_OPERATION_PROFILE_REMOVE_NULL_RMAN. The ASM branch below works the same way.
        if (removeRman) {
            if (fullProfileUpdateOp.rmanInfo == null) {
                throw new OperationException(logger.error(
                        MsgKey.PROCESS_OPERATION_PROFILE_REMOVE_NULL_RMAN, getProfileName()));
            }
            rmanInfo = null;
        }
        if (removeAsm) {
            if (fullProfileUpdateOp.asmInfo == null) {
                throw new OperationException(logger.error(
                        MsgKey.PROCESS_OPERATION_PROFILE_REMOVE_NULL_ASM, getProfileName()));
            }
            asmInfo = null;
        }
        
        // ASM host defaults to the target database host
        if (asmInfo != null) {
            // targetDbInfo is already merged at this point, so an ASM host that Utils.isEmpty
            // rejects takes the given or stored target host. For example, an unset ASM host with a
            // target on dbhost1 becomes dbhost1.
            if (Utils.isEmpty(asmInfo.getHostName())) {
                asmInfo.setHostName(targetDbInfo.getHostName());
            }
        }
        
        // Validation runs on the merged values, after defaults and removals, so the checks see the
        // full set of settings that createProfileVersion will store.
        validate();
        validateAllFields();

        return createProfileVersion(profile);
    }

    /**
     * Construct an update operation holding the settings of this profile version.
     * 
     * @param pv The profile version to use for construction.
     * @param rd The repository descriptor to use for construction.
     * 
     * @return A profile update operation.
     */
    public static ProfileUpdateOperation fromProfileVersion(final ProfileVersion pv, 
            final RepositoryDescriptor rd) {
        String profileName = pv.getForProfile().getName();
        Integer backupsToRetain = pv.getBackupsToRetain();
        
        // The database name is passed both as the name and as the final argument, the position
        // that the target and ASM infos fill with the SID. The password comes from the descriptor.
        DatabaseConnectionInfo repositoryInfo = new DatabaseConnectionInfo(
                rd.getDatabaseName(), rd.getHost(), new LoginCredentials(rd
                        .getPassword(), rd.getUsername()), new Integer(rd
                        .getPort()), rd.getDatabaseName());
        
        // Requires the version to have a target database credential, which is not checked for
        // null; a missing Oracle host credential gives no OS account.
        String osAccount = pv.getOracleHostCredential() == null ? null
                : pv.getOracleHostCredential().getUsername();
        
        TargetDatabaseCredential tdc = pv.getTargetDatabaseCredential();
        DatabaseConnectionInfo targetDbInfo = new DatabaseConnectionInfo(tdc.getDatabaseName(), 
                tdc.getHostName(), new LoginCredentials(tdc.getPassword(), tdc.getUsername()), 
                new Integer(tdc.getPortNumber()),
                tdc.getSid());
        
        DatabaseConnectionInfo asmInfo;
        ASMInstanceCredential aic = pv.getAsmCredential();
        if (aic == null) {
            asmInfo = null;
        } else {
            asmInfo = new DatabaseConnectionInfo(aic.getDatabaseName(), 
                    aic.getHostName(),
                    new LoginCredentials(aic.getPassword(), aic.getUsername()),
                    new Integer(aic.getPortNumber()), aic.getSid());
        }
        
        RMANConnectionInfo rmanInfo;
        RMANDatabaseCredential rdc = pv.getRmanCredential();
        if (rdc == null) {
            rmanInfo = null;
        } else {
            // A stored RMAN credential whose username Utils.isEmpty rejects becomes info with no
            // credentials or database and the flag set to true. Otherwise the info gets the login,
            // the database name and false.
            if (Utils.isEmpty(rdc.getUsername())){
                rmanInfo = new RMANConnectionInfo(null, null, true);
            } else {
                rmanInfo = new RMANConnectionInfo(new LoginCredentials(rdc.getPassword(), rdc.getUsername()), 
                        rdc.getDatabaseName(), false);
            }
        }

        // Both remove flags are false, so the constructor keeps every setting built above.
        return new ProfileUpdateOperation(profileName, 
                repositoryInfo, targetDbInfo, osAccount, rmanInfo, asmInfo, backupsToRetain, 
                false, false);
    }
    
    @Override
    public String getName() {
        // The display name is the localized string for the update message key.
        return logger.getSmoLocalizedProperties().getString(MsgKey.PROCESS_OPERATION_PROFILE_UPDATE_OPERATION_NAME.toString());
    }
    
}
