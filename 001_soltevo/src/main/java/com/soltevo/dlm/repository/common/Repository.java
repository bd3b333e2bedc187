package com.soltevo.dlm.repository.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.hibernate.ConfigurationWrapper;
import com.soltevo.dlm.repository.hibernate.HibernateExceptionWrapper;
import com.soltevo.dlm.repository.hibernate.QueryWrapper;
import com.soltevo.dlm.repository.hibernate.SessionFactoryWrapper;
import com.soltevo.dlm.repository.hibernate.SessionWrapper;
import com.soltevo.dlm.repository.processing.RepositoryProperty;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import oracle.sql.BLOB;

import org.springframework.util.Assert;

/**
 * Hibernate backed access to a DLM repository.
 */
public class Repository {

    public static final String VERSION_PROPERTY = "repo.version";
    public static final String PROPERTY_TABLE = "SMO_31_REPOSITORYPROPERTY";
    private static final String HIBERNATE_CONNECTION_DRIVER_CLASS = "hibernate.connection.driver_class";
    private static final String HIBERNATE_CONNECTION_URL = "hibernate.connection.url";
    private static final String HIBERNATE_CONNECTION_PASSWORD = "hibernate.connection.password";
    private static final String HIBERNATE_CONNECTION_USERNAME = "hibernate.connection.username";
    private static final String HIBERNATE_DIALECT = "hibernate.dialect";
    private static final NALogger logger = NALogger.getLogger(Repository.class);
    private SessionFactoryWrapper hibernateSessionFactory;
    protected SessionWrapper hibernateSession;
    private RepositoryFactory repositoryFactory;
    private RepositoryManager repositoryManager;

    /**
     * When true, automatic commits are suppressed.
     */
    private boolean isInFactorySetMandatoryFields;

    /**
     * When this flag is true, a delete is in progress and automatic commits are suppressed.
     */
    protected boolean isInDelete;

    /**
     * When in true, Repository objects will be committed immediately upon save or delete.
     */
    protected boolean isAutoCommit = true;

    /**
     * Keeps track of the previous values of isAutoCommit so that when restorePreviousAutoCommit() 
     * is called we can return its value to what it was before setAutoCommit(newValue) was called. 
     */
    Stack<Boolean> autoCommitStack = new Stack<Boolean>();

    /**
     * The repository descriptor for this repository.
     */
    protected RepositoryDescriptor repositoryDescriptor;

    /**
     * Map of all property values for the repository.
     */
    private Map<String, RepositoryProperty> propertiesMap;
    /**
     * When true, additional logic will be enabled to prohibit the creation of repository objects.
     */
    private boolean disallowRepositoryObjectCreation;

    /**
     * Connection used for the SYSDATE query
     */
    private Connection sysDateQueryConnection;
    
    /**
     * PreparedStatement used for the SYSDATE query
     */
    private PreparedStatement sysDateQueryPreparedStatement;
    

    /**
     * Dummy Constructor for inheritors to use.
     */
    public Repository() {
        // This constructor creates no session factory or session, so isClosed() reports true until
        // setHibernateSession() is called.
        this.repositoryFactory = new RepositoryFactory(this);
        this.repositoryManager = new RepositoryManager(this);
    }
    
    /**
     * Errors from clearing are logged and not rethrown.
     */
    public void clear() {
        try {
           hibernateSession.clear();
        } catch (Exception e) {
          logger.internal("Exception occurred during clear " + e);
        }
    }
    
    /**
     * Errors from evicting are logged and not rethrown.
     */
    public void evict(Object object) {
        try {
            hibernateSession.evict(object);
        } catch (HibernateExceptionWrapper e) {
           logger.internal("Hibernate Exception occurred during evict" + e);
        } catch (Exception e) {
          logger.internal("Exception occurred during evict " + e);

        }
    }

    /**
     * Constructs a repository object and opens it, for the repository defined by the descriptor.
     * 
     * @param descriptor
     *                                      descriptor of repository which to open
     */
    public Repository(RepositoryDescriptor descriptor) {
        this(descriptor, true);
    }

