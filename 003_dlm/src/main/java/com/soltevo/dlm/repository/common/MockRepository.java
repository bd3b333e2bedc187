package com.soltevo.dlm.repository.common;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.hibernate.MockQueryWrapper;
import com.soltevo.dlm.repository.hibernate.QueryWrapper;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOVersion;
import com.soltevo.test.NetAppUnitTestCase;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Instantiable repository that can be used for isolated testing.
 *
 * None of the real Repository methods (i.e. persisting to the DB instance) are functioning here.
 */
public class MockRepository extends Repository
{
   private RepositoryManager mockRepositoryManager;
   private BackupOperationCycle backupOperationCycle;
   
   public void populate()
   {
      // Placeholder descriptor; populate never connects, so these values only show up through
      // getRepositoryDescriptor.
      repositoryDescriptor = new RepositoryDescriptor("MockReposity", "mock_user", "mock_password", 
                                                      "repo-host.example", "1011");
   
      // Create a simple mock repository for usage by clients that can't use a real repository
      Profile profile = getRepositoryFactory().profileFactory.newProfileInstance("PROFILENAME");
      // The version must exist before the cycles below, which take profile.getCurrentVersion().
      getRepositoryFactory().profileFactory.newProfileVersionInstance(new Date(), profile);
      
      // Create a BackupOperationCycle
      backupOperationCycle = getRepositoryFactory().processingFactory.newBackupOperationCycleInstance(
                          DatabaseOperationMode.OFFLINE,
                          DatabaseOperationScope.FULL,
                          new Date(),
                          SMOVersion.REPOSITORY_VERSION,
                          OperationCycleStatus.SUCCESS,
                          profile.getCurrentVersion(),
                          SmoVersion.currentVersion(),
                          null);
      
      // Only need this if we need to populate
      backupOperationCycle.setLabel("MockRepoBackupLabel");
      
      // Create a DatabaseInstanceContainer
      DatabaseInstanceContainer dic = GlobalContext.getRepositoryFactory().databaseFactory.newDatabaseInstanceContainerInstance(
            null,
            null,
            backupOperationCycle,
            null,  // Deployment
            "foo",       // SID
            null, // ClusterName
            true, // Archive Logging On
            false); // ToBeCloned is false
      
      // Need to get everything hooked up, this isn't done by the factories
      backupOperationCycle.setDatabaseInstanceContainer(dic);
      
      // init Backup that is available for cloning
      BackupOperationCycle backupOperationCycleForClone = getRepositoryFactory().processingFactory.newBackupOperationCycleInstance(
            DatabaseOperationMode.ONLINE,
            DatabaseOperationScope.FULL,
            new Date(),
            SMOVersion.REPOSITORY_VERSION,
            OperationCycleStatus.SUCCESS,
            profile.getCurrentVersion(),
            SmoVersion.currentVersion(),
            null);
      
      // Only need this if we need to populate
      backupOperationCycleForClone.setLabel("MockRepoBackupForCloneLabel");
      
      // Dont need a DatabaseInstanceStandard
      dic = GlobalContext.getRepositoryFactory().databaseFactory.newDatabaseInstanceContainerInstance(
            null,
            null,
            backupOperationCycleForClone, // used to initialize containers
            null,  // Deployment
            "foo2",       // SID
            null, // ClusterName
            true, // Archive Logging 
            false); // toBeCloned
      
      // Need to get everything hooked up, this isn't done by the factories
      backupOperationCycleForClone.setDatabaseInstanceContainer(dic);
      
      // init Clone 
      CloneOperationCycle cocForClone = getRepositoryFactory().processingFactory.newCloneOperationCycleInstance(
            backupOperationCycleForClone,
            new Date(),
            SMOVersion.REPOSITORY_VERSION,
            OperationCycleStatus.SUCCESS,
            profile.getCurrentVersion(),
            SmoVersion.currentVersion(),
            "newCloneSid"
            );
      
      cocForClone.setLabel("MockRepoCloneLabel");
      // Set explicitly although the factory already received the source backup, matching how
      // containers are wired.
      cocForClone.setClonedFrom(backupOperationCycleForClone);
      
      // Don't need a DatabaseInstanceStandard
      DatabaseInstanceContainer cloneContainer = GlobalContext.getRepositoryFactory().databaseFactory.newDatabaseInstanceContainerInstance(
            null,
            null,
            cocForClone,
            null,  // Deployment
            "foo3",       // SID
            null, // ClusterName
            true, // Archive Logging On
            false); // toBeCloned
      
      // Need to get everything hooked up, this isn't done by the factories
      cocForClone.setDatabaseInstanceContainer(cloneContainer);
   }
   
