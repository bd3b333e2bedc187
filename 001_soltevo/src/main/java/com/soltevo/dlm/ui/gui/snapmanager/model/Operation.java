/*
 * Wraps one repository operation cycle as a GUI model and reads status, dates, label and type
 * straight from the cycle. Refreshing comes in two depths. The shallow one checks by id that the
 * cycle still exists and refreshes it. The deep one also refreshes its database instance
 * container, file containers and parameters. Each WithInit method then reruns the matching init
 * step: init caches dbName and logMessages, while initShallow is empty here and is also called by
 * the constructor. Equality, hash and sort order all rest on the cycle id.
 */
package com.soltevo.dlm.ui.gui.snapmanager.model;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.Parameter;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.oracle.database.DatabaseRole;

import java.util.Date;
import java.util.List;
import java.util.Set;

import netapp.sumo.toolkit.common.NameComparator;

public class Operation implements NameComparator {

    private static final NALogger logger = NALogger.getLogger(Operation.class);

    /**
     * Localized once, when the class loads.
     */
    private static final String SUCCESS = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_SUCCESS);
    private static final String RUNNING = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_RUNNING);
    private static final String FAILED = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_FAILED);

    /**
     * Replaced by a freshly opened repository whenever a refresh finds it closed.
     */
    private com.soltevo.dlm.repository.common.Repository repository;
    private OperationCycle cycle;
    /**
     * dbName and logMessages stay null until init runs, because the constructor calls only
     * initShallow.
     */
    private String dbName;
    private List<LogMessage> logMessages;

    protected Operation(OperationCycle cycle, com.soltevo.dlm.repository.common.Repository repository) {
        logger.internal("Creating operation " + cycle.getDisplayName() + " of type " +
                cycle.getClass());
        this.repository = repository;
        this.cycle = cycle;
        initShallow();
    }

    /**
     * Queries the cycle by id through the cached repository manager. A missing cycle is logged as
     * a warning and reported as false with nothing refreshed. When found, the cycle held here is
     * refreshed in place rather than replaced by the query result.
     */
    protected boolean refreshRepository() {
        boolean retVal = true;
        OperationCycle operation = ReadOnlyRepositoryCacheManager.getInstance().
                getRepositoryManager(repository.getRepositoryDescriptor()).queryOperationCycle(new OperationId(cycle.getId()));
        if (operation == null) {
            logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_OPERATION_NO_LONGER_EXISTS,
                    new Object[]{cycle.getId()});
            retVal = false;
        } else {
            repository.refresh(cycle);
        }
        return retVal;
    }

    /**
     * Reopens the repository if closed, then returns false when the cycle is gone. Otherwise it
     * refreshes the database instance container, each file container and, for parameter file
     * containers, each parameter; a null container or file set is skipped.
     */
    protected boolean refreshModelDeep() {
        logger.internal("Calling  refreshModelFull on " + cycle.getDisplayName() + " of type " +
                cycle.getClass());

        if (repository.isClosed()) {
            repository = ReadOnlyRepositoryCacheManager.getInstance().
                    openRepository(repository.getRepositoryDescriptor());
        }

        if (!refreshRepository()) {
            return false;
        } else {
            DatabaseInstanceContainer dbic = cycle.getDatabaseInstanceContainer();
            if (dbic != null) {
                repository.refresh(dbic);
                Set<FileContainer> fcs = dbic.filesSet();
                if (fcs != null) {
                    for (FileContainer container : fcs) {
                        repository.refresh(container);
                        if (container instanceof ParameterFileContainer) {
                            // Iterated without a null check, so a parameter file container must
                            // return a set.
                            Set<Parameter> parameters = ((ParameterFileContainer) container).getParameters();
                            for (Parameter parameter : parameters) {
                                repository.refresh(parameter);
                            }
                        }
                    }
                }
            }
            return true;
        }
    }

    protected boolean refreshModelShallow() {
        logger.internal("Calling refreshModelForDetails on " + cycle.getDisplayName() +
                " of type " + cycle.getClass());

        if (repository.isClosed()) {
            repository = ReadOnlyRepositoryCacheManager.getInstance().
                    openRepository(repository.getRepositoryDescriptor());
        }
        return refreshRepository();
    }

    /**
     * Final so the refresh-then-init order holds in every subclass; nothing is reinitialized when
     * the cycle has vanished.
     */
    protected final void refreshModelShallowWithInit() {
        if (refreshModelShallow()) {
            initShallow();
        }
    }

    protected final void refreshModelDeepWithInit() {
        if (refreshModelDeep()) {
            init();
        }
    }

    /**
     * Hook for subclasses. Because the constructor calls it, an override runs before the
     * subclass's own fields are assigned.
     */
    protected void initShallow() {
    }

    /**
     * dbName keeps its earlier value when there is no container or credential; logMessages is
     * always replaced.
     */
    protected void init() {
        DatabaseInstanceContainer dbic = cycle.getDatabaseInstanceContainer();
        if (dbic != null) {
            TargetDatabaseCredential targetDatabaseCredential =
                    dbic.getTargetDatabaseCredential();
            if (targetDatabaseCredential != null) {
                this.dbName = targetDatabaseCredential.getDatabaseName();
            }
        }
        logMessages = cycle.getLogMessages();
    }


    public OperationNode createOperationNode() {
        return new OperationNode(this);
    }

    public String getHostRunUpon() {
        return cycle.getHostRunUpon();
    }

    /**
     * Falls back to the cycle id when the cycle has no label, so an unlabeled cycle shows its id.
     */
    public String getFullName() {
        String label = cycle.getLabel();
        if (label == null) {
            label = cycle.getId();
            logger.internal("Label is null. Setting name to id " + label);
        }
        return label;
    }

    public String getSimpleName() {
        return getFullName();
    }

    public String toString(boolean verbose) {
        return getFullName();
    }

    public String getId() {
        return cycle.getId();
    }

    /**
     * Sorts ignoring case and breaks ties case-sensitively, via getName, which is the id. Example:
     * "b1" and "B1" tie ignoring case, then 'b' (98) against 'B' (66) is positive, so "B1" sorts
     * first.
     */
    public int compareLabel(Operation r1, Operation r2) {
        int diff = r1.getName().compareToIgnoreCase(r2.getName());
        if (diff != 0) {
            return diff;
        } else {
            return r1.getName().compareTo(r2.getName());
        }
    }

    public int compare(Object o1, Object o2) {
        Operation r1 = (Operation) o1;
        Operation r2 = (Operation) o2;
        return compareLabel(r1, r2);
    }

    /**
     * Equal when both are Operations with equal cycle ids; two null ids also count as equal, which
     * matches hashCode's 0 for a null id.
     */
    public boolean equals(Object o) {
        boolean retVal = false;
        if (o instanceof Operation) {
            retVal = true;
            Operation that = (Operation) o;
            if (cycle.getId() != null) {
                retVal = cycle.getId().equals(that.cycle.getId());
            } else if (that.cycle.getId() != null) {
                retVal = that.cycle.getId().equals(cycle.getId());
            }
        }
        return retVal;
    }

    public int hashCode() {
        return cycle.getId() == null ? 0 : cycle.getId().hashCode();
    }

    public String getName() {
        return getId();
    }

    public void setName(String name) {/*Is not settable*/
    }


    public String getLabel() {
        return getFullName();
    }

    /**
     * Raw label, null when unset, unlike getLabel's fallback to the id.
     */
    public String getTrueLabel() {
        return cycle.getLabel();
    }

    public String getComment() {
        return cycle.getComments();
    }


    public Date getEndDate() {
        return cycle.getEndDate();
    }

    public Date getStartDate() {
        return cycle.getStartDate();
    }


    public boolean isSuccessful() {
        return cycle.getCurrentStatus().isSuccess();
    }

    public boolean isFailed() {
        return cycle.getCurrentStatus().isFailed();
    }

    public boolean isRunning() {
        return cycle.getCurrentStatus().isRunning();
    }

    public RepositoryDescriptor getRepositoryDescriptor() {
        return repository.getRepositoryDescriptor();
    }

    public List<LogMessage> getLogMessages() {
        return logMessages;
    }

    public String getDbName() {
        return dbName;
    }

    public boolean isBackup() {
        return cycle.isBackup();
    }

    public boolean isRestore() {
        return cycle.isRestore();
    }

    public boolean isClone() {
        return cycle.isClone();
    }
    
    public boolean isVerify() {
        return cycle.isVerify();
    }

    public boolean isManage() {
        return cycle.isManage();
    }

    public String getType() {
        return cycle.getDisplayName();
    }

    /**
     * Needs a cycle with a database instance container; a null one throws NullPointerException.
     */
    public DatabaseRole getDatabaseRole() {
        return cycle.getDatabaseInstanceContainer().getRoleEnum();
    }

    /**
     * Checks success first, then running, then failed; a status matching none gives an empty
     * string.
     */
    public String getStatus() {
        String retVal = "";
        if (isSuccessful()) {
            retVal = SUCCESS;
        } else if (isRunning()) {
            retVal = RUNNING;
        } else if (isFailed()) {
            retVal = FAILED;
        }
        return retVal;
    }


    public OperationCycle getCycle() {
        return cycle;
    }

    public com.soltevo.dlm.repository.common.Repository getRepository() {
        return repository;
    }

}
