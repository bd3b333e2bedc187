package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Date;
import java.util.ResourceBundle;

/**
 * ProfileCreateOrUpdateOperation serves as the base class for profile create
 * and update operations.
 * The logic in common between the classes lives here.
 * If repository connection information is given, or the operation is a
 * {@link ProfileCreateOperation}, the operation changes the repository.
 */
public abstract class ProfileCreateOrUpdateOperation extends ProfileOperation<SMOResult> {
  
  /** the logger for this class. */
  private static SMOLogger logger = GlobalContext.getLogger( ProfileCreateOrUpdateOperation.class );
  
  /** the SMO localized resources are used for UI error text. */
  private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
  
  /** the information about the repository */
  protected DatabaseConnectionInfo repositoryInfo;
  
  /** the information about the target database */
  protected DatabaseConnectionInfo targetDbInfo;
  /**
   * Optional inputs: a null rmanInfo or asmInfo means no RMAN or ASM credential is written to the
   * profile version, and the matching checks are skipped.
   */
  protected String osAccount;
  protected RMANConnectionInfo rmanInfo;
  protected DatabaseConnectionInfo asmInfo;
  protected Integer backupsToRetain;
  
  /**
   * Constructor, sets the data members to the values passed in.  If the ASM
   * host name is empty, the target database host name is used for it.
   * @param profileName
   *        the name of the profile
   * @param repoInfo
   *        information on how to connect to the repository database.
   * @param targetDbInfo
   *        Information on the SMO profile's target database
   * @param osAccount
   *        the OS user account of the oracle host
   * @param rmanInfo
   *        information about the database on which RMAN will be run
   * @param asmInfo
   *        information about the ASM instance
   * @param backupsToRetain
   *        the number of backups to retain
   */
  public ProfileCreateOrUpdateOperation( 
      String profileName, DatabaseConnectionInfo repoInfo,
      DatabaseConnectionInfo targetDbInfo, String osAccount, 
      RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmInfo, 
      Integer backupsToRetain ) 
  {
    // The objects passed in are stored as they are, so the host and name/SID fill-ins below change
    // the caller's objects too.
    super(profileName);
    this.repositoryInfo = repoInfo;
    this.targetDbInfo = targetDbInfo;
    this.osAccount = osAccount;
    this.rmanInfo = rmanInfo;
    this.asmInfo = asmInfo;
    this.backupsToRetain = backupsToRetain;
    
    // The ASM host is filled only when the target host is non-empty; otherwise it stays empty.
    // verifyASM does not check the ASM host, so an empty one is not rejected.
    if ( (this.asmInfo != null) && Utils.isEmpty( this.asmInfo.getHostName() ) ) {
      if( (targetDbInfo != null) && !Utils.isEmpty( targetDbInfo.getHostName() )){
        this.asmInfo.setHostName( targetDbInfo.getHostName() );
      }
    } 
 
    // This runs after the ASM host fill-in. Each call ignores null, and the three objects are
    // handled independently.
    updateDBNameAndSID(this.targetDbInfo);
    updateDBNameAndSID(this.repositoryInfo);
    updateDBNameAndSID(this.asmInfo);
  }
  
  /**
   * If one of sid or dbname is empty and one is filled in, eliminate the empty 
   * one by setting it to the value of the non-empty one; the db and
   * sid are sometimes used interchangeably.
   * 
   * @param dbInfo if not null the dbInfo to be updated
   */
  private static void updateDBNameAndSID( DatabaseConnectionInfo dbInfo ) {
    if( dbInfo != null ){
      String dbName = dbInfo.getDbName();
      String sid = dbInfo.getSid();
      
      // Acts only when exactly one of the two is empty. For example, dbName "ORCL" with sid ""
      // sets sid to "ORCL". Both empty or both set is left unchanged.
      if( 
          ( Utils.isEmpty( dbName ) && !Utils.isEmpty( sid ) ) ||
          ( !Utils.isEmpty( dbName ) && Utils.isEmpty( sid ) ) ) {
        if( Utils.isEmpty( dbName ) ){
          dbInfo.setDbName( sid );
        } else {
          dbInfo.setSid( dbName );  
        }
      }
    }
  }

  /**
   * Validates the options associated with this operation.
   * 
   * @throws OperationException
   *         If any of the parameters are invalid.
   */
  @Override
  public void validate() {
    // The checks run in this order, and the first failure throws, so later checks are not reached.
    verifyProfileBasics();
    verifyTargetDatabase();
    verifyASM();
    verifyRman();
  }
  
