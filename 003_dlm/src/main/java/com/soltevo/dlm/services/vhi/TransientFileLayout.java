/*
 * Abstract, serializable description of how a file lies on physical storage: subclasses map a
 * given physical storage entity to its extents and report the smallest byte chunk that can be
 * restored. Extents build up in call order through addPhysicalExtent.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.host.PhysicalStorageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class TransientFileLayout implements Serializable {

    private List<PhysicalExtent> physicalExtents = new ArrayList<PhysicalExtent>();


    public abstract List<PhysicalExtent>
    getPhysicalExtentsForPSE(PhysicalStorageEntity    pse);


    public abstract long
    getMinimumRestorableByteChunk();


    public void
    addPhysicalExtent(PhysicalExtent    physicalExtent)
    {
        physicalExtents.add(physicalExtent);
    }

    public int
    getNumberOfPhysicalExtents()
    {
        return physicalExtents.size();
    }


    /**
     * Hands back the internal list itself rather than a copy, so changes a caller makes to it
     * change this layout.
     */
    public List
    getPhysicalExtents()
    {
        return physicalExtents;
    }

}
// vim:       set autoindent expandtab tabstop=4 shiftwidth=4 textwidth=80:
