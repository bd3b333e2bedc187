/*
 * Wraps Hibernate's SchemaUpdate, built from a ConfigurationWrapper's configuration. execute
 * passes its flags through, script to print the DDL and doUpdate to apply it, and only
 * construction failures are turned into HibernateExceptionWrapper.
 */
package com.soltevo.dlm.repository.hibernate;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.tool.hbm2ddl.SchemaUpdate;

public class SchemaUpdateWrapper
{
    private SchemaUpdate schemaUpdate;

    public SchemaUpdateWrapper(ConfigurationWrapper configurationWrapper)
        throws HibernateExceptionWrapper
    {
        try
        {
            this.schemaUpdate = 
                    new SchemaUpdate(configurationWrapper.getHibernateConfiguration());
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public void execute(boolean script, boolean doUpdate)
    {
        schemaUpdate.execute(script, doUpdate);
    }
}
