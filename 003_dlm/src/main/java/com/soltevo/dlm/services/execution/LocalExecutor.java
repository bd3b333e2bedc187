/*
 * Runs LocalCommand objects as operating-system processes and gathers their output into
 * LocalResult objects. Each public constructor first captures a base environment by running the
 * subclass's environment command and parsing its KEY=VALUE lines into a Properties map. Every
 * later doExecute passes that map, with any setEnvironmentVariable changes, as the child's whole
 * environment. doExecute builds the command line with wrapCommand, drains both output streams on
 * two threads while writing input, then waits, joins and checks the first error line for
 * command-not-found messages.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base class for executors that run commands in the local environment.
 * 
 */
public abstract class LocalExecutor extends Executor {
	
	protected static final SMOLogger logger = GlobalContext.getLogger(LocalExecutor.class); 
    
  
	
	// Pattern to identify "command/script not found" errors in the error output,
    // as produced by the bash shell and the sh shell
    protected static final Pattern BASH_COMMAND_NOT_FOUND_PATTERN =
            Pattern.compile( ".*: command not found.*");
    protected static final Pattern SH_COMMAND_NOT_FOUND_PATTERN =
            Pattern.compile( ".*: not found.*");
    
    /**
     * Filled by populateBaseEnvironment during construction, then changed through
     * setEnvironmentVariable.
     */
    protected Properties environment;
    protected HostCredential hostCredential;
    protected Process currentProcess;
    
    /**
     * Assigns no environment, so a subclass using this constructor has to set environment itself
     * before doExecute or any variable lookup.
     */
    protected LocalExecutor() {
    }
    
    /**
     * @param timeout  default timeout
     */
    public LocalExecutor( long timeout ) {
    	super(timeout);
    	environment = new Properties();
    	try {
			// populateBaseEnvironment calls the abstract createEnvCommandStringArray while this
			// constructor is still running, so subclass implementations cannot depend on their own
			// instance fields, which are not assigned yet.
			populateBaseEnvironment();
		} 
    	catch (IOException e) {
			logger.error("services.execution.cannotPopulateBaseEnv", e);
			throw new ExecutionException(e);
		}
    }
    
    /**
     * @param timeout  default timeout
     */
    public LocalExecutor( HostCredential hostCredential, long timeout ) {
    	super(timeout);
    	if ( hostCredential != null)
    		this.hostCredential = hostCredential;
    	environment = new Properties();
    	try {
			populateBaseEnvironment();
		} 
    	catch (IOException e) {
			logger.error("services.execution.cannotPopulateBaseEnv", e);
			throw new ExecutionException(e);
		}
    }
    
    /**
     * Runs the command as a local process, feeds it the command's input and
     * collects its standard and error output and its exit value.
     * 
     * @param command   command to be executed.
     * @return   execution result that includes the command's output and its return code.
     */
    protected Result doExecute(final Command command) {
    	
        final LocalResult result;
        final LocalCommand localCommand = (LocalCommand) command;
        // Built before the try, so a failure here or in the cast is thrown to the caller without
        // the logging and wrapping below.
        final String[] cmdStrArray = wrapCommand(localCommand);
        
        Thread errorStreamThread = null;         
        Thread inputStreamThread = null;
	
        try {
            // A null working directory makes Runtime.exec start the process in this JVM's current
            // directory.
            final File workingDir =  localCommand.getWorkingDir() == null ? null : new File(localCommand.getWorkingDir());
            List<String> inputLines = new ArrayList<String>();
            // The whole input string is one element; println adds a line separator after it, so an
            // empty input sends a single newline.
            inputLines.add(localCommand.getInput() );
            
            // The environment array replaces the JVM's own environment for the child, so only
            // variables held in environment are visible to it.
            currentProcess = Runtime.getRuntime().exec( cmdStrArray, toStringArray(environment), workingDir );


            result = localCommand.createResult();
            result.setLocalCommand(localCommand);
            // Standard and error output are read on separate threads so neither pipe fills up and
            // blocks the process while this thread writes input and waits.
            errorStreamThread = new Thread( new Runnable() { public void run() {
                BufferedReader read = null;
                try {
                	read = new BufferedReader(new InputStreamReader( currentProcess.getErrorStream() ));
                    for ( String line = read.readLine() ; 
                            line != null && ! Thread.interrupted() ; line = read.readLine() ) {
                        result.errOutput.add(line);
                        result.allOutput.add(line);
                    }
                }
                catch ( Throwable e ) {
    	            // Read failures are only logged, so the result may hold partial output without
    	            // any exception reaching the caller.
    	            logger.error("services.execution.cannotReadErrorStream",localCommand.commandString(),e);
                } 
                finally {
                    if ( read != null ) {
                        try { read.close(); } catch ( IOException ce ) {}
                    }
                }
            }
            } );
            errorStreamThread.start();

            inputStreamThread = new Thread( new Runnable() { public void run() {
                BufferedReader read = null;
                try {
                	read = new BufferedReader(new InputStreamReader( currentProcess.getInputStream() ));
                    for ( String line = read.readLine() ; line != null && ! Thread.interrupted() ; line = read.readLine() ) {
                        result.stdOutput.add(line);
                        result.allOutput.add(line);
                    }
                }
                catch ( Throwable e ) {
    	            logger.error("services.execution.cannotReadInputStream",localCommand,e);
                } 
                finally {
                    if ( read != null ) {
                        try { read.close(); } catch ( IOException ce ) {}
                    }
                }
            }
            } );
            inputStreamThread.start();
            
            PrintStream output = null;
            output = new PrintStream(new BufferedOutputStream(currentProcess.getOutputStream()));
        
            for ( String line : inputLines ) {
                output.println(line);
                output.flush();
            }
            // Closing stdin signals end of input; a program that reads until end of file would
            // otherwise never finish and waitFor would block.
            output.close();
            	
            currentProcess.waitFor();
            result.exitValue = currentProcess.exitValue();

            // Joining after waitFor ensures every remaining output line is in the result before it
            // is inspected or returned.
            inputStreamThread.join();
            errorStreamThread.join();

            if ( result.getErrOutput().size() > 0 ) {
                // Only the first error line is tested, e.g. "bash: foo: command not found" or "sh:
                // foo: not found"; the exit value is not consulted.
                Matcher bashMatcher = BASH_COMMAND_NOT_FOUND_PATTERN.matcher(result.getErrOutput().get(0));
                Matcher shMatcher   = SH_COMMAND_NOT_FOUND_PATTERN.matcher(result.getErrOutput().get(0));
                if ( bashMatcher.matches() || shMatcher.matches() ) 
                	throw new CommandNotFoundException( logger.debug( MsgKey.SERVICES_EXECUTION_COMMAND_NOT_FOUND,
                		new Object[] { localCommand.getCommandName(),
                                result.toString() } ) );
            }
            
            return result;
        }
        catch ( InterruptedException e ) {
            errorStreamThread.interrupt();
            inputStreamThread.interrupt();
            currentProcess.destroy();
            logger.error( MsgKey.SERVICES_EXECUTION__LOCAL_EXECUTOR_INTERRUPTED, localCommand, e );
            throw new ExecutionException(e);
        }
        catch ( ExecutionException e ) {
            throw e;
        }
        catch ( Throwable e )  { 
        	logger.error( MsgKey.SERVICES_EXECUTION_CANNOT_EXECUTE_CMD, localCommand, e );
        	throw new ExecutionException(e);
        }
    }
    
