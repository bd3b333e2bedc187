/*
 * Holds the operation models of one profile and names itself after their count, such as
 * "Operations (3)". The constructor loads the list at once. Each load runs on the Swing thread,
 * looks up the profile by name with the current user's credentials, then reads all its operation
 * cycles. Models already held for the same id are reused after a shallow refresh, and a typed
 * model is built for each new id. Once the list exists it is cleared and refilled rather than
 * replaced. createOperationsNodeForMonitor turns it into tree nodes; history records are read
 * separately from the profile's versions.
 */
package com.soltevo.dlm.ui.gui.snapmanager.model;

import java.util.Set;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.history.OperationHistory;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.monitor.MonitorTreeModel;
import com.soltevo.dlm.ui.gui.operation.AbstractOperationsNode;
import com.soltevo.dlm.ui.gui.operation.MonitorOperationsNode;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.common.NameComparator;

public class Operations implements NameComparator {

    private static final NALogger logger = NALogger.getLogger(Operations.class);

    private String name;
    private Profile profile;
    /**
     * Given to every Operation built here.
     */
    private com.soltevo.dlm.repository.common.Repository repository;

    /**
     * Null only until the first successful load; afterwards the same list object is cleared and
     * refilled on each reload, so a list taken from getOperations shows the new content.
     */
    private List<Operation> operations;

    /**
     * Loads at once, which always sets the name, so name is non-null after construction and equals
     * and hashCode can use it.
     */
    protected Operations(Profile p, com.soltevo.dlm.repository.common.Repository repo) {
        logger.internal("Creating operations for profile " + p.getName() + " of repo " +
                repo.getRepositoryDescriptor().toPasswordlessConnectionInfo().toString());
        this.profile = p;
        this.repository = repo;
        init();
    }

    private void refreshModel() {
        logger.internal("Calling refreshModel on Operations");
    }

    /**
     * refreshModel only logs; init reruns the load.
     */
    protected void refreshModelWithInit() {
        refreshModel();
        init();
    }

    private void init() {
        operations = getOperationsFromRepository(repository);
    }

    /**
     * Attaches the new node to the given profile node, loads the list first if it is still null,
     * and adds one OperationNode per operation in list order.
     */
    public AbstractOperationsNode createOperationsNodeForMonitor(AbstractProfileNode profileNode) {
        MonitorOperationsNode node = new MonitorOperationsNode(
                this, MonitorTreeModel.getInstance().getTreeModel());
        node.setParent(profileNode);
        if (operations == null) {
            operations = getOperationsFromRepository(repository);
        }
        if (operations != null) {
            for (Operation operation : operations) {
                node.add(new OperationNode(operation));
            }
        }
        return node;
    }


    /**
     * Looks up the profile by the name of the profile field; repo only supplies the manager and is
     * handed to new models. Returns the field itself, so callers share the cached list.
     */
    public List<Operation> getOperationsFromRepository(final com.soltevo.dlm.repository.common.Repository repo) {
        try {
            SwingRunnableHandler.invokeAndWait(
                    new Runnable() {
                        public void run() {
                            GUIRepositoryManager manager = ReadOnlyRepositoryCacheManager.
                                    getInstance().getRepositoryManager(repo.getRepositoryDescriptor());
                            com.soltevo.dlm.repository.profile.Profile prof = manager.
                                    queryProfileByName(GUICredentialManager.getInstance().
                                            getUserCredentials(), profile.getName());
                            List<OperationCycle> opCycles = manager.queryOperationCyclesByProfile(prof);
                            List<Operation> newOperations = new ArrayList<Operation>();
                            for (OperationCycle cycle : opCycles) {
                                Operation operation = null;
                                // With an existing list, an operation with the same id is reused
                                // after a shallow refresh rather than rebuilt.
                                if (operations != null) {
                                    boolean found = false;
                                    for (Operation operation2 : operations) {
                                        if (operation2.getId().equals(cycle.getId())) {
                                            operation = operation2;
                                            operation.refreshModelShallowWithInit();
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        // The first matching instanceof test picks the model
                                        // class, so CloneSplitOperationCycle is tested before
                                        // CloneOperationCycle; any other cycle gets a plain
                                        // Operation.
                                        if (cycle instanceof BackupOperationCycle) {
                                            operation = new Backup((BackupOperationCycle)cycle, repo);
                                        } else if (cycle instanceof CloneSplitOperationCycle) {
                                            operation = new CloneSplit((CloneSplitOperationCycle)cycle, repo);
                                        } else if (cycle instanceof CloneOperationCycle) {
                                            operation = new Clone((CloneOperationCycle)cycle, repo);
                                        } else {
                                            operation = new Operation(cycle, repo);
                                        }
                                    }
                                }
                                // Reached only on the first load, when operations is null; the
                                // branch above always sets a model.
                                if (operation == null) {
                                    if (cycle instanceof BackupOperationCycle) {
                                        operation = new Backup((BackupOperationCycle)cycle, repo);
                                    } else if (cycle instanceof CloneSplitOperationCycle) {
                                        operation = new CloneSplit((CloneSplitOperationCycle)cycle, repo);
                                    } else if (cycle instanceof CloneOperationCycle) {
                                        operation = new Clone((CloneOperationCycle)cycle, repo);
                                    } else {
                                        operation = new Operation(cycle, repo);
                                    }
                                }
                                newOperations.add(operation);
                            }
                            // newOperations is complete before the shared list is cleared, so a
                            // failure during the queries leaves the old content in place.
                            if (operations == null) {
                                operations = new ArrayList<Operation>();
                            } else {
                                operations.clear();
                            }
                            operations.addAll(newOperations);
                        }
                    }
            );
        } catch (SwingRunnableException e) {
            // On failure only the log entry is written; the old list, or null on a first load, is
            // kept.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }

        // Example: five cycles give "Operations (5)"; a failed first load gives "Operations (0)".
        setName("Operations (" + (operations == null ? 0 : operations.size()) + ")");
        return operations;
    }


    /**
     * Returns the operation history kept for every version of this profile, one model per record.
     */
    public List<HistoryOperation> getHistoryOperations() {
        List<HistoryOperation> historyOperations = new ArrayList<HistoryOperation>();
        // Builds a new HistoryOperation for each record on every call, with nothing cached;
        // versions whose history set is null add nothing.
        for (ProfileVersion version : profile.getProfile().getVersions()) {
            Set<OperationHistory> histories = version.getOperationHistory();
            if (histories != null) {
                for (OperationHistory history : histories) {
                    historyOperations.add(new HistoryOperation(history, profile, repository));
                }
            }
        }
        return historyOperations;
    }

    public String toString(boolean verbose) {
        return name;
    }

    /**
     * Compares the generated names as text, case-sensitive, so counts sort by character:
     * "Operations (10)" comes before "Operations (9)" because '1' precedes '9'.
     */
    public int compare(Object o1, Object o2) {
        Operations r1 = (Operations) o1;
        Operations r2 = (Operations) o2;
        return r1.getName().compareTo(r2.getName());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    /**
     * Uses only the name, so equality comes down to the operation count; two null names also count
     * as equal.
     */
    public boolean equals(Object o) {
        boolean retVal = false;
        if (o instanceof Operations) {
            retVal = true;
            Operations that = (Operations) o;
            if (name != null) {
                retVal = name.equals(that.name);
            } else if (that.name != null) {
                retVal = that.name.equals(name);
            }
        }
        return retVal;
    }


    /**
     * Relies on name being set, which the constructor's load ensures.
     */
    public int hashCode() {
        return name.hashCode();
    }

}
