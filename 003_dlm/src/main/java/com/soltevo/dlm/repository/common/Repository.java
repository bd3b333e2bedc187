/*
 * Wraps one Hibernate session over a repository database. Construction builds a session factory
 * from the descriptor's connection settings, opens a session with JDBC auto-commit off, creates
 * the factory and manager helpers and, unless told not to, checks the stored repo.version property
 * against SMOVersion.REPOSITORY_VERSION. Save and delete write through the session and then call
 * autoCommit, which commits only while the auto-commit flag is on and no mandatory-field setup or
 * delete is in progress. Calls to setAutoCommit and restorePreviousAutoCommit must be paired,
 * because they push and pop a stack of earlier flags. Repository properties are read once and
 * cached.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.hibernate.ConfigurationWrapper;
import com.soltevo.dlm.repository.hibernate.HibernateExceptionWrapper;
import com.soltevo.dlm.repository.hibernate.QueryWrapper;
import com.soltevo.dlm.repository.hibernate.SessionFactoryWrapper;
import com.soltevo.dlm.repository.hibernate.SessionWrapper;
import com.soltevo.dlm.repository.processing.RepositoryProperty;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 
 * The Database Repository is responsible for managing the interactions of the
 * SMO Operation Cycle Infrastructure with the Database Repository tables.  It
 * provides:
 *    - Factories to help create the various Entity objects that are persisted
 *      in the database.
 *    - Managers that implement well-defined access paths to the persistent
 *      values of the Repository.
 */
public class Repository
{
   /**
    * Property name under which the schema version is stored; verifyVersion, getVersion and
    * setVersion all look it up by this key.
    */
   public static final String VERSION_PROPERTY = "repo.version";
   public static final String PROPERTY_TABLE = "SMO_RepositoryProperty";
   
   /**
    * Hibernate property keys that createConfiguration overwrites with the descriptor's values.
    */
   private static final String HIBERNATE_CONNECTION_DRIVER_CLASS = "hibernate.connection.driver_class";
   private static final String HIBERNATE_CONNECTION_URL = "hibernate.connection.url";
   private static final String HIBERNATE_CONNECTION_PASSWORD = "hibernate.connection.password";
   private static final String HIBERNATE_CONNECTION_USERNAME = "hibernate.connection.username";
   private static final String HIBERNATE_DIALECT = "hibernate.dialect";
   
   private static SMOLogger logger = GlobalContext.getLogger(Repository.class);
   
   /**
    * Built once by the descriptor constructor; reopenSession opens each new session from this same
    * factory.
    */
   private SessionFactoryWrapper hibernateSessionFactory;
   /**
    * Set to null by closeWithoutCommit, and isClosed tests exactly that.
    */
   protected SessionWrapper hibernateSession; // protected so subclasses and tests can reach the session directly
   // Managers and factories for Repository specific objects
   private RepositoryFactory repositoryFactory;
   private RepositoryManager repositoryManager;
   
   // Inhibits autoCommit from occurring during factory method processing of 
   // mandatory fields.
   private boolean isInFactorySetMandatoryFields;
   
   /**
    * Set to true only while delete's session call runs, and isOkToAutoCommit refuses to commit
    * while it is set.
    */
   protected boolean isInDelete;
   
   
   /**
    * Defaults to true, so each save and delete commits at once until setAutoCommit(false) is
    * called.
    */
   private boolean isAutoCommit = true;
   
   /**
    * Holds the earlier flags pushed by setAutoCommit and popped by restorePreviousAutoCommit, so
    * calls must nest like brackets.
    */
   Stack<Boolean> autoCommitStack = new Stack<Boolean>();
   protected RepositoryDescriptor repositoryDescriptor;

   /**
    * Filled lazily by getPropertiesMap and never reloaded afterwards, so later changes in the
    * database are not seen here.
    */
   private Map<String,RepositoryProperty> propertiesMap;
   
   /**
    * Builds no session factory and no session, so hibernateSession stays null until a subclass or
    * setHibernateSession supplies one; MockRepository relies on this constructor.
    */
   public Repository()
   {
      repositoryFactory = new RepositoryFactory(this);
      repositoryManager = new RepositoryManager(this);
   }
   
   public Repository(RepositoryDescriptor descriptor)
   {
      // Delegates with version verification turned on.
      this(descriptor,true);
   }
   
