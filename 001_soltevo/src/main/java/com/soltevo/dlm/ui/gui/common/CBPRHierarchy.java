/*
 * Mutable holder that carries a presentation node together with its clone, backup, operation,
 * profile, host and repository, plus a success flag. Each setter stores its value as given, with
 * no checks and no consistency enforced between the members. Every reference is null until set.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public class CBPRHierarchy
{
	/**
	 * Set independently of the model objects below, so nothing ties this node to the clone or
	 * backup stored alongside it.
	 */
	private PresentationNode node;
	private Clone clone;
	private Backup backup;
	private Operation operation;
	private Profile profile;
	private Host host;
	private Repository repository;
	
	/**
	 * Defaults to false until setSuccess is called.
	 */
	private boolean success;

	public Clone getClone()
	{
		return clone;
	}

	public void setClone( Clone clone )
	{
		this.clone = clone;
	}

	public PresentationNode getNode()
	{
		return node;
	}

	public void setNode( PresentationNode node )
	{
		this.node = node;
	}

	public Backup getBackup()
	{
		return backup;
	}

	public void setBackup( Backup backup )
	{
		this.backup = backup;
	}

	public Profile getProfile()
	{
		return profile;
	}

	public void setProfile( Profile profile )
	{
		this.profile = profile;
	}

	public Host getHost()
	{
		return host;
	}

	public void setHost( Host host )
	{
		this.host = host;
	}

	public Repository getRepository()
	{
		return repository;
	}

	public void setRepository( Repository repository )
	{
		this.repository = repository;
	}
	
	/**
	 * Reports only what setSuccess last stored; this class never derives it from the other
	 * members.
	 */
	public boolean isSuccess()
	{
		return success;
	}
	
	public void setSuccess( boolean success )
	{
		this.success = success;
	}
	
	public Operation getOperation()
	{
		return operation;
	}
	
	public void setOperation( Operation operation )
	{
		this.operation = operation;
	}	
}
