package com.soltevo.dlm.utilities;

import com.soltevo.dlm.platform.OperatingSystem;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.services.common.SessionManager;

import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This class provides a root level of context without having to pass around
 * common objects like the ConfigManager (for properties and config settings),
 * Logging, etc.
 */
public class GlobalContext
{
    /**
     * All state here is static and shared by every caller in the process; nothing in this class
     * synchronizes access to it.
     */
    private static OperationCycle gcOpCycle;
	private static SessionManager gcSessionManager;
	private static ConfigManager configMgr;
	private static MessageManager msgMgr;
	/**
	 * This field is public, so callers can assign it directly. Like setRepository, that replaces
	 * the current repository without closing the previous one.
	 */
	public static Repository gcRepository;

	
	/**
	 * Stays null until setLogger or setDefaultLogger runs. Until then getLogger returns null, and
	 * the debug calls in openRepository and closeRepository depend on it being set.
	 */
	private static SMOLogger logger;
	private static OperatingSystem operatingSystem;
	
	public static final int ERROR_EXIT_CODE   = 1;
	public static final int SUCCESS_EXIT_CODE = 0;
	
	private static boolean isClient = true;
	
	static {
		// Runs once when the class is first used, so configMgr and msgMgr exist before any static
		// method can read them.
		gcInitialize();
	}
	
    /** Global context should not be instantiated */
    private GlobalContext() {}
	
	/**
	 * Initialize global context objects.
	 */
	private static void gcInitialize()
	{
		configMgr = new ConfigManager();
		msgMgr = MessageManager.getInstance();
	}	
	
	
	/**
	 * Access to global logger
	 * @param callingClass ignored; the same global logger is returned for every class
	 * @return the global logger
	 */
	public static SMOLogger getLogger(Class callingClass)
	{
		return logger;
	}
	
	/**
	 * Global logger update
	 * @param logger new global logger
	 */
	public static void setLogger(SMOLogger logger)
	{
		GlobalContext.logger = logger;
	}
	
	
	/**
	 * Set the default application logger
	 */
	public static void setDefaultLogger()
	{
		// The log file is "smo.log" inside the configured LOG_DIR. The casts need LOG_DIR to be
		// stored as a File and LOG_LEVEL as a LogLevel; otherwise they throw ClassCastException.
		logger = SMOLogger.getInstance(
					new File(
						(File)configMgr.getConfig(
								ConfigManager.ConfigEnum.LOG_DIR), "smo.log"),
					configMgr.getConfigAsString (
								ConfigManager.ConfigEnum.LINE_PATTERN),
					(LogLevel)configMgr.getConfig(
								ConfigManager.ConfigEnum.LOG_LEVEL),
					configMgr.getConfigAsBoolean(
								ConfigManager.ConfigEnum.IS_CONTEXT_ON),
					configMgr.getConfigAsInt    (
								ConfigManager.ConfigEnum.MAX_LOG_FILES),
					configMgr.getConfigAsString (
								ConfigManager.ConfigEnum.MAX_LOG_FILE_SIZE)
		);
	}

	/**
	 * Get properties held by the config manager
	 * @return config manager properties
	 */
	public static Properties getProperties()
	{
		return configMgr.getProperties();
	}

	public static ConfigManager getConfigManager()
	{
		return configMgr;
	}
	
	
	/**
	 * Update the current working repository
	 * @param repository - current repository
	 */
	public static void setRepository(Repository repository)
	{
		gcRepository = repository;
	}
	
	/**
	 * Retrieve the current working repository
	 * @return - our current repository
	 */
	public static Repository getRepository()
	{
		return gcRepository;
	}
	
	
	/**
	 * Open an existing repository, closing any repository that is already open
	 * @param repoDesc - using name of RepositoryDescriptor, type and path, determine the repository to open.
	 * @param verifyVersion - passed on to the repository for version verification
	 * @return the opened repository
	 */
	public static Repository openRepository(
			RepositoryDescriptor repoDesc, boolean verifyVersion)
	{
		// Only one repository is kept open: the previous one is logged with the new descriptor and
		// closed before the new one is opened.
		if ( gcRepository != null){
			GlobalContext.getLogger(GlobalContext.class).debug(
					"utilities.globalcontext.repositoryAlreadyOpen", 
					new Object[]{gcRepository.getRepositoryDescriptor(),repoDesc});
		    GlobalContext.closeRepository();
		}
		
		// By this point gcRepository is null, so if the constructor throws, no repository is
		// current.
		gcRepository = new Repository(repoDesc, verifyVersion);
		return gcRepository;
	}
	
