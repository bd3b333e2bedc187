/*
 * Validates the settings for a profile create or update request and turns them into a new
 * ProfileVersion object graph in the repository: retention policies, target and RMAN credentials,
 * host credential, dataset and notification entries. The constructor stores the request fields,
 * which subclasses then use. validate runs static checks that other callers can also use; a
 * failing check ends the run with an OperationException. createProfileVersion first merges the
 * default retention policies into the requested ones, then creates each dependent repository
 * object for the new version. loadDatabaseInstanceContainer and createOrUpdateDataset share the
 * databaseSession field. Only createOrUpdateDataset removes the container afterwards, and only
 * when it loaded that container itself.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.text.SubstitutionPatternSyntaxException;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.encryption.OneWayHash;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.profile.ConformanceStatus;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileNotification;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.repository.schedule.SummaryNotification;
import com.soltevo.dlm.repository.schedule.SummaryNotificationProfiles;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.OracleDatabase;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Keeps the requested values as protected fields for subclasses and relies on inherited accessors
 * such as getProfile, getRepositoryManager and getSessionManager for repository and session
 * access.
 */
public abstract class ProfileCreateOrUpdateOperation extends ProfileOperation<SnapManagerResult> {

	private static final NALogger logger = NALogger.getLogger(ProfileCreateOrUpdateOperation.class);
	protected static final OneWayHash ONE_WAY_HASH = new OneWayHash();

	
	/**
	 * Passed as the first argument to every ValidationUtils check in verifyProfileField.
	 */
	private static final String PROFILE_PREFIX = "profile.attribute"; 

	protected DatabaseConnectionInfo targetDbInfo;

	protected String osAccount;

	protected String osGroup;

	protected RMANConnectionInfo rmanInfo;

	/**
	 * Must be non-null, since verifyProfileBasics and createRetentionPolicies iterate it.
	 * mergeDefaultRetentionPolicyInfos adds to this collection and changes its entries in place,
	 * so the caller's collection and objects are modified.
	 */
	protected Collection<RetentionPolicyInfo> retentionPolicyInfos;
	
	protected String password;
	
	protected String comment;
	
	protected String snapnamePattern;
	
	protected DatasetInfo datasetInfo;

	protected ProfileNotificationInfo profileNotificationInfo;
	

	public ProfileCreateOrUpdateOperation(SnapManagerSession snapManagerSession, String profileName, String password, 
			DatabaseConnectionInfo targetDbInfo, String osAccount, String osGroup, RMANConnectionInfo rmanInfo, 
			String comment, Collection<RetentionPolicyInfo> retentionPolicyInfos, String snapnamePattern, 
			DatasetInfo datasetInfo, ProfileNotificationInfo profileNotificationInfo) {		
		super(snapManagerSession, profileName);
		this.password = password;
		this.targetDbInfo = targetDbInfo;
		this.osAccount = osAccount;
		this.osGroup = osGroup;
		this.rmanInfo = rmanInfo;
		this.retentionPolicyInfos = retentionPolicyInfos;
		this.comment = comment;
		this.snapnamePattern = snapnamePattern;
		this.datasetInfo = datasetInfo;
		this.profileNotificationInfo = profileNotificationInfo;
		// Runs after the fields are assigned and edits the caller's DatabaseConnectionInfo object
		// in place, not a copy.
		updateDBNameAndSID(targetDbInfo);
	}
	
	/**
	 * Acts only when exactly one of the database name and SID is empty, and copies the non-empty
	 * value into the other. Example: dbName "ORCL" with sid null gives sid "ORCL". When both are
	 * set or both are empty, nothing changes.
	 */
	private static void updateDBNameAndSID(DatabaseConnectionInfo targetDbInfo){
		if (targetDbInfo != null){
			String targetDbName = targetDbInfo.getDbName();
			String targetSID = targetDbInfo.getSid();
			
			if ((StringUtils.isEmpty(targetDbName) && !StringUtils.isEmpty(targetSID)) 
					|| (!StringUtils.isEmpty(targetDbName) && StringUtils.isEmpty(targetSID))){
				if (StringUtils.isEmpty(targetDbName)){
					targetDbInfo.setDbName(targetSID);
				} else {
					targetDbInfo.setSid(targetDbName);
				}
			}
		}
	}
	
