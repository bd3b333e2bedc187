/*
 * Serves the Backint SOAP endpoint by building a ServerOperationRunner subclass for each call and
 * returning the result of its runOperation. Each subclass's createOperable either builds a new
 * remote operation with the caller's arguments and the inherited snapManagerSession, or looks up
 * an operation already registered in operationManager. Backup and restore use an asynchronous
 * dispatcher, while inquiry and SLD registration use a synchronous one. Inquiry takes three calls
 * in order: inquireStart creates the operation, inquireNext finds it again by the operation id in
 * the previous InquireResult, and inquireEnd ends it and removes it from operationManager.
 */
package com.soltevo.dlm.server.soap;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.remote.RemoteObjectFactoryFactory;
import com.soltevo.common.remote.jvm.JvmLauncherFactory;
import com.soltevo.dlm.api.soap.backint.BackintSnapManager;
import com.soltevo.dlm.api.soap.backint.InquireResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.operation.BackintBackupAppendOperation;
import com.soltevo.dlm.process.operation.BackintBackupOperation;
import com.soltevo.dlm.process.operation.BackintRegisterOperation;
import com.soltevo.dlm.process.operation.BackintRestoreOperation;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.server.AsynchOperationDispatcher;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.server.OperationManager;
import com.soltevo.dlm.server.ServerOperationRunner;
import com.soltevo.dlm.server.SynchOperationDispatcher;

import java.rmi.RemoteException;

import javax.jws.WebService;

import lombok.SneakyThrows;

import org.apache.commons.lang.ArrayUtils;

