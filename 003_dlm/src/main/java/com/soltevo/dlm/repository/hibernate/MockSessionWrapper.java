/*
 * A SessionWrapper over no Hibernate session. Its save, update, saveOrUpdate, flush, commit and
 * close do nothing, and find returns a new empty list. Every other SessionWrapper method still
 * goes to the null session.
 */
package com.soltevo.dlm.repository.hibernate;

import java.util.ArrayList;
import java.util.List;

/**
 * Used for unit tests.
 */
public class MockSessionWrapper extends SessionWrapper
{
    public MockSessionWrapper()
    {
        super(null);
    }

    public void saveOrUpdate(Object obj)
            throws HibernateExceptionWrapper
    {
    }

    public void close()
            throws HibernateExceptionWrapper
    {

    }

    public void commit()
            throws HibernateExceptionWrapper
    {
    }

    public List find(String queryString) throws HibernateExceptionWrapper
    {
        return new ArrayList();
    }

    public void flush()
            throws HibernateExceptionWrapper
    {
    }

    public void save(Object obj)
            throws HibernateExceptionWrapper
    {
    }

    public void update(Object obj) throws HibernateExceptionWrapper
    {
    }
}
