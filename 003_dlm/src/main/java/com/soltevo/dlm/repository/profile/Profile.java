/*
 * A named profile holding an ordered list of ProfileVersion objects, the last of which is treated
 * as current. The lookup methods and the isRmanUsed and isAsmUsed checks all read the current
 * version, so they need at least one version. addVersion and removeVersion keep each version's
 * forProfile link in step when the repository allows balancing and commit after a real change.
 * getIncompleteOperations gathers unfinished operation cycles from every version.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class Profile  implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger
			.getLogger(Profile.class);

	protected Repository repository;
	
	public Repository getRepository() {
		assert repository !=null: "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {this.repository= repository;}

	private String name;

	/**
	 * Order matters: addVersion appends and getCurrentVersion takes the last entry, so the most
	 * recently added version is current.
	 */
	private List<ProfileVersion> versions = new ArrayList();
	
	private String id;
	
	public Profile() {
	}

	public Profile(Repository repository) {
		setRepository(repository);
	}


	public List<ProfileVersion> getVersions()
	 {
	    if (versions != null) {
	      ListIterator i = null;
	      for (i = versions.listIterator(); i.hasNext(); ) {
	        ProfileVersion listElement = (ProfileVersion)i.next();
	        listElement.setRepository(this.getRepository());
	      }
	    }
	    return versions;
	  }

	public void addVersion(ProfileVersion aVersion)
	  {
	    // ProfileVersion does not override equals, so contains compares identity; the check also
	    // makes the call from setForProfile return when this profile already lists the version.
	    if (!versions.contains(aVersion)) {
	      versions.add(aVersion);
	      if (this.getRepository().isOkToBalance()) {
	        aVersion.setForProfile(this);
	      }
	     this.getRepository().autoCommit();
	    }
	  }	

	public void removeVersion(ProfileVersion aVersion)
	  {
	    if (versions.contains(aVersion)) {
	      versions.remove(aVersion);
	      if (this.getRepository().isOkToBalance()) {
	        aVersion.setForProfile(null);
	      }
	     this.getRepository().autoCommit();
	    }
	  }

	public void setVersions(List<ProfileVersion> aVersions)
	  {
	    // Replaces the list with no balancing and no commit.
	    versions = aVersions;
	  }	


	  public String getName()
	  {
	    return this.name;
	  }


	  public void setName(String aName)
	  {
		name = aName;
	    this.getRepository().autoCommit();

	    return;
	  }
		  public String getId() { return this.id; }

		  @SuppressWarnings("unused")
		private void setId(String id) {this.id =id;}
	  
	  public List<OperationCycle> getIncompleteOperations(){
		  List<OperationCycle> result = new ArrayList();
		  List<ProfileVersion> allVersions = getVersions();
		  
		  // Walks versions in list order and each version's operations in its set's order, keeping
		  // cycles whose status reports incomplete; the result is empty, not null, when none is
		  // found.
		  if(allVersions != null){
			  Iterator i = allVersions.iterator();
			  while(i.hasNext()){
				  ProfileVersion pv = (ProfileVersion)i.next();
				  
				  Set<OperationCycle> allOpCycles = pv.getOperationsPerformed();
				  if(allOpCycles != null){
				      Iterator j = allOpCycles.iterator();
					  while(j.hasNext()){
						  OperationCycle oc = (OperationCycle)j.next();
						  if (oc.getStatus().isIncomplete()) {
						         result.add(oc);
						  }
				      }
				  }
			  }
		  }		  		  
		  return result;
	  }
	  
	public ProfileVersion getCurrentVersion() {
		ProfileVersion version = null;
		// Reads the size from the field, then the element through getVersions so the returned
		// version carries this profile's repository; with three versions lastIndex is 2, and with
		// none the result is null.
		int lastIndex = this.versions.size() - 1;

		if (lastIndex >= 0) {
			version = this.getVersions().get(lastIndex);
		}

		return version;
	}
	  
	public TargetDatabaseCredential lookupTargetDatabaseCredential() {
		// With no versions getCurrentVersion returns null and this call throws
		// NullPointerException; the same holds for the lookups and checks below.
		return this.getCurrentVersion().getTargetDatabaseCredential();
	}
	  
	public RMANDatabaseCredential lookupRMANDatabaseCredential() {
		return this.getCurrentVersion().getRmanCredential();
	}
	  
	public ASMInstanceCredential lookupASMInstanceCredential() {
		return this.getCurrentVersion().getAsmCredential();
	}

	public HostCredential lookupOracleHostCredential() {
		return this.getCurrentVersion().getOracleHostCredential();
	}

	public Integer lookupBackupsToRetain() {
		return this.getCurrentVersion().getBackupsToRetain();
	}

	public boolean isRmanUsed() {
		return this.getCurrentVersion().isRmanUsed();
	}

	public boolean isAsmUsed() {
		return this.getCurrentVersion().isAsmUsed();
	}
	
	/**
	 * Overloading the toString() method, to show the Profile
	 * Name as the identifier for a Profile object
	 * @return the Profile name
	 */
	      
	  public String toString(){
		  // Returns null when no name has been set.
		  return this.getName();
	  }
}
