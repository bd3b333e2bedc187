/*
 * Models a storage system by name. The name is its identifier, and it has no diskward components,
 * so any walk that reaches it ends here.
 */
package com.soltevo.snapfile.model;

public class StorageSystem extends StorageComponent {

	private static final long serialVersionUID = 1L;

	private final String name;

	public StorageSystem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return name;
	}
}
