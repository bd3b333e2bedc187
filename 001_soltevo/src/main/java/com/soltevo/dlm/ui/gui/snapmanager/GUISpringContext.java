package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.oracle.jdbc.OracleConnectionFactory;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/** 
 * Holds the Spring application context and the lazily autowired beans
 * used by the GUI module.
 */
public class GUISpringContext {

	/**
	 * The constructor sets none of these fields. They hold values only after the container injects
	 * them.
	 */
	@Autowired
	private ApplicationContext applicationContext;
	
	@LazilyAutowired
	private SnapFileArtifactInspector snapFileArtifactInspector;
	
	@LazilyAutowired
	private OracleConnectionFactory oracleConnectionFactory;
	
	@LazilyAutowired
	private ConnectMappingsSerializer connectMappingsSerializer;

	public GUISpringContext() {
		super();
	}

	/**
	 * Returns the GUI's Spring context, for pages that look up beans from it.
	 */
	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public SnapFileArtifactInspector getSnapFileArtifactInspector() {
		return this.snapFileArtifactInspector;
	}

	public OracleConnectionFactory getOracleConnectionFactory() {
		return oracleConnectionFactory;
	}

	public ConnectMappingsSerializer getConnectMappingsSerializer() {
		return connectMappingsSerializer;
	}
}