   /**
    * The name is upper-cased before lookup, and the test fails at once if no such profile exists.
    */
   public void addBackupToProfile(String profileName)
   {
      // Goes through getRepositoryManager, so a manager set by setMockRepositoryManager answers
      // this query.
      Profile profile = getRepositoryManager().profileQuery.queryProfileByName(profileName.toUpperCase());
      NetAppUnitTestCase.assertNotNull(profile);
      
      // This local hides the field, so getBackupOperationCycle still returns the cycle from
      // populate.
      BackupOperationCycle backupOperationCycle = getRepositoryFactory().processingFactory.newBackupOperationCycleInstance(
            DatabaseOperationMode.OFFLINE,
            DatabaseOperationScope.FULL,
            new Date(),
            SMOVersion.REPOSITORY_VERSION,
            OperationCycleStatus.SUCCESS,
            profile.getCurrentVersion(),
            SmoVersion.currentVersion(),
            null);
      
      // Only need this if we need to populate
      backupOperationCycle.setLabel("MockRepoBackupForProfile" + profileName);
      
      // Create a DatabaseInstanceContainer
      DatabaseInstanceContainer dic = GlobalContext.getRepositoryFactory().databaseFactory.newDatabaseInstanceContainerInstance(
            null,
            null,
            backupOperationCycle,
            null,  // Deployment
            "foo",       // SID
            null, // ClusterName
            true, // Archive Logging On
            false); // ToBeCloned is false
      
      // Need to get everything hooked up, this isn't done by the factories
      backupOperationCycle.setDatabaseInstanceContainer(dic);
   }
   
   /**
    * Holds only what save receives; duplicates collapse, and deleting an absent object does
    * nothing.
    */
   private Set<Object> repositoryObjects = new HashSet<Object>();
   private boolean isClosed = false;

   /**
    * No active session binding.
    */
   public void close()
   {
      // Only flips the flag; there is no session, so nothing is committed or released.
      isClosed = true;
   }
   
   public boolean isClosed()
   {
      return isClosed;
   }
   
   /**
    * Never committed.
    */
   public void autoCommit()
   {
      
   }

   //
   // The following methods are used to return a specific operation cycle from queries as necessary for a test
   //
   OperationCycle nextOpCycleToQuery;
   /**
    * The query text is ignored; every query wraps the same nextOpCycleToQuery, which may be null.
    */
   protected QueryWrapper createQuery(String queryString)
   {
      return new MockQueryWrapper(nextOpCycleToQuery);
   }
   // we need to be able to return null for the query, so tests can indicate that there is no operation cycle available
   public void setNextOperationCycleToQuery(OperationCycle nextOpCycleToQuery)
   {
      // Stays in effect for all later queries until set again.
      this.nextOpCycleToQuery = nextOpCycleToQuery;
   }
   
   protected List executeQueryReturningList(QueryWrapper query)
   {
      throw new RuntimeException("implement me");
   }
   
   protected Object executeQueryReturningUniqueResult(QueryWrapper query)
   {
      // Runs the base logic on the MockQueryWrapper built by createQuery.
      return super.executeQueryReturningUniqueResult(query);
   }
   
   protected List find(String queryString)
   {
      throw new RuntimeException("implement me");
   }
   
   public void save(Object obj)
   {
      // Bypasses Hibernate and autoCommit; the object is only remembered.
      repositoryObjects.add(obj);
   }
   
   public void delete(Object obj)
   {
      repositoryObjects.remove(obj);
   }
   
   public RepositoryFactory getRepositoryFactory()
   {
      return super.getRepositoryFactory();
   }
   
   public synchronized boolean contains(Object o)
   {
      // Every object counts as attached, because there is no session to ask.
      return true;
   }
   
   public RepositoryManager getRepositoryManager()
   {
      // A null override falls back to the manager built in the constructor.
      if (mockRepositoryManager == null)
      {
         return super.getRepositoryManager();
      }
      else
      {
         return mockRepositoryManager;
      }
   }
   
   /**
    * 
    * @param repositoryManager  if non-null then will override returning cached RepositoryManager
    */
   public void setMockRepositoryManager(RepositoryManager repositoryManager)
   {
      mockRepositoryManager = repositoryManager;
   }
   
   public String toString()
   {
      return "MockRepository";
   }

   // Returns only the objects that were persisted, nothing else attached automatically
   public Set<Object> getRepositoryObjects()
   {
      // Returns the live set, so callers see and cause later changes.
      return repositoryObjects;
   }
   
   public BackupOperationCycle getBackupOperationCycle()
   {
      return backupOperationCycle;
   }
}