	@Override
	public void validate() {
	    verifyProfileBasics();
	    verifyTargetDatabase();
	    verifyRman();
	}

	/**
	 * Create ProfileVersion object that is part of Profile object graph.
	 * @param profile the profile the new version belongs to
	 * @return the created profile version
	 */
	protected ProfileVersion createProfileVersion(Profile profile) {
		// set the retention policy for non-unlimited types
		// if the user did not provide them then use the default
		//
		mergeDefaultRetentionPolicyInfos ( getRetentionPolicyUtils ().getDefaultRetentionPolicyInfos () );
		
		// The merge above has already run, so retentionPolicyInfos holds an entry for each class
		// from valuesNotUnlimited before the policies are created for this version.
		ProfileVersion profileversion = GlobalContext.getRepositoryFactory().profileFactory.newProfileVersionInstance(new Date(), profile);
		this.createRetentionPolicies(profileversion);

		// Falls back to the database name when no SID is set. The constructor has usually filled
		// the SID already, so this fallback covers the case where both values were empty.
		String targetDbSid = targetDbInfo.getSid() == null ? targetDbInfo.getDbName() : targetDbInfo.getSid();
		LoginCredentials targetDbLoginCredentials = targetDbInfo.getLoginCredentials();
		String targetDbUsername = targetDbLoginCredentials == null ? null : targetDbLoginCredentials.getUserName();
		String targetDbPassword = targetDbLoginCredentials == null ? null : targetDbLoginCredentials.getPassword();
		// The port is read only when login credentials are present, and it must then be non-null.
		// Without credentials, the username, password and port all stay null.
		String targetDbPort = targetDbLoginCredentials == null ? null : targetDbInfo.getPort().toString();
		TargetDatabaseCredential targetDatabaseCredential = GlobalContext.getRepositoryFactory().profileFactory.newTargetDatabaseCredentialInstance
		    (profileversion, targetDbInfo.getDbName(), targetDbSid, targetDbUsername);
		targetDatabaseCredential.setPlaintextPassword(targetDbPassword);
		targetDatabaseCredential.setHostName(targetDbInfo.getHostName());
		targetDatabaseCredential.setPortNumber(targetDbPort);

		// The target credential is always marked SYSDBA, whatever the request contains.
		targetDatabaseCredential.setIsSysDBA(true);
		
		if (rmanInfo != null) {
			String rmanTnsName, rmanLoginName, rmanPassword;
			// In control-file mode the RMAN entry reuses the target SID as its TNS name and stores
			// an empty login and password; verifyRman rejects any login or TNS name in this mode.
			// In the other mode the values come from rmanInfo, which verifyRman requires to carry
			// login credentials.
			if (rmanInfo.isUseControlFile()){
				rmanTnsName = profileversion.getTargetDatabaseCredential().getSid();
				rmanLoginName = "";
				rmanPassword = "";
			} else {
				rmanTnsName = rmanInfo.getTnsName();
				rmanLoginName = rmanInfo.getLoginCredentials().getUserName();
				rmanPassword = rmanInfo.getLoginCredentials().getPassword();
			}
			RMANDatabaseCredential rmanDatabaseCredential = GlobalContext.getRepositoryFactory().profileFactory
			    .newRMANDatabaseCredentialInstance(profileversion, rmanTnsName, rmanTnsName, rmanLoginName);
			rmanDatabaseCredential.setPlaintextPassword(rmanPassword);

		}
		// A host credential is created only when both account and group are given;
		// validateAllFields requires both on Unix and forbids them on other systems.
		if (osAccount != null && osGroup != null) {
		    GlobalContext.getRepositoryFactory().profileFactory.newHostCredentialInstance(profileversion, osGroup, osAccount);
		}

		if ( datasetInfo != null ) {
			createDatasetRepositoryModel(profileversion);
		}
		
		// A profile-level notification takes precedence over the summary flag: the notification is
		// created and the profile is taken out of the summary list. The summary flag is consulted
		// only when no profile-level notification is requested. With neither flag set, no
		// notification data is touched.
		if(profileNotificationInfo != null)
		{
			if(profileNotificationInfo.isProfileNotification())
			{
				createProfileNotification(profileversion);
				removeFromSummaryNotification();

			}
			else if(profileNotificationInfo.isAddTosummaryAlert())
			{
				addToSummaryNotification(profileversion);
			}
		}
		
		return profileversion;
	}

	
	/**
	 * Creates a single ProfileNotification on the version from the success and failure settings.
	 * Both the success and the failure notification objects must be present, because their alert
	 * flags are read directly.
	 */
	private void createProfileNotification(ProfileVersion profileVersion) {
	    logger.info(MsgKey.NOTIFICATION_PROFILE_ENTRY, profileName);
		
		boolean profileAlert = profileNotificationInfo.isProfileNotification();
		boolean successAlert = profileNotificationInfo.getSuccessNotification().isAlertEnabled();
		String successEmailAddress = profileNotificationInfo.getSuccessNotification() != null ? profileNotificationInfo.getSuccessNotification().getEmailAddress():null; 
		String successSubjectPattern = profileNotificationInfo.getSuccessNotification() != null ? profileNotificationInfo.getSuccessNotification().getSubjectPattern():null;
		boolean failureAlert = profileNotificationInfo.getFailureNotification().isAlertEnabled();
		String failureEmailAddress = profileNotificationInfo.getFailureNotification() != null ? profileNotificationInfo.getFailureNotification().getEmailAddress():null;
		String failureSubjectPattern = profileNotificationInfo.getSuccessNotification() != null ? profileNotificationInfo.getFailureNotification().getSubjectPattern():null;

		logger.debug(MsgKey.NOTIFICATION_INFO_PROFILE_DETAILS_TO_SET, profileNotificationInfo.toString());
		GlobalContext.getRepositoryFactory().profileFactory.newProfileNotificationInstance(profileVersion, failureEmailAddress, 
				failureSubjectPattern, successEmailAddress, successSubjectPattern, failureAlert, profileAlert, successAlert);
    
		logger.info(MsgKey.NOTIFICATION_PROFILE_EXIT, profileName);
	}

