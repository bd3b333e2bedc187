/*
 * Adds RMI remoteness to Operable, plus a call returning a text dump of thread stacks.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteOperation<T extends SnapManagerResult> extends Remote, Operable<T> {
  String dumpStackTrace() throws RemoteException;
}
