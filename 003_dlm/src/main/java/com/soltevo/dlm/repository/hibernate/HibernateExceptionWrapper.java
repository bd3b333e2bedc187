/*
 * Checked exception that carries a Hibernate, JDBC or other failure as its cause, so callers
 * handle a single type. It can report the deepest cause's message and can test whether the direct
 * cause is an UnresolvableObjectException.
 */
package com.soltevo.dlm.repository.hibernate;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.UnresolvableObjectException;

public class HibernateExceptionWrapper extends Exception
{
    public HibernateExceptionWrapper(HibernateException e)
    {
        super(e.getLocalizedMessage(), e);
    }

    public String getRootCauseLocalizedMessage()
    {
        // Follows getCause() until it returns null. With no cause, this wrapper's own message is
        // returned; for wrapper → HibernateException → SQLException, the SQLException's message is
        // returned.
        Throwable prevCause = this;
        Throwable nextCause = prevCause.getCause();

        while (nextCause != null)
        {
            prevCause = nextCause;
            nextCause = prevCause.getCause();
        }

        return prevCause.getLocalizedMessage();
    }

    public HibernateExceptionWrapper(String message)
    {
        super(message);
    }

    public HibernateExceptionWrapper(Throwable rootCause)
    {
        super(rootCause);
    }

    public HibernateExceptionWrapper(String message, Throwable rootCause)
    {
        super(message, rootCause);
    }

    public boolean causedByUnresolvableObjectException()
    {
        // only the direct cause is checked
        return (this.getCause() instanceof UnresolvableObjectException);
    }
}