   public Repository(RepositoryDescriptor descriptor, boolean verifyVersion)
   {
      //
      // initialize hibernate
      //
      repositoryDescriptor = descriptor;
      logger.internal("Initializing Repository for descriptor: " + descriptor);
      logger.internal("Repository Dialect: " + descriptor.getDialect());
      logger.internal("Repository DriverClass: " + descriptor.getDriverClass());
      
      
      try
      {
         // Starts from the base configuration and overlays the descriptor's dialect, credentials,
         // URL and driver; see createConfiguration.
         ConfigurationWrapper cfg = createConfiguration(descriptor);
               
         hibernateSessionFactory = cfg.buildSessionFactory();
         openSession();
      }
      catch (HibernateExceptionWrapper e)
      {
         // A Hibernate failure while building or opening is rethrown unchecked, before the factory
         // and manager helpers exist.
         throw new RepositoryException(e);
      }
            
      
      //
      // initialize SMO Repository facilities
      //
      repositoryFactory = new RepositoryFactory(this);
      // The manager must exist before verifyVersion runs, because the properties are read through
      // its processingQuery.
      repositoryManager = new RepositoryManager(this);
      if (verifyVersion)
      {
         verifyVersion();
      }
      

      //
      // repository initialization complete
      //
      logger.internal("Initialized Repository for descriptor: " + descriptor);

   }
   
   private synchronized void openSession()
   {
      try
      {
         // Overwrites the session reference without closing an earlier one, so callers close
         // first, as reopenSession does.
         hibernateSession = hibernateSessionFactory.openSession();
         
         // assure auto-commit is set to false, which will start
         // a transacion that is NOT committed.
         hibernateSession.commit();
         // With JDBC auto-commit off, nothing reaches the database until commit runs.
         hibernateSession.connection().setAutoCommit(false);
      }
      catch (HibernateExceptionWrapper e)
      {
         // A connection failure is reported as a localized message naming the descriptor URL; a
         // JDBC failure from setAutoCommit is logged and wrapped instead.
         String repoUrl = repositoryDescriptor.getURL();
         String error = logger.localizeMessage(MsgKey.REPOSITORY_COMMON_FAILED_TO_CONNECT, repoUrl);
         throw new RepositoryException(error, e);
      }
      catch (SQLException e)
      {
         logger.internal("Error setting auto commit on JDBC connection", e);
         throw new RepositoryException(e);
      }
   }

   /**
    * Compares the stored value as a string. With REPOSITORY_VERSION 5, a stored "5" passes, while
    * "05", an empty value or a missing property each throw RepositoryException.
    */
   protected void validateRepositoryVersion(RepositoryProperty version)
   {
      String expectedVersion = "" + SMOVersion.REPOSITORY_VERSION;
      if (version != null)
      {
         if (Utils.isEmpty(version.getValue())
               || !version.getValue().equals(expectedVersion))
         {
            String message = logger.error("repository.common.invalidRepoVersion", new Object[]{expectedVersion, version.getValue()});
            throw new RepositoryException(message);
         }
         else
         {
            // all is well
            logger.internal("Repository passes version check.");
         }
      }
      else
      {
         String message = logger.error("repository.common.nonexistantRepoVersion");
         throw new RepositoryException(message);
      }
      
   }
   
   private void verifyVersion()
   {
      // When Utils.propertyIsTrue reports the handshake-disable property, the check is skipped
      // with only a warning.
      if (Utils.propertyIsTrue("repository.common.disableHandshake"))
      {
         logger.warning("repository.common.handshakeDisabled");
      }
      else
      {
         Map<String, RepositoryProperty> propertiesMap = getPropertiesMap();
         
         RepositoryProperty version = propertiesMap.get(Repository.VERSION_PROPERTY);
         
         validateRepositoryVersion(version);
      }
   }
   
   /**
    * Returns null when no version property exists, whereas verifyVersion throws in that case.
    */
   public String getVersion()
   {
      String version = null;
      RepositoryProperty versionProperty = getPropertiesMap().get(Repository.VERSION_PROPERTY);
      if (versionProperty != null)
      {
         version = versionProperty.getValue();
      }
      return version;
   }

