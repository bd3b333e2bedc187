package com.soltevo.dlm.repository.hibernate;

import java.sql.Connection;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.SessionFactory;

/** This class wraps the Hibernate net.sf.hibernate.SessionFactory interface
 *  to decouple the public API from the dependencies on using Hibernate as a DB.
 */
public class SessionFactoryWrapper
{
    /** The Session Factory the wrapper object wraps at any given time.
     */
    private SessionFactory hibernateSessionFactory;

    /**
     * The given factory is kept as passed; a null one makes every later call fail.
     */
    public SessionFactoryWrapper( SessionFactory hibernateFactory )
    {
        hibernateSessionFactory = hibernateFactory;
    }

    /** Opens an hibernate session.
     * @return The open hibernate session instance.
     * @throws HibernateExceptionWrapper On error conditions while opening session on the session factory.
     */
    public SessionWrapper openSession() throws HibernateExceptionWrapper
    {
    	// A new interceptor is made for each session and never shared, so per-session state kept
    	// by one session's interceptor stays apart from every other session.
    	LobCleanUpInterceptor interceptor = new LobCleanUpInterceptor();
    	
        try
        {
            // The same interceptor goes to Hibernate and to the wrapper, so callers can reach the
            // session's interceptor through getInterceptor.
            return new SessionWrapper( hibernateSessionFactory.openSession( interceptor ), interceptor );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }

    /** Opens a hibernate session with a wrapper.
     * @param connection The connection to be used for the new Session.
     * @return The newly openned session instance with a given connection.
     * @throws HibernateExceptionWrapper On error conditions while opening session on the session facotry.
     */
    public SessionWrapper openSession( Connection connection ) throws HibernateExceptionWrapper
    {
    	LobCleanUpInterceptor interceptor = new LobCleanUpInterceptor();
    	// The session runs on the caller's connection. Only the interceptor is new, as in the
    	// other overload.
    	return new SessionWrapper( hibernateSessionFactory.openSession( connection, interceptor ), interceptor );
    }
    
    /** Closes the session factory.
     * @throws HibernateExceptionWrapper On error conditions while closing the session factory.
     */
    public void close() throws HibernateExceptionWrapper
    {
        try
        {
            hibernateSessionFactory.close();
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }
}