  /**
   * Calls the parent start() method if the repository does not change;
   * otherwise clears the current operation cycle and repository and
   * performs the operation with repository changes.
   * 
   * @return the OperationId.
   */
  @Override
  public OperationId start() {
    
    // if the repository is not changing, then return
    // the parent's start method.
    if( !isRepoChange() ) {
      // An update without repository information goes through the normal operation-cycle start.
      return super.start();
    }
    
    // The global operation cycle and repository are cleared before doOpWithRepoChanges, so it does
    // not start with ones left in the global context.
    GlobalContext.setOperationCycle( null );
    GlobalContext.setRepository( null );
    
    logger.info( "process.common.operationStarted", getName() );
    
    return doOpWithRepoChanges();
  }
  
  /**
   * Perform the guts of the Operation, returns the OperationId of the 
   * associated OperationCycle.
   *
   * @return the OperationId of the associated OperationCycle.
   */
  protected abstract OperationId doOpWithRepoChanges();
    
  /**
   * Determines if the profile will create or update repository information.
   * 
   * @return a boolean, if true then repository is changing operation
   */
  protected boolean isRepoChange() {
    // A create always changes the repository, even with null repositoryInfo. An update changes it
    // only when repository info is given.
    return ((this instanceof ProfileCreateOperation) || (repositoryInfo != null));  
  }
  
  /**
   * Creates a new profile version for the profile, together with the target
   * database, RMAN, host and ASM credentials.
   * @param profile the profile the version belongs to
   * @return the new profile version
   */
  protected ProfileVersion createProfileVersion(Profile profile) {
    // The version is stamped with the current time.
    ProfileVersion profileversion = 
      GlobalContext.getRepositoryFactory().profileFactory.newProfileVersionInstance(new Date(), profile);
    
    // May be null here, because verifyProfileBasics skips a null backupsToRetain.
    profileversion.setBackupsToRetain(backupsToRetain);
    
    // Falls back to the db name only on a null SID. An empty SID is kept, which after the
    // constructor happens only when both are empty.
    String targetDbSid = 
		targetDbInfo.getSid() == null ? targetDbInfo.getDbName() : targetDbInfo.getSid();
    // Requires targetDbInfo, its login credentials and its port to be non-null. The verify methods
    // skip a null targetDbInfo.
    TargetDatabaseCredential targetDatabaseCredential = GlobalContext.getRepositoryFactory().profileFactory
        .newTargetDatabaseCredentialInstance(profileversion, targetDbInfo.getDbName(), 
            targetDbSid, targetDbInfo.getLoginCredentials().getUserName());
    targetDatabaseCredential.setPassword(targetDbInfo.getLoginCredentials().getPassword());
    targetDatabaseCredential.setHostName(targetDbInfo.getHostName());
    targetDatabaseCredential.setPortNumber(targetDbInfo.getPort().toString());
    // The target credential is always marked SYSDBA.
    targetDatabaseCredential.setIsSysDBA(true);
    
    if (rmanInfo != null) {
      String rmanDbName;
      String rmanDbUsername;
      String rmanDbPassword;
      
      // Must stay after the target credential creation above, because it reads the SID back from
      // the profile version.
      if (rmanInfo.isUseControlFile()) {
        // with the control file, RMAN connects to the target database instance
        rmanDbName = profileversion.getTargetDatabaseCredential().getSid();
        // With the control file no separate RMAN login is stored, so empty strings are saved.
        rmanDbUsername = "";
        rmanDbPassword = "";
      } else {
        rmanDbName = rmanInfo.getTnsName();
        rmanDbUsername = rmanInfo.getLoginCredentials().getUserName();
        rmanDbPassword = rmanInfo.getLoginCredentials().getPassword();
      }
      // rmanDbName is passed for both name arguments.
      RMANDatabaseCredential rmanDatabaseCredential = GlobalContext.getRepositoryFactory().profileFactory
          .newRMANDatabaseCredentialInstance(profileversion, rmanDbName, rmanDbName, rmanDbUsername);
      rmanDatabaseCredential.setPassword(rmanDbPassword);
    }
    
    // A host credential is always created, even when osAccount is null.
    GlobalContext.getRepositoryFactory().profileFactory
      .newHostCredentialInstance(profileversion, osAccount);
    
    if (asmInfo != null) {
      // The ASM SID is passed for both name arguments. The constructor already copied the db name
      // into an empty SID.
      ASMInstanceCredential asmDatabaseCredential = GlobalContext.getRepositoryFactory().profileFactory
          .newASMInstanceCredentialInstance(profileversion, asmInfo.getSid(), asmInfo.getSid(), 
              asmInfo.getLoginCredentials().getUserName());
      asmDatabaseCredential.setPassword(asmInfo.getLoginCredentials().getPassword());
      asmDatabaseCredential.setHostName(asmInfo.getHostName());
      asmDatabaseCredential.setPortNumber(asmInfo.getPort().toString());
      asmDatabaseCredential.setIsSysDBA(true);
    }
    
    return profileversion;
  }

