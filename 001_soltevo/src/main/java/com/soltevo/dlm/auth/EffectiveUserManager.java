/*
 * Keeps a per-host cache of the user a client acts as, keyed by host address, behind a lazily
 * created single instance. A lookup that misses the cache tries a stored host credential for that
 * host. If there is none, it falls back to a user named after the client's operating system user.
 * Whatever the lookup yields is stored before it is returned. The authorization and server-use
 * accessors all go through that lookup, so asking about an unseen host adds it to the cache.
 */
package com.soltevo.dlm.auth;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.GlobalContext;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Maintains a cache of effective host credentials (username and host) that are effectively logged 
 * in to the server.
 *
 */
public class EffectiveUserManager {
	public static final NALogger logger = NALogger.getLogger(EffectiveUserManager.class);


	private static EffectiveUserManager singleton = null;
	
	Map<InetAddress, EffectiveUser> effectiveUserMap;
	/**
	 * Obtained from CredentialManager.getInstanceNotBackedByFile, and used only to find a
	 * credential when a host is missing from the map.
	 */
	CredentialManager credentialManager;
	
	public static EffectiveUserManager getInstance() {
		if ( singleton == null) {
			singleton = new EffectiveUserManager();
		}
		return singleton;
	}
	
	private EffectiveUserManager() {
		init();
	}
	
	
	/**
	 * The map and the credential manager must be assigned before getEffectiveUser runs, since it
	 * reads both; the local host is then seeded into the fresh map.
	 */
	private void init() {
		effectiveUserMap = new HashMap<InetAddress, EffectiveUser>();
		credentialManager = CredentialManager.getInstanceNotBackedByFile();
		// Make sure the local host is in the effective user cache.
		EffectiveUser effectiveUser = getEffectiveUser(Utils.getLocalHostAddress());
		setEffectiveUser(effectiveUser);
	}
	
	/**
	 * Replaces the map rather than emptying it, so the local host is looked up again and re-added.
	 */
	public void clear() {
		init();
	}
	
	/**
	 * Keyed by the user's own host address, so a later user for the same address replaces the
	 * earlier one.
	 */
	public void setEffectiveUser(EffectiveUser effectiveUser) {
		effectiveUserMap.put(effectiveUser.getHostAddress(), effectiveUser);
	}
	
	public void removeEffectiveUser(InetAddress hostAddress) {
		effectiveUserMap.remove(hostAddress);
	}
	
	/**
	 * Get the effective (acting) user for a given host.
	 * 
	 * @param hostAddress
	 * @return EffectiveUser, a non-null authorized or non-authorized user.
	 */
	public EffectiveUser getEffectiveUser(InetAddress hostAddress) {
		String clientUsername = GlobalContext.getOperatingSystem().getUsername();
		EffectiveUser effectiveUser = effectiveUserMap.get(hostAddress);
		if (effectiveUser == null) {

			// Search for credentials that can access the host and create an effective
			// user thereby if one exists.
				HostCredential hostCredential = credentialManager.findHostCredential(hostAddress); 
				if (hostCredential != null) {
					logger.internal("Setting effective user to: '%s@%s' because it was found in the credential cache for user: '%s'.", 
							hostCredential.getUsername(), hostCredential.getHostname(), clientUsername);
					effectiveUser = new EffectiveUser(hostCredential);
				}
				
			if (effectiveUser == null) {
				logger.internal("No default effective user was found for host: '%s' in the credential cache for user: '%s'", 
						hostAddress.getCanonicalHostName(), clientUsername);
				// The fallback uses the canonical host name and the client's operating system
				// username; its third argument is null.
				effectiveUser = new EffectiveUser(hostAddress.getCanonicalHostName(), clientUsername, null);
			}
		}

		setEffectiveUser(effectiveUser);
		return effectiveUser;
	}
	
	public void setIsAuthorized(InetAddress hostAddress, boolean isAuthorized) {
		EffectiveUser effectiveUser = getEffectiveUser(hostAddress);
		if (effectiveUser == null) return;
		effectiveUser.setIsAuthorized(isAuthorized);
	}
	
	public boolean isAuthorized(InetAddress hostAddress) {
		EffectiveUser effectiveUser = getEffectiveUser(hostAddress);
		if (effectiveUser == null) return false;
		return effectiveUser.isAuthorized();
	}
	
	public void setCanUseServer(InetAddress hostAddress, boolean canUseServer) {
		EffectiveUser effectiveUser = getEffectiveUser(hostAddress);
		if (effectiveUser == null) return;
		effectiveUser.setCanUseServer(canUseServer);
	}
	
	public boolean canUseServer(InetAddress hostAddress) {
		EffectiveUser effectiveUser = getEffectiveUser(hostAddress);
		if (effectiveUser == null) return false;
		return effectiveUser.canUseServer();
	}


}
