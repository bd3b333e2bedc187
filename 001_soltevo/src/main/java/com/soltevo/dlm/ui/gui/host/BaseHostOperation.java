/*
 * Runs a tree operation against the selected host nodes. It first fetches the selected entries on
 * the Swing thread, then re-authenticates each host and marks newly authenticated, unloaded hosts
 * as loaded and refreshes them. It then updates the open hosts from the first entry's repository,
 * and calls the subclass's doExecute only when every host authenticated.
 */
package com.soltevo.dlm.ui.gui.host;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Base operation class specific to BPR operations, does valid object retrieval
 * for operation execution.
 * 
 */
public abstract class BaseHostOperation extends SumoTreeOperation {

    private static final NALogger logger = NALogger.getLogger(BaseHostOperation.class);

    /**
     * Constructor.
     * 
     * @param stree
     *            the tree component for which bpr operation being executed
     */
    public BaseHostOperation(final STreeComponent stree) {
        super(stree);
    }

    public void execute() {
        try {
            RetrieveObjectsRunnable objRetrRunnable = new RetrieveObjectsRunnable(this);
            // invokeAndWait blocks until the runnable has run on the Swing thread, so getBprs
            // below reads the finished retrieval.
            SwingRunnableHandler.invokeAndWait(objRetrRunnable);

            List<CBPRHierarchy> bprs = objRetrRunnable.getBprs();
            // One failed host suppresses doExecute, but the loop still processes the rest; with
            // hosts A failing and B succeeding, B is loaded and refreshed yet nothing executes.
            boolean authenticated = true;
            for (CBPRHierarchy bpr : bprs) {
                // The cast requires every retrieved entry's node to be a host node.
                AbstractHostNode hNode = (AbstractHostNode) bpr.getNode();
                if (authenticateHost(hNode)) {
                    Host host = hNode.getObject();
                    // Only the first successful authentication of an unloaded host triggers a
                    // refresh; already loaded hosts are left as they are.
                    if (!host.isLoaded()) {
                        host.setLoaded(true);
                        TreeStateManager.getInstance().refreshHost(host);
                    }
                }
                else authenticated = false;
            }
            // An empty selection skips both the open-host update and doExecute.
            if (!bprs.isEmpty()) {
                SnapManager.updateOpenHosts(bprs.get(0).getRepository());
                if (authenticated) doExecute();
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    protected boolean isSingleSelectionHostNode() {
        return isSingleSelection(HostNode.class) ||
                isSingleSelection(MonitorHostNode.class) ||
                isSingleSelection(ScheduleHostNode.class);
    }

    protected boolean isHomogenousSelectionHostNode() {
        return isHomogenousSelection(HostNode.class) ||
                isHomogenousSelection(MonitorHostNode.class) ||
                isHomogenousSelection(ScheduleHostNode.class);
    }
    
    /**
     * The result is read after triggerReauthentication, so it reflects the fresh attempt.
     */
    private boolean authenticateHost(AbstractHostNode hostNode) {
        hostNode.getObject().triggerReauthentication();
        return hostNode.getObject().isAuthenticated();
    }
    /**
     * Executes the operation associated with this interface derived class.
     */
    protected abstract void doExecute();
}
