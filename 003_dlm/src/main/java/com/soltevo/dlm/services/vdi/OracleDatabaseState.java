package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.Executor;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.execution.OracleLocalExecutor;
import com.soltevo.dlm.services.execution.OracleStatusCommand;
import com.soltevo.dlm.services.execution.OracleStatusResult;
import com.soltevo.dlm.services.execution.RMANCommand;
import com.soltevo.dlm.services.execution.RMANExecutor;
import com.soltevo.dlm.services.execution.SQLPlusCommand;
import com.soltevo.dlm.services.execution.SQLPlusExecutor;
import com.soltevo.dlm.services.execution.SrvctlStartCommand;
import com.soltevo.dlm.services.execution.SrvctlStatusCommand;
import com.soltevo.dlm.services.execution.SrvctlStatusResult;
import com.soltevo.dlm.services.execution.SrvctlStopCommand;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Represents the state of an Oracle database, including all RAC instances, and knows how to 
 * transition between one database state and another, and can determine which state the database
 * is currently in.
 */
public class OracleDatabaseState {
	
	private static final SMOLogger logger = SMOLogger.getLogger(OracleDatabaseState.class);
	private DatabaseInstanceContainer database;
	
	private Set<OracleInstance> oracleInstances = new HashSet<OracleInstance>();
	
	protected static final String ALTER_DATABASE_MOUNT = "ALTER DATABASE MOUNT;";
	protected static final String ALTER_DATABASE_OPEN = "ALTER DATABASE OPEN"; // followed by the resetlogs option, if any
	protected static final String STARTUP_NOMOUNT = "STARTUP NOMOUNT;";
	protected static final String STARTUP_MOUNT = "STARTUP MOUNT;";
	protected static final String SHUTDOWN_IMMEDIATE = "SHUTDOWN IMMEDIATE;";
	
	public OracleDatabaseState(DatabaseInstanceContainer aDatabase) {
		database = aDatabase;
	}
	
	public Set<OracleInstance> getOracleInstances() {
		return oracleInstances;
	}
	
	public void addOracleInstance(OracleInstance aOracleInstance) {
		if (!oracleInstances.contains(aOracleInstance)) {
			oracleInstances.add(aOracleInstance);
		}
	}
	
	public void removeOracleInstance(OracleInstance aOracleInstance) {
		if (oracleInstances.contains(aOracleInstance)) {
			oracleInstances.remove(aOracleInstance);
		}
	}
	
	public void setOracleInstances(Set<OracleInstance> instances) {
		// The given set is stored itself, not copied, so later changes to it change this state.
		oracleInstances = instances;
	}

	/**
	 * The iterator runs over the live set, so removing through it removes instances from this
	 * state.
	 */
	public Iterator<OracleInstance> iterator() {
		return oracleInstances.iterator();
	}
	
	/**
	 * @return a deep copy of the database state.
	 */
	public OracleDatabaseState cloneMe() {
		// Instances are cloned, but the database container is shared with the copy.
		OracleDatabaseState newDatabaseState = new OracleDatabaseState(database);
		
		for (OracleInstance instance : oracleInstances) {
			newDatabaseState.oracleInstances.add(instance.cloneMe());
		}
		
		return newDatabaseState;
	}
	
	/**
	 * @param sid the id of the instance to return
	 * @return the instance, or null if there is no instance with that id
	 */
	public OracleInstance getInstance(String sid) {
		
		for (OracleInstance instance : oracleInstances) {
			if (instance.getSid().equals(sid)) {
				return instance;
			}
		}
		return null;
	}
	
	/**
	 * @return the local instance; returns null If there isn't a local instance in the container
	 */
	public OracleInstance getLocalInstance() {
		for (OracleInstance instance : oracleInstances) {
			// The first local instance found is returned. Only one is expected per container.
			if (instance.getIsLocal()) {
				return instance;
			}
		}
		return null;
	}
	
	/**
	 * @param sid
	 * @return the state of the specified instance
	 */
	public OracleState getInstanceState(String sid) {
		// The sid must be in the container, because getInstance returns null for an unknown sid.
		return getInstance(sid).getState();
	}

	/********* Methods for updating database state information **********/
	/**
	 * Get the specified instance and change its state to the specified state. If it doesn't yet
	 * exist in the container, then add it to the container.
	 * @param sid
	 * @param hostName
	 * @param oracleState The state to set for the specified instance
	 * @param isLocal
	 */
	public void updateInstanceState(String sid, String hostName, OracleState oracleState, boolean isLocal) {
		OracleInstance instance = getInstance(sid);
		if (instance == null) {
			instance = new OracleInstance(oracleState, hostName, sid, isLocal);
			addOracleInstance(instance);
		} else {
			instance.setState(oracleState);
		}
	}
	
	/**
	 * For each instance in the container, set the state to UNKNOWN
	 */
	private void markStatesUnknown() {
		for (OracleInstance oracleInstance : oracleInstances) {
			oracleInstance.setState(OracleState.UNKNOWN);
		}
	}

	/**
	 * For the local instance in the container, set the state to UNKNOWN. If there isn't a local instance
	 * in the container, then does nothing.
	 */
	private void markLocalStateUnkown() {
		OracleInstance oracleInstance = getLocalInstance();
		if (oracleInstance != null) {
			oracleInstance.setState(OracleState.UNKNOWN);
		}
	}
	
	/**
	 * Sets the state of the local instance without regard to whether the new state is higher or lower than the current
	 * state.
	 * @param newState
	 * @pre This method should only be called when the container has a local instance
	 */
	public void setLocalInstanceState(OracleState newState) {
		// getLocalInstance returns null when there is no local instance, which is why the
		// precondition above is needed.
		getLocalInstance().setState(newState);
	}
	
