/*
 * A QueryWrapper with no underlying query. uniqueResult always returns the OperationCycle given at
 * construction, even if that is null, and the parameter setters discard their values, so they
 * never touch the null query.
 */
package com.soltevo.dlm.repository.hibernate;

import com.soltevo.dlm.repository.processing.OperationCycle;

/**
 * Used for unit testing.
 */
public class MockQueryWrapper extends QueryWrapper
{
    private final OperationCycle opCycle;

    public MockQueryWrapper(OperationCycle opCycle)
    {
        super(null);
        this.opCycle = opCycle;
    }
    
    public Object uniqueResult()
        throws HibernateExceptionWrapper
    {
        return opCycle;
    }

    public void setString(String name, String value)
    {
        
    }

    public void setBoolean(String name, boolean value)
    {
            
    }

    public void setInteger(String name, int value)
    {
        
    }
}
