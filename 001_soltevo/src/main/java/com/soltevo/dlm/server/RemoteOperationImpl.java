/*
 * Exports a single Operation over RMI and forwards nearly every call to it, so a client drives
 * validate, start, execute and end on the server side. The constructor autowires the operation
 * with the creating factory's operation context before any delegated call. end always calls the
 * factory's destroyAfterDelay, even if the operation's end throws. When the RMI runtime finds no
 * remaining client references, unreferenced exits the whole JVM. dumpStackTrace formats the stack
 * of every live thread as text for remote diagnostics.
 */
package com.soltevo.dlm.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.common.Operation;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SpringUtils;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.List;
import java.util.Map;

public class RemoteOperationImpl<T extends SnapManagerResult> extends UnicastRemoteObject implements RemoteOperation<T>, Unreferenced {
  static final long serialVersionUID = 1L;
  private static final NALogger logger = NALogger.getLogger();
  /**
   * Transient, so serializing this object never includes the operation; remote clients work
   * through the exported stub.
   */
  private transient Operation<T> operation;
  /**
   * Used by the constructor to reach the operation context and by end to schedule the factory's
   * teardown.
   */
  private RemoteOperationFactoryImpl creatorFactory;

  /**
   * Instantiates a new remote operation proxy.
   *
   * @param op
   *          the wrapped operation
   * @param creator
   *          the factory that created this proxy
   *
   * @throws RemoteException
   *           the remote exception
   */
  public RemoteOperationImpl(Operation<T> op, RemoteOperationFactoryImpl creator) throws RemoteException {
    operation = op;
    creatorFactory = creator;
    // Autowiring must come before any delegated call so the operation's injected dependencies are
    // set; the UnicastRemoteObject super constructor has already exported this object by now.
    SpringUtils.autowireBean(creatorFactory.getOperationContext(), operation);
    operation.getName();
  }

  public void validate() throws RemoteException {
    operation.validate();
  }

  public OperationId start() throws RemoteException {
    return operation.start();
  }

  public OperationId getOperationId() throws RemoteException {
    return operation.getOperationId();
  }

  public void setParentOperationId(OperationId parentOperationId) {
    operation.setParentOperationId(parentOperationId);
  }

  public void setSuperParentOperationId(OperationId superParentOperationId) {
    operation.setSuperParentOperationId(superParentOperationId);
  }

  public T execute() {
    T result = operation.execute();
    return result;
  }

  public boolean isOpCycle() throws RemoteException {
    return operation.isOpCycle();
  }

  public boolean isIterator() throws RemoteException {
    return operation.isIterator();
  }

  public boolean isAllowableDuringShutdown() throws RemoteException {
    return operation.isAllowableDuringShutdown();
  }

  public void end() throws RemoteException {
    try {
      // finally makes sure the factory teardown is requested even when the operation's end throws;
      // the exception still reaches the caller.
      operation.end();
    } finally {
      creatorFactory.destroyAfterDelay();
    }

  }

  /**
   * Returns the stack traces of all live threads.
   *
   * @return the map
   */
  public Map<Thread, StackTraceElement[]> dumpStackAll() throws RemoteException {
    // A snapshot taken at call time; threads may change state while it is formatted.
    Map<Thread, StackTraceElement[]> dump = Thread.getAllStackTraces();

    return dump;
  }

  /**
   * Formats the given thread dump as text.
   *
   * @param dump
   *          the dump
   * @return the string
   */
  String printDump(Map<Thread, StackTraceElement[]> dump) {
    StringBuilder buff = new StringBuilder();

    for (Map.Entry<Thread, StackTraceElement[]> entry : dump.entrySet()) {
      buff.append("\n");

      // show thread details
      Thread thread = entry.getKey();
      buff.append(thread.getName());

      buff.append(",Priority: ");
      buff.append(thread.getPriority());

      buff.append(",ID: ");
      buff.append(thread.getId());

      buff.append(",Group: ");
      ThreadGroup group = thread.getThreadGroup();
      // A terminated thread has no group, so the text null is printed instead of throwing.
      buff.append(group != null ? group.getName() : "null");

      buff.append(",State: ");
      buff.append(thread.getState().name());

      buff.append('\n');

      // show the stack trace element per line
      StackTraceElement[] ste = entry.getValue();

      for (StackTraceElement element : ste) {
        buff.append("     at ");
        buff.append(element.getClassName());
        buff.append('.');
        buff.append(element.getMethodName());

        buff.append('(');

        if (element.getFileName() != null) {
          buff.append(element.getFileName());
          buff.append(':');
          buff.append(element.getLineNumber());
        } else {
          // Frames without a file name show Native Method or Unknown Source instead of a file and
          // line.
          buff.append(element.isNativeMethod() ? "Native Method"
              : "Unknown Source");
        }

        buff.append(")\n");
      }
    }

    return buff.toString();
  }

  public String dumpStackTrace() throws RemoteException {
    return printDump(dumpStackAll());
  }

  /**
   * Called by the RMI runtime when no client refers to this
   * RemoteOperation any longer. This method exits the JVM.
   */
  @Override
  @edu.umd.cs.findbugs.annotations.SuppressWarnings({"Dm", "DLS"})
  public void unreferenced() {
    // exit runs in finally even if logging throws, so losing the last client reference always ends
    // the JVM with the success code.
    try {
      logger.internal("Cleaning up operation factory JVM.");
    } finally {
      System.exit(GlobalContext.SUCCESS_EXIT_CODE);
    }
  }

  @Override
  public String toString() {
    // Delegates so that logs show the wrapped operation rather than the RMI object identity.
    return operation.toString();
  }

  public String getName() throws RemoteException {
    return operation.getName();
  }

  public String getNameWithId() throws RemoteException {
    return operation.getNameWithId();
  }

  public String getProfileName() throws RemoteException {
    return operation.getProfileName();
  }

  public List<LogMessage> getLogMessages() {
    return operation.getLogMessages();
  }

  public Class<? extends Operable> getOperationClass() {
    return operation.getOperationClass();
  }


  public void assertRunnableOnLocalhost() throws RemoteException {
    operation.assertRunnableOnLocalhost();
  }
}