    /**
     *Constructs a repository object and opens it, for the repository defined by the descriptor.
     * 
     * @param descriptor
     *                                      descriptor of repository which to open
     * @param verifyVersion 
     *  
     * If true then the repository's version is checked 
     */
    public Repository(RepositoryDescriptor descriptor, boolean verifyVersion) {
        // Assigned first because openSession() reads the descriptor for logging, for the URL in
        // error messages and to create the SYSDATE connection.
        this.repositoryDescriptor = descriptor;
        logger.internal("Initializing Repository for descriptor: " + descriptor);
        logger.internal("Repository Dialect: " +descriptor.getDialect());
        logger.internal("Repository DriverClass: "+descriptor.getDriverClass());

        try {
            ConfigurationWrapper cfg = Repository.createConfiguration(descriptor);
            // Create Database Connection
            this.hibernateSessionFactory = cfg.buildSessionFactory();
            openSession();
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(e);
        }
        this.repositoryFactory = new RepositoryFactory(this);
        this.repositoryManager = new RepositoryManager(this);
        
        // Must run after repositoryManager is assigned, because the version check reads
        // getPropertiesMap(), which asserts that the manager is not null.
        if (verifyVersion) {
            try {
                verifyVersion();
            } catch (RuntimeException e) {
                try {
                    closeWithoutCommit();
                } catch (RuntimeException closeError) {
                    logger.internal("Exception caught and ignored upon repository close", closeError);
                }
                try {
                    closeSessionFactory();
                } catch (RuntimeException closeError) {
                    logger.internal("Exception caught and ignored upon session factory close", closeError);
                }
                throw e;
            }
        }

        logger.internal("Initialized Repository for descriptor: " + descriptor);
    }

    /**
     * Helper method for constructor & reopen.
     */
    synchronized private void openSession() {
        try {
            logger.debug(MsgKey.REPOSITORY_COMMON_CONNECTING, repositoryDescriptor.toString());
            this.hibernateSession = hibernateSessionFactory.openSession();
            this.hibernateSession.commit();
            // Turns off JDBC auto-commit on the session connection so the driver does not commit
            // each statement itself; changes are committed only through commit(). A SQLException
            // here is rethrown as a RepositoryException.
            this.getRawJdbcConnection().setAutoCommit(false);
            // The SYSDATE query runs on its own raw connection, separate from the session
            // connection. It is opened and prepared again on every openSession() and closed in
            // closeWithoutCommit().
            this.sysDateQueryConnection = this.getRepositoryDescriptor().createRawJdbcConnection();
            this.sysDateQueryPreparedStatement = this.sysDateQueryConnection.prepareStatement("SELECT SYSDATE FROM DUAL");
            // Tracing is configured per session, so it is applied again on each open.
            if (GlobalContext.getConfigManager().getConfigAsBoolean(
                    ConfigManager.ConfigEnum.ENABLE_REPOSITORY_TRACE)) {
                enableSqlTrace();
            }
            logger.debug(MsgKey.REPOSITORY_COMMON_SUCCESSFUL_CONNECT);
        } catch (HibernateExceptionWrapper e) {
            String repoUrl = this.repositoryDescriptor.getURL();
            String error = MessageBundle.localizeMessage(MsgKey.REPOSITORY_COMMON_FAILED_TO_CONNECT,
                    repoUrl);
            throw new RepositoryException(error, e);
        } catch (SQLException e) {
            logger.internal("Error setting auto commit on JDBC connection", e);
            throw new RepositoryException(e);
        }
    }

