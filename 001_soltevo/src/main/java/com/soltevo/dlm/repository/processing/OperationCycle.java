/*
 * Persists one run of an operation together with its links to connections, log messages, a root
 * error, a database instance container, an input profile version and the manage cycles that
 * aborted it. Getters for linked objects re-attach the current repository to them before
 * returning, and most setters store a value and then call the repository's autoCommit. Linking
 * setters and add/remove methods also update the other side of each link, but only while the
 * repository reports isOkToBalance. getCurrentStatus first applies a heartbeat check that can turn
 * a RUNNING cycle into FAILED. The initial heartbeat is set in the Hibernate onSave callback.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.host.Connection;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.services.vdi.backint.BackintInterfaceValues;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.CallbackException;
import net.sf.hibernate.Lifecycle;
import net.sf.hibernate.Session;

import org.springframework.util.Assert;

public abstract class OperationCycle implements RepositoryObject, Lifecycle
{
    private static final NALogger logger=NALogger.getLogger( OperationCycle.class );
    
    /**
     * Handed on to every linked object returned by the getters below; setters need it non-null
     * because each one calls autoCommit on it.
     */
    protected Repository repository;
    public Repository getRepository()
    {
        // Only checked with assertions enabled; otherwise null is returned and the caller's next
        // autoCommit throws NullPointerException.
        assert repository != null : "Repository reference was null.";
        return repository;
    }
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    
    
    /**
     * getConnection treats this set as holding at most one element.
     */
    private Set<Connection> connections = new HashSet<Connection>();

    private LogMessage rootErrorMessage;

    /**
     * Kept in insertion order; getMostRecentAbortedBy relies on the last element being the latest
     * one added.
     */
    private List<ManageOperationCycle> abortedBy = new ArrayList<ManageOperationCycle>();

    private List<LogMessage> logMessages = new ArrayList<LogMessage>();

    private DatabaseInstanceContainer databaseInstanceContainer;

    private OperationCycleStatus status;

    private ProfileVersion inputProfileVersion;

    private Date startDate;

    private Date endDate;

    private String comments;

    private boolean isQuiet;

    private boolean isForced;

    private String msgKey;         // KEY into a message bundle indicating what happened on this cycle (used by ALL log messages)

    private String label;

    private Long pid;

    private Integer repoVersion;

    private String hostRunUpon;

    private String clientUser;

    private String effectiveUser;

    private String schedule;

    private String smoVersion;

    private String id;

    private boolean isBeingDeleted;

    private Date heartbeat;  //set from the repository's system timestamp, not the local clock

    private Date repositorySystemTimestampAtLoadTime; //only used when loading a cycle, this contains the repository's system timestamp when the record was loaded.

    public OperationCycle()
    {
    }
    public OperationCycle(Repository repository)
    {
        this.setRepository(repository);
    }


    public String getSmoVersion()
    {
        return smoVersion;
    }

    public void setSmoVersion( String aSmoVersion )
    {
        this.smoVersion = aSmoVersion;
        this.getRepository().autoCommit();
    }

    /**
     * Returns the live set, not a copy, after pointing each element at this cycle's repository.
     * Adding or removing through the returned set skips both the autoCommit and the back-reference
     * update done by addConnection and removeConnection.
     */
    public Set<Connection> getConnections()
    {
        if ( this.connections != null )
        {
            for ( Connection listElement : this.connections )
            {
                listElement.setRepository(this.getRepository());
            }
        }
        return this.connections;
    }

    public void addConnection(Connection aConnection)
    {
        // A connection already in the set is a no-op, with no autoCommit.
        if ( !connections.contains( aConnection ) )
        {
            this.connections.add(aConnection);

            // The connection's back reference is only written when the repository allows
            // balancing, so the two sides can differ while it does not.
            if ( this.getRepository().isOkToBalance() )
            {
                aConnection.setOperationCycle(this);
            }
            this.getRepository().autoCommit();
        }
    }

    public void removeConnection(Connection aConnection)
    {
        if ( connections.contains( aConnection ) )
        {
            this.connections.remove(aConnection);

            if ( this.getRepository().isOkToBalance() )
            {
                aConnection.setOperationCycle(null);
            }
            this.getRepository().autoCommit();
        }
    }

    /**
     * Replaces the collection wholesale, with no autoCommit and no back-reference updates, unlike
     * addConnection and removeConnection.
     */
    public void setConnections( Set<Connection> aConnections )
    {
        this.connections = aConnections;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments( String aComments )
    {
        this.comments = aComments;
        this.getRepository().autoCommit();
    }

    public String getMsgKey()
    {
        return msgKey;
    }

    public void setMsgKey( String aMsgKey )
    {
        this.msgKey = aMsgKey;
        this.getRepository().autoCommit();
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate( Date aStartDate )
    {
        this.startDate = aStartDate;
        this.getRepository().autoCommit();
    }

    public String getEffectiveUser()
    {
        return effectiveUser;
    }

    public void setEffectiveUser( String aEffectiveUser )
    {
        this.effectiveUser = aEffectiveUser;
        this.getRepository().autoCommit();
    }

    public boolean getIsForced()
    {
        return isForced;
    }

    public void setIsForced( boolean aIsForced )
    {
        this.isForced = aIsForced;
        this.getRepository().autoCommit();
    }

    public String getClientUser()
    {
        return clientUser;
    }

    public void setClientUser( String aClientUser )
    {
        this.clientUser = aClientUser;
        this.getRepository().autoCommit();
    }

    public LogMessage getRootErrorMessage()
    {
        // instanceof is also false for null, so a missing root error is returned as null with no
        // call on it.
        if ( this.rootErrorMessage instanceof RepositoryObject )
        {
            ((RepositoryObject)this.rootErrorMessage).setRepository(this.getRepository());
        }
        return this.rootErrorMessage;
    }

    public void setRootErrorMessage(LogMessage aRootErrorMessage)
    {
        // Identity comparison, so setting the same object again does nothing and does not commit.
        if ( this.rootErrorMessage != aRootErrorMessage )
        {
            // The old value must be read before the field is overwritten so that its root-error
            // back link can be cleared below; reading through the getter also re-attaches the
            // repository to it.
            LogMessage tmpRootErrorMessage = this.getRootErrorMessage();

            this.rootErrorMessage = aRootErrorMessage;

            if ( this.getRepository().isOkToBalance() )
            {
                if ( tmpRootErrorMessage != null )
                {
                  tmpRootErrorMessage.setRootErrorFor(null);
                }

                if ( aRootErrorMessage != null )
                {
                  aRootErrorMessage.setRootErrorFor(this);
                }
            }
            this.getRepository().autoCommit();
        }
    }

    public String getSchedule()
    {
        return schedule;
    }

    public void setSchedule( String aSchedule )
    {
        this.schedule = aSchedule;
        this.getRepository().autoCommit();
    }

    /**
     * Returns the raw stored status with no heartbeat check; use getCurrentStatus when a stale
     * RUNNING cycle must show as FAILED.
     */
    public OperationCycleStatus getStatus()
    {
        if ( this.status instanceof RepositoryObject )
        {
            RepositoryObject o = (RepositoryObject) this.status;
            o.setRepository(this.getRepository());
        }
        return this.status;
    }

    public void setStatus( OperationCycleStatus aStatus )
    {
        this.status = aStatus;
        this.getRepository().autoCommit();
    }

    public Long getPid()
    {
        return pid;
    }

    public void setPid( Long aPid )
    {
        this.pid = aPid;
        this.getRepository().autoCommit();
    }

    public DatabaseInstanceContainer getDatabaseInstanceContainer()
    {
        if ( this.databaseInstanceContainer instanceof RepositoryObject )
        {
            ((RepositoryObject)this.databaseInstanceContainer).setRepository(this.getRepository());
        }
        return this.databaseInstanceContainer;
    }

    public void setDatabaseInstanceContainer(DatabaseInstanceContainer aDatabaseInstanceContainer)
    {
        // Follows the same pattern as setRootErrorMessage: a reference check, capture of the old
        // container, then unlinking it and linking the new one through setForCycle while balancing
        // is allowed.
        if ( this.databaseInstanceContainer != aDatabaseInstanceContainer )
        {
            DatabaseInstanceContainer tmpDatabaseInstanceContainer = this.getDatabaseInstanceContainer();

            this.databaseInstanceContainer = aDatabaseInstanceContainer;

            if ( this.getRepository().isOkToBalance() )
            {
                if ( tmpDatabaseInstanceContainer != null )
                {
                  tmpDatabaseInstanceContainer.setForCycle(null);
                }

                if ( aDatabaseInstanceContainer != null )
                {
                  aDatabaseInstanceContainer.setForCycle(this);
                }
            }
            this.getRepository().autoCommit();
        }
    }

    public boolean getIsQuiet()
    {
        return isQuiet;
    }

    public void setIsQuiet( boolean aIsQuiet )
    {
        this.isQuiet = aIsQuiet;
        this.getRepository().autoCommit();
    }

    public String getHostRunUpon()
    {
        return hostRunUpon;
    }

    public void setHostRunUpon( String aHostRunUpon )
    {
        this.hostRunUpon = aHostRunUpon;
        this.getRepository().autoCommit();
    }

    /**
     * Returns the live list after re-attaching the repository to each message.
     */
    public List<LogMessage> getLogMessages()
    {
        if ( this.logMessages != null )
        {
            for ( LogMessage listElement : this.logMessages )
            {
                listElement.setRepository(this.getRepository());
            }
        }
        return this.logMessages;
    }

    public void addLogMessage(LogMessage aLogMessage)
    {
        // contains is a linear scan of the list; a message already present is ignored, so each
        // message appears at most once.
        if ( !logMessages.contains( aLogMessage ) )
        {
            this.logMessages.add(aLogMessage);

            if ( this.getRepository().isOkToBalance() )
            {
                aLogMessage.setForCycle(this);
            }
            this.getRepository().autoCommit();
        }
    }

    public void removeLogMessage(LogMessage aLogMessage)
    {
        if ( logMessages.contains( aLogMessage ) )
        {
            this.logMessages.remove(aLogMessage);

            if ( this.getRepository().isOkToBalance() )
            {
                aLogMessage.setForCycle(null);
            }
            this.getRepository().autoCommit();
        }
    }

    /**
     * Swaps the list without commit or relinking.
     */
    public void setLogMessages( List<LogMessage> aLogMessages )
    {
        this.logMessages = aLogMessages;
    }

    public Integer getRepoVersion()
    {
        return repoVersion;
    }

    public void setRepoVersion( Integer aRepoVersion )
    {
        this.repoVersion = aRepoVersion;
        this.getRepository().autoCommit();
    }

    public List<ManageOperationCycle> getAbortedBy()
    {
        if ( this.abortedBy != null )
        {
            for ( ManageOperationCycle listElement : this.abortedBy )
            {
                listElement.setRepository(this.getRepository());
            }
        }
        return this.abortedBy;
    }

    public void addAbortedBy(ManageOperationCycle aAbortedBy)
    {
        // Duplicates are ignored. The aborting cycle is pointed back at this one through
        // setOperationCycleAborted only while balancing is allowed.
        if ( !abortedBy.contains( aAbortedBy ) )
        {
            this.abortedBy.add(aAbortedBy);

            if ( this.getRepository().isOkToBalance() )
            {
                aAbortedBy.setOperationCycleAborted(this);
            }
            this.getRepository().autoCommit();
        }
    }

    public void removeAbortedBy(ManageOperationCycle aAbortedBy)
    {
        if ( abortedBy.contains( aAbortedBy ) )
        {
            this.abortedBy.remove(aAbortedBy);

            if ( this.getRepository().isOkToBalance() )
            {
                aAbortedBy.setOperationCycleAborted(null);
            }
            this.getRepository().autoCommit();
        }
    }

    public void setAbortedBy( List<ManageOperationCycle> aAbortedBy )
    {
        this.abortedBy = aAbortedBy;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel( String aLabel )
    {
        this.label = aLabel;
        this.getRepository().autoCommit();
    }

    public ProfileVersion getInputProfileVersion()
    {
        // The field is assignable to RepositoryObject without a cast, so this test only excludes
        // null.
        if ( this.inputProfileVersion instanceof RepositoryObject )
        {
            RepositoryObject o = this.inputProfileVersion;
            o.setRepository(this.getRepository());
        }
        return this.inputProfileVersion;
    }

    public void setInputProfileVersion(ProfileVersion aInputProfileVersion)
    {
        // When balancing is allowed, moves this cycle from the old profile version's performed
        // operations to the new one's through removeOperationsPerformed and
        // addOperationsPerformed.
        if ( this.inputProfileVersion != aInputProfileVersion )
        {
            ProfileVersion tmpInputProfileVersion = this.getInputProfileVersion();

            this.inputProfileVersion = aInputProfileVersion;

            if ( this.getRepository().isOkToBalance() )
            {
                if ( tmpInputProfileVersion != null )
                {
                  tmpInputProfileVersion.removeOperationsPerformed(this);
                }

                if ( aInputProfileVersion != null )
                {
                  aInputProfileVersion.addOperationsPerformed(this);
                }
            }
            this.getRepository().autoCommit();
        }
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate( Date aEndDate )
    {
        this.endDate = aEndDate;
        this.getRepository().autoCommit();
    }

    public String getId()
    {
        return id;
    }

    private void setId( String id )
    {
        this.id = id;
    }

    /**
     * Detaches this cycle from related objects. It unlinks the input profile version, which also
     * removes this cycle from that version when balancing is allowed. It then calls
     * severAssociations on every manage cycle that aborted this one, clears both credentials on
     * the database instance container if there is one, and clears the schedule. setSchedule always
     * commits; setInputProfileVersion commits only when the value changes.
     */
    public void severAssociations()
    {
        setInputProfileVersion( null );
        for ( ManageOperationCycle manageOperationCycle : getAbortedBy() )
        {
            manageOperationCycle.severAssociations();
        }
        if ( getDatabaseInstanceContainer() != null )
        {
            getDatabaseInstanceContainer().setTargetDatabaseCredential( null );
            getDatabaseInstanceContainer().setHostCredential( null );
        }
        setSchedule( null );
    }

    /**
     * Only an in-memory flag; unlike most setters it does not call autoCommit.
     */
    public void setBeingDeleted(boolean isBeingDeleted)
    {
        this.isBeingDeleted = isBeingDeleted;
    }

    public boolean isBeingDeleted()
    {
        return isBeingDeleted;
    }

  public boolean isBackup()
  {
    // Type tests use the runtime class, so an instance of a further subclass of these classes also
    // answers true.
    return (this instanceof BackupOperationCycle);
  }
  
  public boolean isRestore()
  {
    return (this instanceof RestoreOperationCycle);
  }
  
  public boolean isClone()
  {
    return (this instanceof CloneOperationCycle);
  }
  
  public boolean isVerify()
  {
    return (this instanceof VerifyOperationCycle);
  }
  
  public boolean isManage()
  {
    return (this instanceof ManageOperationCycle);
  }
  
  public boolean isManageAbort()
  {
    // The && short-circuits, so the cast only runs when this is a manage cycle.
    return (this instanceof ManageOperationCycle
        && ((ManageOperationCycle)this).getManageOperationType().isAbort());
  }
  
  public abstract BackupOperationCycle getAssociatedBackup();
  
  public OperationCycle getMostRecentAbortedBy()
  {
    // Returns the last entry added. With an empty list the index is -1 and get throws
    // IndexOutOfBoundsException, so at least one aborting cycle must exist.
    return this.getAbortedBy().get(this.getAbortedBy().size() - 1);
  }
  
  /**
   * Key comes from the runtime class's fully qualified name, e.g.
   * "com.soltevo.dlm.repository.processing.BackupOperationCycle.displayName".
   */
  public String getDisplayName()
  {
    // getClass returns the runtime class, so each subclass resolves its own key without overriding
    // this method.
    return MessageBundle.localizeMessage(
        MsgKey.parseKey(this.getClass().getName() + ".displayName"));
  }
  
  public OperationStatusResult getOperationStatus()
  {
    OperationStatusResult operationStatus = new OperationStatusResult();
    // Uses getCurrentStatus, so a stale RUNNING cycle is reported as FAILED, and that change goes
    // through setStatus and its autoCommit.
    operationStatus.setStatus(this.getCurrentStatus().toSoapStatus());
    // Without a root error, 0 and an empty string are passed where the root error's code and
    // localized text otherwise go. Both branches carry this cycle's id.
    if(this.getRootErrorMessage() == null)
    {
        operationStatus.setTargetOperationResult(new SnapManagerResult(0,"",null,new OperationId(this.getId())));
    }
    else
    {
        operationStatus.setTargetOperationResult(new SnapManagerResult(this.getRootErrorMessage().getMessageCode(),this.getRootErrorMessage().getLocalizedMessage(),null,new OperationId(this.getId())));
    }
    return(operationStatus);
  }
  
  /**
   * For an abort operation, returns the operation cycle that was aborted.
   * This lets operation cycle views display aborted cycles with their 
   * appropriate status. 
   * @return the operation cycle that has been aborted, or *this* otherwise.
   */
  public OperationCycle getAbortAdjustedOperationCycle()
  {
    if ( isManageAbort() )
    {
      return ((ManageOperationCycle)this).getOperationCycleAborted();
    }
    return this;
  }
  
  /**
   * Compares operation cycles on start time such that the newer ones compare as -1
   * allowing default java.util.sort to place them first in a list.
   */
  public static class NewestFirstComparator implements Comparator<OperationCycle>, Serializable
  {
    public int compare( OperationCycle o1, OperationCycle o2 )
    {
      // Negating Date.compareTo reverses ascending order, so a cycle started at 10:00 compares
      // below one started at 09:00 and sorts first. A null start date on either side throws
      // NullPointerException.
      return o1.getStartDate().compareTo( o2.getStartDate() ) * -1;
    }

  }

  public boolean isBackintOperation()
  {
    // Decided from the comments text alone.
    return BackintInterfaceValues.validateBiCallerInString( comments );
  }

  public Date getHeartbeat()
  {
    return heartbeat;
  }

  /**
   * Unlike the persistent-field setters above, this one does not call autoCommit.
   */
  public void setHeartbeat( Date heartbeat )
  {
    this.heartbeat = heartbeat;
  }

  public Date getRepositorySystemTimestampAtLoadTime()
  {
    return repositorySystemTimestampAtLoadTime;
  }

  public void setRepositorySystemTimestampAtLoadTime(
      Date repositorySystemTimestampAtLoadTime )
  {
    this.repositorySystemTimestampAtLoadTime = repositorySystemTimestampAtLoadTime;
  }
  

  /**
   * Read once, when the class is loaded. refreshStatus compares their sum against a millisecond
   * difference and divides by 1000 to log seconds, so both values are in milliseconds.
   */
  private static final int HEARTBEAT_INTERVAL = ConfigManager.getConfigManager().
      getConfigAsInt( ConfigManager.ConfigEnum.HEARTBEAT_INTERVAL );
  private static final int HEARTBEAT_THRESHOLD = ConfigManager.getConfigManager().
      getConfigAsInt( ConfigManager.ConfigEnum.HEARTBEAT_THRESHOLD );
  
  /**
   * Returns the result of the OperationCycle.getStatus() method,
   * but first refreshes that status according to the heartbeat mechanism.
   * 
   * If an OperationCycle has its status set to RUNNING, we calculate the time
   * between the recorded heartbeat and the repository time at load. If that
   * difference is greater than HEARTBEAT_INTERVAL plus HEARTBEAT_THRESHOLD,
   * we presume that the heartbeat stopped and the status is changed to FAILED.
   */
  public OperationCycleStatus getCurrentStatus()
  {
    refreshStatus();
    return getStatus();
  }
  
  /**
   * Consults the heartbeat and updates the status in memory.
   * Note that the status will only be set to FAILED when the current status is RUNNING.
   * Rows loaded with status of FAILED will never be changed!
   */
  public void refreshStatus()
  {
    OperationCycleStatus tmpStatus = getStatus();
    // Only a RUNNING status is checked; a null, SUCCESS or FAILED status is left as it is.
    if ( tmpStatus != null && tmpStatus.isRunning() )
    {
      // Both timestamps must be set for a RUNNING cycle, or this throws NullPointerException. The
      // load-time value is a snapshot, so repeated calls on the same loaded object see the same
      // difference. Example: an interval of 60000 and a threshold of 30000 give a limit of 90000
      // ms, so a heartbeat 120000 ms older than the load-time timestamp exceeds it and the status
      // becomes FAILED.
      long diffInMillis = repositorySystemTimestampAtLoadTime.getTime() - heartbeat.getTime();
      if ( diffInMillis > (HEARTBEAT_INTERVAL + HEARTBEAT_THRESHOLD) )
      {
        logger.internal( "Operation %s heartbeat of %s is %.2f seconds old relative to repository time %s.  "
            + "This is greater than the limit of %.2f seconds -> updating status from RUNNING to FAILED", 
            getId(), heartbeat, diffInMillis / 1000.0, repositorySystemTimestampAtLoadTime, 
            (HEARTBEAT_INTERVAL + HEARTBEAT_THRESHOLD) / 1000.0 );
        // setStatus also calls the repository's autoCommit.
        setStatus( OperationCycleStatus.FAILED );
      }
    }
  }
  
  public boolean onSave( Session s ) throws CallbackException
  {
    // Hibernate calls this before the first save, so the heartbeat starts at the repository's
    // current timestamp; returning false lets the save proceed rather than vetoing it.
    this.heartbeat = getRepository().loadCurrentRepositorySystemTimestamp();
    logger.internal( "Initial heartbeat for OperationCycle %s set to %s", id, heartbeat );
    return false;
  }

  /**
   * Leaves repositorySystemTimestampAtLoadTime untouched; in the code shown it is only filled
   * through its setter.
   */
  public void onLoad( Session s, Serializable id )

  {
  }

  public boolean onUpdate( Session s ) throws CallbackException
  {
    // Returning false here and in onDelete lets Hibernate continue without a veto.
    return false;
  }

  public boolean onDelete( Session s ) throws CallbackException
  {
    return false;
  }

  public Connection getConnection()
  {
    // No connection yields null; more than one makes Assert.state throw IllegalStateException.
    if ( getConnections().isEmpty() )
    {
      return null;
    }
    else
    {
      Assert.state( getConnections().size() == 1 );
      return getConnections().iterator().next();
    }
  }

  public void setConnection( Connection connection )
  {
    // Empties the live set in place rather than through removeConnection, then adds the new
    // connection through addConnection so it is linked and committed.
    getConnections().clear();
    addConnection( connection );
  }

  public SmoVersion getSmoVersionObject()
  {
    // Builds a new SmoVersion from the stored string on every call.
    return new SmoVersion(getSmoVersion());
  }
}
