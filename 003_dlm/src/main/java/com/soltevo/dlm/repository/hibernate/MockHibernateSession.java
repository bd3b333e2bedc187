/*
 * A Session implementation whose methods mostly return null, false or 0, or do nothing. A
 * HibernateException set through setHibernateExecption is thrown by the methods that write, query,
 * flush, refresh, connect or close. An SQLException set through setSQLExecption reaches the JDBC
 * layer through connection(), whose MockConnection throws it from commit and rollback.
 * SessionWrapper.commit and rollback call connection() first, so there a set HibernateException
 * takes precedence over a set SQLException.
 */
package com.soltevo.dlm.repository.hibernate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Criteria;
import net.sf.hibernate.FlushMode;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.LockMode;
import net.sf.hibernate.Query;
import net.sf.hibernate.ReplicationMode;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.type.Type;

import oracle.jdbc.OracleConnectionWrapper;

public class MockHibernateSession implements Session
{
    /**
     * When null, the throwing methods carry on normally. Once set, it stays until replaced, so
     * every later call to those methods fails with the same exception object.
     */
    private HibernateException hibernateException;
    /**
     * Read only when connection() builds a MockConnection, which receives the current value.
     */
    private SQLException sqlException;

    public void setHibernateExecption(HibernateException e)
    {
        hibernateException=e;
    }

    public void setSQLExecption(SQLException e)
    {
        sqlException=e;
    }

    /**
     * Extends the Oracle driver's connection wrapper so it can be returned as a JDBC Connection;
     * only commit and rollback are overridden.
     */
    public static class MockConnection extends OracleConnectionWrapper
    {
        /**
         * Static, so one value is shared by all MockConnection instances. The one-argument
         * constructor overwrites it for every instance, and the no-argument constructor leaves the
         * last stored value in place.
         */
        static SQLException sqlException;
        public MockConnection()
        {
            super();
        }
        public MockConnection(SQLException e)
        {
             // A null argument clears the shared value, so connections created earlier stop
             // failing as well.
             sqlException=e; 
        }

        public void commit()
            throws SQLException
            {
                // Nothing is committed; with no stored exception the call just returns.
                if (sqlException != null)
                {
                    throw sqlException;
                }
            }

        public void rollback()
            throws SQLException
            {
                if (sqlException != null)
                {
                    throw sqlException;
                }
            }
    }

    /**
     * Returns null whatever exception is configured; SessionWrapper commits and rolls back through
     * connection() rather than through a Transaction.
     */
    public Transaction beginTransaction() throws HibernateException
    {
        return null;
    }

    public void cancelQuery() throws HibernateException
    {
    }

    public void clear()
    {
    }

    public Connection close() throws HibernateException
    {
        // close checks the configured exception before returning, so a test can make cleanup fail
        // too.
        if (hibernateException != null)
        {
            throw hibernateException;
        }
        return null;
    }

