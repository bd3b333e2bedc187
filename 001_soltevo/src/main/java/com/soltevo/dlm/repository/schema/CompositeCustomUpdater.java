/*
 * Runs several CustomUpdater steps as one, forwarding each init, update, updateHosts and setter
 * call to every child in constructor order. The overrides never reach the composite's own
 * inherited fields, so it holds no connection or prefixes and issues no SQL itself.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.util.Set;

/**
 * This class implements the composite custom update step for doing
 * general code based schema updates (as opposed to Hibernate DDL)
 * with given details about where the original data resides.
 * 
 * A composite custom update step consists of multiple custom updaters.
 */
public class CompositeCustomUpdater extends CustomUpdater {
    
	private CustomUpdater[] customUpdaters;
	
	/**
	 * Keeps the varargs array itself; with no arguments every forwarded call does nothing.
	 */
	public CompositeCustomUpdater(CustomUpdater... customUpdaters) {
		this.customUpdaters = customUpdaters;
	}

	@Override
	protected void init(Repository repository, ConnectMappingsSerializer connectMappingsSerializer) {
		for (CustomUpdater customUpdater : customUpdaters) {
			customUpdater.init(repository, connectMappingsSerializer);
		}
	}
	
	@Override
	protected void init(Repository repository, ConnectMappingsSerializer connectMappingsSerializer, String originPrefix, String destPrefix) {
		for (CustomUpdater customUpdater : customUpdaters) {
			customUpdater.init(repository, connectMappingsSerializer, originPrefix, destPrefix);
		}		
	}
	
	/**
	 * Each child's class name is logged before it runs; an exception from one child ends the loop,
	 * so later children are skipped.
	 */
	@Override
	public void update(Integer originalVersion) {
    	for (CustomUpdater customUpdater : customUpdaters) {
    		logger.debug(MsgKey.REPOSITORY_SCHEMA_EXECUTE_REPOSITORY_UPDATE_STEP, customUpdater.getClass().getCanonicalName());
			customUpdater.update(originalVersion);
    	}
	}
	
	/**
	 * Calls each child's updateHosts, so children that override it receive the hosts and the rest
	 * fall back to their own update.
	 */
	@Override
	protected void updateHosts(Integer originalVersion, Set<String> hostsFromDb) {
    	for (CustomUpdater customUpdater : customUpdaters) {
    		logger.debug(MsgKey.REPOSITORY_SCHEMA_EXECUTE_REPOSITORY_UPDATE_STEP, customUpdater.getClass().getCanonicalName());
			customUpdater.updateHosts(originalVersion, hostsFromDb);
    	}				
	}

	@Override
	public void setOriginPrefix(String originPrefix) {
		for (CustomUpdater customUpdater : customUpdaters) {
			customUpdater.setOriginPrefix(originPrefix);
		}
	}

	@Override
	public void setDestPrefix(String destPrefix) {
		for (CustomUpdater customUpdater : customUpdaters) {
			customUpdater.setDestPrefix(destPrefix);
		}
	}
	
	/**
	 * Only the children get the flag; isForced() on the composite still reads its own field.
	 * setConnectMappingsSerializer is not overridden, so children get the serializer only through
	 * init.
	 */
	@Override
	public void setForced(boolean isForced) {
		for (CustomUpdater customUpdater : customUpdaters) {
			customUpdater.setForced(isForced);
		}
	}
}
