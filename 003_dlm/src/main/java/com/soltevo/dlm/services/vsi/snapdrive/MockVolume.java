/*
 * Volume that gives fixed answers: a constant name, no enclosing volume, and a filer with a
 * constant name.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.Volume;

class MockVolume extends Volume
{

    final SnapDriveUnixFuncTest test;

    MockVolume(SnapDriveUnixFuncTest test)
    {
        super();
        this.test = test;
    }

    public String getName()
    {
        return "testuser_smo_testing";
    }

    public Volume getEnclosingVolume()
    {
        return null;
    }

    public Filer getFiler()
    {
        // A new Filer is built in this volume's repository on every call, so no two callers share
        // one instance.
        Filer filer = new Filer(getRepository());
        filer.setName("filer1.example");
        return filer;
    }
}
