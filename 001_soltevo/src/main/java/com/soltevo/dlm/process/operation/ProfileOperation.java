/*
 * Base for operations that run in an operation cycle on a named profile; it adds a check that the
 * profile's target database is not the repository database.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

public abstract class ProfileOperation<T extends SnapManagerResult> extends OpCycleOperation<T> {

    private static final NALogger logger = NALogger.getLogger(ProfileOperation.class);

    public ProfileOperation(SnapManagerSession snapManagerSession, String profileName) {
        super(snapManagerSession, profileName);
    }

    /**
     * Rejects the pair when the hosts match under Utils.hostEquals and the names are equal by
     * exact, case-sensitive String.equals; a null databaseName throws NullPointerException only
     * when the hosts match. A match is logged and thrown as OperationException.
     */
    protected void verifyRepoAndTargetDifferent(String databaseName, String databaseHost,
                                                RepositoryDescriptor repositoryDescriptor) {
        if (Utils.hostEquals(databaseHost, repositoryDescriptor.getHost()) &&
            databaseName.equals(repositoryDescriptor.getDatabaseName())) {

            String error =
                logger.error(MsgKey.PROCESS_OPERATION_PROFILE_REPO_D_BSAME_AS_TARGET_D_B,
                             databaseName, databaseHost);

            throw new OperationException(error);
        }
    }

    @Override
    public void assertRunnableOnLocalhost() throws RemoteException {
        // nothing to assert here at profile level
    }
}
