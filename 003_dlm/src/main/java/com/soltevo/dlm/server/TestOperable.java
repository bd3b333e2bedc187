/*
 * Minimal Operable with fixed answers for name, name with id, operation id and end. Each of these
 * returns a constant or a new object, and end only sets wasEnded. Every other method throws
 * RuntimeException, so only code limited to those four members can use it.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.LogMessage;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;

import java.rmi.RemoteException;
import java.util.List;

class TestOperable implements Operable<SMOResult>
{
    /**
     * Becomes true once end is called; nothing here resets it.
     */
    protected boolean wasEnded;

    public void end() throws RemoteException
    {
        this.wasEnded = true;
    }

    public String getName() throws RemoteException
    {
        return "TestOperable";
    }

    public String getNameWithId() throws RemoteException
    {
        return "TestOperable[TestOperationId]";
    }

    public OperationId getOperationId() throws RemoteException
    {
        // Each call builds a new OperationId with the same raw id, so matching map keys rely on
        // OperationId equality.
        return new OperationId("TestOperationId");
    }

    /**
     * Throws, so a dispatcher running this would log the Throwable and still unregister and end
     * it.
     */
    public SMOResult execute() throws RemoteException
    {
        throw new RuntimeException("Method not implemented!");
    }

    public List<LogMessage> getLogMessages() throws RemoteException
    {
        throw new RuntimeException("Method not implemented!");
    }

    public Class<? extends Operable> getOperationClass() throws RemoteException
    {
        throw new RuntimeException("Method not implemented!");
    }

    public String getProfileName() throws RemoteException
    {
        throw new RuntimeException("Method not implemented!");
    }

    public boolean isAllowableDuringShutdown() throws RemoteException
    {
        throw new RuntimeException("Method not implemented!");
    }
    

    public boolean isIterator() throws RemoteException
    {
        throw new RuntimeException("Method not implemented!");
    }

    public OperationId start() throws RemoteException
    {
        throw new RuntimeException("Method not implemented!");
    }

    public void validate() throws RemoteException
    {
        throw new RuntimeException("Method not implemented!");
    }
}
