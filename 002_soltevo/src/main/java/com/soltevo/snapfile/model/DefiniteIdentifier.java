package com.soltevo.snapfile.model;

import java.io.Serializable;

/**
 * An identifier string together with the exact component class it names.
 */
public class DefiniteIdentifier<T extends StorageComponent> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String string;
	private final Class<? extends T> type;

	public DefiniteIdentifier(String string, Class<? extends T> type) {
		this.string = string;
		this.type = type;
	}

	public String getString() {
		return string;
	}

	public Class<? extends T> getType() {
		return type;
	}

	/** True when the identifier string matches and its class is one of the indefinite types. */
	public boolean satisfies(IndefiniteIdentifier<?> indefiniteIdentifier) {
		return indefiniteIdentifier.encompasses(this);
	}

	public boolean identifies(StorageComponent storageComponent) {
		return type.isInstance(storageComponent) && string.equals(storageComponent.getAbsoluteIdentifier());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DefiniteIdentifier)) {
			return false;
		}
		DefiniteIdentifier<?> other = (DefiniteIdentifier<?>) obj;
		return string.equals(other.string) && type.equals(other.type);
	}

	@Override
	public int hashCode() {
		return string.hashCode() * 31 + type.hashCode();
	}

	@Override
	public String toString() {
		return type.getSimpleName() + ":" + string;
	}
}
