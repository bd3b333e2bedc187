/*
 * Holds a GUI-side copy of one backup operation cycle read from a repository, together with the
 * clones made from it. The cycle constructor copies the cycle's fields and then loads the clones.
 * The detail methods look the cycle up again by the stored id through
 * ReadOnlyRepositoryCacheManager, each inside a foxtrot Job passed to SwingRunnableHandler.runJob,
 * and cast the job's result. Equality and hashing use the id, while sorting through NameComparator
 * uses the label, so two backups can sort together yet still be unequal.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.clone.Clone;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import foxtrot.Job;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import netapp.sumo.toolkit.common.NameComparator;

public class Backup implements NameComparator, Serializable {
    
    private final static SMOLogger logger = GlobalContext.getLogger(Backup.class);
    /**
     * Used only by VerifyOutput.toString, so verify entries show as year-month-day and 24-hour
     * time to the second.
     */
    private final static SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    private String label;
    private String comment;
    private String id;
    private Scope scope;
    private boolean successful;
    private Date startDate;
    private Date endDate;
    private boolean running;
    /**
     * Filled and refilled by getClonesFromRepository; it stays null after the no-arg and
     * label-only constructors until that method runs.
     */
    private List<Clone> clones;
    private VerifyResult verifyStatus;
    /**
     * Raw list of VerifyOutput entries, or null when no verify cycle covers this backup.
     */
    private List verifyOutput;
    private BackupMode mode;
    private String rmanTag;
    private boolean mounted;
    


    /**
     * Leaves id null, so setId must be called before equals, hashCode or any repository lookup,
     * since all of them dereference id.
     */
    public Backup() {}
    
    /**
     * Create a stub backup that only carries a label, for comparisons by name.
     */
    public Backup(String label) {
        // The id stays null here as well, so such a stub can be sorted by name but not compared
        // with equals.
        this.label = label;
    }
    
    /**
     * Copies every field from the cycle before loading clones, so id is already set if the clone
     * lookup has to use it.
     */
    public Backup(BackupOperationCycle cycle, final Repository repos) {
        this.label = cycle.getLabel();
        this.id = cycle.getId();
        this.comment = cycle.getComments();
        this.startDate = cycle.getStartDate();
        this.endDate = cycle.getEndDate();
        // Scope is converted through the string form of the cycle's scope rather than by using the
        // object directly.
        this.scope = Scope.getScope(cycle.getScope().toString());
        // Both success and running come from the same status object, so one status check yields
        // two flags.
        this.successful = cycle.getStatus().isSuccess();
        this.running = cycle.getStatus().isIncomplete();
        this.verifyStatus = cycle.getVerifyStatus();
        this.verifyOutput = getVerifyOutputFromCycle(cycle);
        this.mode = BackupMode.getMode(cycle.getBackupMode());
        this.rmanTag = cycle.getRmanTag();
        this.mounted = cycle.isMounted();
        // Starts with an empty list; getClonesFromRepository would also create it if it were null.
        this.clones = new ArrayList<Clone>();
        getClonesFromRepository(repos, cycle);
    }
    
    /**
     * Queries the clone cycles for this backup inside a job, wraps each in a Clone, then swaps the
     * new list into the clones field through invokeAndWait. The field is returned rather than the
     * new list, so callers always get the shared list object.
     */
    public List getClonesFromRepository(final Repository repos, final BackupOperationCycle cycle) {
        List cloneOpCycles = (List)SwingRunnableHandler.runJob(new Job() {
            public Object run() {
                RepositoryManager manager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(repos.getSid(),
                repos.getUserName(), repos.getPassword(), repos.getHost(), repos.getPort());
                BackupOperationCycle localCycle = cycle;
                // A null cycle makes the job look the cycle up by the id field first, which needs
                // id to be set.
                if (localCycle == null) {
                    localCycle = (BackupOperationCycle)manager.processingQuery.queryOperationCycle(new OperationId(id));
                    }
                return manager.processingQuery.queryCloneOperationCyclesByBackup(localCycle);
            }
        });
        // Clone objects are built before invokeAndWait, so only the list swap runs in the Runnable
        // passed to it.
        final List newClones = new ArrayList();
        Iterator iter = cloneOpCycles.iterator();
        while (iter.hasNext()) {
            newClones.add(new Clone((CloneOperationCycle)iter.next()));
        }
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    // The existing list is cleared and refilled in place rather than replaced, so
                    // a list already obtained from getClones sees the new clones.
                    if (clones == null) {
                        clones = new ArrayList<Clone>();
                    } else {
                        clones.clear();
                    }
                    clones.addAll(newClones);
                }
            });
        } catch (SwingRunnableException e) {
            // If the swap fails, the error is logged and the list keeps whatever it held before,
            // which may be the previous clones.
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
        return clones;
    }
    
    /**
     * Returns null when the cycle has no database instance container, while the file iterators
     * below return an empty iterator in that case.
     */
    public Iterator getTablespacesFromRepository(final Repository guiRepo, final Profile profile) {
        return (Iterator)SwingRunnableHandler.runJob(new Job() {
            public Object run() {
                Iterator retVal = null;
                BackupOperationCycle bkup = getBackupFromRepository(guiRepo, profile);
                DatabaseInstanceContainer cont = bkup.getDatabaseInstanceContainer();
                if (cont != null)
                    retVal = cont.tablespacesIterator();
                return retVal;
            }
        });
    }

    public Iterator controlFileIterator(final Repository guiRepo, final Profile profile) {
        return (Iterator)SwingRunnableHandler.runJob(new Job() {
            public Object run() {
                BackupOperationCycle bkup = getBackupFromRepository(guiRepo, profile);
                DatabaseInstanceContainer cont = bkup.getDatabaseInstanceContainer();
                // The five file iterators differ only in the FileContainerType passed; each
                // fetches the cycle afresh on every call.
                return cont == null ? Collections.EMPTY_LIST.iterator() : cont.filesIterator(FileContainerType.CONTROL);
            }
        });        
    }    
    
    public Iterator archivedLogFileIterator(final Repository guiRepo, final Profile profile) {
        return (Iterator)SwingRunnableHandler.runJob(new Job() {
            public Object run() {
                BackupOperationCycle bkup = getBackupFromRepository(guiRepo, profile);
                DatabaseInstanceContainer cont = bkup.getDatabaseInstanceContainer();
                return cont == null ? Collections.EMPTY_LIST.iterator() : cont.filesIterator(FileContainerType.ARCHIVED_LOG);
            }
        });        
    }    
    
    public Iterator redoFileIterator(final Repository guiRepo, final Profile profile) {
        return (Iterator)SwingRunnableHandler.runJob(new Job() {
            public Object run() {
                BackupOperationCycle bkup = getBackupFromRepository(guiRepo, profile);
                DatabaseInstanceContainer cont = bkup.getDatabaseInstanceContainer();
                return cont == null ? Collections.EMPTY_LIST.iterator() : cont.filesIterator(FileContainerType.REDO_LOG);
            }
        });        
    }    
    
    public Iterator dataFileIterator(final Repository guiRepo, final Profile profile) {
        return (Iterator)SwingRunnableHandler.runJob(new Job() {
            public Object run() {
                BackupOperationCycle bkup = getBackupFromRepository(guiRepo, profile);
                DatabaseInstanceContainer cont = bkup.getDatabaseInstanceContainer();
                return cont == null ? Collections.EMPTY_LIST.iterator() : cont.filesIterator(FileContainerType.DATA);
            }
        });        
    }    
    
    public Iterator parameterFileIterator(final Repository guiRepo, final Profile profile) {
        return (Iterator)SwingRunnableHandler.runJob(new Job() {
            public Object run() {
                BackupOperationCycle bkup = getBackupFromRepository(guiRepo, profile);
                DatabaseInstanceContainer cont = bkup.getDatabaseInstanceContainer();
                return cont == null ? Collections.EMPTY_LIST.iterator() : cont.filesIterator(FileContainerType.PARAMETER);
                
            }
        });        
    }    

    /**
     * Unlike the iterators, this has no null guard; it reads the filers directly from the freshly
     * fetched cycle.
     */
    public Set getFilersFromRepository(final Repository guiRepo, final Profile profile) {
        return (Set)SwingRunnableHandler.runJob(new Job() {
            public Object run() {
                return getBackupFromRepository(guiRepo, profile).getFilers();
            }
        });
    }

    /**
     * Each public detail method calls this from inside its own Job, so runJob is entered a second
     * time from within a running job.
     */
    private BackupOperationCycle getBackupFromRepository(final Repository repo, final Profile profile) {
        return (BackupOperationCycle) SwingRunnableHandler.runJob(new Job() {
            public Object run() {
                RepositoryManager manager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(repo.getSid(),
                repo.getUserName(), repo.getPassword(), repo.getHost(), repo.getPort());
                manager.profileQuery.queryProfileByName(profile.getName());
                // The cycle is found by the id field, not by the label, so id must be set.
                return manager.processingQuery.queryOperationCycle(new OperationId(id));
            }
        } );
    }
    
    /**
     * Builds one VerifyOutput per verifying cycle, in the order getVerifiedBy iterates. It returns
     * null, not an empty list, when there are none, so callers of getVerifyOutput must check for
     * null.
     */
    private List getVerifyOutputFromCycle(BackupOperationCycle cycle) {
        List vo = null;
        VerifyOutput out;
        VerifyOperationCycle vc;
        if (cycle.getVerifiedBy().size() > 0){
            vo = new ArrayList();
            for (Iterator it = cycle.getVerifiedBy().iterator(); it.hasNext();) {
                vc = (VerifyOperationCycle) it.next();   
                out = new VerifyOutput(vc.getVerifyOutput(), vc.getStartDate());   
                vo.add(out);
            }
        }
        return vo;
    }
    

    /**
     * The full name, the simple name and the verbose string are all just the label.
     */
    public String getFullName() {
        return label;
    }

    public String getSimpleName() {
        return label;
    }

    public String toString(boolean verbose) {
        return label;
    }

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Compares ignoring case first, then breaks ties with a case-sensitive compare so the order is
     * stable. For "abc" against "ABC" the first compare gives 0, then 'a' (97) minus 'A' (65)
     * gives 32, so "ABC" sorts first. Both labels must be non-null.
     */
    public int compareLabel(Backup r1, Backup r2) {
        int diff = r1.getName().compareToIgnoreCase(r2.getName());
        if (diff != 0)
            return diff;
        return r1.getName().compareTo(r2.getName());
    }

    /**
     * Both arguments are cast to Backup, so passing any other type throws ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        Backup r1 = (Backup)o1;
        Backup r2 = (Backup)o2;
        return compareLabel(r1, r2);
    }

    /**
     * Backups are equal when their ids are equal.
     */
    public boolean equals(Object o1) {
        // The instanceof test also returns false for a null argument before id is read.
        if (!(o1 instanceof Backup))
            return false;
        return id.equals(((Backup)o1).getId());
    }

    /**
     * Hashes the id to match equals, so hashed collections treat backups with the same id as one
     * entry.
     */
    public int hashCode() {
        return id.hashCode();
    }

    // bean methods for this entity
    /**
     * @return Returns the name.
     */
    public String getName() {
        // Name is an alias for the label; setName writes the label too, so sort order follows any
        // rename.
        return getLabel();
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        setLabel(name);
    }

    /**
     * @return Returns the label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label
     *            The label to set.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return Returns the comment.
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment
     *            The comment to set.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return Returns the endDate.
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @param endDate
     *            The endDate to set.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return Returns the running.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * @param running
     *            The running to set.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * @return Returns the scope.
     */
    public Scope getScope() {
        return scope;
    }

    /**
     * @param scope
     *            The scope to set.
     */
    public void setScope(Scope scope) {
        this.scope = scope;
    }

    /**
     * @return Returns the startDate.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate
     *            The startDate to set.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return Returns the successful.
     */
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * 
     * @param successful
     *            The successful to set.
     */
    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * @return Returns the clones.
     */
    public List getClones() {
        // Returns the shared list itself, which getClonesFromRepository later refills in place.
        return clones;
    }

    public VerifyResult getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(VerifyResult verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
    
    /**
     * @return Verify output
     */
    public List getVerifyOutput() {
        return verifyOutput;
    }
    /**
     * @param verifyOutput
     *            The verify output to set.
     */
    public void setVerifyOutput(List verifyOutput) {
        this.verifyOutput = verifyOutput;
    }
    
    /**
     * A non-static inner class, so each entry keeps a reference to its enclosing Backup, and
     * serializing an entry also serializes that Backup.
     */
    class VerifyOutput implements Serializable {
        private String verifyOutString;
        private Date startDate;
        public VerifyOutput(String verifyOutString, Date startDate) {
            this.verifyOutString = verifyOutString;
            this.startDate = startDate;
        }
        public Date getStartDate() {
            return startDate;
        }
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }
        public String getVerifyOutString() {
            return verifyOutString;
        }
        public void setVerifyOutString(String verifyOutString) {
            this.verifyOutString = verifyOutString;
        }
        public String toString() {
            // Lists show only the verify start time; startDate must be set for this to format.
            return FORMAT.format(startDate);
        }
    }

    /**
     * Mode, RMAN tag and mounted state have no setters, so they keep the values copied by the
     * cycle constructor.
     */
    public BackupMode getMode() {
        return mode;
    }

    public String getRmanTag() {
        return rmanTag;
    }

    public boolean isMounted() {
        return mounted;
    }
    
}
