/*
 * Work unit that binds a disk to an automatically chosen raw device and can undo that binding on
 * abort. Its state lives in a serializable PersistentData record, saved through persistAbortData
 * after construction and after each step of processBegin and reloaded by the Operand constructor.
 * An abort run from a reloaded unit can therefore see how far processBegin got. processAbort
 * unbinds using the saved mapping, or failing that the saved name, and markRawDeviceUnmapped tells
 * it nothing is left to undo.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.Serializable;

public class MapRawDeviceWorkUnit extends HostSessionWorkUnit {
	
	private static final SMOLogger logger = GlobalContext.getLogger(MapRawDeviceWorkUnit.class);
	
    protected boolean isPersistent;

    private PersistentData persistentData;

    public MapRawDeviceWorkUnit(RawDeviceMapper rawDeviceMapper, boolean isPersistent, String disk) {
        this.isPersistent = isPersistent;
        persistentData = new PersistentData();
        persistentData.disk = disk;
        persistentData.rawDeviceMapper = rawDeviceMapper;
        persistAbortData(persistentData);
    }

    public MapRawDeviceWorkUnit(Operand operand) {
        super(operand);

        persistentData = (PersistentData) loadAbortData();
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {
        // The name is saved before binding, so if the bind fails or stops partway, abort still
        // knows which raw device may have been bound.
        persistentData.rawDeviceName = persistentData.rawDeviceMapper.autoGenerateRawDeviceName();
        persistAbortData(persistentData);

        persistentData.rawDeviceMapping =
            persistentData.rawDeviceMapper.createAndAddMapping(isPersistent, persistentData.disk, persistentData.rawDeviceName);

        persistAbortData(persistentData);
    }

    @Override
    protected void processEnd() {
        // Nothing
    }

    @Override
    protected void processAbort() {
        
        if (persistentData.deviceAlreadyUnmapped) {
        	return;
        }
        
        RawDeviceMapping rawDeviceMapping = null;
        if (persistentData.rawDeviceMapping == null) {
            // Only a name was saved, so abort queries that device and unbinds it only if it is
            // bound to this unit's disk; a failing lookup means there is nothing to undo.
            if (persistentData.rawDeviceName != null) {
                try {
                    rawDeviceMapping = persistentData.rawDeviceMapper.lookupMappingByRawDevice(persistentData.rawDeviceName);

                    if (!rawDeviceMapping.getDisk().equals(persistentData.disk)) {
                        rawDeviceMapping = null;
                    }
                } catch (HostSessionException e) {
                	logger.internal("MapRawDeviceWorkUnit.abort(): OK - Raw device must not have been mapped");
                }
            }
        } else {
            rawDeviceMapping = persistentData.rawDeviceMapping;
        }

        if (rawDeviceMapping != null) {
            persistentData.rawDeviceMapper.removeMapping(rawDeviceMapping);
        }
    }
    
    public RawDeviceMapping getRawDeviceMapping() {
        return persistentData.rawDeviceMapping;
    }
    
    public void markRawDeviceUnmapped() {
        persistentData.deviceAlreadyUnmapped = true;
        persistAbortData(persistentData);
    }
    
    public static class PersistentData implements Serializable {
		protected boolean deviceAlreadyUnmapped;
        protected RawDeviceMapper rawDeviceMapper;
        protected RawDeviceMapping rawDeviceMapping;
        protected String disk;
        protected String rawDeviceName;
    }

    
}