	/**
	 * @param state
	 * @return true if state of all instances in the container are equal to or less that the specified state
	 */
	public boolean isLessThanOrEqual(OracleState state) {
		for (OracleInstance instance : oracleInstances) {
			if (instance.getState().compareTo(state) > 0) {
				return false;
			}
		}
		return true;
	}
	
	/** @return true if at least one instance in the container is open */
	public boolean isAnyInstanceOpen() {
		// An instance counts as open when its state compares above MOUNTED.
		return !isLessThanOrEqual(OracleState.MOUNTED);
	}
	
	/** 
	 * Retrieves the highest state of any non-local instance.
	 */
	public OracleState getNonLocalInstanceMaxState() {
		// Starts from SHUTDOWN, so with no remote instances, or all of them shut down, the result
		// is SHUTDOWN.
		OracleState maxState = OracleState.SHUTDOWN;
		
		for (OracleInstance instance : oracleInstances) {
			if (!instance.getIsLocal() && instance.getState().compareTo(maxState) > 0) {
				maxState = instance.getState();
			}
		}
		
		return maxState;
	}
	
	/**
	 * Removes the specified instance. The caller should ensure that the instance exists.
	 * Asserts fail if the instance does not exist. 
	 * @param sid 
	 */
	public void removeOracleInstance(String sid) {
		OracleInstance instance = getInstance(sid);
		// With assertions disabled, an unknown sid passes null on, which the set does not contain,
		// so nothing is removed.
		assert instance != null : "Removing RAC instance that is not in the cluster.";
		removeOracleInstance(instance);
	}
	
	/**
	 * Removes the local instance. 
	 * Asserts fail if there is no local instance. 
	 */
	public void removeLocalInstance() {
		OracleInstance instance = getLocalInstance();
		assert instance != null : "Removing local instance but it does not exist.";
		removeOracleInstance(instance);
	}
		
	/**
	 * Gets a list of the SIDs of the instances in the container
	 */
	public List<String> getInstanceSids() {
		List<String> sidList = new ArrayList<String>();
		
		for (OracleInstance instance : oracleInstances) {
			sidList.add(instance.getSid());
		}

		return sidList;
	}

	/**
	 * Retrieves the state of the local instance.  If there is no local instance then the state
	 * is UNKNOWN.
	 */
	public OracleState getLocalInstanceState() {
		OracleInstance localInstance = getLocalInstance();
		if (localInstance == null) {
			return OracleState.UNKNOWN;
		}
		return getLocalInstance().getState();
	}
	
	/********* The following section of methods are for determining the current state of the database **********/
	
	/**
	 * Get the current state of the database and store it in the database state container.
	 * The states being refreshed are set to UNKNOWN before requerying to remove any state that may be
	 * out-dated and no longer relevant.
	 */
	public void refreshDatabaseState() {
		if (database.getIsRAC()) {
			refreshRacDatabaseState();
		} else {
			refreshLocalInstanceState();
		}
	}
	
	/**
	 * Refreshes (queries) the state of only the local instance.
	 */
	public void refreshLocalInstanceState() {
		// The local state is marked UNKNOWN first, so a failed query does not leave an old state
		// behind.
		markLocalStateUnkown();						
		OracleState oracleState = determineLocalInstanceState(database.getCurrentTargetDatabaseCredential(), database.getCurrentHostCredential());
		updateInstanceState(database.getCurrentTargetDatabaseCredential().getSid(), database.getCurrentTargetDatabaseCredential().getHostName(), oracleState, true);
	}

	/**
	 * Refreshes (queries) the states of all RAC instances.
	 */
	private void refreshRacDatabaseState() {
		// Every known instance is marked UNKNOWN before srvctl is queried. If a query below
		// throws, instances not yet reached keep UNKNOWN rather than a stale state.
		markStatesUnknown();									// Important: remove any state that may be stale
		TargetDatabaseCredential dbCredential = database.getCurrentTargetDatabaseCredential();
		HostCredential hostCredential = database.getCurrentHostCredential();
		// A copy of the current SIDs. Each SID reported by srvctl is struck off it, and whatever
		// is left afterwards is removed from the container.
		List<String> previousInstances = new ArrayList<String>(getInstanceSids());

		// QUERY (from srvctl) THE STATE OF ALL NODES IN THE CLUSTER
		OracleLocalExecutor executor = ExecutorFactory.getInstance().createOracleLocalExecutor(hostCredential, dbCredential);
		SrvctlStatusCommand command = new SrvctlStatusCommand(dbCredential.getSidPrefix());
		SrvctlStatusResult result = (SrvctlStatusResult)executor.execute(command);
		
		List<SrvctlStatusResult.RacStatusInfo> racInstances = result.getRacInstances();
		for (SrvctlStatusResult.RacStatusInfo srvctlStatus : racInstances) {
			String sid = srvctlStatus.getSid();
			String host = srvctlStatus.getHost();
			logger.debug("services.vdi.foundRacNode", new Object[]{sid, host, srvctlStatus.isRunning() ? "running" : "not running"});
			boolean isLocal;
			OracleState instanceState; 
			
			// The local instance is the one whose SID equals the SID in the current target
			// credential. It is always queried directly, whether or not srvctl reports it as
			// running.
			if (sid.equals(dbCredential.getSid())) {			// If for local instance
				isLocal = true;
				instanceState = determineLocalInstanceState(dbCredential, hostCredential);				
			} else {						
				isLocal = false;
				// A remote instance that srvctl reports as not running is recorded as SHUTDOWN
				// without any connection attempt.
				if (srvctlStatus.isRunning()) {				// If remote instance is not running then don't waste time with checking for instance state
					instanceState = determineRacInstanceState(sid, host, dbCredential, hostCredential);
				} else {
					instanceState = OracleState.SHUTDOWN;
					logger.debug("services.vdi.databaseState", new Object[]{sid + "@" + host, OracleState.SHUTDOWN});
				}
			}
			updateInstanceState(sid, host, instanceState, isLocal);
			previousInstances.remove(sid);
		}
		
		// Any remaining instances are no longer part of the cluster and are removed from the container
		for (String sid : previousInstances){
			logger.info("services.vdi.racInstanceRemoved", sid);
			removeOracleInstance(sid);
		}
		logger.internal("Database state:" + this.toString());
	}

