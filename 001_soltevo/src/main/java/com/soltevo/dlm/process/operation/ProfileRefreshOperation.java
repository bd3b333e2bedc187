/*
 * Refreshes the repository copy of each named profile's dataset. loadProfile is overridden to load
 * every named profile. doExecute then passes each profile's dataset, when it has one, to
 * ProfileDatasetUtils before returning a plain result.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;

public class ProfileRefreshOperation extends NonOpCycleOperation<SnapManagerResult> {

    private final Collection<String> profileNames;
    private final Collection<Profile> profiles;

    @Autowired
    private ProfileDatasetUtils profileDatasetUtils;

    public ProfileRefreshOperation(SnapManagerSession snapManagerSession, Collection<String> profileNames) {
        // The base class receives the first name as its profile name; an empty collection makes
        // iterator().next() throw NoSuchElementException.
        super(snapManagerSession, profileNames.iterator().next());
        this.profileNames = profileNames;
        profiles = new ArrayList<Profile>(this.profileNames.size());
    }

    @Override
    protected void loadProfile() {
        for (String profileName : profileNames) {
            profiles.add(loadProfile(profileName));
        }
    }

    @Override
    protected SnapManagerResult doExecute() {
        for (Profile profile : profiles) {
            Dataset dataset = profile.lookupDataset();
            // Profiles without a dataset are skipped without being reported.
            if (dataset != null) {
                profileDatasetUtils.refreshDatasetInRepository(dataset);
            }
        }
        SnapManagerResult result = new SnapManagerResult(0, null, null, getOperationId());
        return result;
    }

    @Override
    protected boolean wantsRepository() {
        return true;
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_REFRESH_OPERATION_NAME);
    }

    public void assertRunnableOnLocalhost() throws RemoteException {
        // no assertion requirement - this is not targeted at a host
    }

    @Override
    public void validate() {
        // do nothing
    }
}
