/*
 * Builds the command executors and gives each one the same default timeout, read once from the
 * services.execution.globalDefaultTimeout property. JDBC and SQLPlus executors are cached per
 * database credential, so repeated requests for one credential share a single executor. RMAN and
 * Oracle local executors are built new on every call, and local executors come from the operating
 * system object in GlobalContext. createJDBCExecutorForOpenInstance chooses a credential for an
 * instance that is open, then uses the same JDBC cache. Callers get the factory through
 * getInstance, and tests can replace it with setSingletonForTest.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.vdi.OracleInstance;
import com.soltevo.dlm.services.vdi.UnexpectedDatabaseStateException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExecutorFactory 
{
	//////////////////////////////////////////////////////////////////////////////
	// DATA MEMBERS
	//////////////////////////////////////////////////////////////////////////////
	
	private static final SMOLogger logger = GlobalContext.getLogger(ExecutorFactory.class);
	
	/**
	 * Passed to every executor this factory creates. It is parsed once in the constructor, so
	 * changing the property afterwards does not affect this instance.
	 */
	private long globalDefaultTimeout;
	/**
	 * Lookups use DatabaseCredential's equals and hashCode. Nothing is ever removed, so a cached
	 * executor lives as long as the factory does.
	 */
	private Map<DatabaseCredential, JDBCExecutor> jdbcExecutorPool = new HashMap<DatabaseCredential, JDBCExecutor>();
	private Map<DatabaseCredential, SQLPlusExecutor> sqlPlusExecutorPool = new HashMap<DatabaseCredential, SQLPlusExecutor>();
	
	//////////////////////////////////////////////////////////////////////////////
	// SINGLETON
	//////////////////////////////////////////////////////////////////////////////
	
	
	private static ExecutorFactory singleton;
	
	/**
	 * The constructor is protected, so tests can inject a subclass here. Passing null makes the
	 * next getInstance call build a new factory.
	 */
	public static void setSingletonForTest(ExecutorFactory executorFactory)
	{
		singleton = executorFactory;
	}
	
	/**
	 * The factory is created on the first call. Its constructor reads properties, so GlobalContext
	 * must be set up before this runs.
	 */
	public static ExecutorFactory getInstance()
	{
		if ( singleton == null )
		{
			singleton = new ExecutorFactory();
		}
		
		return singleton;
	}
	
	protected ExecutorFactory()
	{
		// Throws NumberFormatException if the property is missing or not a whole number; for
		// example "30000" parses but "30s" does not.
		this.globalDefaultTimeout = 
			Long.parseLong(
				GlobalContext.getProperties().getProperty("services.execution.globalDefaultTimeout"));
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// PUBLIC INTERFACE
	//////////////////////////////////////////////////////////////////////////////

	public ZAPIExecutor createZAPIExecutor(Filer filer)
	{
		return new ZAPIExecutor(filer, globalDefaultTimeout);
	}
	
	public JDBCExecutor createJDBCExecutor(DatabaseCredential databaseCredential)
	{
		// Returns the cached executor for an equal credential. A new executor is built and stored
		// only when none is cached.
		JDBCExecutor executor = jdbcExecutorPool.get(databaseCredential);
		if ( executor == null )
		{
			executor = new JDBCExecutor(databaseCredential, globalDefaultTimeout);
			jdbcExecutorPool.put(databaseCredential, executor);
		}		
		return executor;
	}
	public SQLPlusExecutor createSQLPlusExecutor(HostCredential hostCredential, DatabaseCredential databaseCredential)
	{	
		return createSQLPlusExecutor(hostCredential, databaseCredential, true);
	}
	
	public SQLPlusExecutor createSQLPlusExecutor(HostCredential hostCredential, DatabaseCredential databaseCredential, boolean shouldInitialize)
	{
		// Only the database credential is the cache key. hostCredential and shouldInitialize are
		// used only when a new executor is built, so a cache hit returns the first executor
		// exactly as it was set up.
		SQLPlusExecutor executor = sqlPlusExecutorPool.get(databaseCredential);
		
		if ( executor == null )
		{
			executor = new SQLPlusExecutor(hostCredential, databaseCredential, globalDefaultTimeout);
			
			// Initialization runs before the executor is cached. If it throws, nothing is stored
			// and the next call tries again.
			if ( shouldInitialize ) executor.initializeEnvironment();				
			
			sqlPlusExecutorPool.put(databaseCredential, executor);
		}		
		
		return executor;
	}
	
	public RMANExecutor createRMANExecutor(HostCredential hostCredential, TargetDatabaseCredential targetDatabaseCredential, RMANDatabaseCredential rmanCatalogCredential)
	{
		return createRMANExecutor(hostCredential, targetDatabaseCredential, rmanCatalogCredential, true);
	}
	
	public RMANExecutor createRMANExecutor(HostCredential hostCredential, TargetDatabaseCredential targetDatabaseCredential, RMANDatabaseCredential rmanCatalogCredential, boolean shouldInitialize)
	{
		RMANExecutor executor;

		// RMAN executors are not cached, unlike JDBC and SQLPlus executors; each call builds a new
		// one.
		executor = new RMANExecutor(hostCredential, targetDatabaseCredential, rmanCatalogCredential, globalDefaultTimeout);
		if ( shouldInitialize ) executor.initializeEnvironment();

		return executor;
	}
	
	public OracleLocalExecutor createOracleLocalExecutor(HostCredential hostCredential, DatabaseCredential databaseCredential)
	{	
		OracleLocalExecutor oracleLocalExecutor = new OracleLocalExecutor(hostCredential, databaseCredential, globalDefaultTimeout);
		// The environment is always initialized; no variant skips this step.
		oracleLocalExecutor.initializeEnvironment();		
		return oracleLocalExecutor;
	}
	
	public LocalExecutor createLocalExecutor()
	{
		return GlobalContext.getOperatingSystem().createLocalExecutor(globalDefaultTimeout);
	}
	
	public LocalExecutor createLocalExecutor(HostCredential hostCredential)
	{
		return GlobalContext.getOperatingSystem().createLocalExecutor(hostCredential, globalDefaultTimeout);
	}
	
	public JDBCExecutor createJDBCExecutorForOpenInstance(DatabaseInstanceContainer database)
	{
		TargetDatabaseCredential dbCredentials = null;
		// The local instance is preferred. Only when it is not open are the other instances in the
		// database state searched, in iterator order, for the first open one.
		if ( !database.getDatabaseState().getLocalInstanceState().isOpen() )
		{
			// if the local instance is not open, try the RAC instances
			for ( Iterator iterator = database.getDatabaseState().iterator(); iterator.hasNext(); )
			{
				OracleInstance oracleInstance = (OracleInstance) iterator.next();
				if ( oracleInstance.getState().isOpen() )
				{
					// Derives a credential for that instance from the current target credential.
					dbCredentials = database.getDatabaseState().createRacInstanceCredentials(oracleInstance, database.getCurrentTargetDatabaseCredential());
					break;
				}
			}
			if ( dbCredentials == null )
			{
				// When no instance is open, a state error expecting OPEN is raised with the full
				// database state attached.
				throw new UnexpectedDatabaseStateException(logger.error("services.vdi.noInstancesInOpenState"), 
					OracleState.OPEN, database.getDatabaseState());
			}
		}
		else
		{
			dbCredentials = database.getCurrentTargetDatabaseCredential();
		}
		
		// Goes through the cache, so two requests that resolve to an equal credential share one
		// executor.
		return createJDBCExecutor(dbCredentials);
	}
}