	/**
	 * Checks for the state of the database passed in.
	 * If Oracle is not available, then return SHUTDOWN
	 * 
	 * @param databaseCredential for the database we are checking
	 * @param hostCredential
	 * @return the state of the specified database
	 */
	public OracleState determineLocalInstanceState(TargetDatabaseCredential databaseCredential, HostCredential hostCredential) {
		OracleState localState;

		// JDBC is tried first. Any ExecutionException from it falls back to SQL*Plus, so a
		// database that refuses JDBC connections is still queried.
		try {
			// Try with JDBC first
			JDBCExecutor exector = ExecutorFactory.getInstance().createJDBCExecutor(databaseCredential);
			OracleStatusResult result = (OracleStatusResult)exector.execute(new OracleStatusCommand());
			localState = result.getStatus();
		} catch (ExecutionException e) {
			try {
				// JDBC didn't work so try with SqlPlus instead
				SQLPlusExecutor sqlPlusExecutor = ExecutorFactory.getInstance().createSQLPlusExecutor(hostCredential, databaseCredential);
				LocalResult result = (LocalResult)sqlPlusExecutor.execute(new SQLPlusCommand("SELECT STATUS FROM V$INSTANCE;"));
				// Empty SQL*Plus output is passed on as an empty string. Output that
				// OracleState.fromString cannot map gives null, which is reported with the full
				// output below.
				String stateString = result.getStdOutput().isEmpty() ? "" : (String) result.getStdOutput().get(0);
				localState = OracleState.fromString(stateString.trim());
					
				if (localState == null) {
					// The output didn't indicate the state, which likely means an error
					throw new DatabaseSessionException(logger.error("services.vdi.cannotDetermineDatabaseState", result.getAllOutput()));
				}
			} catch (OracleExecutionException oracleException) {
				// Only ORACLE_NOT_AVAILABLE means SHUTDOWN. Other Oracle errors from SQL*Plus
				// propagate, as does any non-Oracle ExecutionException from it.
				if (oracleException.getErrorCodes().contains(OracleErrorCode.ORACLE_NOT_AVAILABLE)) {
					// Oracle is not available so consider the database to be shut down
              	  	localState = OracleState.SHUTDOWN;
                } else {
                    throw oracleException; // Pass the exception up
                }
			}
		}
		
		logger.debug("services.vdi.databaseState", new Object[]{databaseCredential, localState});
		return localState;
	}
	

	/**
	 * Used to determine the state of a specific RAC instance named by the SID
	 */
	private OracleState determineRacInstanceState(String sid, String hostname, TargetDatabaseCredential localDbCredential, HostCredential hostCredential) {
		DatabaseCredential credentials = createRacInstanceCredentials(sid, hostname, localDbCredential);
		JDBCExecutor executor = ExecutorFactory.getInstance().createJDBCExecutor(credentials);
		OracleState state;
		
		try {	
			OracleStatusResult result = (OracleStatusResult)executor.execute(new OracleStatusCommand());
			state = result.getStatus();
		} catch (OracleExecutionException e) {
			// For a remote instance these errors are read as STARTED, not as a failure.
			// shutdownInstance depends on this mapping and treats a remote STARTED result as shut
			// down. Any other Oracle error is logged and rethrown.
			if (e.getErrorCodes().contains(OracleErrorCode.DATABASE_NOT_OPEN) ||
					e.getErrorCodes().contains(OracleErrorCode.UNKNOWN_SID) ||
					e.getErrorCodes().contains(OracleErrorCode.SHARED_MEM_REALM_DOES_NOT_EXIST) ||
					e.getErrorCodes().contains(OracleErrorCode.ORACLE_NOT_AVAILABLE) ||
					e.getErrorCodes().contains(OracleErrorCode.ALL_INSTANCES_BLOCKING_CONNECTIONS)) {
				// These errors mean the instance exists (with an SID) in the cluster, but is not open
				state = OracleState.STARTED;
			} else {
				logger.warning("services.vdi.cannotDetermineRacState", new Object[]{credentials, e.getLocalizedMessage()});
				throw e;
			}
		}
		
		logger.debug("services.vdi.databaseState", new Object[]{credentials, state});
		return state;
	}

