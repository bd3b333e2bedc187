/*
 * Holds the settings a caller supplies when creating or editing a scheduled job, serializable and
 * bound to XML through its fields rather than its accessors. The short constructor fills the six
 * core job fields, and the long one also fills the backup options. Anything a constructor leaves
 * out stays null until its setter is called. equals and hashCode walk the same set of fields, are
 * synchronized on the instance, and use per-instance flags to survive re-entrant calls.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Settings for creating or editing a scheduled job.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleCreateInfo implements java.io.Serializable
{
	private String comment;
	private String name;
	private String profileName;
	private RepositoryConnectionInfo repositoryConnectionInfo;
	/**
	 * Schedule timing is held as a ScheduleTime object, and it takes part in equality through that
	 * class's own equals and hashCode.
	 */
	private ScheduleTime time;
	private String userName;
	private ArchivelogPruneInfo archivelogPruneInfo;
	private String retentionClass;
	private String backupMode;
	/**
	 * The Boolean option fields use null to mean "not given". Their getters return that null as
	 * is, so unboxing an unset value throws NullPointerException.
	 */
	private Boolean protectBackup;
	private Boolean protectNow;
	private Boolean isVerify;
	private Boolean isForce;
	private Boolean databaseOnline;
	/**
	 * Stays null until setArchivelogsBackup is called, because neither constructor sets it.
	 * isArchivelogsBackup reads null as false.
	 */
	private Boolean isArchivelogsBackup;
	private String snapVaultLabel;

	/**
	 * Leaves every field null. JAXB needs a no-argument constructor to unmarshal.
	 */
	public ScheduleCreateInfo()
	{

	}

	public ScheduleCreateInfo(
			String comment,
			String name,
			String profileName,
			RepositoryConnectionInfo repositoryConnectionInfo,
			ScheduleTime time,
			String userName)
	{
		this.comment = comment;
		this.name = name;
		this.profileName = profileName;
		this.repositoryConnectionInfo = repositoryConnectionInfo;
		this.time = time;
		this.userName = userName;
	}
	
	/**
	 * The parameter order differs from the field order: snapVaultLabel comes second, and
	 * backupMode follows protectNow. Positional callers must match it exactly. isArchivelogsBackup
	 * is not a parameter, so it stays null.
	 */
	public ScheduleCreateInfo(
			String comment,
			String snapVaultLabel,
			String name,
			String profileName,
			RepositoryConnectionInfo repositoryConnectionInfo,
			ScheduleTime time,
			String userName,
			ArchivelogPruneInfo archivelogPruneInfo,
			String retentionClass,			
			Boolean protectBackup,
			Boolean protectNow,
			String backupMode,
			Boolean isVerify,
			Boolean isForce,
			Boolean databaseOnline)
	{
		this.comment = comment;
		this.snapVaultLabel = snapVaultLabel;
		this.name = name;
		this.profileName = profileName;
		this.repositoryConnectionInfo = repositoryConnectionInfo;
		this.time = time;
		this.userName = userName;
		this.archivelogPruneInfo = archivelogPruneInfo;
		this.retentionClass = retentionClass;
		this.protectBackup = protectBackup;
		this.protectNow = protectNow;
		this.backupMode = backupMode;
		this.isVerify = isVerify;
		this.isForce = isForce;
		this.databaseOnline = databaseOnline;
		
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getProfileName()
	{
		return profileName;
	}

	public void setProfileName(String profileName)
	{
		this.profileName = profileName;
	}

	public RepositoryConnectionInfo getRepositoryConnectionInfo()
	{
		return repositoryConnectionInfo;
	}

	public void setRepositoryConnectionInfo(RepositoryConnectionInfo repositoryConnectionInfo)
	{
		this.repositoryConnectionInfo = repositoryConnectionInfo;
	}

	public ScheduleTime getTime()
	{
		return time;
	}

	public void setTime(ScheduleTime time)
	{
		this.time = time;
	}
	
	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public ArchivelogPruneInfo getArchivelogPruneInfo()
	{
		return archivelogPruneInfo;
	}

	public void setArchivelogPruneInfo(ArchivelogPruneInfo archivelogPruneInfo)
	{
		this.archivelogPruneInfo = archivelogPruneInfo;
	}
	
	public String getRetentionClass()
	{
		return retentionClass;
	}

	public void setRetentionClass(String retentionClass)
	{
		this.retentionClass = retentionClass;
	}
	
	public Boolean isProtectBackup()
	{
		return protectBackup;
	}

	public void setProtectBackup(Boolean protectBackup)
	{
		this.protectBackup = protectBackup;
	}
	
	public String getBackupMode()
	{
		return backupMode;
	}

	public void setBackupMode(String backupMode)
	{
		this.backupMode = backupMode;
	}
	
	public Boolean isProtectNow()
	{
		return protectNow;
	}

	public void setProtectNow(Boolean protectNow)
	{
		this.protectNow = protectNow;
	}
	
    /**
     * Unlike the other option getters, this one shares its name with the field it returns.
     */
    public Boolean isVerify()
	{
		return isVerify;
	}

	public void setIsVerify(Boolean isVerify)
	{
		this.isVerify = isVerify;
	}
	
	public Boolean isForce()
	{
		return isForce;
	}

	public void setIsForce(Boolean isForce)
	{
		this.isForce = isForce;
	}
	
	/**
	 * The primitive parameter is autoboxed, so once this setter runs the field can no longer be
	 * null through it.
	 */
	public void setArchivelogsBackup(boolean isArchivelogsBackup)
	{
		this.isArchivelogsBackup = isArchivelogsBackup;
	}
	
	public boolean isArchivelogsBackup()
	{
		// A fresh instance reports false here, and equals and hashCode both go through this getter
		// rather than the field.
		return isArchivelogsBackup != null ? isArchivelogsBackup.booleanValue() : false;
	}

	public Boolean isDatabaseOnline()
	{
		return this.databaseOnline;
	}

	public void setIsDatabaseOnline(Boolean online)
	{
		this.databaseOnline = online;
	}
	
	public String getSnapVaultLabel()
	{
		return snapVaultLabel;
	}

	public void setSnapVaultLabel(String snapVaultLabel)
	{
		this.snapVaultLabel = snapVaultLabel;
	}
		
	private Object __equalsCalc = null;

	/**
	 * Null-safe field-by-field equality over sixteen fields. hashCode sums the same sixteen, so
	 * a field added to one must be added to the other to keep hashes equal for equal objects. The
	 * guard field stops re-entrant recursion.
	 */
	public synchronized boolean equals(Object obj)
	{
		// The instanceof test also rejects null, so a foreign type or null returns false before
		// the cast.
		if (!(obj instanceof ScheduleCreateInfo))
		{
			return false;
		}
		ScheduleCreateInfo other = (ScheduleCreateInfo) obj;
		if (obj == null)
		{
			return false;
		}
		if (this == obj)
		{
			return true;
		}
		// A nested call on this instance during a comparison lands here. It answers true only for
		// the object already being compared, which stops infinite recursion through cyclic
		// references.
		if (__equalsCalc != null)
		{
			return (__equalsCalc == obj);
		}
		// Mark the comparison as in progress until the result is computed.
		__equalsCalc = obj;
		boolean _equals;
		// Each term is true when both sides are null, or when this side is non-null and equals the
		// other's getter value. The terms are joined with &&, so the first mismatch skips the
		// remaining field comparisons.
		_equals = ((this.comment==null && other.getComment()==null)
					|| (this.comment!=null && this.comment.equals(other.getComment())))
				&&
				((this.name==null && other.getName()==null)
						|| (this.name!=null && this.name.equals(other.getName())))
				&&
				((this.profileName==null && other.getProfileName()==null)
						|| (this.profileName!=null && this.profileName.equals(other.getProfileName())))
				&&
				((this.repositoryConnectionInfo==null && other.getRepositoryConnectionInfo()==null)
						|| (this.repositoryConnectionInfo!=null && this.repositoryConnectionInfo.equals(other.getRepositoryConnectionInfo())))
				&&
				((this.time==null && other.getTime()==null)
						|| (this.time!=null && this.time.equals(other.getTime())))
				&&
				((this.userName==null && other.getUserName()==null)
						|| (this.userName!=null && this.userName.equals(other.getUserName())))
				&&
				((this.archivelogPruneInfo==null && other.getArchivelogPruneInfo()==null)
						|| (this.archivelogPruneInfo!=null && this.archivelogPruneInfo.equals(other.getArchivelogPruneInfo())))
				&&
				((this.retentionClass==null && other.getRetentionClass()==null) || 
						(this.retentionClass!=null && this.retentionClass.equals(other.getRetentionClass())))		
				&&
				((this.protectBackup==null && other.isProtectBackup()==null) || 
						(this.protectBackup!=null && this.protectBackup.equals(other.isProtectBackup())))		
				&&
				((this.protectNow==null && other.isProtectNow()==null) || 
						(this.protectNow!=null && this.protectNow.equals(other.isProtectNow())))
				&&
				((this.backupMode==null && other.getBackupMode()==null) || 
						(this.backupMode!=null && this.backupMode.equals(other.getBackupMode())))		
				&&
				((this.isVerify==null && other.isVerify()==null) || 
						(this.isVerify!=null && this.isVerify.equals(other.isVerify())))
				&&
				((this.isForce==null && other.isForce()==null) || 
						(this.isForce!=null && this.isForce.equals(other.isForce())))
				&&
				((this.databaseOnline==null && other.isDatabaseOnline()==null) || 
						(this.databaseOnline!=null && this.databaseOnline.equals(other.isDatabaseOnline())))
				&&
				((this.snapVaultLabel==null && other.getSnapVaultLabel()==null) || 
						(this.snapVaultLabel!=null && this.snapVaultLabel.equals(other.getSnapVaultLabel())))
				&&
				(this.isArchivelogsBackup() == other.isArchivelogsBackup());
				
				
		// Clear the guard so that later calls compare normally again.
		__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	public synchronized int hashCode()
	{
		// A re-entrant call made while the hash is being computed contributes 0 instead of
		// recursing.
		if (__hashCodeCalc)
		{
			return 0;
		}
		__hashCodeCalc = true;
		// Start at 1 and add the hash of each non-null field. For example, with only name set to
		// "a", the result is 1 + 97 = 98. Because addition ignores order, swapping values between
		// two String fields leaves the hash unchanged.
		int _hashCode = 1;
		if (getComment() != null)
		{
			_hashCode += getComment().hashCode();
		}
		if (getName() != null)
		{
			_hashCode += getName().hashCode();
		}
		if (getProfileName() != null)
		{
			_hashCode += getProfileName().hashCode();
		}
		if (getRepositoryConnectionInfo() != null)
		{
			_hashCode += getRepositoryConnectionInfo().hashCode();
		}
		if (getTime() != null)
		{
			_hashCode += getTime().hashCode();
		}
		if (getUserName() != null)
		{
			_hashCode += getUserName().hashCode();
		}
		if (getArchivelogPruneInfo() != null)
		{
			_hashCode += getArchivelogPruneInfo().hashCode();
		}
		if (getRetentionClass() != null)
		{
			_hashCode += getRetentionClass().hashCode();
		}		
		if (isProtectBackup() != null)
		{
			_hashCode += isProtectBackup().hashCode();
		}
		if (isProtectNow() != null)
		{
			_hashCode += isProtectNow().hashCode();
		}
		if (getBackupMode() != null)
		{
			_hashCode += getBackupMode().hashCode();
		}
		if (isVerify() != null)
		{
			_hashCode += isVerify().hashCode();
		}
		if (isForce() != null)
		{
			_hashCode += isForce().hashCode();
		}
		if (isDatabaseOnline() != null)
		{
			_hashCode += isDatabaseOnline().hashCode();
		}
		if (getSnapVaultLabel() != null)
		{
			_hashCode += getSnapVaultLabel().hashCode();
		}
		// Only true adds Boolean.TRUE's hash of 1231. Null and false add nothing, which matches
		// equals treating them as the same.
		if (isArchivelogsBackup())
		{
			_hashCode += Boolean.TRUE.hashCode();
		}
		
		// Reset the flag so that the next call computes a fresh hash.
		__hashCodeCalc = false;
		return _hashCode;
	}


}
