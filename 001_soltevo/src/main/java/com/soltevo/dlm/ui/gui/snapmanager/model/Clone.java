package com.soltevo.dlm.ui.gui.snapmanager.model;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.host.Connection;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.ui.gui.clone.CloneNode;

import java.util.HashSet;
import java.util.Set;

/**
 * A clone model object
 */
public class Clone extends Operation {

    /**
     * @param cycle a clone operation cycle
     * @param repo the repository these objects come from
     */
    protected Clone(final CloneOperationCycle cycle, final com.soltevo.dlm.repository.common.Repository repo) {
        super(cycle, repo);
    }

    @Override
    protected boolean refreshModelDeep() {
        boolean retVal = super.refreshModelDeep();
        if (retVal) {
            CloneOperationCycle opCycle = getCloneOperationCycle();
            com.soltevo.dlm.repository.common.Repository repository = getRepository();
            // Besides the base refresh, a deep refresh reloads the cycle itself, its database
            // instance, every file container and the connection. Each is reloaded only when the
            // base refresh reports success.
            repository.refresh(opCycle);

            //refresh database instance container
            DatabaseInstanceContainer dbic = opCycle.getDatabaseInstanceContainer();
            if (dbic != null) {
                repository.refresh(dbic);
                //refresh file containers
                Set<FileContainer> fileContainers = dbic.filesSet();
                // A null file set skips refreshing the file containers and does not stop the
                // connection refresh.
                if (fileContainers != null) {
                    for (FileContainer container : fileContainers) {
                        repository.refresh(container);
                    }
                }
            }
            
            /*
             * Refresh connection
             */
            Connection connection = opCycle.getConnection();
            if(connection != null) {
            	repository.refresh(connection);
            }
            
        }
        return retVal;
    }

    @Override
    protected boolean refreshModelShallow() {
        return super.refreshModelShallow();
    }

    @Override
    protected void initShallow() {
        super.initShallow();
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     *
     * @return a new clone node for this clone
     */
    public CloneNode createCloneNode() {
        // Clone nodes have no children.
        return new CloneNode(this);
    }

    private CloneOperationCycle getCloneOperationCycle() {
        return (CloneOperationCycle) getCycle();
    }
    
    /**
     * @return all files for this clone
     */
    public Set<FileContainer> getFiles(){
        // Returns the container's own set, or a fresh empty set when the clone has no database
        // instance.
        DatabaseInstanceContainer cont = getCycle().getDatabaseInstanceContainer();
        Set<FileContainer> retVal = null;
        if(cont != null) {
          retVal = cont.filesSet();
        } else {
            retVal = new HashSet<FileContainer>();
        }
        return retVal;
    }

    /**
     *
     * @param first a clone
     * @param second a clone
     * @return the comparison result based on their name
     */
    public int compareLabel(Clone first, Clone second) {
        // Uses the same ordering as Backup.compareLabel: case-insensitive first, then
        // case-sensitive to break ties.
        int diff = first.getName().compareToIgnoreCase(second.getName());
        if (diff != 0) {
            return diff;
        }
        return first.getName().compareTo(second.getName());
    }

    @Override
    public int compare(Object o1, Object o2) {
        Clone first = (Clone) o1;
        Clone second = (Clone) o2;
        return compareLabel(first, second);
    }

    @Override
    public String getName() {
        return getLabel();
    }

    @Override
    public void setName(String name) {
        // the name is taken from the label and cannot be changed
    }
    
    public String getNewSid() {
        // Read from the clone cycle on every call.
        return getCloneOperationCycle().getNewSID();
    }
}
