/*
 * Produces a text thread dump for diagnostics. combinedThreadDump wraps two sections in localized
 * delimiters and a heading: one lists every live JVM thread with its stack, and the other holds
 * the stack traces of running operations tracked by the operation manager. Each private builder
 * returns a self-contained block with its own localized heading, and only combinedThreadDump is
 * public. No state is kept beyond the operation manager passed in.
 */
package com.soltevo.dlm.ui.cli.dump;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.server.OperationManager;
import com.soltevo.dlm.server.RemoteOperation;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.Map;

public class ThreadDumper {

    public static final NALogger logger = NALogger.getLogger(ThreadDumper.class);
    private OperationManager operationManager;

    public ThreadDumper(OperationManager operationManager) {
        this.operationManager = operationManager;
    }

    /**
     * Compile thread information for all running Operations.
     */
    private String operationsThreadDump() {

        // Every outstanding operation is counted, but only running ones are inspected; e.g. 5
        // outstanding with 3 running prints 3 running and 2 not running.
        OperationId[] opIds = operationManager.getOutstandingOps();
        int noRunning = 0;
        logger.internal("OperationIds length:" + opIds.length);

        StringBuilder out = new StringBuilder();
        out.append("\n");
        out.append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_HEADING_DELIMITER));
        out.append("\n");
        out.append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_SECTION_OPERATIONS_DUMP));
        out.append("\n");
        out.append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_HEADING_DELIMITER));

        for (OperationId opId : opIds) {
            if (operationManager.isRunning(opId)) {
                Operable<?> op = operationManager.lookup(opId);
                noRunning++;
                // A running operation that is not a RemoteOperation is counted but contributes no
                // stack text.
                if (op instanceof RemoteOperation) {

                    RemoteOperation reOp = (RemoteOperation) op;
                    try {
                        out.append("\n");
                        out.append(reOp.getNameWithId());
                        out.append("\n");
                        out.append(reOp.dumpStackTrace());
                    } catch (RemoteException re) {
                        logger.internal("Rmi Fault while creating threadDumpFile:" + re.getLocalizedMessage());
                        // The fault message goes into the dump in place of the stack, so one
                        // failing operation does not stop the rest.
                        out.append(re.getLocalizedMessage());
                    }
                }
            }
        }
        out.append("\n");
        out.append("No.Of Operations Currently Running:");
        out.append(noRunning);
        out.append("\nNo.Of Operations Currently Not Running:");
        out.append(opIds.length - noRunning);
        out.append("\n");
        return out.toString();
    }

    /**
     * Compile Thread information for the Server.
     */
    private String serverThreadDump() {
        StringBuilder buff = new StringBuilder();
        buff.append("\n");
        buff.append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_HEADING_DELIMITER));
        buff.append("\n");
        buff.append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_SECTION_SMO_SERVER_DUMP));
        buff.append("\n");
        buff.append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_HEADING_DELIMITER));
        buff.append("\n");
        // Thread.getAllStackTraces takes a snapshot of all live threads; the map gives no
        // particular thread order.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            buff.append("\n");
            Thread thread = entry.getKey();
            buff.append(thread.getName());
            buff.append(",Priority: ");
            buff.append(thread.getPriority());
            buff.append(",ID: ");
            buff.append(thread.getId());
            buff.append(",Group: ");
            ThreadGroup group = thread.getThreadGroup();
            // A thread that has terminated since the snapshot reports a null group, which is
            // printed as an empty name.
            buff.append(group != null ? group.getName() : "");
            buff.append(",State: ");
            buff.append(thread.getState().name());
            buff.append('\n');
            StackTraceElement[] ste = entry.getValue();
            for (StackTraceElement element : ste) {
                buff.append("     at ");
                buff.append(element.getClassName());
                buff.append('.');
                buff.append(element.getMethodName());
                buff.append('(');
                // Frames follow the usual stack-trace layout: file and line when the file is
                // known, otherwise Native Method or Unknown Source; e.g. "     at
                // a.B.run(B.java:42)".
                if (element.getFileName() != null) {
                    buff.append(element.getFileName());
                    buff.append(':');
                    buff.append(element.getLineNumber());
                } else {
                    buff.append(element.isNativeMethod() ? "Native Method" : "Unknown Source");
                }
                buff.append(")\n");
            }
        }
        buff.append("\n");
        return buff.toString();
    }

    /**
     * Assemble stack trace of the Server and all running Operations.
     */
    public String combinedThreadDump() {
        StringBuilder dump = new StringBuilder();
        String delim1 = MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_SECTION_DELIMITER);
        String delim2 = MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_HEADING_DELIMITER);

        dump.append("\n\n");
        dump.append(delim1);
        dump.append("\n");
        dump.append(delim2);
        dump.append("\n");
        dump.append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_SECTION_COMPLETE_OPERATIONS));
        dump.append("\n");
        dump.append(delim2);
        dump.append("\n");
        dump.append(delim1);
        dump.append("\n");
        // The JVM-wide thread section comes before the operations section, inside the outer
        // delimiter frame.
        dump.append(serverThreadDump());
        dump.append(operationsThreadDump());
        dump.append("\n\n");
        dump.append(delim2);
        dump.append("\n");
        dump.append(delim1);
        dump.append("\n");
        return dump.toString();
    }
}
