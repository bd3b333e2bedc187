package com.soltevo.dlm.utilities;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;

import java.util.Properties;

/**
 * Contains static global access data such as a handles to the Log and Config managers
 *
 */
public class GlobalContext
{
   private static OperationCycle gcOpCycle;
   private static SessionManager gcSessionManager;
   private static ConfigManager configMgr;
   /**
    * Created eagerly when the class loads, unlike configMgr, which is fetched on first use.
    */
   private static GUIConfigManager guiConfigMgr = new GUIConfigManager();
   private static Repository gcRepository;

   private static NALogger logger;
   private static OperatingSystem operatingSystem;
   private static SnapManagerClientDescriptor clientDescriptor;

   /**
    * Exit code to used to indicate the process has finished unsuccessfully.
    */
   public static final int ERROR_EXIT_CODE = 1;


   /**
    * Exit code to use to indicate the process has finished successfully.
    */
   public static final int SUCCESS_EXIT_CODE = 0;

   private GlobalContext() {}

   /**
    * Returns the global NA logger
    * @param callingClass the calling class
    * @return NA logger
    */
   public static NALogger getLogger(Class callingClass)
   {
      // callingClass is ignored and every caller gets the same logger, which is null until
      // setLogger runs.
      return logger;
   }

   public static void setLogger(NALogger logger)
   {
      GlobalContext.logger = logger;
   }


   /**
    * Gets the global properties
    * @return Global properties
    */
   public static Properties getProperties()
   {
      Properties result = getConfigManager().getProperties();
      return result;
   }

   public static ConfigManager getConfigManager()
   {
      if (configMgr == null)
      {
         configMgr = ConfigManager.getConfigManager();
      }
      return configMgr;
   }

   public static GUIConfigManager getGUIConfigManager()
   {
      return guiConfigMgr;
   }

   /**
    * Replaces the reference without closing any repository already held, unlike openRepository.
    */
   public static void setRepository(Repository repository)
   {
      gcRepository = repository;
   }

   public static Repository getRepository()
   {
      return gcRepository;
   }

    /**
     * Open a repository, closing any repository that is already open.
     *
     * @param repositoryDescriptor Desired repository descriptor
     * @param verifyVersion Should the repository version be verified?
     * @return Reference to the open repository.
     */
    public static synchronized Repository openRepository(final RepositoryDescriptor repositoryDescriptor,
          final boolean verifyVersion)
    {
        // The old repository is closed and cleared first. If the new constructor then throws, no
        // repository is held afterwards.
        if (null != gcRepository)
        {
            getLogger(GlobalContext.class).debug(MsgKey.UTILITIES_GLOBALCONTEXT_REPOSITORY_ALREADY_OPEN,
                new Object[] { gcRepository.getRepositoryDescriptor(), repositoryDescriptor });
            closeRepository();
        }
        gcRepository = new Repository(repositoryDescriptor, verifyVersion);
        return gcRepository;
    }

    public static Repository openRepository(final RepositoryDescriptor repositoryDescriptor)
    {
        return openRepository(repositoryDescriptor, true);
    }

    /**
     * Open a read-only repository, closing any repository that is already open.
     *
     * @param repositoryDescriptor Desired repository descriptor
     * @return Reference to the open read-only repository.
     */
    public static synchronized ReadOnlyRepository openReadOnlyRepository(final RepositoryDescriptor repositoryDescriptor)
    {
        if (null != gcRepository)
        {
            getLogger(GlobalContext.class).debug(MsgKey.UTILITIES_GLOBALCONTEXT_REPOSITORY_ALREADY_OPEN,
                new Object[] { gcRepository.getRepositoryDescriptor(), repositoryDescriptor });
            closeRepository();
        }
        gcRepository = new ReadOnlyRepository(repositoryDescriptor);
        // The cast holds because the field was assigned a ReadOnlyRepository inside this same
        // synchronized method.
        return (ReadOnlyRepository) gcRepository;
    }

    /**
     * Close this repository (either read-only or not).
     */
    public static synchronized void closeRepository()
    {
        // Closing when nothing is open only logs, so repeated calls are harmless.
        if (null == gcRepository)
        {
            getLogger(GlobalContext.class).debug(MsgKey.UTILITIES_GLOBALCONTEXT_REPOSITORY_ALREADY_CLOSED);
        }
        else
        {
            // If close throws, the reference is not cleared and the repository still counts as
            // open.
            gcRepository.close();
            gcRepository = null;
        }
    }

   public static RepositoryFactory getRepositoryFactory()
   {
      // Throws NullPointerException when no repository is open; the same applies to
      // getRepositoryManager.
      return getRepository().getRepositoryFactory();
   }

   public static RepositoryManager getRepositoryManager()
   {
      return getRepository().getRepositoryManager();
   }


   public static SessionManager getSessionManager()
   {
      return gcSessionManager;
   }

   public static void setSessionManager(SessionManager sessionManager)
   {
      gcSessionManager = sessionManager;
   }

   public static OperationCycle getOperationCycle()
   {
      return gcOpCycle;
   }

   public static void setOperationCycle(OperationCycle opCycle)
   {
      gcOpCycle = opCycle;
   }

   /**
    * Obtains the guid for the operation cycle if exists
    * @return the operation cycle id or null if it has not been set.
    */
   public static String getGUID()
   {
      // Returns null until setOperationCycle has supplied a cycle.
      return ((gcOpCycle != null) ? gcOpCycle.getId() : null);
   }

   /**
    * Get operating system instance
    * @return OperatingSystem operating system object
    */
   public static OperatingSystem getOperatingSystem()
   {
      if (operatingSystem == null)
      {
         // Created on first use. An instance passed to setOperatingSystem takes precedence, and
         // setting null makes the next call create a fresh one.
         operatingSystem = OperatingSystem.createInstance();
      }
      return operatingSystem;
   }


   /**
    * Sets a customized operating system instance.
    * @param operatingSystem the operating system object to use
    */
   public static void setOperatingSystem(OperatingSystem operatingSystem)
   {
      GlobalContext.operatingSystem = operatingSystem;
   }

   /**
    * Set the client descriptor identifying the connected client.
    *
    * @param clientType the Snapmanager Client Type
    */
   public static void setClientDescriptor(SnapManagerClientDescriptor.SnapManagerClientType clientType)
   {
      // Each call replaces any earlier descriptor; only the client type differs between calls.
      clientDescriptor = new SnapManagerClientDescriptor("t1;d3k1l;3h;dn4;lr1g;4;d3ss1k;xul", clientType);
   }

   /**
    * Get the client descriptor
    *
    * @return clientDescriptor
    */
   public static SnapManagerClientDescriptor getClientDescriptor()
   {
      // Returns null until setClientDescriptor has been called.
      return clientDescriptor;
   }
}