	/**
	 * @param newDatabaseState
	 * Transition to the state described by the newDatabaseState.
	 */
	public void transitionDatabaseState(OracleDatabaseState newDatabaseState) {
		transitionDatabaseState(newDatabaseState, ResetlogsOption.NONE);
	}

	
	/**
	 * @param newDatabaseState
	 * @param resetlogsOption if transitioning to open with resetlogs / noresetlogs, we don't know which to use. The caller must specify.
	 * Transitions each instance defined in this database state object to match the state in the parameter, using the
	 * specified reset logs option if we wind up opening the database (will ignore ResetlogsOption otherwise). This
	 * allows the caller to create states which may at first seem conflicting -- e.g. going from instance1=OPEN and 
	 * instance2=MOUNTED to instance1=MOUNTED and instance2=OPEN.
	 */
	protected void transitionDatabaseState(OracleDatabaseState newDatabaseState, ResetlogsOption resetlogsOption) {
		
		// Instances are matched on both SID and host name. Instances in this state with no match
		// in the requested state are not touched. Instances are handled in the set's iteration
		// order, which HashSet does not define.
		for (OracleInstance newInstance : newDatabaseState.oracleInstances) {
			boolean isInstanceFound = false;
			Iterator<OracleInstance> currentIter = iterator();
			
			while (currentIter.hasNext() && !isInstanceFound){
				OracleInstance currentInstance = currentIter.next();
				
				// Try to find the equivalent instance in this database state.
				if (currentInstance.getSid().equals(newInstance.getSid()) && 
					currentInstance.getHostName().equals(newInstance.getHostName())) {				
                    // This path calls transitionOracleInstance directly, with no compatibility
                    // check, so each matched instance is moved to exactly the requested state.
                    transitionOracleInstance(currentInstance, newInstance.getState(),
                    		database.getCurrentTargetDatabaseCredential(), 
                    		database.getCurrentHostCredential(), 
                    		resetlogsOption);
                    isInstanceFound = true;
                }
            }

            if (!isInstanceFound) {
            	// An instance in the requested state could not be found in this database state. Log a warning.
            	logger.warning(MsgKey.SERVICES_VDI_UNKNOWN_INSTANCE, new Object[]{newInstance.getSid(), newInstance.getHostName(), newInstance.getState()});
            }
		}
	}

	/**
	 * Transitions the local instance to the specified state.
	 * Note: this is called even if the database is not RAC, and takes the assumption
	 * that if the database is not RAC, then there is only one local instance.
	 * @param newState
	 */
	public void transitionLocalInstanceState(OracleState newState) {
		transitionLocalInstanceState(newState, DatabaseStateTarget.EXACT, ResetlogsOption.NONE);
	}

	/**
	 * Transitions the local instance to the specified state.
	 * Note: this is called even if the database is not RAC, and takes the assumption
	 * that if the database is not RAC, then there is only one local instance.
	 * @param newState
	 * @param resetlogsOption if transitioning to open with resetlogs / noresetlogs, we don't know which to use. The caller must specify.
	 */
	protected void transitionLocalInstanceState(OracleState newState, ResetlogsOption resetlogsOption) {
		transitionLocalInstanceState(newState, DatabaseStateTarget.EXACT, resetlogsOption);
	}

	/**
	 * Transitions the local instance to the specified state and target, leaving remote instances as they are.
	 * Note: This assumes that the state of the database is previously defined to avoid handling unknown states.
	 * @param localState
	 * @param localTarget
	 * @param resetlogsOption
	 */
	protected void transitionLocalInstanceState(OracleState localState, DatabaseStateTarget localTarget, ResetlogsOption resetlogsOption) {
		
		// A local instance must be known before it can be transitioned.
		if (this.getLocalInstance() == null) {
			throw new DatabaseSessionException(logger.warning(MsgKey.SERVICES_VDI_CANNOT_TRANSITION_FROM_UNKNOWN_STATE, new Object[]{database.getTargetDatabaseCredential().getSid(), database.getTargetDatabaseCredential().getHostName(), localState}));
		}

		// Remote instances get SHUTDOWN with AT_OR_ABOVE. Any remote state comparing at or above
		// SHUTDOWN is compatible with that, so remote instances are left as they are. Because the
		// new state is SHUTDOWN, an UNKNOWN remote state never triggers the exception below.
		transitionDatabaseState(localState, localTarget, OracleState.SHUTDOWN, DatabaseStateTarget.AT_OR_ABOVE, resetlogsOption);
	}
	/** 
	 * Transitions the database (including this instance and all remote instances) to the specified local and remote states and targets.
	 * If it is figured out that some instances are already in the correct state, then they are skipped (no work is needed). A progress message is logged at each
	 * state transition.
	 * Note: This assumes that the state of the database is previously defined.
	 * @param localState
	 * @param localTarget
	 * @param remoteState
	 * @param remoteTarget
	 */
	public void transitionDatabaseState(OracleState localState, DatabaseStateTarget localTarget, OracleState remoteState, DatabaseStateTarget remoteTarget) {
		transitionDatabaseState(localState, localTarget, remoteState, remoteTarget, ResetlogsOption.NONE);
	}
	
	/** 
	 * Transitions the database (including this instance and all remote instances) to the specified local 
	 * and remote states and targets.
	 * If it is figured out that some instances are already in the correct state, then they are skipped 
	 * (no work is needed). A progress message is logged at each state transition.
	 * Note: This assumes that the state of the database is previously defined.
	 * @param localState
	 * @param localTarget
	 * @param remoteState
	 * @param remoteTarget
	 * @param resetlogsOption
	 */
	protected void transitionDatabaseState(OracleState localState, DatabaseStateTarget localTarget, 
			OracleState remoteState, DatabaseStateTarget remoteTarget, ResetlogsOption resetlogsOption) {	
		
		for (OracleInstance instance : oracleInstances) {
			OracleState newState;
			DatabaseStateTarget newTarget;
			
			// Get the new state and target and check for compatibility with current
			if (instance.getIsLocal()) {
				newState = localState;
				newTarget = localTarget;
			} else {
				newState = remoteState;
				newTarget = remoteTarget;
			}
			
			// Can only move to a higher state if previous state was defined.
			if (instance.getState().isUnknown() && !newState.isShutdown() && !newTarget.isAtOrAbove()) {
				throw new DatabaseSessionException(logger.warning(MsgKey.SERVICES_VDI_CANNOT_TRANSITION_FROM_UNKNOWN_STATE, new Object[]{instance.getSid(), instance.getHostName(), newState}));
			}
			
			// See if transition is required.
			if (!isCompatibleState(instance.getState(), newState, newTarget)) {
				transitionOracleInstance(instance, newState, database.getCurrentTargetDatabaseCredential(), database.getCurrentHostCredential(), resetlogsOption);
			}	
		}		
	}
	