  /**
   * Creates a label with the connection prefix, such as TARGETDB, REPO,
   * etc followed by the localized field name.  This new
   * prefixed label is used for error messages for the UI; that is, instead
   * of simple "field Length", it is " Repo User Name field Length" or 
   * "Target DB port field Length"
   * 
   * @param labelPrefix the "Repo " or "Target DB" or "ASM" or other prefix.
   * @param fieldName - the name of the field, such as "hostName"
   * @return the complete label, using the resources
   */
  public static String createProfileFieldLabel( 
      String labelPrefix, String fieldName ) {
    // For example, fieldName "dbPortNumber" gives key
    // "process.operation.profile.show.dbPortNumber". ResourceBundle.getString throws
    // MissingResourceException for an unknown key.
    String msgKey = "process.operation.profile.show." + fieldName;
    String result = labelPrefix + resources.getString(msgKey);
    
    return result;
  }
  
  /**
   * Verifies that the value is in the valid range, has length that is not
   * too long or short, and contains valid contents
   * 
   * @param value - the value of the field to verify.
   * @param labelPrefix - the prefix ("" or " Repo ") for the label
   * @param fieldName - name of the field to verify; used to look up the
   *  field's key name
   * @throws OperationException if the field is not valid
   */
  public static void verifyProfileField( String value, 
      String labelPrefix, String fieldName ) {
    // Range, then length, then contents; any of them may throw OperationException.
    String fieldLabel = createProfileFieldLabel(labelPrefix, fieldName );
    ValidationUtils.checkFieldRange( value, fieldLabel, fieldName );
    ValidationUtils.checkFieldLength( value, fieldLabel, fieldName );
    ValidationUtils.checkFieldContents( value, fieldLabel, fieldName );
  }
  
  /**
   * Verifies that the Integer value is present, in the valid range and the 
   * length of the string is not too short or too long.
   * 
   * @param value - the value of the field to verify.
   * @param labelPrefix - the prefix ("" or " Repo ") for the label
   * @param fieldName - name of the field to verify; used to look up the
   *  field's key name
   * @throws OperationException if the value is null or not valid
   */
  public static void verifyProfileField( Integer value, 
      String labelPrefix, String fieldName ) {
    // A null Integer is rejected here with a value-required error before it is turned into a
    // string.
    if( value == null ) {
      String error = logger.error(
          "process.common.field.valueRequired", 
          new Object[]{ createProfileFieldLabel(labelPrefix, fieldName ) } );
      throw new OperationException( error );
    }
    // For example, 7 is checked as "7" by the String overload.
    verifyProfileField( value.toString(), labelPrefix, fieldName );
  }
  
  /**
   * Verify the basic profile information: profile name, OS account,
   * backupsToRetain and repository information.
   *  
   * @throws OperationException with messages describing the points of failure
   *  if there are any non-valid fields
   */
  public void verifyProfileBasics() {
    verifyProfileBasics( profileName, osAccount, backupsToRetain, repositoryInfo );
  }
  
  /**
   * Verify the basic profile information: profile name, OS account,
   * backupsToRetain and repository information.  Null values are not checked.
   *  
   * @param profileName - the base of the profile name.
   * @param osAccount - the OS account being used
   * @param backupsToRetain - the number of backups to retain
   * @param repositoryInfo - the repository database connection information
   * @throws OperationException with messages describing the points of failure
   *  if there are any non-valid fields
   */
  public static void verifyProfileBasics( 
  		String profileName, String osAccount, Integer backupsToRetain,
    DatabaseConnectionInfo repositoryInfo ) {
    // A null argument means it is not supplied and is not checked; only non-null values are
    // verified.
    if( profileName != null ) {
      verifyProfileField(profileName, "", "profileName" );
    }
    if( osAccount != null ) {
      verifyProfileField(osAccount, "", "oracleHostUserName" );
    }
    if( backupsToRetain != null ) {
      verifyProfileField(backupsToRetain, "", "backupsToRetain" );
    }
    if( repositoryInfo != null ) {
      // For the repository, the host is checked but the SID is not.
      boolean verifyHost  = true;
      boolean verifySid  = false;
      verifyDB( "ui.common.db.repository", repositoryInfo, verifyHost, verifySid );
    }
  }

