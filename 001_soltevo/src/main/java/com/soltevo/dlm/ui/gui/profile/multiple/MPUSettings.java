/*
 * Collects the settings for changing several profiles in one operation and applies them to each
 * profile in turn. The constructor notes whether the profiles mix Windows and non-Windows hosts
 * and seeds the inherited repository connection and zeroed retention policies. It then builds one
 * UpdateState per property, whose checkSame compares that property across all profiles and, when
 * they agree, copies the common value into the inherited settings. Callers mark properties for
 * change through setUpdate. In doExecuteOperation the extract methods merge the marked values with
 * each profile's own, isDifferent decides whether anything changes, and only then is updateProfile
 * called, with listeners told of each step.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import java.util.Set;
import java.util.HashSet;
import com.soltevo.dlm.repository.profile.ProfileHistory;
import com.soltevo.dlm.api.soap.HistoryInfo;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.ProfileCreateOrUpdateOperation;
import com.soltevo.dlm.process.operation.StatusOperation;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.LogMessageListener;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.profile.multiple.progress.ProgressEvent;
import com.soltevo.dlm.ui.gui.profile.multiple.progress.ProgressListener;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;

import java.util.ArrayList;
import java.util.List;

/** Settings for a multiple-profile update */
public class MPUSettings extends ProfileSettings{

	/**
	 * Shared by all instances; isDifferent writes to it, at internal level, which branch made a
	 * profile need an update.
	 */
	private static NALogger logger = NALogger.getLogger(MPUSettings.class);
	
	/** 
	 * Abstract class which represents the update state of a profile property.  
	 * Instances of this class and its subclasses are used to keep track of whether
	 * a profile property is the same across the profiles and whether it shall be updated.
	 */
	public abstract class UpdateState{
		/**
		 * True when every profile holds an equal value for this property; each checkSame starts by
		 * setting it true and clears it on a mismatch.
		 */
		boolean same;
		/**
		 * Read only by the base isUpdatable; both subclasses in this class override that method to
		 * return a constant and make setUpdatable throw.
		 */
		boolean updatable;
		/**
		 * Set by the caller when the user chooses to change this property for all profiles; the
		 * verify, extract and isDifferent methods read it to choose between the settings' value
		 * and the profile's own.
		 */
		boolean update;
		public boolean isSame() {
			return same;
		}
		public void setSame(boolean same) {
			this.same = same;
		}
		public boolean isUpdatable() {
			return updatable;
		}
		public void setUpdatable(boolean updatable) {
			this.updatable = updatable;
		}
		public boolean isUpdate() {
			return update;
		}
		public void setUpdate(boolean update) {
			this.update = update;
		}
		/**
		 * Compares the property across all profiles and sets same; most implementations also copy
		 * the agreed value into these settings. The constructor runs every instance once through
		 * the outer checkSame, and nothing in this class runs it again.
		 */
		abstract void checkSame();
	}
	
	/** Class to represent a state of an unupdatable update state */
	public class UnupdatableUpdateState extends UpdateState{
		@Override
		public boolean isUpdatable() {
			// Fixed to false whatever the inherited field holds; the constructor uses this class
			// for profile name, profile id, db name, db host and db sid.
			return false;
		}
		public void setUpdatable(boolean updatable){
			// Throws so that no caller can change updatability, which this class fixes;
			// UpdatableUpdateState follows the same rule.
			throw new RuntimeException("Can't set updatable state on UnupdatableUpdateState.");
		}		
		/**
		 * The constructor's anonymous instances all override this; the empty default would leave
		 * same at its initial false.
		 */
		void checkSame(){
			// nothing to compare by default
		}
	}
	
	/** Class to represent the state of an updatable update state */
	public abstract class UpdatableUpdateState extends UpdateState{
		public boolean isUpdatable() {
			return true; // always true
		}
		public void setUpdatable(boolean updatable){
			// Throws for the same reason as the unupdatable variant: the class alone decides
			// updatability, here fixed to true.
			throw new RuntimeException("Can't set updatable state on UpdatableUpdateState.");
		}
	}

	
	/** The profiles to update, with their repositories. */
	private final List<CBPRHierarchy> cbprs;
	
	/**
	 * Profile id shared by all profiles, stored by profileIdUpdateState's check; it stays null
	 * when the ids differ, since the setter is then not called from there.
	 */
	private String profileId;
	
	/** 2 booleans to keep track on whether the profiles
	 * all are Windows or not. */
	private boolean containsNonWindows, containsWindows;
	
	/** Update-related data for the properties */
	private UpdateState profileNameUpdateState, profileIdUpdateState;
	/**
	 * Its check only records whether all profile passwords match; unlike most states it copies no
	 * common password into the settings.
	 */
	private UpdateState passwordUpdateState;
	private UpdateState commentUpdateState;
	private UpdateState oracleUserUpdateState, oracleGroupUpdateState;
	/**
	 * Name, host and sid get unupdatable states in the constructor; among these four only the port
	 * is an updatable state.
	 */
	private UpdateState dbNameUpdateState, dbHostUpdateState, dbPortUpdateState, dbSidUpdateState;
	/**
	 * rmanUpdateState covers both the use-RMAN choice and the control-file choice;
	 * extractRmanConnectionInfo and extractUseRmanControlFile switch the two together on its
	 * update flag.
	 */
	private UpdateState rmanUpdateState, rmanUserNameUpdateState, rmanPasswordUpdateState, rmanTNSUpdateState;
	private UpdateState authenticationUpdateState;
	private UpdateState dbUserNameUpdateState, dbPasswordUpdateState;
	private UpdateState snapnameUpdateState;
	private UpdateState hourlyDurationUpdateState, hourlyNumberUpdateState;
	private UpdateState dailyDurationUpdateState, dailyNumberUpdateState;
	private UpdateState weeklyDurationUpdateState, weeklyNumberUpdateState;
	private UpdateState monthlyDurationUpdateState, monthlyNumberUpdateState;
	private UpdateState protectionPolicyUpdateState;
	private UpdateState protectionEnabledUpdateState;
	//notification related
	private UpdateState successOpMailIDUpdateState, successOpMailSubjectUpdateState;
	private UpdateState failOpMailIDUpdateState, failOpMailSubjectUpdateState;
	private UpdateState notificationEnabledUpdateState, successEnabledUpdateState, failureEnabledUpdateState;
	private UpdateState summaryNotificationEnabledUpdateState;
	private UpdateState historyRetentionUpdateState;
	/**
	 * Tri-state copies of the profiles' notification flags, written by the notification checks
	 * only when every profile agrees; the constructor sets them nowhere else, so each stays null
	 * when the profiles differ.
	 */
	private Boolean profileNotificationCheckBoxEnabled,successEnabled, failureEnabled, summaryNotificationCheckBoxEnabled;
	
	private Boolean protectionEnabled; //it tells whether the resulting profile will be under protection or not
	//it is a 3-state flag instead of boolean; it stays null when the profiles differ
	
	private String errorString;
	
	
	/**
	 * Keeps the given list itself, not a copy, so its order is the order in which profiles are
	 * compared, updated and counted for progress. All states are built before the single checkSame
	 * call at the end, since that call invokes each of them and each reads this list.
	 */
	public MPUSettings(List<CBPRHierarchy> cbprs){
		super();
		this.cbprs = cbprs;
		
		
		
		// Each profile sets exactly one of the two flags, so a mixed selection makes both true and
		// an empty list leaves both false.
		for(CBPRHierarchy cbprHierarchy : this.cbprs){
			if(!cbprHierarchy.getProfile().isWindows()){
				containsNonWindows = true;
			}else{
				containsWindows = true;
			}
		}
		
		// Set up the repository jdbc controller from the first repository
		if(!Utils.isEmpty(this.cbprs)){
			// Only the first profile's repository seeds the inherited repository connection; the
			// emptiness guard keeps get(0) from failing on an empty list, which then leaves the
			// connection unset.
			Repository repository = this.cbprs.get(0).getRepository();
			
			setRepositoryJdbc(new JdbcConnectionProps(
					repository.getUserName(),
					"",
					repository.getHost(),
					repository.getPort().toString(),
					repository.getSimpleName()));
		}
		
		// Initialize retention info
		RetentionInfo ri = new RetentionInfo();
		// Every class starts at duration 0 and count 0. The retention checks below overwrite a
		// field only when all profiles agree, so hourly counts 5 and 5 give an hourly count of 5,
		// while 5 and 7 leave it at 0. These objects must exist before checkSame runs, since those
		// checks write into them.
		ri.setHourly(new RetentionPolicyInfo(0, 0, RetentionClass.HOURLY.toString()));
		ri.setDaily(new RetentionPolicyInfo(0, 0, RetentionClass.DAILY.toString()));
		ri.setWeekly(new RetentionPolicyInfo(0, 0, RetentionClass.WEEKLY.toString()));
		ri.setMonthly(new RetentionPolicyInfo(0, 0, RetentionClass.MONTHLY.toString()));
		setRetentionInfo(ri);
		
		// Like most checks below, the first non-null value becomes the reference: a profile
		// returning null is passed over while no reference exists, so names null, "a", "a" count
		// as same with "a", while "a", null counts as different because equals with null is false.
		profileNameUpdateState = new UnupdatableUpdateState(){
			void checkSame(){
				String profileName = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(profileName == null){
						profileName = cbprHierarchy.getProfile().getName();
					}else{
						if(!profileName.equals(cbprHierarchy.getProfile().getName())){
							setSame(false);
						}
					}
				}
				// The name state is unupdatable, but an agreed name is still copied so the
				// settings carry it.
				if(isSame()){
					setProfileName(profileName);
				}
			}
		};

