package com.soltevo.dlm.repository.hibernate;

import java.io.Serializable;

import net.sf.hibernate.StaleObjectStateException;

public class StaleObjectStateExceptionWrapper extends HibernateExceptionWrapper
{
    private StaleObjectStateException staleObjectStateException;

    public StaleObjectStateExceptionWrapper(StaleObjectStateException e)
    {
        // The super constructor gets the stale exception's message and its cause, not the
        // exception itself. getCause, getRootCauseLocalizedMessage and
        // causedByUnresolvableObjectException therefore start below it.
        super(e.getMessage(), e.getCause());
        // The original is kept here, since the cause chain does not include it.
        this.staleObjectStateException = e;
    }

    /**
     * Returns an instance of <tt>java.lang.Class</tt> representing the
     * persisted class.
     *
     * @return the persisted class
     */
    public java.lang.Class getPersistentClass()
    {
        // This reads from the original exception, so it is available even though the cause chain
        // skips it.
        return staleObjectStateException.getPersistentClass();
    }

    /**
     * Returns the identifier of the persistent object whose state was
     * modified
     *
     * @return the identifier
     */
    public Serializable getIdentifier()
    {
        return staleObjectStateException.getIdentifier();
    }
}