	/**
	 * @param currentState
	 * @param newState
	 * @param target
	 * @return true if the currentState and target in combination lead to a state compatible with newState.
	 */
	private boolean isCompatibleState(OracleState currentState, OracleState newState, DatabaseStateTarget target) {
		// Depends on the ordering of OracleState. For example, current MOUNTED, new OPEN and
		// target AT_OR_BELOW is compatible, so nothing is done; current OPEN, new SHUTDOWN and
		// target AT_OR_ABOVE is also compatible. An exact match is compatible whatever the target.
		return (currentState.equals(newState) 
				|| (currentState.compareTo(newState) <= 0  && target.isAtOrBelow())
				|| (currentState.compareTo(newState) >=0 && target.isAtOrAbove()));			
	}
	
	/**
	 * Transitions an Oracle instance to the specified state.
	 * If the instance has the open state specified, then this instance will attempt to open with
	 * the option specified by the resetlogsOption parameter.
	 * @param instance
	 * @param newState
	 * @param dbCredential
	 * @param hostCredential
	 * @param resetlogsOption if transitioning to open, this is indicating which resetlogs option to use
	 */
	private void transitionOracleInstance(OracleInstance instance, OracleState newState, TargetDatabaseCredential dbCredential, HostCredential hostCredential, ResetlogsOption resetlogsOption) {
		try {
			OracleState currentState = instance.getState();
			
			// Simple state change progress message
	        logger.info("services.vdi.settingDatabaseState", new Object[]{instance.getSid() + "@" + instance.getHostName(), currentState, newState});

			// If we are already in this state then no reason to do any work
	        if (currentState.equals(newState)) {
	            return;
	        }
			
			// Behaviour of the transitionInstance method is summarized below.
		    //
		    // Current (global)      Requested (global)  Action
		    // Open                  Mounted/Started     shutdown and restart
		    // Open                  Shutdown            shutdown
		    // Mounted               Open                mount to open
		    // Mounted               Started             shutdown and restart
		    // Mounted               Shutdown            shutdown
		    // Started               Open                shutdown and restart
		    // Started               Mounted             shutdown and restart
		    // Started               Shutdown            shutdown
		    // Shutdown              Open                start to open (with a resetlogs option chosen based on resetlogsOption param)
		    // Shutdown              Mounted             start to mount
		    // Shutdown              Started             start to started
			
			if (currentState.isOpen()) { // Current state is open
				if (newState.isMounted() || newState.isStarted()) {
					shutdownInstance(instance, dbCredential, hostCredential);
					startupInstance(instance, dbCredential, hostCredential, newState, resetlogsOption);			
				} else if (newState.isShutdown()) {
					shutdownInstance(instance, dbCredential, hostCredential);					
				}
			} else if (currentState.isMounted()) { // Current state is mounted
				if (newState.isOpen()) {
					mountedToOpen(instance, dbCredential, hostCredential, resetlogsOption);
				} else if (newState.isStarted()) {
					shutdownInstance(instance, dbCredential, hostCredential);
					startupInstance(instance, dbCredential, hostCredential, newState, resetlogsOption);												
				} else if (newState.isShutdown()) {
					shutdownInstance(instance, dbCredential, hostCredential);										
				}
			} else if (currentState.isStarted()) { // Current state is started
				if (newState.isOpen()) {
					shutdownInstance(instance, dbCredential, hostCredential);
					startupInstance(instance, dbCredential, hostCredential, newState, resetlogsOption);													
				} else if (newState.isMounted()) {
					shutdownInstance(instance, dbCredential, hostCredential);
					startupInstance(instance, dbCredential, hostCredential, newState, resetlogsOption);																	
				} else if (newState.isShutdown()) {
					shutdownInstance(instance, dbCredential, hostCredential);										
				}
			} else if (currentState.isShutdown()) { // Current state is shutdown
				// From SHUTDOWN, startupInstance chooses the command sequence for the requested
				// state.
				startupInstance(instance, dbCredential, hostCredential, newState, resetlogsOption);
			} else if (currentState.isUnknown() && newState.isShutdown()) { // Current state is unknown
				shutdownInstance(instance, dbCredential, hostCredential);
			}
		} catch (ExecutionException e) {
			// Execution failures of any step are wrapped in a DatabaseSessionException, with the
			// original as its cause.
			throw new DatabaseSessionException(logger.error("services.vdi.cannotSetDatabaseState", e.getLocalizedMessage(), e), e);
		}
	}
		
	

