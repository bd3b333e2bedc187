/*
 * Holds a Hibernate SessionFactory, such as one built by ConfigurationWrapper.buildSessionFactory,
 * and returns a new SessionWrapper on each openSession call. The session runs over either a
 * connection the factory supplies or one the caller passes in. The caller owns each returned
 * session and closes it through SessionWrapper.close.
 */
package com.soltevo.dlm.repository.hibernate;

import java.sql.Connection;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.SessionFactory;

/**
 * A wrapper class for net.sf.hibernate.SessionFactory
 * @see net.sf.hibernate.SessionFactory
 */
public class SessionFactoryWrapper
{
    private SessionFactory hibernateSessionFactory;

    public SessionFactoryWrapper(SessionFactory hibernateFactory)
    {
        this.hibernateSessionFactory = hibernateFactory;
    }

    public SessionWrapper openSession()
            throws HibernateExceptionWrapper
    {
        try
        {
            return (new SessionWrapper(hibernateSessionFactory.openSession()));
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public SessionWrapper openSession(Connection connection)
            throws HibernateExceptionWrapper
    {
        return (new SessionWrapper(hibernateSessionFactory.openSession(connection)));
    }
}
