package com.soltevo.dlm.process.common.specs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.services.vhi.ASMFileAdapter;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ASMStorageComponentType;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.SnapPointInfo;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.StorageComponentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks a storage specification in two ways. validate() looks at the specification alone, and
 * validate(...) checks it against inspected source storage. Both collect every error and then
 * throw one OperationException.
 */
public class StorageSpecificationWrapper {
	
	/**
	 * The purpose of this list is the following:
	 * Only components of this type will be validated against source storage.
	 * For example, an Oracle instance configured with OracleASM will have the following components:
	 * 	1. RAW_DEVICE (disks)
	 * 	2. FILE_SYSTEM (mount point for local files)
	 * 	3. ASM_FILE_SYSTEM (ASM disk groups and their destinations, e.g. +DATA, +RECOVERY)
	 * 	4. ASM_FILE (ASM files in the storage pool).
	 */
	public static final List<StorageComponentType> STORAGE_COMPONENT_TYPES_TO_SPECIFY =
	new ArrayList<StorageComponentType>() {{
		// ASM_FILE is not in this list, so individual ASM files never need their own mapping
		// entry.
		add(ASMStorageComponentType.ASM_FILE_SYSTEM);
		add(StorageComponentType.FILE_SYSTEM);
		add(StorageComponentType.RAW_DEVICE);
	}};

	private static final NALogger logger = NALogger.getLogger(StorageSpecificationWrapper.class);
	private StorageSpecificationType storageSpecification;
	
	public StorageSpecificationWrapper(StorageSpecificationType storageSpecificationType) {
		this.storageSpecification = storageSpecificationType;
	}
	
	public StorageSpecificationType getStorageSpecification() {
		return storageSpecification;
	}
	
