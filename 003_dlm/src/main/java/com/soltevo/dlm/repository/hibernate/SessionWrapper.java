/*
 * Fronts one Hibernate session so callers see only HibernateExceptionWrapper: each call delegates
 * and rewraps any HibernateException, as well as any SQLException from commit or rollback.
 * Transactions run on the session's JDBC connection rather than a Hibernate Transaction. Changes
 * therefore reach the database only after flush() sends them and commit() then commits the
 * connection, and rollback undoes whatever was flushed since the last commit.
 */
package com.soltevo.dlm.repository.hibernate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import net.sf.hibernate.FlushMode;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.StaleObjectStateException;

/**
 * A wrapper class that abstracts access to the net.sf.hibernate.Session class.
 * @see net.sf.hibernate.Session
 */
public class SessionWrapper
{
    /**
     * Supplied by SessionFactoryWrapper.openSession. With a null session, as in
     * MockSessionWrapper, any method that is not overridden throws NullPointerException.
     */
    private Session hibernateSession;

    public SessionWrapper(Session session)
    {
        this.hibernateSession = session;
    }

    public void setFlushMode(FlushMode mode)
    {
        // The mode decides whether Hibernate also flushes on its own, for example before some
        // queries; explicit flush() calls work under any mode.
        hibernateSession.setFlushMode(mode);
    }

    public void save(Object obj)
            throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.save(obj);
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public void delete(Object obj)
        throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.delete(obj);
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public void saveOrUpdate(Object obj)
            throws HibernateExceptionWrapper
    {
        try
        {
            // Hibernate chooses between save and update from the object's identifier or version,
            // so one call handles both new and previously saved objects.
            hibernateSession.saveOrUpdate(obj);
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public void update(Object obj)
            throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.update(obj);
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    /**
     * Loads a copy of the instance for a record that has been updated from
     * another session. Will stomp on dirty data so please commit or rollback
     * any dirty instances in the current session before calling this method.
     * @param obj a reference to the instance to be loaded fresh.
     * @throws HibernateExceptionWrapper if there is a problem
     */
    public void refresh(Object obj)
            throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.refresh(obj);
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public QueryWrapper createQuery(String queryString)
            throws HibernateExceptionWrapper
    {
        try
        {
            return (new QueryWrapper(hibernateSession.createQuery(queryString)));
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public List find(String queryString)
            throws HibernateExceptionWrapper
    {
        try
        {
            return hibernateSession.find(queryString);
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public void flush()
            throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.flush();
        }
        catch (StaleObjectStateException e)
        {
            throw new StaleObjectStateExceptionWrapper(e);
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public void rollback()
            throws HibernateExceptionWrapper
    {
        try
        {
            // connection() can itself throw HibernateException, hence the second catch; both kinds
            // of failure end up as HibernateExceptionWrapper.
            hibernateSession.connection().rollback();
        }
        catch (SQLException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public void commit()
            throws HibernateExceptionWrapper
    {
        try
        {
            // Commits only what has already been flushed, so call flush() first to include pending
            // session changes.
            hibernateSession.connection().commit();
        }
        catch (SQLException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public void close()
            throws HibernateExceptionWrapper
    {
        try
        {
            // Ends the session; isOpen() reports false afterwards, and the wrapper is not reused.
            hibernateSession.close();
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public Connection connection()
            throws HibernateExceptionWrapper
    {
        try
        {
            // Returns the session's live JDBC connection, the same one commit and rollback act on,
            // so work done on it shares their transaction.
            return (hibernateSession.connection());
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public boolean isOpen()
    {
        return hibernateSession.isOpen();
    }

    public boolean isConnected()
    {
        return hibernateSession.isConnected();
    }

    public boolean contains(Object o)
    {
        return hibernateSession.contains(o);
    }
}
