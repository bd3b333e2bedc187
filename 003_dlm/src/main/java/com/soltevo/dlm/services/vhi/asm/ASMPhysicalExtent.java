/*
 * Describes one ASM file extent by its extent number, disk number and allocation unit. It reports
 * a byte range one allocation unit long, starting at the allocation unit index times the unit
 * size.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.services.vhi.PhysicalExtent;

public class ASMPhysicalExtent
        extends
        PhysicalExtent
{
    /**
     * ASMTransientFileLayout hashes the extent number, disk number and allocation unit into its
     * checksum; the unit size is not part of it.
     */
    private long extentNumber;
    private long diskNumber;
    private long allocationUnit;
    private long allocationUnitSize;

    public ASMPhysicalExtent ( long extentNumber, long diskNumber, long allocationUnit, long allocationUnitSize )
    {
        this.extentNumber = extentNumber;
        this.diskNumber = diskNumber;
        this.allocationUnit = allocationUnit;
        this.allocationUnitSize = allocationUnitSize;
    }

    public long getAllocationUnit ()
    {
        return allocationUnit;
    }

    public long getDiskNumber ()
    {
        return diskNumber;
    }

    public long getExtentNumber ()
    {
        return extentNumber;
    }

    @Override
    public long getByteCount ()
    {
        return allocationUnitSize;
    }

    @Override
    /**
     * Calculates the byte offset of the extent from the allocation unit and the allocation unit
     * size.
     */
    public long getByteOffset ()
    {
        // For allocation unit 3 with a 1048576-byte unit size, the offset is 3145728 and the byte
        // count is 1048576.
        return allocationUnit * allocationUnitSize;
    }

}
