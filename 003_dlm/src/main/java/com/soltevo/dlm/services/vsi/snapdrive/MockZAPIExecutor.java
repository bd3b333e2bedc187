/*
 * Answers the two ZAPI requests used by partial file restore and checks them against the expected
 * snapshot, LUN and file layout. The list-info request gets a fixed maximum chunk size. Each
 * partial-restore request is matched by its start byte to the layout's extents, and each matched
 * extent is added to the shared restoredExtents list so the test can see what was restored. Any
 * other request fails the test.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.filer.LUN;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.Result;
import com.soltevo.dlm.services.execution.ZAPICommand;
import com.soltevo.dlm.services.execution.ZAPIExecutor;
import com.soltevo.dlm.services.execution.ZAPIResult;
import com.soltevo.dlm.services.vhi.asm.ASMPhysicalExtent;
import com.soltevo.dlm.services.vhi.asm.ASMTransientFileLayout;

import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;

import netapp.manage.NaElement;

class MockZAPIExecutor extends ZAPIExecutor
{
    final Snapshot snapshot;

    final LUN lun;

    final ASMTransientFileLayout transientFileLayout;

    /**
     * Shared with the test and written from several worker threads at once, so every update is
     * synchronized on the list itself.
     */
    final List restoredExtents;

    final SnapDriveTest test;

    MockZAPIExecutor(SnapDriveTest test, long timeout, Snapshot snapshot, LUN lun,
            ASMTransientFileLayout transientFileLayout, List restoredExtents)
    {
        super(timeout);
        this.test = test;
        this.snapshot = snapshot;
        this.lun = lun;
        this.transientFileLayout = transientFileLayout;
        this.restoredExtents = restoredExtents;
    }

    public String toString()
    {
        return "MockZAPIExecutor for SnapDriveTest";
    }

    protected Result doExecute(Command baseCommand) throws ExecutionException
    {
        ZAPICommand command = (ZAPICommand) baseCommand;
        NaElement request = command.getRequestObject();
        NaElement response = new NaElement("result");
        if (request.getName().equals("snapshot-partial-restore-file-list-info"))
        {
            // Reports 1024 * 1024 = 1048576 bytes as the largest chunk, which the caller compares
            // with the layout's minimum chunk.
            response.addNewChild("max-byte-count", Long.toString(1024 * 1024));
        }
        else if (request.getName().equals("snapshot-partial-restore-file"))
        {
            String snapname = request.getChildContent("snapshot");
            String path = request.getChildContent("path");
            // These assertions run inside SnapDrive's worker threads, where the errors are caught
            // and handed back to the caller as a StorageSessionException.
            Assert.assertEquals(snapshot.getName(), snapname);
            Assert.assertEquals(lun.getFilerPath(), path);
            // A missing parameter reads as -1, so it matches no extent that has a non-negative
            // offset.
            long startByte = request.getChildIntValue("start-byte", -1);
            long byteCount = request.getChildIntValue("byte-count", -1);
            for (Iterator extentIterator = transientFileLayout.getPhysicalExtents().iterator(); extentIterator
                .hasNext();)
            {
                ASMPhysicalExtent physicalExtent = (ASMPhysicalExtent) extentIterator.next();
                // A request whose start byte matches no extent records nothing and still passes; a
                // matched extent must also have the same byte count.
                if (physicalExtent.getByteOffset() == startByte)
                {
                    Assert.assertEquals(physicalExtent.getByteCount(), byteCount);
                    synchronized (restoredExtents)
                    {
                        // Restoring the same extent a second time fails the test.
                        Assert.assertFalse(restoredExtents.contains(physicalExtent));
                        restoredExtents.add(physicalExtent);
                    }
                }
            }
        }
        else
        {
            Assert.fail("Incorrect ZAPI specified");
        }
        ZAPIResult result = new PassingZAPIResult(this, response);
        return result;
    }
}