   /**
    * Creates the property through the factory with an empty value when it is absent, then stores
    * the number's decimal text, so 7 becomes "7".
    */
   public void setVersion(int newVersion)
   {
      RepositoryProperty versionProperty = (RepositoryProperty) getPropertiesMap().get(Repository.VERSION_PROPERTY);
      if (versionProperty == null)
      {
         versionProperty = repositoryFactory.processingFactory.newRepositoryPropertyInstance(Repository.VERSION_PROPERTY, "");
      }
      versionProperty.setValue(Integer.toString(newVersion));
   }
   
   /**
    * The first call queries every property and keys it by name, so a duplicate name keeps the last
    * row returned; later calls return the same map, even if it is empty.
    */
   public Map<String, RepositoryProperty> getPropertiesMap()
   {
      // The assert is checked only when assertions are enabled.
      assert repositoryManager != null;
      
      if (propertiesMap == null)
      {
         propertiesMap = new HashMap<String, RepositoryProperty>();
         
         List<RepositoryProperty> propertiesList = repositoryManager.processingQuery.queryRepositoryProperties();
         for (RepositoryProperty property : propertiesList)
         {
            propertiesMap.put(property.getName(), property);
            logger.internal("Added '" + property.getName() + "' with value '" + property.getValue() + "'");
         }
      }
      return propertiesMap;
   }

   /**
    * Close commits pending work before a new session is opened from the same factory; if close
    * throws, no new session is opened.
    */
   public synchronized void reopenSession()
   {
      close();
      openSession();
   }
   
   public boolean isClosed()
   {
      return hibernateSession == null;
   }
   
   /**
    * Needs an open session. The reference is cleared only after the close succeeds, so a failed
    * close leaves isClosed false.
    */
   protected synchronized void closeWithoutCommit()
   {
      try
      {
         hibernateSession.close();
         // make it more obvious that session is now closed
         hibernateSession = null;
      }
      catch (HibernateExceptionWrapper e)
      {
         throw new RepositoryException(e);
      }
   }

   /**
    * Flushes and commits whatever the auto-commit flag says; if the commit fails it throws before
    * the session is closed.
    */
   public synchronized void close()
   {
      commit();
      closeWithoutCommit();
   }

   /**
    * Catches repositories the caller never closed: it logs the descriptor and closes with a
    * commit, so pending changes are committed at garbage collection.
    */
   protected synchronized void finalize() throws Throwable
   {
      try
      {
         if (!isClosed()) 
         { 
            logger.debug("repository.common.repositoryNotClosed", repositoryDescriptor);
            close();
         }
      }
      finally { super.finalize(); }
   }

   public RepositoryFactory getRepositoryFactory()
   {
      return repositoryFactory;
   }

   /**
    * Lets subclasses replace the factory created by the constructor.
    */
   protected void setRepositoryFactory(RepositoryFactory repositoryFactory)
   {
      this.repositoryFactory = repositoryFactory;
   }
   
   public RepositoryManager getRepositoryManager()
   {
      return repositoryManager;
   }
   
   protected void setInFactorySetMandatoryFields(boolean isInFactorySetMandatoryFields)
   {
      this.isInFactorySetMandatoryFields = isInFactorySetMandatoryFields;
   }

   /**
    * Replaces the session reference without closing the old session.
    */
   protected void setHibernateSession(SessionWrapper session)
   {
      hibernateSession = session;
   }


   /**
    * Pushes the current flag before changing it. For example, starting at true, set false, set
    * false, restore and restore returns to true.
    */
   public synchronized void setAutoCommit(boolean newIsAutoCommit)
   {
      autoCommitStack.push(new Boolean(isAutoCommit));
      isAutoCommit = newIsAutoCommit;
   }

   public synchronized void restorePreviousAutoCommit()
   {
      if (!autoCommitStack.isEmpty())
      {
         // Popping the flag and then calling autoCommit means that, when the restored flag is
         // true, work saved while auto-commit was off is committed now.
         isAutoCommit = ((Boolean)autoCommitStack.pop()).booleanValue();
         // Go ahead and autoCommit here. Don't want to wait for another database transaction to do the commit
         // Need to be careful to restore previous autoCommit after the database transaction has finished
         autoCommit();
      }
      else
      {
         // With an empty stack the flag stays unchanged and nothing is committed.
         assert(false) : "Nothing left on autoCommitStack";
      }
   }

   /**
    * @return false if no other process or end user activity should interfere with the data synchronization of the 
    * repository entities or database.
    */
   public synchronized boolean isOkToBalance()
   {
      // The base repository always allows balancing; subclasses can override this.
      return true;
   }

