/*
 * Holds a named table that is stored in a repository and may be linked to one
 * DatabaseInstanceContainer. Each setter calls autoCommit on the repository after changing its
 * field. When the repository allows balancing, setDatabase also keeps the container's
 * external-table collection in step with the link. getDatabase hands this table's repository to
 * the linked container before returning it.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class ExternalTable implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(ExternalTable.class);

	protected Repository repository;
	/**
	 * The assert only fires when assertions are enabled; otherwise a missing repository shows up
	 * as a NullPointerException in any setter, since each one calls getRepository().autoCommit().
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

	public ExternalTable()
	{
	}
	
	public ExternalTable(Repository repository)
	{

		setRepository(repository);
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
	private DatabaseInstanceContainer database;

	/**
	 * On every read, this passes this table's repository to the container when the container is a
	 * RepositoryObject.
	 */
	public DatabaseInstanceContainer getDatabase()
	{
		if (database != null && database instanceof RepositoryObject)
		{
			final RepositoryObject o = (RepositoryObject) database;
			o.setRepository(getRepository());
		}
		return this.database;
	}

	public void setDatabase(DatabaseInstanceContainer aDatabase)
	{
		// An identity test, so setting the same container again does nothing, not even autoCommit.
		if (database != aDatabase)
		{
			// The old link is read before it is overwritten so that this table can be removed from
			// its former container afterwards.
			final DatabaseInstanceContainer tmpDatabase = getDatabase();
			this.database = aDatabase;
			if (getRepository().isOkToBalance())
			{
				if (tmpDatabase != null)
				{
					tmpDatabase.removeExternalTable(this);
				}
				if (aDatabase != null)
				{
					aDatabase.addExternalTable(this);
				}
			}
			getRepository().autoCommit();
		}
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

	public String toString()
	{
				return this.getName();
	}

}
