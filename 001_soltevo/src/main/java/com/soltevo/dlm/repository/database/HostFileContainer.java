/*
 * A FileContainer for a host file that adds its own repository field, an id and a localized
 * display name. Its repository field hides the one in FileContainer, and because getRepository is
 * overridden, inherited methods commit through this class's copy.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.MsgKey;

public class HostFileContainer extends FileContainer implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(HostFileContainer.class);

	protected Repository repository;
	/**
	 * Overrides the superclass accessor, so inherited setters such as setCanonicalPath read this
	 * field; setRepository sets only this field, not the hidden one.
	 */
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}
	
	public void setRepository(Repository repository)
	{
		this.repository = repository;
	}

	public HostFileContainer()
	{
	}
	
	public HostFileContainer(Repository repository)
	{

		setRepository(repository);
	}
	
	private String id;

	public String getId()
	{
		return id;
	}

	@SuppressWarnings("unused")
	private void setId(String id)
	{
		this.id = id;
	}

	/**
	 * The display name is looked up in the message bundle rather than fixed in the code.
	 */
	@Override
	public String printableName()
	{
		return MessageBundle.localizeMessage(MsgKey.UI_COMMON_TYPE_HOST_FILE);
	}
}
