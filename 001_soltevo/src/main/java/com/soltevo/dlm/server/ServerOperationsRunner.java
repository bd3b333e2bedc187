/*
 * Links a primary runner and its followers into one chain and runs the primary. The follower
 * runners are started by the chain itself, through ServerOperationRunner.runOperation.
 */
package com.soltevo.dlm.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

public class ServerOperationsRunner<T extends SnapManagerResult, S extends Operable<T>> {

    public static final NALogger logger = NALogger.getLogger(ServerOperationsRunner.class);

    ServerOperationRunner primaryOperationRunner;

    ServerOperationRunner[] followerServerOperationRunner;

    public ServerOperationsRunner(final ServerOperationRunner primaryOperationRunner,
            final ServerOperationRunner... followerServerOperationRunner) {
        this.primaryOperationRunner = primaryOperationRunner;
        this.followerServerOperationRunner = followerServerOperationRunner;
    }

    public T runOperations() {

        T result = null;
        ServerOperationRunner previousOperationRunner = primaryOperationRunner;
        // chain the non-null runners, each one following the previous
        for (final ServerOperationRunner operationRunner : followerServerOperationRunner) {
            // Null entries are skipped, so the arguments (A, null, C) give the chain A→C.
            if (operationRunner != null) {
                previousOperationRunner.setFollowerOperationRunner(operationRunner);
                previousOperationRunner = operationRunner;
            }
        }
        // Only the primary is called directly; the result's type is the primary runner's result,
        // cast to T without a check.
        result = (T) primaryOperationRunner.runOperation();
        return result;
    }

}
