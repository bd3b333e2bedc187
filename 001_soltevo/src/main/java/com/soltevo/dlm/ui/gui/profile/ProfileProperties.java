package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedDialog;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.tab.DatabaseTab;
import com.soltevo.dlm.ui.gui.profile.tab.GeneralTab;
import com.soltevo.dlm.ui.gui.profile.tab.PoliciesTab;
import com.soltevo.dlm.ui.gui.profile.tab.ProfileNotificationTab;
import com.soltevo.dlm.ui.gui.profile.tab.RepositoryTab;
import com.soltevo.dlm.ui.gui.profile.tab.RmanTab;
import com.soltevo.dlm.ui.gui.profile.tab.SnapshotNameTab;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Properties dialog used to modify the settings on a specific profile.
 */
public class ProfileProperties extends AbstractTabbedDialog implements Changeable
{
	private Profile           profile;
	private ValidatableProfileTab    generalTab;
	private ValidatableProfileTab    databaseTab;
	private ValidatableProfileTab	 repositoryTab;
	private ValidatableProfileTab	 rmanTab;
	private ValidatableProfileTab 	 snapshotNameTab;
	private ValidatableProfileTab    policiesTab;
	private ValidatableProfileTab    profileNotificationTab;

	/** Set while the tabs are being refreshed so that the refresh does not mark the dialog as changed */
	private boolean	refreshing;

	/**
	 * The tabs are not built here; display() must be called before any tab-based method. The
	 * profile is refreshed first so the tabs show current data.
	 */
	public ProfileProperties( final Profile profile, final JFrame parent, Repository repos )
	{
		super(parent);
		this.profile = profile;
		TreeStateManager.getInstance().refreshProfile( this.profile );
		setPreferredSize( new Dimension( LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT) );
		setSize( LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT );
	}

	/**
	 * Returns the OLH topic key to use for this dialog, read from the GUI configuration properties.
	 *
	 * @return The OLH topic key.
	 */
	public String getTopicKey()
	{
		// Properties.getProperty returns null when the key is absent.
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.profile.properties.help.key");
	}

	public Profile getProfile()
	{
		return profile;
	}