	/**
	 * Does something only when a summary notification configuration exists. A profile already
	 * listed is only logged. Otherwise the name is added and any ProfileNotification attached to
	 * this version is deleted, so the profile is not notified both ways.
	 */
	private void addToSummaryNotification(ProfileVersion profileVersion)
	{
		SummaryNotification summaryNotification = getRepositoryManager().processingQuery.querySummaryNotification();
		if(summaryNotification != null)
		{
			boolean profileFound = getRepositoryManager().processingQuery.isProfileExistsInSummaryNotification(profileName);
			if(profileFound)
			{
				logger.info(MsgKey.NOTIFICATION_PROFILE_EXISTS_IN_SUMMARY, profileName);
			}
			else
			{
				// The name is stored in upper case; removeFromSummaryNotification compares without
				// regard to case, so "prod1" and "PROD1" name the same entry.
				GlobalContext.getRepositoryFactory().scheduleFactory.newSummaryNotificationProfilesInstance(summaryNotification, profileName.toUpperCase());
				
                ProfileNotification profileNotification = profileVersion.getProfileNotification();
				
				if(profileNotification != null)
				{
					profileNotification.getRepository().getRepositoryManager().delete(profileNotification);
					logger.debug(MsgKey.NOTIFICATION_INFO_REMOVED_FROM_PROFILE_NOTIFICATION);
				}
				
			}
		}
		else 
		{
			logger.info(MsgKey.NOTIFICATION_SUMMARY_CONFIGURATION_NOT_AVAILABLE);
		}
		
	}
	
