/*
 * Persistent string enumeration of file system types; each constant pairs a name with a stored
 * code. Each is-method compares this value with its matching constant through equals. The public
 * constructor also lets callers create values beyond the built-in six.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.common.PersistentStringEnum;

public class FileSystemType extends PersistentStringEnum
{
	//Built in types
	public static final FileSystemType EXT3 = new FileSystemType("EXT3", "ext3");
	public static final FileSystemType NTFS = new FileSystemType("NTFS", "NTFS");
	public static final FileSystemType WAFL = new FileSystemType("WAFL", "WAFL");
	public static final FileSystemType VXFS = new FileSystemType("VXFS", "VXFS");
	public static final FileSystemType UNKNOWN = new FileSystemType("UNKNOWN", "Unknown");
	public static final FileSystemType ASM = new FileSystemType("ASM", "ASM");
	
	public boolean isExt3()
	{
		return equals(EXT3);
	}
	public boolean isNtfs()
	{
		return equals(NTFS);
	}
	public boolean isWafl()
	{
		return equals(WAFL);
	}
	public boolean isVxfs()
	{
		return equals(VXFS);
	}
	public boolean isUnknown()
	{
		return equals(UNKNOWN);
	}	
	public boolean isAsm()
	{
		return equals(ASM);
	}
	
    public FileSystemType(String name, String enumCode) 
    {
        super(name, enumCode);
    }
}
