/*
 * A FlexibleVolume that records the Snapshot it is based on and keeps that link balanced with the
 * snapshot's set of clones. setBackedBySnapshot stores the new snapshot first. When balancing is
 * allowed, it removes this clone from the old snapshot and adds it to the new one, then commits.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

public class FlexClone extends FlexibleVolume implements RepositoryObject
{
    private static final SMOLogger logger = SMOLogger.getLogger(FlexClone.class);

    /**
     * This class has its own field, and its getRepository and setRepository read and write this
     * field rather than one declared in a superclass.
     */
    protected Repository repository;

    public Repository getRepository()
    {
        assert repository != null : "Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }

    private Snapshot backedBySnapshot;

    private String id;

    public FlexClone()
    {
        super();
    }

    public FlexClone(Repository mgr)
    {
        setRepository(mgr);
    }

    /**
     * Get the base Snapshot that the FlexClone is based to.
     * @return snapshot object
     */
    public Snapshot getBackedBySnapshot()
    {
        // Hands this clone's repository to the snapshot before returning it, so the snapshot's
        // mutators can reach one.
        if (backedBySnapshot != null && backedBySnapshot instanceof RepositoryObject)
        {
            RepositoryObject repositoryObject = (RepositoryObject)backedBySnapshot;

            repositoryObject.setRepository(getRepository());
        }

        return (backedBySnapshot);
    }

    public void setBackedBySnapshot(Snapshot aBackedBySnapshot)
    {
        // The identity check lets call backs from Snapshot that pass the current value return
        // without work. Reading the old value through the getter gives that snapshot this
        // repository before removeUsedByFlexClone runs on it.
        if (backedBySnapshot != aBackedBySnapshot)
        {
            Snapshot tmpBackedBySnapshot;
            tmpBackedBySnapshot = getBackedBySnapshot();
            backedBySnapshot = aBackedBySnapshot;
            if (getRepository().isOkToBalance())
            {
                if (tmpBackedBySnapshot != null)
                {
                    tmpBackedBySnapshot.removeUsedByFlexClone(this);
                }
                if (aBackedBySnapshot != null)
                {
                    aBackedBySnapshot.addUsedByFlexClone(this);
                }
            }
            getRepository().autoCommit();
        }
    }

   /**
    * 
    * @see com.soltevo.dlm.repository.common.RepositoryObject#getId()
    */
    public String getId()
    {
        return id;
    }

    @SuppressWarnings("unused")
	private void setId(String id){
    	this.id=id;
    }	
}
