/*
 * Builds the scope step of the backup wizard: two radio buttons placed above the inherited
 * files-and-tablespaces tree choose between a full and a partial backup, and clicking them
 * disables or enables the tree. The tree's content comes from createDatabaseStructure, which finds
 * the wizard's profile in the repository and reads the target database over JDBC. getPageContent
 * must run before validateInput or setupNextPage, because both read the radio fields it creates.
 * validateInput rejects a partial scope with nothing selected, and setupNextPage writes the chosen
 * scope and selected leaf objects into the BackupSettings shared through BackupWizard.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.backup.Scope;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.DatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.JDBCDatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesTree;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.form.LargeComponentFormPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Files and tablespaces selection page for the Backup wizard
 */
public class BackupFilesAndTablespacesPage extends FilesAndTablespacesPage
{
    // Private Class Variables
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	/**
	 * Returned by getTitle; TREE_DESC below is returned by getTreeTitle as the text shown for the
	 * tree.
	 */
	private static final String PAGE_TITLE = resources.getString("ui.gui.wizards.backup.filesTbsTitle");
    private static final String TREE_DESC = resources.getString("ui.gui.wizards.backup.filesTbsDesc");
	
    // Private Instance Variables
    private DescribedRadioButtonField scopeFullField;
    /**
     * Stays null until getPageContent runs, and validateInput and setupNextPage dereference it, so
     * those calls depend on the page content having been built first.
     */
    private DescribedRadioButtonField scopeSelectiveField;

    /**
     * Returns the page's content.
     */
    public JPanel getPageContent()
    {
        // create the form for the profile
        LargeComponentFormPanel form = createForm(((BackupWizard) getWizard()).getProfile());


        // save some typing/calls
        String text;
         
        // setup the backup scope radio buttons
        ButtonGroup buttonGroup = new ButtonGroup();
          
        // Passing true makes full backup the preselected choice, and sharing buttonGroup with the
        // selective field keeps the two options mutually exclusive.
        scopeFullField = new DescribedRadioButtonField(resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_FULL_BACKUP_LABEL.toString())     
                                                     , resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_FULL_BACKUP_DESC.toString())
                                                     , true
                                                     , buttonGroup);        
        
        // A tooltip is applied only when Utils.isEmpty reports that the localized text has
        // content; otherwise the field keeps no tooltip.
        text = resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_FULL_BACKUP_TOOL_TIP.toString());
        if (!Utils.isEmpty(text))
        {
            scopeFullField.setToolTipText(text);
        }
        
          
        // Created unselected; choosing it fires getTreeEnabler, so the tree becomes usable only
        // after the user switches to partial scope.
        scopeSelectiveField = new DescribedRadioButtonField(resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL_BACKUP_LABEL.toString()) 
                                                     , resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL_BACKUP_DESC.toString())
                                                     , false
                                                     , buttonGroup);
        text = resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL_BACKUP_TOOL_TIP.toString());
        if (!Utils.isEmpty(text))
        {
            scopeSelectiveField.setToolTipText(text);
        }
        
        ((JRadioButton) scopeFullField.getComponent()).addActionListener(getTreeDisabler());
        ((JRadioButton) scopeSelectiveField.getComponent()).addActionListener(getTreeEnabler());
        
        // Both fields are added above the tree, in this order, so full backup appears first.
        form.addExtraAboveComponent(scopeFullField);
        form.addExtraAboveComponent(scopeSelectiveField);
        
        // if there's no tree, disable the selective scope option
        if (super.getTree() == null)
        {
        	// Without a tree, partial scope cannot be selected, which keeps validateInput and
        	// setupNextPage from reaching their getTree() calls in the selective branch.
        	scopeSelectiveField.setEnabled(false);
        }
        
        
        // finish the form and return the JPanel
        form.finish();
        return form;
    }

        /**
         * Supplies the localized description used as the tree's title.
         */
        protected String getTreeTitle() {
            return( TREE_DESC );
        }

    // Returns the DatabaseStructure. We look at the current state of the profile.
    protected DatabaseStructure createDatabaseStructure()
    {
        // The Gui Beans
        Repository guiRepo = getRepository();
        // The GUI profile only supplies the name; the repository's own copy of the profile holds
        // the target database credential that JDBCDatabaseStructure connects with.
        Profile guiProf = getProfile();

        // The Repository Factory
        RepositoryManager manager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(
                guiRepo.getSid(), guiRepo.getUserName(), guiRepo.getPassword(), guiRepo.getHost(), guiRepo.getPort());

        // Get the repository profile
        com.soltevo.dlm.repository.profile.Profile repoProf = manager.profileQuery.queryProfileByName(guiProf.getName());

        // Lookup the source database
        return (new JDBCDatabaseStructure(repoProf.lookupTargetDatabaseCredential()));
    }

    /**
     * Text shown in place of the tree when none could be built.
     */
    protected String getNoTreeMessage()
    { return( resources.getString(  "ui.gui.wizards.backup.noTree") );  }

    /**
     * Casts the wizard to BackupWizard, so this page only works inside that wizard; the same holds
     * for getRepository and the casts in getPageContent and setupNextPage.
     */
    protected Profile getProfile()
    { return( ((BackupWizard) getWizard()).getProfile() );    }
      
    protected Repository getRepository()
    { return( ((BackupWizard) getWizard()).getRepository() );       }

    protected WizardPage setupNextPage()
    {
        // Save the state of backup scope and its components interesting parts
        BackupSettings settings = ((BackupWizard) getWizard()).getSettings();

        // With full scope the tree selection is ignored and only the scope is recorded.
        if (scopeFullField.isSelected())
        {
            settings.setScope(Scope.FULL);
        }
        else
        {
            settings.setScope(Scope.PARTIAL);

            // validateInput has already required at least one path when partial scope is selected.
            TreePath[] paths = getTree().getSelectionPaths();
                
            // The selection is stored either as tablespaces or as data files, never both; the
            // other set is set to null so BackupSettings.executeOperation passes null for it.
            if (FilesAndTablespacesTree.isTablespaces(paths))
            {
                settings.setScopeType(ScopeType.TABELSPACES);
                settings.setTablespaceSet(FilesAndTablespacesPage.getLeafObjects(paths));
                settings.setDatafileSet(null);
            }
            else
            {
                settings.setScopeType(ScopeType.FILES);
                settings.setDatafileSet(FilesAndTablespacesPage.getLeafObjects(paths));
                settings.setTablespaceSet(null);
            }
        }

        // goto ExecutePage
        return (getNextPage());
    }

  public String getTitle()
    { return( PAGE_TITLE ); }

    /**
     * Supplies ExecutePage as the page that follows this one.
     */
    protected WizardPage getNewNextPage()
    {
        return (new ExecutePage());
    }

    public void onEntry()
    {
    }


	public void validateInput() throws ValidationException
	{
	   	// Only a partial scope needs a selection; a full scope passes without looking at the tree.
	   	if ( scopeSelectiveField.isSelected() == true ) 
    	{
    		// we're using a selective, rather than full, scope. Hence we expect
    		// at least one selection, otherwise throw a ValidationException
    		TreePath[] paths = getTree().getSelectionPaths();
    		// Both null and a zero-length array count as no selection.
    		if ( paths == null || paths.length == 0 ) 
    		{
    			// The message comes from the resource bundle, so the user sees localized text when
    			// the wizard refuses to continue.
    			throw( new ValidationException( resources.getString("ui.gui.wizards.backup.partialRequired") ) );	
    		}
    	}	
	}
}
