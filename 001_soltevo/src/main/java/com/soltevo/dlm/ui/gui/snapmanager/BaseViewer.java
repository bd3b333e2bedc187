/*
 * Builds a browser viewer panel whose subclasses supply the action model and the object, report
 * and task selectors through the abstract init hooks, which the constructor calls in turn. Laying
 * the selectors into the left pane waits until the panel first becomes displayable, and the object
 * selector then fires a show event. Show events from the object selector go to setPage. setPage
 * rebuilds the report tree, builds the task list from the defaults plus the report's own actions,
 * converts the page through getPage, passes it to the superclass and sets the title.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.action.ActionModelProvider;
import netapp.sumo.toolkit.gui.action.ActionProvider;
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
import netapp.sumo.toolkit.gui.report.Report;
import netapp.sumo.toolkit.gui.viewer.TitledViewerPanel;

/**
 * Base viewer panel for SUMO browser nodes.
 * Lays out object, report and task selectors on the left and shows the
 * selected report as the page.
 */
@SuppressWarnings("serial")
public abstract class BaseViewer extends TitledViewerPanel implements
        ActionModelProvider, ActionProvider {

    /**
     * Localized when the class loads, so these section titles use the locale in effect at that
     * moment.
     */
    private static final String REPORT_SELECTOR_NAME = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_REPORTS);
    private static final String TASK_SELECTOR_NAME = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_TASKS);

    /**
     * Installed as the panel's selector in the constructor but filled only by layoutSelectorPane,
     * one resizable section per selector.
     */
    private DividedPane selectorPane;

    private ActionModel actionModel;

    private ObjectSelector objectSelector;

    private DefaultNodeSelector reportSelector;

    private TaskSelector taskSelector;

    /**
     * Force the view components to only get drawn once.
     */
    private boolean isShown;

    /**
     * Starts empty so setPage works even if setDefaultTaskActions is never called.
     */
    private List<ActionNode> defaultTaskActions = new ArrayList<ActionNode>();

    /**
     * Used as the component name, set at the start of construction.
     */
    private static final String TOOL_NAME = "SnapManager for Oracle "
            + SmoVersionInfo.VERSION;
    
    private SMBrowser browser;
    
	private Component report;

    /**
     * Creates the viewer for the given browser.
     */
    public BaseViewer(SMBrowser browser) {
        super();
        setName(TOOL_NAME);
        this.browser = browser;
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        setPreferredSize(new Dimension(700, 400));

        isShown = false;

        // The init hooks run inside this constructor, before any subclass field initializers, so
        // implementations must not depend on subclass instance state. The model is assigned
        // directly here, so unlike setActionModel the browser is not told about it.
        this.actionModel = initActionModel();

        // The names set after each init replace whatever the subclass set, and layoutSelectorPane
        // later uses them as section titles.
        reportSelector = initReportSelector();
        reportSelector.setName(REPORT_SELECTOR_NAME);

        this.taskSelector = initTaskSelector();
        taskSelector.setName(TASK_SELECTOR_NAME);

        selectorPane = new DividedPane();
        selectorPane.setBorder(new LoweredBorder());
        setSelector(selectorPane);

        // setObjectSelector registers the listener that drives setPage, which uses reportSelector
        // and taskSelector, so this must run after both exist.
        setObjectSelector(initObjectSelector());

        // Layout waits until the panel is displayable, and isShown limits it to the first time,
        // even if the panel is later removed and added again. The show event is fired after layout
        // so the first page fills a pane that is already arranged.
        ComponentHierarchyController hierarchyController = new ComponentHierarchyController() {
            public void onDisplayable(HierarchyEvent e) {
                if (!isShown) {
                    layoutSelectorPane();
                    objectSelector.fireShowEvent();
                    isShown = true;
                    revalidate();
                }
            }
        };
        hierarchyController.setComponent(this);
    }
    
    
    public SBrowser getBrowser() {
        return browser;
    }

    /**
     * Allow application to display titles such as "Libraries"
     */
    protected abstract String getTitle();

    /**
     * Init action model for the viewer panel
     */
    protected abstract SMActionModel initActionModel();
    
    /**
     * Init report selector
     */
    protected abstract DefaultNodeSelector initReportSelector();

    /**
     * Init object selector
     */
    protected abstract ObjectSelector initObjectSelector();

    /**
     * Init task selector
     */
    protected abstract TaskSelector initTaskSelector();

    /**
     * Set object selector for the viewer panel
     */
    public void setObjectSelector(ObjectSelector selector) {
        // Each call adds a new listener to the selector passed in; nothing is removed from a
        // selector set earlier.
        this.objectSelector = selector;

        SumoComponentListener listener = new SumoComponentListener() {
            @edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
            public void onSumoComponentEvent(final SumoComponentEvent e) {
                if (e instanceof ShowEvent) {
                    // setPage receives show events only while the object selector has no parent or
                    // sits in a JPopupMenu; inside any other container this listener ignores them.
                    if (objectSelector.getParent() == null
                            || objectSelector.getParent() instanceof JPopupMenu) {
                        setPage((ShowEvent) e);
                    }
                }
            }
        };
        objectSelector.addSumoComponentListener(listener);
    }

    /**
     * Get object selector of the viewer panel
     */
    public ObjectSelector getObjectSelector() {
        return objectSelector;
    }

    /**
     * Set list of default task actions for the viewer panel
     */
    public void setDefaultTaskActions(List<ActionNode> actions) {
        // The list is kept by reference, so later changes to it show on the next setPage. It must
        // not be null, because setPage calls addAll on it.
        this.defaultTaskActions = actions;
    }

    /**
     * render specific data in the viewer panel
     */
    @Override
    protected void setPage(ShowEvent event) {
        // Both properties are read by string key. The report list must be non-null and contain
        // only PresentationNodes, or iteration or the cast fails.
        ReportNode reportNode = (ReportNode) event
                .getProperty("ObjectSelector.REPORT_NODE_PROPERTY");
        List reportList = (List) event
                .getProperty("ObjectSelector.REPORT_LIST_PROPERTY");
        // A fresh root each time makes the report selector show only the reports for the current
        // event.
        PresentationNode root = new PresentationNode();
        {
            Iterator iter = reportList.iterator();
            while (iter.hasNext()) {
                root.add((PresentationNode) iter.next());
            }
        }
        reportSelector.setRootNode(root);
        reportSelector.setSelectionNode(reportNode);

        // Defaults come first, then the report's actions. Example: defaults [Add, Create] and a
        // report listing ids X and Y, where only X is known to the model, give [Add, Create, X
        // from the model].
        List<ActionNode> taskActions = new ArrayList<ActionNode>();
        taskActions.addAll(this.defaultTaskActions);

        JComponent page = (JComponent) event.getObject();
        if (page instanceof Report) {
            // Each report action is replaced by the node registered under the same id in this
            // component's action model. An id the model does not know is dropped.
            ActionModel newActionModel = ActionModel.getActionModel(this);
            List tmpActions = ((Report) page).getTaskActions();
            Iterator tmpIter = tmpActions.iterator();
            while (tmpIter.hasNext()) {
                ActionNode node = (ActionNode) tmpIter.next();
                ActionNode actionNode = newActionModel
                        .getAction(node.getId());
                if (actionNode != null) {
                    taskActions.add(actionNode);
                }
            }
        }
        taskSelector.setTasks(taskActions);
        
        // The task lookup above used the unconverted component; the superclass receives the
        // subclass's converted page instead.
        event.setObject(getPage((Component) event.getObject()));
        
        super.setPage(event);
        
        setTitle(getPageTitle(event));
    }
    
    abstract protected Object getPage(Component component);

    /**
     * Builds the title from the selected data node and report node, and also passes both
     * selectors.
     */
    protected JComponent getPageTitle(final ShowEvent event) {
        PresentationNode object = (PresentationNode) event
                .getProperty("ObjectSelector.REPORT_DATA_PROPERTY");
        ReportNode reportNode = (ReportNode) event
                .getProperty("ObjectSelector.REPORT_NODE_PROPERTY");
        return new SMObjectReportTitle(object, objectSelector, reportNode,
                reportSelector);
    }

    /**
     * The object selection is restored first so the selector matches the page that setPage then
     * shows.
     */
    protected void setPageFromHistory(ShowEvent event) {
        PresentationNode object = (PresentationNode) event
                .getProperty("ObjectSelector.REPORT_DATA_PROPERTY");
        this.objectSelector.setSelectionNode(object);
        setPage(event);
    }

    /**
     * layout the selectors in the default viewer, user should not call this
     * method explicitly.
     */
    protected void layoutSelectorPane() {
        // The fractions 0.34, 0.33 and 0.33 add up to 1.0, so the three sections split the pane
        // height roughly into thirds, in this top-to-bottom order.
        addLeftSelector(objectSelector, .34, ViewActions.VIEW_OBJECTS_ACTION_ID,
                objectSelector.getName());
        addLeftSelector(reportSelector, .33, ViewActions.VIEW_REPORTS_ACTION_ID,
                reportSelector.getName());
        addLeftSelector(taskSelector, .33, ViewActions.VIEW_TASKS_ACTION_ID,
                taskSelector.getName());
    }

    protected void addLeftSelector(JComponent selector, double verticalSpace,
            ActionId actionId, String name) {
        ResizableTitledSection section = new ResizableTitledSection();
        section.setTitle(name);
        section.setContents(selector);
        selectorPane.addSection(section);
        // Binds the section's visibility to the given view action id, so that action can show or
        // hide it.
        selectorPane.setSectionVisibleActionId(section, actionId, name);
        selectorPane.setSectionSize(section, verticalSpace);
    }

    /**
     * Selecting a report hands only the first selected node to the object selector's
     * displayReport. createShowEvent returns null, so the object selector produces the page, not
     * this selector.
     */
    private class ReportSelector extends DefaultNodeSelector {

        public ReportSelector() {
            getViewComponent().setFocusable(false);
        }

        public ShowEvent createShowEvent(PresentationNode[] selection) {
            ReportNode reportNode = (ReportNode) selection[0];

            objectSelector.displayReport(reportNode);

            return null;
        }
    }

    /**
     * Unlike the constructor's direct assignment, this also pushes the model to the browser.
     */
    protected void setActionModel(ActionModel actionModel) {
        this.actionModel = actionModel;
        browser.setActionModel(this.actionModel);
    }

    public ActionModel getActionModel() {
        return this.actionModel;
    }

    public DefaultNodeSelector getReportSelector() {
        return this.reportSelector;
    }

    public TaskSelector getTaskSelector() {
        return this.taskSelector;
    }

    public Component getReport() {
		return report;
	}

	public void setReport(Component report) {
		this.report = report;
	}
}