   /**
    * @return false if autoCommit performs no commit's to the database.
    */
   public synchronized boolean isOkToAutoCommit()
   {
      // All three conditions must hold; for example, auto-commit on with a delete in progress
      // gives false.
      return isAutoCommit && !isInFactorySetMandatoryFields && !isInDelete;
   }
   
   /**
    * Commits only when isOkToAutoCommit allows it; otherwise the object stays pending in the
    * session until a later commit or close.
    */
   protected synchronized void save(Object obj)
   {
      try
      {
         hibernateSession.save(obj);
         autoCommit();
      }
      catch (HibernateExceptionWrapper e)
      {
         // On a Hibernate failure the error is logged and wrapped unchecked, and autoCommit is
         // skipped.
         throw new RepositoryException(logger.error("repository.common.sessionSave", 
                                                    e.getLocalizedMessage(),
                                                    e), e);
      }
   }

   protected synchronized void delete(Object obj)
   {
      isInDelete = true;     // inhibits auto commits while the delete is in progress

      try
      {
         hibernateSession.delete(obj);
      }
      catch (HibernateExceptionWrapper e)
      {
         throw new RepositoryException(logger.error("repository.common.sessionDelete", 
                                                    e.getLocalizedMessage(),
                                                    e), e);
      }
      finally
      {
         // Cleared in finally so that a failed delete does not keep blocking later auto-commits.
         isInDelete = false;
      }

      // Runs only when the delete succeeds, after the flag is cleared, so the delete commits under
      // the normal rules.
      autoCommit();
   }
   
   /**
    * Reloads obj's state from the database. Unlike the other wrappers, a failure here is localized
    * but not logged as an error.
    */
   public synchronized void refresh(Object obj)
   {
      try
     {
        hibernateSession.refresh(obj);
     }
     catch (HibernateExceptionWrapper e)
     {
        throw new RepositoryException(
           logger.localizeMessage("repository.common.sessionRefresh", 
                                  e.getLocalizedMessage()), 
           e);
     }
   }
   
   /**
    * Discards the session's uncommitted work in the current transaction.
    */
   public synchronized void rollback()
   {
      try
      {
         hibernateSession.rollback();
      }
      catch (HibernateExceptionWrapper e)
      {
         throw new RepositoryException(logger.error("repository.common.sessionRollback", 
                                                    e.getLocalizedMessage(),
                                                    e), e);
      }
   }
   
   protected synchronized void commit()
   {
      try
      {
         // Flushing first sends pending inserts, updates and deletes as SQL, so that the commit
         // includes them.
         hibernateSession.flush();
         hibernateSession.commit();
      }
      catch (HibernateExceptionWrapper e)
      {
         // The localized message carries Hibernate's own text as its single argument.
         String msg = logger.localizeMessage(MsgKey.REPOSITORY_COMMON_SESSION_COMMIT, new Object[] {e.getLocalizedMessage()}, e);
         throw new RepositoryException(msg, e);
      }
   }
   
   public synchronized void autoCommit()
   {
      // This is the single gate shared by save, delete and restorePreviousAutoCommit.
      if (isOkToAutoCommit())
      {
         commit();
      }
   }

   protected synchronized QueryWrapper createQuery(String queryString)
   {
      QueryWrapper query = null;
      try
      {
         // Failures are logged and wrapped unchecked, the same way in createQuery,
         // executeQueryReturningList and find.
         query = hibernateSession.createQuery(queryString);
      }
      catch (HibernateExceptionWrapper e)
      {
         throw new RepositoryException(logger.error("repository.common.sessionCreateQuery", 
                                               e.getLocalizedMessage(), 
                                               e), 
                                  e);
      }
      return query;
   }
   
   protected synchronized List executeQueryReturningList(QueryWrapper query)
   {
      List result = null;
      
      try
      {
         result = query.list();
      }
      catch (HibernateExceptionWrapper e)
      {
         throw new RepositoryException(logger.error("repository.common.sessionExecuteQuery", 
                                               e.getLocalizedMessage(), 
                                               e), 
                                  e);
      }
      return result;
   }
   
