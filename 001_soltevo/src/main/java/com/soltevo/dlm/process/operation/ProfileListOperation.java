/*
 * Returns the names of all profiles known to the credential manager, in pages of at most
 * getMaxElementsToReturn entries. The cursor nextElement is kept across repeated doExecute calls.
 * The first call fills profileList once through initialize; each later call resumes where the
 * previous one stopped and reports whether more names remain. Each entry pairs a name with its
 * repository connection details with the password masked. A profile whose details cannot be read
 * still appears, with null details.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ProfileListInfo;
import com.soltevo.dlm.api.soap.ProfileListResult;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.util.Assert;

public class ProfileListOperation extends ListOperation<ProfileListResult> {

    private static final NALogger logger = NALogger.getLogger(ProfileListOperation.class);

    /**
     * Filled once by initialize, in the iteration order of the credential manager's name set; the
     * cursor indexes into it.
     */
    protected List<String> profileList;
    /**
     * Index of the next name to return; it only grows, so each name is returned once.
     */
    private int nextElement;
    protected boolean isInitialized;

    public ProfileListOperation(SnapManagerSession snapManagerSession, int maxElementsToReturn) {
        super(snapManagerSession, maxElementsToReturn);
        profileList = new ArrayList<String>();
    }

    @Override
    public void validate() {
        super.validate();
    }

    public boolean isMoreResults() {
        return nextElement < profileList.size();
    }

    @Override
    protected ProfileListResult doExecute() {
        // Lazy load on the first execution, so the name set is read once per operation object.
        if (!isInitialized) {
            initialize();
        }
        // With the cursor at the end, an empty result with the more-results flag false is
        // returned; the warning is logged only if names existed, so an empty profile set returns
        // silently.
        if (!isMoreResults()) {
            if (profileList.size() > 0) {
                logger.warn(MsgKey.PROCESS_OPERATION_PROFILE_LIST_NO_MORE, profileList.size());
            }
            return new ProfileListResult(0, null, null, getOperationId(), false, null);
        }
        // Page size is the remaining count capped at the maximum, e.g. 5 names with a maximum of 2
        // give pages of 2, 2 and 1 with the flag true, true, false; a fourth call takes the empty
        // branch above.
        int numResults = profileList.size() - nextElement;
        Assert.isTrue(numResults > 0);
        numResults = Math.min(numResults, getMaxElementsToReturn());
        // This second assertion also fails when the maximum is zero or negative.
        Assert.isTrue(numResults > 0);
        logger.internal("Returning " + numResults + " of " + profileList.size() + " results for profileList.");
        List<ProfileListInfo> infoList = new ArrayList<ProfileListInfo>();
        for (int arrayIndex = 0; arrayIndex < numResults; arrayIndex++) {
            // we increment the element we use from profileList each time
            String profileName = profileList.get(nextElement);
            infoList.add(getListInfo(profileName));
            nextElement++;
        }
        return new ProfileListResult(0, null, null, getOperationId(), isMoreResults(), infoList);
    }

    protected void initialize() {
        // Guards against a second load, which would append every name again.
        Assert.isTrue(!isInitialized);
        isInitialized = true;
        Set<String> profileNames = getCredentialManager().getAllProfileNames();
        for (String aProfileName : profileNames) {
            logger.internal("listing profileName: " + aProfileName);
            profileList.add(aProfileName);
        }

    }

    private ProfileListInfo getListInfo(String aProfileName) {
        try {
            RepositoryDescriptor repoDescriptor =
                getCredentialManager().repositoryDescriptorFromProfile(aProfileName);
            DatabaseConnectionInfo repoInfo = getRepositoryInfo(repoDescriptor);
            ProfileListInfo profileListInfo = new ProfileListInfo(aProfileName, repoInfo);
            return profileListInfo;
        } catch (Throwable t) {
            logger.error(MsgKey.PROCESS_OPERATION_PROFILE_CANNOT_SHOW_PROFILE, t, aProfileName,
                         t.getLocalizedMessage());
            return new ProfileListInfo(aProfileName, null);
        }
    }

    public static final DatabaseConnectionInfo getRepositoryInfo(RepositoryDescriptor repositoryDescriptor) {
        // The password is replaced by a fixed mask, and the database name fills both the first and
        // the last constructor argument.
        return new DatabaseConnectionInfo(repositoryDescriptor.getDatabaseName(), repositoryDescriptor.getHost(),
                                          new LoginCredentials("********", repositoryDescriptor.getUsername()),
                                          repositoryDescriptor.getPort(), repositoryDescriptor.getDatabaseName());
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_LIST_OPERATION_NAME);
    }

    @Override
    protected boolean wantsRepository() {
        // Only the credential manager is read, so no repository connection is requested.
        return false;
    }

    public void assertRunnableOnLocalhost() throws RemoteException {
        // no assertion requirement - this is not targeted at a host
    }
}