	/**
	 * Removes at most one entry, the first one whose name matches without regard to case.
	 */
	private void removeFromSummaryNotification()
	{
		SummaryNotification summaryNotification = getRepositoryManager().processingQuery.querySummaryNotification();
		if(summaryNotification != null)
		{	
			Collection<SummaryNotificationProfiles> profiles = summaryNotification.getProfileNames();
			Iterator<SummaryNotificationProfiles> iterator = profiles.iterator();
			while(iterator.hasNext())
			{
				SummaryNotificationProfiles aSummaryProfile = iterator.next();
				if(profileName.equalsIgnoreCase(aSummaryProfile.getProfileName()))
				{
					// The entry is detached from its parent's collection before its row is
					// deleted. The break that follows ends the loop right after the change, so the
					// iterator is never advanced over the modified collection.
					summaryNotification.removeProfileName(aSummaryProfile);
					aSummaryProfile.getRepository().getRepositoryManager().delete(aSummaryProfile);
					logger.debug(MsgKey.NOTIFICATION_INFO_REMOVED_FROM_SUMMARYNOTIFICATION);
					break;
				}
			}
		}
		else 
		{
			logger.info(MsgKey.NOTIFICATION_SUMMARY_CONFIGURATION_NOT_AVAILABLE);
		}
		
	}

	/**
	 * Creates one repository retention policy per entry, in the collection's iteration order, with
	 * the count and duration as merged.
	 */
	private void createRetentionPolicies(ProfileVersion profileVersion) {
		for (RetentionPolicyInfo retentionPolicyInfo : retentionPolicyInfos) {
		    GlobalContext.getRepositoryFactory().profileFactory.newRetentionPolicyInstance (
					profileVersion, retentionPolicyInfo.getRetentionClass(), 
					retentionPolicyInfo.getBackupsToRetain(), retentionPolicyInfo.getDuration());

		}	
	}

	/**
	 * A missing conformance status becomes NONCONFORMANT. The dataset name may be null here;
	 * createOrUpdateDataset later sets the name returned by ProfileDatasetUtils on the current
	 * version's dataset.
	 */
	private void createDatasetRepositoryModel(ProfileVersion profileversion) {
			
		ConformanceStatus status =datasetInfo.getConformanceStatus() != null ? ConformanceStatus.fromString(datasetInfo.getConformanceStatus()) : ConformanceStatus.NONCONFORMANT;
		  String repoDatasetName = datasetInfo.getDatasetName()!=null ? datasetInfo.getDatasetName() : null ;
		  GlobalContext.getRepositoryFactory().profileFactory.newDatasetInstance( status, profileversion, repoDatasetName, datasetInfo.getProtectionPolicyName());
	}

	/**
	 * Certain retention policies are required.  Merge default values.
	 */
	protected void mergeDefaultRetentionPolicyInfos(
			Collection<RetentionPolicyInfo> defaultRetentionPolicyInfos) {

		// Example for one class: the request gives count 5 and duration null, and the default
		// gives count 10 and duration 30; the result is count 5 and duration 30. A class missing
		// from the request gets the default object added as is.
		for (RetentionClass retentionClass : RetentionClass.valuesNotUnlimited ()) {

			RetentionPolicyInfo specifiedRpInfo = getRetentionPolicyInfoForRetentionClass ( 
					retentionPolicyInfos, retentionClass );

			RetentionPolicyInfo defaultRpInfo = getRetentionPolicyInfoForRetentionClass ( 
					defaultRetentionPolicyInfos, retentionClass );

			if ( specifiedRpInfo == null ) {
				// the default is the only information
				retentionPolicyInfos.add(defaultRpInfo);
			} else {
				// both provided. need to merge defaults
				mergeDefaultRetentionPolicyInfo (specifiedRpInfo, defaultRpInfo);
			}
		}
	}
	
	/**
	 * Lookup for both the requested and the default collections goes through the same
	 * RetentionPolicyUtils instance.
	 */
	private RetentionPolicyInfo 
		getRetentionPolicyInfoForRetentionClass ( 
				Collection<RetentionPolicyInfo> retentionPolicyInfoList,
				RetentionClass retentionClass 
			) {
		
		RetentionPolicyInfo result = 
			getRetentionPolicyUtils ()
				.getRetentionPolicyInfoForRetentionClass ( 
					retentionPolicyInfoList, retentionClass 
				);
		
		return result;
	}
	
	private void mergeDefaultRetentionPolicyInfo(
			RetentionPolicyInfo specifiedRpInfo,
			RetentionPolicyInfo defaultRpInfo) {

		// keep any specified values.  do not override with default
		//
		if ( specifiedRpInfo.getBackupsToRetain() == null ) {
			specifiedRpInfo.setBackupsToRetain(defaultRpInfo.getBackupsToRetain());
		}
		
		if ( specifiedRpInfo.getDuration() == null ) {
			specifiedRpInfo.setDuration(defaultRpInfo.getDuration());
		}
		
	}

	
	
