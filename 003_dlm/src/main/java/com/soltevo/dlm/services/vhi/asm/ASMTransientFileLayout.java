/*
 * Holds the physical extent layout of one ASM file along with its redundancy, file number,
 * incarnation and allocation unit size. Its identity is a SHA-1 checksum over the extent number,
 * disk number and allocation unit of each extent, in list order. equals, hashCode and the
 * comparison with a stored persistent layout all go through calculateChecksum, so redundancy, file
 * number, incarnation and unit size never affect equality. Extents can be filtered per ASM disk by
 * disk number, and the smallest restorable chunk is one allocation unit.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.host.ASMDisk;
import com.soltevo.dlm.repository.host.ASMFileRedundancy;
import com.soltevo.dlm.repository.host.ASMPersistentFileLayout;
import com.soltevo.dlm.repository.host.PhysicalStorageEntity;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.PhysicalExtent;
import com.soltevo.dlm.services.vhi.TransientFileLayout;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ASMTransientFileLayout
        extends
        TransientFileLayout
{
    private ASMFileRedundancy redundancy;
    private long fileNumber;
    private long fileIncarnation;
    private long allocationUnitSize;

    public ASMTransientFileLayout (ASMFileRedundancy redundancy,
            long incarnation,
            long fileNumber,
            long allocationUnitSize)
    {
        this.redundancy = redundancy;
        this.fileNumber = fileNumber;
        this.fileIncarnation = incarnation;
        this.allocationUnitSize = allocationUnitSize;
    }

    public long getFileIncarnation ()
    {
        return fileIncarnation;
    }

    public long getFileNumber ()
    {
        return fileNumber;
    }

    public long getAllocationUnitSize ()
    {
        return allocationUnitSize;
    }

    public ASMFileRedundancy getRedundancy ()
    {
        return redundancy;
    }

    /**
     * Checksum values are based only on the physical extent AUs.
     */
    public boolean checksumBasedEquals (ASMPersistentFileLayout otherLayout)
    {
        if ( otherLayout == null )
        {
            return false;
        }
        // Compares against the checksum string held by the persistent layout, so both must be
        // produced the same way to match; a null layout is never equal.
        return calculateChecksum().equals( otherLayout.getChecksum() );
    }

    /**
     * Checksum values are based only on the physical extent AUs.
     */
    @Override
    public boolean equals (Object obj)
    {
        if ( !(obj instanceof ASMTransientFileLayout) )
        {
            return false;
        }
        ASMTransientFileLayout other = (ASMTransientFileLayout) obj;
        // The checksum is recomputed on every call. The same extents in a different order give a
        // different digest and so are not equal, while two layouts with no extents always compare
        // equal.
        return calculateChecksum().equals( other.calculateChecksum() );
    }

    /**
     * Thus, as the checksum values are based only on the physical extent AUs, hashCode() returns
     * the hash code of the AU checksum.
     */
    @Override
    public int hashCode ()
    {
        return calculateChecksum().hashCode();
    }

    @Override
    public void addPhysicalExtent (PhysicalExtent physicalExtent)
    {
        // calculateChecksum and getPhysicalExtentsForPSE cast every extent to ASMPhysicalExtent,
        // so only that type may be added; the assert enforces this only when assertions are
        // enabled.
        assert (physicalExtent instanceof ASMPhysicalExtent);
        super.addPhysicalExtent( physicalExtent );
    }

    public String calculateChecksum ()
    {
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream( bos );
            for ( Iterator i = getPhysicalExtents().iterator(); i.hasNext(); )
            {
                ASMPhysicalExtent asmPhysicalExtent = (ASMPhysicalExtent) i.next();
                // Each extent adds 24 bytes as three big-endian longs, so three extents give a
                // 72-byte input for the digest.
                dos.writeLong( asmPhysicalExtent.getExtentNumber() );
                dos.writeLong( asmPhysicalExtent.getDiskNumber() );
                dos.writeLong( asmPhysicalExtent.getAllocationUnit() );
            }
            dos.flush();
            byte[] physicalExtentsAsByteArray = bos.toByteArray();

            // SHA-1 is a required algorithm on every Java platform and ByteArrayOutputStream does
            // not fail on write, so neither catch block is expected to fire.
            MessageDigest messageDigest = MessageDigest.getInstance( "SHA-1" );
            messageDigest.update( physicalExtentsAsByteArray );

            byte[] digest = messageDigest.digest();
            return Utils.byteArrayToHexString( digest );
        }
        catch ( NoSuchAlgorithmException e )
        {
            throw new HostSessionException( e );
        }
        catch ( IOException e )
        {
            throw new HostSessionException( e );
        }
    }

    @Override
    public List<PhysicalExtent> getPhysicalExtentsForPSE (PhysicalStorageEntity physicalStorageEntity)
    {
        assert (physicalStorageEntity instanceof ASMDisk);

        ASMDisk disk = (ASMDisk) physicalStorageEntity;
        List<PhysicalExtent> extentsOnDisk = new ArrayList<PhysicalExtent>();
        // The ASMDisk number is narrowed to int here and widened back to long for the comparison
        // below.
        int diskNumber = disk.getDiskNumber().intValue();

        for ( Iterator i = getPhysicalExtents().iterator(); i.hasNext(); )
        {
            ASMPhysicalExtent physicalExtent = (ASMPhysicalExtent) i.next();
            // Matching extents keep their original list order in the result; a disk with no
            // extents yields an empty list.
            if ( physicalExtent.getDiskNumber() == diskNumber )
            {
                extentsOnDisk.add( physicalExtent );
            }
        }

        return extentsOnDisk;
    }
    
    @Override
    public long getMinimumRestorableByteChunk ()
    {
        return allocationUnitSize;
    }
}
