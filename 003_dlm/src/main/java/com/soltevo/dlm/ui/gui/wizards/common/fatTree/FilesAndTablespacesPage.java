/*
 * Wizard page that builds the files-and-tablespaces tree and also serves as that tree's
 * ContainerProducer. createForm, getDatafiles and getTablespaces share one DatabaseStructure, made
 * by the subclass hook on first need. createForm names the root after the profile's SID and shows
 * the tree disabled. If building throws, it shows a read-only text area with the no-tree message
 * and the decoded error instead. Subclasses turn the tree on and off through the enabler and
 * disabler listeners.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.ui.gui.common.OracleErrorCodeHandler;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.DatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.form.LargeComponentFormPanel;

public abstract class FilesAndTablespacesPage extends ValidatableDataCollectionWizardPage
    implements ContainerProducer
{

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    private static final SMOLogger logger = GlobalContext.getLogger(FilesAndTablespacesPage.class);
    
    
    /**
     * Creates the page's form.
     */
    protected LargeComponentFormPanel createForm(Profile guiProf)
    {
        // This stays empty unless a catch block fills it.
        StringBuilder errorMessage = new StringBuilder();

        try {
            if (databaseStructure == null) {
                databaseStructure = createDatabaseStructure();
            }

            // This page is passed as producer, so the tree nodes get their content from
            // getDatafiles and getTablespaces below.
            tree = FilesAndTablespacesTree.buildTree(guiProf.getSid(), this);
        }
        catch (OracleExecutionException e) {
            List ecs = e.getErrorCodes();
            errorMessage.append(createErrorMessage(e.getLocalizedMessage(), ecs));
            logger.error("ui.gui.cannotLoadTree", guiProf.getName(), e);
        }
        catch (Exception e) {
            // Other exceptions have no error codes, so an empty list makes createErrorMessage add
            // only the full message.
            List list = new ArrayList();
            errorMessage.append(createErrorMessage(e.getLocalizedMessage(), list));
            logger.error("ui.gui.cannotLoadTree", guiProf.getName(), e);
        }

        LargeComponentFormPanel form = new LargeComponentFormPanel();
        // When buildTree throws, the assignment never happens and tree keeps its earlier value,
        // which is null on the first build.
        if (tree != null) {
            // The tree starts disabled, and only treeEnabler switches it on later.
            tree.setEnabled(false);
            form.setLargeComponent(tree);
            form.setLabel(getTreeTitle());
        } else {
            JTextArea t = new JTextArea();
            t.setEditable(false);
            // The error text begins with blank lines, which separate it from the no-tree message.
            StringBuilder sb = new StringBuilder(getNoTreeMessage() + errorMessage.toString());
            t.setText(sb.toString());
            form.setLargeComponent(t);
        }
        return form;
    }

    protected abstract String getTreeTitle();

    protected abstract String getNoTreeMessage();

    /**
     * With codes ["c1"] decoded as "X", the result is "\n\nX\n\nYou may find the entire message
     * useful:\n\n" followed by the message. With no codes, the leading "\n" and the code lines are
     * left out.
     */
    private String createErrorMessage(String errorMessage, List errorCodes)
    {
        StringBuffer sb = new StringBuffer();

        Iterator iter = errorCodes.iterator();
        if (!errorCodes.isEmpty()) {
            sb.append("\n");
            while (iter.hasNext()) {
                String line = OracleErrorCodeHandler.getInstance()
                        .produceMessage(iter.next().toString());
                // Codes that the handler cannot decode are skipped.
                if (line != null) {
                    sb.append("\n").append(line);
                }
            }
        }

        sb.append("\n\n").append("You may find the entire message useful:").append("\n\n");
        sb.append(errorMessage);

        return sb.toString();
    }

    protected FilesAndTablespacesTree getTree()
    {
        return tree;
    }

    protected ActionListener getTreeDisabler()
    {
        return treeDisabler;
    }

    protected ActionListener getTreeEnabler()
    {
        return treeEnabler;
    }

    /**
     * Return a Set of Strings containing the user objects of the nodes represented by an array of
     * TreePaths.
     * 
     * @param paths an array of TreePaths
     * @return a Set of Strings
     */
    protected static Set getLeafObjects(TreePath[] paths)
    {
        // A TreeSet sorts the strings and merges duplicates, so two nodes whose user objects print
        // the same text give one entry. Each path must end in a DefaultMutableTreeNode with a
        // non-null user object.
        Set leaves = new TreeSet();
        for (int i = 0; i < paths.length; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            Object o = node.getUserObject();
            leaves.add(o.toString());
        }
        return leaves;
    }

    public void onEntry()
    {
        // do nothing
    }
    
    /**
     * This is called only while databaseStructure is null, so a non-null result is created once
     * per page.
     */
    protected abstract DatabaseStructure createDatabaseStructure();

    private FilesAndTablespacesTree tree;

    private DatabaseStructure databaseStructure;

    /**
     * The listener reads the field when the event arrives, so it acts on the current tree and does
     * nothing before one exists.
     */
    private ActionListener treeDisabler = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            if (tree != null) {
                tree.setEnabled(false);
            }
        }
    };

    private ActionListener treeEnabler = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            if (tree != null) {
                tree.setEnabled(true);
            }
        }
    };

    /** {@inheritDoc} */
    public List<Datafile> getDatafiles()
    {
        // This uses the same lazy creation as createForm, so the tree's nodes and the form share
        // one structure.
        if (databaseStructure == null) {
            databaseStructure = createDatabaseStructure();
        }

        return databaseStructure.getDatafiles();
    }

    /** {@inheritDoc} */
    public List<Tablespace> getTablespaces()
    {
        if (databaseStructure == null) {
            databaseStructure = createDatabaseStructure();
        }

        return databaseStructure.getTablespaces();
    }
    
    protected abstract Profile getProfile();
    protected abstract Repository getRepository();
}
