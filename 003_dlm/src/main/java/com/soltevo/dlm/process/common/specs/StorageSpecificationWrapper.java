/*
 * Checks a wrapped storage specification's mappings for semantic errors, either on their own or
 * against the data-file logical storage entities of a database instance. Both validate methods
 * read the same mapping list from the wrapped specification. Each collects every problem as a
 * localized message instead of stopping at the first. Only after all checks does it raise one
 * OperationException carrying the whole list. Neither method calls the other, so a caller that
 * wants both the standalone rules and the database cross-check must call both.
 */
package com.soltevo.dlm.process.common.specs;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.List;

public class StorageSpecificationWrapper {
    /**
     * Used in two ways below: localizeMessage builds each collected error text, and error logs the
     * final summary and returns the text that becomes the exception message.
     */
    private static final SMOLogger logger = GlobalContext.getLogger(StorageSpecificationWrapper.class);

    /** The underlying storage spec */
    private StorageSpecificationType storageSpecification;

    /**
     * Constructor.
     * 
     * @param storageSpecification underlying StorageSpecificationType to wrap
     */
    public StorageSpecificationWrapper(StorageSpecificationType storageSpecification) {
        // Stored as given with no null check; a null specification first fails when a validate
        // method dereferences it.
        this.storageSpecification = storageSpecification;
    }

    public StorageSpecificationType getStorageSpecification() {
        return this.storageSpecification;
    }

    /**
     * Validate the storage specification. This checks that it is valid and semantically correct.
     * 
     * @throws OperationException
     */
    public void validate() {
        List<String> errors = new ArrayList<String>(); // errors found
        // isValid is false exactly when errors is non-empty, because every add below is paired
        // with clearing the flag, so any new check must do both.
        boolean isValid = true; // whether the storage specification is semantically valid

        StorageSpecificationType.StorageMapping storageMapping = storageSpecification.getStorageMapping();
        // This flat list feeds the per-mapping checks; the raw-device and ASM checks further down
        // read their own typed lists straight from storageMapping.
        List<MappingType> mappingsList = SpecificationUtils.getMappingsList(storageMapping);

        // checks internal to mappings
        for (MappingType mapping : mappingsList) {

            // check we don't specify both destination and auto generate
            if (mapping.getDestination().getAutoGenerate()) {
                if (!Utils.isEmpty(mapping.getDestination().getStringValue())) {
                    errors.add(logger.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_CANNOT_SPECIFY_BOTH_DESTINATION_AND_AUTO_GENERATE,
                            mapping.getSource()));
                    isValid = false;
                }
            }

            // check there are no conflicting mappings
            if (!mapping.getDestination().getAutoGenerate()) {
                // Destinations are compared as plain strings, so two spellings of one path, such
                // as one with a trailing slash, do not match here. Sources A and B sharing a
                // destination produce two messages, one with A as the outer mapping and one with
                // B.
                for (MappingType mappingCompare : mappingsList) {
                    // look in anything BUT the current mapping
                    if (mappingCompare == mapping)
                        continue;

                    // compare mappings
                    if (mappingCompare.getDestination().getStringValue().equals(mapping.getDestination().getStringValue())) {
                        errors.add(logger.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_CANNOT_MAP_MULTIPLE_SOURCES_TO_SAME_DESTINATION,
                                mapping.getSource(), mappingCompare.getSource(), mapping.getDestination().getStringValue()));
                        isValid = false;
                    }
                }
            }
        }

        // raw devices must use auto-generate
        for (MappingType mapping : storageMapping.getRawDeviceList()) {
            if (!mapping.getDestination().getAutoGenerate()) {
                errors.add(logger.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_MUST_SPECIFY_AUTO_GENERATE_FOR_RAW_DEVICE,
                        mapping.getSource()));
                isValid = false;
            }
        }

        for (MappingType mapping : storageMapping.getAsmDiskgroupList()) {
            // ASM diskgroup names must be uppercase
            String asm = mapping.getDestination().getStringValue();
            // Example: "data" uppercases to "DATA", differs, and is reported; "DATA_1" is
            // unchanged and passes, since digits and underscores have no case.
            if (!asm.toUpperCase().equals(asm)) {
                errors.add(logger.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_ASM_DISKGROUP_MUST_BE_UPPERCASE, asm));
                isValid = false;
            }
        }

        // The method declares no throws clause, so OperationException must be unchecked and
        // callers are not forced to catch it.
        if (!isValid)
            throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_SEMANTIC_ERRORS_STORAGE_SPECIFICATION,
                    errors.toString()));
    }

    /**
     * Validate the storage specification in association with a database instance. This checks that it links with a given database
     * and is semantically correct.
     * 
     * @param databaseInstanceContainer database to validate storage with
     * @throws OperationException
     */
    public void validate(DatabaseInstanceContainer databaseInstanceContainer) {
        List<String> errors = new ArrayList<String>();
        boolean isValid = true;

        StorageSpecificationType.StorageMapping storageMapping = storageSpecification.getStorageMapping();
        List<MappingType> mappingsList = SpecificationUtils.getMappingsList(storageMapping);

        // check we have all the LSEs for the database
        for (LogicalStorageEntity lse : databaseInstanceContainer.lseSet(FileContainerType.DATA)) {
            boolean found = false;
            for (MappingType mapping : mappingsList) {
                // Sources become SMOFile objects through the host session's file factory from
                // GlobalContext, and matching uses SMOFile.equals rather than string equality.
                SMOFile smoFile = GlobalContext.getSessionManager().getHostSession().getFileFactory().createFileInstance(mapping.getSource());
                if (lse.toSMOFile().equals(smoFile)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                errors.add(logger.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_MISSING_STORAGE_MAPPING_FOR_LSE, lse));
                isValid = false;
            }
        }

        // check there are no conflicting mappings
        for (MappingType mapping1 : mappingsList) {

            // for non-auto-generated mappings only
            if (!mapping1.getDestination().getAutoGenerate()) {
                SMOFile mapping1SmoFile = GlobalContext.getSessionManager().getHostSession().getFileFactory()
                        .createFileInstance(mapping1.getDestination().getStringValue());

                for (MappingType mapping2 : mappingsList) {
                    SMOFile mapping2SmoFile = GlobalContext.getSessionManager().getHostSession().getFileFactory()
                            .createFileInstance(mapping2.getDestination().getStringValue());

                    if (mapping2 == mapping1)
                        continue;

                    // As in the standalone check, each clashing pair is reported twice, once from
                    // each side, and the message shows mapping1's raw destination string.
                    if (mapping2SmoFile.equals(mapping1SmoFile)) {
                        errors.add(logger.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_CANNOT_MAP_MULTIPLE_SOURCES_TO_SAME_DESTINATION,
                                mapping1.getSource(), mapping2.getSource(), mapping1.getDestination().getStringValue()));
                        isValid = false;
                    }
                }
            }
        }

        if (!isValid)
            throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_SEMANTIC_ERRORS_STORAGE_SPECIFICATION,
                    errors.toString()));
    }
}
