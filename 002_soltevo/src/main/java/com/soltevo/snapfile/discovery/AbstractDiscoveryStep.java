package com.soltevo.snapfile.discovery;

import com.soltevo.snapfile.model.DefiniteIdentifier;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.steps.Priority;

import java.util.Collections;

/**
 * Base of discovery steps: the discoverable class is given once, the priority defaults to
 * MEDIUM, and existence is checked by discovering the single identifier.
 */
abstract class AbstractDiscoveryStep<S extends StorageComponent> implements DiscoveryStep<S> {

	private final Class<S> discoverableClass;

	@SuppressWarnings("unchecked")
	protected AbstractDiscoveryStep() {
		this.discoverableClass = (Class<S>) resolveDiscoverableClass(getClass());
	}

	protected AbstractDiscoveryStep(Class<S> discoverableClass) {
		this.discoverableClass = discoverableClass;
	}

	/** The first type argument of the nearest generic superclass, as declared by the subclass. */
	private static Class<?> resolveDiscoverableClass(Class<?> type) {
		for (Class<?> current = type; current != null; current = current.getSuperclass()) {
			java.lang.reflect.Type superType = current.getGenericSuperclass();
			if (superType instanceof java.lang.reflect.ParameterizedType) {
				java.lang.reflect.Type argument = ((java.lang.reflect.ParameterizedType) superType).getActualTypeArguments()[0];
				if (argument instanceof Class) {
					return (Class<?>) argument;
				}
			}
		}
		throw new IllegalStateException("Cannot determine the discoverable class of " + type.getName());
	}

	public Class<S> getDiscoverableClass() {
		return discoverableClass;
	}

	public Priority getPriority() {
		return Priority.MEDIUM;
	}

	public boolean exists(DefiniteIdentifier<S> identifier, DiscoverySession discoverySession) {
		return !discover(Collections.singleton(identifier), discoverySession,
				discoverySession.isIgnoreNonNetappStorageIdentifiers()).isEmpty();
	}
}