@WebService(endpointInterface = "com.soltevo.dlm.api.soap.backint.BackintSnapManager", targetNamespace = "http://www.soltevo.com/smai/BackintSnapManager")
@edu.umd.cs.findbugs.annotations.SuppressWarnings("DLS")
public class BackintSnapManagerImpl extends SnapManagerImpl implements
        BackintSnapManager {
    @SuppressWarnings("unused")
    private static final NALogger logger = NALogger
            .getLogger(BackintSnapManagerImpl.class);

    @SuppressWarnings("unused")
    protected BackintSnapManagerImpl() {
    }

    protected BackintSnapManagerImpl(
            OperationManager operationManager) {
        super(operationManager);
    }

    protected BackintSnapManagerImpl(
            OperationManager operationManager,
            RemoteObjectFactoryFactory remoteObjectFactoryFactory,
            JvmLauncherFactory jvmLauncherFactory) {
        super(operationManager, remoteObjectFactoryFactory, jvmLauncherFactory);
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from runOperation leave this method without a
     * throws clause.
     */
    @Override
    @SneakyThrows
    public SnapManagerResult backup(String profileName, String type,
            boolean isUnattended, String[] infileLines, String biCaller,
            String biBackup, String biRequest, String brBackupLogFilePath,
            String backupLabel, String oracleHome, String[] excludeIfSymlinks,
            String retentionClass, boolean isProtect, boolean isNoProtect) {
        // Only the exact string "NEW" selects a fresh backup; any other value selects the append
        // operation. A null biRequest throws NullPointerException here, before any runner exists.
        @SuppressWarnings("rawtypes")
        final Class backupOperationClass = (biRequest
                .equals("NEW") ? BackintBackupOperation.class
                : BackintBackupAppendOperation.class);

        // The anonymous subclass supplies the operation through createOperable, and the dispatcher
        // given here is the asynchronous one.
        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner = new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class,
                new AsynchOperationDispatcher<SnapManagerResult>(
                        operationManager, SnapManagerResult.class),
                operationManager) {
            @SuppressWarnings("unchecked")
            @Override
            protected Operable<SnapManagerResult> createOperable()
                    throws RemoteException {
                // Null infileLines and excludeIfSymlinks become empty arrays, and a null
                // retentionClass becomes HOURLY. Any other retentionClass string must exactly
                // match an enum constant's name, case included, or valueOf throws
                // IllegalArgumentException.
                return BackintSnapManagerImpl.this.createRemoteOperationFactory().createRemoteOperation(
                        SnapManagerResult.class, backupOperationClass,
                        BackintSnapManagerImpl.this.snapManagerSession, profileName, type, isUnattended,
                        (infileLines == null ? ArrayUtils.EMPTY_STRING_ARRAY
                                : infileLines), biCaller, biBackup, biRequest,
                        brBackupLogFilePath, backupLabel, oracleHome,
                        (excludeIfSymlinks == null ? ArrayUtils.EMPTY_STRING_ARRAY
                                : excludeIfSymlinks),
                        (retentionClass == null ? RetentionClass.HOURLY : RetentionClass
                                .valueOf(retentionClass)), isProtect,
                        isNoProtect);
            }
        };

        return operationRunner.runOperation();
    }

    @Override
    @SneakyThrows
    public InquireResult inquireStart(String profileName, String type,
            boolean isUnattended, String[] infileLines, String biCaller,
            String biBackup, String biRequest, int maxResultBuffering) {
        // Returns through a synchronous dispatcher. The operation id in the returned InquireResult
        // is the key that inquireNext and inquireEnd later use to reach the same operation.
        ServerOperationRunner<InquireResult, Operable<InquireResult>> operationRunner = new ServerOperationRunner<InquireResult, Operable<InquireResult>>(
                InquireResult.class, new SynchOperationDispatcher<InquireResult>(
                        operationManager), operationManager) {
            @Override
            protected Operable<InquireResult> createOperable()
                    throws RemoteException {
                // maxResultBuffering is passed to the inquire operation unchanged, and a null
                // infileLines becomes an empty array.
                return BackintSnapManagerImpl.this.createRemoteOperationFactory()
                        .createBackintInquireOperation(
                                BackintSnapManagerImpl.this.snapManagerSession,
                                profileName, type, isUnattended,
                                (infileLines == null ? ArrayUtils.EMPTY_STRING_ARRAY
                                        : infileLines), biCaller, biBackup,
                                biRequest, maxResultBuffering);
            }
        };

        return operationRunner.runOperation();
    }

    @Override
    public InquireResult inquireNext(final InquireResult lastResult) {
        // Creates nothing new and continues the inquiry that inquireStart registered under
        // lastResult's operation id.
        ServerOperationRunner<InquireResult, Operable<InquireResult>> operationRunner = new ServerOperationRunner<InquireResult, Operable<InquireResult>>(
                InquireResult.class, new SynchOperationDispatcher<InquireResult>(
                        operationManager), operationManager) {
            @SuppressWarnings("unchecked")
            @Override
            protected Operable<InquireResult> createOperable()
                    throws RemoteException {
                // The unchecked cast assumes the registered operation produces InquireResult. A
                // mismatched id surfaces only when the runner uses the operable.
                return (Operable<InquireResult>) BackintSnapManagerImpl.this.operationManager
                        .lookup(lastResult.getOperationId());
            }
        };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult inquireEnd(InquireResult lastResult) {
        // No runner is used here, so this method brackets the work with operationStarting and
        // operationEnding itself. operationEnding sits in the finally block and receives whichever
        // result was finally chosen.
        super.operationStarting();
        // Stays GOOD_SM_RESULT unless a lookup, end or unregister call throws.
        SnapManagerResult result = SnapManagerImpl.GOOD_SM_RESULT;
        try {
            // A null lastResult or an id with no registered operation causes a
            // NullPointerException here or at op.end(), which the outer catch turns into an error
            // result.
            Operable<?> op = operationManager.lookup(lastResult
                    .getOperationId());
            try {
                op.end();
            } finally {
                // Unregistering in finally removes the operation even when end() throws, and that
                // exception still reaches the outer catch.
                operationManager.unregister(lastResult.getOperationId());
            }
        } catch (Throwable t) {
            // Every Throwable is turned into a result rather than rethrown. When lastResult is
            // null, the id comes from the current result instead.
            result = getSmResultFromException(t, lastResult == null
                    ? result.getOperationId() : lastResult.getOperationId());
        } finally {
            super.operationEnding(result);
        }

        return result;
    }

    @Override
    @SneakyThrows
    public SnapManagerResult restore(String profileName, String type,
            boolean isUnattended, String[] infileLines, String biCaller,
            String biBackup, String biRequest, String oracleHome,
            String fastRestore, String[] preferredBackupLocations,
            boolean restoreFromNearestBackupLocation) {
        // Like backup, restore runs through the asynchronous dispatcher.
        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner = new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class,
                new AsynchOperationDispatcher<SnapManagerResult>(
                        operationManager, SnapManagerResult.class),
                operationManager) {
            @Override
            protected Operable<SnapManagerResult> createOperable()
                    throws RemoteException {
                // Only infileLines is replaced by an empty array when null.
                // preferredBackupLocations and the other arguments pass through as received.
                return BackintSnapManagerImpl.this.createRemoteOperationFactory().createRemoteOperation(
                        SnapManagerResult.class,
                        BackintRestoreOperation.class, BackintSnapManagerImpl.this.snapManagerSession,
                        profileName, type, isUnattended,
                        (infileLines == null ? ArrayUtils.EMPTY_STRING_ARRAY
                                : infileLines), biCaller, biBackup, biRequest,
                        oracleHome, fastRestore, preferredBackupLocations,
                        restoreFromNearestBackupLocation);
            }
        };

        return operationRunner.runOperation();
    }

    @Override
    @SneakyThrows
    public SnapManagerResult registerSld(String host, int port,
            String username, String password, String xmlTemplate) {
        // Registration runs through the synchronous dispatcher, so the call returns only after the
        // register operation's result is available.
        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner = new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class,
                new SynchOperationDispatcher<SnapManagerResult>(
                        operationManager), operationManager) {
            @Override
            protected Operable<SnapManagerResult> createOperable()
                    throws RemoteException {
                return BackintSnapManagerImpl.this.createRemoteOperationFactory()
                        .createRemoteOperation(
                                SnapManagerResult.class,
                                BackintRegisterOperation.class,
                                BackintSnapManagerImpl.this.snapManagerSession, host, port, username,
                                password, xmlTemplate);
            }
        };

        return operationRunner.runOperation();
    }
}
