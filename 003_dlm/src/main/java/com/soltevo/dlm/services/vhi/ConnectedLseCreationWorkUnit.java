/*
 * Creates a connected logical storage entity by running a deferred call, and on abort removes the
 * repository entity whose path matches. The path is persisted as abort data by the creating
 * constructor and reloaded by the Operand constructor, which is all processAbort needs. The
 * DelayedCall itself is not persisted, so processBegin can only run on an instance built with one.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.common.DelayedCall;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Iterator;

public class ConnectedLseCreationWorkUnit extends HostSessionWorkUnit
{
	private static final SMOLogger logger = GlobalContext.getLogger(ConnectedLseCreationWorkUnit.class);
	
	protected LogicalStorageEntity connectedLse;
	protected DelayedCall lseCreationCall;
	protected String connectedLsePath;
	
	public ConnectedLseCreationWorkUnit(String connectedLsePath, DelayedCall lseCreationCall)
	{
		this.connectedLsePath = connectedLsePath;
		this.lseCreationCall = lseCreationCall;
		persistAbortData(this.connectedLsePath);
	}
	
	public ConnectedLseCreationWorkUnit(Operand operand)
	{
		super(operand);
		connectedLsePath = (String) loadAbortData();
	}
	
	@Override
	protected void processBegin(WorkUnit dependantOn)
	{
		// The call's result is cast to LogicalStorageEntity, so the deferred call must return one.
		connectedLse = (LogicalStorageEntity) lseCreationCall.call();
	}
	@Override
	protected void processEnd()
	{
	}
	/**
	 * Returns null until processBegin has run.
	 */
	public LogicalStorageEntity getConnectedLse()
	{
		return connectedLse;
	}
	
	@Override
	protected void processAbort()
	{
		logger.internal("Aborting creation of LSE: " + connectedLsePath);
		LogicalStorageEntity lseInRepo = null;
		Iterator i = operationCycle.getHost().getLogicalStorageEntitys().iterator();
		// Scans every entity on the cycle's host. If several match the path, the last one wins; if
		// none matches, nothing is deleted.
		while (i.hasNext())
		{
			LogicalStorageEntity logicalStorageEntity = (LogicalStorageEntity) i.next();
			if (connectedLsePath.equals(logicalStorageEntity.getPath()))
				lseInRepo = logicalStorageEntity;
		}
		if (lseInRepo != null)
		{
			logger.internal("Found LSE in repo: " + connectedLsePath + " - Deleting...");
			// Associations are severed before the entity is deleted from the repository.
			lseInRepo.severAssociations();
			GlobalContext.getRepositoryManager().delete(lseInRepo);
		}
	}
	

}