	/**
	 * Shuts down a RAC instance.
	 * Although we attempt to get the current instance state after we shutdown the instance,
	 * we can't be 100% sure that the instance really shutdown since we won't know if the 
	 * DBA has immediately started the instance outside of the application. The bottom line
	 * is that we can still be more certain about the state than if we blindly assume success
	 * just because of no exception.
	 * @param instance
	 * @param dbCredential
	 * @param hostCredendial
	 */
	private void shutdownInstance(OracleInstance instance, TargetDatabaseCredential dbCredential, HostCredential hostCredendial) {
		// The JDBC connection to this instance is closed before it is stopped.
		// reestablishConnection opens a new one after a startup to a state other than STARTED.
		closeJdbcConnection(instance, dbCredential);
		Executor executor;
        Command command;
        OracleState state;
		
		// Issue the Oracle shut down command: SQLPlus for the local instance, srvctl for remote ones
		if (instance.getIsLocal()) {
			executor = ExecutorFactory.getInstance().createSQLPlusExecutor(hostCredendial, dbCredential);
			command = new SQLPlusCommand(SHUTDOWN_IMMEDIATE);									
		} else {						
			executor = ExecutorFactory.getInstance().createOracleLocalExecutor(hostCredendial, dbCredential);
			command = new SrvctlStopCommand(dbCredential.getSidPrefix(), instance.getSid());
		}
		try {
			// A started instance reports that it is not mounted and a mounted one that it is not
			// open. Those errors alone do not fail the shutdown; any other code does.
			executeCommandIgnoringErrors(executor, command, OracleErrorCode.DATABASE_NOT_OPEN, OracleErrorCode.DATABASE_NOT_MOUNTED);
		} catch (OracleExecutionException e) {
			String msg = logger.warning(MsgKey.SERVICES_VDI_SHUTDOWN_FAILED, new Object[]{dbCredential.getSid(), e.getMessage()});
			throw new DatabaseSessionException(msg, e);
		}
		
		// Determine state of instance after shutdown command executed. Note: we will consider
		// a started remote instance as being "shut down" here since we are just trying to make sure that
		// the instance stops CURRENTLY (it may or may not restart on its own later).
		if (instance.getIsLocal()) {
			state = determineLocalInstanceState(dbCredential, hostCredendial);
		} else {
			state = determineRacInstanceState(instance.getSid(), instance.getHostName(), dbCredential, hostCredendial);
			// A stopped remote instance is reported by determineRacInstanceState as STARTED when a
			// connection fails with one of its listed errors. Treating STARTED as SHUTDOWN here
			// lets the shutdown check below pass for remote instances.
			if (state.isStarted()) {
				state = OracleState.SHUTDOWN;
			}
		}
		// The observed state is stored before the check below, so that after a failed shutdown the
		// container holds what was actually seen.
		instance.setState(state);
		
		// Specified instance isn't actually shutdown, so throw an exception
		if (!state.isShutdown()) {
	        throw new DatabaseSessionException(logger.warning(MsgKey.SERVICES_VDI_SHUTDOWN_ATTEMPT, new Object[]{dbCredential.getSid(), state}));
		}

	}
	
	/** Executes the given command using the given executor. If the command produces one or more 
	 *  error codes, and if all of them are passed in as errorsToIgnore, then the error is ignored;
	 *  otherwise it is passed up.
	 */
	protected void executeCommandIgnoringErrors(Executor executor, Command command, OracleErrorCode... errorsToIgnore) {
		try {
			executor.execute(command);
		} catch (OracleExecutionException e) {
			// The error list is copied so that removing the ignored codes never changes the list
			// held by the exception that may be rethrown. List.remove drops only one occurrence
			// per call, so a code reported twice but ignored once still leaves one entry and the
			// exception is rethrown. For example, codes [DATABASE_NOT_OPEN, X] with
			// DATABASE_NOT_OPEN ignored leave [X], so the error passes up; an exception with no
			// codes at all is swallowed.
			List<OracleErrorCode> nonIgnoredCodes = (List<OracleErrorCode>) ((ArrayList<OracleErrorCode>) e.getErrorCodes()).clone();

			for (OracleErrorCode code : errorsToIgnore) {
				nonIgnoredCodes.remove(code);
			}
					
			if (!nonIgnoredCodes.isEmpty()) {
				throw e;
			}
		}
	}
	
