package com.soltevo.dlm.repository.hibernate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import net.sf.hibernate.FlushMode;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.StaleObjectStateException;

/** This class is a wrapper for Hibernate net.sf.hibernate.Session class.
 *  It decouples the public API contract from
 *  particular implementation artifacts (in this case Hibernate).
 */
public class SessionWrapper
{
    /**
     *  The hibernate session backing the wrapper object 
     */
    private final Session hibernateSession;
    
    /* The Interceptor instance corresponding to this Wrapped Session */
    private final LobCleanUpInterceptor interceptor; 
    
    /**
     *  Creates a new session wrapper.
     * 
     *  @param session The <code>net.sf.hibernate.Session</code> to wrap.
     *  @param interceptor The interceptor the session was opened with.
     */
    public SessionWrapper( Session session, LobCleanUpInterceptor interceptor )
    {
        hibernateSession = session;
        // This is the interceptor the session was opened with. SessionFactoryWrapper passes the
        // same instance to both, and getInterceptor relies on that pairing.
        this.interceptor = interceptor;
    }
    
    public LobCleanUpInterceptor getInterceptor()
    {
    	return interceptor;
    }

    /**
     *  Sets the session flush mode.
     * 
     *  @param mode The <code>net.sf.hibernate.FlushMode</code> instance to be set for this session.
     */
    public void setFlushMode( FlushMode mode )
    {
        hibernateSession.setFlushMode( mode );
    }
    
    /**
     *  Clears the session, evicting all loaded instances.
     */
    public void clear()
    {
        // Evicts every loaded instance without flushing. Changes not yet flushed are dropped.
        hibernateSession.clear();
    }

    /**
     *  Evicts the object specified by the argument.
     * 
     *  @param object The object to be evicted.
     *  @throws HibernateExceptionWrapper
     */
    public void evict( Object object ) throws HibernateExceptionWrapper
    {
        try
        {
            // Only this object leaves the session cache. Its unflushed changes are no longer
            // tracked.
            hibernateSession.evict( object );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }
    
    /**
     *  Saves the object in the current session.
     * 
     *  @param object The object to be saved.
     *  @throws HibernateExceptionWrapper
     */
    public void save( Object object ) throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.save( object );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }
    
    /**
     *  Deletes the object from the current session.
     * 
     *  @param obj The object reference that should be deleted.
     *  @throws HibernateExceptionWrapper
     */
	public void delete( Object obj ) throws HibernateExceptionWrapper
	{
        try
        {
            hibernateSession.delete( obj );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
	}
    
    /**
     *  Saves or Updates object to the current session.
     * 
     *  @param object The object to be saved or updated.
     *  @throws HibernateExceptionWrapper
     */
    public void saveOrUpdate( Object object ) throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.saveOrUpdate( object );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }
    
    /**
     *  Updates the object from the current session.
     * 
     *  @param object The object reference that should be updated.
     *  @throws HibernateExceptionWrapper
     */
    public void update( Object object ) throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.update( object );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }
    
    /**
     *  Refreshes the state of a the object from the current session.
     * 
     *  @param object The object reference that should be refreshed.
     *  @throws HibernateExceptionWrapper
     */
    public void refresh( Object object ) throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.refresh( object );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }

    /**
     *  Creates a query from the string provided as an argument.
     * 
     *  @param queryString The query string that should be issues as part of the query.
     *  @return The Query instance wrapper containing the query.
     *  @throws HibernateExceptionWrapper On an error condition while creating query.
     */
    public QueryWrapper createQuery( String queryString ) throws HibernateExceptionWrapper
    {
        try
        {
            return new QueryWrapper( hibernateSession.createQuery( queryString ) );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }

    /**
     *  Returns the result of executing the query provided as the argument.
     * 
     *  @param queryString A query string to be issued for getting results.
     *  @return The result of executing the query.
     *  @throws HibernateExceptionWrapper On an error while executing the query.
     */
    public List find( String queryString ) throws HibernateExceptionWrapper
    {
        try
        {
            // Runs the query with no parameters bound; use createQuery for named parameters.
            return hibernateSession.find( queryString );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }
    
    /**
     *  Flushes this session.
     *  
     *  @throws HibernateExceptionWrapper
     */
    public void flush() throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.flush();
        }
        catch( StaleObjectStateException e )
        {
            // This catch must stay before the HibernateException catch. StaleObjectStateException
            // is a subclass, so placed after it this clause would be unreachable. Callers can then
            // tell a stale-version conflict from other flush failures.
            throw new StaleObjectStateExceptionWrapper( e );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }

    public void rollback() throws HibernateExceptionWrapper
    {
        try
        {
            // Rolls back the JDBC connection directly. Objects already loaded in the session keep
            // their in-memory state, so clear or refresh may be needed afterwards.
            hibernateSession.connection().rollback();
        }
        catch( SQLException e )
        {
            // Both JDBC and Hibernate failures reach callers as the same wrapper type, so callers
            // handle a single exception type.
            throw new HibernateExceptionWrapper( e );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }

    public void commit() throws HibernateExceptionWrapper
    {
        try
        {
            // Commits the JDBC connection directly, not a Hibernate transaction. Changes still
            // pending in the session reach the database only if flush has run first, either
            // explicitly or through the flush mode.
            hibernateSession.connection().commit();
        }
        catch( SQLException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }
    
    /**
     *  Closes this session.
     *  
     *  @throws HibernateExceptionWrapper
     */
    public void close() throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSession.close();
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }
    
    /**
     *  Returns the connection associated with this session.
     * 
     *  @return The connection instance associated with this session.
     *  @throws HibernateExceptionWrapper
     */
    public Connection connection() throws HibernateExceptionWrapper
    {
        try
        {
            // The session's own JDBC connection, the one that commit and rollback act on.
            return hibernateSession.connection();
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }        
    }

    /**
     *  Checks whether this session is still open.
     * 
     *  @return true if the session is open
     */
    public boolean isOpen()
    {
        return hibernateSession.isOpen();
    }

    /**
     *  Checks to see if the original connection of this session is currently 
     *  connected.
     * 
     *  @return true if this instance has an associated active <tt>Connection</tt>
     */
    public boolean isConnected()
    {
        return hibernateSession.isConnected();
    }
    
    public boolean contains( Object o )
    {
       return hibernateSession.contains( o );
    }
}
