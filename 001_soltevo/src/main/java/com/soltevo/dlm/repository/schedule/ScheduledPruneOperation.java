/*
 * Holds one scheduled archivelog prune: its cut-off limits (SCN, sequence, date, relative
 * hours/days/weeks/months or all), the ArchivelogDestination set it applies to, and a link to a
 * ScheduledBackupOperation. Most setters store the value and then call the repository's
 * autoCommit, so a Repository must be attached before any of them runs. Mutators of the two
 * associations update the other side's back-reference only when the repository reports
 * isOkToBalance. Getters for related objects first hand them this object's repository.
 */
package com.soltevo.dlm.repository.schedule;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.ArchivelogDestination;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ScheduledPruneOperation extends ScheduledOperation implements RepositoryObject
{
    private static final NALogger logger = NALogger.getLogger(ScheduledPruneOperation.class);

    protected Repository repository;
   @Override public Repository getRepository()
   {
      // The assert only fires with assertions enabled; otherwise null is returned, and setters
      // then fail with a NullPointerException at autoCommit.
      assert repository != null : "Repository reference was null.";   
      return repository;
   }
   @Override public void setRepository(Repository repository)
   {
      this.repository = repository;
   }


    /**
     * The linked backup operation, whose setScheduledAlongWithBackup is kept pointing back at this
     * prune.
     */
    private ScheduledBackupOperation scheduledPruneOperation;

    /**
     * Starts as an empty set so add and remove work on a new instance;
     * setScheduledPruneDestinations can replace it, even with null.
     */
    private Set<ArchivelogDestination> scheduledPruneDestinations = new HashSet<ArchivelogDestination>();

    private Long untilSCN;

    private Long untilSequence;

    private Date untilDate;

    private Long beforeHours;

    private Long beforeDays;

    private Long beforeWeeks;

    private Long beforeMonths;

    private boolean isAll;

    private String id;

    /**
     * Basic constructor.
     */
    public ScheduledPruneOperation()
    {
    }

   /**
    * Constructor using a {@link Repository} reference.
    * @param repository the repository.
    */
    public ScheduledPruneOperation(Repository repository)
    {
      super();
      // Attaching the repository here lets setters commit at once; the no-arg constructor needs a
      // later setRepository call.
      this.setRepository(repository);
    }

    public Date getUntilDate()
    {
        return (untilDate);
    }

    public void setUntilDate(Date aUntilDate)
    {
        untilDate = aUntilDate;
        getRepository().autoCommit();
    }

    public Set<ArchivelogDestination> getScheduledPruneDestinations()
    {
		// Guards against a null set installed through setScheduledPruneDestinations.
		if (scheduledPruneDestinations != null)
		{
			for (ArchivelogDestination listElement : scheduledPruneDestinations)
			{
				// Attaches the repository to each element so their own setters commit to the same
				// repository.
				listElement.setRepository(getRepository());
			}
		}
        return (scheduledPruneDestinations);
    }

    public void addScheduledPruneDestination(ArchivelogDestination aScheduledPruneDestination)
    {
        // Adding a destination already present does nothing: no back-reference change and no
        // commit.
        if (!scheduledPruneDestinations.contains(aScheduledPruneDestination))
        {
            scheduledPruneDestinations.add(aScheduledPruneDestination);
            // With balancing off, only this side changes and the destination's scheduledForPruneBy
            // is left as it was.
            if (getRepository().isOkToBalance())
            {
            aScheduledPruneDestination.setScheduledForPruneBy(this);
            }
            getRepository().autoCommit();
        }
    }

    public void removeScheduledPruneDestination(ArchivelogDestination aScheduledPruneDestination)
    {
        if (scheduledPruneDestinations.contains(aScheduledPruneDestination))
        {
            scheduledPruneDestinations.remove(aScheduledPruneDestination);
            if (getRepository().isOkToBalance())
            {
            aScheduledPruneDestination.setScheduledForPruneBy(null);
            }
            getRepository().autoCommit();
        }
    }

    public void setScheduledPruneDestinations(Set<ArchivelogDestination> aScheduledPruneDestinations)
    {
        // Stores the given set itself, with no commit and no back-reference updates; later add and
        // remove calls change that set.
        this.scheduledPruneDestinations = aScheduledPruneDestinations;
    }

    public boolean getIsAll()
    {
        return (isAll);
    }

    public void setIsAll(boolean aIsAll)
    {
        isAll = aIsAll;
        getRepository().autoCommit();
    }

    public Long getBeforeHours()
    {
        return (beforeHours);
    }

    public void setBeforeHours(Long aBeforeHours)
    {
        beforeHours = aBeforeHours;
        getRepository().autoCommit();
    }

    public Long getUntilSCN()
    {
        return (untilSCN);
    }

    public void setUntilSCN(Long aUntilSCN)
    {
        untilSCN = aUntilSCN;
        getRepository().autoCommit();
    }

    public Long getUntilSequence()
    {
        return (untilSequence);
    }

    public void setUntilSequence(Long aUntilSequence)
    {
        untilSequence = aUntilSequence;
        getRepository().autoCommit();
    }

    public Long getBeforeMonths()
    {
        return (beforeMonths);
    }

    public void setBeforeMonths(Long aBeforeMonths)
    {
        beforeMonths = aBeforeMonths;
        getRepository().autoCommit();
    }

    public Long getBeforeDays()
    {
        return (beforeDays);
    }

    public void setBeforeDays(Long aBeforeDays)
    {
        beforeDays = aBeforeDays;
        getRepository().autoCommit();
    }

    public Long getBeforeWeeks()
    {
        return (beforeWeeks);
    }

    public void setBeforeWeeks(Long aBeforeWeeks)
    {
        beforeWeeks = aBeforeWeeks;
        getRepository().autoCommit();
    }

    public ScheduledBackupOperation getScheduledPruneOperation()
    {
       if (scheduledPruneOperation != null && scheduledPruneOperation instanceof RepositoryObject)
       {
          RepositoryObject o = (RepositoryObject) scheduledPruneOperation;
          o.setRepository(this.getRepository());
       }
        return scheduledPruneOperation;
    }

    public void setScheduledPruneOperation(ScheduledBackupOperation aScheduledPruneOperation)
    {
        // Compares by reference, so setting the same object again skips unlinking and commit.
        if (scheduledPruneOperation != aScheduledPruneOperation)
        {
            // Captures the old link through the getter before it is overwritten, so it can be
            // unlinked below.
            ScheduledBackupOperation tmpScheduledPruneOperation = this.getScheduledPruneOperation();
            this.scheduledPruneOperation = aScheduledPruneOperation;
            if (getRepository().isOkToBalance())
            {
                if (tmpScheduledPruneOperation != null)
                {
                // For example, moving from backup A to backup B calls
                // A.setScheduledAlongWithBackup(null), then B.setScheduledAlongWithBackup(this).
                tmpScheduledPruneOperation.setScheduledAlongWithBackup(null);
                }
                if (aScheduledPruneOperation != null)
                {
                aScheduledPruneOperation.setScheduledAlongWithBackup(this);
                }
            }
            getRepository().autoCommit();
        }
    }

   /**
    * @see com.soltevo.dlm.repository.common.RepositoryObject#getId()
    */
    @Override public String getId()
    {
       return id;
    }
   private void setId(String id)
   {
      this.id = id;
   }
}
