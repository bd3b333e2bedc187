package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.CheckResult;
import com.soltevo.dlm.process.common.PartialScopeType;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.database.BackupControlFileContainer;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.RMANExecutor;
import com.soltevo.dlm.services.execution.SQLPlusExecutor;
import com.soltevo.dlm.services.execution.SnapDriveResult;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vdi.OracleDatabaseState;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.services.vsi.StorageSession;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDrive;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDrivePasswordFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.test.MockHostCredential;
import com.soltevo.test.MockTargetDatabaseCredential;
import com.soltevo.test.NetAppUnitTestCase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import junit.framework.Assert;

/**
 * The fixtures are inner classes so each one can call getMockRepository() from NetAppUnitTestCase
 * directly. That way every container, credential and profile built here is tied to the test's
 * repository.
 */
public class BackupOperationTest extends NetAppUnitTestCase {

	/**
	 * Subclass whose overrides replace every outside dependency. A test builds it with a
	 * MockDatabaseInstanceContainer, runs it, then inspects opPerformed and the file flags.
	 */
	class TestBackupOperation extends BackupOperation {
		/**
		 * The container the mock database session reads and changes. Its archive-log flag and
		 * local instance state decide which readiness checks pass.
		 */
		MockDatabaseInstanceContainer database;
		/**
		 * Holds one of the four constants below, set by whichever backup method ran last. It stays
		 * null if none ran.
		 */
		String opPerformed;
		
		static final String FULL_ONLINE = "FULL_ONLINE";
		static final String FULL_OFFLINE = "FULL_OFFLINE";
		static final String PARTIAL_ONLINE = "PARTIAL_ONLINE";
		static final String PARTIAL_OFFLINE = "PARTIAL_OFFLINE";

		
		/**
		 * The nulls and falses passed to super turn off the superclass's remaining options.
		 * Replacing the ExecutorFactory singleton here means every executor created afterward is a
		 * mock. The replacement is global and is not undone by this class.
		 */
		public TestBackupOperation(MockDatabaseInstanceContainer database, String profileName, DatabaseOperationMode aMode, boolean isFull, Set<String> backupFileSet, Set<String> backupTablespaceSet) {
			super(profileName, aMode, isFull, backupFileSet, backupTablespaceSet, null, null, false, false, false);
			this.database = database;
			ExecutorFactory.setSingletonForTest( new MockExecutorFactory());
		}
		
		@Override
		protected CheckOperation.CheckAlgorithm getCheckAlgorithm() {
			// Any check run yields a CheckResult built from 0, an empty string and two nulls.
			return new CheckOperation.CheckAlgorithm() {
				@Override
				protected CheckResult runCheck() {
					return new CheckResult(0,"",null,null);
				}
			};
		}

		/**
		 * Disable check
		 */
		protected boolean shouldPerformCheck() {
			return false;
		}

		/**
		 * Record operation performed
		 */
		@Override
		protected Set fullOfflineBackup(boolean isForced) {
			// opPerformed is set before delegating, so it still shows which path was chosen even
			// if the superclass call throws. The other three overrides follow the same pattern.
			opPerformed = FULL_OFFLINE;
			return super.fullOfflineBackup(isForced);
		}

		/**
		 * Record operation performed
		 */
		@Override
		protected Set fullOnlineBackup(boolean isForced) {
			opPerformed = FULL_ONLINE;
			return super.fullOnlineBackup(isForced);
		}

		/**
		 * Record operation performed
		 */
		@Override
		protected Set partialOfflineBackup(PartialScopeType aScopeType, Set aRequestSet, boolean isForced) {
			opPerformed = PARTIAL_OFFLINE;
			return super.partialOfflineBackup(aScopeType, aRequestSet, isForced);
		}

		/**
		 * Record operation performed.
		 */
		@Override
		protected Set partialOnlineBackup(PartialScopeType aScopeType, Set aRequestSet, boolean isForced) {
			opPerformed = PARTIAL_ONLINE;
			return super.partialOnlineBackup(aScopeType, aRequestSet, isForced);
		}

		/**
		 * Return null for a repository descriptor
		 */
		protected RepositoryDescriptor readRepositoryDescriptorFile(
				String profileName) {
			// A null descriptor is harmless here, because both openRepository overloads ignore
			// their argument.
			return null;
		}