		// Same reference rule as the name check; an agreed id goes into this class's own profileId
		// field rather than the inherited settings.
		profileIdUpdateState = new UnupdatableUpdateState(){
			void checkSame(){
				String id = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(id == null){
						id = cbprHierarchy.getProfile().getId();
					}else{
						if(!id.equals(cbprHierarchy.getProfile().getId())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setProfileId(id);
				}
			}
		};
		
		// Passwords are only compared here; same tells whether all profiles share one, and no
		// password value reaches the settings from this check.
		passwordUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String password = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(password == null){
						password = cbprHierarchy.getProfile().getPassword();
					}else{
						if(!password.equals(cbprHierarchy.getProfile().getPassword())){
							setSame(false);
						}
					}
				}
			}
		};

		// Here null counts as a real value: the set flag fixes the first profile's comment as the
		// reference even when it is null. Example: null, null is same with a null comment; null,
		// "x" and "x", null are both different. This loop breaks at the first mismatch, while the
		// others scan every profile.
		commentUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String comment = null;
				boolean set = false;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(comment == null){
						if(!set){
							comment = cbprHierarchy.getProfile().getComment();
							set = true;
						} // If comment is already set and we have another null comment, then we are ok to keep on going
						else if(cbprHierarchy.getProfile().getComment() == null){
							// ok
						}
						else{
							setSame(false);
							break;
						}
					}else{
						if(!comment.equals(cbprHierarchy.getProfile().getComment())){
							setSame(false);
							break;
						}
					}
				}
				if(isSame()){
					setComment(comment);
				}
			}
		};
		
		// An agreed Oracle user seeds the settings' Oracle user; a mismatch leaves whatever the
		// inherited settings held.
		oracleUserUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String oracleUser = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(oracleUser == null){
						oracleUser = cbprHierarchy.getProfile().getOracleUser();
					}else{
						if(!oracleUser.equals(cbprHierarchy.getProfile().getOracleUser())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setOracleUser(oracleUser);
				}
			}
		};

		// Same scheme for the Oracle group, which extractOracleGroup reads later when this state
		// is marked.
		oracleGroupUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String oracleGroup = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(oracleGroup== null){
						oracleGroup= cbprHierarchy.getProfile().getOracleGroup();
					}else{
						if(!oracleGroup.equals(cbprHierarchy.getProfile().getOracleGroup())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setOracleGroup(oracleGroup);
				}
			}
		};
		
		// The db name is compared and an agreed value stored, but this state reports isUpdatable
		// as false.
		dbNameUpdateState = new UnupdatableUpdateState(){
			void checkSame(){
				String dbName= null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(dbName== null){
						dbName= cbprHierarchy.getProfile().getDbName();
					}else{
						if(!dbName.equals(cbprHierarchy.getProfile().getDbName())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setDbName(dbName);
				}
			}
		};
		
		// Compares the profiles' host values and, when they are equal, stores the shared host as
		// the settings' db host.
		dbHostUpdateState = new UnupdatableUpdateState(){
			void checkSame(){
				String dbHost= null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(dbHost== null){
						dbHost= cbprHierarchy.getProfile().getHost();
					}else{
						if(!dbHost.equals(cbprHierarchy.getProfile().getHost())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setDbHost(dbHost);
				}
			}
		};
		
		// Sid check with the same reference rule; an agreed sid is stored although its state is
		// unupdatable.
		dbSidUpdateState = new UnupdatableUpdateState(){
			void checkSame(){
				String dbSid= null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(dbSid== null){
						dbSid= cbprHierarchy.getProfile().getSid();
					}else{
						if(!dbSid.equals(cbprHierarchy.getProfile().getSid())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setDbSid(dbSid);
				}
			}
		};
		
		dbPortUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String dbPort= null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(dbPort== null){
						dbPort= cbprHierarchy.getProfile().getPort();
					}else{
						if(!dbPort.equals(cbprHierarchy.getProfile().getPort())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setDbPort(dbPort);
				}
			}
		};
		
		
		// An agreed db user name becomes the settings' value, which extractTargetDBConnectionInfo
		// uses when this state is marked.
		dbUserNameUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String dbUserName = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(dbUserName == null){
						dbUserName= cbprHierarchy.getProfile().getUserName();
					}else{
						if(!dbUserName.equals(cbprHierarchy.getProfile().getUserName())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setDbUserName(dbUserName);
				}
			}
		};
		
		// Compares db passwords and, when all match, copies the common one into the settings' db
		// password.
		dbPasswordUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String dbPassword = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(dbPassword == null){
						dbPassword= cbprHierarchy.getProfile().getDbPassword();
					}else{
						if(!dbPassword.equals(cbprHierarchy.getProfile().getDbPassword())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setDbPassword(dbPassword);
				}
			}
		};
		
		// An agreed snapshot name pattern is stored; extractSnapnamePattern returns it for every
		// profile once this state is marked.
		snapnameUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String snapnamePattern = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(snapnamePattern == null){
						snapnamePattern = cbprHierarchy.getProfile().getSnapnamePattern();
					}else{
						if(!snapnamePattern.equals(cbprHierarchy.getProfile().getSnapnamePattern())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setSnapnamePattern(snapnamePattern);
				}
			}
		};
		
		
		// Durations are boxed Integers compared with equals, so equal values match even when they
		// are different objects. An agreed value is written into the hourly policy object the
		// constructor created above.
		hourlyDurationUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Integer duration = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(duration == null){
						duration = cbprHierarchy.getProfile().getRetentionInfo().getHourly().getDuration();
					}else{
						if(!duration.equals(cbprHierarchy.getProfile().getRetentionInfo().getHourly().getDuration())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					getRetentionInfo().getHourly().setDuration(duration);
				}
			}
		};
		
		// Same scheme for the hourly count of backups to retain, written into the same hourly
		// policy object.
		hourlyNumberUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Integer number = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(number == null){
						number= cbprHierarchy.getProfile().getRetentionInfo().getHourly().getBackupsToRetain();
					}else{
						if(!number.equals(cbprHierarchy.getProfile().getRetentionInfo().getHourly().getBackupsToRetain())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					getRetentionInfo().getHourly().setBackupsToRetain(number);
				}
			}
		};

		dailyDurationUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Integer duration = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(duration == null){
						duration = cbprHierarchy.getProfile().getRetentionInfo().getDaily().getDuration();
					}else{
						if(!duration.equals(cbprHierarchy.getProfile().getRetentionInfo().getDaily().getDuration())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					getRetentionInfo().getDaily().setDuration(duration);
				}
			}
		};
		
		dailyNumberUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Integer number = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(number == null){
						number= cbprHierarchy.getProfile().getRetentionInfo().getDaily().getBackupsToRetain();
					}else{
						if(!number.equals(cbprHierarchy.getProfile().getRetentionInfo().getDaily().getBackupsToRetain())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					getRetentionInfo().getDaily().setBackupsToRetain(number);
				}
			}
		};
		
		weeklyDurationUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Integer duration = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(duration == null){
						duration = cbprHierarchy.getProfile().getRetentionInfo().getWeekly().getDuration();
					}else{
						if(!duration.equals(cbprHierarchy.getProfile().getRetentionInfo().getWeekly().getDuration())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					getRetentionInfo().getWeekly().setDuration(duration);
				}
			}
		};
		
		weeklyNumberUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Integer number = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(number == null){
						number= cbprHierarchy.getProfile().getRetentionInfo().getWeekly().getBackupsToRetain();
					}else{
						if(!number.equals(cbprHierarchy.getProfile().getRetentionInfo().getWeekly().getBackupsToRetain())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					getRetentionInfo().getWeekly().setBackupsToRetain(number);
				}
			}
		};

		// The monthly pair finishes the four retention classes; each class has independent
		// duration and count states, so one can agree while the other differs.
		monthlyDurationUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Integer duration = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(duration == null){
						duration = cbprHierarchy.getProfile().getRetentionInfo().getMonthly().getDuration();
					}else{
						if(!duration.equals(cbprHierarchy.getProfile().getRetentionInfo().getMonthly().getDuration())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					getRetentionInfo().getMonthly().setDuration(duration);
				}
			}
		};
		
		monthlyNumberUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Integer number = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(number == null){
						number= cbprHierarchy.getProfile().getRetentionInfo().getMonthly().getBackupsToRetain();
					}else{
						if(!number.equals(cbprHierarchy.getProfile().getRetentionInfo().getMonthly().getBackupsToRetain())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					getRetentionInfo().getMonthly().setBackupsToRetain(number);
				}
			}
		};
		
		// The first profile fixes the reference through counter, even without a dataset, in which
		// case null becomes the reference. A later profile differs when the reference is set but
		// it has no dataset, when the reference is null but it has one, or when both exist and the
		// names differ. Example: no dataset, no dataset is same with a null policy; no dataset
		// then a dataset is different.
		protectionPolicyUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String policy = null;
				setSame(true);
				int counter = 0;
				for(CBPRHierarchy cbprHierarchy : cbprs){
					Dataset dataset = cbprHierarchy.getProfile().getDataset();
					if(counter++==0){
						if(dataset != null){
							policy = dataset.getProtectionPolicyName(); 
						}
					}else{
						if(
								(policy != null && dataset == null) 
								||
								(policy == null && dataset != null)
								||
								(policy != null && dataset != null && (
										!policy.equals(dataset.getProtectionPolicyName())))){
							setSame(false);
						}
					}
				}
				
				if(isSame()){
					// The dataset info is created on demand, so an agreed policy, including a null
					// one, has an object to be stored in.
					DatasetInfo dsInfo = getDatasetInfo();
					if(dsInfo == null){
						dsInfo = new DatasetInfo();
						setDatasetInfo(dsInfo);
					}
					dsInfo.setProtectionPolicyName(policy);
				}
			}
		};
		
		// A profile counts as protected when it has a dataset; an agreed answer is stored through
		// setProtectionEnabled.
		protectionEnabledUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Boolean enabled = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(enabled == null){
						enabled= cbprHierarchy.getProfile().getDataset() != null ? true : false;
					}else{
						if(!enabled.equals(cbprHierarchy.getProfile().getDataset() != null ? true : false)){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setProtectionEnabled(enabled);
				}
			}
		};
		

		// An agreed OS-authentication choice seeds the settings, which
		// extractTargetDBConnectionInfo and extractUseOSAuthentication read when this state is
		// marked.
		authenticationUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Boolean useOSAuthentication = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(useOSAuthentication == null){
						useOSAuthentication = cbprHierarchy.getProfile().isUsesOSAuthentication();
					}else{
						if(!useOSAuthentication.equals(cbprHierarchy.getProfile().isUsesOSAuthentication())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setUseOSAuthentication(useOSAuthentication);
				}
			}
		};

		dbPortUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String dbPort = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(dbPort == null){
						dbPort = cbprHierarchy.getProfile().getPort();
					}else{
						if(!dbPort.equals(cbprHierarchy.getProfile().getPort())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setDbPort(dbPort);
				}
			}
		};

		// When the profiles disagree on useRman, same is reset and the control-file choice is
		// compared instead, so same then reports that comparison. Example: useRman true, false
		// with control file true, true ends with same true and control file true copied, while no
		// useRman value is copied.
		rmanUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				Boolean useRman = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(useRman == null){
						useRman = cbprHierarchy.getProfile().isUseRman();
					}else{
						if(!useRman.equals(cbprHierarchy.getProfile().isUseRman())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setUseRman(useRman);
				}else{
					Boolean useRmanControlFile = null;
					setSame(true);
					for(CBPRHierarchy cbprHierarchy : cbprs){
						if(useRmanControlFile == null){
							useRmanControlFile = cbprHierarchy.getProfile().isRmanControlFile();
						}else{
							if(!useRmanControlFile.equals(cbprHierarchy.getProfile().isRmanControlFile())){
								setSame(false);
							}
						}
					}
					if(isSame()){
						setUseRmanControlFile(useRmanControlFile);
					}
				}
			}
		};
		
		// An agreed RMAN user name seeds the settings; extractRmanConnectionInfo uses it only when
		// the merged choice does not use the control file.
		rmanUserNameUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String rmanUser = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(rmanUser == null){
						rmanUser = cbprHierarchy.getProfile().getRmanUser();
					}else{
						if(!rmanUser.equals(cbprHierarchy.getProfile().getRmanUser())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setRmanUserName(rmanUser);
				}
			}
		};

		rmanPasswordUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String rmanPass= null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(rmanPass == null){
						rmanPass = cbprHierarchy.getProfile().getRmanPass();
					}else{
						if(!rmanPass.equals(cbprHierarchy.getProfile().getRmanPass())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setRmanPassword(rmanPass);
				}
			}
		};

		// TNS name check with the same reference rule; an agreed name is stored as the settings'
		// RMAN TNS name.
		rmanTNSUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String rmanTNS = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(rmanTNS == null){
						rmanTNS = cbprHierarchy.getProfile().getTnsName();
					}else{
						if(!rmanTNS.equals(cbprHierarchy.getProfile().getTnsName())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					setRmanTnsName(rmanTNS);
				}
			}
		};
		
		// notification related
		successOpMailIDUpdateState = new UpdatableUpdateState(){
			// The first value turns null into an empty string, so even a first null sets a
			// reference. Example: null, "" is same and stores ""; "", null is different, since
			// equals with null is false.
			void checkSame(){
				String successMailID = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(successMailID == null){
						successMailID = cbprHierarchy.getProfile().getSuccessMailId();
						if(null == successMailID) successMailID = "";
					}else{
						if(!successMailID.equals(cbprHierarchy.getProfile().getSuccessMailId())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					// The notification info is fetched, created if missing and set back, so the
					// four mail checks build up one shared object in the order checkSame runs
					// them.
					ProfileNotificationInfo profileNotificationInfo = getProfileNotificationInfo();
					if(null == profileNotificationInfo) profileNotificationInfo = new ProfileNotificationInfo();
					profileNotificationInfo.getSuccessNotification().setEmailAddress(successMailID);
					setProfileNotificationInfo(profileNotificationInfo);
				}
			}
		};
		
		successOpMailSubjectUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String successMailSubject = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(successMailSubject == null){
						successMailSubject = cbprHierarchy.getProfile().getSuccessMailSubject();
						if(null == successMailSubject) successMailSubject = "";
					}else{
						if(!successMailSubject.equals(cbprHierarchy.getProfile().getSuccessMailSubject())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					ProfileNotificationInfo profileNotificationInfo = getProfileNotificationInfo();
					if(null == profileNotificationInfo) profileNotificationInfo = new ProfileNotificationInfo();
					// The subject pattern goes into the success part of the same shared
					// notification info.
					profileNotificationInfo.getSuccessNotification().setSubjectPattern(successMailSubject);
					setProfileNotificationInfo(profileNotificationInfo);
				}
			}
		};
		
		failOpMailIDUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String failureMailID = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(failureMailID== null){
						failureMailID = cbprHierarchy.getProfile().getFailureMailId();
						if(null == failureMailID) failureMailID = "";
					}else{
						if(!failureMailID.equals(cbprHierarchy.getProfile().getFailureMailId())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					ProfileNotificationInfo profileNotificationInfo = getProfileNotificationInfo();
					if(null == profileNotificationInfo) profileNotificationInfo = new ProfileNotificationInfo();
					// The failure address goes into the failure part of the shared notification
					// info built by the success checks before it.
					profileNotificationInfo.getFailureNotification().setEmailAddress(failureMailID);
					setProfileNotificationInfo(profileNotificationInfo);
				}
			}
		};
		
		failOpMailSubjectUpdateState = new UpdatableUpdateState(){
			void checkSame(){
				String failureMailSubject = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(failureMailSubject== null){
						failureMailSubject = cbprHierarchy.getProfile().getFailureMailSubject();
						if(null == failureMailSubject) failureMailSubject = "";
					}else{
						if(!failureMailSubject.equals(cbprHierarchy.getProfile().getFailureMailSubject())){
							setSame(false);
						}
					}
				}
				if(isSame()){
					ProfileNotificationInfo profileNotificationInfo = getProfileNotificationInfo();
					if(null == profileNotificationInfo) profileNotificationInfo = new ProfileNotificationInfo();
					profileNotificationInfo.getFailureNotification().setSubjectPattern(failureMailSubject);
					setProfileNotificationInfo(profileNotificationInfo);
				}
			}
		};
		
		// Writes the agreed flag into this class's profileNotificationCheckBoxEnabled field, not
		// into the inherited notification info.
		notificationEnabledUpdateState = new UpdatableUpdateState(){ //enable profile notification
			void checkSame(){
				Boolean isNotificationEnabled = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(isNotificationEnabled == null){
						isNotificationEnabled = cbprHierarchy.getProfile().isEnableProfileNotification();
					}else{
						if(!isNotificationEnabled.equals(cbprHierarchy.getProfile().isEnableProfileNotification())){
							setSame(false);
						}
					}
				}
				if(isSame()){ 
					setProfileNotificationCheckBoxEnabled(isNotificationEnabled);
				}
			}
		};
		
		// The agreed success-alert flag goes to successEnabled, which stays null when the profiles
		// differ.
		successEnabledUpdateState = new UpdatableUpdateState(){ //enable success alert
			void checkSame(){
				Boolean isSuccessEnabled = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(isSuccessEnabled == null){
						isSuccessEnabled = cbprHierarchy.getProfile().isEnableSuccessAlert();
					}else{
						if(!isSuccessEnabled.equals(cbprHierarchy.getProfile().isEnableSuccessAlert())){
							setSame(false);
						}
					}
				}
				if(isSame()){ 
					setSuccessEnabled(isSuccessEnabled);
				}
			}
		};
		
		failureEnabledUpdateState = new UpdatableUpdateState(){ //enable failure alert
			void checkSame(){
				Boolean isFailureEnabled = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(isFailureEnabled == null){
						isFailureEnabled = cbprHierarchy.getProfile().isEnableFailureAlert();
					}else{
						if(!isFailureEnabled.equals(cbprHierarchy.getProfile().isEnableFailureAlert())){
							setSame(false);
						}
					}
				}
				if(isSame()){ 
					setFailureEnabled(isFailureEnabled);
				}
			}
		};

		// Each profile's history set is first converted with toHistoryInfo and compared with
		// Set.equals, so order does not matter and matching rests on HistoryInfo's equals. A null
		// set is a real value here: the first profile always becomes the reference, and null
		// matches only another null.
		historyRetentionUpdateState = new UpdatableUpdateState(){ // history retention
			void checkSame(){
				Set<HistoryInfo> historyInfo = null;
				boolean first = true;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					Set<HistoryInfo> profileHistoryInfo = toHistoryInfo(cbprHierarchy.getProfile().getProfileHistorySet());
					if(first){
						historyInfo = profileHistoryInfo;
						first = false;
					}else if(historyInfo == null ? profileHistoryInfo != null : !historyInfo.equals(profileHistoryInfo)){
						setSame(false);
					}
				}
				if(isSame()){
					setHistoryInfo(historyInfo);
				}
			}
		};

		// The agreed add-to-summary flag goes into summaryNotificationCheckBoxEnabled.
		summaryNotificationEnabledUpdateState = new UpdatableUpdateState(){ //enable add to summary
			void checkSame(){
				Boolean isSummaryNotificationCheckBoxEnabled = null;
				setSame(true);
				for(CBPRHierarchy cbprHierarchy : cbprs){
					if(isSummaryNotificationCheckBoxEnabled == null){
						isSummaryNotificationCheckBoxEnabled = cbprHierarchy.getProfile().isEnableSummaryNotification();
					}else{
						if(!isSummaryNotificationCheckBoxEnabled.equals(cbprHierarchy.getProfile().isEnableSummaryNotification())){
							setSame(false);
						}
					}
				}
				if(isSame()){ 
					setSummaryNotificationCheckBoxEnabled(isSummaryNotificationCheckBoxEnabled);
				}
			}
		};

		// Fills the settings from the profiles once; the default retention info and every state
		// must already exist, since the checks write into the first and this call reaches each of
		// the second.
		checkSame();
	}  
		
	/** Executes checkSame on all the properties. */ 
	private void checkSame(){
		// Called only from the constructor, so changes made to the profiles afterwards are not
		// reflected. The order matters where checks share an object: the four mail checks each
		// fetch, extend and set back the same notification info.
		profileNameUpdateState.checkSame();
		profileIdUpdateState.checkSame();
		passwordUpdateState.checkSame();
		commentUpdateState.checkSame();
		oracleUserUpdateState.checkSame();
		oracleGroupUpdateState.checkSame();
		dbNameUpdateState.checkSame();
		dbHostUpdateState.checkSame();
		dbPortUpdateState.checkSame();
		dbSidUpdateState.checkSame();
		rmanUpdateState.checkSame();
		rmanUserNameUpdateState.checkSame();
		rmanPasswordUpdateState.checkSame();
		rmanTNSUpdateState.checkSame();
		authenticationUpdateState.checkSame();
		dbUserNameUpdateState.checkSame();
		dbPasswordUpdateState.checkSame();
		snapnameUpdateState.checkSame();
		
		hourlyDurationUpdateState.checkSame();
		hourlyNumberUpdateState.checkSame();
		dailyDurationUpdateState.checkSame();
		dailyNumberUpdateState.checkSame();
		weeklyDurationUpdateState.checkSame();
		weeklyNumberUpdateState.checkSame();
		monthlyDurationUpdateState.checkSame();
		monthlyNumberUpdateState.checkSame();
		protectionPolicyUpdateState.checkSame();
		protectionEnabledUpdateState.checkSame();

		successOpMailIDUpdateState.checkSame();
		successOpMailSubjectUpdateState.checkSame();
		failOpMailIDUpdateState.checkSame();
		failOpMailSubjectUpdateState.checkSame();
		notificationEnabledUpdateState.checkSame();
		successEnabledUpdateState.checkSame();
		failureEnabledUpdateState.checkSame();
		summaryNotificationEnabledUpdateState.checkSame();
		historyRetentionUpdateState.checkSame();
	}
	
	/** @return true if either target-db-connect information or 
	 *  auth method shall be updated. */
	private boolean isUpdateTargetDBInfo(){
		// Any one marked connection or authentication field makes verifyTargetDatabase check every
		// profile's merged connection.
		return authenticationUpdateState.isUpdate()
				|| dbPasswordUpdateState.isUpdate()
				|| dbUserNameUpdateState.isUpdate()
				|| dbPortUpdateState.isUpdate()
				|| dbNameUpdateState.isUpdate()
				|| dbHostUpdateState.isUpdate() 
				|| dbSidUpdateState.isUpdate();
	}
	
	/**
	 * Builds the connection a profile would have after the update, so one call mixes shared new
	 * values with that profile's old ones.
	 */
	private DatabaseConnectionInfo extractTargetDBConnectionInfo(Profile profile){
		boolean useOSAuthentication = profile.isUsesOSAuthentication();
		// Each field below follows the same rule: keep the profile's value unless that property's
		// state is marked.
		if(authenticationUpdateState.isUpdate()){
			useOSAuthentication = isUseOSAuthentication();
		}
		
		String pWord = profile.getDbPassword();
		if(dbPasswordUpdateState.isUpdate()){
			pWord = getDbPassword();
		}
		String uName = profile.getUserName();
		if( dbUserNameUpdateState.isUpdate()){
			uName = getDbUserName();
		}
		String port = profile.getPort();
		
		if(dbPortUpdateState.isUpdate()){
			port = getDbPort();
		}
		String dbName = profile.getDbName();
		if(dbNameUpdateState.isUpdate()){
			dbName = getDbName();
		}
		String dbHost = profile.getHost();
		if(dbHostUpdateState.isUpdate()){
			dbHost = getDbHost();
		}
		String dbSid = profile.getSid();
		if(dbSidUpdateState.isUpdate()){
			dbSid = getDbSid();
		}
		Integer portNum = null;
		LoginCredentials login = null;
		// Under OS authentication both credentials and port stay null. Otherwise the port text is
		// parsed, so "2000" becomes 2000 and a non-numeric port throws NumberFormatException here.
		if(!useOSAuthentication){
			login =  new LoginCredentials(pWord, uName);
			portNum =new Integer(port);
		}
		
		// Built for every profile, marked or not, since isDifferent and doExecuteOperation both
		// call this for each one.
		return new DatabaseConnectionInfo(dbName, dbHost, login,
				portNum, dbSid);		

	}
	
	/** @return the repository connection info extracted from the given profile. */
	private RepositoryConnectionInfo extractRepositoryConnectionInfo(Profile profile){
		// Taken wholly from the profile; no state in this class covers the repository, so nothing
		// here is merged.
		LoginCredentials loginCredentials = new LoginCredentials(profile.getReposPass(), profile.getReposUser());
		Integer repoPortNum = profile.getReposPort();
		return new RepositoryConnectionInfo(profile.getReposName(), profile.getReposHost(), loginCredentials, repoPortNum );
	}
	
	@Override
	public void verifyTargetDatabase(){
		
		// Skips all verification when no connection field is marked; otherwise each profile is
		// checked in list order, and an exception from one check leaves the loop before later
		// profiles.
		if(isUpdateTargetDBInfo()){
			for(CBPRHierarchy cbprHierarchy : cbprs){
				Profile profile = cbprHierarchy.getProfile();
				
				ProfileCreateOrUpdateOperation.verifyTargetDatabase(extractTargetDBConnectionInfo(profile),
						extractRepositoryConnectionInfo(profile));
			}
		}
	}
	
	
	/** @return true if profile basic info shall be updated. */
	private boolean isUpdateProfileBasics(){
		// The comment state is not part of this test, so marking only the comment skips
		// verifyProfileBasics, although the merged comment is passed along whenever the test
		// holds.
		return passwordUpdateState.isUpdate() || oracleUserUpdateState.isUpdate() 
		|| oracleGroupUpdateState.isUpdate() || profileIdUpdateState.isUpdate();
	}
	
	@Override
	public void verifyProfileBasics(){
		// Each profile is checked with its own values except where a basic property is marked, so
		// one shared new value is verified in every profile's context.
		if(isUpdateProfileBasics()){
			for(CBPRHierarchy cbprHierarchy : cbprs){
				Profile profile = cbprHierarchy.getProfile();
				
				String pWord = profile.getPassword();
				if(passwordUpdateState.isUpdate()){
					pWord = getPassword();
				}
				String oUser = profile.getOracleUser();
				if(oracleUserUpdateState.isUpdate()){
					oUser = getOracleUser();
				}
				String oGroup = profile.getOracleGroup();
				if(oracleGroupUpdateState.isUpdate()){
					oGroup = getOracleGroup();
				}
				String comment = profile.getComment();
				if(commentUpdateState.isUpdate()){
					comment = getComment();
				}
				
				// The name always comes from the profile, since the name state is unupdatable.
				ProfileCreateOrUpdateOperation.verifyProfileBasics(profile.getName(), pWord, 
						oUser, oGroup, new ArrayList(), comment, "");
			}
		}
	}	
	
	
	/** @return true if rman data shall be updated. */
	private boolean isUpdateRman(){
		return rmanUpdateState.isUpdate() || rmanPasswordUpdateState.isUpdate()
		|| rmanUserNameUpdateState.isUpdate() || rmanTNSUpdateState.isUpdate();
	}
	
	/** @return the rman connection info extracted from the given profile and this settings. */
	private RMANConnectionInfo extractRmanConnectionInfo(Profile profile){
		// Returns null when the merged useRman is false, and isDifferent reads a null result as no
		// RMAN. With the control file in use, the credentials and TNS name are passed as null
		// whatever was merged. Example: useRman true and control file true give credentials of two
		// nulls, a null TNS name and the flag true.
		Boolean useRman = null;
		Boolean useRmanControlFile = null;
		
		useRman = profile.isUseRman();
		useRmanControlFile = profile.isRmanControlFile();
		
		// The use-RMAN choice and the control-file choice switch together under the one state.
		if(rmanUpdateState.isUpdate()){
			useRman = getUseRman();
			useRmanControlFile = getUseRmanControlFile();
		}
		
		String pWord = profile.getRmanPass();
		if(rmanPasswordUpdateState.isUpdate()){
			pWord = getRmanPassword();
		}
		String uName = profile.getRmanUser();
		if(rmanUserNameUpdateState.isUpdate()){
			uName = getRmanUserName();
		}
		String tName = profile.getTnsName();
		if(rmanTNSUpdateState.isUpdate()){
			tName = getRmanTnsName();
		}
		
		RMANConnectionInfo rmanInfo = null;
		// RMAN info exists only when the merged useRman is true; for false or null the method
		// returns null.
		if(useRman != null && useRman){ // Populate rman info
			String passWord = null;
			String userName = null;
			String tnsName = null;
			if(!useRmanControlFile){
				passWord = pWord;
				userName = uName;
				tnsName = tName;
			}
			rmanInfo = new RMANConnectionInfo(
					new LoginCredentials(passWord, userName),
					tnsName, useRmanControlFile.booleanValue());	
		}

		return rmanInfo;

	}
	
	@Override
	public void verifyRMan(){
		if(isUpdateRman()){
			for(CBPRHierarchy cbprHierarchy : cbprs){
				// Each profile's merged RMAN info is passed on, including a null one when RMAN
				// ends up off.
				ProfileCreateOrUpdateOperation.verifyRman(extractRmanConnectionInfo(cbprHierarchy.getProfile()));
			}
		}

	}

	/** @return the new profile password if it is updated, otherwise null */
	private String extractProfilePassword(Profile profile){
		// Null means no new password; unlike the other extract methods it does not fall back to
		// the profile's value, so updateProfile receives null for every profile while the state is
		// unmarked.
		String profilePassword = null;
		if(getPasswordUpdateState().isUpdate()){
			profilePassword = getPassword();
		}
		return profilePassword;		
	}

	/** @return the new comment if it is updated, otherwise the profile's comment. */
	private String extractComment(Profile profile){
		String comment = profile.getComment();
		if(getCommentUpdateState().isUpdate()){
			comment = getComment();
		}
		return comment;
	}
	
	/** @return the retention info used in the updateProfile call. */
	private RetentionInfo extractRetentionInfo(Profile profile){
		// Builds a fresh object so neither the settings' nor the profile's retention info is
		// changed. Each of the eight fields is chosen on its own. Example: with only the daily
		// count marked, settings daily count 7 and profile daily count 3, the result has daily
		// count 7 and takes every duration and other count from the profile.
		RetentionInfo newRetentionInfo = new RetentionInfo();
		newRetentionInfo.setHourly(new RetentionPolicyInfo(0, 0, RetentionClass.HOURLY.toString()));
		newRetentionInfo.setDaily(new RetentionPolicyInfo(0, 0, RetentionClass.DAILY.toString()));
		newRetentionInfo.setWeekly(new RetentionPolicyInfo(0, 0, RetentionClass.WEEKLY.toString()));
		newRetentionInfo.setMonthly(new RetentionPolicyInfo(0, 0, RetentionClass.MONTHLY.toString()));
		
		RetentionInfo settingRetentionInfo = getRetentionInfo();
		RetentionInfo profileRetentionInfo = profile.getRetentionInfo();
		
		if(hourlyDurationUpdateState.isUpdate()){
			newRetentionInfo.getHourly().setDuration(settingRetentionInfo.getHourly().getDuration());
		}else{
			newRetentionInfo.getHourly().setDuration(profileRetentionInfo.getHourly().getDuration());
		}
		if(dailyDurationUpdateState.isUpdate()){
			newRetentionInfo.getDaily().setDuration(settingRetentionInfo.getDaily().getDuration());
		}else{
			newRetentionInfo.getDaily().setDuration(profileRetentionInfo.getDaily().getDuration());
		}
		if(weeklyDurationUpdateState.isUpdate()){
			newRetentionInfo.getWeekly().setDuration(settingRetentionInfo.getWeekly().getDuration());
		}else{
			newRetentionInfo.getWeekly().setDuration(profileRetentionInfo.getWeekly().getDuration());
		}
		if(monthlyDurationUpdateState.isUpdate()){
			newRetentionInfo.getMonthly().setDuration(settingRetentionInfo.getMonthly().getDuration());
		}else{
			newRetentionInfo.getMonthly().setDuration(profileRetentionInfo.getMonthly().getDuration());
		}
		if(hourlyNumberUpdateState.isUpdate()){
			newRetentionInfo.getHourly().setBackupsToRetain(settingRetentionInfo.getHourly().getBackupsToRetain());
		}else{
			newRetentionInfo.getHourly().setBackupsToRetain(profileRetentionInfo.getHourly().getBackupsToRetain());
		}
		if(dailyNumberUpdateState.isUpdate()){
			newRetentionInfo.getDaily().setBackupsToRetain(settingRetentionInfo.getDaily().getBackupsToRetain());
		}else{
			newRetentionInfo.getDaily().setBackupsToRetain(profileRetentionInfo.getDaily().getBackupsToRetain());
		}
		if(weeklyNumberUpdateState.isUpdate()){
			newRetentionInfo.getWeekly().setBackupsToRetain(settingRetentionInfo.getWeekly().getBackupsToRetain());
		}else{
			newRetentionInfo.getWeekly().setBackupsToRetain(profileRetentionInfo.getWeekly().getBackupsToRetain());
		}
		if(monthlyNumberUpdateState.isUpdate()){
			newRetentionInfo.getMonthly().setBackupsToRetain(settingRetentionInfo.getMonthly().getBackupsToRetain());
		}else{
			newRetentionInfo.getMonthly().setBackupsToRetain(profileRetentionInfo.getMonthly().getBackupsToRetain());
		}

		return newRetentionInfo;
	}

	/** @return the datasetInfo used in the update call. */
	private DatasetInfo extractDatasetInfo(Profile profile){
		DatasetInfo datasetInfo = null;
		// When the policy is marked, the settings' own DatasetInfo is returned, the same object
		// for every profile; otherwise a new one is copied from the profile's dataset, or null
		// when the profile has none.
		if(getProtectionPolicyUpdateState().isUpdate()){
			datasetInfo = getDatasetInfo();
		}else{
			Dataset dataset = profile.getDataset();
			if(dataset != null){
				datasetInfo = new DatasetInfo();
				datasetInfo.setConformanceStatus(dataset.getConformanceStatus().toLocalizedString());
				datasetInfo.setDatasetName(dataset.getName());
				datasetInfo.setProtectionPolicyName(dataset.getProtectionPolicyName());
			}
		}
		return datasetInfo;
	}

	
	/** @return the new snapname pattern if it is updated, otherwise the profile's */
	private String extractSnapnamePattern(Profile profile){
		String snapnamePattern = profile.getSnapnamePattern();
		if(getSnapnameUpdateState().isUpdate()){
			snapnamePattern = getSnapnamePattern();
		}
		return snapnamePattern;
	}
	
	/** @return the new oracleUser if it is updated, otherwise the profile's */
	private String extractOracleUser(Profile profile){
		String oracleUser = profile.getOracleUser();
		if(getOracleUserUpdateState().isUpdate()){
			oracleUser = getOracleUser();
		}
		return oracleUser;
	}
	
	/** @return the new oracleGroup if it is updated, otherwise the profile's */
	private String extractOracleGroup(Profile profile){
		String oracleGroup= profile.getOracleGroup();
		if(getOracleGroupUpdateState().isUpdate()){
			oracleGroup= getOracleGroup();
		}
		return oracleGroup;
	}
	
	/** @return the new useOSAuthentication setting if it is updated, otherwise the profile's */
	private boolean extractUseOSAuthentication(Profile profile){
		boolean useOSAuthentication = profile.isUsesOSAuthentication();
		if(getAuthenticationUpdateState().isUpdate()){
			useOSAuthentication = isUseOSAuthentication();
		}
		return useOSAuthentication;
	}
	
	/** @return the new rman setting if it is updated, otherwise the profile's */
	private boolean extractUseRman(Profile profile){
		boolean rman = profile.isUseRman();
		if(getRmanUpdateState().isUpdate()){
			rman = getUseRman();
		}
		return rman;
	}
	
	/** @return true if rman should be removed. */
	private boolean extractRemoveRman(Profile profile){
		// Rman is removed when the profile uses rman and useRman
		// is updated to false.
		if(profile.isUseRman() && getRmanUpdateState().isUpdate() && !getUseRman()){
			return true;
		}else{
			return false;
		}
	}
	
	/** @return true if protection should be removed. */
	private boolean extractRemoveProtection(Profile profile){
		// True only for a profile that has a dataset while protection is marked and switched off.
		// Example: dataset present, state marked and protection false give true; a profile without
		// a dataset gives false whatever the settings say.
		if(profile.getDataset() != null && getProtectionEnabledUpdateState().isUpdate() && !isProtectionEnabled()){
			return true;
		}else
		
		return false;
	}
	
	
	/** @return the new rmanControlFile setting if it is updated, otherwise the profile's */
	private boolean extractUseRmanControlFile(Profile profile){
		// Shares the RMAN state with extractUseRman, so the control-file choice changes only
		// together with the use-RMAN choice.
		boolean rman = profile.isRmanControlFile();
		if(getRmanUpdateState().isUpdate()){
			rman = getUseRmanControlFile();
		}
		return rman;
	}
	
	/** @return true if the summary notification setting is updated and disabled in these settings */
	private boolean extractSummaryNotificationEnabled(Profile profile){
		// With the state marked this returns the negation of the new summary setting, and
		// isDifferent compares it to the profile's flag with ==, so equality there means the
		// profile differs from the new value. Example: a new setting of on gives false; a profile
		// that is off equals false and needs an update, one that is on does not.
		if(getSummaryNotificationEnabledUpdateState().isUpdate() && !getProfileNotificationInfo().isAddTosummaryAlert()){
			return true;
		}else
		
		return false;
	}
	
	/** @return true if the notification setting is updated and disabled in these settings */
	private boolean extractNotificationEnabled(Profile profile){
		// Same negated form for the profile-notification flag, read from the settings'
		// notification info.
		if(getNotificationEnabledUpdateState().isUpdate() && !getProfileNotificationInfo().isProfileNotification()){
			return true;
		}else
		
		return false;
	}
	
	/** @return true if the success alert setting is updated and disabled in these settings */
	private boolean extractSuccessEnabled(Profile profile){
		// Same negated form for the success alert, read from the success part of the settings'
		// notification info.
		if(getSuccessEnabledUpdateState().isUpdate() && !getProfileNotificationInfo().getSuccessNotification().isAlertEnabled()){
			return true;
		}else
		
		return false;
	}
	
	/** @return true if the failure alert setting is updated and disabled in these settings */
	private boolean extractFailureEnabled(Profile profile){
		// Same negated form for the failure alert, read from the failure part of the settings'
		// notification info.
		if(getFailureEnabledUpdateState().isUpdate() && !getProfileNotificationInfo().getFailureNotification().isAlertEnabled()){
			return true;
		}else
		
		return false;
	}
		
	private boolean needsUpdate(Profile profile){
		return true;
	}

	@Override
	public String getOperationName(){
		return "Multiple Profile Update";
	}
	
	@Override
	public String getOperationString(){
		// Each name is followed by a comma and the last character is then dropped, which with at
		// least one profile is that trailing comma; the base class's operation string follows
		// directly after the last name.
		StringBuilder sb = new StringBuilder();
		sb.append("Profile Names: ");
		for(CBPRHierarchy cbpr : cbprs){
			sb.append(cbpr.getProfile().getName()).append(",");
		}
		sb.deleteCharAt(sb.length()-1);// delete final comma
		
		return sb.append(super.getOperationString()).toString();
	}
	
    /**
     * Listener lists keep adding order; notification walks them in that order on the calling
     * thread, so every listener runs before the update loop goes on.
     */
    List<ProgressListener> progressListeners = new ArrayList<ProgressListener>();
    List<LogMessageListener> logMessageListeners = new ArrayList<LogMessageListener>();
    
    /**
     * Add the specified Progress listener to this component.
     * @param listener a progress listener
     */
    public void addProgressListener( ProgressListener listener ){
        // contains uses equals, so a listener equal to one already present is not added twice.
        if ( !progressListeners.contains( listener ) ){
            progressListeners.add( listener );
        }
    }
    
    /**
     * Remove the specified Progress listener from this component.
     * The progress listener is removed if it exists.
     * @param listener a progress listener
     */
    public void removeProgressListener( ProgressListener listener ){
    	// Removes the first equal listener; an absent one leaves the list unchanged, as
    	// List.remove does.
    	progressListeners.remove( listener );

    }
 
    /**
     * Add the specified LogMessage listener to this component.
     * @param listener a logMessage listener
     */
    public void addLogMessageListener( LogMessageListener listener ){
        if ( !logMessageListeners.contains( listener ) ){
            logMessageListeners.add( listener );
        }        
    }

    /**
     * Remove the specified LogMessage listener from this component.
     * The LogMessage listener is removed if it exists.
     * @param listener a LogMessage listener
     */
    public void removeLogMessageListener( LogMessageListener listener ){
    	// Same removal rule as for progress listeners.
    	logMessageListeners.remove( listener );
    }

	private void notifyProgressListeners(int value, String message) {
		for (ProgressListener progressListener : progressListeners) {
			// Each listener gets its own event; value is the index of the profile being processed,
			// or the profile count for the final message.
			progressListener.handleProgress( new ProgressEvent(this,value,message));
		}
	}	

	private void notifyLogMessageListeners(String message) {
		for (LogMessageListener logMessageListener : logMessageListeners) {
			// A new LogMessage per listener, so listeners never share a message object.
			LogMessage logMessage = new LogMessage();
			logMessage.setLocalizedMessage(message);
			logMessageListener.handleLogMessage(logMessage);
		}
	}	
	
	@Override
	protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
		// Per-profile outcomes go to the listeners and to errorString; the returned result only
		// gets an error code when a profile throws SmoException.
		SnapManagerResult returnResult = null;
		returnResult = new OperationStatusResult();

		// Gathers every per-profile message, successes and no-change notes included, and becomes
		// errorString at the end.
		StringBuffer errorSB = new StringBuffer();
		// Zero-based index of the current profile, used as the progress value and advanced after
		// each profile whatever its outcome.
		int counter =0;
		for(CBPRHierarchy cbpr : cbprs){
			Profile profile = cbpr.getProfile();
			
			try{
				if(needsUpdate(profile)){ // if this is true it doesn't mean we will actually call updateProfile for this one
					notifyProgressListeners(counter, "Updating profile " + profile.getName() + "...");
					
					// Profiles whose marked values already match their own are reported as
					// unchanged and are not sent to the facade.
					if(isDifferent(profile)){

						// The facade is pointed at this profile's own repository before the call,
						// since each entry carries its own repository descriptor.
						facade.setRepository(ReadOnlyRepositoryCacheManager.getInstance().openRepository(profile.getRepositoryDescriptor()));

						// These calls mirror those in isDifferent, so what was compared is what is
						// sent.
						String profilePassword = extractProfilePassword(profile);
						DatabaseConnectionInfo targetDbInfo = extractTargetDBConnectionInfo(profile);
						String oracleUser = extractOracleUser(profile);
						String oracleGroup = extractOracleGroup(profile);
						RMANConnectionInfo rmanConnectionInfo = extractRmanConnectionInfo(profile);
						boolean removeRman = extractRemoveRman(profile);
						String comment = extractComment(profile);
						RetentionInfo retentionInfo = extractRetentionInfo(profile);
						DatasetInfo datasetInfo = extractDatasetInfo(profile);
						ProfileNotificationInfo profileNotificationInfo = extractProfileNotificationInfo(profile);
						boolean removeProtection = extractRemoveProtection(profile);
						String snapnamePattern = extractSnapnamePattern(profile);
						// Each call names the profile it targets; every other argument is one of
						// the merged values above.
						SnapManagerResult smResult = facade.updateProfile(profile.getName(),
								profilePassword,
								targetDbInfo,
								oracleUser,
								oracleGroup,
								rmanConnectionInfo,
								comment,
								retentionInfo,
								snapnamePattern,
								datasetInfo,								
								profileNotificationInfo,
								removeRman,
								removeProtection);
						// A nonzero code marks this profile as failed; its success flag is left as
						// it was and the loop goes on to the next profile.
						if(smResult.getErrorCode() != 0){
							notifyProgressListeners(counter, "Error occurred while updating profile " + profile.getName() + ".");
							String message = "  "+("Update of profile \"" + profile.getName() + "\" failed. ")
									+smResult.getErrorString();
							errorSB.append(message);
							notifyLogMessageListeners(message);
						}else{
							
							// Only profiles that were updated or needed no change are marked
							// successful.
							cbpr.setSuccess(true);
							
							notifyProgressListeners(counter, "Updated profile " + profile.getName() + ".");
							
							String message = "  "+("Update of profile \"" + profile.getName() + "\" succeeded.");
							errorSB.append(message);
							notifyLogMessageListeners(message);
						}
					}else{	
						cbpr.setSuccess(true);

						notifyProgressListeners(counter, "No changes made to profile" + profile.getName() + ".");
						
						String message = " "+("No changes made to profile \"" + profile.getName() +"\".");
						errorSB.append(message);
						notifyLogMessageListeners(message);
					}
				}else{
					notifyProgressListeners(counter, "Skipping update of profile " + profile.getName() + "...");
					String message = 
						"  "+("No update of profile \"" + profile.getName() +"\" needed.");
					errorSB.append(message);
					notifyLogMessageListeners(message);
				}			
			}catch(SmoException e){
				
				// Catching per profile lets the remaining profiles still be processed; isDifferent
				// wraps exceptions from its comparisons in SmoException, so those land here too.
				notifyProgressListeners(counter, "Erorr occured while updating profile " + profile.getName() + ".");
				// One thrown failure is enough to set the overall error code, even when other
				// profiles succeeded.
				returnResult.setErrorCode(StatusOperation.MISSING_ERROR_CODE);
				
				String message = "  "+("Update of profile \"" + profile.getName() + "\" failed.");
				errorSB.append(message);
				notifyLogMessageListeners(message);
				
				// The most specific detail available is appended: the target operation's error
				// string, else the status's own, else the SMO result's, else the exception
				// message.
				if(e.getOperationStatus() != null){
					OperationStatusResult status = e.getOperationStatus();
					if(status != null){
						SnapManagerResult targetResult = status.getTargetOperationResult();
						if(targetResult != null){
							message =  " " + targetResult.getErrorString();
							errorSB.append(message);
							notifyLogMessageListeners(message);
						}else{
							message = " "+status.getErrorString();
							errorSB.append(message);
							notifyLogMessageListeners(message);
						}
					}
				}else if(e.getSmoResult() != null){
					message = " "+e.getSmoResult().getErrorString();
					errorSB.append(message);
					notifyLogMessageListeners(message);
				}else{
					message = " "+ e.getMessage();					
					errorSB.append(message);
					notifyLogMessageListeners(message);
				}
				
			}	
			// A line break closes each profile's block in the log, whatever the outcome.
			notifyLogMessageListeners("\n");

			counter++;
			
		}
		// The final progress value equals the number of profiles.
		notifyProgressListeners(counter,"Finished updating profiles.");
		// The whole message trail is kept for getErrorString, while the result's own error string
		// is set empty.
		errorString = errorSB.toString();
		returnResult.setErrorString("");

		return returnResult;
	}

	private ProfileNotificationInfo extractProfileNotificationInfo(Profile profile) {
		// Builds a new object per profile, so the settings' notification info is only read. The
		// summary flag is decided first; when it ends up on, the object is returned with only that
		// flag set. Otherwise each alert's enabled flag comes from the settings or the profile,
		// and its address and subject are filled only when that alert's enabled state is marked,
		// each again from settings or profile.
		ProfileNotificationInfo profileNotificationInfo = new ProfileNotificationInfo();
		
		if(summaryNotificationEnabledUpdateState.isUpdate()){
			profileNotificationInfo.setAddTosummaryAlert(getProfileNotificationInfo().isAddTosummaryAlert());
		}else{
			profileNotificationInfo.setAddTosummaryAlert(profile.isEnableSummaryNotification());
		}
		if(profileNotificationInfo.isAddTosummaryAlert()){
			return profileNotificationInfo;
		}
		
		if(notificationEnabledUpdateState.isUpdate()){
			profileNotificationInfo.setProfileNotification(getProfileNotificationInfo().isProfileNotification());
		}else{
			profileNotificationInfo.setProfileNotification(profile.isEnableProfileNotification());
		}
		
		ProfileNotificationInfo.OpStatusNotificationInfo successNotificationInfo = new ProfileNotificationInfo.OpStatusNotificationInfo();
		
		if(successEnabledUpdateState.isUpdate()){
			successNotificationInfo.setAlertEnabled(getProfileNotificationInfo().getSuccessNotification().isAlertEnabled());
			if(successOpMailIDUpdateState.isUpdate()){
				successNotificationInfo.setEmailAddress(getProfileNotificationInfo().getSuccessNotification().getEmailAddress());
			}else{
				successNotificationInfo.setEmailAddress(profile.getSuccessMailId());
			}
			if(successOpMailSubjectUpdateState.isUpdate()){
				successNotificationInfo.setSubjectPattern(getProfileNotificationInfo().getSuccessNotification().getSubjectPattern());
			}else{
				successNotificationInfo.setSubjectPattern(profile.getSuccessMailSubject());
			}
		}else{
			successNotificationInfo.setAlertEnabled(profile.isEnableSuccessAlert());
		}
		profileNotificationInfo.setSuccessNotification(successNotificationInfo);
		
		
		ProfileNotificationInfo.OpStatusNotificationInfo failureNotificationInfo = new ProfileNotificationInfo.OpStatusNotificationInfo();
		if(failureEnabledUpdateState.isUpdate()){
			failureNotificationInfo.setAlertEnabled(getProfileNotificationInfo().getFailureNotification().isAlertEnabled());
			if(failOpMailIDUpdateState.isUpdate()){
				failureNotificationInfo.setEmailAddress(getProfileNotificationInfo().getFailureNotification().getEmailAddress());
			}else{
				failureNotificationInfo.setEmailAddress(profile.getFailureMailId());
			}
			if(failOpMailSubjectUpdateState.isUpdate()){
				failureNotificationInfo.setSubjectPattern(getProfileNotificationInfo().getFailureNotification().getSubjectPattern());
			}else{
				failureNotificationInfo.setSubjectPattern(profile.getFailureMailSubject());
			}
		}else{
			failureNotificationInfo.setAlertEnabled(profile.isEnableFailureAlert());
		}
		profileNotificationInfo.setFailureNotification(failureNotificationInfo);
		
		
		return profileNotificationInfo;
	}
	
	public boolean needsUpdate() {
		// Stops at the first profile that would change, so later profiles are neither compared nor
		// logged.
		boolean needsUpdate = false;
		
		for(CBPRHierarchy cbpr : cbprs){
			Profile profile = cbpr.getProfile();
			if(isDifferent(profile)){
				needsUpdate = true;
				break;
			}
		}
		return needsUpdate;
	}

	// Compares if the settings should perform an update
	private boolean isDifferent(Profile profile) {
			
		// These merged values are computed before the try block, so an exception thrown while
		// extracting, such as from a non-numeric port, leaves this method as it is, while one
		// raised by the comparisons below is wrapped in SmoException.
		String profilePassword = extractProfilePassword(profile);
		DatabaseConnectionInfo targetDbInfo = extractTargetDBConnectionInfo(profile);
		String oracleUser = extractOracleUser(profile);
		String oracleGroup = extractOracleGroup(profile);
		RMANConnectionInfo rmanConnectionInfo = extractRmanConnectionInfo(profile);
		boolean removeRman = extractRemoveRman(profile);
		String comment = extractComment(profile);
		RetentionInfo retentionInfo = extractRetentionInfo(profile);
		DatasetInfo datasetInfo = extractDatasetInfo(profile);
		boolean removeProtection = extractRemoveProtection(profile);
		String snapnamePattern = extractSnapnamePattern(profile);
		boolean useOSAuthentication = extractUseOSAuthentication(profile);
		ProfileNotificationInfo profileNotificationInfo = extractProfileNotificationInfo(profile);
		boolean isSummaryNotificationEnable = extractSummaryNotificationEnabled(profile);
		boolean isNotificationEnable = extractNotificationEnabled(profile);
		boolean isSuccessEnable = extractSuccessEnabled(profile);
		boolean isFailureEnable = extractFailureEnabled(profile);
		
		boolean retVal = false;
		try{		
			// Each decision is logged under the profile's name, followed by the reason or a
			// no-update note.
			logger.internal("Profile name: " + profile.getName());
			
			// Only the first branch whose guard holds runs. Guards that test only an update flag,
			// such as the rman branch (and the db password branch, once the profile has login
			// credentials), end the chain even when they find no difference. Properties further
			// down are then not compared for this profile, so moving a branch changes which
			// properties can trigger an update, not only which reason gets logged.
			if(rmanUpdateState.isUpdate() && removeRman){
				logger.internal(" Update based on: removing rman");
				retVal = true;
			}else if(protectionEnabledUpdateState.isUpdate() && removeProtection){
				logger.internal(" Update based on: removing dataset");
				retVal = true;
			}else if(passwordUpdateState.isUpdate()  && !profile.isValidPassword(profilePassword)){
				// Reached when the new password fails the profile's isValidPassword test, so the
				// comparison is the profile's own rather than string equality.
				logger.internal(" Update based on: password");
				retVal = true;
			}else if(dbPasswordUpdateState.isUpdate() && targetDbInfo.getLoginCredentials() != null){
				profilePassword =profile.getDbPassword();
				String targetPassword = targetDbInfo.getLoginCredentials().getPassword();
				// Null on either side counts as empty, so a profile with no db password and an
				// empty new one compare equal.
				if(profilePassword == null) profilePassword = "";
				if(targetPassword == null) targetPassword = "";
				if(!profilePassword.equals(targetPassword)) {
					logger.internal(" Update based on: db password");
					retVal = true;
				}
			}else if(dbUserNameUpdateState.isUpdate() && targetDbInfo.getLoginCredentials() != null && !profile.getUserName().equals(targetDbInfo.getLoginCredentials().getUserName())){
				// The credentials test keeps OS-authenticated merges out of this comparison; the
				// chain then moves on to the port, whose null value under OS authentication skips
				// that branch too.
				logger.internal(" Update based on: db username");
				retVal = true;
			}else if(dbPortUpdateState.isUpdate() && targetDbInfo.getPort() != null && !profile.getPort().equals(targetDbInfo.getPort().toString())){
				// Ports are compared as text, with the parsed number turned back into a string by
				// toString.
				logger.internal(" Update based on: db port");
				retVal = true;
			}else if(dbNameUpdateState.isUpdate() && !profile.getDbName().equals(targetDbInfo.getDbName())){
				logger.internal(" Update based on: db name");
				retVal = true;
			}else if(dbHostUpdateState.isUpdate() && !profile.getHost().equals(targetDbInfo.getHostName())){
				logger.internal(" Update based on: db host");
				retVal = true;
			}else if(dbSidUpdateState.isUpdate() && !profile.getSid().equals(targetDbInfo.getSid())){
				logger.internal(" Update based on: db sid");
				retVal = true;
			}else if(oracleUserUpdateState.isUpdate() && !Utils.equalAndRealValues(profile.getOracleUser(),oracleUser)){
				// Oracle user and group are compared through Utils.equalAndRealValues against the
				// merged values.
				logger.internal(" Update based on: oracle user");
				retVal = true;
			}else if(oracleGroupUpdateState.isUpdate() && !Utils.equalAndRealValues(profile.getOracleGroup(), oracleGroup)){
				logger.internal(" Update based on: oracle group");
				retVal = true;
			}else if(rmanUpdateState.isUpdate()){
				// ignore useRman; instead use control file
				if(rmanConnectionInfo != null){
					// A null connection info means the merged useRman is false; then only a
					// profile still set to the control file counts as changed, while removing RMAN
					// is caught by the first branch.
					if(profile.isRmanControlFile() != rmanConnectionInfo.isUseControlFile()){
						logger.internal(" Update based on: rman control file");
						retVal = true;
					}				
				}else{
					if(profile.isRmanControlFile()){
						logger.internal(" Update based on: rman control file");
						retVal = true;
					}					
				}
			}else if( (rmanUserNameUpdateState.isUpdate() && rmanConnectionInfo != null && 
					!profile.getRmanUser().equals(rmanConnectionInfo.getLoginCredentials().getUserName()))){
				logger.internal(" Update based on: rman username");
				retVal = true;
			}else if(rmanPasswordUpdateState.isUpdate() && rmanConnectionInfo != null && !profile.getRmanPass().equals(rmanConnectionInfo.getLoginCredentials().getPassword())){
				logger.internal(" Update based on: rman password");
				retVal = true;
			}else if(rmanTNSUpdateState.isUpdate() && rmanConnectionInfo != null && !Utils.equalAndRealValues(profile.getTnsName(), rmanConnectionInfo.getTnsName())){
				logger.internal(" Update based on: rman tns name");
				retVal = true;
			}else if(commentUpdateState.isUpdate() && !Utils.equalAndRealValues(profile.getComment(),comment)){
				logger.internal(" Update based on: comment");
				retVal = true;
			}
			else if(hourlyDurationUpdateState.isUpdate() && !profile.getRetentionInfo().getHourly().getDuration().equals(retentionInfo.getHourly().getDuration())){
				// Each retention branch compares the profile's boxed value with equals against the
				// merged copy, which for a marked field holds the settings' value.
				logger.internal(" Update based on: hourly duration");
				retVal = true;
			}else if(hourlyNumberUpdateState.isUpdate() && !profile.getRetentionInfo().getHourly().getBackupsToRetain().equals(retentionInfo.getHourly().getBackupsToRetain())){
				logger.internal(" Update based on: hourly count");
				retVal = true;
			}
			
			else if(dailyDurationUpdateState.isUpdate() && !profile.getRetentionInfo().getDaily().getDuration().equals(retentionInfo.getDaily().getDuration())){
				logger.internal(" Update based on: daily duration");
				retVal = true;
			}else if(dailyNumberUpdateState.isUpdate() && !profile.getRetentionInfo().getDaily().getBackupsToRetain().equals(retentionInfo.getDaily().getBackupsToRetain())){
				logger.internal(" Update based on: daily count");
				retVal = true;
			}
			
			else if(weeklyDurationUpdateState.isUpdate() && !profile.getRetentionInfo().getWeekly().getDuration().equals(retentionInfo.getWeekly().getDuration())){
				logger.internal(" Update based on: weekly duration");
				retVal = true;
			}else if(weeklyNumberUpdateState.isUpdate() && !profile.getRetentionInfo().getWeekly().getBackupsToRetain().equals(retentionInfo.getWeekly().getBackupsToRetain())){
				logger.internal(" Update based on: weekly count");
				retVal = true;
			}
			
			else if(monthlyDurationUpdateState.isUpdate() && !profile.getRetentionInfo().getMonthly().getDuration().equals(retentionInfo.getMonthly().getDuration())){
				logger.internal(" Update based on: monthly duration");
				retVal = true;
			}else if(monthlyNumberUpdateState.isUpdate() && !profile.getRetentionInfo().getMonthly().getBackupsToRetain().equals(retentionInfo.getMonthly().getBackupsToRetain())){
				logger.internal(" Update based on: monthly count");
				retVal = true;
			} else if(snapnameUpdateState.isUpdate() && !Utils.equalAndRealValues(profile.getSnapnamePattern(),snapnamePattern)){
				logger.internal(" Update based on: snapname");
				retVal = true;
			} else if(protectionPolicyUpdateState.isUpdate() && isDatasetInfoDifferent(profile,datasetInfo)){
				// Uses the merged DatasetInfo, which for this marked state is the settings' shared
				// object.
				logger.internal(" Update based on: dataset");
				retVal = true;
			} else if(protectionEnabledUpdateState.isUpdate() && isProtectionInfoDifferent(profile,datasetInfo)){
				logger.internal(" Update based on: protection");
				retVal = true;
			}else if( authenticationUpdateState.isUpdate() && profile.isUsesOSAuthentication() != useOSAuthentication){
				// Compared with the merged choice from extractUseOSAuthentication, which for a
				// marked state is the settings' value.
				logger.internal(" Update based on: os authentication");
				retVal = true;
			}else if(summaryNotificationEnabledUpdateState.isUpdate() && profile.isEnableSummaryNotification() == isSummaryNotificationEnable){
				// The four flag branches use == rather than != because each extract value is the
				// negated new setting, so equality means the profile differs.
				logger.internal("Update based on: summary enabled");
				retVal = true;
			}else if(notificationEnabledUpdateState.isUpdate() && profile.isEnableProfileNotification() == isNotificationEnable){
				logger.internal("Update based on: notification enabled");
				retVal = true;
			}else if(successEnabledUpdateState.isUpdate() && profile.isEnableSuccessAlert() == isSuccessEnable){
				logger.internal("Update based on: success enabled");
				retVal = true;
			}else if(failureEnabledUpdateState.isUpdate() && profile.isEnableFailureAlert() == isFailureEnable){
				logger.internal("Update based on: failure enabled");
				retVal = true;
			} else if(successOpMailIDUpdateState.isUpdate() && !profileNotificationInfo.getSuccessNotification().getEmailAddress().equals(profile.getSuccessMailId())){
				// The address comes from the merged notification info, which fills it from the
				// settings only when the success alert state is also marked.
				logger.internal("Update based on: success email address");
				retVal = true;
			}else if(successOpMailSubjectUpdateState.isUpdate() && !profileNotificationInfo.getSuccessNotification().getSubjectPattern().equals(profile.getSuccessMailSubject())){
				logger.internal("Update based on: success subject pattern");
				retVal = true;
			}else if(failOpMailIDUpdateState.isUpdate() && !profileNotificationInfo.getFailureNotification().getEmailAddress().equals(profile.getFailureMailId())){
				logger.internal("Update based on: failure email address");
				retVal = true;
			}else if(failOpMailSubjectUpdateState.isUpdate() && !profileNotificationInfo.getFailureNotification().getSubjectPattern().equals(profile.getFailureMailSubject())){
				logger.internal("Update based on: failure subject pattern");
				retVal = true;
			}
			
			if(!retVal){
				logger.internal(" No update necessary");
			} 
		}		
			catch(Exception e){
				// Logs with the stack trace and rethrows as SmoException, which doExecuteOperation
				// catches per profile.
				logger.internal("Error occured while updating profile " + profile.getName() , new Object[]{Utils.niceThrowableMessageWithStacktrace(e)});
				throw new SmoException(e);
		}
		return retVal;
	}
	
	/** 
	 * @return If the datasets on the profile and the new datasetInfo are different.
	 * This place does not cover the case where the protection should be removed since that's handled elsewhere.
	 */
	private boolean isDatasetInfoDifferent(Profile p, DatasetInfo di){
		// Different when exactly one side is null, or both exist and the policy name or the
		// dataset name differs.
		boolean retVal = false;
		Dataset dataset =p.getDataset();
		
		if(dataset != null && di == null || dataset == null && di != null){
			retVal = true;
		}else if(dataset != null && 
				(
						!dataset.getProtectionPolicyName().equals(di.getProtectionPolicyName()) ||
						!dataset.getName().equals(di.getDatasetName())
						)){
			retVal= true;
		}
		
		return retVal;
	}
	
	private boolean isProtectionInfoDifferent(Profile p, DatasetInfo di){
		boolean retVal = false;
		// Compares whether the profile has a dataset with the settings' protectionEnabled flag: a
		// dataset with protection off, or no dataset with protection on, counts as different.
		Dataset dataset =p.getDataset();
		
		if(
				(dataset != null && !isProtectionEnabled())
				|| 
				(dataset == null && isProtectionEnabled())
				){
			retVal = true;
		}
		
		return retVal;
	}

	/** @return the cbprs */
	public List<CBPRHierarchy> getCbprs() {
		// Returns the list passed to the constructor itself; after doExecuteOperation each entry's
		// success flag shows its outcome.
		return cbprs;
	}

	/** @return the errorString */
	public String getErrorString() {
		// Null until doExecuteOperation has run; afterwards it holds every per-profile message in
		// processing order.
		return errorString;
	}

	/** @return the authenticationUpdateState */
	public UpdateState getAuthenticationUpdateState() {
		return authenticationUpdateState;
	}

	/**
	 * @param authenticationUpdateState the authenticationUpdateState to set
	 */
	public void setAuthenticationUpdateState(UpdateState authenticationUpdateState) {
		// Replacing a state after construction does not run its check, since checkSame runs only
		// from the constructor; the new state's same flag is whatever the caller gave it.
		this.authenticationUpdateState = authenticationUpdateState;
	}

	/** @return the dbHostUpdateState */
	public UpdateState getDbHostUpdateState() {
		return dbHostUpdateState;
	}

	/**
	 * @param dbHostUpdateState the dbHostUpdateState to set
	 */
	public void setDbHostUpdateState(UpdateState dbHostUpdateState) {
		this.dbHostUpdateState = dbHostUpdateState;
	}

	/** @return the dbNameUpdateState */
	public UpdateState getDbNameUpdateState() {
		return dbNameUpdateState;
	}

	/**
	 * @param dbNameUpdateState the dbNameUpdateState to set
	 */
	public void setDbNameUpdateState(UpdateState dbNameUpdateState) {
		this.dbNameUpdateState = dbNameUpdateState;
	}

	/** @return the dbPasswordUpdateState */
	public UpdateState getDbPasswordUpdateState() {
		return dbPasswordUpdateState;
	}

	/**
	 * @param dbPasswordUpdateState the dbPasswordUpdateState to set
	 */
	public void setDbPasswordUpdateState(UpdateState dbPasswordUpdateState) {
		this.dbPasswordUpdateState = dbPasswordUpdateState;
	}

	/** @return the dbPortUpdateState */
	public UpdateState getDbPortUpdateState() {
		return dbPortUpdateState;
	}

	/**
	 * @param dbPortUpdateState the dbPortUpdateState to set
	 */
	public void setDbPortUpdateState(UpdateState dbPortUpdateState) {
		this.dbPortUpdateState = dbPortUpdateState;
	}

	/** @return the dbSidUpdateState */
	public UpdateState getDbSidUpdateState() {
		return dbSidUpdateState;
	}

	/**
	 * @param dbSidUpdateState the dbSidUpdateState to set
	 */
	public void setDbSidUpdateState(UpdateState dbSidUpdateState) {
		this.dbSidUpdateState = dbSidUpdateState;
	}

	/** @return the dbUserNameUpdateState */
	public UpdateState getDbUserNameUpdateState() {
		return dbUserNameUpdateState;
	}

	/**
	 * @param dbUserNameUpdateState the dbUserNameUpdateState to set
	 */
	public void setDbUserNameUpdateState(UpdateState dbUserNameUpdateState) {
		this.dbUserNameUpdateState = dbUserNameUpdateState;
	}

	/** @return the snapnameUpdateState */
	public UpdateState getSnapnameUpdateState() {
		return snapnameUpdateState;
	}

	/**
	 * @param snapnameUpdateState the snapnameUpdateState to set
	 */
	public void setSnapnameUpdateState(UpdateState snapnameUpdateState) {
		this.snapnameUpdateState = snapnameUpdateState;
	}

	public UpdateState getDailyDurationUpdateState() {
		return dailyDurationUpdateState;
	}

	public void setDailyDurationUpdateState(UpdateState dailyDurationUpdateState) {
		this.dailyDurationUpdateState = dailyDurationUpdateState;
	}

	public UpdateState getDailyNumberUpdateState() {
		return dailyNumberUpdateState;
	}

	public void setDailyNumberUpdateState(UpdateState dailyNumberUpdateState) {
		this.dailyNumberUpdateState = dailyNumberUpdateState;
	}

	public UpdateState getHourlyDurationUpdateState() {
		return hourlyDurationUpdateState;
	}

	public void setHourlyDurationUpdateState(UpdateState hourlyDurationUpdateState) {
		this.hourlyDurationUpdateState = hourlyDurationUpdateState;
	}

	public UpdateState getHourlyNumberUpdateState() {
		return hourlyNumberUpdateState;
	}

	public void setHourlyNumberUpdateState(UpdateState hourlyNumberUpdateState) {
		this.hourlyNumberUpdateState = hourlyNumberUpdateState;
	}

	public UpdateState getMonthlyDurationUpdateState() {
		return monthlyDurationUpdateState;
	}

	public void setMonthlyDurationUpdateState(UpdateState monthlyDurationUpdateState) {
		this.monthlyDurationUpdateState = monthlyDurationUpdateState;
	}

	public UpdateState getMonthlyNumberUpdateState() {
		return monthlyNumberUpdateState;
	}

	public void setMonthlyNumberUpdateState(UpdateState monthlyNumberUpdateState) {
		this.monthlyNumberUpdateState = monthlyNumberUpdateState;
	}

	public UpdateState getWeeklyDurationUpdateState() {
		return weeklyDurationUpdateState;
	}

	public void setWeeklyDurationUpdateState(UpdateState weeklyDurationUpdateState) {
		this.weeklyDurationUpdateState = weeklyDurationUpdateState;
	}

	public UpdateState getWeeklyNumberUpdateState() {
		return weeklyNumberUpdateState;
	}

	public void setWeeklyNumberUpdateState(UpdateState weeklyNumberUpdateState) {
		this.weeklyNumberUpdateState = weeklyNumberUpdateState;
	}
	
	public UpdateState getBackupsToRetainUpdateState(RetentionClass retentionClass) {
		// Maps a retention class to its count state; a class outside the four listed gives null.
		switch(retentionClass){
		case HOURLY: return getHourlyNumberUpdateState();
		case DAILY: return getDailyNumberUpdateState();
		case WEEKLY: return getWeeklyNumberUpdateState();
		case MONTHLY: return getMonthlyNumberUpdateState();
		default: return null;
		}
	}
	
	public UpdateState getDurationUpdateState(RetentionClass retentionClass) {
		// Maps a retention class to its duration state; a class outside the four listed gives
		// null.
		switch(retentionClass){
		case HOURLY: return getHourlyDurationUpdateState();
		case DAILY: return getDailyDurationUpdateState();
		case WEEKLY: return getWeeklyDurationUpdateState();
		case MONTHLY: return getMonthlyDurationUpdateState();
		default: return null;
		}
	}
	
	public RetentionPolicyInfo retrievePolicyInfo(RetentionClass retentionClass){
		// Returns the live policy object in the settings' retention info, so edits made through it
		// are what extractRetentionInfo reads for marked fields; a class outside the four gives
		// null.
		RetentionInfo retentionInfo = getRetentionInfo();
		RetentionPolicyInfo retentionPolicyInfo = null;
		switch(retentionClass){
		case HOURLY: retentionPolicyInfo = retentionInfo.getHourly();
		break;
		case DAILY: retentionPolicyInfo = retentionInfo.getDaily();
		break;
		case WEEKLY: retentionPolicyInfo = retentionInfo.getWeekly();
		break;
		case MONTHLY: retentionPolicyInfo = retentionInfo.getMonthly();
		break;
		
		}
		
		return retentionPolicyInfo;
	}

	public UpdateState getProtectionPolicyUpdateState() {
		return protectionPolicyUpdateState;
	}

	public void setProtectionPolicyUpdateState(
			UpdateState protectionPolicyUpdateState) {
		this.protectionPolicyUpdateState = protectionPolicyUpdateState;
	}

	public UpdateState getProtectionEnabledUpdateState() {
		return protectionEnabledUpdateState;
	}

	public void setProtectionEnabledUpdateState(
			UpdateState protectionEnabledUpdateState) {
		this.protectionEnabledUpdateState = protectionEnabledUpdateState;
	}

	public UpdateState getOracleGroupUpdateState() {
		return oracleGroupUpdateState;
	}

	/**
	 * @param oracleGroupUpdateState the oracleGroupUpdateState to set
	 */
	public void setOracleGroupUpdateState(UpdateState oracleGroupUpdateState) {
		this.oracleGroupUpdateState = oracleGroupUpdateState;
	}

	/** @return the oracleUserUpdateState */
	public UpdateState getOracleUserUpdateState() {
		return oracleUserUpdateState;
	}

	/**
	 * @param oracleUserUpdateState the oracleUserUpdateState to set
	 */
	public void setOracleUserUpdateState(UpdateState oracleUserUpdateState) {
		this.oracleUserUpdateState = oracleUserUpdateState;
	}

	/** @return the passwordUpdateState */
	public UpdateState getPasswordUpdateState() {
		return passwordUpdateState;
	}

	/**
	 * @param passwordUpdateState the passwordUpdateState to set
	 */
	public void setPasswordUpdateState(UpdateState passwordUpdateState) {
		this.passwordUpdateState = passwordUpdateState;
	}

	/** @return the profileNameUpdateState */
	public UpdateState getProfileNameUpdateState() {
		return profileNameUpdateState;
	}

	/**
	 * @param profileNameUpdateState the profileNameUpdateState to set
	 */
	public void setProfileNameUpdateState(UpdateState profileNameUpdateState) {
		this.profileNameUpdateState = profileNameUpdateState;
	}

	/** @return the profileIdUpdateState */
	public UpdateState getProfileIdUpdateState() {
		return profileIdUpdateState;
	}

	/**
	 * @param profileIdUpdateState the profileIdUpdateState to set
	 */
	public void setProfileIdUpdateState(UpdateState profileIdUpdateState) {
		this.profileIdUpdateState = profileIdUpdateState;
	}

	/**
	 * @return the rmanPasswordUpdateState
	 */
	public UpdateState getRmanPasswordUpdateState() {
		return rmanPasswordUpdateState;
	}

	/**
	 * @param rmanPasswordUpdateState the rmanPasswordUpdateState to set
	 */
	public void setRmanPasswordUpdateState(UpdateState rmanPasswordUpdateState) {
		this.rmanPasswordUpdateState = rmanPasswordUpdateState;
	}

	/**
	 * @return the rmanTNSUpdateState
	 */
	public UpdateState getRmanTNSUpdateState() {
		return rmanTNSUpdateState;
	}

	/**
	 * @param rmanTNSUpdateState the rmanTNSUpdateState to set
	 */
	public void setRmanTNSUpdateState(UpdateState rmanTNSUpdateState) {
		this.rmanTNSUpdateState = rmanTNSUpdateState;
	}

	/**
	 * @return the rmanUpdateState
	 */
	public UpdateState getRmanUpdateState() {
		return rmanUpdateState;
	}

	/**
	 * @param rmanUpdateState the rmanUpdateState to set
	 */
	public void setRmanUpdateState(UpdateState rmanUpdateState) {
		this.rmanUpdateState = rmanUpdateState;
	}

	/** @return the rmanUserNameUpdateState */
	public UpdateState getRmanUserNameUpdateState() {
		return rmanUserNameUpdateState;
	}

	/**
	 * @param rmanUserNameUpdateState the rmanUserNameUpdateState to set
	 */
	public void setRmanUserNameUpdateState(UpdateState rmanUserNameUpdateState) {
		this.rmanUserNameUpdateState = rmanUserNameUpdateState;
	}

	/** @return true if at least one profile is not a Windows profile */
	public boolean isContainsNonWindows() {
		// Fixed at construction from each profile's isWindows.
		return containsNonWindows;
	}

	/** @return the profileId */
	public String getProfileId() {
		return profileId;
	}

	/**
	 * @param profileId the profileId to set
	 */
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	/** @return the commentUpdateState */
	public UpdateState getCommentUpdateState() {
		return commentUpdateState;
	}

	/**
	 * @param commentUpdateState the commentUpdateState to set
	 */
	public void setCommentUpdateState(UpdateState commentUpdateState) {
		this.commentUpdateState = commentUpdateState;
	}

    public Boolean isProtectionEnabled() {
		// Null until set whenever the profiles disagree on having a dataset.
		return protectionEnabled;
	}

	public void setProtectionEnabled(Boolean protectionEnabled) {
		this.protectionEnabled = protectionEnabled;
	}

	public boolean isContainsWindows() {
		// True when at least one profile is a Windows profile, fixed at construction.
		return containsWindows;
	}

	/**
	 * @param successOpMailIDUpdateState
	 */
	public void setSuccessOpMailIDUpdateState(
			UpdateState successOpMailIDUpdateState) {
		this.successOpMailIDUpdateState = successOpMailIDUpdateState;
	}

	/**
	 * @return the successOpMailIDUpdateState
	 */
	public UpdateState getSuccessOpMailIDUpdateState() {
		return successOpMailIDUpdateState;
	}

	/**
	 * @param successOpMailSubjectUpdateState
	 */
	public void setSuccessOpMailSubjectUpdateState(
			UpdateState successOpMailSubjectUpdateState) {
		this.successOpMailSubjectUpdateState = successOpMailSubjectUpdateState;
	}

	/**
	 * @return the successOpMailSubjectUpdateState
	 */
	public UpdateState getSuccessOpMailSubjectUpdateState() {
		return successOpMailSubjectUpdateState;
	}

	/**
	 * @param failOpMailIDUpdateState
	 */
	public void setFailOpMailIDUpdateState(UpdateState failOpMailIDUpdateState) {
		this.failOpMailIDUpdateState = failOpMailIDUpdateState;
	}

	/**
	 * @return the failOpMailIDUpdateState
	 */
	public UpdateState getFailOpMailIDUpdateState() {
		return failOpMailIDUpdateState;
	}

	/**
	 * @param failOpMailSubjectUpdateState
	 */
	public void setFailOpMailSubjectUpdateState(
			UpdateState failOpMailSubjectUpdateState) {
		this.failOpMailSubjectUpdateState = failOpMailSubjectUpdateState;
	}

	/**
	 * @return the failOpMailSubjectUpdateState
	 */
	public UpdateState getFailOpMailSubjectUpdateState() {
		return failOpMailSubjectUpdateState;
	}

	/**
	 * @param profileNotificationCheckBoxEnabled
	 */
	public void setProfileNotificationCheckBoxEnabled(
			Boolean profileNotificationCheckBoxEnabled) {
		this.profileNotificationCheckBoxEnabled = profileNotificationCheckBoxEnabled;
	}

	/**
	 * @return the profileNotificationCheckBoxEnabled
	 */
	public Boolean isProfileNotificationCheckBoxEnabled() {
		return profileNotificationCheckBoxEnabled;
	}

	/**
	 * @param successEnabled
	 */
	public void setSuccessEnabled(Boolean successEnabled) {
		this.successEnabled = successEnabled;
	}

	/**
	 * @return the successEnabled
	 */
	public Boolean isSuccessEnabled() {
		return successEnabled;
	}

	/**
	 * @param failureEnabled
	 */
	public void setFailureEnabled(Boolean failureEnabled) {
		this.failureEnabled = failureEnabled;
	}

	/**
	 * @return the failureEnabled
	 */
	public Boolean isFailureEnabled() {
		return failureEnabled;
	}

	/**
	 * @return the notificationEnabledUpdateState
	 */
	public UpdateState getNotificationEnabledUpdateState() {
		return notificationEnabledUpdateState;
	}

	/**
	 * @param notificationEnabledUpdateState
	 */
	public void setNotificationEnabledUpdateState(
			UpdateState notificationEnabledUpdateState) {
		this.notificationEnabledUpdateState = notificationEnabledUpdateState;
	}

	/**
	 * @return the successEnabledUpdateState
	 */
	public UpdateState getSuccessEnabledUpdateState() {
		return successEnabledUpdateState;
	}

	/**
	 * @param successEnabledUpdateState
	 */
	public void setSuccessEnabledUpdateState(UpdateState successEnabledUpdateState) {
		this.successEnabledUpdateState = successEnabledUpdateState;
	}

	/**
	 * @return the failureEnabledUpdateState
	 */
	public UpdateState getFailureEnabledUpdateState() {
		return failureEnabledUpdateState;
	}

	/**
	 * @param failureEnabledUpdateState
	 */
	public void setFailureEnabledUpdateState(UpdateState failureEnabledUpdateState) {
		this.failureEnabledUpdateState = failureEnabledUpdateState;
	}

	/**
	 * @return the summaryNotificationEnabledUpdateState
	 */
	public UpdateState getSummaryNotificationEnabledUpdateState() {
		return summaryNotificationEnabledUpdateState;
	}

	/**
	 * @param summaryNotificationEnabledUpdateState
	 */
	public void setSummaryNotificationEnabledUpdateState(
			UpdateState summaryNotificationEnabledUpdateState) {
		this.summaryNotificationEnabledUpdateState = summaryNotificationEnabledUpdateState;
	}

	/**
	 * @return the summaryNotificationCheckBoxEnabled
	 */
	public Boolean isSummaryNotificationCheckBoxEnabled() {
		return summaryNotificationCheckBoxEnabled;
	}

	/**
	 * @param summaryNotificationCheckBoxEnabled
	 */
	public void setSummaryNotificationCheckBoxEnabled(
			Boolean summaryNotificationCheckBoxEnabled) {
		this.summaryNotificationCheckBoxEnabled = summaryNotificationCheckBoxEnabled;
	}

	/** @return the update state of the history retention settings */
	public UpdateState getHistoryRetentionUpdateState() {
		return historyRetentionUpdateState;
	}

	/**
	 * Turns a profile's history settings into the form the history tab and the settings hold;
	 * null stays null.
	 */
	private static Set<HistoryInfo> toHistoryInfo(Set<ProfileHistory> profileHistorySet) {
		if (profileHistorySet == null) {
			return null;
		}
		// A HashSet is built, so order is dropped and entries equal under HistoryInfo's equals
		// collapse into one.
		Set<HistoryInfo> historyInfo = new HashSet<HistoryInfo>();
		for (ProfileHistory profileHistory : profileHistorySet) {
			historyInfo.add(new HistoryInfo(profileHistory.getOperationName(), profileHistory.getRetentionClass(),
					profileHistory.getCount()));
		}
		return historyInfo;
	}
}