	/**
	 * Protected and non-static, so a subclass can override it to return another
	 * RetentionPolicyUtils.
	 */
	protected RetentionPolicyUtils getRetentionPolicyUtils () { return RetentionPolicyUtils.getInstance(); }
	
	/**
	 * Builds a label as prefix plus the localized text for the key
	 * "process.operation.profile.show." + fieldName. Example: fieldName "dbSid" resolves the key
	 * process.operation.profile.show.dbSid, and the caller's prefix is placed in front.
	 */
	public static String createProfileFieldLabel(String prefix, String fieldName) {
		String key = "process.operation.profile.show." + fieldName;
		MsgKey msgKey = MsgKey.parseKey(key);
		String resolvedFieldname = prefix + MessageBundle.localizeMessage(msgKey); 
		return resolvedFieldname;
	}

	/**
	 * Runs the range, length and contents checks in that order. The label is used in messages,
	 * baseFieldName identifies the field, and isPassword is passed on to each check.
	 */
	public static void verifyProfileField(String fieldValue, String prefix, String baseFieldName, boolean isPassword) {
		String label = createProfileFieldLabel(prefix, baseFieldName);
		ValidationUtils.checkFieldRange(PROFILE_PREFIX, fieldValue, label, baseFieldName, isPassword);
		ValidationUtils.checkFieldLength(PROFILE_PREFIX, fieldValue, label, baseFieldName, isPassword);
		ValidationUtils.checkFieldContents(PROFILE_PREFIX, fieldValue, label, baseFieldName, isPassword);
	}
	
	
	
	/**
	 * A null value is rejected as a required field and logged. Any other value is checked in its
	 * decimal string form, for example 7 becomes "7".
	 */
	public static void verifyProfileField(Integer fieldValue, String prefix, String baseFieldName) {
		if (fieldValue == null){
	    	String message = logger.error(MsgKey.PROCESS_COMMON_FIELD_VALUE_REQUIRED, createProfileFieldLabel(prefix, baseFieldName));
			throw new OperationException ( message );
		}
		verifyProfileField(fieldValue.toString(), prefix, baseFieldName, false);
	}

	/**
	 * Instance form for this operation's own fields; the static overload serves callers that have
	 * no operation object.
	 */
	public void verifyProfileBasics() {
		verifyProfileBasics(this.profileName, this.password, this.osAccount, this.osGroup, this.retentionPolicyInfos, this.comment, this.snapnamePattern);
	}	
		
	/**
	 * Each string field is checked only when non-null, so a null value skips its checks. The
	 * retention collection itself must be non-null.
	 */
	public static void verifyProfileBasics(String profileName, String password, String osAccount, String osGroup,
			Collection<RetentionPolicyInfo> retentionPolicyInfos, String comment, String snapnamePattern) {
	
		if (profileName != null) {
            verifyProfileField(profileName, "", "profileName", false);
		}

		if (password != null) {
		    verifyProfileField(password, "", "profilePassword", true);
		}
        
        if (osAccount != null) {
            verifyProfileField(osAccount, "", "oracleHostUserName", false);
        }

        if (osGroup != null) {
            verifyProfileField(osGroup, "", "oracleHostGroupName", false);
        }
		
        for (RetentionPolicyInfo retentionPolicyInfo : retentionPolicyInfos) {
            if (retentionPolicyInfo.getBackupsToRetain () != null) {
                verifyProfileField(retentionPolicyInfo.getBackupsToRetain(), "", 
                		"retain." + retentionPolicyInfo.getRetentionClass() + ".count");
            }
            if (retentionPolicyInfo.getDuration() != null) {
                verifyProfileField(retentionPolicyInfo.getDuration(), "", 
                		"retain." + retentionPolicyInfo.getRetentionClass() + ".duration");
            }
            
	        // Rejects a class only when both the count and the duration are zero. Count 0 with
	        // duration 7 passes, and so does count 3 with duration 0.
	        if ( retentionPolicyInfo.getBackupsToRetain() != null &&
	                        retentionPolicyInfo.getDuration() != null &&
	                        retentionPolicyInfo.getBackupsToRetain() == 0 &&
	                        retentionPolicyInfo.getDuration() == 0) {
	                    String message = logger.error 
	                            ( MsgKey.PROCESS_OPERATION_PROFILE_RETAIN_COUNT_AND_DURATION_ZERO,
	                              RetentionClass.valueOf(retentionPolicyInfo.getRetentionClass()).toLocalizedString()
	                              );
	                    throw new OperationException ( message );
	            }
        }

        if (comment != null) {
            verifyProfileField(comment, "", "profileComment", false);
        }

        // The pattern passes the generic field checks first, then the SnapshotName syntax check. A
        // syntax error is logged with its localized text and rethrown as an OperationException
        // that wraps the cause.
        if (snapnamePattern != null) {
            verifyProfileField(snapnamePattern, "", "snapnamePattern", false);
            try {
                SnapshotName.verifySnapnamePattern(snapnamePattern);
		    } catch (SubstitutionPatternSyntaxException e) {
		    	// message may be localized
                logger.error(MsgKey.LOCALIZED_MESSAGE, e.getLocalizedMessage());
		    	throw new OperationException(e.getMessage(), e);
		    }
        }
        
	}

