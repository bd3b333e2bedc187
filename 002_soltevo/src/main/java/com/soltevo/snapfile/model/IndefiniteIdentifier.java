/*
 * Pairs an identifier string with a set of candidate component classes. It decides whether a
 * definite identifier, which names one exact class, falls under it.
 */
package com.soltevo.snapfile.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An identifier string that may name a component of any of several classes (for example a path
 * that may be a file or a raw device).
 */
public class IndefiniteIdentifier<T extends StorageComponent> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String string;
	private final Set<Class<? extends T>> types;

	public IndefiniteIdentifier(String string, Set<? extends Class<? extends T>> types) {
		this.string = string;
		// Copies the classes into an insertion-ordered read-only set, so equality and hashing
		// compare class sets whatever collection the caller passed.
		this.types = Collections.unmodifiableSet(new LinkedHashSet<Class<? extends T>>(types));
	}

	public IndefiniteIdentifier(String string, Class<? extends T> type) {
		this(string, Collections.<Class<? extends T>>singleton(type));
	}

	public String getString() {
		return string;
	}

	public Set<Class<? extends T>> getTypes() {
		return types;
	}

	public boolean encompasses(DefiniteIdentifier<?> definiteIdentifier) {
		// The string must match exactly first. After that, any candidate class that equals the
		// definite class or is a supertype of it is enough. A candidate of StorageComponent
		// therefore accepts every definite identifier with the same string.
		if (!string.equals(definiteIdentifier.getString())) {
			return false;
		}
		for (Class<?> type : types) {
			if (type.isAssignableFrom(definiteIdentifier.getType())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IndefiniteIdentifier)) {
			return false;
		}
		IndefiniteIdentifier<?> other = (IndefiniteIdentifier<?>) obj;
		return string.equals(other.string) && types.equals(other.types);
	}

	@Override
	public int hashCode() {
		return string.hashCode() * 31 + types.hashCode();
	}

	@Override
	public String toString() {
		return string;
	}
}
