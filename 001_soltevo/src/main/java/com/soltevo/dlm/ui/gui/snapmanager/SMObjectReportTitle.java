package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.host.HostNode;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SDropDownButton;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * This class defines the layout and content of the title bar at
 * the top of the reporting panel.  It serves
 * as the dropdown handles for the object and report lists.
 */
public class SMObjectReportTitle extends JPanel
{
    /**
     * Title without drop-down lists: both list components are passed as null.
     */
    public SMObjectReportTitle(PresentationNode object, PresentationNode report)
    {
        this(object, null, report, null);
    }


    public SMObjectReportTitle(PresentationNode object, Component objectList, PresentationNode report,
                               Component reportList)
    {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBackground(LookAndFeel.getEdgeShadowColor());

        // For a non-SMNode object, its children are the selected nodes. An object button appears
        // only for a placeholder standing for several nodes of one class. The report button is
        // always shown.
        if (!(object instanceof SMNode))
        {
            /*
             * Special handling for actions with multiple node type.  When displaying
             * report for such case, tell if multiple objects are going to be sent to the report.
             * If so, display a place holder node.
             */
            Vector children = object.getChildren();
            Class klass = null;
            boolean sameclass = true;
            for (Object child : children)
            {
                // The first child's class is the reference, and the first child of another class
                // ends the scan. With no children sameclass stays true, but the size check below
                // then skips the placeholder.
                if (klass == null)
                    klass = child.getClass();
                else
                {
                    if (!child.getClass().equals(klass))
                    {
                        sameclass = false;
                        break;
                    }
                }
            }

            // One child, no children or mixed classes produce no object button, only the report
            // button.
            if (sameclass && children.size() > 1)
            {
                PresentationNode tempNode = new PresentationNode();
                Object child = children.get(0);
                if (child instanceof RepositoryNode)
                {
                    tempNode.setName("Multiple Repositories");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("REPOSITORY"));
                }
                else if (child instanceof HostNode)
                {
                    tempNode.setName("Multiple Hosts");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("ENABLED_HOST"));
                }
                else if (child instanceof ProfileNode)
                {
                    tempNode.setName("Multiple Profiles");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("ENABLED_PROFILE"));
                }
                else if (child instanceof BackupNode)
                {
                    tempNode.setName("Multiple Backups");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("GOOD_BACKUP"));
                }
                else if (child instanceof CloneNode)
                {
                    tempNode.setName("Multiple Clones");
                    tempNode.setSmallIcon(ImagesResourceManager.getInstance().getIcon("GOOD_CLONE"));
                }
                // If the first child is none of the listed types, the placeholder gets no name or
                // icon here.
                add(getObjectListButton(tempNode, objectList));
            }

            add(getReportListButton(report, reportList));
        }
        else
        {
            /*
             * This is for SMNodes.  If the object and the report are the same
             * node, the report is for the set of objects and not the selected
             * object.  In this case, it makes sense to only display a single
             * title bar to reflect this.
             */
            if (object == report)
            {
                add(getObjectListButton(object, objectList));
            }
            else
            {
                add(getObjectListButton(object, objectList));
                add(getReportListButton(report, reportList));
            }
        }
    }


    private SDropDownButton getObjectListButton(PresentationNode node, Component objectList)
    {
        SDropDownButton button = new SDropDownButton(objectList,
                                                     node.getSmallIcon(),
                                                     2);
        // Only the object button sets an explicit bold font. The report button keeps the default
        // font.
        button.setFont(new Font("Arial", Font.BOLD, 11));
        button.setText(node.getName());
        button.setForeground(Color.white);

        return(button);
    }


    private SDropDownButton getReportListButton(PresentationNode node, Component reportList)
    {
        SDropDownButton button = new SDropDownButton(reportList,
                                                     node.getSmallIcon(),
                                                     2);
        button.setText(node.getName());
        button.setForeground(Color.white);

        return(button);
    }
}
