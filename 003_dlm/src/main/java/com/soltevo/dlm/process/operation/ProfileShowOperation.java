/*
 * Reports a stored profile without changing it. The operation records a SHOW cycle against the
 * profile's current version. doExecute then copies that version's target, RMAN, OS account and ASM
 * settings, plus the profile's repository connection, into a ProfileInfo. The result is logged
 * through LogResultRenderer before it is returned, and the code here writes no new profile
 * version.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.LoginCredentials;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationType;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.ui.cli.LogResultRenderer;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

public class ProfileShowOperation extends ProfileOperation<ProfileInfo> {

    private static SMOLogger logger = GlobalContext
            .getLogger(ProfileShowOperation.class);

    public ProfileShowOperation(String profileName) {
        super(profileName);
    }

    /**
     * Accepts any input, since a show needs only the profile name given to the constructor.
     */
    public void validate() {
        // no-op
    }

    protected OperationCycle createOperationCycle() {
        ProfileVersion inputProfileVersion = getProfile().getCurrentVersion();
        // A show produces no new version, so the cycle's output version stays null while its input
        // is the current version.
        ProfileVersion outputProfileVersion = null;
        ProfileOperationCycle profileOpCycle = GlobalContext
                .getRepositoryFactory().processingFactory
                .newProfileOperationCycleInstance(getStartDate(),
                        SMOVersion.REPOSITORY_VERSION,
                        OperationCycleStatus.INCOMPLETE,
                        ProfileOperationType.SHOW, inputProfileVersion,
                        outputProfileVersion, SmoVersion.currentVersion());
        return profileOpCycle;
    }

    protected ProfileInfo doExecute() {
        return showProfile(getProfile());
    }

    /**
     * Reads everything from profile.getCurrentVersion(). The target database credential is
     * required, because its fields are read without a null check, while RMAN, OS account and ASM
     * are each set only when the version has them.
     */
    protected ProfileInfo showProfile(Profile profile) {
        ProfileInfo pi = new ProfileInfo();
        ProfileVersion profileVersion = profile.getCurrentVersion();
        pi.setProfileName(profile.getName());
        pi.setBackupsToRetain(profileVersion.getBackupsToRetain());

        TargetDatabaseCredential targetDatabaseCredential = profileVersion
                .getTargetDatabaseCredential();
        // Each LoginCredentials gets an empty first argument, the slot that fromProfileVersion in
        // ProfileUpdateOperation fills from getPassword, so only the username reaches the result.
        pi.setTargetDbInfo(new DatabaseConnectionInfo(targetDatabaseCredential
                .getDatabaseName(), targetDatabaseCredential.getHostName(),
                new LoginCredentials("", targetDatabaseCredential
                        .getUsername()),
                new Integer(targetDatabaseCredential.getPortNumber()),
                targetDatabaseCredential.getSid()));
        RMANDatabaseCredential rmanCredential = profileVersion
                .getRmanCredential();
        if (rmanCredential != null) {
            // The third argument is true exactly when the stored RMAN credential has a null
            // username; a credential with a username gives false.
            pi.setRmanInfo(new RMANConnectionInfo(new LoginCredentials("",
                    rmanCredential.getUsername()), rmanCredential.getSid(),
                    rmanCredential.getUsername() == null));
        }

        HostCredential oracleHostCredential = profileVersion
                .getOracleHostCredential();
        if (oracleHostCredential != null) {
            pi.setOracleOsAccount(oracleHostCredential.getUsername());
        }

        ASMInstanceCredential asmDatabaseCredential = profileVersion
                .getAsmCredential();
        if (asmDatabaseCredential != null) {
            pi.setAsmDbInfo(new DatabaseConnectionInfo(asmDatabaseCredential
                    .getDatabaseName(), asmDatabaseCredential.getHostName(),
                    new LoginCredentials("", asmDatabaseCredential
                            .getUsername()), new Integer(asmDatabaseCredential
                            .getPortNumber()), asmDatabaseCredential.getSid()));
        }

        // The repository details come from the profile's descriptor file rather than the open
        // repository, converted by ProfileListOperation.getRepositoryInfo.
        RepositoryDescriptor repoDescriptor = newRepositoryDescriptorFile(
                getProfileName()).read();
        pi.setRepositoryInfo(ProfileListOperation
                .getRepositoryInfo(repoDescriptor));
        // Log the collected profile details
        new LogResultRenderer().render(pi);
        return pi;
    }

    /**
     * Looks up the display name in the logger's localized properties by the string form of the
     * message key.
     */
    public String getName() {
        return logger
                .getSmoLocalizedProperties()
                .getString(
                        MsgKey.PROCESS_OPERATION_PROFILE_SHOW_OPERATION_NAME
                                .toString());
    }

}
