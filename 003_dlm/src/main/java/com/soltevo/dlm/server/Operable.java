/*
 * Operation lifecycle as OperationRunner drives it: validate, then start, which yields the id used
 * to register it, then execute through a dispatcher, then end. isIterator and
 * isAllowableDuringShutdown decide timeout tracking, who calls end, and whether it may start
 * during shutdown. Every method declares RemoteException.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.LogMessage;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;

import java.rmi.RemoteException;
import java.util.List;

public interface Operable<T extends SMOResult>
{
    public void validate() throws RemoteException;
    public OperationId start() throws RemoteException;
    public OperationId getOperationId() throws RemoteException;
    public T execute() throws RemoteException;
    public void end() throws RemoteException;
    public boolean isIterator() throws RemoteException;
    public boolean isAllowableDuringShutdown() throws RemoteException; 
    public String getName() throws RemoteException;
    public String getNameWithId() throws RemoteException;
    public String getProfileName() throws RemoteException;
    public @SuppressWarnings("unchecked")
    Class<? extends Operable> getOperationClass() throws RemoteException; 
    @SuppressWarnings("unchecked")
    public List<LogMessage> getLogMessages() throws RemoteException; 
}
