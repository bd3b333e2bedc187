/*
 * Runs pre-operation environment checks and reports every failure at once. Profile-independent
 * checks validate the SnapDrive environment and, when the local ASM instance is valid, its
 * version. When a profile is given, further checks test the target database over JDBC and
 * SQL*Plus, and test RMAN if the profile uses it. Each check goes through runSingleCheck, which
 * catches anything thrown and appends its message to the shared errors list so the remaining
 * checks still run. run then throws one OperationException naming all collected messages. Version
 * checks compare against whitespace-separated minimums read from the config bundle under a key
 * built from the platform and instance type.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.util.Version;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.asm.LocalASMInstance;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleVersionCheck;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.jdbc.TNSNameJDBCDescriptor;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OracleErrorCode;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.SQLPlusExecutor;
import com.soltevo.oracle.platform.rman.RMAN;
import com.soltevo.oracle.platform.rman.RMANCommand;
import com.soltevo.oracle.platform.rman.RMANFactory;
import com.soltevo.snapfile.snapdrive.admin.SnapDriveAdminController;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
class EnvironmentCheck {

    /**
     * These strings become the last segment of the minimum-version property key, e.g.
     * oracle.version.<platform>.asm.
     */
    public static final String  INSTANCE_TYPE_ASM   = "asm";

    public static final String  INSTANCE_TYPE_RDBMS = "rdbms";

    private static final NALogger logger       = NALogger.getLogger();

    /**
     * When this property is true in the config bundle, a version below the minimum is only logged
     * as a warning instead of failing the check. It defaults to false.
     */
    private static final ConfigProperty< Boolean > ALLOW_ORACLE_BELOW_MINIMUM =
                                                                                 ConfigProperty.booleanProperty( "oracle.version.allowBelowMinimum",
                                                                                         false );

    /**
     * Supplies both the minimum-version properties and ALLOW_ORACLE_BELOW_MINIMUM. setConfigBundle
     * can replace it.
     */
    @Autowired
    @Qualifier(value="applicationConfigBundle")
    private ConfigBundle configBundle;

    @Autowired
    private OperatingSystem operatingSystem;

    @Autowired
    private OraclePlatform oraclePlatform;

    @LazilyAutowired
    private SnapDriveAdminController snapDriveAdminController;

    @LazilyAutowired
    private LocalASMInstance localASMInstance;

    @LazilyAutowired
    private OracleDatabaseFactory oracleDatabaseFactory;

    @LazilyAutowired
    private RMANFactory rmanFactory;

    /**
     * List of errors compiled when running checks.
     */
    private List< String > errors = new LinkedList< String >();



    /**
     * Runs only the profile-independent checks. With a null profile, the true flag has no effect,
     * because it reaches only the profile-dependent checks.
     */
    void run() {
        run( null, true );
    }



    /**
     * Checks never stop at the first failure. Only after all of them have run is a single
     * exception thrown, embedding errors.toString(); two failures give a list such as "[first
     * message, second message]".
     */
    void run( final Profile profile, final boolean mustConnectToTargetDatabase ) {
        runProfileIndependentEnvironmentChecks();
        if ( profile != null ) {
            runProfileDependentEnvironmentChecks( profile, mustConnectToTargetDatabase );
        }

        if ( !errors.isEmpty() ) {
            throw new OperationException( MessageBundle.localizeMessage(
                    MsgKey.PROCESS_OPERATION_CHECK_OPERATION_FAILED, errors.toString() ) );
        }
    }



    /**
     * The SnapDrive pass message is logged only when validateEnvironment returns without throwing.
     */
    private void runProfileIndependentEnvironmentChecks() {
        runSingleCheck( new Runnable() {
            @Override
            public void run() {
                snapDriveAdminController.validateEnvironment();

                logger.info( MsgKey.PROCESS_OPERATION_CHECK_SNAP_DRIVE_PASSED );
            }
        } );

        // isValid is called outside runSingleCheck, so anything it throws leaves run directly
        // instead of being collected.
        if ( localASMInstance.isValid() ) {
            runSingleCheck( new Runnable() {
                @Override
                public void run() {
                    // The queried ASM version is checked against the asm minimums, with the ASM
                    // SID used in messages.
                    Version asmVersion = new Version( localASMInstance.queryVersion() );
                    checkMinimumVersion( localASMInstance.getSID(), INSTANCE_TYPE_ASM, asmVersion );
                }
            } );
        }
    }



    private void runProfileDependentEnvironmentChecks( final Profile profile,
            final boolean mustConnectToTargetDatabase ) {
        // The credential lookup and the database creation below also run outside runSingleCheck,
        // so their failures propagate directly.
        final TargetDatabaseCredential targetDatabaseCredential =
                profile.lookupTargetDatabaseCredential();

        final OracleDatabase targetOracleDatabase;
        // In OS-authentication mode the database is built from SID and name alone. Otherwise the
        // credential's thin JDBC descriptor is passed as well.
        if ( targetDatabaseCredential.isOsAuthenticationMode() ) {
            targetOracleDatabase =
                    oracleDatabaseFactory.createOracleDatabase( targetDatabaseCredential.getSid(),
                            targetDatabaseCredential.getDatabaseName() );
        }
        else {
            targetOracleDatabase =
                    oracleDatabaseFactory.createOracleDatabase( targetDatabaseCredential.getSid(),
                            targetDatabaseCredential.getDatabaseName(),
                            targetDatabaseCredential.toThinJDBCDescriptor() );
        }

        // JDBC and SQL*Plus are checked in separate runSingleCheck calls, so a failure over one
        // still lets the other run and report.
        runSingleCheck( new Runnable() {
            @Override
            public void run() {
                checkTargetDatabaseJDBCAndVerifyVersion( targetOracleDatabase,
                        targetDatabaseCredential, mustConnectToTargetDatabase );
            }
        } );

        runSingleCheck( new Runnable() {
            @Override
            public void run() {
                checkTargetDatabaseSQLPlus( targetOracleDatabase, targetDatabaseCredential,
                        mustConnectToTargetDatabase );
            }
        } );

        // RMAN is checked only for profiles that use it. Its Oracle environment and credential are
        // looked up here, outside error collection.
        if ( profile.isRmanUsed() ) {
            final OracleEnvironment oracleEnvironment =
                    profile.lookupTargetDbOracleEnvironment( oraclePlatform );
            final RMANDatabaseCredential rmanDatabaseCredential =
                    profile.lookupRMANDatabaseCredential();

            runSingleCheck( new Runnable() {
                @Override
                public void run() {
                    checkRMAN( rmanDatabaseCredential, oracleEnvironment,
                            mustConnectToTargetDatabase );
                }
            } );
        }
    }



    /**
     * Checks the version reported through the local instance's SQL*Plus executor against the rdbms
     * minimums for that instance's SID.
     */
    private void checkTargetDatabaseSQLPlus( OracleDatabase oracleDatabase,
            TargetDatabaseCredential targetDatabaseCredential, boolean mustConnectToTargetDatabase ) {
        LocalOracleDatabaseInstance localInstance = oracleDatabase.getLocalInstance();
        SQLPlusExecutor sqlPlusExecutor = localInstance.getSQLPlusExecutor();

        try {
            String sqlPlusVersion =
                    sqlPlusExecutor.getVersion( true, mustConnectToTargetDatabase );
            checkMinimumVersion( localInstance.getSID(), INSTANCE_TYPE_RDBMS,
                    new Version( sqlPlusVersion ) );
        } catch ( OracleException e ) {
            // Insufficient privileges get a platform-specific hint. Its message key is
            // process.operation.check.sqlplus.insufficientPrivileges. followed by the basic
            // platform name, and it is filled with the SQL*Plus user.
            if ( e.getErrorCodes().contains( OracleErrorCode.INSUFFICIENT_PRIVILEGES ) ) {
                MsgKey hintKey =
                        MsgKey.parseKey( "process.operation.check.sqlplus.insufficientPrivileges."
                                + operatingSystem.getBasicPlatform() );
                String hint = MessageBundle.localizeMessage( hintKey, sqlPlusExecutor.getUser() );
                throw new OperationException( MessageBundle.localizeMessage(
                        MsgKey.SERVICES_EXECUTION_SQLPLUS_INSUFFICIENT_PRIVILEGES, new Object[] {
                                e.getLocalizedMessage(), hint } ), e );
            }

            // Any other Oracle failure reports the SID, the error text and the user-relevant
            // environment variables.
            String environmentVariables =
                    sqlPlusExecutor.getUserRelevantEnvironmentVariables().toString();
            throw new OperationException( MessageBundle.localizeMessage(
                    MsgKey.PROCESS_OPERATION_CHECK_S_Q_L_PLUS_FAILED, new Object[] {
                            targetDatabaseCredential.getSid(), e.getLocalizedMessage(),
                            environmentVariables } ) );
        }
        // Reached only when the version check passed. ORACLE_HOME is logged wrapped in brackets.
        logger.info( MsgKey.PROCESS_OPERATION_CHECK_S_Q_L_PLUS_PASSED,
                new Object[] { targetDatabaseCredential.getSid(),
                        String.format( "[%s]",
                                sqlPlusExecutor.getEnvironmentVariable( "ORACLE_HOME" ).toString() ) } );
    }



    /**
     * A denied login always fails. Other Oracle errors fail only when mustConnectToTargetDatabase
     * is true and are logged as warnings otherwise.
     */
    private void checkTargetDatabaseJDBCAndVerifyVersion( OracleDatabase oracleDatabase,
            TargetDatabaseCredential targetDatabaseCredential, boolean mustConnectToTargetDatabase ) {
        LocalOracleDatabaseInstance localInstance = oracleDatabase.getLocalInstance();

        try {
            Version dbVersion = new Version( localInstance.queryVersion() );
            logger.debug( MsgKey.SERVICES_EXECUTION_CHECK_JDBC_VERSION, targetDatabaseCredential,
                    dbVersion );

            checkMinimumVersion( localInstance.getSID(), INSTANCE_TYPE_RDBMS, dbVersion );

            logger.info( MsgKey.PROCESS_OPERATION_CHECK_J_D_B_C_PASSED, targetDatabaseCredential );
        } catch ( OracleException e ) {
            if ( e.getErrorCodes().contains( OracleErrorCode.LOGIN_DENIED ) ) {
                throw new OperationException( MessageBundle.localizeMessage(
                        MsgKey.SERVICES_EXECUTION_CHECK_INVALID_LOGIN, e.getLocalizedMessage() ), e );
            }

            if ( mustConnectToTargetDatabase ) {
                throw new OperationException( MessageBundle.localizeMessage(
                        MsgKey.SERVICES_EXECUTION_CHECK_CANT_CONNECT, e.getLocalizedMessage() ), e );
            }
            else {
                logger.warn( MsgKey.SERVICES_EXECUTION_CHECK_CANT_CONNECT, e,
                        e.getLocalizedMessage() );
            }
        }
    }



    /**
     * Control-file mode builds RMAN from the Oracle environment alone. Catalog mode adds a
     * TNS-name descriptor built from the catalog credential's database name, username and
     * plaintext password.
     */
    private void checkRMAN( RMANDatabaseCredential rmanDatabaseCredential,
            OracleEnvironment oracleEnvironment, boolean mustConnectToTargetDatabase ) {
        RMAN rman;
        if ( rmanDatabaseCredential.isUsingControlfile() ) {
            rman = rmanFactory.createRMAN( oracleEnvironment );
        }
        else {
            TNSNameJDBCDescriptor rmanCatalogDescriptor =
                    new TNSNameJDBCDescriptor( oracleEnvironment,
                            rmanDatabaseCredential.getDatabaseName(),
                            rmanDatabaseCredential.getUsername(),
                            rmanDatabaseCredential.getPlaintextPassword() );
            rman = rmanFactory.createRMAN( oracleEnvironment, rmanCatalogDescriptor );
        }

        try {
            // Harmless sanity command to verify that RMAN can run and connect
            RMANCommand command =
                    new RMANCommand( "LIST ARCHIVELOG LIKE 'SMO_RMAN_SANITY_CHECK';" );
            // Any OracleException from this command is classified in the catch block below.
            rman.getRMANExecutor().execute( command );

            if ( rmanDatabaseCredential.isUsingControlfile() ) {
                logger.info( MsgKey.PROCESS_OPERATION_CHECK_R_M_A_N_PASSED_CONTROL_FILE );
            }
            else {
                logger.info( MsgKey.PROCESS_OPERATION_CHECK_R_M_A_N_PASSED_CATALOG,
                        rmanDatabaseCredential.getSid() );
            }
        } catch ( OracleException e ) {
            // An unavailable or unmounted database counts as a connection problem and follows
            // mustConnectToTargetDatabase. Any other Oracle error always fails, and in catalog
            // mode the message names the catalog SID.
            if ( e.getErrorCodes().contains( OracleErrorCode.ORACLE_NOT_AVAILABLE )
                    || e.getErrorCodes().contains( OracleErrorCode.DATABASE_NOT_MOUNTED ) ) {
                if ( mustConnectToTargetDatabase ) {
                    throw new OperationException( MessageBundle.localizeMessage(
                            MsgKey.SERVICES_EXECUTION_CHECK_RMAN_EXCEPTION_CANT_CONNECT,
                            e.getLocalizedMessage() ), e );
                }
                else {
                    logger.warn( MsgKey.SERVICES_EXECUTION_CHECK_RMAN_EXCEPTION_CANT_CONNECT, e,
                            e.getLocalizedMessage() );
                }
            }
            else {
                if ( rmanDatabaseCredential.isUsingControlfile() ) {
                    throw new OperationException( MessageBundle.localizeMessage(
                            MsgKey.PROCESS_OPERATION_CHECK_R_M_A_N_FAILED_CONTROL_FILE,
                            e.getLocalizedMessage() ) );
                }
                else {
                    throw new OperationException( MessageBundle.localizeMessage(
                            MsgKey.PROCESS_OPERATION_CHECK_R_M_A_N_FAILED_CATALOG,
                            rmanDatabaseCredential.getSid(), e.getLocalizedMessage() ) );
                }
            }
        }
    }



    /**
     * Builds a key such as oracle.version.<platform>.rdbms. When the property is missing, it logs
     * a warning and returns, letting the check pass.
     */
    void checkMinimumVersion( final String databaseIdentifier, final String instanceType,
            final Version dbFullVersion ) {
        final String propertyKey =
                String.format( "oracle.version.%s.%s", operatingSystem.getPlatform(), instanceType );
        final String spaceDelimitedMinimumVersions = configBundle.getProperty( propertyKey );

        logger.internal(
                "Looking up minimum oracle version: %s=%s", propertyKey,
                spaceDelimitedMinimumVersions != null ? spaceDelimitedMinimumVersions : "NOT FOUND" );

        if ( spaceDelimitedMinimumVersions == null ) {
            logger.warn( MsgKey.PROCESS_OPERATION_CHECK_MINIMUM_DATABASE_VERSION_NOT_FOUND,
                    instanceType );
            return;
        }

        final String[] minimumVersionStrings = spaceDelimitedMinimumVersions.split( "\\s+" );
        final Version[] minimumVersions = new Version[minimumVersionStrings.length];
        for ( int i = 0; i < minimumVersionStrings.length; i++ ) {
            minimumVersions[i] = new Version( minimumVersionStrings[i] );
        }

        // compareMinimumRequirements decides which minimum applies and returns it alongside the
        // comparison. getMatchingVersion supplies that minimum to the failure message.
        final OracleVersionCheck.VersionComparisonResult versionComparisonResult =
                OracleVersionCheck.compareMinimumRequirements( dbFullVersion, minimumVersions );
        switch ( versionComparisonResult.getVersionComparison() ) {
        case GREATER_THAN_OR_EQUAL:
            logger.debug( MsgKey.PROCESS_OPERATION_CHECK_MINIMUM_DATABASE_VERSION_PASSED,
                    instanceType, databaseIdentifier, dbFullVersion );
            break;

        case LESS_THAN:
            // Below the minimum, the check fails unless the allow-below-minimum property is true,
            // in which case the same message is only a warning.
            if ( ALLOW_ORACLE_BELOW_MINIMUM.lookup( configBundle ) ) {
                logger.warn(
                        MsgKey.PROCESS_OPERATION_CHECK_MINIMUM_DATABASE_VERSION_FAILED,
                        instanceType, databaseIdentifier, dbFullVersion,
                        versionComparisonResult.getMatchingVersion() );
            }
            else {
                throw new OperationException(
                        MessageBundle.localizeMessage(
                                MsgKey.PROCESS_OPERATION_CHECK_MINIMUM_DATABASE_VERSION_FAILED,
                                instanceType, databaseIdentifier, dbFullVersion,
                                versionComparisonResult.getMatchingVersion() ) );
            }
            break;

        // An unmatched version only warns, so the check passes as it does when the property is
        // missing.
        case NOT_FOUND:
            logger.warn( MsgKey.PROCESS_OPERATION_CHECK_MINIMUM_DATABASE_VERSION_NOT_FOUND,
                    instanceType );
            break;
        }
    }



    /**
     * Runs a check. Anything it throws is caught and its message is added to the errors list, so that
     * multiple independent checks can all run.
     */
    private void runSingleCheck( Runnable runnable ) {
        // Throwable is caught, so Errors as well as exceptions are collected. The stack trace goes
        // to the internal log, and only the localized message, which may be null, is kept.
        try {
            runnable.run();
        } catch ( Throwable t ) {
            logger.internal( "Individual check failed - stacktrace:", t );
            errors.add( t.getLocalizedMessage() );
        }
    }



    /**
     * This setter and the two below replace the injected operating system, ASM instance and config
     * bundle without going through Spring.
     */
    void setOperatingSystem( OperatingSystem operatingSystem ) {
        this.operatingSystem = operatingSystem;
    }



    void setLocalASMInstance( LocalASMInstance localASMInstance ) {
        this.localASMInstance = localASMInstance;
    }



    void setConfigBundle( ConfigBundle configBundle ) {
        this.configBundle = configBundle;
    }
}
