package com.soltevo.snapfile.discovery;

import com.soltevo.snapfile.model.DefiniteIdentifier;
import com.soltevo.snapfile.model.IndefiniteIdentifier;
import com.soltevo.snapfile.model.StorageComponent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The components a discovery found, by the definite identifier each was found under.
 */
public class DiscoveryResult<T extends StorageComponent> {

	private final Map<DefiniteIdentifier<T>, T> discovered;

	public DiscoveryResult(Map<DefiniteIdentifier<T>, T> discovered) {
		this.discovered = Collections.unmodifiableMap(discovered);
	}

	public Map<DefiniteIdentifier<T>, T> getDiscovered() {
		return discovered;
	}

	/** The component found for the identifier, or null. */
	public T find(IndefiniteIdentifier<T> identifier) {
		for (Map.Entry<DefiniteIdentifier<T>, T> entry : discovered.entrySet()) {
			if (entry.getKey().satisfies(identifier)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/** The components found for all the identifiers, or null when any of them was not found. */
	public Set<T> find(Set<IndefiniteIdentifier<T>> identifiers) {
		Set<T> found = new LinkedHashSet<T>();
		for (IndefiniteIdentifier<T> identifier : identifiers) {
			T component = find(identifier);
			if (component == null) {
				return null;
			}
			found.add(component);
		}
		return found;
	}
}
