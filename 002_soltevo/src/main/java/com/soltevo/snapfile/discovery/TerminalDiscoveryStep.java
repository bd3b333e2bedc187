/*
 * Builds components directly from their identifiers without any nested discovery, one construct
 * call per identifier; this is where the chains of one-to-one and one-to-many steps end.
 */
package com.soltevo.snapfile.discovery;

import com.soltevo.snapfile.model.DefiniteIdentifier;
import com.soltevo.snapfile.model.StorageComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

abstract class TerminalDiscoveryStep<S extends StorageComponent> extends AbstractDiscoveryStep<S> {

	public final Map<DefiniteIdentifier<S>, S> discover(Set<DefiniteIdentifier<S>> identifiers,
			DiscoverySession discoverySession, boolean ignoreNonNetappStorageIdentifiers) {
		Map<DefiniteIdentifier<S>, S> discoveredObjects = new HashMap<DefiniteIdentifier<S>, S>();
		for (DefiniteIdentifier<S> identifier : identifiers) {
			S discoveredObject = construct(identifier, discoverySession);
			// A null from construct leaves the identifier out, which the session treats as
			// undiscovered.
			if (discoveredObject != null) {
				discoveredObjects.put(identifier, discoveredObject);
			}
		}
		return discoveredObjects;
	}

	protected abstract S construct(DefiniteIdentifier<S> identifier, DiscoverySession discoverySession);
}