	/**
     * Open an existing repository with version verification
     * @param repoDesc - using name of RepositoryDescriptor, type and path, determine the repository to open.
     * @return the opened repository
     */
    public static Repository openRepository(RepositoryDescriptor repoDesc)
    {
        return openRepository(repoDesc, true);
    }
    
	/**
	 * Open an existing repository read only, closing any repository that is already open
	 * @param repoDesc - using name of RepositoryDescriptor, type and path, determine the repository to open.
	 * @return the opened read only repository
	 */
	public static ReadOnlyRepository openReadOnlyRepository(RepositoryDescriptor repoDesc)
	{
		if ( gcRepository != null){
			GlobalContext.getLogger(GlobalContext.class).debug(
					"utilities.globalcontext.repositoryAlreadyOpen", 
					new Object[]{gcRepository.getRepositoryDescriptor(),repoDesc});
		    GlobalContext.closeRepository();
		}
		
		gcRepository = new ReadOnlyRepository(repoDesc);
		// The cast holds because the field was just assigned a ReadOnlyRepository.
		return (ReadOnlyRepository) gcRepository;
	}
	
	/**
	 * Close the current repository.
	 */
	public static void closeRepository()
	{
	    // Calling this with nothing open only logs at debug level, so closing twice is harmless.
	    if (gcRepository == null) {
	        GlobalContext.getLogger(GlobalContext.class).debug(
	            "utilities.globalcontext.repositoryAlreadyClosed");
	    }
	    else {
	        gcRepository.close();
	        // Cleared only after close() returns; if close() throws, the field keeps the old
	        // repository.
	        gcRepository = null;
	    }
	}
	
	
	/**
	 * Delegate method for common page of logic
	 * @return repository factory of the current repository
	 */
	public static RepositoryFactory getRepositoryFactory()
	{
		// Throws NullPointerException when no repository is open.
		return getRepository().getRepositoryFactory();
	}
	
	/**
	 * Delegate method for common page of logic.
	 * 
	 * @return repository manager of the current repository
	 */
	public static RepositoryManager getRepositoryManager()
	{
		return getRepository().getRepositoryManager();
	}
	
	/**
	 * Service session manager
	 * @return current session manager
	 */
	public static SessionManager getSessionManager()
	{
		return gcSessionManager;
	}
	
	/**
	 * Update service session manager
	 * @param sessionManager new session manager
	 */
	public static void setSessionManager(SessionManager sessionManager)
	{
		gcSessionManager = sessionManager;
	}

    /**
     * @return current operation cycle
     */
    public static OperationCycle getOperationCycle()
    {
    	return gcOpCycle;
    }
    
    
    public static void setOperationCycle(OperationCycle opCycle)
    {
    	// The cycle must be stored before getGUID() is called so the logger receives the new id. A
    	// null cycle sets the operation id to null.
    	gcOpCycle = opCycle;   
        // now set opId in logger 
        SMOLogger.setOperationId(getGUID());
    }
	
    /**
     * Get Global Unique Identifier if not null
     * @return if not null, GUID
     */
    public static String getGUID()
    {
    	return (gcOpCycle!=null) ? gcOpCycle.getId() : null;
    }

    
	/**
	 * Get English base messages
	 * @return English properties
	 */
	public static ResourceBundle getSmoProperties()
	{
		return msgMgr.getEnglishMsgs();
	}

	/**
	 * Get localized properties for the default locale
	 * @return localized properties
	 */
	public static ResourceBundle getSmoLocalizedProperties()
	{
		return msgMgr.getLocalizedMsgs();
	}

    /**
     * If operating system is not set, create the appropriate instance
     * @return Operating System 
     */
    public static OperatingSystem getOperatingSystem()
    {
    	// Created lazily. After setOperatingSystem(null), the next call creates a fresh instance.
    	if (operatingSystem == null) {
    		operatingSystem = OperatingSystem.createInstance();
    	}
    	return operatingSystem;
    }
    
    
	/**
	 * Update the operating system
	 * @param operatingSystem - operating system update
	 */
	public static void setOperatingSystem(OperatingSystem operatingSystem)
	{
		GlobalContext.operatingSystem = operatingSystem;
	}
}