	/**
	 * Starts up a RAC instance to the specified state.
	 * @param instance
	 * @param dbCredential
	 * @param hostCredential
	 * @param newState
	 * @param resetlogsOption if transitioning to open with resetlogs / noresetlogs, we don't know which to use. The caller must specify.
	 */
	private void startupInstance(OracleInstance instance, TargetDatabaseCredential dbCredential, HostCredential hostCredential, OracleState newState, ResetlogsOption resetlogsOption) {
		if (instance.getIsLocal()) {
			SQLPlusExecutor sqlPlusExecutor = ExecutorFactory.getInstance().createSQLPlusExecutor(hostCredential, dbCredential);
			OracleState currentState = instance.getState();
									
			if (currentState.equals(newState)) {
				return;
			}

	        // Tell Oracle to start up the instance to the new state using the sqlplus executor.
	        // Depending on the current state and requested state, we will issue the
	        // state-changing commands as follows:
	        //    ALTER DATABASE MOUNT - go from started to mounted
	        //    STARTUP NOMOUNT - start from shutdown to started
	        //    STARTUP MOUNT - start from shutdown to mounted
	        //    ALTER DATABASE OPEN - go from mounted to open
			
			if (newState.isStarted()) { 
				// Warnings about deprecated or obsolete init parameters alone do not fail a
				// startup. ALTER DATABASE MOUNT below gets no such allowance.
				executeCommandIgnoringErrors(sqlPlusExecutor, new SQLPlusCommand(STARTUP_NOMOUNT), OracleErrorCode.DEPRECATED_PARAMETER, OracleErrorCode.OBSOLETE_PARAMETER);
			} else {
				if (newState.isMounted()) {
					if (currentState.isShutdown()) {
						// Use startup mount to start the instance to the mounted state
						executeCommandIgnoringErrors(sqlPlusExecutor, new SQLPlusCommand(STARTUP_MOUNT), OracleErrorCode.DEPRECATED_PARAMETER, OracleErrorCode.OBSOLETE_PARAMETER);
					} else {
						executeCommandIgnoringErrors(sqlPlusExecutor, new SQLPlusCommand(ALTER_DATABASE_MOUNT));
					}
				} else {
					assert newState.isOpen();
					
					// Mount the database if necessary (we have to mount it before we open it)
					if (currentState.isShutdown()) {
						executeCommandIgnoringErrors(sqlPlusExecutor, new SQLPlusCommand(STARTUP_MOUNT), OracleErrorCode.DEPRECATED_PARAMETER, OracleErrorCode.OBSOLETE_PARAMETER);
						// The intermediate MOUNTED state is recorded so that a failed open below
						// leaves the instance shown as mounted.
						instance.setState(OracleState.MOUNTED);
					} else if (currentState.isStarted()) {
						executeCommandIgnoringErrors(sqlPlusExecutor, new SQLPlusCommand(ALTER_DATABASE_MOUNT));
						// The same applies to a started instance: it is recorded as MOUNTED before
						// the open is attempted.
						instance.setState(OracleState.MOUNTED);
					} else {
						assert currentState.isMounted();
					}
					
					// NONE has no case here, so no resetlogs message is logged for it.
					switch (resetlogsOption) {
						case RESETLOGS:
							logger.info(MsgKey.SERVICES_VDI_OPEN_RESETLOGS, dbCredential.getDatabaseName());	
							break;
						case NORESETLOGS:
							logger.info(MsgKey.SERVICES_VDI_OPEN_NO_RESETLOGS, dbCredential.getDatabaseName());
					}
					// Now open the database using the resetlogs option
					executeCommandIgnoringErrors(sqlPlusExecutor, new SQLPlusCommand(ALTER_DATABASE_OPEN + " " + resetlogsOption.getCommandText() + ";"));
					instance.setState(newState);
					
					// After an open with RESETLOGS, the database is reset in the RMAN catalog when
					// the profile uses one.
					if (resetlogsOption == ResetlogsOption.RESETLOGS) {
						rmanResetDatabase(dbCredential, hostCredential);
					}
				}
			}

		} else {
			// srvctl starts a remote instance straight to the requested state in one command, with
			// no intermediate steps or state updates.
			OracleLocalExecutor executor = ExecutorFactory.getInstance().createOracleLocalExecutor(hostCredential, dbCredential);
			SrvctlStartCommand command = new SrvctlStartCommand(dbCredential.getSidPrefix(), instance.getSid(), newState);
			executor.execute(command);
		}
		instance.setState(newState);
		
		// There is no reconnect when the target is only STARTED; for MOUNTED or OPEN this waits
		// until a JDBC connection succeeds.
		if (!newState.isStarted()) {
			reestablishConnection(instance, dbCredential);
		}
	}

	
	/**
	 * Attempts to transition a mounted database to open. If it fails with an error that requires
	 * a shutdown/startup, then it will shutdown/startup as necessary. On successful completion,
	 * the database state will be set to open.
	 * @param instance
	 * @param dbCredential
	 * @param hostCredential
	 * @param resetlogsOption if transitioning to open with resetlogs / noresetlogs, we don't know which to use. The caller must specify.
	 */
	private void mountedToOpen(OracleInstance instance, TargetDatabaseCredential dbCredential, HostCredential hostCredential, ResetlogsOption resetlogsOption) {
		switch (resetlogsOption) {
			case RESETLOGS:
				logger.info(MsgKey.SERVICES_VDI_OPEN_RESETLOGS, dbCredential.getDatabaseName());	
				break;
			case NORESETLOGS:
				logger.info(MsgKey.SERVICES_VDI_OPEN_NO_RESETLOGS, dbCredential.getDatabaseName());
		}
		try {
			JDBCExecutor executor = ExecutorFactory.getInstance().createJDBCExecutor(createRacInstanceCredentials(instance, dbCredential));
			// The JDBC path sends no trailing semicolon, unlike the SQL*Plus commands. For
			// example, NORESETLOGS gives "ALTER DATABASE OPEN NORESETLOGS".
			executor.execute(new JDBCCommand(ALTER_DATABASE_OPEN + " " + resetlogsOption.getCommandText()));
		} catch (OracleExecutionException e) {
			logger.internal("Can't open database", e);
			// Only REOPEN_ERROR is recovered by a full shutdown and a restart to OPEN with the
			// same resetlogs option. Every other Oracle error propagates with the state still
			// MOUNTED.
			if (e.getErrorCodes().contains(OracleErrorCode.REOPEN_ERROR)) {
				// Requires a shutdown and a restart
				shutdownInstance(instance, dbCredential, hostCredential);
				startupInstance(instance, dbCredential, hostCredential, OracleState.OPEN, resetlogsOption);
				// startupInstance has already set the state to OPEN and handled the RMAN catalog
				return;
			} else {
				// We can't handle this, so pass the exception up the stack
				throw e;				
			}
		}

		instance.setState(OracleState.OPEN);
		
		// After opening with RESETLOGS, register the new incarnation in the RMAN catalog if one is used.
		if (resetlogsOption == ResetlogsOption.RESETLOGS) {
			rmanResetDatabase(dbCredential, hostCredential);
		}
	}
	
	private void rmanResetDatabase(TargetDatabaseCredential dbCredential, HostCredential hostCredential) {

		ProfileVersion profileVersion = dbCredential.getTargetDBProfileVersion();
		// RESET DATABASE runs only when the profile uses RMAN and that RMAN credential uses a
		// catalog. Otherwise nothing is done.
		if (profileVersion.isRmanUsed()) {
			RMANDatabaseCredential rmanCredential = profileVersion.getRmanCredential();
			
			if (rmanCredential.isUsingCatalog()) {
				RMANExecutor rmanExecutor = ExecutorFactory.getInstance().createRMANExecutor(hostCredential, dbCredential, rmanCredential);
				logger.info(MsgKey.SERVICES_VDI_RMAN_RESET_DATABASE);
				rmanExecutor.execute(new RMANCommand("RESET DATABASE;"));
			}
		}

	}

