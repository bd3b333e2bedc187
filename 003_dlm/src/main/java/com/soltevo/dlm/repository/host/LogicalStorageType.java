package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.common.logging.NALogger;

/**
 * <p>
 * Persistent implementation of the PersistentStringEnum pattern.
 * </p>
 */
public class LogicalStorageType extends PersistentStringEnum {
  private static final NALogger logger = NALogger.getLogger(LogicalStorageType.class);

  /**
   * Represents a file system mounted on a raw device.
   */
  public static final LogicalStorageType FS_ON_RAW_MOUNTPOINT = new LogicalStorageType("FS_ON_RAW_MOUNTPOINT",
      "FS_ON_RAW_MOUNTPOINT");

  /**
   * Represents an asm diskgroup.
   */
  public static final LogicalStorageType ASM_DISKGROUP = new LogicalStorageType("ASM_DISKGROUP", "ASM_DISKGROUP");

  /**
   * Represents an NFS mountpoint.
   */
  public static final LogicalStorageType NFS_MOUNTPOINT = new LogicalStorageType("NFS_MOUNTPOINT", "NFS_MOUNTPOINT");

  /**
   * Represents a raw device.
   */
  public static final LogicalStorageType RAW_DEVICE = new LogicalStorageType("RAW_DEVICE", "RAW_DEVICE");

  /**
   * Represents a VXVM mountpoint.
   */
  public static final LogicalStorageType VXVM_MOUNTPOINT = new LogicalStorageType("VXVM_MOUNTPOINT", "VXVM_MOUNTPOINT");

  /**
   * Represents a LVM mountpoint.
   */
  public static final LogicalStorageType LVM_MOUNTPOINT = new LogicalStorageType("LVM_MOUNTPOINT", "LVM_MOUNTPOINT");

  /**
   * @return boolean isFsOnRawMountpoint
   */
  public boolean isFsOnRawMountpoint() {
    // Each check uses equals rather than identity, so it follows PersistentStringEnum's equality.
    // Every constant uses the same string for name and code.
    return this.equals(FS_ON_RAW_MOUNTPOINT);
  }

  /**
   * @return boolean isAsmDiskgroup
   */
  public boolean isAsmDiskgroup() {
    return this.equals(ASM_DISKGROUP);
  }

  /**
   * @return boolean isNfsMountpoint
   */
  public boolean isNfsMountpoint() {
    return this.equals(NFS_MOUNTPOINT);
  }

  /**
   * @return boolean isRawDevice
   */
  public boolean isRawDevice() {
    return this.equals(RAW_DEVICE);
  }

  /**
   * @return boolean isVxvmMountpoint
   */
  public boolean isVxvmMountpoint() {
    return this.equals(VXVM_MOUNTPOINT);
  }

  /**
   * @return boolean isLvmMountpoint
   */
  public boolean isLvmMountpoint() {
    return this.equals(LVM_MOUNTPOINT);
  }

  /**
   * No-arg constructor.
   */
  public LogicalStorageType() {
    super();
  }

  public LogicalStorageType(String name, String enumCode) {
    super(name, enumCode);
  }

  /**
   * <p>
   * Returns true for either raw devices or ASM diskgroups.
   * </p>
   * 
   * @return boolean isLunBased
   */
  public boolean isLunBased() {
    // Together with isMountpoint this covers all six constants, and no constant is in both.
    return this.isAsmDiskgroup() || this.isRawDevice();
  }

  /**
   * <p>
   * Returns true if this instance represents a mountpoint.
   * </p>
   * 
   * @return boolean isMountpoint
   */
  public boolean isMountpoint() {
    // getSnapDriveFileSpec and the related spec methods in LogicalStorageEntity test these same
    // four types.
    return this.isFsOnRawMountpoint() || this.isLvmMountpoint() || this.isNfsMountpoint() || this.isVxvmMountpoint();
  }
}