    /**
     * Turns each property into a "KEY=value" string, e.g. PATH=/bin becomes "PATH=/bin"; entry
     * order follows the Properties table and is not sorted.
     */
    protected String[] toStringArray( Properties properties ) {
        List<String> list = new ArrayList<String>();
        for ( Map.Entry entry : properties.entrySet() )
            list.add( entry.getKey().toString() + "=" + entry.getValue().toString() );
        return list.toArray(new String[list.size()]);
    }

    protected void populateBaseEnvironment() throws IOException {
        final String[] cmdStrArray = createEnvCommandStringArray();
        // Started without an explicit environment, so the environment command sees this JVM's own
        // variables.
        final Process process = Runtime.getRuntime().exec( cmdStrArray );
        Thread errorStreamThread = new Thread( new Runnable() { public void run() {
                // error stream is not read
            }
            } );
            errorStreamThread.start();

        	// Each line is split at the first '=' only: "A=b=c" stores A with value "b=c", and a
        	// line with no '=' stores the whole line as a key with an empty value.
        	Thread inputStreamThread = new Thread( new Runnable() { public void run() {
                BufferedReader read = null;
            	try {
                	read = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for ( String line = read.readLine() ; line != null ; line = read.readLine() ) {
                        String[] split = line.split("=", 2);
                        String key = split[0];
                        String value = split.length > 1 ? split[1] : "";
                        environment.setProperty( key, value);
                    }
            	}
            	catch ( IOException e ) {
                    // ignore
                }
            	finally {
                    if ( read != null ) {
                        try { read.close(); } catch ( IOException ce ) {}
                    }
                }
            }
            } );
        	inputStreamThread.start();
    	
            // Interrupts while waiting or joining are logged and not rethrown, so construction
            // continues with whatever variables were read.
            try {
				process.waitFor();
			} catch (InterruptedException e) {		
				logger.error("services.execution.intWaitForProcess", 
					new Object[]{Utils.getArrayAsString(cmdStrArray), e}, e );				
			}
            try {
                // This join makes every variable parsed on the reader thread present in
                // environment before the constructor returns.
                inputStreamThread.join();
			} catch (InterruptedException e) {
				logger.error("services.execution.intInputStreamThread", 
						new Object[]{Utils.getArrayAsString(cmdStrArray), e}, e );
			}
            try {
                errorStreamThread.join();
			} catch (InterruptedException e) {
				logger.error("services.execution.intErrorStreamThread", 
						new Object[]{Utils.getArrayAsString(cmdStrArray), e}, e );
			}
    }

    /** builds the process command line used to run the given command */
    protected abstract String[] wrapCommand( LocalCommand localCommand );
    
    /** prepares the command to display the environment of a local shell */
    protected abstract String[] createEnvCommandStringArray();

    /** returns an environment variable from the captured shell environment */
    public String getEnvironmentVariable( String name ) {
        return environment.getProperty(name);
    }

    /**
     * Takes effect for later doExecute calls, since the environment array is rebuilt on each
     * execution.
     */
    public void setEnvironmentVariable( String key, String value ) {
        environment.setProperty(key, value);
    }
    
    public String toString() {
    	return Utils.shortClassName(this);
    }

}
