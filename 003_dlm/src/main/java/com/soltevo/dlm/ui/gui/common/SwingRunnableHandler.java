package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.utilities.SMOLogger;

import foxtrot.Job;
import foxtrot.Task;
import foxtrot.Worker;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Helper class for running Swing Runnable instances or Foxtrot tasks in a
 * special way.
 * 
 */
public class SwingRunnableHandler
{
  private static final SMOLogger logger = SMOLogger.getLogger(SwingRunnableHandler.class);

  /**
   * The assertion fires only when assertions are enabled; the private constructor is what blocks
   * instantiation.
   */
  private SwingRunnableHandler()
  {
    assert false : "Shouldn't be instantiated";
  }

  /**
   * This method invokes the given runnable on the event dispatch thread and
   * blocks until it has been executed. If invoked on the event dispatch thread
   * it simply executes runnable. Exceptions raised while waiting are logged
   * with the given messages.
   * 
   * @param runnable
   * @param interruptedExceptionMessage
   * @param invocationTargetExceptionMessage
   */
  public static void invokeAndWait(Runnable runnable,
      String interruptedExceptionMessage,
      String invocationTargetExceptionMessage)
  {
    // Runs directly on the event dispatch thread because SwingUtilities.invokeAndWait throws an
    // Error when called from it.
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
    } else {
      try {
        SwingUtilities.invokeAndWait(runnable);
      } catch (InterruptedException e) {
        // This overload only logs failures, so the caller carries on as if the runnable had
        // finished.
        handleInterruptedException(e, interruptedExceptionMessage);
      } catch (InvocationTargetException e) {
        handleInvocationTargetException(e, invocationTargetExceptionMessage);
      }
    }
  }

  /**
   * This method invokes the given runnable on the event dispatch thread and
   * blocks until it has been executed. If invoked on the event dispatch thread
   * it simply executes runnable.
   * 
   * @param runnable
   */
  public static void invokeAndWait(Runnable runnable)
      throws SwingRunnableException
  {
    // Same thread check as the logging overload, for the same reason.
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
    } else {
      try {
        SwingUtilities.invokeAndWait(runnable);
      } catch (InterruptedException e) {
        // Failures are wrapped in SwingRunnableException so the caller has to deal with them.
        handleInterruptedException(e);
      } catch (InvocationTargetException e) {
        handleInvocationTargetException(e);
      }
    }
  }

  /**
   * This method runs the given Foxtrot task either on the calling thread using
   * run() or through Worker.post(). If this method is called on the event
   * dispatch thread, the task is posted to the Foxtrot worker; otherwise it is
   * run directly on the calling thread. Exceptions thrown by the task are
   * propagated to the caller.
   * 
   * @param task
   * @return Object
   * @throws Exception
   */
  public static Object runTask(Task task) throws Exception
  {
    Object retVal = null;

    // Worker.post is meant to be called from the event dispatch thread. It runs the task on a
    // worker thread while events keep being dispatched, so the GUI stays responsive.
    if (SwingUtilities.isEventDispatchThread()) {
      retVal = Worker.post(task);
    } else {
      // Off the event dispatch thread there is no GUI to keep alive, so the task runs
      // synchronously and its exceptions reach the caller directly.
      retVal = task.run();
    }

    return retVal;
  }

  /**
   * This method runs the given Foxtrot job either on the calling thread using
   * run() or through Worker.post(). If this method is called on the event
   * dispatch thread, the job is posted to the Foxtrot worker; otherwise it is
   * run directly on the calling thread. This method cannot pass back checked
   * exceptions to the calling thread.
   * 
   * @param job
   * @return Object
   */
  public static Object runJob(Job job)
  {
    Object retVal = null;

    if (SwingUtilities.isEventDispatchThread()) {
      // Same dispatch rule as runTask.
      retVal = Worker.post(job);
    } else {
      retVal = job.run();
    }

    return retVal;
  }

  /**
   * Handles an InterruptedException by throwing a SwingRunnableException
   * 
   * @param e
   * @throws SwingRunnableException
   */
  private static void handleInterruptedException(InterruptedException e)
      throws SwingRunnableException
  {
    throw new SwingRunnableException(e);
  }

  /**
   * Handles an InvocationTargetException by throwing a SwingRunnableException
   * 
   * @param e
   * @throws SwingRunnableException
   */
  private static void handleInvocationTargetException(InvocationTargetException e)
      throws SwingRunnableException
  {
    throw new SwingRunnableException(e);
  }

  /**
   * Handles an InterruptedException that arose from within invokeAndWait
   * 
   * @param e
   * @param message
   */
  private static void handleInterruptedException(InterruptedException e,
      String message)
  {
    logger.error(message, e);
  }

  /**
   * Handles an InvocationTargetException that arose from within invokeAndWait
   * 
   * @param e
   * @param message
   */
  private static void handleInvocationTargetException(
      InvocationTargetException e, String message)
  {
    logger.error(message, e);
  }
}
