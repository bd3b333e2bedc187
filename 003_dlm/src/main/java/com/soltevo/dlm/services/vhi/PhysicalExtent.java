package com.soltevo.dlm.services.vhi;

import java.io.Serializable;

/**
 * A single contiguous chunk of a logical VHI file, with byte offset from the
 * beginning of the file, and the number of bytes to read out.
 */
@SuppressWarnings("serial")
public abstract class PhysicalExtent implements Serializable {

    /** Offset in number of bytes from the beginning of the file */
    private long byteOffset;

    /** Number of contiguous bytes in this extent */
    private long byteCount;

    /** Returns the logical byte offset of this extent within the file */
    public long getByteOffset() {
        return byteOffset;
    }

    /** Returns the logical byte count of this extent */
    public long getByteCount() {
        return byteCount;
    }
}