  /**
   * Verify the database info by first getting a label prefix of 
   * <code>prefixNLS</code> plus " " from the resources, then
   * verifying the following elements:
   *   <li>dbName
   *   <li>dbUsername
   *   <li>dbPassword
   *   <li>dbPortNumber
   *   <li>dbHost, but only if verifyHost is true
   *   <li>dbSid,  but only if verifySid is true
   * @param prefixNLS - the localized id stringID used in the resources
   *   file; such as Repo or Target DB or ASM
   * @param dbInfo - the DatabaseConnectionInfo to verify
   * @param verifyHost - boolean to verify the hostname
   * @param verifySID - boolean to verify the SID
   * 
   * @throws OperationException with messages describing the points of failure
   *  if there are any non-valid fields
   */
  protected static void verifyDB(
      String prefixNLS, 
    DatabaseConnectionInfo dbInfo, boolean verifyHost, boolean verifySID ) {
    
    
    // For example, a localized "Repo" becomes the label prefix "Repo ".
    String prefix = resources.getString( prefixNLS ) + " ";
    
    // verify the db, user, password and port of the database
    verifyProfileField(dbInfo.getDbName(), prefix, "dbName" );
    // Login credentials and port must be non-null, since they are dereferenced without a check.
    verifyProfileField(dbInfo.getLoginCredentials().getUserName(), prefix, "dbUsername" );
    verifyProfileField(dbInfo.getLoginCredentials().getPassword(), prefix, "dbPassword" );
    verifyProfileField(dbInfo.getPort().toString(), prefix, "dbPortNumber" );
    if( verifyHost ) {
      verifyProfileField(dbInfo.getHostName(), prefix, "dbHostName" );
    }
    if( verifySID ) {
      verifyProfileField(dbInfo.getSid(), prefix, "dbSid" );
    }
  }
  
  /**
   * Verifies the target database information.
   * @throws OperationException if any information is invalid
   */
  public void verifyTargetDatabase() {
    verifyTargetDatabase( targetDbInfo, repositoryInfo );
  }

  /**
   * Verifies the target database information.
   * @param targetDbInfo The information on the target database.
   * @param repositoryInfo The information on the repository, which is only checked
   *                               if not null.
   * @throws OperationException if any information is invalid
   */
  public static void verifyTargetDatabase( 
      DatabaseConnectionInfo targetDbInfo, DatabaseConnectionInfo repositoryInfo ) {
    if( targetDbInfo != null ) {
      // For the target database, both host and SID are checked.
      boolean verifyHost = true;
      boolean verifySid = true;
      verifyDB( "ui.common.db.target", targetDbInfo, verifyHost, verifySid );
             
      // Target and repository are compared only when both are given.
      if( repositoryInfo != null ) {
        verifyRepoAndTargetDifferent( targetDbInfo, repositoryInfo);
      }
    }
  }
  
  /**
     * Verifies that the repository and target are different.
     * 
     * @param targetDbInfo the target database connection information
     * @param repositoryInfo - the repository database connection information
     */
    private static void verifyRepoAndTargetDifferent( 
          DatabaseConnectionInfo targetDbInfo, DatabaseConnectionInfo repositoryInfo ) {
        
        // Same host by Utils.hostEquals and same db name by case-sensitive String.equals.
        // Different hosts with equal names pass.
        try {
      if( (Utils.hostEquals( repositoryInfo.getHostName(), targetDbInfo.getHostName() )) &&
            (repositoryInfo.getDbName().equals( targetDbInfo.getDbName() )) ) {
        String error = logger.error( 
            "process.operation.profile.repoDBsameAsTargetDB", 
            new Object[]{ repositoryInfo.getDbName(), repositoryInfo.getHostName() } );
        throw new OperationException( error );
      }
    } catch (HostSessionException hse) {
      // A host comparison failure is rethrown as OperationException, keeping its message and
      // cause.
      throw new OperationException(hse.getMessage(), hse);
        }
    }
  
  /**
   * Verifies ASM is reasonable, throws OperationException if not
   */
  public void verifyASM() {
    verifyASM( asmInfo, rmanInfo );
  }

  /**
   * Verifies ASM is reasonable, throws OperationException if not
   * @param asmInfo - the ASM database connection info
   * @param rmanInfo - the RMAN database connection info
   */
  public static void verifyASM( 
      DatabaseConnectionInfo asmInfo, RMANConnectionInfo rmanInfo ) {
    if (asmInfo != null) {
      // For ASM the host is not checked, because the constructor may have filled it from the
      // target; the SID is checked.
      boolean verifyHost = false;
      boolean verifySid = true;
      verifyDB( "ui.common.db.asm", asmInfo, verifyHost, verifySid );
        
      if (rmanInfo == null) {  
          verifyOptionsSpecifyRmanForASM(rmanInfo, asmInfo);
      }
    }  
}

