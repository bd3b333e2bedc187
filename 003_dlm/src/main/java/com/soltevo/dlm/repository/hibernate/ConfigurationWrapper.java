/*
 * Holds one Hibernate Configuration for its whole life and builds a session factory from it.
 * Callers set properties and call configure() before buildSessionFactory(), since the factory is
 * built from whatever the configuration holds at that moment. The schema export and update
 * wrappers read the same instance. Any HibernateException is logged under a message key and then
 * rethrown as HibernateExceptionWrapper.
 */
package com.soltevo.dlm.repository.hibernate;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.cfg.Configuration;

/**
 * A wrapper class that abstracts access to the net.sf.hibernate.cfg.Configuration
 * class.
 * @see net.sf.hibernate.cfg.Configuration
 */
public class ConfigurationWrapper
{
    private static SMOLogger logger = GlobalContext.getLogger(ConfigurationWrapper.class);

    /**
     * Created along with the wrapper, so setProperty and configure both change this one instance.
     */
    private Configuration hibernateConfiguration = new Configuration();

    public SessionFactoryWrapper buildSessionFactory()
            throws HibernateExceptionWrapper
    {
        try
        {
            return (new SessionFactoryWrapper(hibernateConfiguration.buildSessionFactory()));
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(logger.error("repository.hibernate.newFactory", null, e));
        }
    }

    public void setProperty(String propertyName, String value)
    {
        hibernateConfiguration.setProperty(propertyName, value);
    }

    public void configure()
            throws HibernateExceptionWrapper
    {
        try
        {
            hibernateConfiguration.configure();
        }
        catch (HibernateException e)
        {
            throw new HibernateExceptionWrapper(logger.error("repository.hibernate.configure", null, e));
        }

    }

    /**
     * Package-private, so only classes in this package, such as the schema tools, reach the raw
     * configuration.
     */
    Configuration getHibernateConfiguration()
    {
        return (this.hibernateConfiguration);
    }
}
