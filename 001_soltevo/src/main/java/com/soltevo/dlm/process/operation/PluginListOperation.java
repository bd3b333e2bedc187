/*
 * Reports the plugin artifacts registered for an operation and a sub-operation. validate rejects
 * either name if PluginInterface does not accept it. doExecute then queries the policy, pre and
 * post plugin types one at a time and returns all three lists in a single result whose
 * more-results flag is false. No repository is opened, and the operation may run on any host.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.plugin.common.PluginInterface;
import com.soltevo.dlm.process.common.NonOpCycleOperation;

import java.rmi.RemoteException;
import java.util.List;

public class PluginListOperation extends NonOpCycleOperation<PluginListResult> {
    private static final NALogger logger = NALogger.getLogger(PluginListOperation.class);

    private String operation;
    private String subOperation;

    /**
     * Leaves operation and subOperation null; the public constructor sets them right after calling
     * this.
     */
    protected PluginListOperation(SnapManagerSession snapManagerSession) {
        super(snapManagerSession, null);
    }

    public PluginListOperation(SnapManagerSession snapManagerSession, String baseOperation, String subOperation) {
        this(snapManagerSession);

        this.operation = baseOperation;
        this.subOperation = subOperation;
    }

    @Override
    protected PluginListResult doExecute() {
        List<PluginArtifactInfo> policyPlugins = null;
        List<PluginArtifactInfo> prePlugins = null;
        List<PluginArtifactInfo> postPlugins = null;

        logger.internal("query policy plugins for operation [" + operation + "] / [" + subOperation + "]");
        // The last argument to each of the three queries is null.
        policyPlugins = PluginInterface.getPluginArtifacts(operation, subOperation, PluginInterface.TYPE_POLICY, null);

        logger.internal("query pre plugins for operation [" + operation + "] / [" + subOperation + "]");
        prePlugins = PluginInterface.getPluginArtifacts(operation, subOperation, PluginInterface.TYPE_PRE, null);

        logger.internal("query post plugins for operation [" + operation + "] / [" + subOperation + "]");
        postPlugins = PluginInterface.getPluginArtifacts(operation, subOperation, PluginInterface.TYPE_POST, null);

        // The post list is passed before the pre list, in the order PluginListResult's constructor
        // takes them; swapping them would swap the lists in the result.
        return new PluginListResult(0, null, null, getOperationId(), false, policyPlugins, postPlugins, prePlugins);
    }

    @Override
    protected boolean wantsRepository() {
        return false;
    }

    @Override
    public String getName() {
        // Uses the class's simple name rather than a localized message key.
        return PluginListOperation.class.getSimpleName();
    }

    @Override
    public void validate() {
        // Both names are checked before doExecute; the exception message quotes the rejected
        // value.
        if (!PluginInterface.validateOperation(operation)) {
            throw new OperationException("invalid operation [" + operation + "]");
        }

        if (!PluginInterface.validateSubOperation(subOperation)) {
            throw new OperationException("invalid sub-operation [" + subOperation + "]");
        }
    }

    public void assertRunnableOnLocalhost() throws RemoteException {
    }
}
