package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.GuiMsgKey;

import foxtrot.Job;
import foxtrot.Task;
import foxtrot.Worker;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.springframework.util.Assert;

/**
 * 
 * SwingRunnableHandler A utility class to simplify dealing with Swing code. This
 * class simplifies putting GUI code on the event dispatch thread. Typically you
 * can just wrap the Swing code inside a Runnable without having to
 * explicitly deal with exception throwing.
 */
public class SwingRunnableHandler {

    /** Logger for this class and subclasses. */
    private static final NALogger logger = NALogger.getLogger(SwingRunnableHandler.class);

    /**
     * All members are static, and the assertion makes any instantiation, including a reflective
     * one, fail immediately.
     */
    private SwingRunnableHandler() {
        // Spring Method
        Assert.isTrue(false, "Shouldn't be instantiated");
    }

    /**
     * Executes the runnable on the event dispatching thread. This method does not
     * return until the runnable is finished running. Interruption and invocation
     * failures are logged with the given messages.
     */
    public static void invokeAndWait(Runnable runnable, GuiMsgKey interruptedExceptionMessage,
            GuiMsgKey invocationTargetExceptionMessage) {
        // Already on the event dispatch thread, so run inline; SwingUtilities.invokeAndWait throws
        // an Error when called from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException e) {
                // Failures are only logged here, so the caller cannot tell whether the runnable
                // completed.
                handleInterruptedException(e, interruptedExceptionMessage);
            } catch (InvocationTargetException e) {
                handleInvocationTargetException(e, invocationTargetExceptionMessage);
            }
        }
    }

    /**
     * Same dispatch as above, but interruption and exceptions from the runnable reach the caller
     * wrapped in SwingRunnableException.
     */
    public static void invokeAndWait(Runnable runnable) throws SwingRunnableException {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException e) {
                handleInterruptedException(e);
            } catch (InvocationTargetException e) {
                handleInvocationTargetException(e);
            }
        }
    }

    /**
     * Same dispatch, but the checked exceptions from SwingUtilities.invokeAndWait propagate
     * unchanged.
     */
    public static void invokeAndWaitThrowsRawException(Runnable runnable) throws InterruptedException,
            InvocationTargetException {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeAndWait(runnable);
        }
    }

    /**
     * Runs the foxtrot.Task through Worker.post when called on the event dispatch
     * thread, otherwise directly on the calling thread.
     */
    public static Object runTask(Task task) throws Exception {
        Object retVal = null;
        if (SwingUtilities.isEventDispatchThread()) {
            // On the event dispatch thread, Worker.post runs the task on a worker thread while
            // events keep being pumped, so the GUI stays responsive and the result is still
            // returned.
            retVal = Worker.post(task);
        } else {
            // Off the event dispatch thread there are no events to pump, so the task runs
            // synchronously.
            retVal = task.run();
        }
        return retVal;
    }

    /**
     * Runs the foxtrot.Job through Worker.post when called on the event dispatch
     * thread, otherwise directly on the calling thread.
     */
    public static Object runJob(Job job) {
        Object retVal = null;
        if (SwingUtilities.isEventDispatchThread()) {
            retVal = Worker.post(job);
        } else {
            retVal = job.run();
        }
        return retVal;
    }

    private static void handleInterruptedException(InterruptedException e) throws SwingRunnableException {
        throw new SwingRunnableException(e);
    }

    private static void handleInvocationTargetException(InvocationTargetException e) throws SwingRunnableException {
        throw new SwingRunnableException(e);
    }

    private static void handleInterruptedException(InterruptedException e, GuiMsgKey message) {
        logger.error(message, e);
    }

    private static void handleInvocationTargetException(InvocationTargetException e, GuiMsgKey message) {
        logger.error(message, e);
    }

}
