/*
 * Resolves the first focused tree node into a ProfileNode and, as two constructor flags choose,
 * its Profile and the Repository held by the parent RepositoryNode. run stores all results in
 * fields, and the getters read them once run has finished. If any step finds nothing, the fields
 * after it stay null.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveObjectsRunnable implements Runnable {
  private SumoTreeOperation operation;
  private ProfileNode profileNode;
  private Profile profile;
  private Repository repository;
  private boolean retrieveProfile;
  private boolean retrieveRepository;
  
  RetrieveObjectsRunnable(SumoTreeOperation _operation, boolean _retProfile, boolean _retRepos) { 
	  operation = _operation; 
	  retrieveProfile = _retProfile;
	  retrieveRepository = _retRepos;
  }
    
  public void run() {
	// profileNode is set on every run, even when neither flag is set.
	profileNode = getProfileNode(operation);
	if(retrieveProfile) {
		profile = getProfileObject(profileNode);
	}
	
	if(retrieveRepository) {
		repository = getRepositoryObject(profileNode);
	}	
  }
      
  private Profile getProfileObject(ProfileNode node) {
     Profile retVal = null;
     if(node != null) {
    	 retVal = node.getObject();
     }
     return retVal;
  }
  
  private Repository getRepositoryObject(ProfileNode profileNode) {
	 Repository retVal = null;
     if(profileNode != null) {
		RepositoryNode reposNode = getRepositoryNode(profileNode);
	    if(reposNode != null) {
	      retVal = reposNode.getObject();
	    }
     }
	 return retVal;
  }
  
  public RepositoryNode getRepositoryNode(ProfileNode profileNode) {
	// The cast requires the profile node's parent to be a RepositoryNode, or a ClassCastException
	// follows. A null parent casts to null and is handled by the caller.
	RepositoryNode reposNode = (RepositoryNode) (profileNode.getParent());
	return reposNode;
  }
  
  private ProfileNode getProfileNode(SumoTreeOperation op) {
    ProfileNode retVal = null;
    PresentationNode[] selection = op.getFocusedSelectionNodes();
    // Only the first focused node is examined. With a null or empty selection, or a first node
    // that is not a ProfileNode, the result is null, so profile and repository stay null too.
    if(selection != null && selection.length > 0 && (selection[0] instanceof ProfileNode)) {
      retVal = (ProfileNode) selection[0];
    }
    return retVal;
  }
  
  public Profile getProfile() { return profile; }
  public Repository getRepository() { return repository; }
  public ProfileNode getProfileNode() { return profileNode; }
}
