/*
 * Writes a new metadata map to a dataset through the SnapDrive dataset management controller as a
 * single-step work unit, and can put the previous map back on abort. The caller supplies both
 * maps. processBegin writes the new map and only then records the old one as undo data, which
 * processAbort writes back. complete() calls the inherited begin() and end().
 */
package com.soltevo.dlm.services.dataset;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vdi.SingleStepWorkUnit;
import com.soltevo.snapfile.snapdrive.dataset.management.SnapDriveDatasetManagementController;

import java.io.Serializable;
import java.util.Map;

/**
 * A work unit class for creating and modifying dataset metadata.
 * 
 */
public class DatasetSetMetadataWorkUnit extends WorkUnit implements SingleStepWorkUnit
{
    private static final NALogger                     logger = NALogger.getLogger(DatasetSetMetadataWorkUnit.class);

    /**
     * Undo record holding the dataset name and the map to restore; it serializes only if the map
     * it holds is itself serializable.
     */
    private static class AbortData implements Serializable
    {
        private final String              datasetName;
        private final Map<String, String> datasetMetadata;

        public AbortData(String datasetName, Map<String, String> datasetMetadata)
        {
            this.datasetName = datasetName;
            this.datasetMetadata = datasetMetadata;
        }

        public String getDatasetName()
        {
            return datasetName;
        }

        public Map<String, String> getDatasetMetadata()
        {
            return datasetMetadata;
        }
    };

    private String                                    datasetName;
    private Map<String, String>                       oldDatasetMetadata;
    private Map<String, String>                       newDatasetMetadata;

    private AbortData                                 abortData;

    @LazilyAutowired
    private SnapDriveDatasetManagementController      snapDriveDatasetManagementController;

    public DatasetSetMetadataWorkUnit(final String datasetName, final Map<String, String> oldDatasetMetadata,
            final Map<String, String> newDatasetMetadata)
    {
        this.datasetName = datasetName;
        this.oldDatasetMetadata = oldDatasetMetadata;
        this.newDatasetMetadata = newDatasetMetadata;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        setDatasetMetadata(newDatasetMetadata);
        // Recorded after the write succeeds, so if setDatasetMetadata throws, an abort has nothing
        // to restore.
        abortData = new AbortData(datasetName, oldDatasetMetadata);
    }

    private void setDatasetMetadata(Map<String, String> datasetMetadata)
    {
        logger.internal("Setting metadata for dataset \"%s\" to: %s", datasetName, datasetMetadata);
        snapDriveDatasetManagementController.setDatasetMetadata(datasetName, datasetMetadata);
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
        if (abortData != null)
        {
            // The name is taken from the undo record before writing, because setDatasetMetadata
            // targets whatever dataset the datasetName field names.
            datasetName = abortData.getDatasetName();
            setDatasetMetadata(abortData.getDatasetMetadata());
        }
    }
}
