package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;

/**
 * ProfileUpdate Settings extends ProfileSettings, this is an abstraction for the gui over
 * the ProfileSettings object which simplifies providing data from the gui.
 *
 */
public class ProfileUpdateSettings extends ProfileSettings {

	private Profile profile;
	private boolean removeAsm;
	private boolean removeRman;
	private boolean updateRepository;
	
	public ProfileUpdateSettings(Profile _profile) {
		profile = _profile;
	}

	public Profile getProfile() { return profile; }
	public void setProfile(Profile _profile) { profile = _profile; }
	
	public boolean isUpdateRepository() { return updateRepository; }
	public void setUpdateRepository(boolean _updateRepos) { updateRepository = _updateRepos; }

	public boolean isRemoveAsm() { return removeAsm; }
	public void setRemoveAsm(boolean _removeAsm) { removeAsm = _removeAsm; }

	public boolean isRemoveRman() { return removeRman; }
	public void setRemoveRman(boolean _removeRman) { removeRman = _removeRman; }
	
	/**
	 * makes the call to the facade to execute the update profile operation
	 * @param facade - Facade object that makes the service call
	 * @return - result object with the status of the operation
	 */
	@Override
	public SMOResult executeOperation(SmoFacade facade) {
		// Of this subclass's own fields, only removeAsm and removeRman go into the call. The
		// profile and updateRepository fields are not sent; the profile is identified by
		// getProfileName().
		return facade.updateProfile(getProfileName(),
				 					getRepoInfo(),
				 					getTargetInfo(),
				 					getOracleUser(),
									getRmanInfo(),
									getAsmInfo(),
									getRetain(),
									removeAsm,
									removeRman);
	}
	
}
