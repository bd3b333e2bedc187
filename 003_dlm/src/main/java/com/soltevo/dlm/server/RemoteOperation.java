/*
 * Makes an Operable an RMI Remote type; the inherited methods already declare RemoteException.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.SMOResult;

import java.rmi.Remote;

public interface RemoteOperation<T extends SMOResult> extends Remote, Operable<T>
{
}
