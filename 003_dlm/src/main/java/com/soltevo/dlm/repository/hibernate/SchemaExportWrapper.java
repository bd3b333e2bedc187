/*
 * Builds a Hibernate SchemaExport from a ConfigurationWrapper's raw configuration and exposes its
 * create, drop, delimiter and output-file operations. The flags pass through unchanged: script
 * prints the DDL and export runs it against the database.
 */
package com.soltevo.dlm.repository.hibernate;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.tool.hbm2ddl.SchemaExport;

public class SchemaExportWrapper
{
    private SchemaExport hibernateSchemaExport;

    public SchemaExportWrapper(ConfigurationWrapper configurationWrapper)
        throws HibernateExceptionWrapper
    {
        try
        {
            // The configuration is read here, so it must already hold its mappings; a
            // HibernateException raised during construction is wrapped.
            this.hibernateSchemaExport = 
                    new SchemaExport(configurationWrapper.getHibernateConfiguration());
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(e);
        }
    }

    public void create(boolean script, boolean export)
    {
        hibernateSchemaExport.create(script, export);
    }

    public void drop(boolean script, boolean export)
    {
        hibernateSchemaExport.drop(script, export);
    }

    public void setDelimiter(String delmiter)
    {
        hibernateSchemaExport.setDelimiter(delmiter);
    }

    public void setOutputFile(String filename)
    {
        hibernateSchemaExport.setOutputFile(filename);
    }
}