	/**
	 * Closes the JDBC connection to the specified instance.
	 * @param instance 
	 * @param dbCredential
	 */	
	protected void closeJdbcConnection(OracleInstance instance, TargetDatabaseCredential dbCredential) {
		JDBCExecutor executor = ExecutorFactory.getInstance().createJDBCExecutor(createRacInstanceCredentials(instance, dbCredential));
		executor.close();
	}
	
	/**
	 * Establishes a database connection to the specified instance. Useful of course after we 
	 * restart a database instance to check at what point the instance has become up and available
	 * @param instance
	 * @param dbCredential
	 */
	protected void reestablishConnection(OracleInstance instance, TargetDatabaseCredential dbCredential) {
		JDBCExecutor executor = ExecutorFactory.getInstance().createJDBCExecutor(createRacInstanceCredentials(instance, dbCredential));

		ExecutionException execException = null;

        // fetch the retry values from config
        ConfigManager configManager = GlobalContext.getConfigManager();
        // These are an attempt count and a sleep in milliseconds passed to Thread.sleep. For
        // example, 3 and 10000 give up to three connects with a 10-second sleep after each
        // failure, including the last one, about 30 seconds of waiting. With 0 attempts, the loop
        // is skipped and the exception is thrown with a null cause.
        int retries = configManager.getConfigAsInt(ConfigManager.ConfigEnum.ORACLE_RECONNECT_ATTEMPTS);
        int timeout = configManager.getConfigAsInt(ConfigManager.ConfigEnum.ORACLE_RECONNECT_TIMEOUT);

        
        // try several times to make a connection, waiting between retries
		for (int i = 0; i < retries; i++) {
			try {
				logger.info("services.vdi.attemptingReconnect", instance);
				executor.connect();
				logger.info("services.vdi.successfulReconnect", instance);
				return;
			} catch (ExecutionException e) {
				execException  = e;
				try {
					Thread.sleep(timeout);
				} catch (InterruptedException e1) {
					assert false : "This thread can never be interrupted - it is the parent";
				}
			}
		}

		// All attempts failed, so throw an exception
		String error = logger.debug("services.vdi.cannotReconnect", instance);
		throw new DatabaseSessionException(error, execException);
	}		
	/**
	 * Create a DatabaseCredential for the specified instance 
	 * @param instance 
	 * @param dbCredential
	 * @return
	 */
	public TargetDatabaseCredential createRacInstanceCredentials(OracleInstance instance, TargetDatabaseCredential dbCredential) {
		String hostname;
		// The local instance is reached through the credential's host name, and remote instances
		// through their own recorded host.
		if (instance.getIsLocal()) {
			hostname= dbCredential.getHostName();
		} else {
			hostname = instance.getHostName();
		}
		return createRacInstanceCredentials(instance.getSid(), hostname, dbCredential);
	}
	
	/**
	 * Create a DatabaseCredential and modifies it for the specified instance.
	 * @param sid
	 * @param hostname
	 * @param dbCredential
	 * @return
	 */
	private TargetDatabaseCredential createRacInstanceCredentials(String sid, String hostname, TargetDatabaseCredential dbCredential) {
		// Make a copy so that the original is not modified
		TargetDatabaseCredential dest = new TargetDatabaseCredential(dbCredential.getRepository());
		TargetDatabaseCredential src = dbCredential;
		dest.setDatabaseName(src.getDatabaseName());
		dest.setIsSysDBA(src.getIsSysDBA());
		dest.setPassword(src.getPassword());
		dest.setPortNumber(src.getPortNumber());
		dest.setUsername(src.getUsername());
		
		dest.setSid(sid);
		dest.setHostName(hostname);
		
		return dest;
	}

	/**
	 * Enum class for the different possible values for the resetlogs option on opening the database
	 */
	public static enum ResetlogsOption {
		/**
		 * The command text is appended after ALTER DATABASE OPEN.
		 */
		RESETLOGS("RESETLOGS"),					// db opened with resetlogs
		NORESETLOGS("NORESETLOGS"),		// db opened with NORESETLOGS
		NONE("");							// no resetlogs option given
		
		private String commandText;
		ResetlogsOption(String commandText) {
			this.commandText = commandText;
		}
		public String getCommandText() {
			return commandText;
		}
	};

	
	
	/**
	 * @return the database
	 */
	public DatabaseInstanceContainer getDatabaseInstanceContainer() {
		return database;
	}

	/**
	 * @param database the database to set
	 */
	public void setDatabaseInstanceContainer(DatabaseInstanceContainer database) {
		this.database = database;
	}

	/**
	 * Returns string of info for all remote instances.
	 */
	public String remoteInstancesToString() {
		StringBuffer str = new StringBuffer();
		for (OracleInstance instance : oracleInstances) {
			if (!instance.getIsLocal()) {
				// A separator is added only between entries, not before the first one.
				if (str.length() != 0) {
					str.append(", ");
				}
				str.append(instance.toString());
			}
		}
		return str.toString();
	}
	
	/**
	 * @return string with info on the local instance.
	 */
	public String localInstanceToString() {
		OracleInstance instance = getLocalInstance();
		if (instance == null) {
			return "";
		}
		return instance.toString();
	}
	

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		for (OracleInstance instance : oracleInstances) {
			if (str.length() != 0) {
				str.append(", ");
			}
			str.append(instance.toString());
		}
		return str.toString();
	}
}
