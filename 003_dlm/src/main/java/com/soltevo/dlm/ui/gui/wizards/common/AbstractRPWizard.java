package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;

import netapp.sumo.toolkit.gui.SFrame;

/**
 * The abstract base class for all wizards that will have the option of a repository or profile
 * selection panel.
 *
 */
public abstract class AbstractRPWizard extends AbstractBaseWizard {

    /**
     * Read by AbstractBaseProgressPage to reopen the read-only repository cache after an
     * operation, so it must be non-null by then.
     */
    private Repository repository;
    /**
     * Its name is passed when a cancellable progress page issues an abort, so it must be non-null
     * by then.
     */
    private Profile profile;


	/**
	 * This should be the constructor default constructor for most wizards
	 * in the UI because it gives them ability to get a repository or profile
	 * instance.
     * @param   parent          The frame to be the owner of this wizard.
     * @param   isModal
     */


    public AbstractRPWizard( SFrame parent, boolean isModal,
    						 Repository repository, Profile profile)
    {
        super(parent, isModal);


        // Initialize repository and profile
        this.repository = repository;
        // Both are stored as given; either may be set later through the setters.
        this.profile = profile;
    }
	

    public Repository getRepository()
    {
        return repository;
    }


    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }


    public Profile getProfile()
    {
        return this.profile;
    }


    public void setProfile(Profile profile)
    {
        this.profile = profile;
    }


}
