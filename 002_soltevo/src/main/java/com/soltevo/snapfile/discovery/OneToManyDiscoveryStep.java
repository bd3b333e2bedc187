/*
 * Builds each S from a set of T components. map gives the T identifiers each S needs, all of them
 * are flattened into one set and discovered in a single nested session call, and each S is
 * constructed from the components found for its set.
 */
package com.soltevo.snapfile.discovery;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.snapfile.model.DefiniteIdentifier;
import com.soltevo.snapfile.model.IndefiniteIdentifier;
import com.soltevo.snapfile.model.StorageComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

abstract class OneToManyDiscoveryStep<S extends StorageComponent, T extends StorageComponent> extends
		AbstractDiscoveryStep<S> {

	@Override
	public final Map<DefiniteIdentifier<S>, S> discover(Set<DefiniteIdentifier<S>> identifiers,
			DiscoverySession discoverySession, boolean ignoreNonNetappStorageIdentifiers) {
		Map<DefiniteIdentifier<S>, Set<IndefiniteIdentifier<T>>> map = map(identifiers);
		Set<IndefiniteIdentifier<T>> dedupe = CollectionUtils.flatten(map.values());
		// The two-argument discover does not ignore undiscovered identifiers, so any unresolved T
		// makes this call throw a DiscoveryException.
		DiscoveryResult<T> discoveryResult = discoverySession.discover(dedupe, ignoreNonNetappStorageIdentifiers);
		Map<DefiniteIdentifier<S>, S> discoveredSs = new HashMap<DefiniteIdentifier<S>, S>();
		for (Entry<DefiniteIdentifier<S>, Set<IndefiniteIdentifier<T>>> entry : map.entrySet()) {
			DefiniteIdentifier<S> identifier = entry.getKey();
			Set<IndefiniteIdentifier<T>> tIdentifiers = entry.getValue();
			// An S whose identifier set yields null from find is left out of the result, so the
			// outer session counts it as undiscovered.
			if (discoveryResult.find(tIdentifiers) != null) {
				discoveredSs.put(identifier, construct(identifier, discoveryResult.find(tIdentifiers)));
			}
		}
		return discoveredSs;
	}

	protected abstract Map<DefiniteIdentifier<S>, Set<IndefiniteIdentifier<T>>> map(Set<DefiniteIdentifier<S>>
																							identifiers);

	protected abstract S construct(DefiniteIdentifier<S> identifier, Set<T> components);
	}
