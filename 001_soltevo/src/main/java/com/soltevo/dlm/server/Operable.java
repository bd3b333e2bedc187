package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Contract for an operation run by the server. Every method may throw RemoteException; callers
 * wrap it in SmoServerException or log it. In the code shown, OperationManager's timeout tracking
 * keys HashMaps by instances, so equals and hashCode must stay stable while registered.
 * purgeExpiredOperations treats a RemoteException from getOperationId as the operation no longer
 * running.
 * It extends Remote because operations of the operation JVM are called through it over RMI.
 */
public interface Operable<T extends SnapManagerResult> extends Remote {
    /**
     * Validate an operation prior to startup. Any RequestValidationException errors will be returned to the client.
     *
     * @throws com.soltevo.dlm.server.RequestValidationException to indicate that validation has failed.
     */
    void validate() throws RemoteException;

    /**
     * Start the operation. Called only on the front-end.
     *
     * @return OperationId the ID for the operation.
     */
    OperationId start()
            throws RemoteException;

    /**
     * @return the ID for the operation.
     */
    OperationId getOperationId() throws RemoteException;

    /**
     * Called in the back-end to execute an operation.
     */
    T execute() throws RemoteException;

    /**
     * Called in the back-end after an operation has finished executing.
     */
    void end() throws RemoteException;

    /**
     * @return true if the operation should be counted for the purposes of op cycles.
     */
    boolean isOpCycle() throws RemoteException;

    /**
     * @return true if the operation is an iterator
     */
    boolean isIterator() throws RemoteException;

    /**
     * @return true if the operation may proceed during shutdown.
     */
    boolean isAllowableDuringShutdown() throws RemoteException;

    /**
     * @return the name of the operation
     */
    String getName() throws RemoteException;

    /**
     * @return the name of the operation and unique id
     */
    String getNameWithId() throws RemoteException;

    /**
     * @return the name of the profile that was specified when creating the operation
     */
    String getProfileName() throws RemoteException;

    /**
     * @return the class that implements the operation.
     */
    Class<? extends Operable> getOperationClass() throws RemoteException;

    /**
     * @return the log messages.
     */
    List<LogMessage> getLogMessages() throws RemoteException;

    /**
     * Asserts that an operation can run on this machine (the server machine). Some operations only can run
     * on the machine which is running the server because they deal with files on the server.
     * When defining an operation on a remote machine, checks can be performed to eliminate use cases that will
     * not work. If an operation can not be run here, an SmoServerException is thrown.
     */
    void assertRunnableOnLocalhost() throws RemoteException;

    /**
     * Sets the id of the operation this one follows in a chain of operations.
     */
    void setParentOperationId(OperationId parentOperationId) throws RemoteException;

    /**
     * Sets the id of the first operation of the chain this one belongs to.
     */
    void setSuperParentOperationId(OperationId superParentOperationId) throws RemoteException;
}
