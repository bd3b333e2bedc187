/*
 * Static helpers over a storage mapping that treat its mountpoint, ASM disk group and raw device
 * entries as one list of source-to-destination mappings. They also find an entry by source path
 * using the host's file comparison.
 */
package com.soltevo.dlm.process.common.specs;

import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ArrayList;
import java.util.List;

public class SpecificationUtils {
	private SpecificationUtils() {

	}

	/**
	 * Order is all mountpoints, then ASM disk groups, then raw devices, which sets which match the
	 * lookup below finds first.
	 */
	public static List<MappingType> getMappingsList(
			StorageSpecificationType.StorageMapping storageMapping) {
		List<MappingType> mappings = new ArrayList<MappingType>();
		mappings.addAll(storageMapping.getMountpointList());
		mappings.addAll(storageMapping.getAsmDiskgroupList());
		mappings.addAll(storageMapping.getRawDeviceList());
		return mappings;
	}

	/**
	 * Each source is turned into a host file object on every call, and the first equal one is
	 * returned; null if none matches.
	 */
	public static MappingType lookupStorageMappingBySource(
			StorageSpecificationType.StorageMapping storageMapping, SMOFile source) {
		for (MappingType mapping : getMappingsList(storageMapping)) {
			SMOFile mappingSource = GlobalContext.getSessionManager()
					.getHostSession().getFileFactory().createFileInstance(
							mapping.getSource());
			if (mappingSource.equals(source)) {
				return mapping;
			}
		}
		return null;
	}
}
