package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.repository.processing.DatabaseOperationScope;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Settings of a scheduled backup job; force and profileName are passed to ScheduledOperation.
 * Field access puts every non-static, non-transient field into the XML, including the
 * package-private archivelogPruneInfo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduledBackupCreateOperation extends ScheduledOperation implements java.io.Serializable {
    /**
     * Because of nillable, a null list is written as a nil backupRequests wrapper rather than left
     * out. Each entry becomes one backupRequest element.
     */
    @XmlElementWrapper (name = "backupRequests", nillable = true)
    @XmlElement (name = "backupRequest")
    private java.util.List<String> backupRequests;
    private String backupMode;
    private String backupRetentionClass;
    private String comment;
    private boolean full;
    private boolean protect;
    private boolean protectNow;
    private boolean verify;
    private boolean isArchivelogsBackup;
	private String[] includedArchivelogDestinations;
	private String taskSpecXml;
	private String partialScopeType;
	private boolean disablehotBackup;
	private String scope;
	ArchivelogPruneInfo archivelogPruneInfo;

    public ScheduledBackupCreateOperation() {
    }

	/**
	 * full is not a parameter and starts false, so set it with setFull. The setters called here
	 * only assign, so they act like direct assignment unless a subclass overrides them.
	 */
	public ScheduledBackupCreateOperation (boolean force,
			String profileName,
            java.util.List<String> backupRequests,
            String backupMode,
            String backupRetentionClass,
            String comment,
            String scope,
            boolean protect,
            boolean protectNow,
            boolean verify, 
            boolean isArchivelogsBackup,
            String[] includedArchivelogDestinations,
            String taskSpecXml, 
            boolean disablehotBackup,
            String partialScopeType,
            ArchivelogPruneInfo archivelogPruneInfo) {
        super(force, profileName);
        this.backupRequests = backupRequests;
        this.backupMode = backupMode;
        this.backupRetentionClass = backupRetentionClass;
        this.comment = comment;
        this.setScope(scope);
        this.protect = protect;
        this.setProtectNow(protectNow);
        this.verify = verify;
        this.isArchivelogsBackup = isArchivelogsBackup;
        this.setIncludedArchivelogDestinations(includedArchivelogDestinations);
        this.taskSpecXml = taskSpecXml;
        this.setDisablehotBackup(disablehotBackup);
        this.partialScopeType = partialScopeType;
        this.archivelogPruneInfo = archivelogPruneInfo;
    }

    /**
     * Settings of a scheduled backup as stored with its schedule (the scope follows full: FULL or PARTIAL); the other
     * settings keep their defaults.
     */
    public ScheduledBackupCreateOperation(boolean force, String profileName, java.util.List<String> backupRequests,
            String backupMode, String backupRetentionClass, String comment, boolean full, boolean protect,
            boolean verify, String partialScopeType) {
        super(force, profileName);
        this.backupRequests = backupRequests;
        this.backupMode = backupMode;
        this.backupRetentionClass = backupRetentionClass;
        this.comment = comment;
        this.full = full;
        this.scope = (full ? DatabaseOperationScope.FULL : DatabaseOperationScope.PARTIAL).getName();
        this.protect = protect;
        this.verify = verify;
        this.partialScopeType = partialScopeType;
    }


    public java.util.List<String> getBackupRequests() {
        return backupRequests;
    }

    /**
     * Set the backup requests for the operation.
     * 
     * @param backupRequests the backup requests for this operation
     */
    public void setBackupRequests(java.util.List<String> backupRequests) {
        // Keeps the list as passed, so later changes to it show through here and in equals and
        // hashCode.
        this.backupRequests = backupRequests;
    }

    public String getBackupMode() {
        return backupMode;
    }

    /**
     * Set the mode to use during the backup.
     * @param backupMode mode to use during the backup
     */
    public void setBackupMode(String backupMode) {
        this.backupMode = backupMode;
    }

    public String getBackupRetentionClass() {
        return backupRetentionClass;
    }

    public void setBackupRetentionClass(String backupRetentionClass) {
        this.backupRetentionClass = backupRetentionClass;
    }


    public String getComment() {
        return comment;
    }

    /**
     * Set the comment.
     *
     * @param comment for the job
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isFull() {
        return full;
    }

    /**
     * Set whether or not a backup operation is a full backup.
     *
     * @param full whether or not a backup operation is a full backup
     */
    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isProtect() {
        return protect;
    }

    /**
     * Set whether or not a backup operation is a protection job.
     *
     * @param protect is a protection job
     */
    public void setProtect(boolean protect) {
        this.protect = protect;
    }

    public boolean isVerify() {
        return verify;
    }


    /**
     * should verify the backup
     * @param verify the verify state of this operation
     */
    public void setVerify(boolean verify) {
        this.verify = verify;
    }


    /**
     * Get the Partial Scope Type
     * @return the partialScopeType
     */
    public String getPartialScopeType() {
        return partialScopeType;
    }


    /**
     * Set the Partial Scope Type
     * @param partialScopeType the partialScopeType
     */
    public void setPartialScopeType(String partialScopeType) {
        this.partialScopeType = partialScopeType;
    }

    /**
     * Reflection compares every non-static, non-transient field, superclass fields included, and
     * compares arrays element by element. A new field therefore joins equality automatically
     * unless it is marked transient.
     */
    public boolean equals(Object that) {
        return EqualsBuilder.reflectionEquals(this, that);
    }

    /**
     * Uses the same fields as equals, so equal objects get equal hashes.
     */
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /**
     * Should perform an archivelogs backup
     *
     * @param isArchivelogsBackup should perform backup of archivelogs
     */
    public void setArchivelogsBackup(boolean isArchivelogsBackup)
    {
        this.isArchivelogsBackup = isArchivelogsBackup;
    }

    /**
     * Should perform an archivelogs backup
     *
     * @return true if perform backup of archivelogs
     */
    public boolean isArchivelogsBackup()
    {
        return this.isArchivelogsBackup;
    }
    
    /**
     * Sets the archivelog destinations to include in the backup.
     */
    public void setIncludedArchivelogDestinations(String[] includedArchivelogDestinations)
    {
    	// Keeps the caller's array itself, so later changes to its elements change this object's
    	// equality and hash.
    	this.includedArchivelogDestinations = includedArchivelogDestinations;
    }    
    
    /**
     * Returns the list of archive log destinations to include.
     * 
     * @return the list of archivelog destinations to include in the backup
     */
    public String[] getIncludedArchivelogDestinations()
    {
    	return this.includedArchivelogDestinations;
    }

	public void setScope(String scope)
	{
		this.scope = scope;
	}

	public String getScope()
	{
		return scope;
	}

	public void setProtectNow(boolean protectNow) 
	{
		this.protectNow = protectNow;
	}

	public boolean isProtectNow() 
	{
		return protectNow;
	}

	public void setDisablehotBackup(boolean disablehotBackup) 
	{
		this.disablehotBackup = disablehotBackup;
	}

	public boolean isDisablehotBackup() 
	{
		return disablehotBackup;
	}

    public void setTaskSpecXml(String taskSpecXml) 
    {
        this.taskSpecXml = taskSpecXml;
    }
    
    public String getTaskSpecXml() 
    {
        return taskSpecXml;
    }

	/**
	 * Gets the archivelog pruning parameters.
	 * @return the archivelogs pruning parameters.
	 */
	public ArchivelogPruneInfo getArchivelogPruneInfo()
	{
		return archivelogPruneInfo;
	}

	/**
	 * Sets the archivelog pruning parameters.
	 * @param archivelogPruneInfo the archivelog pruning parameters
	 */
	public void setArchivelogPruneInfo(ArchivelogPruneInfo archivelogPruneInfo)
	{
		this.archivelogPruneInfo = archivelogPruneInfo;
	}    
    
    
}
