/*
 * Adds five type constants for the disk-group storage stack to StorageComponentType. Each constant
 * is a single instance built once from its name. The protected constructor limits new instances to
 * this package and to subclasses.
 */
package com.soltevo.snapfile.api;

public class ASMStorageComponentType extends StorageComponentType {

	private static final long serialVersionUID = 1L;

	/**
	 * SnapFileArtifactInspector.typeOf returns these constants: ASMFileSystemFile maps to
	 * ASM_FILE, ASMFileSystem to ASM_FILE_SYSTEM, and so on.
	 */
	public static final ASMStorageComponentType ASM_FILE = new ASMStorageComponentType("ASM_FILE");
	public static final ASMStorageComponentType ASM_FILE_SYSTEM = new ASMStorageComponentType("ASM_FILE_SYSTEM");
	public static final ASMStorageComponentType ASM_DISK_GROUP = new ASMStorageComponentType("ASM_DISK_GROUP");
	public static final ASMStorageComponentType ASM_DISK = new ASMStorageComponentType("ASM_DISK");
	public static final ASMStorageComponentType ASMLIB_DEVICE = new ASMStorageComponentType("ASMLIB_DEVICE");

	protected ASMStorageComponentType(String name) {
		super(name);
	}
}
