package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.PhysicalStorageEntity;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * A file on a volume, identified by a path relative to that volume. Links to its Volume and to
 * PhysicalStorageEntity objects are kept on both sides only while the repository allows balancing.
 */
public class WAFLFile implements RepositoryObject
{

    private static final SMOLogger logger = SMOLogger.getLogger(WAFLFile.class);

    protected Repository repository;

    /**
     * Get the Repository to which this Java object has been bound.
     *
     * @return the Repository to which this Java object has been bound.
     *         If this Java object is not bound to a repository null is
     *         returned.
     */
    public Repository getRepository()
    {
        // The assert only runs with assertions enabled. Without them an unbound object returns
        // null, as the javadoc states.
        assert (repository != null) : "Repository reference was null.";
        return repository;
    }

    /**
     * This is an internal repository method that is called by a
     * Repository when the RepositoryObject object is read from or written to
     * the data store. This method exists so a RepositoryObject can hold a
     * reference back to it's repository.
     *
     * @param repository The repository that is setting this method.
     */
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }

    private Volume volume;
    private Set<PhysicalStorageEntity> physicalStorageEntities = new HashSet<PhysicalStorageEntity>();
    private String path; /* qualified, like /datastore/fdtvol/tmp/dm29182.log2 */
    private String id;

    /**
     * Hibernate requires a no parameter constructor.
     */
    public WAFLFile()
    {
    }

    /**
     * Creates a WAFLFile associated with the given repository.
     *
     * @param repository The repository that this object is bound to.
     */
    public WAFLFile(Repository repository)
    {
        this.setRepository(repository);
    }

    public Volume getVolume()
    {
        // Each read binds the volume to this file's repository, so a volume loaded without one can
        // still reach it.
        if (volume != null && (volume instanceof RepositoryObject))
        {
            ((RepositoryObject)volume).setRepository(getRepository());
        }
        return volume;
    }

    /**
     * Detaches this object from the old volume and attaches it to the new one.
     *
     * @param aVolume
     */
    public void setVolume(Volume aVolume)
    {
        // This compares identity. Setting the same volume again does nothing and does not commit.
        if (volume != aVolume)
        {
            // The old volume is read through getVolume so it is bound to the repository before it
            // is told to drop this file.
            Volume tmpVolume = getVolume();
            // The field is assigned before either side is notified. A callback into setVolume with
            // the new volume then stops at the identity check.
            volume = aVolume;
            // When balancing is off, only this side changes. The volumes' own file collections are
            // left as they are.
            if (getRepository().isOkToBalance())
            {
                if (tmpVolume != null)
                {
                    tmpVolume.removeWaflFile(this);
                }
                if (aVolume != null)
                {
                    aVolume.addWaflFile(this);
                }
            }
            // This commits after any real change, whether or not the other side was updated.
            getRepository().autoCommit();
        }
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String aPath)
    {
        path = aPath;
        // This commits even when the path is unchanged.
        getRepository().autoCommit();
    }

    public Set<PhysicalStorageEntity> getPhysicalStorageEntities()
    {

        // The set can be null after the Hibernate setter. This getter tolerates that, but add and
        // remove do not.
        if (physicalStorageEntities != null)
        {
            for (PhysicalStorageEntity listElement : physicalStorageEntities)
            {
                listElement.setRepository(getRepository());
            }
        }
        return physicalStorageEntities;
    }

    /**
     * Adds the specified object and links it back to this file.
     *
     * @param aPhysicalStorageEntitie
     */
    public void addPhysicalStorageEntitie(PhysicalStorageEntity aPhysicalStorageEntitie)
    {
        // A duplicate add is a no-op with no commit. Membership depends on the entity's equals and
        // hashCode.
        if (!(physicalStorageEntities.contains(aPhysicalStorageEntitie)))
        {
            physicalStorageEntities.add(aPhysicalStorageEntitie);
            if (getRepository().isOkToBalance())
            {
                // The entity is added to the set before it is linked back. A callback into
                // addPhysicalStorageEntitie then stops at the contains check.
                aPhysicalStorageEntitie.setWaflFile(this);

            }
            getRepository().autoCommit();
        }
    }

    /**
     * removes the specified object
     *
     * @param aPhysicalStorageEntitie
     */
    public void removePhysicalStorageEntitie(PhysicalStorageEntity aPhysicalStorageEntitie)
    {
        // Removing an entity that is not present does nothing and does not commit.
        if (physicalStorageEntities.contains(aPhysicalStorageEntitie))
        {
            physicalStorageEntities.remove(aPhysicalStorageEntitie);
            if (getRepository().isOkToBalance())
            {
                // The back-link is cleared after removal. A callback into
                // removePhysicalStorageEntitie then finds nothing to remove.
                aPhysicalStorageEntitie.setWaflFile(null);
            }
            getRepository().autoCommit();
        }
    }

    // The setter methods are only for hibernate use.
    public void setPhysicalStorageEntities(Set<PhysicalStorageEntity> aPhysicalStorageEntities)
    {
        // The given set is stored as is, not copied, and null is accepted.
        physicalStorageEntities = aPhysicalStorageEntities;
    }

    public String getId()
    {
        return id;
    }

    /**
     * This is private, so only Hibernate's reflective access assigns the identifier.
     */
    private void setId(String id)
    {
        this.id = id;
    }

    /*
        Returns filer:volumePath followed by this file's path.
     */
    public String getLongName()
    {
        // The path is appended with no separator. Filer "f1", volume path "/vol/v1" and path
        // "/tmp/a.log" give "f1:/vol/v1/tmp/a.log". A file with no volume throws
        // NullPointerException.
        String filer = getVolume().getFiler().getName();
        String volPath = getVolume().getFilerPath();
        return filer + ":" + volPath + getPath();
    }

    public String getName()
    {
        // Only the first character is dropped, so "/tmp/a.log" becomes "tmp/a.log". A null path
        // throws, and so does an empty one.
        return path.substring(1);
    }

    public String getFilerPath()
    {
        // Volume path "/vol/v1" plus "/tmp/a.log" gives "/vol/v1/tmp/a.log", so the path needs its
        // leading slash.
        return getVolume().getFilerPath() + getPath();
    }
}
