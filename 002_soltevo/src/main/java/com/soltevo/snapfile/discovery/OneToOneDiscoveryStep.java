/*
 * Builds each S from exactly one T component. map turns each S identifier into one T identifier,
 * the distinct T identifiers are discovered in one nested session call, and found pairs are
 * collected before each S is constructed from its T.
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

abstract class OneToOneDiscoveryStep<S extends StorageComponent, T extends StorageComponent> extends
		AbstractDiscoveryStep<S> {

	@Override
	public final Map<DefiniteIdentifier<S>, S> discover(Set<DefiniteIdentifier<S>> identifiers,
			DiscoverySession discoverySession, boolean ignoreNonNetappStorageIdentifiers) {
		// map also receives the session, so an implementation can use its cached values while
		// deriving T identifiers.
		Map<DefiniteIdentifier<S>, IndefiniteIdentifier<T>> map = map(identifiers, discoverySession);
		Set<IndefiniteIdentifier<T>> dedupe = CollectionUtils.dedupe(map.values());
		// Unresolved T identifiers make this call throw, because the two-argument discover never
		// ignores undiscovered ones.
		DiscoveryResult<T> discoveryResult = discoverySession.discover(dedupe, ignoreNonNetappStorageIdentifiers);
		Map<DefiniteIdentifier<S>, T> merge = new HashMap<DefiniteIdentifier<S>, T>();
		for (Entry<DefiniteIdentifier<S>, IndefiniteIdentifier<T>> entry : map.entrySet()) {
			// S identifiers whose T yields null from find are dropped here and never reach
			// construct.
			if (discoveryResult.find(entry.getValue()) != null) {
				merge.put(entry.getKey(), discoveryResult.find(entry.getValue()));
			}
		}
		Map<DefiniteIdentifier<S>, S> discoveredSs = new HashMap<DefiniteIdentifier<S>, S>();
		// Runs only over pairs with a found T, so construct never receives a null component from
		// this loop.
		for (Entry<DefiniteIdentifier<S>, T> entry : merge.entrySet()) {
			DefiniteIdentifier<S> identifier = entry.getKey();
			T t = entry.getValue();
			discoveredSs.put(identifier, construct(identifier, t, discoverySession));
		}

		return discoveredSs;
	}

	protected abstract Map<DefiniteIdentifier<S>, IndefiniteIdentifier<T>> map(Set<DefiniteIdentifier<S>> identifiers,
			DiscoverySession discoverySession);

	protected abstract S construct(DefiniteIdentifier<S> identifier, T component, DiscoverySession discoverySession);
}
