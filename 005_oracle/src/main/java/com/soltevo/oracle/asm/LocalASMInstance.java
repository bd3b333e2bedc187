/*
 * Represents the ASM instance on the local host as a Spring component and copies ASM files through
 * RMAN. Initialization finds the ASM Oracle environment once. It then builds a local OCI JDBC
 * descriptor with either operating-system authentication or the configured ASM user and password,
 * and hands over to the superclass. Connections are refused until an environment has been found.
 * copyFiles turns copy requests into RMAN catalogable pairs, runs the copy against the local
 * instance of the target database, and keeps the resulting source-to-destination map for
 * getRestoreResultMap.
 */
package com.soltevo.oracle.asm;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.Utils;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.database.OracleFileType;
import com.soltevo.oracle.jdbc.ASMInstanceUserDetails;
import com.soltevo.oracle.jdbc.DatabaseUserDetails;
import com.soltevo.oracle.jdbc.LocalOCIJDBCDescriptor;
import com.soltevo.oracle.jdbc.OracleConnectionFactory;
import com.soltevo.oracle.jdbc.SoftConnection;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.rman.RMAN;
import com.soltevo.oracle.platform.rman.RMANCatalogable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LocalASMInstance extends ASMInstance {

    private static final NALogger logger = NALogger.getLogger();

    /**
     * Holds the source-to-destination map from the most recent copyFiles call; each call replaces
     * it.
     */
    private Map<ASMFile, ASMFile> restoreResultMap;
	public Map<ASMFile, ASMFile> getRestoreResultMap() {
		return restoreResultMap;
	}
	public void setRestoreResultMap(Map<ASMFile, ASMFile> restoreResultMap) {
		this.restoreResultMap = restoreResultMap;
	}

	@Autowired
    private OracleDatabaseFactory oracleDatabaseFactory;

    @Autowired
    protected ASMInstanceUserDetails asmInstanceUserDetails;

    @LazilyAutowired
    private DatabaseUserDetails databaseUserDetails;

    @Override
    @PostConstruct
    protected void init() {
        // The hostname is set on every call, before the early return, so repeated initialization
        // still refreshes it.
        setHostname(Utils.getLocalHostName());

        // After the first completed init, environment discovery and descriptor setup are skipped.
        if (isASMAuthenticated) {
            return;
        }

        OracleEnvironment asmOracleEnvironment = getOraclePlatform().discoverOracleEnvironmentForASMInstance();
        // With no ASM environment the Oracle environment stays unset, so isValid returns false and
        // getOpenConnection throws.
        if (asmOracleEnvironment == null) {
            logger.debug(MsgKey.ASM_NO_INSTANCE_DETECTED, getHostname());
        } else {
            setOracleEnvironment(asmOracleEnvironment);
            // OS authentication is used when the credentials bean is absent or either the user
            // name or the password is null; both must be present to log in with credentials.
            if (null == asmInstanceUserDetails
                    || null == asmInstanceUserDetails.getUserName()
                    || null == asmInstanceUserDetails.getPassword()) {
                logger.internal("Using OS credentials");
                setJDBCDescriptor(new LocalOCIJDBCDescriptor(asmOracleEnvironment, true));
            } else {
                logger.internal("Using ASM credentials with user " + asmInstanceUserDetails.getUserName());
                setJDBCDescriptor(new LocalOCIJDBCDescriptor(asmOracleEnvironment, asmInstanceUserDetails.getUserName(),
                        asmInstanceUserDetails.getPassword(), true));
            }
            super.init();
        }

        // The flag is set even when no environment was found, so a later init does not retry
        // discovery.
        isASMAuthenticated = true;
    }

    public boolean isValid() {
        return getOracleEnvironment() != null;
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    public synchronized SoftConnection getOpenConnection() {
        // Fails with the localized no-instance message rather than attempting a connection without
        // an environment.
        if (!isValid()) {
            throw new OracleException(MessageBundle.localizeMessage(MsgKey.ASM_NO_INSTANCE_DETECTED, getHostname()));
        }

        return super.getOpenConnection();
    }

    @Override
    protected void setOraclePlatform(OraclePlatform oraclePlatform) {
        super.setOraclePlatform(oraclePlatform);
    }

    @Override
    protected void setOracleConnectionFactory(OracleConnectionFactory oracleConnectionFactory) {
        super.setOracleConnectionFactory(oracleConnectionFactory);
    }

    private boolean isASMAuthenticated;

	public ASMFileCopyResult copyFiles(Set<ASMFileCopyRequest> asmFileCopyRequests, ASMFileSystemState asmFileSystemState) {
    	// The target database singleton is built from the environment only when the factory does
    	// not hold one yet.
    	OracleDatabase targetOracleDatabaseSingleton = oracleDatabaseFactory.getTargetOracleDatabaseSingleton();
    	if (targetOracleDatabaseSingleton == null) {
    		targetOracleDatabaseSingleton = oracleDatabaseFactory.initTargetOracleDatabaseSingletonFromEnvironment();
    	}
    	LocalOracleDatabaseInstance oracleInstance = targetOracleDatabaseSingleton.getLocalInstance();
        RMAN rman = null;
        // Database credentials go to RMAN only when the lazily wired bean is present; otherwise
        // RMAN gets just the platform and environment.
        if (databaseUserDetails!=null) {
            rman = new RMAN(getOraclePlatform(), oracleInstance.getOracleEnvironment(), databaseUserDetails);            
        } else {
            rman = new RMAN(getOraclePlatform(), oracleInstance.getOracleEnvironment());
        }
        Map<RMANCatalogable, RMANCatalogable> rmanCatalogableMap = new HashMap<RMANCatalogable, RMANCatalogable>();
        // Each request becomes one entry keyed by its source and mapping to its destination, both
        // tagged with the request's file type; an empty request set hands RMAN an empty map.
        for(final ASMFileCopyRequest asmFileCopyRequest : asmFileCopyRequests) {
        	OracleFileType oracleFileType = asmFileCopyRequest.getOracleFileType();
        	rmanCatalogableMap.put(new RMANCatalogableASMFile(asmFileCopyRequest.getSource(), oracleFileType), 
        			new RMANCatalogableASMFile(asmFileCopyRequest.getDestination(), oracleFileType));
        }
        Map<ASMFile, ASMFile> resultMap = rman.copy(oracleInstance, asmFileSystemState, rmanCatalogableMap);
        // The map is stored here and also wrapped in the returned result.
        setRestoreResultMap(resultMap);

        return new ASMFileCopyResult(resultMap);
	}
}
