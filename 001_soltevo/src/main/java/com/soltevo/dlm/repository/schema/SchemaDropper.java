/*
 * Drops a repository's database schema using a dropper chosen by the schema version stored in that
 * repository. drop opens a RawRepository and reads the stored version. It refuses when there is no
 * schema, or when other product data is present and the drop is not forced. It then looks up a
 * SchemaDropperImpl in DROPPER_MAP, passes it the raw repository's connection and runs its drop.
 * Each dropper builds a configuration from the descriptor and drops through SchemaExportWrapper;
 * the 3.1 dropper also removes the rolling upgrade tables.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.hibernate.HibernateExceptionWrapper;
import com.soltevo.dlm.repository.hibernate.SchemaExportWrapper;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class SchemaDropper {
	private static final NALogger logger = NALogger.getLogger(SchemaDropper.class);

	private RepositoryDescriptor repositoryDescriptor;

	
	
	
	/**
	 * Keys are repository version numbers produced by SmoRepositoryVersionMapper, not SmoVersion
	 * values. Versions 2.0 through 3.0.3 each get their own SchemaDropperImpl2_0 instance. The
	 * static block fills the map once when the class loads, and the shown code only reads it
	 * afterwards.
	 */
	protected static final Map<Integer, SchemaDropperImpl> DROPPER_MAP = new HashMap<Integer,SchemaDropperImpl>();    // Map of version to schema dropper implementation
	static {
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V1_1_1), new SchemaDropperImpl1_1());	    
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_0), new SchemaDropperImpl2_0());	    
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1), new SchemaDropperImpl2_0());
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1_1), new SchemaDropperImpl2_0());	    
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_2), new SchemaDropperImpl2_0());	    
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0), new SchemaDropperImpl2_0());	    
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_1), new SchemaDropperImpl2_0());	    
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_2), new SchemaDropperImpl2_0());      
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_3), new SchemaDropperImpl2_0());	    
		DROPPER_MAP.put(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_1), new SchemaDropperImpl3_1());      
	}
	
	
	
	/**
	 * Tries an exact match first. On a miss it falls back to the current version's dropper, but
	 * only when the current repository version is greater than the requested one; an equal or
	 * newer unknown version throws REPOSITORY_SCHEMA_SCHEMA_NOT_UNDERSTOOD. The argument must be
	 * non-null, because a null misses the map and then fails when unboxed for the comparison; drop
	 * checks for null before calling.
	 */
	public static SchemaDropperImpl getSchemaDropperImplForRepoVersion(Integer existingRepoVersion)
	{	    
		SchemaDropperImpl schemaDropperImpl = DROPPER_MAP.get(existingRepoVersion);
		logger.internal("Getting dropper for existingRepoVersion "+existingRepoVersion+ "is"+schemaDropperImpl);
		if (schemaDropperImpl == null)
		{
			// if the existing repo version is older than the current one, use the current dropper
			Integer compatibleRepoVersion = SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION);
			if (compatibleRepoVersion > existingRepoVersion) {
				logger.internal(String.format("Using the dropper for the current repo version [%d] to drop existing repo version [%d]",compatibleRepoVersion,existingRepoVersion));
				schemaDropperImpl = DROPPER_MAP.get(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION));
			} else {
				throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_SCHEMA_NOT_UNDERSTOOD,new Object[]{existingRepoVersion,SmoVersionInfo.VERSION}));
			}
		}
		return schemaDropperImpl;
	}    

	

	/**
	 * Constructor. Creates a new instance of SchemaDropper.
	 *
	 * @param repositoryDescriptor
	 *            The descriptor of the repository to drop.
	 */
	public SchemaDropper(RepositoryDescriptor repositoryDescriptor) {
		this.repositoryDescriptor = repositoryDescriptor;
	}

	/**
	 * isForced only overrides the other-product-data check; a repository with no stored version is
	 * rejected either way.
	 */
	public void drop(boolean isForced) {		
		RawRepository rawRepository = new RawRepository(this.repositoryDescriptor);
		
		try {
			Integer existingRepoVersion = null;
			// get existing repository version from an unvalidated Repository
			existingRepoVersion = rawRepository.loadExistingRepositoryVersion();
			// A null version means the raw repository found no schema, so there is nothing to
			// drop.
			if (existingRepoVersion == null) {    
				throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_NO_SCHEMA_TO_DROP));
			}

			if (rawRepository.repoContainsOtherProductData()) {
				if (!isForced)
					throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_CONTAINS_OTHER_PRODUCT_DATA_USE_FORCE));
				else
					logger.warn(MsgKey.REPOSITORY_SCHEMA_CONTAINS_OTHER_PRODUCT_DATA);
			}
				
			SchemaDropperImpl schemaDropperImpl = getSchemaDropperImplForRepoVersion(existingRepoVersion);
			// The dropper is initialised with the raw repository's connection before its drop
			// runs.
			schemaDropperImpl.init(rawRepository.getConnection());
			schemaDropperImpl.drop(this.repositoryDescriptor);
		} finally {
			// Runs whether version loading, the checks or the drop itself throws, so the raw
			// repository is always closed.
			rawRepository.close();
		}
	}
	
	/**
	 * Subclasses supply only drop; init and the table helpers come from SchemaManipulator.
	 */
	protected abstract static class SchemaDropperImpl extends SchemaManipulator{
	    abstract void drop(RepositoryDescriptor repositoryDescriptor);
	}
	
	/**
	 * Impl used for 3.1
	 *
	 */
	protected static class SchemaDropperImpl3_1 extends SchemaDropperImpl{
		@Override
		public void drop(RepositoryDescriptor repositoryDescriptor) {
			try {
				SchemaExportWrapper schemaExportWrapper = new SchemaExportWrapper(Repository.createConfiguration(repositoryDescriptor));
				logger.info(MsgKey.REPOSITORY_SCHEMA_DROPPING_SCHEMA, new Object[]{repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()});			
				schemaExportWrapper.drop(false, true);
				
				
				// get an empty schema manipulator to drop the rolling upgrade tables
			    Connection rawConnection = repositoryDescriptor.createRawJdbcConnection();
			    try {
			        // An empty anonymous subclass is enough to call dropRollingUpgradeTables on
			        // the new connection.
			        SchemaManipulator manipulator = new SchemaManipulator(rawConnection) {};			    
			        manipulator.dropRollingUpgradeTables();
			    } finally {
			        rawConnection.close();
			    }
			} catch (SQLException e) {
				throw new RepositoryException(e);
			} catch (HibernateExceptionWrapper e) {
				throw new RepositoryException(e);
			}
		}
	}//class

	/**
	 * Impl used for 2.0 --> 3.0.3 
	 *
	 */
	protected static class SchemaDropperImpl2_0 extends SchemaDropperImpl{
		@Override
		public void drop(RepositoryDescriptor repositoryDescriptor) {
			try {
				// Same steps as the 3.1 dropper, but the rolling upgrade tables are left alone.
				SchemaExportWrapper schemaExportWrapper = new SchemaExportWrapper(Repository.createConfiguration(repositoryDescriptor));
				logger.info(MsgKey.REPOSITORY_SCHEMA_DROPPING_SCHEMA, new Object[]{repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()});			
				schemaExportWrapper.drop(false, true);
			} catch (HibernateExceptionWrapper e) {
				throw new RepositoryException(e);
			}
		}
	}//class	

	
	/**
	 *  Used for 1.1.1 
	 *
	 */
	protected static class SchemaDropperImpl1_1 extends SchemaDropperImpl{
		@Override
		public void drop(RepositoryDescriptor repositoryDescriptor) {
			try {				
				// The body matches SchemaDropperImpl2_0; only the 1.1.1 repository version maps
				// here.
				SchemaExportWrapper schemaExportWrapper = new SchemaExportWrapper(Repository.createConfiguration(repositoryDescriptor));
				logger.info(MsgKey.REPOSITORY_SCHEMA_DROPPING_SCHEMA, new Object[]{repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()});			
				schemaExportWrapper.drop(false, true);
			} catch (HibernateExceptionWrapper e) {
				throw new RepositoryException(e);
			}
		}
	}//class
}//class
