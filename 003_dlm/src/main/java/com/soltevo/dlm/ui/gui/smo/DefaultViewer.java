package com.soltevo.dlm.ui.gui.smo;

import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.Dimension;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.border.LoweredBorder;
import netapp.sumo.toolkit.gui.controller.ComponentHierarchyController;
import netapp.sumo.toolkit.gui.defaultviewer.DefaultNodeSelector;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.defaultviewer.TaskSelector;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.pane.DividedPane;
import netapp.sumo.toolkit.gui.pane.ResizableTitledSection;
import netapp.sumo.toolkit.gui.report.ObjectReportTitle;
import netapp.sumo.toolkit.gui.report.Report;
import netapp.sumo.toolkit.gui.viewer.TitledViewerPanel;

/**
 * The default viewer, based on the Sumo default viewer implementation.<br>
 * Modifiers:(Changed)
 * <ul>
 * <li>Add a task list below the report selector
 * <li>Add a setter method to set the objectSelector.
 * <li>Add a setter method to set the defaultTaskActions which will always be kept on the tasks list.
 * </ul>
 * 
 */
public class DefaultViewer extends TitledViewerPanel {
    private static final ResourceBundle resources = GlobalContext.getLogger(SMOAction.class).getSmoLocalizedProperties();
    private final static String REPORT_SELECTOR_NAME = resources.getString("ui.gui.reports");
    private final static String TASK_SELECTOR_NAME = resources.getString("ui.gui.tasks");

    private DividedPane selectorPane;
    private ObjectSelector objectSelector;
    private ReportSelector reportSelector;
    private TaskSelector taskSelector;
    /**
     * Guards the one-time selector layout in onShown; it is set only after the first show
     * completes.
     */
    private boolean isShown;
    /**
     * Added to the front of every report's task list in setPage through addAll. It starts empty,
     * and a null value would make setPage throw.
     */
    private List defaultTaskActions = new ArrayList();

	/**
     * Create a new DefaultViewer.
     */
    public DefaultViewer() {
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        setPreferredSize(new Dimension(700, 400));
        isShown = false;
        
        // Create report selector
        reportSelector = new ReportSelector();
        reportSelector.setName(REPORT_SELECTOR_NAME);

        // Create task selector
        taskSelector = new TaskSelector();
        taskSelector.setName(TASK_SELECTOR_NAME);

        // Create selector pane and set as selector for DefaultViewer
        this.selectorPane = new DividedPane();
        selectorPane.setBorder(new LoweredBorder());
        setSelector(selectorPane);

        // Lay out the selector pane the first time the viewer is shown
        ComponentHierarchyController c = new ComponentHierarchyController() {
            // setObjectSelector must have been called before the first show, because this callback
            // dereferences objectSelector.
            @Override
            public void onShown(HierarchyEvent e) {
                if (!isShown) {
                    layoutSelectorPane();
                    // This fires the listener registered in setObjectSelector, which may call
                    // setPage for the initial page.
                    objectSelector.fireShowEvent();
                    isShown = true;
                    // Sections are added after the viewer is already displayed, so it has to be
                    // laid out and painted again.
                    revalidate();
                    repaint();
                }
            }
        };

        c.setComponent(this);
    }
	
	/**
     * Set the objectSelector
     * @param selector the object selector to set
     */
    public void setObjectSelector(ObjectSelector selector) {
        this.objectSelector = selector;
        // Pages change from the selector's ShowEvents only while the selector has no parent or
        // sits in a JPopupMenu; in every other case the event is ignored.
        SumoComponentListener l = new SumoComponentListener() {
            // @see
            // netapp.sumo.toolkit.gui.event.SumoComponentListener#onSumoComponentEvent
            // (netapp.sumo.toolkit.gui.event.SumoComponentEvent)
            public void onSumoComponentEvent(SumoComponentEvent e) {
                // The cast through Object lets the check compile even when ShowEvent is not
                // declared as a SumoComponentEvent subtype.
                if ((Object) e instanceof ShowEvent) {
                    if (objectSelector.getParent() == null || objectSelector.getParent() instanceof JPopupMenu) {
                        setPage((ShowEvent) (Object) e);
                    }
                }
            }
        };
        // Every call registers one more listener, so setting the same selector twice makes it
        // deliver each event twice.
        objectSelector.addSumoComponentListener(l);
    }

    public ObjectSelector getObjectSelector() {
        return objectSelector;
    }
    
    
    /**
     * Set the default task actions which will always be kept on the tasks list any time
     * @param actions always be kept on the task panel
     */
    public void setDefaultTaskActions(List actions) {
    	defaultTaskActions = actions;
    }

