/*
 * Wizard page that shows a tree of datafiles and tablespaces once the wizard's
 * DatabaseStructureLoadingThread finishes. createForm builds a card panel with a loading
 * placeholder card and a tree card, and it must run before databaseLoaded, which uses treePanel
 * and guiProf. databaseLoaded fills the tree card with a FilesAndTablespacesTree, built with this
 * page as ContainerProducer, or with the no-tree message plus the loader's error text. It then
 * switches cards and calls doDatabaseLoaded. The owning wizard must implement
 * LoadingThreadProducer.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.BorderlessLargeComponentFormPanel;
import com.soltevo.dlm.ui.gui.wizards.common.DatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.oracle.common.OracleException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.WindowUtil;

public abstract class FilesAndTablespacesPage extends
        ValidatableDataCollectionWizardPage implements ContainerProducer,
        DatabaseStructureLoadingListener {
    private FilesAndTablespacesTree tree;

    private JPanel form;

    private JPanel treePanel;

    private Profile guiProf;

    private ActionListener treeDisabler = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (tree != null)
                tree.setEnabled(false);
        }
    };

    /**
     * While loading is unfinished, switchToTreePage only sets a wait cursor. tree is null until
     * databaseLoaded builds it and stays null when loading failed, which is why both listeners
     * check for null.
     */
    private ActionListener treeEnabler = new ActionListener() {
        public void actionPerformed(ActionEvent e) {

            if (!((LoadingThreadProducer) getWizard()).getLoadingThread()
                    .isLoaded()) {
                switchToTreePage();
            }

            if (tree != null)
                tree.setEnabled(true);
        }
    };

    private DatabaseStructure databaseStructure;

    public static final String BLANK_PAGE = "BLANK";

    public static final String TREE_PAGE = "TREE";

    /**
     * Reads the structure from the wizard's loading thread, not from the argument. Null means no
     * structure was built, so error text takes the tree's place.
     */
    public void databaseLoaded(DatabaseStructureLoadingThread loadingThread) {
        this.databaseStructure = ((LoadingThreadProducer) getWizard())
                .getLoadingThread().getDatabaseStructure();
        if (this.databaseStructure == null) {
            JTextArea textArea = new JTextArea();
            textArea.setEditable(false);

            StringBuilder sb = new StringBuilder(getNoTreeMessage() + loadingThread.getErrorMessage());
            textArea.setText(sb.toString());

            this.treePanel.add(textArea, BorderLayout.CENTER);
        } else {
            this.tree = FilesAndTablespacesTree.buildTree(this.guiProf.getSid(),
                    this);
            // The tree is built disabled; in this class only treeEnabler turns it on.
            this.tree.setEnabled(false);
            this.treePanel.add(this.tree, BorderLayout.CENTER);
        }

        // When this is reached through the loader's notification, loaded is already true, so the
        // tree card is shown and the default cursor restored.
        switchToTreePage();

        doDatabaseLoaded(loadingThread);
    }



    protected abstract void doDatabaseLoaded(
            DatabaseStructureLoadingThread loadingThread);

    /**
     * Stores the profile, whose SID later names the tree's root. The blank card is added first,
     * and CardLayout shows the first card added, so the loading text appears until
     * switchToTreePage runs.
     */
    protected BorderlessLargeComponentFormPanel createForm(Profile p) {
        this.guiProf = p;

        BorderlessLargeComponentFormPanel formPanel = new BorderlessLargeComponentFormPanel();
        this.form = new JPanel(new CardLayout());

        JComponent blankComponent = createBlankComponent();
        blankComponent.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        this.form.add(blankComponent, BLANK_PAGE);

        this.treePanel = new JPanel(new BorderLayout());
        this.treePanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        this.form.add(this.treePanel, TREE_PAGE);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(form, BorderLayout.CENTER);

        formPanel.setLabel(getTreeTitle());
        formPanel.setLargeComponent(mainPanel);
        return formPanel;
    }

    /**
     * Changes card only once loading has finished; before that it keeps the current card and shows
     * a wait cursor.
     */
    private void switchToTreePage() {
        if (!((LoadingThreadProducer) getWizard()).getLoadingThread()
                .isLoaded()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            switchPage(TREE_PAGE);
        }
    }

    private void switchPage(String pageName) {
        CardLayout layout = (CardLayout) this.form.getLayout();
        layout.show(this.form, pageName);
        updateUI();
    }

    protected JComponent createBlankComponent() {
        JLabel blankLabel = new JLabel("  Loading database structure...");
        blankLabel.setOpaque(true);
        blankLabel.setBackground(Color.WHITE);
        blankLabel.setHorizontalAlignment(SwingConstants.LEFT);
        blankLabel.setVerticalAlignment(SwingConstants.TOP);
        return blankLabel;
    }

    protected abstract String getTreeTitle();

    protected abstract String getNoTreeMessage();

    protected FilesAndTablespacesTree getTree() {
        return tree;
    }

    protected ActionListener getTreeDisabler() {
        return treeDisabler;
    }

    protected ActionListener getTreeEnabler() {
        return treeEnabler;
    }

    /**
     * Collects the toString of the user object on the last node of each path into a TreeSet, so
     * duplicate names collapse and the names come out in natural String order. An empty array
     * gives an empty set, and the last node need not be a leaf.
     */
    protected static Set<String> getLeafObjects(TreePath[] paths) {
        Set<String> leaves = new TreeSet<String>();
        for (int i = 0; i < paths.length; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i]
                    .getLastPathComponent();
            Object o = node.getUserObject();
            leaves.add(o.toString());
        }
        return leaves;
    }

    public void onEntry() {
    }

    // /////// ContainerProducer

    public List<Datafile> getDatafiles() {
        // Any failure shows an error dialog and returns the empty list instead of throwing. If no
        // structure is loaded yet, the NullPointerException lands in the general catch and also
        // shows the dialog.
        List<Datafile> retVal = new ArrayList<Datafile>(1);
        try {
            retVal = this.databaseStructure.getDatafiles();
        } catch (OracleException e) {
            Dialog
                    .showScrollErrorDialog(
                            WindowUtil.getParentFrame(getWizard()),
                            MessageBundle
                                    .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR_TITLE),
                            "",
                            MessageBundle
                                    .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR)
                                    + e.getLocalizedMessage(), 0, 0);
        } catch (Exception e) {
            Dialog
                    .showScrollErrorDialog(
                            WindowUtil.getParentFrame(getWizard()),
                            MessageBundle
                                    .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR_TITLE),
                            "",
                            MessageBundle
                                    .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR)
                                    + e.getLocalizedMessage(), 0, 0);
        }
        return retVal;
    }

    public List<Tablespace> getTablespaces() {
        List<Tablespace> retVal = new ArrayList<Tablespace>(1);
        try {
            List<Tablespace> tablespaces = this.databaseStructure
                    .getTablespaces();
            // Tablespaces whose datafile list is null or empty are left out; of three with 2, 0
            // and null datafiles, only the first is kept. If an error occurs partway through, the
            // tablespaces already kept are still returned.
            for (Tablespace tablespace : tablespaces) {
                if (tablespace.getDatafiles() != null
                        && tablespace.getDatafiles().size() > 0) {
                    retVal.add(tablespace);
                }
            }
        } catch (OracleException e) {
            Dialog
                    .showScrollErrorDialog(
                            WindowUtil.getParentFrame(getWizard()),
                            MessageBundle
                                    .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR_TITLE),
                            "",
                            MessageBundle
                                    .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR)
                                    + e.getLocalizedMessage(), 0, 0);
        } catch (Exception e) {
            Dialog
                    .showScrollErrorDialog(
                            WindowUtil.getParentFrame(getWizard()),
                            MessageBundle
                                    .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR_TITLE),
                            "",
                            MessageBundle
                                    .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR)
                                    + e.getLocalizedMessage(), 0, 0);
        }

        return retVal;
    }


    protected abstract Profile getProfile();


    protected abstract Repository getRepository();
}
