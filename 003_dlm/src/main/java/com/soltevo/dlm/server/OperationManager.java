package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.time.StopWatch;

/**
 * Tracks running Operable instances by their OperationId.
 *
 * Also is responsible for shutting down the SMO Server in a controlled way.
 */
public class OperationManager
{
    private static final SMOLogger logger = SMOLogger.getLogger(OperationManager.class);

    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    /**
     * Guarded by this object's monitor. shutdown() waits until it is empty.
     */
    private Map<OperationId,Operable> operationMap = new HashMap<OperationId,Operable>();
    /**
     * Set only by shutdown() and never cleared; afterwards assertRunnable refuses new operations
     * that are not exempt.
     */
    private boolean shutdownInProgress;

    private  TimeoutManager timeoutManager;
    
    public OperationManager()
    {
        this.operationMap = new HashMap<OperationId,Operable>();
        
        // StopWatch and Timer both work in milliseconds, so both config values are read as
        // milliseconds.
        this.timeoutManager = new TimeoutManager(CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.OPERATION_TIMEOUT),
                CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.TIMEOUT_POLL_INTERVAL));
    }

    public synchronized Operable lookup(OperationId operationId)
    {
        Operable operable = operationMap.get(operationId);

        if (null == operable)
        {
            // An unknown id throws instead of returning null, so callers need no null check.
            throw new SmoServerException(logger.error(MsgKey.SERVER_OPERATION_NOT_REGISTERED,
                    operationId.getRawId()));
        }

        return operable;
    }

    // During shutdown only operations that are already running or allowed
    // during shutdown may proceed.
    public synchronized void assertRunnable( Operable operable ) throws IncompatibleOperationException
    {
        try
        {
            // Running is judged by OperationId, so an operable whose id is already registered may
            // continue during shutdown.
            if (shutdownInProgress && !isRunning(operable) && !operable.isAllowableDuringShutdown())
            {
                throw new SmoServerException(logger.error(MsgKey.SERVER_SHUTDOWN_IN_PROGRESS));
            }
        }
        catch(RemoteException e)
        {
            throw new SmoServerException(e);
        }
    }

    /**
     * Register does 2 things: 1) make an operation lookup-able from the operationMap
     * based on the OperationId, and 2) if the operation is an iterator, start
     * tracking it for timeouts.
     * @param operationId
     * @param operable
     */
    public synchronized void register( OperationId operationId, Operable operable )
    {
        try
        {
            // Only iterators get a stopwatch; other operations never time out here.
            if(operable.isIterator())
            {
                timeoutManager.recordActivityOnOperation(operable);
            }
        }
        catch(RemoteException e)
        {            
            throw new SmoServerException(e);
        }

        // Registering an existing id replaces the earlier operable in the map.
        operationMap.put(operationId,operable);
            
    }

    public synchronized void unregister( OperationId operationId )
    {
        // An unknown id yields null, and removing null from the timeout map finds nothing.
        Operable operable = operationMap.remove(operationId);

        //threads in shutdown potentially waiting for this
        timeoutManager.removeOperation(operable);
        // Wakes the shutdown loop to recheck emptiness; notify needs the monitor, which this
        // synchronized method holds.
        notify();
    }

    // don't throw exception, just a utility method that is complimentary
    // to lookup().
    public synchronized boolean isRunning( OperationId operationId )
    {
        return operationMap.containsKey(operationId);
    }

    // utility method that is complimentary to lookup().
    public boolean isRunning( Operable operable )
    {
        // An operable whose id is still null, before start(), counts as not running.
        try
        {
            OperationId operationId = operable.getOperationId();
            return (null != operationId && isRunning(operationId));
        }
        catch(RemoteException e)
        {
            throw new SmoServerException(e);
        }
    }

    /**
     * Waits for all running operations to finish or fail during a shutdown.
     */
    public void shutdown()
    {
        // A second call throws instead of waiting a second time.
        if (shutdownInProgress)
        {
            throw new SmoServerException(logger.error(
                    MsgKey.SERVER_SHUTDOWN_ALREADY_IN_PROGRESS));
        }

        // Set flag so that users of this class know that we want them to
        // finish up and not start any more operations.
        shutdownInProgress = true;
        logger.debug(MsgKey.SERVER_SERVER_SHUTDOWN_INITIATED);

        // Wait until the number of operations in the operation map goes down
        // to zero.  As long as there are still things in the operation map,
        // then we are still running some operations.
        //
        synchronized (this)
        {
            // wait() releases the monitor so unregister can run. The loop rechecks because wakeups
            // may be spurious.
            while(!operationMap.isEmpty())
            {
                try
                {
                    logger.debug(MsgKey.SERVER_SHUTDOWN_LOOP,operationMap.size(),
                                 getOutstandingOpsAsStringSet());
                    
                    wait();
                }
                catch (InterruptedException e)
                {
                    // An interrupt aborts the wait with the flag still set, so new operations stay
                    // refused.
                    throw new SmoServerException(e);
                }
            }
        }
        
        logger.debug(MsgKey.SERVER_SHUTDOWN_LOOP,
                     operationMap.size(),getOutstandingOpsAsStringSet());
        
        logger.debug(MsgKey.SERVER_SERVER_SHUTDOWN_COMPLETE);
    }

    /**
     * Get a set of string descriptions for all of the operable that haven't been completely
     * removed from the operationMap.
     * @return the name with id of each outstanding operation
     */
    private Set<String> getOutstandingOpsAsStringSet()
    {
    	Set<String> outstandingOperations = new HashSet<String>();
    	for (Operable outstandingOperation : operationMap.values())
    	{
    		//add these one by one because if an exception happens here it is not really critical.
    		try
    		{
    			// A failing getNameWithId only drops that entry from the set.
    			outstandingOperations.add(outstandingOperation.getNameWithId());
    		}
    		catch(RemoteException e)
    		{
    			// ignored
    		}
    	}
    	return outstandingOperations;
    }
    
    /**
     * Class that uses a background thread to check the timeout of an operation.
     */
    protected class TimeoutManager
    {        
        /**
         * Keyed by the operable object, so recording activity again replaces its stopwatch and
         * restarts the clock.
         */
        private Map<Operable, StopWatch> operationActivityMap = new HashMap<Operable, StopWatch>();
        
        protected TimeoutManager(int operationTimeout, int pollInterval)
        {
            // Daemon thread, so the timer does not keep the JVM alive.
            Timer timer = new Timer("Operation Timeout Timer", true);
                                   
            TimerTask operationTimeoutTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // find which operations timed out
                    Set<Operable> operablesToTimeout = new HashSet<Operable>();
                    // Expired operations are only collected under this lock; unregister runs after
                    // it is released. Taking the OperationManager monitor while holding this one
                    // would reverse the order unregister uses (OperationManager first).
                    synchronized(TimeoutManager.this)
                    {
                        for(Map.Entry<Operable, StopWatch> entry : operationActivityMap.entrySet())
                        {
                            StopWatch stopWatch = entry.getValue();
                            Operable operable = entry.getKey();
                            
                            long timeSinceLastActivity = stopWatch.getTime();
                            // Example: with a timeout of 60000, an operation idle for 61000 ms is
                            // ended, and one idle for exactly 60000 ms is kept.
                            if(timeSinceLastActivity > operationTimeout)
                            {
                                operablesToTimeout.add(operable);
                            }
                            else
                            {
								logger.internal(
										String
												.format(
														"TimeoutManager: Operation '%s' within timeout range: %s",
														operable, stopWatch.toString()));
                            }
                        }    
                    }
                        
                    for(Operable operable : operablesToTimeout)
                    {
                        try
                        {
                            // remove from the map and end operation
                            StopWatch stopWatch = operationActivityMap.get(operable);
                            if (null == stopWatch)
                            {
                                // Unregistered by another thread after the scan; nothing to time out.
                                continue;
                            }
                            
                            // The stopwatch was read above because unregister removes its entry.
                            OperationId operationId = operable.getOperationId();
                            unregister(operationId);

                            logger.warning(MsgKey.SERVER_OPERATION_TIMED_OUT,
                                    operable.getName(),
                                    stopWatch.toString());
                            operable.end();
                        }
                        catch(RemoteException e)
                        {
							logger.internal(String.format(
									"RemoteException caught while timing out Operation: %s", operable), e);
                        }
                    }                     
                }
            };    
            // First check after one interval, then one every interval.
            timer.schedule(operationTimeoutTask, pollInterval, pollInterval);
        }

        /**
         * Method called to reset or add an operation time into the map. 
         * @param operable
         */
        protected synchronized void recordActivityOnOperation(Operable operable)
        {
            StopWatch stopWatch = new StopWatch();
            stopWatch.start();
            operationActivityMap.put(operable, stopWatch);
        }
        
        protected synchronized void removeOperation(Operable operable)
        {
            operationActivityMap.remove(operable);
        }
    }   
    /**
     * Unregisters every operation whose getOperationId throws RemoteException; such an operation
     * is treated as no longer running.
     */
    public synchronized void purgeExpiredOperations() 
    {
    	if (!Utils.isEmpty(this.operationMap)){
    		Set<OperationId> idSet = this.operationMap.keySet();
    		// The ids are copied first because unregister removes from the map, which would break
    		// iteration over the live key set.
    		OperationId idArray[] = new OperationId[idSet.size()];
    		int i = 0;
    		Iterator iter = idSet.iterator();
    		while(iter.hasNext()) {
    			OperationId opId = (OperationId)iter.next();
    			idArray[i] = opId;
    			i++;    			
    		}
    		
    		for(i=0; i<idArray.length; i++){
    			Operable operable = operationMap.get(idArray[i]);
    			try
                {
    				operable.getOperationId();
                }
                catch(RemoteException e)
                {
					logger.internal("Operation with id: " + idArray[i]
							+ " is not longer running, removing from OperationManager", e);
					// Re-enters this monitor, which Java allows for the same thread.
					this.unregister(idArray[i]);
                }
    			
    		}
    	}
    }
  
}