	/**
	 * Messages are prefixed with the localized database type and a space. The database name is
	 * always checked. Username, password and port are checked only when login credentials exist,
	 * and a missing port is checked as an empty string. The host name and SID checks are chosen by
	 * the two flags.
	 */
	protected static void verifyDB(MsgKey dbType, DatabaseConnectionInfo dbInfo,
			boolean verifyHostName, boolean verifySid) {
		
		String prefix = MessageBundle.localizeMessage(dbType) + " ";
		verifyProfileField(dbInfo.getDbName(), prefix, "dbName", false);
		if (dbInfo.getLoginCredentials() != null){
            verifyProfileField(dbInfo.getLoginCredentials().getUserName(), prefix, "dbUsername", false);		
            verifyProfileField(dbInfo.getLoginCredentials().getPassword(), prefix, "dbPassword", true);		
            verifyProfileField(dbInfo.getPort() == null ? "" : dbInfo.getPort().toString(), prefix, "dbPortNumber", false);        		
		}
		
		if (verifyHostName) {
	        verifyProfileField(dbInfo.getHostName(), prefix, "dbHostName", false);
		}
		
		if (verifySid) {
		    verifyProfileField(dbInfo.getSid(), prefix, "dbSid", false);
		}
	}
	
	/**
	 * Runs the shared checks, then checks username, password and port again without any condition.
	 * A repository must therefore have login credentials and a non-null port, or the calls here
	 * fail.
	 */
	protected static void verifyRepo(DatabaseConnectionInfo dbInfo,
			boolean verifyHostName, boolean verifySid) {

		MsgKey repoType = MsgKey.UI_COMMON_DB_REPOSITORY;

		// tests common to all database instances
		verifyDB (repoType, dbInfo, verifyHostName, verifySid);
		
		// tests specific to the repository
		String prefix = MessageBundle.localizeMessage(repoType) + " ";
		
		// username
		verifyProfileField(dbInfo.getLoginCredentials().getUserName(), prefix, "dbUsername", false);

		// password
        verifyProfileField(dbInfo.getLoginCredentials().getPassword(), prefix, "dbPassword", true);		

        // port
        verifyProfileField(dbInfo.getPort().toString(), prefix, "dbPortNumber", false);        		

	}

	
	 /**
	  * Builds the repository connection details from the descriptor so the target can be compared
	  * with it. LoginCredentials is built with the password first and the username second.
	  */
	 public void verifyTargetDatabase() {
		 
		 RepositoryDescriptor repoDescriptor = this.getRepositoryDescriptor();
	   RepositoryConnectionInfo repositoryInfo = new RepositoryConnectionInfo(repoDescriptor.getDatabaseName(),
				      repoDescriptor.getHost(), new LoginCredentials(repoDescriptor.getPassword(), repoDescriptor.getUsername()), repoDescriptor.getPort());
		 verifyTargetDatabase(targetDbInfo, repositoryInfo);
	  }

		
	 /**
	  * @param targetDbInfo target database connection information, skipped when null
     * @param repositoryInfo repository connection information the target must differ from
	  */
	public static void verifyTargetDatabase ( DatabaseConnectionInfo targetDbInfo, RepositoryConnectionInfo repositoryInfo ) {
		// A null target skips every target check, including the comparison with the repository.
		if ((targetDbInfo != null)){
	         boolean verifyHostName = true;
	         boolean verifySid = true;

	         // The host name and SID are both required for a target database.
	         verifyDB(MsgKey.UI_COMMON_DB_TARGET, targetDbInfo, verifyHostName, verifySid);

	         verifyRepoAndTargetDifferent(targetDbInfo, repositoryInfo);
	    }
	}
	
