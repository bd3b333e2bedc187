package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.StorageControllerListResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.util.Assert;

public class StorageControllerListOperation extends
    ListOperation<StorageControllerListResult> {

  public static final NALogger logger = NALogger
      .getLogger(StorageControllerListOperation.class);

  /**
   * Set once by initialize, so the iterators are created only on the first doExecute call.
   */
  protected boolean isInitialized;

  // Instead of keeping two iterators instead can we do something smarter?
  protected Iterator<String> backupIterator;
  protected Iterator<String> cloneIterator;

  // These tags are used to parse the backup and clone artifacts, to extract controller names that are embedded between its own tags.
  static final String STORAGE_CONTROLLER_START_TAG = "<storageSystem><name>";
  static final String STORAGE_CONTROLLER_END_TAG = "</name></storageSystem>";
  static final int EOSB = -1;

  public StorageControllerListOperation(SnapManagerSession snapManagerSession,
                                        String profileName,
                                        int maxPerCall) {
    super(snapManagerSession, maxPerCall, profileName);
  }

  /**
   * Reads the iterator fields, so it depends on initialize having run first.
   */
  public boolean isMoreResults() {
    return backupIterator.hasNext() || cloneIterator.hasNext();
  }

  @Override
  protected StorageControllerListResult doExecute() {
    // The iterators survive between calls, and that is what lets a later page continue from the
    // last one.
    if (!isInitialized) {
      initialize();
    }
    // A set, so adding the same name more than once keeps only one copy.
    Set<String> controllerNames = new HashSet<String>();

    // Since we are trying to consume only a maximum number of objects, either
    // backup or clone artifacts could be processed to consume the limit;
    while (isMoreResults() && controllerNames.size() < getMaxElementsToReturn()) {
      Set<String> names = null;
      // The clone iterator is read only after every backup id has been consumed.
      if (backupIterator.hasNext()) {
        BackupOperationCycle boc = getRepository().getRepositoryManager().processingQuery
            .queryBackupOperationCycleUsingId(backupIterator.next());

      // Backup cycles without a successful status leave names null and add nothing.
      if (boc.getStatus().isSuccess()) {
        boc.setRepository(getRepository());
      names = getStorageControllerNamesFromBackupArtifact(boc);
      }
      } else if (cloneIterator.hasNext()) {
        names = fetchControllerNames(Arrays.asList(new String[] {cloneIterator.next()}));
      }
      if (null != names) {
        controllerNames.addAll(names);
      }
    }
    return new StorageControllerListResult(0, null, new ArrayList(), getOperationId(),
                isMoreResults(), new ArrayList<String>(controllerNames));
  }

  protected void initialize() {
    // Spring's Assert throws IllegalArgumentException if initialize runs a second time, which
    // would otherwise replace iterators that are part-way through.
    Assert.isTrue(!isInitialized);
    isInitialized = true;
    backupIterator = loadBackupsFromRepo();
    cloneIterator = loadConnectionArtifactsFromAutogenProfile();
  }

  public Set<String> getStorageControllerNamesFromBackupArtifact(
      BackupOperationCycle backupOperationCycle) {
    SnapPointGroup snapPointGroup =
        getRepository()
            .getRepositoryManager().hostQuery
            .querySnapFileBackupArtifactForOpCycle(backupOperationCycle
                .getId());
    // A null return means the cycle has no snap file artifact, and doExecute skips it.
    if(null == snapPointGroup) {
      return null;
    }
    return fetchControllerNames(Arrays.asList(new String[] {
      snapPointGroup.getArtifact() }));
  }

  public static Set<String> fetchControllerNames(List<String> artifacts) {
    Set<String> names = new HashSet<String>();
    for (String artifact : artifacts) {
      StringBuilder sb = new StringBuilder(artifact);
      // A length is never -1, so the loop ends only through the break when no start tag remains.
      while (sb.length() != EOSB)
      {
        int startIndex;
        int endIndex;
        startIndex = sb.indexOf(STORAGE_CONTROLLER_START_TAG);
        endIndex = sb.indexOf(STORAGE_CONTROLLER_END_TAG);
        if(startIndex < 0) {
          //We could not find the tag and hence cannot do a substring operation
          break;
        }
        // The name is the text between the end of the start tag and the first end tag. For
        // "<storageSystem><name>a</name></storageSystem><storageSystem><name>b</name></storageSystem>",
        // the first pass yields "a".
        names.add(sb.subSequence(startIndex + STORAGE_CONTROLLER_START_TAG.length(),
            endIndex).toString());
        // Removes everything up to and including that end tag, so the next search finds the
        // following entry, here "b". Repeated names collapse in the set.
        sb.delete(0, endIndex + STORAGE_CONTROLLER_END_TAG.length());
      }
    }
    return names;
  }

  protected Iterator<String> loadBackupsFromRepo() {
    return getRepository().getRepositoryManager().processingQuery
        .queryBackupOperationCycleIdsIterator(getProfile());
  }

  protected Iterator<String> loadConnectionArtifactsFromAutogenProfile() {
    if (null != getProfile().getAutoGenProfile()) {
      return getRepository().getRepositoryManager().processingQuery
          .queryCloneArtifactFromAutoGeneratedProfile(getProfile().getName());
    }
    // Returns an empty iterator rather than null, so isMoreResults can always call hasNext on it.
    return new ArrayList<String>().iterator();
  }

  @Override
  public String getName() {
    return MessageBundle
        .localizeMessage(MsgKey.PROCESS_OPERATION_STORAGE_CONTROLLERS_LIST_OPERATION_NAME);
  }

  @Override
  public void assertRunnableOnLocalhost() throws RemoteException {}

  @Override
  protected boolean wantsRepository() {
    return true;
  }

}
