/*
 * Contract for one prioritized step that produces a single StorageComponent type; DiscoverySession
 * picks steps by getDiscoverableClass and calls discover with batches.
 */
package com.soltevo.snapfile.discovery;

import com.soltevo.snapfile.model.DefiniteIdentifier;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.steps.Prioritizable;

import java.util.Map;
import java.util.Set;

interface DiscoveryStep<T extends StorageComponent> extends Prioritizable {

	public boolean exists(DefiniteIdentifier<T> identifier, DiscoverySession discoverySession);
	/**
	 * The returned map holds only the identifiers the step resolved; DiscoverySession counts any
	 * identifier left out as undiscovered.
	 */
	public Map<DefiniteIdentifier<T>, T> discover(Set<DefiniteIdentifier<T>> identifiers, DiscoverySession discoverySession, boolean ignoreNonNetappStorageIdentifiers);
	public Class<T> getDiscoverableClass();
}