	/**
	 * Rejects the target only when Utils.hostEquals matches the hosts and the database names match
	 * exactly. The name comparison uses String.equals, so "repo" and "REPO" count as different.
	 */
	private static void verifyRepoAndTargetDifferent(DatabaseConnectionInfo targetDbInfo, RepositoryConnectionInfo repositoryInfo) {
		if (Utils.hostEquals(repositoryInfo.getHostName(), targetDbInfo.getHostName())
				&& repositoryInfo.getDbName().equals(targetDbInfo.getDbName())) {
		    	String msg = logger.error(MsgKey.PROCESS_OPERATION_PROFILE_REPO_D_BSAME_AS_TARGET_D_B,
					    repositoryInfo.getDbName(), repositoryInfo.getHostName());
			throw new OperationException(msg);
		}

	}
	
	public void verifyRman() {
		verifyRman(rmanInfo);
	}
	
	/**
	 * A null rmanInfo means no RMAN checks. In control-file mode any username, password or TNS
	 * name is an error. Otherwise login credentials are required, and the username, password and
	 * TNS name go through the field checks.
	 */
	public static void verifyRman(RMANConnectionInfo rmanInfo) {
	        if (rmanInfo != null) {
	            if (rmanInfo.isUseControlFile()) {
	                if ( isAnyRmanDbFieldSet(rmanInfo) ) {
				    	String msg = logger.error(MsgKey.PROCESS_OPERATION_PROFILE_RMAN_DB_AND_CONTROL_FILE);
					    throw new OperationException(msg);
	                }
	            } else {
                    if (rmanInfo.getLoginCredentials() == null) {
                    	String msg = logger.error(MsgKey.PROCESS_OPERATION_PROFILE_NO_RMAN_LOGIN_CREDENTIALS);
					    throw new OperationException(msg);
                    }
		            verifyProfileField(rmanInfo.getLoginCredentials().getUserName(), "", "rmanUserName", false);
		            verifyProfileField(rmanInfo.getLoginCredentials().getPassword(), "", "rmanPassword", true);
		            verifyProfileField(rmanInfo.getTnsName(), "", "rmanTnsName", false);
	            }
	            
	        }
	}

	/**
	 * Returns true if the login credentials have a non-empty username or password, or the TNS name
	 * is non-empty. A credentials object whose fields are both empty counts as unset.
	 */
	private static boolean isAnyRmanDbFieldSet(RMANConnectionInfo rmanInfo) {

		// test for presence of username & password
		RMANConnectionInfo ri = rmanInfo;
		if ( ri.getLoginCredentials() != null &&
		    (! StringUtils.isEmpty(ri.getLoginCredentials().getUserName()) || ! StringUtils.isEmpty ( ri.getLoginCredentials ().getPassword () ) ) )
			return true;
	
		// test for presence of tnsname
		if (! StringUtils.isEmpty ( ri.getTnsName () ) )
			return true;
		
		// no test succeeded
		return false;
	}
	
