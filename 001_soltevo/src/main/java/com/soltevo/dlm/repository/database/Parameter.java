/*
 * A named value owned by at most one FileContainer and stored in a repository. setForFile,
 * together with the container's addParameter and removeParameter, keeps both sides of the link in
 * step when the repository allows balancing. Each setter commits through autoCommit.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class Parameter implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(Parameter.class);

	protected Repository repository;
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}
	
	public void setRepository(Repository repository)
	{
		this.repository = repository;
	}

	public Parameter()
	{
	}
	
	public Parameter(Repository repository)
	{

		setRepository(repository);
	}
	private String value;

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String aValue)
	{
		this.value = aValue;
		getRepository().autoCommit();
	}
	private FileContainer forFile;

	/**
	 * Passes this parameter's repository to the file before returning it.
	 */
	public FileContainer getForFile()
	{
		if (forFile != null && forFile instanceof RepositoryObject)
		{
			final RepositoryObject o = (RepositoryObject) forFile;
			o.setRepository(getRepository());
		}
		return this.forFile;
	}

	/**
	 * Moving from A to B with balancing on: A.removeParameter calls back setForFile(null), which
	 * clears forFile. B.addParameter then calls setForFile(B), which sets forFile again and finds
	 * that B already holds this parameter. The link ends at B.
	 */
	public void setForFile(FileContainer aForFile)
	{
		if (forFile != aForFile)
		{
			final FileContainer tmpForFile = getForFile();
			this.forFile = aForFile;
			if (getRepository().isOkToBalance())
			{
				if (tmpForFile != null)
				{
					tmpForFile.removeParameter(this);
				}
				if (aForFile != null)
				{
					aForFile.addParameter(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	private String name;

	public String getName()
	{
		return this.name;
	}

	public void setName(String aName)
	{
		this.name = aName;
		getRepository().autoCommit();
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
}