    /**
     * Validates the repository version and throws an exception if it's invalid.
     * 
     * @param version
     *                      the repository version property
     */
    protected void validateRepositoryVersion(RepositoryProperty version) {
        // The stored value must equal "102" exactly as a string. For example "0102" or " 102"
        // fails even though it parses to the same number, and an empty value also fails.
        String expectedVersion = "102";
        if (version != null) {
            if (Utils.isEmpty(version.getValue()) || !version.getValue().equals(expectedVersion)) {
                
                String message = logger.error(MsgKey.REPOSITORY_COMMON_INVALID_REPO_VERSION, SmoVersionInfo.CURRENT_VERSION.toString(), getVersionsString(version),
                        version.getRepository().getRepositoryDescriptor().toNiceString());
                throw new RepositoryException(message);
            } else {
                logger.internal("Repository passes version check.");
            }
        } else {
            // A repository with no version property is rejected.
            String message = logger.error(MsgKey.REPOSITORY_COMMON_NONEXISTANT_REPO_VERSION);
            throw new RepositoryException(message);
        }
    }

    /**
     * Returns a comma separated string of all product versions associated with the repository version.
     */
    private String getVersionsString(RepositoryProperty version) {
        int repository = 0;
        // A non-numeric stored version, or one with no mapped product versions, yields the
        // localized "unknown version" text instead of a list.
        try {
            repository = Integer.valueOf(version.getValue());
        } catch (NumberFormatException nfe) {
            return MessageBundle.localizeMessage(MsgKey.RENDER_CLI_REPOSITORY_UNKNOWN_VERSION);
        }
        List<SmoVersion> versions = SmoRepositoryVersionMapper.getSmoVersions(repository);
        if (versions == null || versions.isEmpty()) {
            return MessageBundle.localizeMessage(MsgKey.RENDER_CLI_REPOSITORY_UNKNOWN_VERSION);
        }

        int count = 0;
        StringBuffer sbVersions = new StringBuffer();
        // Joins the mapped versions in natural-language form: three versions A, B, C give "A, B
        // and C", two give "A and B", and one gives just "A".
        for (SmoVersion smoVersion : versions) {
            sbVersions.append(smoVersion.toString());
            count++;
            if (versions.size() > 1) {
                if (count < versions.size() - 1) {
                    sbVersions.append(", ");
                } else if (count < versions.size()) {
                    sbVersions.append(" and ");
                }
            }
        }
        return sbVersions.toString();
    }
    
    /**
     * Validates the repository version and throws an exception if it's invalid,
     * unless the 'repository.common.disableHandshake' system property is set, in which case a warning is logged
     */
    private void verifyVersion() {
        // When repository.common.disableHandshake is true, the version check is skipped and only a
        // warning is logged.
        if (Utils.propertyIsTrue("repository.common.disableHandshake")) {
            logger.warn(MsgKey.REPOSITORY_COMMON_HANDSHAKE_DISABLED);
        } else {
            validateRepositoryVersion(this.getPropertiesMap().get(Repository.VERSION_PROPERTY));
        }
    }

    /**
     * Retrieves the repository version and returns it as a string
     * 
     * @return Returns the version.
     */
    public String getVersion() {
        // Returns null when no version property exists.
        String version = null;
        RepositoryProperty versionProperty = this.getPropertiesMap().get(Repository.VERSION_PROPERTY);
        if (null != versionProperty) {
            version = versionProperty.getValue();
        }
        return version;
    }

    /**
     * Sets the repository version property (possibly creating it if it doesn't exist)
     * to the given value.
     * 
     * @param newVersion
     *                      the new repository version
     */
    public void setVersion(int newVersion) {
        RepositoryProperty versionProperty = this.getPropertiesMap().get(Repository.VERSION_PROPERTY);
        if (null == versionProperty) {
            versionProperty = this.repositoryFactory.processingFactory.newRepositoryPropertyInstance(VERSION_PROPERTY, "");
        }
        versionProperty.setValue(Integer.toString(newVersion));
    }
    
