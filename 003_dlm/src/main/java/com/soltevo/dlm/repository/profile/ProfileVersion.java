/*
 * One version of a profile: it records the owning Profile, the operation cycle that produced it,
 * the operations run against it, a retention count, a creation date and up to four credentials
 * (target database, RMAN, ASM and host). Each single link has a getter that first hands this
 * version's repository to the linked object, and a setter that, on a change, stores the new value,
 * then, when the repository allows balancing, clears the old partner's back link and sets the new
 * partner's, and finally commits. The operations set follows the same scheme through its add and
 * remove methods.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ProfileVersion  implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger
			.getLogger(ProfileVersion.class);

	protected Repository repository;
	
	public Repository getRepository() {
		assert repository !=null: "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {this.repository= repository;}
	
	private Profile forProfile;

	/**
	 * Membership follows OperationCycle's equals and hashCode, and getOperationsPerformed returns
	 * this set itself rather than a copy.
	 */
	private Set<OperationCycle> operationsPerformed = new HashSet();

	private ProfileOperationCycle instantiatedBy;

	private Integer backupsToRetain;

	private HostCredential oracleHostCredential;

	private ASMInstanceCredential asmCredential;

	private RMANDatabaseCredential rmanCredential;

	private Date dateCreated;

	private TargetDatabaseCredential targetDatabaseCredential;
	
	private String id;

	public ProfileVersion() {
	}

	public ProfileVersion(Repository repository) {
		setRepository(repository);
	}

	public TargetDatabaseCredential getTargetDatabaseCredential() {
		if (targetDatabaseCredential != null
				&& (targetDatabaseCredential instanceof RepositoryObject)) {
			((RepositoryObject) targetDatabaseCredential)
					.setRepository(getRepository());
		}
		return targetDatabaseCredential;
	}

	public void setTargetDatabaseCredential(
			TargetDatabaseCredential aTargetDatabaseCredential) {
		if (targetDatabaseCredential != aTargetDatabaseCredential) {
			TargetDatabaseCredential tmpTargetDatabaseCredential;
			// The old value is fetched through the getter so the outgoing credential carries this
			// repository before it is told to drop its link.
			tmpTargetDatabaseCredential = this.getTargetDatabaseCredential();
			// Storing first means that if the credential calls back into this setter with this
			// same credential, the inequality check returns at once.
			this.targetDatabaseCredential = aTargetDatabaseCredential;
			if (this.getRepository().isOkToBalance()) {
				if (tmpTargetDatabaseCredential != null) {
					tmpTargetDatabaseCredential.setTargetDBProfileVersion(null);
				}
				if (aTargetDatabaseCredential != null) {
					aTargetDatabaseCredential.setTargetDBProfileVersion(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	  
	  public Integer getBackupsToRetain()
	  {
	    return this.backupsToRetain;
	  }


	  public void setBackupsToRetain(Integer aBackupsToRetain)
	  {
	    backupsToRetain = aBackupsToRetain;
	    this.getRepository().autoCommit();	    
	    return;
	  }
	  
	  
	  public ProfileOperationCycle getInstantiatedBy()
	  {
	    if (instantiatedBy != null && (instantiatedBy instanceof RepositoryObject)) {
	      ((RepositoryObject)instantiatedBy).setRepository(this.getRepository());
	    }
	    return instantiatedBy;
	  }

	  public void setInstantiatedBy(ProfileOperationCycle aInstantiatedBy)
	  {
	    if (instantiatedBy != aInstantiatedBy) {
	      ProfileOperationCycle tmpInstantiatedBy;
	      tmpInstantiatedBy = this.getInstantiatedBy();
	      this.instantiatedBy = aInstantiatedBy;
	      if (this.getRepository().isOkToBalance()) {
	        if (tmpInstantiatedBy != null) {
	          tmpInstantiatedBy.setOutputProfileVersion(null);
	        }
	        if (aInstantiatedBy != null) {
	          aInstantiatedBy.setOutputProfileVersion(this);
	        }
	      }
	     this.getRepository().autoCommit();
	    }
	  }	 
	  
	  public Profile getForProfile()
	  {
	    if (forProfile != null && (forProfile instanceof RepositoryObject)) {
	      ((RepositoryObject)forProfile).setRepository(this.getRepository());
	    }
	    return forProfile;
	  }

	  public void setForProfile(Profile aForProfile)
	  {
	    if (forProfile != aForProfile) {
	      Profile tmpForProfile;
	      tmpForProfile = this.getForProfile();
	      // Trace with balancing on and no earlier profile: v.setForProfile(p) stores p, then
	      // p.addVersion(v) appends v and calls v.setForProfile(p), which finds p already stored
	      // and returns; p then commits, and so does v.
	      this.forProfile = aForProfile;
	      if (this.getRepository().isOkToBalance()) {
	        if (tmpForProfile != null) {
	          tmpForProfile.removeVersion(this);
	        }
	        if (aForProfile != null) {
	          aForProfile.addVersion(this);
	        }
	      }
	     this.getRepository().autoCommit();
	    }
	  }
	  
		public Date getDateCreated()
		  {
		    return this.dateCreated;
		  }


		  public void setDateCreated(Date aDateCreated)
		  {
		   // Stored as given; the Date object is not copied, so later changes the caller makes to
		   // it show here.
		   dateCreated = aDateCreated;
		    this.getRepository().autoCommit();	  

		    return;
		  }	  
		  
			public ASMInstanceCredential getAsmCredential() {
				if (asmCredential != null
						&& (asmCredential instanceof RepositoryObject)) {
					((RepositoryObject) asmCredential)
							.setRepository(getRepository());
				}
				return asmCredential;
			}

			public void setAsmCredential(ASMInstanceCredential aAsmCredential) {
				if (asmCredential != aAsmCredential) {
					ASMInstanceCredential tmpAsmCredential;
					tmpAsmCredential = this.getAsmCredential();
					// Trace with balancing on and no earlier credential on either side:
					// v.setAsmCredential(c) stores c and calls c.setAsmInstanceProfileVersion(v),
					// which stores v and calls v.setAsmCredential(c); that call sees c already
					// stored and returns, and both sides commit.
					this.asmCredential = aAsmCredential;
					if (this.getRepository().isOkToBalance()) {
						if (tmpAsmCredential != null) {
							tmpAsmCredential
									.setAsmInstanceProfileVersion(null);
						}
						if (aAsmCredential != null) {
							aAsmCredential.setAsmInstanceProfileVersion(this);
						}
					}
					this.getRepository().autoCommit();
				}
			}
		  
		  
			public HostCredential getOracleHostCredential() {
				if (oracleHostCredential != null
						&& (oracleHostCredential instanceof RepositoryObject)) {
					((RepositoryObject) oracleHostCredential)
							.setRepository(getRepository());
				}
				return oracleHostCredential;
			}

			public void setOracleHostCredential(
					HostCredential aOracleHostCredential) {
				if (oracleHostCredential != aOracleHostCredential) {
					HostCredential tmpOracleHostCredential;
					tmpOracleHostCredential = this.getOracleHostCredential();
					// Same pattern with HostCredential.setHostProfileVersion, whose own
					// store-first check ends the round trip in the same way.
					this.oracleHostCredential = aOracleHostCredential;
					if (this.getRepository().isOkToBalance()) {
						if (tmpOracleHostCredential != null) {
							tmpOracleHostCredential.setHostProfileVersion(null);
						}
						if (aOracleHostCredential != null) {
							aOracleHostCredential
									.setHostProfileVersion(this);
						}
					}
					this.getRepository().autoCommit();
				}
			}		  
		 
		  
		  public Set<OperationCycle> getOperationsPerformed()
			 {
			    if (operationsPerformed != null) {
			      Iterator i = null;
			      // Hands every cycle this version's repository before the set is returned.
			      for (i = operationsPerformed.iterator(); i.hasNext(); ) {
			        OperationCycle listElement = (OperationCycle)i.next();
			        listElement.setRepository(this.getRepository());
			      }
			    }
			    return operationsPerformed;
			  }

			public void addOperationsPerformed(OperationCycle aOperationsPerformed) {
				// If setInputProfileVersion calls back into this method for the same cycle, the
				// contains check returns without a second add or commit.
				if (!operationsPerformed.contains(aOperationsPerformed)) {
					operationsPerformed.add(aOperationsPerformed);
					if (this.getRepository().isOkToBalance()) {
						aOperationsPerformed.setInputProfileVersion(this);
					}
					this.getRepository().autoCommit();
				}
			}	

			public void removeOperationsPerformed(
					OperationCycle aOperationsPerformed) {
				if (operationsPerformed.contains(aOperationsPerformed)) {
					operationsPerformed.remove(aOperationsPerformed);
					if (this.getRepository().isOkToBalance()) {
						aOperationsPerformed.setInputProfileVersion(null);
					}
					this.getRepository().autoCommit();
				}
			}	

			public void setOperationsPerformed(
					Set<OperationCycle> aOperationsPerformed) {
				// Swaps the set with no balancing and no commit; a null set makes the add and
				// remove methods throw NullPointerException, while getOperationsPerformed returns
				// null.
				operationsPerformed = aOperationsPerformed;
			}	
			
			  public RMANDatabaseCredential getRmanCredential()
			  {
			    if (rmanCredential != null && (rmanCredential instanceof RepositoryObject)) {
			      ((RepositoryObject)rmanCredential).setRepository(this.getRepository());
			    }
			    return rmanCredential;
			  }

			  public void setRmanCredential(RMANDatabaseCredential aRmanCredential)
			  {
			    if (rmanCredential != aRmanCredential) {
			      RMANDatabaseCredential tmpRmanCredential;
			      tmpRmanCredential = this.getRmanCredential();
			      // Stored before the partner update, like the other single links, so a call back
			      // with the same credential is a no-op.
			      this.rmanCredential = aRmanCredential;
			      if (this.getRepository().isOkToBalance()) {
			        if (tmpRmanCredential != null) {
			          tmpRmanCredential.setRmanDBProfileVersion(null);
			        }
			        if (aRmanCredential != null) {
			          aRmanCredential.setRmanDBProfileVersion(this);
			        }
			      }
			     this.getRepository().autoCommit();
			    }
			  }
			  public String getId() { return this.id; }

			  @SuppressWarnings("unused")
			private void setId(String id) {this.id =id;}
			  
			  public boolean isRmanUsed() {
				    // Reads the field directly without handing over the repository;
				    // Profile.isRmanUsed relies on this for the current version.
				    return this.rmanCredential != null;
				  }

				  public boolean isAsmUsed() {
				    // Same test for the ASM credential, used by Profile.isAsmUsed.
				    return this.asmCredential != null;
				  }
}
