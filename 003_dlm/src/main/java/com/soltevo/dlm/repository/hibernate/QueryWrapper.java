/*
 * Holds one Hibernate Query made by SessionWrapper.createQuery. Named parameters are bound through
 * the setters, then list() or uniqueResult() runs the query, with any HibernateException rethrown
 * as HibernateExceptionWrapper.
 */
package com.soltevo.dlm.repository.hibernate;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * A wrapper class that abstracts access to the net.sf.hibernate.Query class.
 * @see net.sf.hibernate.Query
 */
public class QueryWrapper
{
    private Query query;

    public QueryWrapper(Query query)
    {
        this.query = query;
    }

    public List list()
            throws HibernateExceptionWrapper
    {
        try
        {
            return query.list();
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    /**
     * The setters pass values straight through and must be called before the query runs.
     */
    public void setString(String name, String value)
    {
        this.query.setString(name, value);
    }

    public void setBoolean(String name, boolean value)
    {
        this.query.setBoolean(name, value);
    }

    public void setInteger(String name, int value)
    {
        this.query.setInteger(name, value);
    }

    public Object uniqueResult()
            throws HibernateExceptionWrapper
    {
        try
        {
            // Hibernate returns null when no row matches and throws when more than one matches;
            // that failure arrives here wrapped.
            return query.uniqueResult();
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }
}