		@Override
		protected void openRepository(String profileName) {
			// Both overloads route to the no-argument version, so the profile name and descriptor
			// never affect which repository is used.
			openRepository();
		}

		@Override
		protected void openRepository(RepositoryDescriptor descriptor) {
			openRepository();
		}

		/**
		 * Sets the repository both in GlobalContext and on the operation, because code may read it
		 * from either place.
		 */
		protected void openRepository() {
			Repository mockRepository = getMockRepository();
			
			GlobalContext.setRepository(getMockRepository());
			setRepository(mockRepository);
		}
		
		@Override
		protected void loadProfile(String profileName) {
			// Builds a profile with a single version that holds a mock target-database credential
			// and a mock Oracle host credential. No database or host is contacted when credentials
			// are used.
			Profile aProfile = new Profile(getMockRepository());
			ProfileVersion profileVersion = new ProfileVersion(getMockRepository());
			
			TargetDatabaseCredential targetDbCredential = new MockTargetDatabaseCredential(getMockRepository());
			targetDbCredential.setRepository(getMockRepository());
			profileVersion.setTargetDatabaseCredential(targetDbCredential);

			MockHostCredential oracleHostCredential = new MockHostCredential();
			oracleHostCredential.setRepository(getMockRepository());
			profileVersion.setOracleHostCredential(oracleHostCredential);
			
			// Only one backup is retained. Together with MockProcessingQuery returning no existing
			// cycles, this leaves nothing for retention to act on.
			profileVersion.setBackupsToRetain(new Integer(1));
			
			aProfile.addVersion(profileVersion);
			
			setProfile(aProfile);
		}	

		/**
		 * Each open method builds the matching mock session and opens it through openSessionMock.
		 * It then stores the session in the manager's per-kind field and in the sessions list, as
		 * the real manager is expected to.
		 */
		class MockSessionManager extends SessionManager {

			public MockSessionManager() {
			}

			/**
			 * Left empty, so the mock sessions are never torn down by the operation.
			 */
			@Override
			public void closeAllSessions() {
			}

			@Override
			public DatabaseSession openDatabaseSession(Profile profile) {
				MockDatabaseSession s = new MockDatabaseSession(this);
				s.openSessionMock(profile);
				databaseSession = s;
				sessions.add(s);

				return s;
				
			}

			@Override
			public StorageSession openStorageSession(Profile profile) {
				MockStorageSession s = new MockStorageSession( this);
				s.openSessionMock(profile);
				storageSession = s;
				sessions.add(s);
				
				return s;
			}

			@Override
			public HostSession openHostSession(Profile profile) {
				MockHostSession s = new MockHostSession(this);
				s.openSessionMock(profile);
				hostSession = s;
				sessions.add(s);
				
				return s;
			}
			
		}
		
		/**
		 * Redirects session creation, so every session the operation opens is one of the mocks
		 * below.
		 */
		@Override
		protected SessionManager createSessionManager()
		{
			return new MockSessionManager();
		}

		/**
		 * Simulates the Oracle instance by reading and writing the state object held by the shared
		 * MockDatabaseInstanceContainer instead of issuing SQL.
		 */
		class MockDatabaseSession extends DatabaseSession {

			MockDatabaseInstanceContainer mockDatabase;

			public MockDatabaseSession(SessionManager myManager) {
				super(myManager);
				// Takes the database from the enclosing TestBackupOperation. It keeps a second
				// reference typed as the mock so the isInArchiveLogMode field can be read.
				this.database = TestBackupOperation.this.database;
				this.mockDatabase = (MockDatabaseInstanceContainer)database;
			}
			
			public void openSessionMock( Profile aProfile) {
				// Public wrapper so MockSessionManager can call openSession.
				openSession(aProfile);
			}
			
			/**
			 * The open, close, abort and container-loading hooks do nothing. The session's
			 * contents are exactly what the test put in the container.
			 */
			@Override
			protected void processOpen(Profile mockProfile) {
			}

			@Override
			protected void processClose() {
			}

			@Override
			public void closeConnection() {
			}

			@Override
			protected void processAbort() {
			}

			@Override
			public void createDatabaseContainer() {
				
			}

