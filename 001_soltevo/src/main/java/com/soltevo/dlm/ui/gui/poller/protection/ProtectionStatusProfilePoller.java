/*
 * Refreshes every loaded profile with a dataset in the cached repository, grouping profile names
 * by host and handing each group to that host's facade refreshProfile from its own thread. Host
 * names that Utils.hostEquals treats as the same host share one list and one thread. All host
 * threads are started at once, and poll then blocks, checking every two seconds, until none is
 * still alive.
 */
package com.soltevo.dlm.ui.gui.poller.protection;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.poller.Poller;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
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
public class ProtectionStatusProfilePoller implements Poller {

	/** Instance of logger */
	public static final NALogger logger = NALogger.getLogger(ProtectionStatusProfilePoller.class);

	/**
	 * Replaced from the cache manager at the start of every poll.
	 */
	private Repository repository;

	@Override
	public boolean poll() {
		boolean refreshed = false;
		// With no cached repository, the field becomes null and poll returns false without
		// touching any host.
		setRepository(ReadOnlyRepositoryCacheManager.getInstance().getRepository());
		if (repository != null) {
			com.soltevo.dlm.ui.gui.snapmanager.model.Repository guiRepository = Root.getRepository(repository.getRepositoryDescriptor().toPasswordlessConnectionInfo());
			List<Host> hosts = guiRepository.getHosts();
			// Host name to the names of its loaded profiles; a list is only created when a profile
			// is added to it, so no list here is empty.
			final Map<String, List<String>> map = new HashMap<String, List<String>>();
			for (Host host : hosts) {
				List<Profile> profiles = host.getProfiles();
				if (!CollectionUtils.isEmpty(profiles)) {
					for(Profile profile: profiles) {
						if (profile.isLoaded() && profile.getDataset() != null) {
							String profileHost = profile.getHost();
							Set<String> hostSet = map.keySet();
							boolean hostFound = false;
							// Hosts are matched with Utils.hostEquals rather than by map lookup,
							// so differently written names of one host end up in the first key
							// that was stored for it.
							for (String hostName:hostSet){
								if(Utils.hostEquals(hostName, profileHost)){
									hostFound = true;
									map.get(hostName).add(profile.getName());
									break;
								}
							}
							if(!hostFound){
								List<String> profileList =new ArrayList<String>();
								profileList.add(profile.getName());
								map.put(profileHost, profileList);
							}
						}
					}
				}
			}

			List<Thread> threads = new ArrayList<Thread>();
			Set<String> hostSet = map.keySet();
			for(final String host: hostSet){
				final List<String> profileNames = map.get(host);
				if(!CollectionUtils.isEmpty(profileNames)){
					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								long t1 = System.currentTimeMillis();
								// A single call refreshes all of the host's profiles, and a new
								// facade is created for each thread.
								SnapManager.createFacade(host).refreshProfile(profileNames);
								long t2 = System.currentTimeMillis();
								logger.internal("Refresh time in " + Thread.currentThread() + " for host " + host + ": " + (t2-t1) + " millis");
							} catch (SmoException e) {
								// The SmoException is logged and the thread ends; the other hosts'
								// threads are unaffected.
								logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_PROFILE_NO_LONGER_EXISTS, new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessage(e)});
							}
						}
					}, host + " Profile Refresh Thread");
					threads.add(t);
					// Each thread is started as soon as it is built, so there is no limit on how
					// many hosts are refreshed in parallel.
					t.start();
				}
			}

			boolean complete = false;
			// The first live thread found stops the scan, and the check is repeated every two
			// seconds; an interrupt is logged and the waiting continues.
			do {
				complete = true;
				for(Thread thread: threads) {
					if(thread.isAlive()) {
						logger.internal(thread + " is still alive. Waiting for it to end...");
						complete = false;
						break;
					}
				}
				if (complete) {
					// Set once every thread has ended, whatever the individual refreshes returned.
					refreshed = true;
					break;
				}
				else {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_POLLING_MESSAGE, new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(e)});
					}         
				}
			} while(true);
		}
		return refreshed;	
	}

	private void setRepository(Repository repository) {
		this.repository = repository;
	}
}
