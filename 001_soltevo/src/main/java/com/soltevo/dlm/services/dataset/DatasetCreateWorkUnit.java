/*
 * Creates a dataset through the SnapDrive dataset management controller as a single-step work unit
 * and deletes it again on abort. complete() calls the inherited begin() and end(). processBegin
 * does the creation, processEnd has nothing to do, and processAbort undoes the creation.
 */
package com.soltevo.dlm.services.dataset;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vdi.SingleStepWorkUnit;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.snapfile.snapdrive.dataset.management.SnapDriveDatasetManagementController;

/**
 * Work unit for creating datasets.
 * 
 */
public class DatasetCreateWorkUnit extends WorkUnit implements SingleStepWorkUnit
{
    private static final NALogger                          logger = NALogger.getLogger(DatasetCreateWorkUnit.class);
    private String                                         datasetName;
    private String                                         datasetDescription;

    private String                                         abortData;

    @LazilyAutowired
    private SnapDriveDatasetManagementController           snapDriveDatasetManagementController;

    public DatasetCreateWorkUnit(final String datasetName, final String datasetDescription)
    {
        this.datasetName = datasetName;
        this.datasetDescription = datasetDescription;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        // Create the dataset
        snapDriveDatasetManagementController.createDataset(datasetName, datasetDescription, "SnapManager for Oracle", "smo_server",
                                                           SmoVersionInfo.VERSION);

        // Set only after createDataset returns, so an abort after a failed creation deletes
        // nothing.
        abortData = datasetName;
    }

    @Override
    protected void processEnd()
    {
    }

    @Override
    public void complete()
    {
        begin();
        end();
    }

    @Override
    protected void processAbort()
    {
        // Deletes by the recorded name; with no recorded name the abort is a no-op.
        if (abortData != null)
            snapDriveDatasetManagementController.deleteDataset(abortData);
    }

}
