/*
 * Builds the server-side operations: each create method constructs an operation with the session
 * stored by setSnapManagerSession, passes it to autowire with the Spring application context, and
 * returns it. The session field is per-instance state shared by every operation this factory
 * builds. Callers should set the session before calling any create method, because until then each
 * operation is constructed with a null session.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.Operation;
import com.soltevo.dlm.process.operation.LaunchOracleJvmOperation;
import com.soltevo.dlm.process.operation.LogListOperation;
import com.soltevo.dlm.process.operation.PluginListOperation;
import com.soltevo.dlm.process.operation.PluginViewOperation;
import com.soltevo.dlm.process.operation.ProfileListOperation;
import com.soltevo.dlm.process.operation.ProtectionPolicyListOperation;
import com.soltevo.dlm.process.operation.StatusOperation;
import com.soltevo.dlm.utilities.SpringUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring create a new factory for each injection or lookup, so the session
 * stored in one factory is not seen by another.
 */
@Component
@Scope("prototype")
public class ServerInternalOperationFactory {

    /**
     * Passed unchanged to the constructor of every operation built here; null until
     * setSnapManagerSession is called.
     */
    private SnapManagerSession snapManagerSession;

    /**
     * Filled in by Spring when the factory is created; autowire reads it for operations that are
     * built with new instead of by Spring.
     */
    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Affects only operations created after this call; operations already built keep the session
     * they were given.
     */
    public void setSnapManagerSession(final SnapManagerSession snapManagerSession) {
        this.snapManagerSession = snapManagerSession;
    }

    <T extends Operation> T autowire(final T operation) {
        // Hands the operation and this factory's application context to SpringUtils.autowireBean,
        // then returns the same instance so each create method can build and autowire in one
        // expression.
        SpringUtils.autowireBean(applicationContext, operation);
        return operation;
    }

    /**
     * The profile, the operation id to list, the maximum count, the log level string and the
     * starting sequence number are passed to LogListOperation as given.
     */
    public LogListOperation createLogListOperation(final String profileName, final OperationId opIdToList, final int max,
            final String logLevelStr, final int startAtSequenceNumber) {

        return autowire(new LogListOperation(snapManagerSession, profileName, opIdToList, max, logLevelStr,
                startAtSequenceNumber));
    }

    /**
     * The caller supplies the operation manager, and it is passed straight to the status
     * operation.
     */
    public StatusOperation createStatusOperation(final String profileName, final OperationId operationId,
            final OperationManager operationManager) {

        return autowire(new StatusOperation(snapManagerSession, profileName, operationId, operationManager));
    }

    public PluginListOperation createPluginListOperation(final String operation, final String subOperation) {

        return autowire(new PluginListOperation(snapManagerSession, operation, subOperation));
    }

    /**
     * Builds a PluginViewOperation for the given file path.
     */
    public PluginViewOperation createPluginContentOperation(final String filePath) {

        return autowire(new PluginViewOperation(snapManagerSession, filePath));
    }

    public ProfileListOperation createProfileListOperation(final int maxElementsToReturn) {

        return autowire(new ProfileListOperation(snapManagerSession, maxElementsToReturn));
    }

    public ProtectionPolicyListOperation createProtectionPolicyListOperation() {

        return autowire(new ProtectionPolicyListOperation(snapManagerSession));
    }

    /**
     * Passes the launch request, SID and database name to the operation together with the session.
     */
    public LaunchOracleJvmOperation createLaunchOracleJvmOperation(final JvmLaunchRequest jvmLaunchRequest,
            final String sid, final String databaseName) {
        return autowire(new LaunchOracleJvmOperation(snapManagerSession, jvmLaunchRequest, sid, databaseName));
    }
}
