package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.apache.commons.lang.time.StopWatch;

public abstract class Executor {
	
	private final static SMOLogger logger = GlobalContext.getLogger(Executor.class);
	private long defaultTimeout;

	/**
	 * Subclasses should should not use this constructor.  They should
	 * call <code>Executor(long defaultTimeout)</code> in their constructor.
	 */
	protected Executor() {
	}
	
	/**
	 * Create a new <code>Executor</code>
	 * @param defaultTimeout The default timeout after which we terminate any 
	 * <code>Command</code>s that are executed...
	 */
	public Executor(long defaultTimeout) {
		this.defaultTimeout = defaultTimeout;
	}
	
	/**
	 * Subclasses must implement this method in order to actually perform 
	 * the work necessary to accomplish the task indicated by the command.
	 * @param c Command to execute.
	 * @return The result of the command.
	 */
	protected abstract Result doExecute(Command c);
	
	/**
	 * Executes the passed in <code>Command</code> and returns a <code>Result</code>
	 * object.  This method will wait for the default configured timeout interval
	 * and, if it has not received a result it will throw and exception.
	 * @param c Command to execute.
	 * @return Results of the execution.
	 */
	public Result execute(Command c) {
		return execute(c,defaultTimeout);
	}

	/**
	 * Executes the passed in <code>Command</code> and returns a <code>Result</code>
	 * object.  This method will wait up to the passed timeout interval and, if it 
	 * has not received a result it will throw and exception.
	 * @param c Command to execute.
	 * @param timeout How long we should wait for a command to execute before terminating it.
	 * @return Results of the execution.
	 */
	public final Result execute(Command c, long timeout) {
		StopWatch watch = new StopWatch();
		watch.start();
		
		logger.debug("services.execution.ExecutingCommand", new Object[] {Utils.shortClassName(c), c.toString(), this.toString()});
		ExecutionRunnable run = new ExecutionRunnable(c);
		Thread thread = new Thread(run, "Execution Thread[" + Utils.shortClassName(c) + "]");
		thread.setDaemon(true);
		thread.start();
		
		// Wait for the thread to join (up to the timeout specified)
		// A timeout of 0 means to wait forever.
		try {
			thread.join(timeout);
		} catch (InterruptedException e) {
			logger.error("services.execution.ExecutionInterrupted", new Object[] {Utils.shortClassName(c), c.toString(), this.toString(), e}, e);
			throw new ExecutionException(e);
		}
		
		// Get the result that was returned...
		Result result = run.getResult();
		if (result != null) {
			watch.stop();
			String elapsedTime = watch.toString();
		    logger.debug("services.execution.CommandResult", new Object[] {Utils.shortClassName(result), elapsedTime, result.toString()});
		    result.postProcess();
		    return result;
		} else {
			// We timed out waiting for this command so interrupt the thread and throw an exception
			thread.interrupt();
			String msg = logger.error("services.execution.timeoutOccured", new Object[] {DurationFormatUtils.formatDurationHMS(timeout), c});
			throw new ExecutionException(msg);
		}
		
	}
	
    /**
     * Provides a textual description of the <code>Executor</code> implementation.
     * @return a code <code>String</code> describing the implementation.
     */
    @Override
    public abstract String toString();
    
    /**
     * Runs the simplest check that can be done to make sure that this
     * particular executor implementation would be able to execute
     * a <code>Command</code> to successful completion
     */
    public abstract boolean check();
	
	/**
	 * A thread that can be used to execute a <code>Command</code>
	 */
	private class ExecutionRunnable implements Runnable {
		
		private Command command;
		private Result result;
		private RuntimeException exception;
		
		/**
		 * Create an ExecutionWorker that will execute and save the results
		 * @param command The command to execute
		 */
		ExecutionRunnable(Command command) {
			this.command = command;
		}
		
		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			Result r = null;
			try {
				r = doExecute(command);
			} catch (RuntimeException e) {
				exception = e;
			}
			synchronized (this) {
				result = r;
			}
		}
		
		/**
		 * Gets the result of the command, rethrowing the exception if the
		 * command completed exceptionally
		 * @return The result, or null if the command has not finished
		 */
		public Result getResult() {
			synchronized (this) {
				if (exception != null) throw exception;
				return result;
			}
		}
	}
	
}
