/*
 * Base for a file that is stored in a repository and belongs to a database container: it holds a
 * type, a canonical path, a backint-specified path and a set of Parameter objects. The parameter
 * link has two sides: when the repository allows balancing, addParameter and removeParameter call
 * Parameter.setForFile, and setForFile calls them back. Each side ends the recursion by checking
 * whether the change has already been made. The name-based helpers all rely on getParameterList,
 * which scans the whole set, to read, replace, add or delete values. A FileFactory turns the file
 * into an SMOFile for raw-device and ASM checks.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class FileContainer extends Container implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(FileContainer.class);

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
	/**
	 * Several entries may share one name; the name lookups below return all of them, which is how
	 * a parameter with several values is stored.
	 */
	private java.util.Set<Parameter> parameters = new java.util.HashSet<Parameter>();

	public FileContainer()
	{
	}
	
	public FileContainer(Repository repository)
	{

		setRepository(repository);
	}

	/**
	 * Each parameter gets this file's repository before the live set is returned, so changes to
	 * the returned set change this container.
	 */
	public java.util.Set<Parameter> getParameters()
	{
		if(this.parameters != null)
		{
			for (Parameter listElement: this.parameters)
			{
				listElement.setRepository(this.getRepository());
			}
		}
		return this.parameters;
	}
	/**
	 * The contains check skips duplicates and also ends the mutual call with setForFile:
	 * p.setForFile(f) calls f.addParameter(p), which adds p and calls p.setForFile(f), which
	 * returns at once because forFile already equals f.
	 */
	public void addParameter(Parameter aParameter)
	{
		if(!this.parameters.contains(aParameter))
		{
			this.parameters.add(aParameter);
			if (getRepository().isOkToBalance())
			{
				aParameter.setForFile(this);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * This mirrors addParameter: setForFile(null) calls back into removeParameter, and that call
	 * finds the parameter already gone and does nothing.
	 */
	public void removeParameter(Parameter aParameter)
	{
		if(this.parameters.contains(aParameter))
		{
			this.parameters.remove(aParameter);
			if (getRepository().isOkToBalance())
			{
				aParameter.setForFile(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the set wholesale, without touching each parameter's forFile link and without
	 * autoCommit; if the set is null, contains in addParameter and removeParameter throws
	 * NullPointerException.
	 */
	public void setParameters(java.util.Set<Parameter> aParameters)
	{
		this.parameters = aParameters;
	}

	private FileContainerType type;

	public FileContainerType getType()
	{
		if (type != null && type instanceof RepositoryObject)
		{
			final RepositoryObject o = (RepositoryObject) type;
			o.setRepository(getRepository());
		}
		return this.type;
	}

	public void setType(FileContainerType aType)
	{
		this.type = aType;
		getRepository().autoCommit();
	}
	private String canonicalPath;
	private String backintSpecifiedFilePath;

	public String getBackintSpecifiedFilePath()
	{
		return this.backintSpecifiedFilePath;
	}

	public void setBackintSpecifiedFilePath(String aBackintSpecifiedFilePath)
	{
		this.backintSpecifiedFilePath = aBackintSpecifiedFilePath;
		getRepository().autoCommit();
	}
	public String getCanonicalPath()
	{
		return this.canonicalPath;
	}

	public void setCanonicalPath(String aCanonicalPath)
	{
		this.canonicalPath = aCanonicalPath;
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

    public Iterator<FileContainer> filesIterator()
    {
        return Collections.singletonList(this).iterator();
    }

    /**
     * Gives this file only when its type equals the one requested; getType() must not be null, or
     * equals throws.
     */
    public Iterator<FileContainer> filesIterator(FileContainerType type)
    {
        if (getType().equals(type))
        {
            return Collections.singletonList(this).iterator();
        }
        List<FileContainer> emptyList = Collections.emptyList();
        return emptyList.iterator();
    }

    /**
     * toSMOFile uses the name and toCanonicalSMOFile uses the canonical path; isAsmFile builds on
     * the first, isRawDevice on the second.
     */
    public SMOFile toSMOFile(FileFactory fileFactory)
    {
        return fileFactory.createFileInstance(getName());
    }
    
    public SMOFile toCanonicalSMOFile(FileFactory fileFactory)
    {
        return fileFactory.createFileInstance(getCanonicalPath());
    }
	
    /**
     * A specification entry marked as default removes every parameter with that name; any other
     * entry replaces the existing values with its own.
     */
    public void setParameter(DatabaseSpecificationType.Parameters.Parameter parameter)
    {
        if (parameter.isSetDefault())
        {
            unSetParameter(parameter.getName());
        } else
        {
            setParameterValue(parameter.getName(), parameter.getValue());
        }
    }
    
    /**
     * The first match keeps its entry and takes the new value, and the rest are detached from this
     * file. For example, three "control_files" entries end up as one entry holding the value. When
     * there is no match, a new parameter is created.
     */
    public void setParameterValue(String name, String value)
    {
        final List<Parameter> parameterList = getParameterList(name);
        if (!parameterList.isEmpty())
        {
            parameterList.get(0).setValue(value);
            for (int i = 1; i < parameterList.size(); i++)
            {
                removeParameter(parameterList.get(i));
            }            
        } else
        {
            addParameterValue(name, value);
        }
    }

    /**
     * Always creates a new entry, even when the name already exists, so repeated calls build up a
     * parameter with several values; the factory receives this container together with the name
     * and value.
     */
    public void addParameterValue(String name, String value)
    {
        GlobalContext.getRepositoryFactory().databaseFactory
                .newParameterInstance(this, name, value);
    }

    /**
     * Returns null both when the name is absent and when the first match holds a null value.
     */
    public String getParameterValue(String name)
    {
        final Parameter parameter = getParameter(name);
        if (parameter != null)
        {
            return parameter.getValue();
        } else
        {
            return null;
        }
    }
    
    public List<String> getParameterValueList(String name)
    {
        final List<Parameter> parameterList = getParameterList(name);
        final List<String> parameterValueList = new ArrayList<String>(parameterList.size());
        for (Parameter parameter : parameterList)
        {
            parameterValueList.add(parameter.getValue());
        }
        return parameterValueList;        
    }        

    /**
     * When several parameters share the name, which one comes first depends on the HashSet's
     * iteration order.
     */
    public Parameter getParameter(String name)
    {
        final List<Parameter> parameterList = getParameterList(name);
        if (parameterList.isEmpty())
        {
            return null;
        }
        return parameterList.get(0);
    }
    
    /**
     * A linear scan that compares names with case-sensitive equals; a parameter whose name is null
     * makes equals throw NullPointerException.
     */
    public List<Parameter> getParameterList(String name)
    {
        final List<Parameter> parameterList = new ArrayList<Parameter>();
        for (Parameter parameter : getParameters())
        {
            if (parameter.getName().equals(name))
            {
                parameterList.add(parameter);
            }
        }
        return parameterList;
    }

    /**
     * Auto-commit is switched off on the global repository while the entries are detached and
     * deleted, and the previous mode is restored in finally even if a delete throws.
     */
    public void unSetParameter(String name)
    {
        final List<Parameter> parameterList = getParameterList(name);
        try
        {
            GlobalContext.getRepository().setAutoCommit(false);
            for (Parameter parameter : parameterList)
            {
                removeParameter(parameter);
                GlobalContext.getRepositoryManager().delete(parameter);
            }
        } finally
        {
            GlobalContext.getRepository().restorePreviousAutoCommit();
        }
    }
    
    public boolean isRawDevice(FileFactory fileFactory)
    {
        return toCanonicalSMOFile(fileFactory).isRawDevice();
    }

    /**
     * Clears only the parent link; the parameters stay attached to this file.
     */
    public void severAssociations()
    {
        setParent(null);
    }

    public boolean isCloneable()
    {
        return true;
    }
    
    public boolean isAsmFile(FileFactory fileFactory)
    {
        return toSMOFile(fileFactory).isAsmFile();
    }
}
