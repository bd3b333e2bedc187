package com.soltevo.common.platform;

/**
 * What kind of thing a path of the host is.
 */
public enum DeviceType
{
    /** A character device giving unbuffered access to a disk or partition. */
    RAW_DEVICE,
    /** A block device: a disk, a partition or a volume. */
    BLOCK_DEVICE,
    /** Another character device (terminal, null device ...). */
    CHARACTER_DEVICE,
    /** A regular file, a directory or anything else. */
    FILE
}
