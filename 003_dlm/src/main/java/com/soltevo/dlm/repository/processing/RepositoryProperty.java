/*
 * Holds a named string value with an id, bound to a Repository. Each change to name or value is
 * followed by the repository's autoCommit, so the repository must be set, by the one-argument
 * constructor or setRepository, before either setter runs.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

public class RepositoryProperty implements RepositoryObject
{
    private static final SMOLogger logger =
        SMOLogger.getLogger (RepositoryProperty.class);

    protected Repository repository;
    public Repository getRepository ()
    {
        // The assert runs only with assertions enabled; otherwise a null repository is returned
        // and the setters fail with NullPointerException at autoCommit.
        assert (repository != null) :
            "Repository reference was null.";
        return repository;
    }
    public void setRepository (Repository repository)
    {
        this.repository = repository;
    }
    private String value;
    private String name;
    private String id;

    public RepositoryProperty ()
    {
        super ();
    }

    public RepositoryProperty (Repository rep)
    {
        super ();
        setRepository (rep);
    }

    public String getValue ()
    {
        return value;
    }

    public void setValue (String aValue)
    {
        this.value = aValue;
        getRepository ().autoCommit ();
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String aName)
    {
        this.name = aName;
        getRepository ().autoCommit ();
    }

    public String getId ()
    {
        return id;
    }

    @SuppressWarnings("unused")
    private void setId (String id)
    {
        this.id = id;
    }
}
