/*
 * Holds mail-notification settings (host, port, sender address, credentials and an authentication
 * flag) as a repository-bound object. Each setter stores its value and then calls autoCommit on
 * the attached repository. A repository must therefore be set, through the one-argument
 * constructor or setRepository, before any setter runs. The fields are also public, and writing
 * them directly skips that autoCommit call.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class NotificationSettings implements RepositoryObject
{
    private static final NALogger logger = NALogger.getLogger(NotificationSettings.class);
    
    protected Repository repository;
    public Repository getRepository()
    {
        // Only checked when assertions are enabled; otherwise null is returned and the setter's
        // following autoCommit call throws NullPointerException.
        assert repository != null : "Repository reference was null.";
        return repository;
    }
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    public String mailHost;
    public int port ;
    public String fromEmailAddress;
    public boolean authentication;
    public String username;
    public String password;

    public NotificationSettings()
    {
    }
    
    public NotificationSettings(Repository repository)
    {
        this.setRepository(repository);
    }
    
    public String getPassword()
    {
        return password;
    }
    public void setPassword( String aPassword )
    {
        this.password = aPassword;
        this.getRepository().autoCommit();
    }
    public String getMailHost()
    {
        return mailHost;
    }
    public void setMailHost( String aMailHost )
    {
        this.mailHost = aMailHost;
        this.getRepository().autoCommit();
    }
    public String getFromEmailAddress()
    {
        return fromEmailAddress;
    }
    public void setFromEmailAddress( String aFromEmailAddress )
    {
        this.fromEmailAddress = aFromEmailAddress;
        this.getRepository().autoCommit();
    }
    public String getUsername()
    {
        return username;
    }
    public void setUsername( String aUsername )
    {
        this.username = aUsername;
        this.getRepository().autoCommit();
    }
    public int getPort()
    {
        return port;
    }
    public void setPort( int aPort )
    {
        this.port = aPort;
        this.getRepository().autoCommit();
    }
    public boolean getAuthentication()
    {
        return authentication;
    }
    public void setAuthentication( boolean aAuthentication )
    {
        this.authentication = aAuthentication;
        this.getRepository().autoCommit();
    }
    private String id;

    public String getId()
    {
        return id;
    }

    /**
     * Private, so other classes can read the id through getId but cannot set it through this
     * method.
     */
    private void setId( String id )
    {
        this.id = id;
    }
}
