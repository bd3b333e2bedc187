package com.soltevo.dlm.repository.hibernate;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.MsgKey;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.cfg.Configuration;

/** This class wraps the Hibernate net.sf.hibernate.cfg.Configuration class
 *  to decouple the public API from the dependencies on using Hibernate as a DB.
 */
public class ConfigurationWrapper
{
    /** The logger used for logging output.
     */
    private static final NALogger logger = NALogger.getLogger( ConfigurationWrapper.class );

    /** The hibernate Configuration instance the wrapper uses.
     */
    private Configuration hibernateConfiguration = new Configuration();

    /** Creates a new repository Configuration wrapper instance.
     */
    public ConfigurationWrapper()
    {
    }

    /** Builds a new session factory instance based on this configuration.
     *
     * @return The new session factory instance.
     * @throws HibernateExceptionWrapper if an error occurs while building the new session factory instance.
     */
    public SessionFactoryWrapper buildSessionFactory() throws HibernateExceptionWrapper
    {
        // Any failure while building the factory is logged here before it is wrapped, so the
        // wrapper carries what logger.error returns rather than the raw exception.
        try
        {
            // The factory is built from the settings present at this moment. Later setProperty or
            // configure calls change only this configuration, not a factory already built.
            return new SessionFactoryWrapper( hibernateConfiguration.buildSessionFactory() );
        }
        catch( HibernateException e )
        {
            throw new HibernateExceptionWrapper( logger.error( MsgKey.REPOSITORY_HIBERNATE_NEW_FACTORY, e ) );
        }
    }

    /** Sets a given Hibernate property name and value pair.
     *  Use with care as it allows the setting of any Hibernate property.
     *
     * @param propertyName The name of the property to set.
     * @param value The value to be associated with the property.
     */
    public void setProperty( String propertyName, String value )
    {
        hibernateConfiguration.setProperty( propertyName, value );
    }

    /** Configures the hibernate configuration instance with default values.
     *  The default hibernate configuration file is hibernate.cfg.xml
     *
     * @throws HibernateExceptionWrapper On an error when configuring the session factory.
     */
    public void configure() throws HibernateExceptionWrapper
    {
        try
        {
            // With no argument Hibernate reads hibernate.cfg.xml from the classpath root.
            hibernateConfiguration.configure();
        }
        catch( HibernateException e )
        {
            // Logged here as well, like a build failure, before being wrapped.
            throw new HibernateExceptionWrapper( logger.error( MsgKey.REPOSITORY_HIBERNATE_CONFIGURE, e ) );
        }
    }

    /** Gets the internal Hibernate Configuration instance wrapped by this object.
     *
     * @return Hibernate configuration instance.
     */
    Configuration getHibernateConfiguration()
    {
        // Package-private, so only classes in this package can reach the raw Hibernate
        // configuration.
        return hibernateConfiguration;
    }
}
