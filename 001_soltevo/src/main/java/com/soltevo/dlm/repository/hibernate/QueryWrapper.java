package com.soltevo.dlm.repository.hibernate;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 *
 * DLM Hibernate query wrapper class.
 *
 */
public class QueryWrapper
{
    /** Underlying Hibernate query.
     */
    private Query query;

    /**
     * Constructor that takes Hibernate query.
     *
     * @param query Hibernate query.
     */
    public QueryWrapper( Query query )
    {
        // No null check: every later call on a wrapper built with null fails with a
        // NullPointerException.
        this.query = query;
    }

    /**
     * List based on this query.
     * @return the query results as a list.
     * @throws HibernateExceptionWrapper On an error while executing the query.
     */
    public List list() throws HibernateExceptionWrapper
    {
        try
        {
            return query.list();
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }

    /** Gets an iterator based on the query.
     *
     * @return query iterator.
     * @throws HibernateExceptionWrapper On an error while executing the query.
     */
    public Iterator iterate() throws HibernateExceptionWrapper
    {
        try
        {
            // Hibernate's iterator may load entities lazily while it is walked, so the owning
            // session must stay open until iteration ends.
            return query.iterate();
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }

    /** Sets a string parameter in the query.
     *
     * @param name The parameter name.
     * @param value The parameter value.
     */
    public void setString( String name, String value )
    {
        query.setString( name, value );
    }

    public void setBoolean( String name, boolean value )
    {
        query.setBoolean( name, value );
    }

    public void setInteger( String name, int value )
    {
        query.setInteger( name, value );
    }

    /** Skips the first firstResult rows of the result (paging). */
    public void setFirstResult( int firstResult )
    {
        query.setFirstResult( firstResult );
    }

    /** Limits the result to maxResults rows (paging). */
    public void setMaxResults( int maxResults )
    {
        query.setMaxResults( maxResults );
    }

    /** Sets a named parameter in the query.
     *
     * @param parameterName The parameter name.
     * @param value The parameter value.
     */
    public void setParameter( String parameterName, Object value )
    {
        try
        {
            query.setParameter( parameterName, value );
        }
        catch( HibernateException he )
        {
            // Unlike list, iterate and uniqueResult, a binding failure is rethrown unchecked with
            // the Hibernate exception as its cause, so callers need no throws clause here.
            throw new RuntimeException( he );
        }
    }

    /** Binds a collection of values to a named parameter in the query.
     *
     * @param name The parameter name.
     * @param values The parameter values.
     */
    public void setParameterList( String name, Collection values )
    {
        try
        {
            query.setParameterList( name, values );
        }
        catch( HibernateException he )
        {
            // Unchecked, as in setParameter, with the Hibernate exception as its cause.
            throw new RuntimeException( he );
        }
    }

    /**
     * @return the single result of the query, or null if there is none.
     * @throws HibernateExceptionWrapper On an error while executing the query.
     */
    public Object uniqueResult() throws HibernateExceptionWrapper
    {
        try
        {
            // More than one matching row makes Hibernate throw, and that failure reaches the
            // caller as a HibernateExceptionWrapper. Zero rows returns null.
            return query.uniqueResult();
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( e );
        }
    }
}