			@Override
			public void loadDatabaseContainer(boolean okToTransitionState) {
			}

			@Override
			public void saveRemoteInstanceStates() {
			}

			@Override
			public void useExistingDatabaseContainer(
					DatabaseInstanceContainer database, boolean refreshState) {
			}

			@Override
			public void lockDatabase() {
			}

			public void unlockDatabase() {
			}

			@Override
			public void beginOfflineDatabaseBackup() {
				// The offline begin/end pair sets the quiesced flag on every DATA file to true and
				// then back to false. A snapshot of data files is valid only between the two
				// calls.
				setAllQuiesced(database.filesIterator(FileContainerType.DATA), true);
			}

			@Override
			public void endOfflineDatabaseBackup() {
				setAllQuiesced(database.filesIterator(FileContainerType.DATA), false);
			}
			
			@Override
			public void beginControlFileBackup() {
				// For each control file, creates a BackupControlFileContainer with an empty name
				// and this database as parent. It links the two both ways and marks the backup
				// quiesced, so it can be snapshotted.
				Iterator i = database.filesIterator( FileContainerType.CONTROL);
				while (i.hasNext()) {
					ControlFileContainer controlFile = (ControlFileContainer) i.next();
					BackupControlFileContainer backupControlFile = new BackupControlFileContainer(getMockRepository());
					backupControlFile.setType(FileContainerType.BACKUP_CONTROL);
					backupControlFile.setName("");
					backupControlFile.setParent(database);
					controlFile.setBackup(backupControlFile);
					backupControlFile.setBackupOf(controlFile);
					setQuiesced(backupControlFile, true);
				}
				
			}

			@Override
			public void endControlFileBackup() {
				// Finds each backup through controlFile.getBackup(). This relies on
				// beginControlFileBackup having created the links first.
				Iterator i = database.filesIterator( FileContainerType.CONTROL);
				while (i.hasNext()) {
					ControlFileContainer controlFile = (ControlFileContainer) i.next();
					ControlFileContainer backupControlFile = controlFile.getBackup();
					setQuiesced(backupControlFile, false);
				}
			}
			
			@Override
			public void forceArchiveLogOfCurrentLog() {
				// Marks every archived log as quiesced and never clears the flag. Archived logs
				// therefore pass the snapshot assertion at any later point.
				setAllQuiesced(database.filesIterator(FileContainerType.ARCHIVED_LOG), true);
			}	

			@Override
			public boolean isInArchiveLogMode() {
				// Reads the field directly. This gives the same value as the container's own
				// isInArchiveLogMode override.
				return mockDatabase.isInArchiveLogMode;
			}

			@Override
			public boolean isReadyForOfflineBackup() {
				// True only for MOUNTED. For example, an OPEN instance is not ready for offline
				// backup.
				return  mockDatabase.getDatabaseState().getLocalInstanceState().equals(OracleState.MOUNTED);
			}

			@Override
			public boolean isReadyForOnlineBackup() {
				// Requires both OPEN and archive-log mode. For example, OPEN with
				// isInArchiveLogMode false returns false.
				return  mockDatabase.getDatabaseState().getLocalInstanceState().equals(OracleState.OPEN) && isInArchiveLogMode(); 
			}

			@Override
			public void transitionLocalInstanceState(OracleState newState) {
				mockDatabase.getDatabaseState().setLocalInstanceState( newState);
			}

			@Override
			public void transitionDatabaseState(OracleDatabaseState newDatabaseState) {
				mockDatabase.setDatabaseState(newDatabaseState);
			}

			@Override
			public OracleDatabaseState getDatabaseState() {
				return mockDatabase.getDatabaseState();
			}

			/**
			 * Sets the state to maxState whatever the current state is. For example, a MOUNTED
			 * instance given OPEN becomes OPEN.
			 */
			public void setDatabaseStateAtOrBelow(OracleState maxState) {
				mockDatabase.getDatabaseState().setLocalInstanceState( maxState);				
			}
			
			@Override
			public OracleState getLocalInstanceState() {
				return mockDatabase.getDatabaseState().getLocalInstanceState();
			}
			