  /**
   * Verifies options list rman and tnsname are filled in
   * @throws OperationException if the RMAN connection information is not valid.
   */
  public void verifyRman() {
    verifyRman( rmanInfo, asmInfo );
  }

  /**
   * Verifies options list rman and tnsname are filled in.  Nothing is
   * checked if rmanInfo is null.
   * @param rmanInfo Information about how to connect to the RMAN database
   * @param asmInfo information about how to connect to ASM
   * @throws OperationException if the RMAN connection information is not valid.
   */
  public static void verifyRman( RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmInfo ) {
    
    if( rmanInfo != null ) {
      // The control file and an RMAN database are mutually exclusive. Any RMAN database field set
      // together with the control file is an error.
      if (rmanInfo.isUseControlFile()) {
        if (isAnyRmanDbFieldSet(rmanInfo)) {
          // can't specify both an RMAN database and the control file
          throw new OperationException(
              logger.error(
                  MsgKey.PROCESS_OPERATION_PROFILE_RMAN_DB_AND_CONTROL_FILE ) );
        }
        
      } else {
        // Checked first so that the verifyProfileField calls below do not dereference null
        // credentials.
        if (rmanInfo.getLoginCredentials() == null) {
          throw new OperationException(
              logger.error(MsgKey.PROCESS_OPERATION_PROFILE_NO_RMAN_LOGIN_CREDENTIALS) );
        }
        verifyProfileField(rmanInfo.getLoginCredentials().getUserName(), "", "rmanUserName" );
        verifyProfileField(rmanInfo.getLoginCredentials().getPassword(), "", "rmanPassword" );
        verifyProfileField(rmanInfo.getTnsName(), "", "rmanTnsName" );
      }
      
      if (asmInfo != null) {
        verifyOptionsSpecifyRmanForASM( rmanInfo, asmInfo );
      }
    }
  }
  
  /**
   * checks whether any of the fields required for the RMAN producing database
   * are set. If so that probably means the user intends to use the RMAN db option.
   *
   * @return true iff any of the fields required to indicate RMAN options were
   *   chosen
   */
  private static boolean isAnyRmanDbFieldSet( RMANConnectionInfo ri ) {
    // Credentials that are present but have both user name and password empty count as not set. A
    // TNS name alone counts as set.
    if (ri.getLoginCredentials() != null 
        && (!Utils.isEmpty(ri.getLoginCredentials().getUserName())
        || !Utils.isEmpty(ri.getLoginCredentials().getPassword()))) {
      return true;
    }
    if (!Utils.isEmpty(ri.getTnsName())) {
      return true;
    }
    return false;
  }  
    
  /**
   * Verifies the combination of the ASM and RMAN options is correct.
   * If ASM information is given, then the rman options must be given too.
   * @throws OperationException if ASM is given without RMAN
   */
  public void verifyOptionsSpecifyRmanForASM(  ) {
    verifyOptionsSpecifyRmanForASM( rmanInfo, asmInfo );
  }

  /**
   * Verifies the combination of the ASM and RMAN options is correct.
   * If ASM information is given, then the rman options must be given too.
   * @param rmanInfo information about the database to connect to with RMAN
   * @param asmInfo information about the ASM instance
   * @throws OperationException if ASM is given without RMAN
   */
  public static void verifyOptionsSpecifyRmanForASM( 
      RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmInfo ) {
    
    // Fails only when ASM is given and RMAN is not. No ASM always passes.
    if( (asmInfo != null) && (rmanInfo == null) ) {
      String error = logger.error(MsgKey.PROCESS_OPERATION_PROFILE__ASM_MUST_USE_RMAN);
      throw new OperationException( error);
    }
  }
  
  /**
   * Validates all required fields have been set for the operation.
   * 
   */
  protected void validateAllFields() {
    // Unlike the verify methods, these four fields must all be non-null here. ASM and RMAN stay
    // optional.
    ValidationUtils.checkForNullField( repositoryInfo,      "Repository Connection Information" );
    ValidationUtils.checkForNullField( targetDbInfo,  "Target Database Connection Information" );
    ValidationUtils.checkForNullField( osAccount,    "Oracle Host Account" );
    ValidationUtils.checkForNullField( backupsToRetain,    "Backups to Retain" );            
    verifyOptionsSpecifyRmanForASM();
  }
}