   protected synchronized Object executeQueryReturningUniqueResult(QueryWrapper query)
   {
      Object result = null;
      
      try
      {
         result = query.uniqueResult();
      }
      catch (HibernateExceptionWrapper e)
      {
         // Unlike the list variant, this reports the root cause's message, which usually names the
         // underlying database error.
         throw new RepositoryException(logger.error("repository.common.sessionExecuteQuery", 
               e.getRootCauseLocalizedMessage(), 
               e), 
               e);
      }
      return result;
   }
   
   protected synchronized List find(String queryString)
   {
      try
      {
         return hibernateSession.find(queryString);
      }
      catch (HibernateExceptionWrapper e)
      {
         // Puts the query text ahead of the error text to show which query failed.
         throw new RepositoryException(logger.error("repository.common.sessionFind", 
                                               queryString + ". " + e.getLocalizedMessage(), 
                                               e), 
                                  e);
      }
   }

   /**
    * Builds the Hibernate configuration, taking the connection settings from the descriptor.
    * @return ConfigurationWrapper
    * @throws HibernateExceptionWrapper
    */
   public static ConfigurationWrapper createConfiguration(RepositoryDescriptor descriptor) throws HibernateExceptionWrapper 
   {
      ConfigurationWrapper cfg = new ConfigurationWrapper();
      // Loads the base configuration first, so the descriptor values set afterwards take
      // precedence over it.
      cfg.configure(); 
      cfg.setProperty(HIBERNATE_DIALECT, descriptor.getDialect());
      cfg.setProperty(HIBERNATE_CONNECTION_USERNAME, descriptor.getUsername());
      cfg.setProperty(HIBERNATE_CONNECTION_PASSWORD, descriptor.getPassword());
      cfg.setProperty(HIBERNATE_CONNECTION_URL, descriptor.getURL());
      cfg.setProperty(HIBERNATE_CONNECTION_DRIVER_CLASS, descriptor.getDriverClass());  
      return cfg;
   }

   public RepositoryDescriptor getRepositoryDescriptor()
   {
      return repositoryDescriptor;
   }

   public synchronized void enableSqlTrace()
   {
      setSqlTrace(true);
   }
   
   public synchronized void disableSqlTrace()
   {
      setSqlTrace(false);
   }
   
   private synchronized void setSqlTrace(boolean turnOn)
   {
      // Issues Oracle-specific SQL directly on the session's connection
      try
      {
         Connection conn = hibernateSession.connection();
         Statement stmt = conn.createStatement();
         // Failures are only logged at debug level, so on a database that rejects this statement,
         // tracing quietly does nothing.
         stmt.execute("ALTER SESSION SET SQL_TRACE " + ( turnOn ? "true" : "false" ));
         stmt.close();
      }
      catch (java.sql.SQLException e)
      {
         logger.debug("repository.common.sqlTrace", null, e);
      }
      catch (HibernateExceptionWrapper e)
      {
         logger.debug("repository.common.sqlTrace", null, e);
      }
   }

   public String toString()
   {
      // Prints the descriptor through nullSafeString, so a repository built without a descriptor
      // still prints.
      return "Repository on [" + Utils.nullSafeString(repositoryDescriptor) + "]";
   }

   public synchronized boolean contains(Object o)
   {
      // Delegates to the session, so it reports whether obj is attached to the current session.
      return hibernateSession.contains(o);
   }
   
   /**
    * Sets the transaction isolation level, which is useful to set to Connection.TRANSACTION_READ_COMMITTED
    * in order to prevent dirty reads.
    */
   protected synchronized void setTransactionIsolation(int level)
   {
      try
      {
         // Applies only to the current session's connection; a session opened later by
         // reopenSession does not get this level.
         hibernateSession.connection().setTransactionIsolation(level);
      }
      catch (HibernateExceptionWrapper e)
      {
         logger.internal("Error setting transaction isolation", e);
         throw new RepositoryException(e);
      }
      catch (SQLException e)
      {
         logger.internal("Error setting transaction isolation", e);
         throw new RepositoryException(e);
      }
   }

   /**
    * Returns the raw underlying JDBC Connection. Helpful for preparing your own Statements.
    */
   public java.sql.Connection getRawJdbcConnection()
   {
      try
      {
         // Returns the session's own connection, so statements on it run in the session's
         // transaction with auto-commit off.
         return hibernateSession.connection();
      }
      catch (HibernateExceptionWrapper e)
      {
         throw new RepositoryException(e);
      }
   }
}
