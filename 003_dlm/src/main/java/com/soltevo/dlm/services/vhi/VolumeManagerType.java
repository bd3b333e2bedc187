/*
 * Fixed set of volume manager kinds, built on PersistentStringEnum, with four shared constants
 * whose name and value are the same string. Each is-method tests this instance against one
 * constant using the equals inherited from the parent class.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.common.PersistentStringEnum;

public class VolumeManagerType extends PersistentStringEnum
{
    public static final VolumeManagerType    AIX = new VolumeManagerType("AIX", "AIX");
    public static final VolumeManagerType    LVM = new VolumeManagerType("LVM", "LVM");
    public static final VolumeManagerType    VXVM = new VolumeManagerType("VXVM", "VXVM");
    public static final VolumeManagerType    NONE = new VolumeManagerType("NONE", "NONE");
    
    /**
     * Because this constructor is public, instances other than the four constants can be created.
     */
    public VolumeManagerType(String    name, String    value)
    {
        super(name, value);
    }

    public boolean isAix()
    {
        return this.equals(AIX);
    }
    
    public boolean isLvm()
    {
        return this.equals(LVM);
    }

    public boolean isVxvm()
    {
        return this.equals(VXVM);
    }
    
    public boolean isNone()
    {
        return this.equals(NONE);
    }

}
// vim:       set autoindent expandtab tabstop=4 shiftwidth=4 textwidth=80:
