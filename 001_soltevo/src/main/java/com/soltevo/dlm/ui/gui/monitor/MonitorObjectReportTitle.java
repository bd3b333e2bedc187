/*
 * Builds the white-on-shadow header strip for monitor-tab content: drop-down buttons for the
 * selected object and report, then a caption describing what the report lists. The constructor
 * first derives a start date from a timed operation filter, if the report has one. It then picks
 * the buttons, depending on whether the object is a tree node, the report itself, or a container
 * whose children all share one class. Last, it asks handleReportNode for the caption.
 * handleReportNode dispatches on the report component and its root node to the profile,
 * host/repository and multi-selection helpers. These choose between "not opened", "no operations"
 * and "operations" wording from the row count, load flags and date.
 */
package com.soltevo.dlm.ui.gui.monitor;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.host.MonitorHostNode;
import com.soltevo.dlm.ui.gui.monitor.report.OperationReport;
import com.soltevo.dlm.ui.gui.monitor.report.OperationReportNode;
import com.soltevo.dlm.ui.gui.monitor.report.TimedOperationNodeFilter;
import com.soltevo.dlm.ui.gui.monitor.report.summary.SummaryTimedOperationNodeFilter;
import com.soltevo.dlm.ui.gui.operation.MonitorOperationsNode;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.profile.MonitorProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.repository.MonitorRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SDropDownButton;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