	/**
	 * The password and target info must be non-null. On Unix the host account and group must be
	 * non-empty; on other systems they must be null and a dataset is refused. That refusal is
	 * logged at debug level before it is thrown.
	 */
	protected void validateAllFields() {

	    ValidationUtils.assertFieldNotNull(this.password, "Profile Password");
	    ValidationUtils.assertFieldNotNull(this.targetDbInfo, "Target Database Connection Information"); 
	    if ( GlobalContext.getOperatingSystem().isUnix () ) {
		    ValidationUtils.assertFieldNotEmpty(this.osAccount, "Oracle Host Account");
		    ValidationUtils.assertFieldNotEmpty(this.osGroup, "Oracle Host Group");
	    } else {
		    ValidationUtils.assertFieldIsNull(this.osAccount, "Oracle Host Account");
		    ValidationUtils.assertFieldIsNull(this.osGroup, "Oracle Host Group");
    		
		    if ( this.datasetInfo != null ) {
		    	String msg = logger.debug(MsgKey.PROCESS_OPERATION_PROFILE_DATASETS_NOT_AVAILABLE_ON_WINDOWS);
		    	throw new OperationException(msg); 
		    }
	    }

	}

	
	
	public String getPassword() {
		return this.password;
	}
	
	/**
	 * profileDatasetUtils and environmentCheck are filled by Spring field injection, so the
	 * dataset and environment methods need an instance that Spring has wired.
	 */
	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;
	/**
	 * Set only by loadDatabaseInstanceContainer; createOrUpdateDataset reads the target Oracle
	 * database from it.
	 */
	private DatabaseSession databaseSession;
	
	@Autowired
    private EnvironmentCheck environmentCheck;
	
	
    /**
     * Loads database instance container
     */
	protected void loadDatabaseInstanceContainer() {
	    
	    // Returns at once when a container is already set, so repeated calls open no further
	    // sessions.
	    if(getDatabaseInstanceContainer() != null)
	        return;
	    
        // The host session is opened before the database session. The target is initialized and an
        // empty container created before metadata is loaded; a metadata query error is rethrown as
        // a localized OperationException. Archive logs load last, and the container is published
        // only after every step succeeds.
        getSessionManager().openHostSession(getProfile());
        this.databaseSession = getSessionManager().openDatabaseSession(getProfile());
        this.databaseSession.initializeTargetDatabase(true);
        this.databaseSession.createDatabaseContainer();
        try {
            this.databaseSession.loadDatabaseContainer(null);
        }
        catch (DatabaseSessionException ex) {
            throw new OperationException(MessageBundle.localizeMessage(
                    MsgKey.PROCESS_COMMON_ERROR_QUERYING_METADATA, ex.getLocalizedMessage()), ex);
        }
        this.databaseSession.loadArchiveLogContainers();
        setDatabaseInstanceContainer(databaseSession.getDatabase());
    }
    
    /**
     * creates or updates the dataset of the profile
     */
    protected void createOrUpdateDataset() {
        // Records whether this call loaded the container. The finally block then removes only a
        // container created here and keeps one the caller had already loaded.
        boolean deleteContainer = false;
        if(getDatabaseInstanceContainer() == null) {
            loadDatabaseInstanceContainer();
            deleteContainer = true;
        }
        
        try {
            OracleDatabase database = this.databaseSession.getTargetOracleDatabase();
            // The name returned for the dataset is stored on the current version's dataset, which
            // must exist. A recorded protection policy is then applied, and the dataset is synced
            // with the loaded container.
            String datasetName = this.profileDatasetUtils.createOrUpdateDataset(database, getProfile().getComments(), 
                    getProfile().lookupTargetDatabaseCredential().getHostName(), getProfile().getName());
            Dataset dataset = getProfile().getCurrentVersion().getDataset();
            dataset.setName(datasetName);
            
            if(dataset.getProtectionPolicyName() != null)
                this.profileDatasetUtils.setProtectionPolicy(datasetName, dataset.getProtectionPolicyName());
            	
            this.profileDatasetUtils.syncDataset(this.getDatabaseInstanceContainer(), datasetName);
        } finally {
            if(deleteContainer)
                deleteDatabaseInstanceContainer(getDatabaseInstanceContainer());
        }        
    }
    
    /**
     * environmentCheck is injected by Spring. The check runs against the current profile with
     * false as its second argument.
     */
    protected void checkEnvironment() {
        // run environment check
        this.environmentCheck.run(getProfile(), false);
        
    }
}