    /**
     * Gets a Map of all the repository properties.
     */
    public Map<String, RepositoryProperty> getPropertiesMap() {
        Assert.notNull(this.repositoryManager);

        // The properties are read from the database once and cached. Later changes in the database
        // are not seen until propertiesMap is reset. If two properties share a name, the later one
        // wins.
        if (null == this.propertiesMap) {
            this.propertiesMap = new HashMap<String, RepositoryProperty>();
            try {
                List<RepositoryProperty> propertiesList = this.repositoryManager.processingQuery
                        .queryRepositoryProperties();
                for (RepositoryProperty property : propertiesList) {
                    this.propertiesMap.put(property.getName(), property);
                    logger.internal("Added '" + property.getName() + "' with value '" + property.getValue() + "'");
                }
            } catch (RepositoryException e) {
                this.propertiesMap = null;
                String message = logger.error(MsgKey.REPOSITORY_COMMON_NONEXISTANT_REPO_VERSION);
                throw new RuntimeException(message, e);
            }
        }
        return this.propertiesMap;
    }
    
    /**
     * Closes and re-opens the repository, committing any pending changes.
     */
    synchronized public void reopenSession() {
        // Pending changes are committed by close(). openSession() then creates a new session and a
        // new SYSDATE connection and statement, and applies tracing again if it is configured.
        this.close();
        this.openSession();
    }

    /**
     * Returns true if this repository is closed or if it was never opened.
     */
    synchronized public boolean isClosed() {
        return (hibernateSession == null) || !hibernateSession.isOpen();
    }

    /**
     * This will close the hibernate session and everything below it.
     * This will NOT commit any changes before doing so.
     * Call only make sense when there's a catestrophe that we don't want to close the repository properly.
     * There are a few cases where we want to ignore the exception if the close is failed for some reason. 
     */
    synchronized protected void closeWithoutCommit() {
        // The session reference is cleared even when close fails, so isClosed() reports true
        // afterwards. Failures closing the SYSDATE connection are only logged.
        try {
            hibernateSession.close();
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(e);
        } finally {
            hibernateSession = null;

            try {
                if (sysDateQueryConnection != null) {
                    sysDateQueryConnection.close();
                }
            } catch (SQLException e) {
                logger.internal("SQLException caught and ignored upon repository close", e);
            }
        }
    }
    

    /**
     * Commits any remaining changes and closes the database session.
     */
    synchronized public void close() {
        // Commits first. If the commit throws, closeWithoutCommit() is not reached and the session
        // stays open.
        this.commit();
        closeWithoutCommit();
    }

    /**
     * Logs when the repository is garbage collected without having been closed.
     */
    synchronized protected void finalize() throws Throwable {
        // Only logs when the repository was not closed; it does not close or commit anything.
        if (!isClosed()) {
            logger.debug(MsgKey.REPOSITORY_COMMON_REPOSITORY_NOT_CLOSED, this.repositoryDescriptor);
        }
        super.finalize();
    }

    /**
     * The RepositoryFactory allows you create new objects in the repository safely.
     */
    public RepositoryFactory getRepositoryFactory() {
        return repositoryFactory;
    }

    /**
     * Sets the RepositoryFactory used to create new objects in the repository.
     */
    protected void setRepositoryFactory(RepositoryFactory repositoryFactory) {
        this.repositoryFactory = repositoryFactory;
    }

    public RepositoryManager getRepositoryManager() {
        return repositoryManager;
    }

    /**
     * When true, automatic commits are suppressed.
     */
    protected synchronized void setInFactorySetMandatoryFields(boolean isInFactorySetMandatoryFields) {
        this.isInFactorySetMandatoryFields = isInFactorySetMandatoryFields;
    }

    /**
     * Setter for setting the Hibernate session to a new Session
     * 
     * @param session
     *                                     session
     */
    protected synchronized void setHibernateSession(SessionWrapper session) {
        this.hibernateSession = session;
    }

    /**
     * This changes the value of autoCommit and remembers its previous value for restorePreviousAutoCommit().
     */
    public synchronized void setAutoCommit(boolean newIsAutoCommit) {
        // Each call pushes the previous value and must be balanced by exactly one
        // restorePreviousAutoCommit(). Nesting works in last-in, first-out order.
        autoCommitStack.push(isAutoCommit);
        isAutoCommit = newIsAutoCommit;
    }
    