/** Displays the object and report list popup buttons in the content viewer
 for the Monitor tab.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
public class MonitorObjectReportTitle extends JPanel {

    /**
     * Shared formatter built once from the configured date-time pattern; every caption that names
     * a start date goes through it.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.DATE_TIME_FORMAT));

    /**
     * Convenience form with no drop-down contents for either button; both lists are passed on as
     * null.
     */
    public MonitorObjectReportTitle(PresentationNode object, PresentationNode report) {
        this(object, null, report, null);
    }

    /**
     * object must be non-null because its children are always read; report is read for a button in
     * every branch except when it is the object itself.
     */
    public MonitorObjectReportTitle(PresentationNode object, Component objectList, PresentationNode report, Component reportList) {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBackground(LookAndFeel.getEdgeShadowColor());
        // date stays null unless the report is an operation report with a timed filter; the
        // captions then say "during the selected time frame" instead of naming a date.
        Date date = null;
        if (report instanceof OperationReportNode) {
            OperationReportNode operationReportNode = (OperationReportNode) report;
            NodeFilter filter = operationReportNode.getFilter();
            if (filter instanceof TimedOperationNodeFilter) {
                TimedOperationNodeFilter timedOperationNodeFilter = (TimedOperationNodeFilter) filter;
                // The start is the filter's current millis minus its millis value; e.g.
                // 1,000,000,000 minus 86,400,000 gives a date at 913,600,000 ms.
                long millis = timedOperationNodeFilter.getCurrentMillis() - timedOperationNodeFilter.getMillis();
                date = new Date(millis);
            } else if (filter instanceof SummaryTimedOperationNodeFilter) {
                SummaryTimedOperationNodeFilter timedOperationNodeFilter = (SummaryTimedOperationNodeFilter) filter;
                long millis = timedOperationNodeFilter.getCurrentMillis() - timedOperationNodeFilter.getMillis();
                date = new Date(millis);
            }
        }
        // Starts true so that an empty or single-child selection counts as uniform.
        boolean sameclass = true;
        Vector children = object.getChildren();
        // A non-SMNode object is treated as a container: its children are scanned to see whether
        // all share one exact runtime class, so a subclass counts as different.
        if (!(object instanceof SMNode)) {
            Class klass = null;
            for (Object child : children) {
                if (klass == null) {
                    klass = child.getClass();
                } else if (!child.getClass().equals(klass)) {
                    sameclass = false;
                    break;
                }
            }
            // A combined "Multiple ..." object button appears only for two or more children of one
            // class; with one child or mixed classes only the report button is added.
            if (sameclass && children.size() > 1) {
                PresentationNode tempNode = new PresentationNode();
                // The label and icon come from the first child's type, which stands for all
                // children since they share its class. MonitorOperationsNode is tested before
                // OperationNode, so a child matching both gets the OPERATIONS icon.
                Object child = children.get(0);
                if (child instanceof MonitorRepositoryNode) {
                    tempNode.setName("Multiple Repositories");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("REPOSITORY"));
                } else if (child instanceof MonitorHostNode) {
                    tempNode.setName("Multiple Hosts");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("ENABLED_HOST"));
                } else if (child instanceof MonitorProfileNode) {
                    tempNode.setName("Multiple Profiles");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("ENABLED_PROFILE"));
                } else if (child instanceof MonitorOperationsNode) {
                    tempNode.setName("Multiple Operations");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("OPERATIONS"));
                } else if (child instanceof OperationNode) {
                    tempNode.setName("Multiple Operations");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("GOOD_OPERATION"));
                }
                add(getObjectListButton(tempNode, objectList));
            }
            add(getReportListButton(report, reportList));
        } else if (object == report) {
            add(getObjectListButton(object, objectList));
        } else {
            add(getObjectListButton(object, objectList));
            add(getReportListButton(report, reportList));
        }
        // Only ReportNode reports get a caption label; children is passed along for the
        // multi-selection case.
        if (report instanceof ReportNode) {
            JLabel label = new JLabel(handleReportNode((ReportNode) report, children, date));
            label.setForeground(Color.WHITE);
            add(label);
        }
    }

    private String handleReportNode(ReportNode reportNode, Vector children, Date date) {
        JComponent reportComp = reportNode.getReport();
        // Stays empty when the report component or root node matches no branch, which yields an
        // empty caption label.
        String text = "";
        if (reportComp instanceof TableReport) {
            TableReport tReport = (TableReport) reportComp;
            PresentationNode rootNode = tReport.getRootNode();
            // Branches are tested in order and the first match wins; the generic PresentationNode
            // branch comes last.
            if (rootNode instanceof AbstractProfileNode) {
                text = handleProfileNode((AbstractProfileNode) rootNode, tReport, date);
            } else if (rootNode instanceof AbstractHostNode) {
                Host host = ((AbstractHostNode) rootNode).getObject();
                List<Profile> profiles = host.getProfiles();
                // A host counts as having open profiles once any one of its profiles is loaded; if
                // Utils.isEmpty reports the list empty, the flag stays false.
                boolean profilesLoaded = false;
                if (!Utils.isEmpty(profiles)) {
                    for (Profile profile : profiles) {
                        if (profile.isLoaded()) {
                            profilesLoaded = true;
                            break;
                        }
                    }
                }
                text = handleNode(tReport, host.isLoaded(), profilesLoaded, host.getName(), date);
            } else if (rootNode instanceof AbstractRepositoryNode) {
                Repository repository = ((AbstractRepositoryNode) rootNode).getObject();
                List<Host> hosts = repository.getHosts();
                // Set by the first loaded profile on any of the repository's hosts; the inner
                // break leaves the profile loop and the check below then leaves the host loop.
                boolean profilesLoaded = false;
                if (!Utils.isEmpty(hosts)) {
                    for (Host host : hosts) {
                        List<Profile> profiles = host.getProfiles();
                        if (!Utils.isEmpty(profiles)) {
                            for (Profile profile : profiles) {
                                if (profile.isLoaded()) {
                                    profilesLoaded = true;
                                    break;
                                }
                            }
                        }
                        if (profilesLoaded) {
                            break;
                        }

                    }
                }
                text = handleNode(tReport, repository.isLoaded(), profilesLoaded, repository.getName(), date);
            } else if (rootNode instanceof PresentationNode) {
                // Multi-selection case, so children must be non-empty for get(0). The first
                // child's type picks the helper, and only children of the matching abstract kind
                // are collected. If the first child matches none of the three, the text stays
                // empty.
                Object child = children.get(0);
                if (child instanceof MonitorRepositoryNode) {
                    List<AbstractRepositoryNode> list = new ArrayList<AbstractRepositoryNode>();
                    for (Object o : children) {
                        if (o instanceof AbstractRepositoryNode) {
                            list.add((AbstractRepositoryNode) o);
                        }
                    }
                    text = handleRepositoryNodes(list, tReport, date);
                } else if (child instanceof MonitorHostNode) {
                    List<AbstractHostNode> list = new ArrayList<AbstractHostNode>();
                    for (Object o : children) {
                        if (o instanceof AbstractHostNode) {
                            list.add((AbstractHostNode) o);
                        }
                    }
                    text = handleHostNodes(list, tReport, date);
                } else if (child instanceof MonitorProfileNode) {
                    List<AbstractProfileNode> list = new ArrayList<AbstractProfileNode>();
                    for (Object o : children) {
                        if (o instanceof AbstractProfileNode) {
                            list.add((AbstractProfileNode) o);
                        }
                    }
                    text = handleProfileNodes(list, tReport, date);
                }
            }
        } else if (reportComp instanceof SummaryTabbedPane) {
            // Summary panes have no row count to check, so the caption depends only on whether a
            // start date is known.
            if (date != null) {
                text = "(All operations since " + DATE_FORMAT.format(date) + ")";
            } else {
                text = "(All operations during the selected time frame)";
            }
        }
        return text;
    }

    private String handleProfileNode(AbstractProfileNode abstractProfileNode, TableReport tReport, Date date) {
        int total = tReport.getRowCount();
        Profile profile = abstractProfileNode.getObject();
        String text = "";
        // The checks run in order: rows present, profile loaded, start date known. A loaded
        // profile with zero rows gets a caption only for an OperationReport; other table reports
        // leave it empty.
        if (total == 0) {
            if (!profile.isLoaded()) {
                text = "(" + profile.getName() + " is not opened)";
            } else {
                if (tReport instanceof OperationReport) {
                    if (date != null) {
                        text = "(No operations occurred on " + profile.getName() + " since " + DATE_FORMAT.format(date) + ")";
                    } else {
                        text = "(No operations occurred on " + profile.getName() + " during the selected time frame)";
                    }
                }
            }
        } else {
            if (date != null) {
                text = "(Operations on " + profile.getName() + " since " + DATE_FORMAT.format(date) + ")";
            } else {
                text = "(Operations on " + profile.getName() + " during the selected time frame)";
            }
        }
        return text;
    }

    /**
     * Shared by the single-host and single-repository cases. With no loaded profile, the caption
     * is always "(No profiles are opened)", whatever the row count or loaded flag. For example,
     * loaded=true, profilesLoaded=false and 5 rows still give that text.
     */
    private String handleNode(TableReport tReport, boolean loaded, boolean profilesLoaded, String name, Date date) {
        String text = "";
        if (profilesLoaded) {
            int total = tReport.getRowCount();
            if (total == 0) {
                // loaded is the host's or repository's own flag; "not opened" appears only when
                // the table is empty and that object itself is not loaded.
                if (!loaded) {
                    text = "(" + name + " is not opened)";
                } else {
                    if (tReport instanceof OperationReport) {
                        if (date != null) {
                            text = "(No operations occurred on open profiles since " + DATE_FORMAT.format(date) + ")";
                        } else {
                            text = "(No operations occurred on open profiles during the selected time frame)";
                        }
                    }
                }
            } else {
                if (date != null) {
                    text = "(Operations on open profiles since " + DATE_FORMAT.format(date) + ")";
                } else {
                    text = "(Operations on open profiles during the selected time frame)";
                }
            }
        } else {
            text = "(No profiles are opened)";
        }
        return text;
    }

    private String handleProfileNodes(List<AbstractProfileNode> abstractProfileNodes, TableReport tReport, Date date) {
        int total = tReport.getRowCount();
        // True if any selected profile is loaded, so one open profile among several is enough to
        // move from "not opened" to the operations wording.
        boolean loaded = false;
        for (AbstractProfileNode node : abstractProfileNodes) {
            if (node.getObject().isLoaded()) {
                loaded = true;
                break;
            }
        }
        String text = "";
        if (total == 0) {
            if (!loaded) {
                text = "(Selected profiles not opened)";
            } else {
                if (tReport instanceof OperationReport) {
                    if (date != null) {
                        text = "(No operations occurred on selected, open profiles since " + DATE_FORMAT.format(date) + ")";
                    } else {
                        text = "(No operations occurred on selected, open profiles during the selected time frame)";
                    }
                }
            }
        } else {
            if (date != null) {
                text = "(Operations on selected, open profiles since " + DATE_FORMAT.format(date) + ")";
            } else {
                text = "(Operations on selected, open profiles during the selected time frame)";
            }
        }
        return text;
    }

    /**
     * Same decision as for multiple profiles, but driven by each host's own load flag; unlike the
     * single-host case, the hosts' profiles are not consulted, though the captions still speak of
     * open profiles.
     */
    private String handleHostNodes(List<AbstractHostNode> abstractHostNodes, TableReport tReport, Date date) {
        int total = tReport.getRowCount();
        boolean loaded = false;
        for (AbstractHostNode node : abstractHostNodes) {
            if (node.getObject().isLoaded()) {
                loaded = true;
                break;
            }
        }
        String text = "";
        if (total == 0) {
            if (!loaded) {
                text = "(Selected hosts not opened)";
            } else {
                if (tReport instanceof OperationReport) {
                    if (date != null) {
                        text = "(No operations occurred on open profiles since " + DATE_FORMAT.format(date) + ")";
                    } else {
                        text = "(No operations occurred on open profiles during the selected time frame)";
                    }
                }
            }
        } else {
            if (date != null) {
                text = "(Operations on open profiles since " + DATE_FORMAT.format(date) + ")";
            } else {
                text = "(Operations on open profiles during the selected time frame)";
            }
        }
        return text;
    }

    /**
     * Mirrors the multiple-hosts logic using each repository's own load flag; profile load state
     * is not checked here.
     */
    private String handleRepositoryNodes(List<AbstractRepositoryNode> abstractRepositoryNodes, TableReport tReport, Date date) {
        int total = tReport.getRowCount();
        boolean loaded = false;
        for (AbstractRepositoryNode node : abstractRepositoryNodes) {
            if (node.getObject().isLoaded()) {
                loaded = true;
                break;
            }
        }
        String text = "";
        if (total == 0) {
            if (!loaded) {
                text = "(Selected repositories not opened)";
            } else {
                if (tReport instanceof OperationReport) {
                    if (date != null) {
                        text = "(No operations occurred on open profiles since " + DATE_FORMAT.format(date) + ")";
                    } else {
                        text = "(No operations occurred on open profiles during the selected time frame)";
                    }
                }
            }
        } else {
            if (date != null) {
                text = "(Operations on open profiles since " + DATE_FORMAT.format(date) + ")";
            } else {
                text = "(Operations on open profiles during the selected time frame)";
            }
        }
        return text;
    }

    private SDropDownButton getObjectListButton(PresentationNode node, Component objectList) {
        // The drop-down opens objectList, which is null when the short constructor was used.
        // Object buttons get a bold 11-point Arial font, while report buttons keep the default
        // font.
        SDropDownButton button = new SDropDownButton(objectList, node.getSmallIcon(), 2);
        button.setFont(new Font("Arial", Font.BOLD, 11));
        button.setText(node.getName());
        button.setForeground(Color.white);
        return button;
    }

    private SDropDownButton getReportListButton(PresentationNode node, Component reportList) {
        // Same as the object button except for the font override; the drop-down opens reportList.
        SDropDownButton button = new SDropDownButton(reportList, node.getSmallIcon(), 2);
        button.setText(node.getName());
        button.setForeground(Color.white);
        return button;
    }

}
