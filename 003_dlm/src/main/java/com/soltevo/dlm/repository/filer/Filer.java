/*
 * Models a storage controller in the repository: its name, address and kernel version, its volumes
 * and exports, and the operation cycle it belongs to. Each add, remove or association setter
 * updates this side first. When the repository allows balancing, it then updates the opposite
 * object, and it finally calls autoCommit; contains and identity checks stop the mutual call
 * backs. Other methods query the controller through an API executor. loadAndVerifyKernelVersion
 * stores and checks the reported version, loadSystemApiSet caches the API names used by the
 * capability checks, and verifyLicenseInfo rebuilds the license map.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.ZAPICommand;
import com.soltevo.dlm.services.execution.ZAPIExecutor;
import com.soltevo.dlm.services.execution.ZAPIResult;
import com.soltevo.dlm.services.vsi.FilerLicenseInfo;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import netapp.manage.NaAPIFailedException;
import netapp.manage.NaElement;

public class Filer implements RepositoryObject
{

    private static final SMOLogger logger = SMOLogger.getLogger(Filer.class);

    protected Repository repository;

    /**
     * The assert fires only when assertions are enabled. Otherwise a missing repository comes back
     * as null, and the autoCommit calls in the mutators throw NullPointerException.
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

    /**
     * Both sets start empty. setVolumes and setExports replace them wholesale, without balancing
     * the other side or committing.
     */
    private Set<Volume> volumes = new HashSet<Volume>();

    private Set<Export> exports = new HashSet<Export>();

    private OperationCycle forCycle;

    private String name;

    private String kernelVersion;

    private String id;

    public Filer()
    {
        super();
    }

    public Filer(Repository mgr)
    {
        setRepository(mgr);
    }

    /*
     * volumes property accessor method.
     */
    public Set<Volume> getVolumes()
    {
        // Gives each volume this filer's repository, then returns the set itself. Edits made
        // directly to the returned set bypass balancing.
        if (volumes != null)
        {
            for (Volume listElement : volumes)
            {

                listElement.setRepository(getRepository());

            }
        }

        return volumes;
    }

    public void addVolume(Volume aVolume)
    {
        // The contains check makes a repeated call a no-op. A call back from the volume's side
        // during balancing therefore neither re-adds the volume nor commits again.
        if (!volumes.contains(aVolume))
        {
            volumes.add(aVolume);
            if (getRepository().isOkToBalance())
            {
                aVolume.setFiler(this);
            }
            getRepository().autoCommit();
        }
    }

    public void removeVolume(Volume aVolume)
    {
        // A volume that is not in the set is ignored, and nothing is committed. Otherwise the
        // volume is detached by passing null to its setFiler.
        if (volumes.contains(aVolume))
        {
            volumes.remove(aVolume);
            if (getRepository().isOkToBalance())
            {
                aVolume.setFiler(null);
            }
            getRepository().autoCommit();
        }
    }

    public void setVolumes(Set<Volume> aVolumes)
    {
        volumes = aVolumes;
    }

    /*
     * kernelVersion property accessor method.
     */
    public String getKernelVersion()
    {
        return kernelVersion;
    }

    public void setKernelVersion(String aKernelVersion)
    {
        kernelVersion = aKernelVersion;

        getRepository().autoCommit();
    }

    /**
     * forCycle property accessor method.
     */
    public OperationCycle getForCycle()
    {
        if (forCycle != null && forCycle instanceof RepositoryObject)
        {
            RepositoryObject repositoryObject = (RepositoryObject)forCycle;

            repositoryObject.setRepository(getRepository());
        }

        return (forCycle);
    }

    public void setForCycle(OperationCycle aForCycle)
    {
        // Moving from cycle A to B stores B before A.removeFiler and B.addFiler run. A call back
        // into setForCycle with B therefore stops at this identity check.
        if (forCycle != aForCycle)
        {
            OperationCycle tmpForCycle;
            // Read through the getter so the old cycle has this repository before removeFiler is
            // called on it.
            tmpForCycle = getForCycle();
            forCycle = aForCycle;
            if (getRepository().isOkToBalance())
            {
                if (tmpForCycle != null)
                {
                    tmpForCycle.removeFiler(this);
                }
                if (aForCycle != null)
                {
                    aForCycle.addFiler(this);
                }
            }
            getRepository().autoCommit();
        }
    }

    /*
     * exports property accessor method.
     */
    public Set<Export> getExports()
    {
        if (exports != null)
        {
            for (Export listElement : exports)
            {

                listElement.setRepository(getRepository());

            }
        }

        return exports;
    }

    public void addExport(Export aExport)
    {
        // Works like addVolume. Together with Export.setFiler, it keeps this set and each export's
        // filer field in step.
        if (!exports.contains(aExport))
        {
            exports.add(aExport);
            if (getRepository().isOkToBalance())
            {
                aExport.setFiler(this);
            }
            getRepository().autoCommit();
        }
    }

    public void removeExport(Export aExport)
    {
        if (exports.contains(aExport))
        {
            exports.remove(aExport);
            if (getRepository().isOkToBalance())
            {
                aExport.setFiler(null);
            }
            getRepository().autoCommit();
        }
    }

    public void setExports(Set<Export> aExports)
    {
        exports = aExports;
    }

    private String ipAddress;

    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String aIpAddress)
    {
        ipAddress = aIpAddress;

        getRepository().autoCommit();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String aName)
    {
        name = aName;

        getRepository().autoCommit();
    }
    
    /**
     * 
     * @see com.soltevo.dlm.repository.common.RepositoryObject#getId()
     */
    public String getId()
    {
        return id;
    }
    
	@SuppressWarnings("unused")
	private void setId(String id){
		this.id=id;
	}

    public String getShortName()
    {
        // Returns the text before the first dot, so "fas01.lab.local" gives "fas01". A name with
        // no dot comes back whole. A name made only of dots, such as ".", splits to an empty array
        // and is returned unchanged. A null name throws NullPointerException.
        final String[] split = getName().split("\\.");
        if (split.length > 0)
        {
            return split[0];
        }
        else
        {
            return getName();
        }
    }

    /**
     * Log calls in this class pass the filer itself as a message argument, so its name is what
     * appears there.
     */
    public String toString()
    {
        return getName();
    }

	/**
	 * Caches the result of isSupportedVersion, with null meaning not yet computed.
	 * setKernelVersion does not clear it.
	 */
	protected transient Boolean supportedVersion;    
    
	/**
	 * Contacts the Filer and determines and sets the current kernel they are
	 * running. Validates that the kernel is known and suitable for SMO
	 * 
	 * @throw {@link RuntimeException} if the Filer version is not supported
	 * 
	 */
	public void loadAndVerifyKernelVersion()
	{
	    // Takes its executor from the factory directly, so an override of createZAPIExecutor does
	    // not affect this call.
	    ZAPIExecutor zapiExecutor = ExecutorFactory.getInstance().createZAPIExecutor(this);
	    
	    final ZAPIResult zapiResult = (ZAPIResult)zapiExecutor.execute(new ZAPICommand("system-get-version"));
	    // setKernelVersion commits the reported version before the check, so an unsupported
	    // version is still stored when the exception is thrown.
	    setKernelVersion(zapiResult.getZapiResponse().getChildContent("version"));
	    logger.internal("Filer is running kernel version " + getKernelVersion() + ".");
	    // If isSupportedVersion already ran for an earlier version, its cached answer is reused
	    // here.
	    if (!isSupportedVersion())
        {
	        throw new RuntimeException(logger.error("repository.filer.unsupportedVersion", new Object[]{this, getKernelVersion()}));
        }
	}

	/**
	 * Used only by loadSystemApiSet; subclasses override it to supply another executor.
	 */
	protected ZAPIExecutor createZAPIExecutor()
	{
	    return ExecutorFactory.getInstance().createZAPIExecutor(this);
	}

	/**
	 * Null until first loaded. Being transient, it is left out of Java serialization and is
	 * rebuilt on demand.
	 */
	protected transient Set<String> systemApiSet;
	
    protected void loadSystemApiSet()
    {
        // Assigned before the call, so a rethrown failure still leaves an empty, non-null set, and
        // later capability checks do not retry the load.
        systemApiSet = new HashSet<String>();
        ZAPIExecutor zapiExecutor = createZAPIExecutor();
        try
        {
	        final ZAPICommand command = new ZAPICommand("system-api-list");
	        command.setLogErrorAtDebug(true);	        
	        final ZAPIResult zapiResult = (ZAPIResult)zapiExecutor.execute(command);
	        final NaElement apisElement = zapiResult.getZapiResponse().getChildByName("apis");
	        // Each child of apis contributes its name, and repeated names collapse into one entry
	        // in the set.
	        for (final Iterator i = apisElement.getChildren().iterator(); i.hasNext();)
	        {
	            final NaElement apiInfo = (NaElement)i.next();
	            String apiName = apiInfo.getChildContent("name");
	            systemApiSet.add(apiName);
	        }
        }
        catch(ExecutionException e)
        {
            // Only an API failure with errno 13001 or 13005 is tolerated. The set then stays
            // empty, so both capability checks return false.
            if (   e.getCause() instanceof NaAPIFailedException
                && (   ((NaAPIFailedException)e.getCause()).getErrno() == 13001
                    || ((NaAPIFailedException)e.getCause()).getErrno() == 13005))                
            {
                // this is no problem, just leave the apiset empty
            }
            else
            {
                // otherwise we don't know what happend
                throw e;
            }
        }
    }

    /**
     * Loads the API list on first use. Returns true only if it contains
     * snapshot-partial-restore-file, and logs a warning when it does not.
     */
    public boolean supportsPartialFileRestore()
    {
        if (systemApiSet == null)
        {
            loadSystemApiSet();
        }
		if (systemApiSet.contains("snapshot-partial-restore-file"))
		{
			logger.debug("services.vhi.asm.pfsrSupportedVersion", new Object[]{this, getKernelVersion()});
			return true;
		}
		logger.warning("services.vhi.asm.pfsrUnsupportedVersion", new Object[]{this, getKernelVersion()});
		return false;
	}

	/**
	 * Same lazy load as supportsPartialFileRestore, keyed on cg-start.
	 */
	public boolean supportsConsistencyGroups()
	{
        if (systemApiSet == null)
        {
            loadSystemApiSet();
        }
        if (systemApiSet.contains("cg-start"))
        {
            logger.debug("services.vhi.asm.consistencyGroupsSupportedVersion", new Object[]{this, getKernelVersion()});
            return true;
        }
        logger.warning("services.vhi.asm.consistencyGroupsUnsupportedVersion", new Object[]{this, getKernelVersion()});
        return false;
	}

    /**
     * Computed once and cached. An empty version is unsupported; otherwise the whole version must
     * match the accept pattern and must not wholly match the reject pattern. For example, with
     * accept 7\..* and reject 7\.0\..*, version 7.2.4 is supported, while 7.0.1 and 8.1 are not.
     */
    public boolean isSupportedVersion()
	{
		if (supportedVersion == null)
		{
			if (Utils.isEmpty(getKernelVersion()))
			{
				supportedVersion = Boolean.FALSE;
			}
			else
			{
				String acceptString = GlobalContext.getProperties().getProperty("ontap.supported.versions.accept");
				Pattern accept = Pattern.compile(acceptString);
				
				if (!accept.matcher(getKernelVersion()).matches())
				{
					supportedVersion = Boolean.FALSE;
				}
				else
				{
					String rejectString = GlobalContext.getProperties().getProperty("ontap.supported.versions.reject");
					Pattern reject = Pattern.compile(rejectString);
					
					if (reject.matcher(getKernelVersion()).matches())
					{
						supportedVersion = Boolean.FALSE;
					}
					else
					{
						logger.debug("repository.filer.supportedVersion", new Object[]{this, getKernelVersion()});
						supportedVersion = Boolean.TRUE;
					}
					
				}				
			}
		}
		
		return supportedVersion.booleanValue();
	}		
	
	/**
	 * Keyed by each license's service name; empty until verifyLicenseInfo runs.
	 */
	protected transient Map<String, FilerLicenseInfo> licenseInfoByName = new HashMap<String, FilerLicenseInfo>();
	
	/**
	 * Retrieves and stores the information for the licenses available on this Filer.
	 */
	public void verifyLicenseInfo()
	{
	    final ZAPIExecutor zapiExecutor = ExecutorFactory.getInstance().createZAPIExecutor(this);
	    final ZAPIResult zapiResult = (ZAPIResult)zapiExecutor.execute(new ZAPICommand("license-list-info"));
	    
	    // Replaced only after execute returns, so a failing call leaves the previous map intact.
	    this.licenseInfoByName = new HashMap<String, FilerLicenseInfo>();
	
	    final NaElement zapiResponse = zapiResult.getZapiResponse();
	    final NaElement licenseInfoElements = zapiResponse.getChildByName("licenses");
	
	    List children = licenseInfoElements.getChildren();
	    
	    for (Iterator iter = children.iterator(); iter.hasNext();)
	    {
	        final NaElement child = (NaElement) iter.next();
	        final FilerLicenseInfo licenseInfo = new FilerLicenseInfo(child);
	        // A later license with the same service name overwrites an earlier one.
	        this.licenseInfoByName.put(licenseInfo.getServiceName(), licenseInfo);
	    }
	}
}
