/*
 * Refreshes the status of every backup that can be refreshed, for each loaded profile with a
 * dataset in the cached repository, using one worker thread per host. poll first builds a map from
 * host to profile name to backup ids, merging host names that Utils.hostEquals treats as the same
 * host. It then creates one thread per host that sends the ids to that host's facade in chunks,
 * profile by profile. Threads are started in batches no larger than the configured parallel-thread
 * count, and poll blocks until each batch has ended before it starts the next.
 */
package com.soltevo.dlm.ui.gui.poller.protection;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.poller.Poller;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("WMI")
public class ProtectionStatusBackupPoller implements Poller {

    /** Instance of logger */
    public static final NALogger logger = NALogger.getLogger(ProtectionStatusBackupPoller.class);
    
    /**
     * Replaced from the cache manager at the start of every poll, so it only reflects the
     * repository current at that moment.
     */
    private Repository repository;
    
    @Override
    public boolean poll() {
        boolean refreshed = false;
        // When no repository is cached, the field becomes null, nothing is refreshed and poll
        // returns false.
        setRepository(ReadOnlyRepositoryCacheManager.getInstance().getRepository());
        if (repository != null) {
            // The GUI model repository is looked up by the cached repository's passwordless
            // connection info, and its hosts supply the profiles walked below.
            com.soltevo.dlm.ui.gui.snapmanager.model.Repository guiRepository = Root.getRepository(repository.getRepositoryDescriptor().toPasswordlessConnectionInfo());
            List<Host> hosts = guiRepository.getHosts();
            // Host name to (profile name to backup ids); only profiles with at least one
            // refreshable backup get an entry, so every list stored here is non-empty.
            final Map<String, Map<String, List<String>>> map = new HashMap<String, Map<String, List<String>>>();
            for (Host host : hosts) {
                List<Profile> profiles = host.getProfiles();
                if (!CollectionUtils.isEmpty(profiles)) {
                    for (Profile profile : profiles) {
                        if (profile.isLoaded() && profile.getDataset() != null) {
                            List<String> backupsToRefresh = getBackupsToRefresh(profile);
                            if (!CollectionUtils.isEmpty(backupsToRefresh)) {
                                
                                // Keys are compared with Utils.hostEquals rather than by map
                                // lookup, so two spellings of one host share a single entry and
                                // later a single thread; the first spelling seen becomes the key.
                                Set<String> hostSet = map.keySet();
                                boolean hostFound = false;
                                String profileHost =profile.getHost(); 
                                for (String hostName:hostSet){
                                    if(Utils.hostEquals(hostName, profileHost)){
                                        hostFound= true;
                                        // A second profile with the same name on a matching host
                                        // replaces the earlier list under that name.
                                        map.get(hostName).put(profile.getName(), backupsToRefresh);
                                        break;
                                    }
                                }
                                if(!hostFound){
                                    HashMap<String,List<String>> backupMap = new HashMap<String, List<String>>();
                                    backupMap.put(profile.getName(), backupsToRefresh);                                
                                    map.put(profileHost, backupMap);
                                }                                
                            }                           
                        }
                    }
                }
            }

            // Threads are only created here; they are started in the batching loop further down.
            List<Thread> threads = new ArrayList<Thread>();
            
            Set<String> hostSet = map.keySet();
            
            for(final String host: hostSet){
                final Map<String, List<String>> profileMap = map.get(host);
                // Names are copied into a new list, which the worker thread then walks in the same
                // order as the logged list.
                final List<String> profileNames = new ArrayList<String>(profileMap.keySet());
                
                if(!CollectionUtils.isEmpty(profileNames)){
                    // The backup ids of all profiles on this host are merged into one list for
                    // logging, and each profile's backups are refreshed under its own name.
                    final List<String> backupsToRefresh = new ArrayList<String>();
                    logger.internal("List of profiles is " + profileNames);
                    
                    for (String profile : profileNames) {
                        logger.internal("Adding for" + "profile " + profile);
                        backupsToRefresh.addAll(profileMap.get(profile));        
                    }
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                long t1 = System.currentTimeMillis();
                                logger.internal("Number of backups : " + backupsToRefresh.size());
                                for (String profileName : profileNames) {
                                    final List<String> profileBackups = profileMap.get(profileName);
                                    // The index is advanced only by the inner chunk loop, so each
                                    // pass through this loop consumes the next chunk of ids.
                                    for (int i = 0; i < profileBackups.size();) {
                                        UserPreferencesConfigManager upcm  = UserPreferencesConfigManager.getInstance();
                                        // The chunk size is read again for every chunk, so a
                                        // preference change can alter chunking partway through a
                                        // host's refresh.
                                        int refreshChunkSize = upcm.getConfigAsInt(UserPreferencesConfigManager.ConfigEnum.PROTECTION_REFRESH_CHUNK); 
                                        
                                        logger.internal(" Refresh chunk " + refreshChunkSize );
                                        List<String> refreshchunk = new ArrayList<String>(); 
                                        // Example: 5 backups with a chunk size of 2 give the
                                        // chunks [0,1], [2,3] and [4], so refreshBackup is called
                                        // three times for that profile.
                                        for (int j = 0; j < refreshChunkSize && (i) < profileBackups.size(); j++, i++) {
                                                logger.internal("i = " + i + " j = " + j + 
                                                        " backup = " + profileBackups.get(i));
                                                refreshchunk.add(profileBackups.get(i));
                                        }
                                        // A new facade is created for the host on every chunk
                                        // call.
                                        SnapManager.createFacade(host).refreshBackup(profileName, refreshchunk);
                                    }                                    
                                    
                                    
                                }
                                long t2 = System.currentTimeMillis();
                                logger.internal("Backup refresh time in " + Thread.currentThread() + " for host " + host + ": " + (t2-t1) + " millis");
                            } catch (SmoException e) {
                                // An SmoException from any chunk ends this host's thread, so the
                                // remaining chunks and profiles of that host are skipped; other
                                // hosts' threads keep running.
                                logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_BACKUP_NO_LONGER_EXISTS, new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessage(e)});
                            }
                        }
                    }, host + " Backup Refresh Thread");
                    logger.internal("Created thread");
                    threads.add(t);
                }
            }
            
            boolean complete = false;
            UserPreferencesConfigManager upcm = UserPreferencesConfigManager.getInstance();
            // Example: with a limit of 2 and four host threads, threads 1 and 2 start and are
            // waited on, then threads 3 and 4; a limit of zero or less never equals the count, so
            // every thread starts before the one wait at the last thread.
            int numofparallelThreads = upcm.getConfigAsInt(UserPreferencesConfigManager.ConfigEnum.PROTECTION_STATUS_PARALLEL_THREADS);
            logger.internal("Parallel threads " + numofparallelThreads);
            int numberofrunningthreads = 0;
            List<Thread> runningthreads;
            complete = true;
            runningthreads = new ArrayList<Thread>();            
            for(Thread thread: threads) {
                runningthreads.add(thread);
                thread.start();
                numberofrunningthreads++;
                logger.internal("thread index is " + threads.indexOf(thread) + " number of threads are " +threads.size());
                // Keep starting threads until the parallel limit is reached or the last thread has been started
                if(numberofrunningthreads != numofparallelThreads && !(threads.indexOf(thread) == threads.size()-1))
                    continue;
                logger.internal("Monitoring threads");
                // Polls the current batch every two seconds until no thread in it is alive, then
                // clears the batch so counting restarts for the next group.
                do{
                    complete = true;
                    for(Thread runningThread: runningthreads){
                        if(runningThread.isAlive()) {
                            logger.internal(runningThread + " is still alive. Waiting for it to end...");
                            complete = false;
                            break;
                        }
                    }
                    if (complete){
                        numberofrunningthreads = 0;
                        runningthreads.clear();
                        logger.internal("Refreshed chunk");
                        break;
                    }else {
                        try {
                            // An interrupt only cuts this sleep short and is logged; waiting
                            // carries on in the loop.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_POLLING_MESSAGE, new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(e)});
                        }
                    }
                }while(true);
            } 
            logger.internal("Refreshed all");
            // True means a repository was present and every thread has ended, not that each
            // refresh succeeded, since failures are only logged inside the threads.
            refreshed = true;
        }
        return refreshed;
    }
    
    
    /**
     * Collects the ids of the profile's backups whose canBeRefreshed is true, in the profile's
     * backup order; the result is empty if none qualify.
     */
    private List<String> getBackupsToRefresh(Profile profile) {
        List<String> backupsToRefresh = new ArrayList<String>();
        for (Backup backup : profile.getBackups()) {
            if (backup.canBeRefreshed()) {
                backupsToRefresh.add(backup.getId());
            }
        }
        return backupsToRefresh;
    }
    
    private void setRepository(Repository repository) {
        this.repository = repository;
    }
}