    public Connection connection() throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }

        // Creates a new MockConnection on each call, and each one pushes the current sqlException
        // into the shared static field. For example, after setSQLExecption(e),
        // SessionWrapper.commit() gets this connection, commit throws e, and the wrapper rethrows
        // it as HibernateExceptionWrapper.
        return new MockConnection(sqlException);
    }

    public boolean contains(Object obj)
    {
        // Always false, so SessionWrapper.contains reports that no object is attached.
        return false;
    }

    public Criteria createCriteria(Class persistentClass)
    {
        return null;
    }

    public Query createFilter(Object collection, String filterString)
            throws HibernateException
    {
        return null;
    }

    /**
     * Throws the configured exception if one is set, otherwise returns null.
     * SessionWrapper.createQuery then builds a QueryWrapper that holds that null query.
     */
    public Query createQuery(String queryString) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }

        return null;
    }

    public Query createSQLQuery(String sqlQuery, String returnAlias,
            Class returnClass)
    {
        return null;
    }

    public Query createSQLQuery(String sqlQuery, String[] returnAliases,
            Class[] returnClasses)
    {
        return null;
    }

    public void delete(Object obj) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
    }

    public int delete(String queryString, Object value, Type type)
            throws HibernateException
    {
        // These two parameterised delete overloads ignore the configured exception and report 0
        // rows; only delete(Object) and delete(String) throw it.
        return 0;
    }

    public int delete(String queryString, Object[] values, Type[] types)
            throws HibernateException
    {
        return 0;
    }

    public int delete(String queryString) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
        return 0;
    }

    public Connection disconnect() throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
        return null;
    }

    public void evict(Object obj) throws HibernateException
    {
    }

    public Collection filter(Object collection, String filterString,
            Object value, Type type) throws HibernateException
    {
        return null;
    }

    public Collection filter(Object collection, String filterString,
            Object[] values, Type[] types) throws HibernateException
    {
        return null;
    }

    public Collection filter(Object collection, String filterString) throws HibernateException
    {
        return null;
    }

    /**
     * Returns null rather than an empty list when no exception is configured.
     * MockSessionWrapper.find returns an empty list instead.
     */
    public List find(String queryString, Object value, Type type)
            throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
        
        return null;
    }

    public List find(String queryString, Object[] values, Type[] types)
            throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
        
        return null;
    }

    public List find(String queryString) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
        
        return null;
    }

    /**
     * Because the configured exception is rethrown as-is, SessionWrapper.flush reaches its
     * stale-object branch only when that exception is a StaleObjectStateException.
     */
    public void flush() throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
    }

    public Object get(Class clazz, Serializable id, LockMode lockMode)
            throws HibernateException
    {
        return null;
    }

    public Object get(Class clazz, Serializable id) throws HibernateException
    {
        return null;
    }

    public LockMode getCurrentLockMode(Object obj) throws HibernateException
    {
        return null;
    }

    public FlushMode getFlushMode()
    {
        return null;
    }

    public Serializable getIdentifier(Object obj) throws HibernateException
    {
        return null;
    }

    public Query getNamedQuery(String queryName) throws HibernateException
    {
        return null;
    }

    public SessionFactory getSessionFactory()
    {
        return null;
    }

    public boolean isConnected()
    {
        return false;
    }

    public boolean isDirty() throws HibernateException
    {
        return false;
    }

    public boolean isOpen()
    {
        // Always false, like isConnected, whatever close() or disconnect() calls came before,
        // because no state is kept.
        return false;
    }

    public Iterator iterate(String queryString, Object value, Type type)
            throws HibernateException
    {
        return null;
    }

    public Iterator iterate(String queryString, Object[] values, Type[] types)
            throws HibernateException
    {
        return null;
    }

    public Iterator iterate(String queryString) throws HibernateException
    {
        return null;
    }

    public Object load(Class clazz, Serializable id, LockMode lockMode)
            throws HibernateException
    {
        return null;
    }

    public Object load(Class clazz, Serializable id) throws HibernateException
    {
        return null;
    }

    public void load(Object obj, Serializable id) throws HibernateException
    {
    }

    public void lock(Object obj, LockMode lockMode) throws HibernateException
    {
    }

    public void reconnect() throws HibernateException
    {
    }

    public void reconnect(Connection connection) throws HibernateException
    {
    }

    /**
     * Never throws; only the one-argument refresh checks the configured exception.
     */
    public void refresh(Object obj, LockMode lockMode)
            throws HibernateException
    {
    }

    public void refresh(Object obj) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
    }

    public void replicate(Object obj, ReplicationMode replicationMode)
            throws HibernateException
    {
    }

    public void save(Object obj, Serializable id) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
    }

    /**
     * Returns null where a generated identifier would normally be returned.
     */
    public Serializable save(Object obj) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
        return null;
    }

    public void saveOrUpdate(Object obj) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
    }

    public Object saveOrUpdateCopy(Object obj, Serializable id)
            throws HibernateException
    {
        return null;
    }

    public Object saveOrUpdateCopy(Object obj) throws HibernateException
    {
        return null;
    }

    public void setFlushMode(FlushMode flushMode)
    {
    }

    public void update(Object obj, Serializable id) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
    }

    public void update(Object obj) throws HibernateException
    {
        if (hibernateException != null)
        {
            throw hibernateException;
        }
    }

    /**
     * The Object overrides below only call the superclass, so instances keep identity equality and
     * the default hash code and string.
     */
    public int hashCode()
    {
        return super.hashCode();
    }

    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public boolean equals(Object obj)
    {
        return super.equals(obj);
    }

    public String toString()
    {
        return super.toString();
    }
}