			@Override
			public void beginOnlineDatabaseBackup() {
				// Throws when archive-log mode is off, matching isReadyForOnlineBackup. An online
				// path reached without archive-log mode fails here.
				if (!isInArchiveLogMode()) {
					throw new RuntimeException("Not in ARCHIVELOG mode");
				}
				setAllQuiesced(database.filesIterator(FileContainerType.DATA), true);
			}

			@Override
			public void endOnlineDatabaseBackup() {
				setAllQuiesced(database.filesIterator(FileContainerType.DATA), false);
			}
			
			@Override
			public void beginOnlineTablespaceBackup(TablespaceContainer tablespace) {
				if (!isInArchiveLogMode()) {
					throw new RuntimeException("Not in ARCHIVELOG mode");
				}
				// Only the files belonging to this tablespace are quiesced. Files in other
				// tablespaces would fail the snapshot assertion.
				setAllQuiesced(tablespace.filesIterator(), true);
			}

			@Override
			public void endOnlineTablespaceBackup(TablespaceContainer tablespace) {
				setAllQuiesced(tablespace.filesIterator(), false);
			}

			/**
			 * Registering a backup has no effect in the mock.
			 */
			public void registerBackup(Container container) {
			}
			
			@Override
			public void loadExternalTables() {
			}

		}

		/**
		 * The snapshot is simulated by checking and then marking each file in the set.
		 */
		class MockStorageSession extends StorageSession {

			public MockStorageSession(SessionManager myManager) {
				super(myManager);
			}

			public void openSessionMock( Profile aProfile) {
				openSession(aProfile);
			}
			
			@Override
			public LogicalSnapshot performSnapshot(Set fileSet, String snapshotName) {
				Iterator i = fileSet.iterator();
				while (i.hasNext()) {
					FileContainer f = (FileContainer)i.next();
					// Fails the test if any file is not quiesced when the snapshot is taken. This
					// is what verifies the ordering of begin, snapshot and end.
					Assert.assertEquals(isQuiesced(f), true);
					setSnapped( f, true);
				}
				// No LogicalSnapshot object is produced, so the caller receives null.
				return null;
			}
		}
	
		/**
		 * Storage-info population and file-existence checks do nothing. Snapshot names are always
		 * "SNAPNAME".
		 */
		class MockHostSession extends HostSession {

			public MockHostSession(SessionManager myManager) {
				super(myManager);
			}
			
			public void openSessionMock( Profile aProfile) {
				openSession(aProfile);
			}
			
			@Override
			public void populateStorageInfo(FileContainer fileContainer) {
			}

			@Override
			protected void populateStorageInfo(Set<? extends FileContainer> fileSet) {
			}

			@Override
			protected String generateSnapName() {
				return "SNAPNAME";
			}

			@Override
			protected void assertFilesExist(Set<? extends FileContainer> fileSet) {
			}
		}
		
	}

	/**
	 * Archive-log mode is a plain field that defaults to false until the test sets it. Both
	 * getters return it.
	 */
	class MockDatabaseInstanceContainer extends DatabaseInstanceContainer {
		
		boolean isInArchiveLogMode;
		
		public MockDatabaseInstanceContainer(String aName) {
			// The repository is set before the name, so the name is applied to a container already
			// bound to the test repository.
			setRepository(getMockRepository());
			setName(aName);
		}

		@Override
		public boolean isInArchiveLogMode() {
			return isInArchiveLogMode;
		}

		@Override
		public boolean getIsInArchiveLogMode() {
			return isInArchiveLogMode;
		}
		
	}

	/**
	 * Replaces processingQuery with a stub. Lookups by label or client id find nothing, and the
	 * status query returns an empty list, so the operation sees no earlier backup cycles.
	 */
	public class MockRepositoryManager extends RepositoryManager
	{	
		MockRepositoryManager( Repository aRepository) {
			super(aRepository);
			processingQuery = new MockProcessingQuery();
		}
		class MockProcessingQuery extends RepositoryManager.ProcessingQuery {
			public BackupOperationCycle queryBackupOperationCycleByLabel(
					Profile p, String label) {
				return null;
			}

			@Override
			public List<BackupOperationCycle> queryBackupOperationCyclesByProfileAndStatus(
					Profile p, OperationCycleStatus status) {
				return new ArrayList<BackupOperationCycle>();
			}

			public OperationCycle queryOperationCycleByClientId(String opCycleId) {
				return null;
			}
		}
	}
	