	/**
	 * Checks the specification alone, without any storage access.
	 */
	public void validate() {
		List<String> errors = new ArrayList<String>();
		boolean isValid = true;
		StorageSpecificationType.StorageMapping storageMapping = storageSpecification.getStorageMapping();
		List<MappingType> mappingsList = SpecificationUtils.getMappingsList(storageMapping);
		for (MappingType mapping : mappingsList) {
			// can't have both a destination and autogenerate specified
			if (mapping.getDestination().getAutoGenerate() && 
				!Utils.isEmpty(mapping.getDestination().getStringValue())) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_CANNOT_SPECIFY_BOTH_DESTINATION_AND_AUTO_GENERATE,
														 mapping.getSource()));
				isValid = false;
			}
			
			// if not auto generate, we need to check to makes sure a duplicated destination isn't there between entries
			if (!mapping.getDestination().getAutoGenerate()) {
				// Every pair is visited from both sides, so two mappings to the same destination
				// produce two errors. The reference comparison skips only the mapping itself.
				for (MappingType mapping2 : mappingsList) {
					// we don't want to compare ourself
					if (mapping2 != mapping) {
						// This is plain string equality, so "/d" and "/d/" do not collide here.
						// The storage-aware validate compares through SMOFile instead.
						if (mapping2.getDestination().getStringValue().equals(mapping.getDestination().getStringValue())) {
							errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_CANNOT_MAP_MULTIPLE_SOURCES_TO_SAME_DESTINATION,	
																	 mapping.getSource(),
																	 mapping2.getSource(),
																	 mapping.getDestination().getStringValue()));
							isValid = false;
						}
					}
				}
			}
		}
		
		// For raw devices, auto generate must be true
		for (MappingType mapping : storageMapping.getRawDeviceList()) {
			if (!mapping.getDestination().getAutoGenerate()) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_MUST_SPECIFY_AUTO_GENERATE_FOR_RAW_DEVICE, mapping.getSource()));
				isValid = false;
			}
		}
		
		// For ASM disk groups, they have to be uppercase
		for (MappingType mapping : storageMapping.getAsmDiskgroupList()) {
			String destination = mapping.getDestination().getStringValue();
			// Uses the default locale's uppercase. "DATA" passes and "data" is rejected.
			if (!destination.toUpperCase().equals(destination)) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_ASM_DISKGROUP_MUST_BE_UPPERCASE, destination));
				isValid = false;
			}
		}
		
		if (!isValid) {
			throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_SEMANTIC_ERRORS_STORAGE_SPECIFICATION, errors.toString()));
		}
	}
	
	/**
	 * Checks the specification against the source storage found in snapPointGroup. Errors from
	 * every check are gathered before the single throw at the end.
	 */
	public void validate(SnapPointGroup snapPointGroup, DatabaseInstanceContainer databaseInstanceContainer, FileFactory fileFactory, 
						 Set<String> asmDiskGroupsThatWillBeCreated, SnapFileArtifactInspector snapFileArtifactInspector) {
		List<String> errors = new ArrayList<String>();

		// validate the mapping entries against the return value of artifact inspection:
		//  + every mount point within the artifact must have a corresponding entry in the configuration
		//  + no two entries may map to the same destination
		//  + disk groups to be created must not exist yet
		StorageSpecificationType.StorageMapping storageMapping = storageSpecification.getStorageMapping();

		// Canonical paths of the data files. Only storage components with one of these identifiers
		// are considered.
		Set<String> datafileNames = new HashSet<String>();
		for (FileContainer dataFileContainer : databaseInstanceContainer.filesSet(FileContainerType.DATA)) {
			datafileNames.add(dataFileContainer.getCanonicalPath());
		}
		
		// get snappoint group information to find component information
		SnapPointGroupInfo snapPointGroupInfo = snapFileArtifactInspector.inspectSnapPointGroup(snapPointGroup.getTypedArtifact());

		// only consider data file as storage components
		Set<StorageComponentType> datafileTypes = new HashSet<StorageComponentType>(Arrays.asList(	StorageComponentType.FILE,
																									ASMStorageComponentType.ASM_FILE,
																									StorageComponentType.RAW_DEVICE));
		Set<StorageComponentInfo> storageComponentInfos = new HashSet<StorageComponentInfo>();
		for (SnapPointInfo snapPointInfo : snapPointGroupInfo.getSnapPointInfos()) {
			// Components from all snap points are merged into one set.
			storageComponentInfos.addAll(StorageComponentInfo.filterByIdentifierAndType(snapPointInfo.getStorageComponentInfos(), datafileNames, datafileTypes));
		}

		// for each mount point within the artifact, every mount point must have a corresponding entry in the configuration
		Map<StorageComponentType, Set<StorageComponentInfo>> storageComponentInfosByType =
			StorageComponentInfo.getStorageComponentInfosByType(storageComponentInfos, STORAGE_COMPONENT_TYPES_TO_SPECIFY);
		// Each mapping list is matched only against components of its own type, so a mount-point
		// entry cannot cover a raw device.
		validateMappingForEachComponent(errors, fileFactory, storageMapping.getMountpointList(), storageComponentInfosByType.get(StorageComponentType.FILE_SYSTEM));
		validateMappingForEachComponent(errors, fileFactory, storageMapping.getAsmDiskgroupList(), storageComponentInfosByType.get(ASMStorageComponentType.ASM_FILE_SYSTEM));
		validateMappingForEachComponent(errors, fileFactory, storageMapping.getRawDeviceList(), storageComponentInfosByType.get(StorageComponentType.RAW_DEVICE));
		
		// check to see if there are multiple entries mapped to the same destination
		List<MappingType> mappingsList = SpecificationUtils.getMappingsList(storageMapping);
		// Destinations are compared as SMOFile instances, not raw strings. As in validate(), each
		// colliding pair is reported once from each side.
		for (MappingType mapping1 : mappingsList) {
			if (!mapping1.getDestination().getAutoGenerate()) {
				SMOFile mapping1SmoFile = fileFactory.createFileInstance(mapping1.getDestination().getStringValue());
				for (MappingType mapping2 : mappingsList) {
					SMOFile mapping2SmoFile = fileFactory.createFileInstance(mapping2.getDestination().getStringValue());
					if (mapping2 != mapping1) {
						if (mapping2SmoFile.equals(mapping1SmoFile)) {
							errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_CANNOT_MAP_MULTIPLE_SOURCES_TO_SAME_DESTINATION,	
																	 mapping1.getSource(),
																	 mapping2.getSource(),
																	 mapping1.getDestination().getStringValue()));
						}
					}
				}
			}
		}
		
		// check to see if any of the disk groups we are planning to create are already created
		validateAsmDiskGroups(errors, fileFactory, asmDiskGroupsThatWillBeCreated);
		
		if (!errors.isEmpty()) {
			throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_SEMANTIC_ERRORS_STORAGE_SPECIFICATION, errors.toString()));
		}

	}
	
	/**
	 * Every component must match the source of some mapping in mappingsList. Mappings with no
	 * matching component are not reported. An empty mappingsList reports every component.
	 */
	private void validateMappingForEachComponent(List<String> errors, FileFactory fileFactory, List<MappingType> mappingsList,
												 Set<StorageComponentInfo> storageComponentInfos) {
		for (StorageComponentInfo storageComponentInfo : storageComponentInfos) {
			SMOFile mountPoint = fileFactory.createFileInstance(storageComponentInfo.getAbsoluteIdentifier());

			boolean foundMatch = false;
			for (MappingType mapping : mappingsList) {
				SMOFile mappingSource = fileFactory.createFileInstance(mapping.getSource());
				
				if (mountPoint.equals(mappingSource)) {
					foundMatch = true;
					break;
				}
			}
			if (!foundMatch) {
				// report the mount point that has no mapping
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_MISSING_STORAGE_MAPPING_FOR_MOUNT_POINT,
														 mountPoint.getAbsolutePath()));
			}
		}

	}

	private void validateAsmDiskGroups(List<String> errors, FileFactory fileFactory, Set<String> asmDiskGroupsThatWillBeCreated) {
		for (String diskGroupName : asmDiskGroupsThatWillBeCreated) {
			// Each name must resolve to an ASMFileAdapter, otherwise the cast throws
			// ClassCastException.
			ASMFileAdapter asmFileAdapter = (ASMFileAdapter) fileFactory.createFileInstance(diskGroupName);
			if (asmFileAdapter.getDiskGroupFile().exists()) {
				errors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_ASM_DISK_GROUP_EXISTS, asmFileAdapter.getAbsolutePath()));
			}
		}
	}

	/**
	 * Raw destination strings of the ASM disk group mappings, with duplicates collapsed.
	 */
	public Set<String> getDestinationAsmDiskGroupNames() {
		Set<String> destinationAsmDiskGroupNames = new HashSet<String>();
		for (MappingType mapping : storageSpecification.getStorageMapping().getAsmDiskgroupList()) {
			String destination = mapping.getDestination().getStringValue();
			destinationAsmDiskGroupNames.add(destination);
		}
		return destinationAsmDiskGroupNames;
	}
	
}
