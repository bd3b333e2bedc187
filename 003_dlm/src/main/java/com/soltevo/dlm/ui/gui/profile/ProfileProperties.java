package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedDialog;
import com.soltevo.dlm.ui.gui.profile.tab.AsmTab;
import com.soltevo.dlm.ui.gui.profile.tab.DatabaseTab;
import com.soltevo.dlm.ui.gui.profile.tab.GeneralTab;
import com.soltevo.dlm.ui.gui.profile.tab.RepositoryTab;
import com.soltevo.dlm.ui.gui.profile.tab.RmanTab;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.NullResultRenderer;
import com.soltevo.dlm.utilities.GlobalContext;

import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Tabbed dialog that edits one profile. The five tab fields are set in display(), so
 * validateInput, createProfileSettings and refreshGUI rely on display() having run first.
 */
public class ProfileProperties extends AbstractTabbedDialog {
    private static final ResourceBundle resources = GlobalContext.getLogger(ProfileProperties.class).getSmoLocalizedProperties();
    private static final String PROFILE_UPDATE_TITLE = resources.getString("ui.gui.profile.update.title");
    private static final String PROFILE_UPDATE_FAILED = resources.getString("ui.gui.profile.updateFailed");

    private Profile profile;
    private Repository repos;
    
    private GeneralTab generalTab;
    private DatabaseTab databaseTab;
    private RepositoryTab repositoryTab;
    private RmanTab rmanTab;
    private AsmTab asmTab;

    public ProfileProperties(Profile _profile, JFrame frame, Repository _repos) { 
    	super(frame); 
    	profile = _profile; 
    	repos = _repos; 
    	this.setSize(333, 470);
    }

    public Profile getProfile() { return profile; }
    protected String getDialogTitle() { return resources.getString("ui.gui.profile.propsTitle"); }
    
    /**
     * Register a Field as an on-change field.
     * 
     * @see {Field#addChangeListener(ChangeListener)}
     */
    @Override
    public void enableApplyOnChange(Field field) {
    	// Any change in a registered field notifies the dialog's shared change listener.
    	field.addChangeListener(_changeListener);
    }
    
    /**
	 * displays the profile properties window
	 */
	public void display() {
		// Tabs appear in the order they are added here: general, database, repository, RMAN, ASM.
		generalTab = getGeneralTab();
	    addTab(resources.getString("ui.gui.profile.generalTab"), generalTab);
	    
	    databaseTab = getDatabaseTab();
	    addTab(resources.getString("ui.gui.profile.dbTab"), databaseTab);
	    
	    repositoryTab = getRepositoryTab();
	    addTab(resources.getString("ui.gui.profile.reposTab"), repositoryTab);
	    
	    rmanTab = getRmanTab();
	    addTab(resources.getString("ui.gui.profile.rmanTab"), rmanTab);
	    
	    asmTab = getAsmTab();
	    addTab(resources.getString("ui.gui.profile.asmTab"), asmTab);
	    	    
		// The title and visibility are set only after all tabs are in place.
		this.setTitle(profile.getName() + " " + resources.getString("ui.gui.properties"));
		this.setVisible(true);
	}

	/**
	 * creates and returns a profile update setting with values from the properties window
	 * @throws ValidationException
	 */
	protected ProfileUpdateSettings createProfileSettings() throws ValidationException {
		// Every tab writes into one shared settings instance. Where two tabs set the same value,
		// the later tab in this sequence wins.
		ProfileUpdateSettings settings = new ProfileUpdateSettings(profile);
		asmTab.updateSettings(settings);
		databaseTab.updateSettings(settings);
		generalTab.updateSettings(settings);
		repositoryTab.updateSettings(settings);
		rmanTab.updateSettings(settings);
		return settings;
	}
	
	/**
	 * Updates the profile using the updated property values from the gui
	 * @throws ValidationException
	 */
	public void saveSettings() throws ValidationException {
		// All tabs are validated before any settings are built, so an invalid tab stops the save
		// before the server is called.
		this.validateInput();
		ProfileUpdateSettings settings = createProfileSettings();
		// The name is set after the tabs have written, so the update always targets this dialog's
		// profile.
		settings.setProfileName(profile.getName());
		ResultRenderer renderer = new NullResultRenderer();
		
		try {
			// The facade is created for the host from the database JDBC settings. An unresolvable
			// host, an operation error and a facade error all surface as ValidationException.
			String serverHostName = settings.getDatabaseJdbc().getHost();
			settings.executeOperation(SMO.createFacade(renderer, serverHostName));
			// The repository cache is reloaded only when executeOperation returned without
			// throwing.
			refreshProfile();
		} catch (UnknownHostException e) {
			throw new ValidationException(e);
		} catch(OperationException e) {
			throw new ValidationException(e);
		} catch(SmoException e) {
            throw new ValidationException(e);
		}
        // Reached only when the update and the cache reload both completed. Any exception above
        // skips this local refresh.
        refreshGUI(settings);
	}
	
	/**
	 * Validates the input of all tabs
	 * @throws ValidationException
	 */
	private void validateInput() throws ValidationException {
	    try {
			asmTab.validateInput();
			databaseTab.validateInput();
			generalTab.validateInput();
			repositoryTab.validateInput();
			rmanTab.validateInput();	
	    } catch (OperationException e) {
	    	throw new ValidationException(e);
	    } catch(SmoException e) {
            throw new ValidationException(e);
		}
	}
	
	/**
	 * reloads the profiles collection from the repository so the changes made can be refreshed
	 */
	private void refreshProfile() {		
	    // Reopens the repository with its stored connection details, so the cached profile
	    // collection is read again.
	    ReadOnlyRepositoryCacheManager.getInstance().openRepository(repos.getSid(), repos.getUserName(), repos.getPassword(), repos.getHost(), repos.getPort());
	}

	/**
	 * Refresh the gui objects with the values from the property settings
	 */
	private void refreshGUI(ProfileUpdateSettings settings) {
		// Only these four values are copied onto the profile object here.
		profile.setDbName(settings.getDatabaseName());
		profile.setSid(settings.getDatabaseJdbc().getSid());
		profile.setCopies(settings.getRetain());
		profile.setOsAccount(settings.getOracleUser());
		//the other values are refreshed in the respective tabs
	    
		asmTab.refreshGUI(settings);
		databaseTab.refreshGUI(settings);
		generalTab.refreshGUI(settings);
		repositoryTab.refreshGUI(settings);
		rmanTab.refreshGUI(settings);
	}
	
	/**
	 * gets the general tab, creating it on first use
	 */
	private GeneralTab getGeneralTab() {
		if(generalTab == null) {
			generalTab = new GeneralTab(this);
		}

		return generalTab;
	}

	/**
	 * gets the database tab, creating it on first use
	 */
	private DatabaseTab getDatabaseTab() {
		if(databaseTab == null) {
			databaseTab = new DatabaseTab(this);
		}

		return databaseTab;
	}

	/**
	 * gets the repository tab, creating it on first use
	 */
	private RepositoryTab getRepositoryTab() {
		if(repositoryTab == null) {
			repositoryTab = new RepositoryTab(this);
		}
	
		return repositoryTab;
	}

	/**
	 * gets the ASM tab, creating it on first use
	 */
	private AsmTab getAsmTab() {
		if(asmTab == null) {
			asmTab = new AsmTab(this);
		}
	
		return asmTab;
	}

	/**
	 * gets the RMAN tab, creating it on first use
	 */
	private RmanTab getRmanTab() {
		if(rmanTab == null) {
			rmanTab = new RmanTab(this);
		}
	
		return rmanTab;
	}
}