	protected String getDialogTitle()
	{
		return MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_PROFILE_PROPS_TITLE );
	}

	/**
	 * Registers the change listner on a given field so that any change inside the field enables the Apply button.
	 * @param field The field to listen to for changes.
	 */
	public void enableApplyOnChange( Field field )
	{
		field.addChangeListener( _changeListener);
	}

	/**
	 * Called when any of the fields this listener is registered on changed.  Just enables the Apply button.
	 */
	public void changed()
	{
		setHasPendingChanges(true);
	}

	public void setHasPendingChanges(boolean b)
	{
		// While refreshGUI runs, every call is dropped, including calls with false.
		if( ! refreshing )
		{
			super.setHasPendingChanges(b);
		}
	}

    /**
	 * Tell the dialog to display its contents.  This should be called after the constructor is invoked.  It is not
	 * done in the constructor because the tabs in the dialog create fields that need to be registered with the
	 * listener, and if the listener is registered before the component is added to the screen with the
	 * addTab( Component ) call then the field is not registered as a field to listen to for changes.
	 */
	public void display()
	{
		// The getters assign the tab fields themselves. Tabs are added before setVisible so their
		// fields get registered for change tracking.
		generalTab = getGeneralTab();
		addTab( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_PROFILE_GENERAL_TAB ), generalTab );

		databaseTab = getDatabaseTab();
		addTab( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_PROFILE_DB_TAB ), databaseTab);
		
		policiesTab = getPoliciesTab();
		addTab( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_PROFILE_POLICIES_TAB ), policiesTab );
		
		// The RMAN tab and the dialog title are set only for SMO. Otherwise rmanTab stays null,
		// hence the isSMO guards elsewhere.
		if(SnapManager.getCurrentApp().isSMO())
		{
			rmanTab = getRmanTab();
			addTab( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_PROFILE_RMAN_TAB ), rmanTab );
			setTitle( profile.getName() + " " + MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_PROPERTIES ) );
		}

		snapshotNameTab = getSnapshotNameTab();
		addTab( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_PROFILE_SNAPSHOT_NAME_TAB ), snapshotNameTab );
		
		repositoryTab = getRepositoryTab();
		addTab( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_PROFILE_REPOS_TAB ), repositoryTab );

        profileNotificationTab = getNotificationTab();
        addTab("Notification", profileNotificationTab);
        
		this.setVisible(true);
	}

	/**
	 * Creates a {@link ProfileUpdateSettings} object that encapsulates the changes made in the tabs.
	 * @return The ProfileSettings from the GUI.
	 * @throws ValidationException If any of the fields in the profile are invalid, then this exception is thrown.
	 */
	protected ProfileUpdateSettings createProfileSettings() throws ValidationException
	{
		// Needs display() to have run; until then the tab fields are null. Every tab writes into
		// the same settings object.
		final ProfileUpdateSettings settings = new ProfileUpdateSettings(profile);

		databaseTab.updateSettings(settings);
		
		policiesTab.updateSettings(settings);
		
		generalTab.updateSettings(settings);
		
		repositoryTab.updateSettings(settings);
		
		snapshotNameTab.updateSettings( settings );

		profileNotificationTab.updateSettings(settings);
		
		if(SnapManager.getCurrentApp().isSMO())
		{	
			rmanTab.updateSettings(settings);
		}

		return settings;
	}

	/**
	 * Saves any updates made to the profile.
	 * @throws ValidationException If the input is invalid or the update operation fails.
	 */
	public void saveSettings() throws ValidationException
	{
		// Validation runs first, so no operation is started if any tab is invalid. The first
		// failing tab ends validation.
		validateInput();

		ProfileUpdateSettings settings = createProfileSettings();
		settings.setProfileName(profile.getName());
		// Captured before the update so a host change can be detected after the refresh.
		String oldHost = profile.getHost();
		try
		{
			settings.executeOperation( SnapManager.createFacade(
				ReadOnlyRepositoryCacheManager.getInstance().openRepository(profile.getRepositoryDescriptor())) );
		}
		catch( OperationException e )
		{
			// Both failure types are converted to ValidationException to fit this method's
			// signature.
			throw Utils.createValidationException(e);
		}
		catch( SmoException e )
		{
			throw Utils.createValidationException(e);
		}
		finally
		{
			// Runs on success and failure alike, so the tabs always show the refreshed profile.
			refreshProfile();
			
			//If the host changed, then the profile moved and we need to refresh
			//the repository
			if( ! oldHost.equals( settings.getDbHost() ) )
			{
				refreshRepository();
			}	
			refreshGUI(profile);
		}
	}

	/**
	 * Checks the items in the current dialog to see if they are valid.
	 * @throws ValidationException With a full description of the problems with the fields in the dialog.
	 */
	private void validateInput() throws ValidationException
	{
		try
		{
			databaseTab.validateInput();
			generalTab.validateInput();
			repositoryTab.validateInput();
			policiesTab.validateInput();
			snapshotNameTab.validateInput();
			profileNotificationTab.validateInput();
			if(SnapManager.getCurrentApp().isSMO())
			{
				rmanTab.validateInput();
			}
		}
		catch( OperationException e )
		{
			throw Utils.createValidationException(e);
		}
		catch( SmoException e )
		{
			throw Utils.createValidationException(e);
		}
	}

	private void refreshRepository()
	{
		TreeStateManager.getInstance().refreshRepository( profile.getRepositoryDescriptor().toPasswordlessConnectionInfo() );
	}

	private void refreshProfile()
	{
		TreeStateManager.getInstance().refreshProfile( profile );
	}

	private void refreshGUI( Profile profile )
	{
		try
		{
			// Reset in finally so a tab that throws does not leave change tracking switched off.
			refreshing = true;
			databaseTab.refreshGUI( profile );
			generalTab.refreshGUI( profile );
			repositoryTab.refreshGUI( profile );
			policiesTab.refreshGUI( profile );
			snapshotNameTab.refreshGUI( profile );
			profileNotificationTab.refreshGUI( profile );
			if( SnapManager.getCurrentApp().isSMO() )
			{
				rmanTab.refreshGUI( profile );
			}
		}
		finally
		{
			refreshing = false;
		}
	}
	
	private ValidatableProfileTab getGeneralTab()
	{
		if(generalTab == null)
		{
			generalTab = new GeneralTab(this);
		}
		return generalTab;
	}

	private ValidatableProfileTab getDatabaseTab()
	{
		if( databaseTab == null)
		{
			databaseTab = new DatabaseTab(this);
		}
		return databaseTab;
	}
	
	private ValidatableProfileTab getPoliciesTab()
	{
		if(policiesTab == null)
		{
			policiesTab = new PoliciesTab(this);
		}
		return policiesTab;
	}

	private ValidatableProfileTab getRepositoryTab()
	{
		if(repositoryTab == null)
		{
			repositoryTab = new RepositoryTab(this);
		}
		return repositoryTab;
	}

	/**
	 * Returns null when the app is not SMO.
	 */
	private ValidatableProfileTab getRmanTab()
	{
		if( SnapManager.getCurrentApp().isSMO() && rmanTab == null )
		{
			rmanTab = new RmanTab(this);
		}

		return rmanTab;
	}
	
	private ValidatableProfileTab getSnapshotNameTab()
	{
		if( snapshotNameTab == null )
		{
			snapshotNameTab = new SnapshotNameTab(this);
		}
		return snapshotNameTab;
	}
	
	private ValidatableProfileTab getNotificationTab()
	{
		if( profileNotificationTab == null )
		{
			profileNotificationTab = new ProfileNotificationTab( this );
		}
		return profileNotificationTab;
	}

	
	protected void disableButtons()
	{
		super.disableButtons();
		// The tab fields follow the enabled state of the dialog buttons.
		setEnabledAll( false );
	}

	protected void enableButtons()
	{
		super.enableButtons();
		setEnabledAll( true );
	}

	/**
	 * Requires display() to have run. The RMAN tab is touched only for SMO, matching where it is
	 * created.
	 */
	public void setEnabledAll( boolean enabled )
	{
		databaseTab.setEnabledAll( enabled );
		generalTab.setEnabledAll( enabled );
		repositoryTab.setEnabledAll( enabled );
		policiesTab.setEnabledAll( enabled );
		snapshotNameTab.setEnabledAll( enabled );
		profileNotificationTab.setEnabledAll( enabled );
		if( SnapManager.getCurrentApp().isSMO() )
		{
			rmanTab.setEnabledAll( enabled );
		}
	}
}