    /**
     * This changes the value of autoCommit to what it was before the last call to setAutoCommit()
     * and commits if automatic commits are then allowed.
     */
    public synchronized void restorePreviousAutoCommit() {
        // Restoring also commits when auto commits are allowed again, so changes made while
        // commits were suppressed are committed at that point. An unbalanced restore fails the
        // Spring assertion with an IllegalArgumentException.
        if (!autoCommitStack.isEmpty()) {
            isAutoCommit = autoCommitStack.pop().booleanValue();
            autoCommit();
        } else {
            Assert.isTrue(false, "Nothing left on autoCommitStack");
        }
    }
    
    /**
     * Returns true if it is okay to balance or rollback.
     */
    public synchronized boolean isOkToBalance() {
        // Always returns true here.
        return true;
    }
    
    /**
     * Returns true if it is OK to do an automatic commit on this repository, false otherwise.  
     */
    public synchronized boolean isOkToAutoCommit() {
        // All three conditions must hold: auto commit is on, no mandatory-field setting is in
        // progress and no delete is in progress.
        return isAutoCommit && !isInFactorySetMandatoryFields && !isInDelete;
    }

    /**
     * Used to save a single DLM object into the repository, ensuring we are not in doSetMandatoryFields for this object.
     * 
     * @param obj
     *                                      object to be saved
     */
    synchronized protected void save(Object obj) {
        // Checked before anything reaches the session. While creation is disallowed, every save()
        // call is refused.
        if (disallowRepositoryObjectCreation) {
            // object creation is explicitly disallowed.
            String error = MessageBundle.localizeMessage(MsgKey.REPOSITORY_COMMON_OBJECT_CREATION_DENIED,
                    obj.getClass());
            logger.internal(error);
            throw new RepositoryException(error);
        }

        try {
            hibernateSession.save(obj);
            // A failing commit throws RepositoryException directly, not wrapped by the catch
            // below.
            autoCommit();
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_COMMON_SESSION_SAVE, e,
                    e.getLocalizedMessage()), e);
        }
    }

    /**
     * Used to delete a single DLM object from the repository, ensuring we are not in doSetMandatoryFields for this object.
     * 
     * @param obj
     *                                      object to be deleted
     */
    synchronized protected void delete(Object obj) {
        // Suppresses auto commits while the session delete runs. The flag is cleared in finally so
        // that a failed delete does not leave commits disabled.
        this.isInDelete = true;
        try {
            hibernateSession.delete(obj);
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_COMMON_SESSION_DELETE, e,
                    e.getLocalizedMessage()), e);
        } finally {
            this.isInDelete = false;
        }

        // Reached only when the delete succeeded, and only after isInDelete is cleared, so this
        // commit can actually take place.
        autoCommit();
    }
    
    synchronized public void refresh(Object obj) {
        try {
            hibernateSession.refresh(obj);
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(MessageBundle.localizeMessage(MsgKey.REPOSITORY_COMMON_SESSION_REFRESH,
                    e.getLocalizedMessage()), e);
        }
    }


    synchronized public void rollback() {
        try {
            this.hibernateSession.rollback();
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_COMMON_SESSION_ROLLBACK, e,
                    e.getLocalizedMessage()), e);
        }
    }
    
    /**
     * Commits any changes made to the repository since the session was opened.
     */
    protected synchronized void commit() {
        try {
            // Flushes before committing so that changes still held in the session are written
            // within this transaction.
            this.hibernateSession.flush();
            this.hibernateSession.commit();
        } catch (HibernateExceptionWrapper e) {
            String msg = logger.error(MsgKey.REPOSITORY_COMMON_SESSION_COMMIT, e,
                    e.getLocalizedMessage());
            throw new RepositoryException(msg, e);
        }
    }

    /**
     * Checks if the repository allows AutoCommits and if so, commits the change.
     */
    synchronized public void autoCommit() {
        if (this.isOkToAutoCommit()) {
            commit();
        }
    }

    /**
     * Calls Session.createQuery and does any necessary wrapping of exceptions.
     * 
     * @param queryString
     *                                      query string
     * @return new Query wrapper
     */
    synchronized protected QueryWrapper createQuery(String queryString) {
        QueryWrapper query = null;
        try {
            query = hibernateSession.createQuery(queryString);
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_COMMON_SESSION_CREATE_QUERY, e,
                    e.getLocalizedMessage()), e);
        }
        return query;
    }

    /**
     * Calls Query.list() and does any necessary wrapping of exceptions.
     * 
     * @param query
     * @return the list from the query
     */
    synchronized protected List executeQueryReturningList(QueryWrapper query) {
        List result = null;
        try {
            result = query.list();
        } catch (HibernateExceptionWrapper e) {
            // The message includes the repository descriptor and the root cause of the failure.
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_COMMON_SESSION_EXECUTE_QUERY, e,
                    getRepositoryDescriptor().toNiceString(), e.getRootCauseLocalizedMessage()),
                    e);
        }

        return result;
    }

    /**
     * Calls Query.iterate() and does any necessary wrapping of exceptions.
     * 
     * @param query
     * @return an iterator over the query results
     */
    synchronized protected Iterator executeQueryReturningIterator(QueryWrapper query) {
        Iterator result = null;
        try {
            result = query.iterate();
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_COMMON_SESSION_EXECUTE_QUERY, e,
                    getRepositoryDescriptor().toNiceString(), e.getRootCauseLocalizedMessage()),
                    e);
        }

        return result;
    }

    /**
     * Calls Query.UniqueResult() and does any necessary wrapping of exceptions.
     * 
     * @param query
     * @return the unique result of the query
     */
    synchronized protected Object executeQueryReturningUniqueResult(QueryWrapper query) {
        Object result = null;
        try {
            result = query.uniqueResult();
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_COMMON_SESSION_EXECUTE_QUERY, e,
                    getRepositoryDescriptor().toNiceString(), e.getRootCauseLocalizedMessage()),
                    e);
        }
        return result;
    }

    /**
     * Calls Session.find() and does any necessary wrapping of exceptions.
     * 
     * @param queryString
     * @return the results of the statically defined query.
     */
    synchronized protected List find(String queryString) {
        try {
            return hibernateSession.find(queryString);
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_COMMON_SESSION_FIND, e,
                    queryString + ". " + e.getLocalizedMessage()), e);
        }
    }

    /**
     * Creates a Hibernate Configuration object from a RepositoryDescriptor.
     * 
     * @param descriptor
     *                                      The descriptor to use to create the configuration.
     * @throws HibernateExceptionWrapper
     *                                      could be thrown
     */
    static public ConfigurationWrapper createConfiguration(RepositoryDescriptor descriptor)
            throws HibernateExceptionWrapper {
        // The descriptor values are set after configure(), so they take precedence over any
        // connection settings that configure() loads.
        ConfigurationWrapper cfg = new ConfigurationWrapper();
        cfg.configure();

        cfg.setProperty(HIBERNATE_DIALECT, descriptor.getDialect());
        cfg.setProperty(HIBERNATE_CONNECTION_USERNAME, descriptor.getUsername());
        cfg.setProperty(HIBERNATE_CONNECTION_PASSWORD, descriptor.getPassword());
        cfg.setProperty(HIBERNATE_CONNECTION_URL, descriptor.getURL());
        cfg.setProperty(HIBERNATE_CONNECTION_DRIVER_CLASS, descriptor.getDriverClass());
        return cfg;
    }

    /**
     * Gets the repository descriptor for this repository.
     */
    synchronized public RepositoryDescriptor getRepositoryDescriptor() {
        return repositoryDescriptor;
    }

    /**
     * Enables SQL tracing (Oracle only).
     */
    synchronized public void enableSqlTrace() {
        setSqlTrace(true);
    }

    /**
     * Disables SQL tracing (Oracle only).
     */
    synchronized public void disableSqlTrace() {
        setSqlTrace(false);
    }

    /**
     * Calls the vendor specific methods to turn tracing on or off
     * 
     * @param turnOn
     */
    synchronized private void setSqlTrace(boolean turnOn) {
        // The match is case-sensitive. For dialects whose name does not contain "Oracle", enabling
        // or disabling tracing does nothing.
        if (repositoryDescriptor.getDialect().contains("Oracle")) {
            setSqlTraceOracle(turnOn);
        }
    }

    /**
     * Turns session tracing on or off for Oracle.
     * 
     * @param turnOn
     *                      if true, it is on, if false, it is off
     */
    synchronized private void setSqlTraceOracle(boolean turnOn) {
        try {
            Connection conn = getRawJdbcConnection();
            Statement stmt = conn.createStatement();
            try {
                stmt.execute("ALTER SESSION SET SQL_TRACE " + (turnOn ? "true" : "false"));
            } finally {
                stmt.close();
            }
        } catch (SQLException e) {
            // Tracing failures are logged at debug level only and never interrupt the caller.
            logger.debug(MsgKey.REPOSITORY_COMMON_SQL_TRACE, e);
        }
    }

    @Override
    public String toString() {
        return "Repository on [" + Utils.nullSafeString(this.repositoryDescriptor) + "]";
    }

    synchronized public boolean contains(Object o) {
        return hibernateSession.contains(o);
    }

    synchronized protected void setTransactionIsolation(int level) {
        try {
            getRawJdbcConnection().setTransactionIsolation(level);
        } catch (SQLException e) {
            logger.internal("Error setting transaction isolation", e);
            throw new RepositoryException(e);
        }
    }

    synchronized public Connection getRawJdbcConnection() {
        try {
            return hibernateSession.connection();
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Returns true if JDBC metadata lists at least one table matching tableName in the
     * descriptor's schema. JDBC treats tableName as a pattern, so "%" and "_" act as wildcards,
     * and the case must match how the database stores names.
     */
    synchronized public boolean currentUserIsTableOwner(String tableName) {
        ResultSet tables = null;
        try {
            Connection connection = getRawJdbcConnection();

            // use DatabaseMetaData to return Java ResultSet with info about the tables
            tables = connection.getMetaData().getTables(null, this.getRepositoryDescriptor().getSchemaName(), tableName, new String[] { "TABLE" });
            return tables.next();
        } catch (SQLException e) {
            throw new RepositoryException(e);
        } finally {
            if (tables != null) {
                try {
                    tables.close();
                } catch (SQLException e) {
                    logger.internal("SQLException caught and ignored upon result set close", e);
                }
            }
        }
    }

    synchronized public void setDisallowRepositoryObjectCreation(boolean disallowRepositoryObjectCreation) {
        this.disallowRepositoryObjectCreation = disallowRepositoryObjectCreation;
    }

    /**
     * Registers a temporary blob, created for inserting a clob or blob, with the session interceptor.
     *
     * @param temporaryBlob The blob to register
     */
    public synchronized void registerTemporaryBlob(BLOB temporaryBlob) {
        hibernateSession.getInterceptor().registerTemporaryBlob(temporaryBlob);
    }
    
    /**
     * Closes the associated instance of the hibernate SessionFactory 
     */
    public void closeSessionFactory() {
        // Not synchronized, and separate from closing the session; closing a session does not
        // close the factory.
        try {
            hibernateSessionFactory.close();
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Runs an Oracle SYSDATE-from-DUAL query on the separate connection, so the result does not
     * depend on the session's transaction. Getting no row is an error.
     */
    synchronized public Timestamp loadCurrentRepositorySystemTimestamp() {
        ResultSet resultSet = null;
        try {
            resultSet = sysDateQueryPreparedStatement.executeQuery();
            if (! resultSet.next()) {
                throw new RepositoryException("Unable to read SYSDATE from repository " + this.getRepositoryDescriptor());
            }
            Timestamp sysDate = resultSet.getTimestamp(1);
            logger.internal("Repository SYSDATE read as %s", sysDate);
            return sysDate;
        } catch (SQLException e) {
            throw new RepositoryException(e);
        } finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException e) {
                    logger.internal("Exception closing result set for SYSDATE query", e);
                }
            }
        }
    }
    
}