    /*
     * (non-Javadoc)
     * 
     * @see netapp.sumo.toolkit.gui.viewer.ViewerPanel#setPage
     * (netapp.sumo.toolkit.gui.event.ShowEvent)
     */
    @Override
    protected void setPage(ShowEvent event) {
        PresentationNode object = (PresentationNode) event.getProperty("ObjectSelector.REPORT_DATA_PROPERTY");
        ReportNode reportNode = (ReportNode) event.getProperty("ObjectSelector.REPORT_NODE_PROPERTY");
        // The list must not be null. The report selector tree is rebuilt from a fresh root on
        // every page change.
        List reportList = (List) event.getProperty("ObjectSelector.REPORT_LIST_PROPERTY");
        PresentationNode root = new PresentationNode();
        Iterator iter = reportList.iterator();
        while (iter.hasNext()) {
            root.add((PresentationNode) iter.next());
        }

        // repopulate the report selection tree
        reportSelector.setRootNode(root);

        // set the selection node
        reportSelector.setSelectionNode(reportNode);

        JComponent report = (JComponent) event.getObject();
        // A component that is not a Report leaves the previous task list untouched.
        if (report instanceof Report) {
        	List taskActions = new ArrayList();
        	taskActions.addAll(defaultTaskActions);
            // look up the viewer's own action for each task action of the report
            ActionModel newActionModel = ActionModel.getActionModel(this);
            List tmpActions = ((Report) report).getTaskActions();
            for (Iterator tmpIter = tmpActions.iterator(); tmpIter.hasNext();) {
                ActionNode node = (ActionNode)tmpIter.next();
                // Each of the report's actions is replaced by the viewer's own action with the
                // same id; ids with no registered action are dropped.
                ActionNode actionNode = (ActionNode)newActionModel.getAction(node.getId());
                if (actionNode != null) {
                    taskActions.add(actionNode);
                }
            }
            taskSelector.setTasks(taskActions);
        }
        // The selectors are updated before the page is shown, and the title is set only after the
        // page is in place.
        super.setPage(event);
        setTitle(getPageTitle(event));
    }

    // set the title for the report
    private JComponent getPageTitle(ShowEvent event) {
        PresentationNode object = (PresentationNode) event.getProperty("ObjectSelector.REPORT_DATA_PROPERTY");
        ReportNode reportNode = (ReportNode) event.getProperty("ObjectSelector.REPORT_NODE_PROPERTY");
        return new ObjectReportTitle(object, objectSelector, reportNode, reportSelector);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * netapp.sumo.toolkit.gui.viewer.TitledViewerPanel#setPageFromHistory
     * (netapp.sumo.toolkit.gui.event.ShowEvent)
     */
    protected void setPageFromHistory(ShowEvent event) {
        // The object selection is restored first so it matches the page rebuilt from history.
        PresentationNode object = (PresentationNode) event.getProperty("ObjectSelector.REPORT_DATA_PROPERTY");
        objectSelector.setSelectionNode(object);
        setPage(event);
    }

    // layout each selector in the selection pane.
    private void layoutSelectorPane() {
        // The fractions .34 + .33 + .33 sum to 1.0 of the pane's height, and sections are added in
        // the order of these calls.
        addLeftSelector(objectSelector, .34, ViewActions.VIEW_OBJECTS_ACTION_ID, objectSelector.getName());
        addLeftSelector(reportSelector, .33, ViewActions.VIEW_REPORTS_ACTION_ID, reportSelector.getName());
        addLeftSelector(taskSelector, .33, ViewActions.VIEW_TASKS_ACTION_ID, taskSelector.getName());
    }

    // layout each selector on the selection pane.
    private void addLeftSelector(JComponent selector, double verticalSpace, ActionId actionId, String name) {
        ResizableTitledSection section = new ResizableTitledSection();
        section.setTitle(name);
        section.setContents(selector);
        selectorPane.addSection(section);
        selectorPane.setSectionVisibleActionId(section, actionId, name);
        selectorPane.setSectionSize(section, verticalSpace);
    }

    // the report selector
    private class ReportSelector extends DefaultNodeSelector {
        public ReportSelector() {
            getViewComponent().setFocusable(false);
        }

        // @see
        // netapp.sumo.toolkit.gui.defaultviewer.DefaultNodeSelector#createShowEvent
        // (netapp.sumo.toolkit.gui.node.PresentationNode[])
        public ShowEvent createShowEvent(PresentationNode[] selection) {
            // This assumes a non-empty selection whose first node is a ReportNode; only that first
            // node is used. It returns null because displayReport drives the page change.
            ReportNode reportNode = (ReportNode) selection[0];
            objectSelector.displayReport(reportNode);
            return null;
        }
    }
}