	/**
	 * Every executor it creates reports check() as true. Checks before execution always pass
	 * without running anything.
	 */
	class MockExecutorFactory extends ExecutorFactory {

		@Override
		public JDBCExecutor createJDBCExecutor(DatabaseCredential credential) {
			return new MockJDBCExecutor(credential);
		}

		@Override
		public RMANExecutor createRMANExecutor(HostCredential hostCredential,
				TargetDatabaseCredential targetCredential,
				RMANDatabaseCredential catalogCredential, boolean shouldInitialize) {
			return new MockRMANExecutor( hostCredential, targetCredential, catalogCredential);
		}

		@Override
		public SQLPlusExecutor createSQLPlusExecutor(HostCredential hostCredential,
				DatabaseCredential credential, boolean shouldInitialize) {
			return new MockSQLPlusExecutor( hostCredential, credential);
		}

		public MockExecutorFactory() {
		}

		@Override
		public LocalExecutor createLocalExecutor(HostCredential hostCredential)
		{
			// The local executor passes its check, and every command is wrapped into the same
			// one-element array.
			return new LocalExecutor()
			{
				@Override
				public boolean check()
				{
					return true;
				}

				@Override
				protected String[] wrapCommand(LocalCommand command)
				{
					return new String[] { "my wrapped command" };
				}

				@Override
				protected String[] createEnvCommandStringArray()
				{
					return new String[] { "my env command string" };
				}
			};
		}
	}
	
	class MockJDBCExecutor extends JDBCExecutor {

		public MockJDBCExecutor(DatabaseCredential credential) {
			super(credential, 0);
		}

		@Override
		public boolean check() {
			return true;
		}
	}
	
	/**
	 * Ignores the catalog-initialization flag passed to the factory and builds the executor from
	 * the credentials alone.
	 */
	class MockRMANExecutor extends RMANExecutor {
		public MockRMANExecutor(HostCredential hostCredential, TargetDatabaseCredential databaseCredential, RMANDatabaseCredential rmanCatalogCredential) {
			super( hostCredential, databaseCredential, rmanCatalogCredential, 0);
		}

		@Override
		public boolean check() {
			return true;
		}
	}

	class MockSQLPlusExecutor extends SQLPlusExecutor {
		
		public MockSQLPlusExecutor(HostCredential hostCredential, DatabaseCredential credential) {
			super(hostCredential, credential, 0);
		}

		@Override
		public boolean check() {
			return true;
		}
	}

	/**
	 * Each SnapDrive operation does nothing or returns null or false. Nothing reaches real
	 * storage.
	 */
	class MockSnapDrive extends SnapDrive {

		@Override
		public boolean check() {
			return true;
		}

		public MockSnapDrive() {
		}

		@Override
		public LogicalSnapshot doSnapshot(Set lseSet, String snapname) {
			return null;
		}

		@Override
		public void doFullContainerRestore(Set lseSet,
				LogicalSnapshot logicalSnaphot) {
		}

		@Override
		public void doSingleFileRestore(Set fileSet, LogicalSnapshot snapshot) {
		}

		@Override
		public void doConnectSnapshot(Set lseSet, LogicalSnapshot snapshot,
				boolean persist, boolean readOnly) {
		}

		@Override
		public void doDisconnectSnapshot(Set lseSet, boolean failOnError) {
		}

		@Override
		public void doDeleteSnapshot(Snapshot snapshot) {
		}

		@Override
		public StorageShowResult doStorageShow(String snapdriveSpec,
				String displayText) {
			return null;
		}

		@Override
		public SnapDrivePasswordFile getPasswordFile() {
			return null;
		}

		@Override
		public void doDisconnectSnapshot(String fileSpec) {
		}

		public void doPartialFileRestore(FileContainer file) {
		}

		@Override
		public SnapDriveResult doSnapshotList(Set lseSet, String snapshotName) {
			return null;
		}

		@Override
		public boolean snapshotExists(Set lseSet, String snapshotName)
		{
			// Always false, so any existence check reports that the named snapshot is absent.
			return false;
		}

		@Override
		public StorageShowResult doStorageShow(String snapdriveSpec,
				String displayText, LogLevel logLevel) {
			return null;
		}
	}

}
