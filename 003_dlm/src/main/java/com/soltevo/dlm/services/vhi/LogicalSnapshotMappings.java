package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Links together the logical snapshots, LSEs and the file containers that
 * have been recovered.
 */
public class LogicalSnapshotMappings {
    
    private static SMOLogger logger = GlobalContext.getLogger(LogicalSnapshotMappings.class);
    
    /** The Snapshot Mapping */
    private Map<LogicalSnapshot, LogicalSnapshotMapping> logicalSnapshotToMappingMap;
   
    /**
     * Constructor
     * 
     * @param fileSet The set of Filecontainers that need to be recovered
     */
    public LogicalSnapshotMappings(Set<? extends FileContainer> fileSet) {
        
        logicalSnapshotToMappingMap = new HashMap<LogicalSnapshot, LogicalSnapshotMapping>();
        
        // Groups each container first by the snapshot that backed it up, then by its LSE. Entries
        // are created on first sight, so a repeated snapshot or LSE shares one entry. For example,
        // two containers on LSE A and one on LSE B, all in snapshot S, give one snapshot mapping
        // with two LSE mappings holding two and one containers.
        for (FileContainer fileContainer : fileSet) {
            
            LogicalStorageEntity lse = fileContainer.getLogicalStorageEntity();
            LogicalSnapshot logicalSnapshot = fileContainer.getBackedUpBySnapshot();
            // Every container must have a backing snapshot. One without it aborts construction
            // with HostSessionException.
            if (logicalSnapshot == null) {
                throw new HostSessionException(logger.error(MsgKey.SERVICES_VSI_NO_SNAPSHOT_FOR_FILE_CONTAINER, fileContainer.getName()));
            }
            
            LogicalSnapshotMapping logicalSnapshotMapping = logicalSnapshotToMappingMap.get(logicalSnapshot);
            if (logicalSnapshotMapping == null) {
                logicalSnapshotMapping = new LogicalSnapshotMapping(logicalSnapshot);
                logicalSnapshotToMappingMap.put(logicalSnapshot, logicalSnapshotMapping);
            }
            logicalSnapshotMapping.addOrUpdateMapping(lse, fileContainer);
            
        }
    }
    
    /**
     * The returned collection is a view backed by the map.
     */
    public Collection<LogicalSnapshotMapping> getMappings() {
        return logicalSnapshotToMappingMap.values();
    }
    
    /**
     * Contains the links from a snapshot to one or more LSEs. These can then be
     * used to resolve the links to file containers.
     */
    protected class LogicalSnapshotMapping {

        /** The logical snapshot */
        private LogicalSnapshot logicalSnapshot;
        
        /** The set of LSE mappings (i.e those LSEs involved in this snapshot) */
        private Map<LogicalStorageEntity, LseMapping> lseTolseMappingMap;
        
        /**
         * Constructor
         * 
         * @param logicalSnapshot The parent of the LSEs
         */
        public LogicalSnapshotMapping(LogicalSnapshot logicalSnapshot) {
            this.logicalSnapshot = logicalSnapshot;
            lseTolseMappingMap = new HashMap<LogicalStorageEntity, LseMapping>();
            
        }
        
        /**
         * @return The logical snapshot
         */
        public LogicalSnapshot getLogicalSnapshot() {
            return logicalSnapshot;
        }
    
        /**
         * @return A collection of the LSE mappings
         */
        public Collection<LseMapping> getLseMappings() {
            return lseTolseMappingMap.values();
        }
        
        /**
         * Adds a file container to an LSE mapping. A new mapping will be created
         * the first time a particular LSE is seen.
         * 
         * @param logicalStorageEntity The original LSE
         * @param fileContainer The filecontainer being recovered
         */
        private void addOrUpdateMapping(LogicalStorageEntity logicalStorageEntity, FileContainer fileContainer) {
            LseMapping lseMapping = lseTolseMappingMap.get(logicalStorageEntity);
            if (lseMapping == null) {
                lseMapping = new LseMapping(logicalStorageEntity);
                lseTolseMappingMap.put(logicalStorageEntity, lseMapping);
            }

            lseMapping.addFileContainer(fileContainer);
        }
        
        /**
         * @return The set of all the LSEs
         */
        public Set<LogicalStorageEntity> getAllLogicalStorageEntities() {
            // Key set view of the LSE map, so removing an LSE from it drops that LSE's mapping.
            return lseTolseMappingMap.keySet();
        }
        
        /**
         * Defines the mapping between the LSE and the corresponding
         * file containers that need to be recovered.
         */
        protected class LseMapping {
            
            /** The set of filecontainers that reside on the same LSE and are part of the same logical snapshot */
            private Set<FileContainer> fileContainers;

            /** The parent LSE */
            private LogicalStorageEntity logicalStorageEntity;
            
            /**
             * Constructor
             * 
             * @param logicalStorageEntity The parent LSE
             */
            public LseMapping(LogicalStorageEntity logicalStorageEntity) {
                this.logicalStorageEntity = logicalStorageEntity;
                fileContainers = new HashSet<FileContainer>();
            }
            
            /**
             * @return The filecontainers on the LSE
             */
            public Set<FileContainer> getFileContainers() {
                // Returns the internal set itself, so changes made by a caller change this
                // mapping.
                return fileContainers;
            }
            
            /**
             * @return The LSE for which the filecontainers belong
             */
            public LogicalStorageEntity getLogicalStorageEntity() {
                return logicalStorageEntity;
            }
            
            /**
             * Adds a filecontainer to the LSE
             * 
             * @param fileContainer The filecontainer being mapped.
             */
            private void addFileContainer(FileContainer fileContainer) {
                // Held in a HashSet, so a container added twice is kept once, as FileContainer
                // equality decides.
                fileContainers.add(fileContainer);
            }
        }
    }
}
