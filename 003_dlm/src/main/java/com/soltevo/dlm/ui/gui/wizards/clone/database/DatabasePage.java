/*
 * Shows a wizard step where the user maps an original database tree onto a clone tree, then saves,
 * resets and validates that mapping. getPageContent creates both tree models and gives each its
 * tree. onEntry later fills them from the wizard's CloneSpecificationModel, but only when the SID
 * or loaded flag is set. Selecting a node in the clone tree re-roots the original tree on that
 * node. Reset discards edits and rebuilds from a reset specification. Save writes the clone map
 * text to a chosen file. Validation checks the clone tree first and then the model's database
 * specification.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.database;

import com.soltevo.dlm.ui.gui.wizards.clone.ClonePage;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.ExecutePage;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.ui.gui.wizards.common.WizardSplitPane;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class DatabasePage extends ValidatableDataCollectionWizardPage {

   private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
   private static final SMOLogger logger = GlobalContext.getLogger(DatabasePage.class);
   private static final String PAGE_TITLE = resources.getString("ui.gui.wizards.clone.databaseSpecTitle");
   private static final String PAGE_DESC = resources.getString("ui.gui.wizards.clone.databaseSpecDesc");
   private static final String CLONE_TITLE = resources.getString("ui.gui.wizards.clone.databaseCloneTitle");
   private static final String ORIGINAL_TITLE = resources.getString("ui.gui.wizards.clone.databaseOriginalTitle");
   private static final String ACTION_LABEL_SAVE = resources.getString("ui.gui.wizards.clone.saveLabel");
   private static final String ACTION_LABEL_RESET = resources.getString("ui.gui.wizards.clone.resetLabel");
   private CloneSpecificationForm formPanel;
   private JFileChooser fileSaver;
   private JTree cloneTree;
   private OriginalDatabaseTree originalTree;
   /**
    * Both flags start true, so the first onEntry always builds the trees from the specification.
    */
   private boolean sidChanged = true;
   private boolean loadedChanged = true;
   /**
    * These message texts are loaded from the bundle on first use and kept in static fields, so
    * every instance of the page shares them.
    */
   private static String messageErrorInvalidClonemap;
   private static String messageDialogPrereset;
   private static String messageDialogFileExists;
   private static final String WARNING = resources.getString("ui.gui.wizards.clone.message.warning");

   
   /**
    * Construct the DatabasePage GUI
    */
   public DatabasePage() {
      originalTree = new OriginalDatabaseTree();
      cloneTree = new CloneDatabaseTree();
      // The new lead path is null when the selection is cleared; the original tree then keeps its
      // current root.
      cloneTree.addTreeSelectionListener(new TreeSelectionListener() {
         public void valueChanged(TreeSelectionEvent e) {
            TreePath path = e.getNewLeadSelectionPath();
            if (path != null) {
               originalTree.updateRoot((DatabaseTreeModel.DatabaseTreeNode)path.getLastPathComponent());
            }
         }
      });
      // The form is sized from the clone tree's row height; the false argument is passed through
      // unchanged.
      formPanel = new CloneSpecificationForm(cloneTree.getRowHeight(), false);
      formPanel.setLabel(PAGE_DESC);

      // The original tree sits on top and the clone tree below, with the divider 80 pixels from
      // the top.
      JSplitPane splitPane = new WizardSplitPane(JSplitPane.VERTICAL_SPLIT,
         createTreeComponent(originalTree, ORIGINAL_TITLE),
         createTreeComponent(cloneTree, CLONE_TITLE));
      splitPane.setDividerLocation(80);
      splitPane.setOpaque(false);
      formPanel.setLargeComponent(splitPane);

      formPanel.addExtraLowerComponent(createBottomComponent());
   }

   /**
    * Wraps a tree in a transparent scroll pane with a titled border, so the form's background
    * shows through.
    */
   private JComponent createTreeComponent(JTree tree, String title) {
      JScrollPane scrollpane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollpane.setViewportView(tree);
      scrollpane.getViewport().setOpaque(false);
      scrollpane.setOpaque(false);
      scrollpane.setBorder(BorderFactory.createTitledBorder(title));

      return scrollpane;
   }

   /**
    * Holds the reset button and then the save button, each driven by its Action field and so
    * labelled by it.
    */
   private JComponent createBottomComponent() {
      JPanel bottomButtonPanel = new JPanel();

      bottomButtonPanel.setOpaque(false);
      JButton reset = new JButton(resetAction);

      reset.setOpaque(false);
      bottomButtonPanel.add(reset);
      JButton save = new JButton(saveAction);

      save.setOpaque(false);
      bottomButtonPanel.add(save);

      return bottomButtonPanel;
   }

   /**
    * Each call installs fresh, empty models and links each model back to its tree.
    * initDatabaseSpecification casts these models, so this must run before onEntry builds
    * anything.
    */
   public JPanel getPageContent() {
      CloneDatabaseTreeModel cloneModel = new CloneDatabaseTreeModel();

      cloneTree.setModel(cloneModel);
      cloneModel.setTree(cloneTree);
      OriginalDatabaseTreeModel originalModel = new OriginalDatabaseTreeModel();

      originalTree.setModel(originalModel);
      originalModel.setOriginalTree(originalTree);
      formPanel.finish();

      return formPanel;
   }

    public String getTitle() {
        return PAGE_TITLE;
    }

   /**
    * The database page has it's own specific page that comes next
    * @return WizardPage, the next page
    * @throws Exception If the page can not be set up
    */
   protected WizardPage setupNextPage() throws Exception {
      // No extra setup is done here; the result is whatever getNextPage yields.
      return getNextPage();
   }

   /**
    * Supplies the execute page as the page that follows this one.
    */
   protected WizardPage getNewNextPage() {
      return new ExecutePage();
   }
   
   /**
    * Passing true makes the next onEntry rebuild both trees, which discards the user's edits.
    */
   public void setSidChanged(boolean sidChanged) {
      this.sidChanged = sidChanged;
   }

   public void onEntry() {
      // Rebuilds only when a flag is set. Clearing both flags afterwards means moving back and
      // forth in the wizard keeps the current mapping.
      if (sidChanged || loadedChanged) {
         CloneWizard wizard = (CloneWizard) getWizard();
         CloneSpecificationModel cloneSpecModel = wizard.getModel();

         // The specification is built from the wizard first, because both tree builds read from
         // it.
         cloneSpecModel.buildDatabaseSpecification(wizard);
         initDatabaseSpecification(cloneSpecModel);
         sidChanged = false;
         loadedChanged = false;
      }
   }


   /**
    * The clone model is built before the original one, and the original model receives the clone
    * tree only after both exist.
    */
   private void initDatabaseSpecification(CloneSpecificationModel cloneSpecModel) {
      ((CloneDatabaseTreeModel) cloneTree.getModel()).buildTree(cloneSpecModel);
      ((OriginalDatabaseTreeModel) originalTree.getModel()).buildTree(cloneSpecModel);
      ((OriginalDatabaseTreeModel) originalTree.getModel()).setCloneTree(cloneTree);
   }

   /**
    * Asks for confirmation; a No answer leaves the trees and the specification untouched.
    */
   private Action resetAction = new AbstractAction(ACTION_LABEL_RESET) {
      public void actionPerformed(ActionEvent e) {
         if (messageDialogPrereset == null) {
            messageDialogPrereset = resources.getString("ui.gui.wizards.clone.message.warning.database.reset");
         }

         if (JOptionPane.showConfirmDialog(DatabasePage.this,
               messageDialogPrereset, WARNING,
               JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            CloneDatabaseTreeModel cloneTreeModel = (CloneDatabaseTreeModel)cloneTree.getModel();

            // Both trees are emptied before the specification is reset, so neither shows nodes
            // from the old specification while the rebuild runs.
            cloneTreeModel.clearTree();
            ((OriginalDatabaseTreeModel)originalTree.getModel()).clearTree();
            // After the rebuild, reload on the clone model refreshes its view.
            cloneTreeModel.resetDatabaseSpecification();
            initDatabaseSpecification(((CloneWizard) getWizard()).getModel());
            ((DatabaseTreeModel) cloneTree.getModel()).reload();
         }
      }
   };

   /**
    * Creates the chooser once, with ClonePage's load filter, and reuses it. Because the same
    * chooser is kept, later saves open in the last directory used.
    */
   private Action saveAction = new AbstractAction(ACTION_LABEL_SAVE) {
      private FileFilter filter = ClonePage.getLoadFilter();

      public void actionPerformed(ActionEvent e) {
         File file = null;

         if (fileSaver == null) {
            fileSaver = new JFileChooser();
            fileSaver.setFileFilter(filter);
         }

         if (fileSaver.showSaveDialog(DatabasePage.this) != JFileChooser.APPROVE_OPTION) {
            // user cancelled
            return;
         }

         file = fileSaver.getSelectedFile();

         // if file exists, warn the user
         if (messageDialogFileExists == null) {
            messageDialogFileExists = resources.getString("ui.gui.wizards.clone.message.warning.fileExists");
         }

         // The overwrite prompt appears only for an existing file, and any answer but Yes aborts
         // the save.
         if (file.exists() && JOptionPane.showConfirmDialog(DatabasePage.this, messageDialogFileExists, WARNING,
               JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            // user cancelled
            return;
         }

         BufferedWriter writer = null;

         // The whole clone map is written as one string. A write failure is only logged together
         // with the file path, and no dialog is shown.
         try {
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(((CloneDatabaseTreeModel) cloneTree.getModel()).stringifyCloneMap());
         } catch (IOException ex) {
            logger.error("ui.gui.cloneWriteFailed", file.getAbsolutePath(), ex);
         } finally {
            // The writer stays null if opening the file failed, so there is nothing to close. A
            // failure while closing is logged separately.
            if (writer != null) {
               try {
                  writer.close();
               } catch (IOException ex) {
                  logger.error("ui.gui.cloneFileCloseFailed", null, ex);
               }
            }
         }

      }
   };

   /**
    * Validates the clone map tree, then the database specification of the
    * wizard's CloneSpecificationModel.
    * @throws ValidationException If unable to validate
    */
   @Override
   public void validateInput() throws ValidationException {
      // The clone tree model is checked first; when it is invalid, the specification check below
      // never runs.
      if (!((CloneDatabaseTreeModel) cloneTree.getModel()).isValid()) {
         if (messageErrorInvalidClonemap == null) {
            messageErrorInvalidClonemap = resources.getString("ui.gui.wizards.clone.message.error.invalidCloneMap");
         }

         throw new ValidationException(messageErrorInvalidClonemap);
      }

      // check the rest of the database specification
      ((CloneWizard) getWizard()).getModel().validateDatabaseSpecification();
   }


   /**
    * Simple test harness for the wizard split pane
    * @param args command line arguments
    */
   public static void main(String[] args) {
      JPanel mainMain = new JPanel();

      mainMain.setBackground(Color.YELLOW);
      // the split pane has to have size for it to show up at all
      mainMain.setPreferredSize(new Dimension(300, 300));

      JPanel main = new JPanel(new BorderLayout());

      main.setBackground(Color.ORANGE);
      mainMain.add(main);
      JPanel top = new JPanel();

      top.setPreferredSize(new Dimension(50, 50));
      top.setBackground(Color.GREEN);
      JPanel bottom = new JPanel();

      bottom.setPreferredSize(new Dimension(50, 50));
      bottom.setBackground(Color.RED);

      JSplitPane splitPane = new WizardSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);

      main.add(splitPane, BorderLayout.CENTER);

      JFrame frame = new JFrame("Test");

      frame.setContentPane(mainMain);
      // DISPOSE_ON_CLOSE only disposes the frame and does not call System.exit.
      frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      frame.pack();
      frame.setVisible(true);
   }

   public boolean isLoadedChanged() {
      return loadedChanged;
   }

   /**
    * Passing true makes the next onEntry rebuild both trees in the same way as
    * setSidChanged(true).
    */
   public void setLoadedChanged(boolean loadedChanged) {
      this.loadedChanged = loadedChanged;
   }
}
