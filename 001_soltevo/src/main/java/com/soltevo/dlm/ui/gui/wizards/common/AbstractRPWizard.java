package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import netapp.sumo.toolkit.gui.SFrame;

/**
 * This wizard is the base superclass for wizards working on a repository
 * and a profile.
 */
public abstract class AbstractRPWizard extends AbstractBaseWizard{

    /**
     * Both values are stored as given, null included, and can be replaced later through the
     * setters.
     */
    private Repository repository;
	private Profile profile;
    
    /**
     * Constructor
     * 
     * @param parent
     *            parent SFrame
     * @param isModal
     *            is modal
     */
    public AbstractRPWizard(SFrame parent, boolean isModal, Repository repository, Profile profile) {
        super(parent, isModal);
        this.repository = repository;
		this.profile = profile;
    }

    
    /**
     * returns the repository associate with the call.
     * @return
     */
    public Repository getRepository() {
        return this.repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }
	/**
	 * @return the profile
	 */
	public Profile getProfile() {
		return profile;
	}

	/**
	 * @param profile the profile to set
	 */
	public void setProfile(Profile profile) {
		this.profile = profile;
	}


}
