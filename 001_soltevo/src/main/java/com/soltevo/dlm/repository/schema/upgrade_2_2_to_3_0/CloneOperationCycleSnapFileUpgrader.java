/*
 * For one operation cycle, pairs each logical storage entity that records a cloneOf source with
 * that source entity and matches their root containers. It then stores the pairing, keyed by
 * source and valued by clone, as a serialized Connection row in the destination tables. execute
 * works in three stages. First, a row mapper builds a storage component for each side, wrapping
 * each build in a push and pop of CLONE or NOT_CLONE on the inherited cloneStateStack. Next, a
 * matching pass fills a source-to-connected map. Finally, it inserts the X_STREAM-written
 * Connection.
 */
package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.common.logging.NALogger;
import com.soltevo.snapfile.model.ASMFileSystemFile;
import com.soltevo.snapfile.model.CloneState;
import com.soltevo.snapfile.model.Connection;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.RawDevice;
import com.soltevo.snapfile.model.StorageComponent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.util.Assert;

/**
 *  Operation Cycle snap file upgrader for Operation Cycles whose logical storage entities record a cloneOf source
 */
class CloneOperationCycleSnapFileUpgrader extends OperationCycleSnapFileUpgrader {

    // Logger
    @SuppressWarnings("unused")
    private static final NALogger logger = NALogger.getLogger();

    /**
     * Constructor
     *
     * @param jdbcTemplate jdbcTemplate
     */
    public CloneOperationCycleSnapFileUpgrader(
            SimpleJdbcTemplate jdbcTemplate,
            String operationID,
            String fromTablePrefix,
            String toTablePrefix) {

        // Hands the template, cycle id and both table prefixes to the base class; execute reads
        // operationID, originPrefix and destPrefix from there.
        super(jdbcTemplate, operationID, fromTablePrefix, toTablePrefix);
    }

    /**
     * Holds one clone entity and its source, as built components plus their ids; execute needs the
     * ids later to query each side's containers, and the components to build those containers
     * under.
     */
    private static class StorageComponentMapping {

        private StorageComponent sourceStorageComponent;
        private String sourceLogicalStorageEntityID;
        private StorageComponent connectedStorageComponent;
        private String connectedLogicalStorageEntityID;

        /**
         * Arguments come connected side first, then source side, while the fields are declared
         * source first; cloneLseID becomes connectedLogicalStorageEntityID.
         */
        StorageComponentMapping(StorageComponent connectedStorageComponent,
                                String cloneLseID,
                                StorageComponent sourceStorageComponent,
                                String sourceLseID) {
            this.connectedStorageComponent = connectedStorageComponent;
            this.connectedLogicalStorageEntityID = cloneLseID;
            this.sourceStorageComponent = sourceStorageComponent;
            this.sourceLogicalStorageEntityID = sourceLseID;
        }
    }

    /**
     * Execute the snap file upgrader on the specific Operation Cycle
     */
    @Override
    void execute() {

        //
        // Map each LogicalStorageEntity with a non-null cloneOf field to its source entity
        //
        List<StorageComponentMapping> underlyingStorageComponentMappings =
                jdbcTemplate.query(
                        " select l.id, l.cloneOf " +
                                " from " + originPrefix + "LOGICALSTORAGEENTITY" + " l, " +
                                originPrefix + "HOST" + " h " +
                                " where h.forCycle = ? and h.id = l.host and l.cloneOf is not null",
                        new ParameterizedRowMapper<StorageComponentMapping>() {
                            // Called once per clone entity row of this cycle: column 1 is the
                            // clone entity id, column 2 the id it names in cloneOf.
                            public StorageComponentMapping mapRow(ResultSet resultSet, int row) throws SQLException {

                                String connectedLseID = resultSet.getString(1);
                                String sourceLseID = resultSet.getString(2);

                                // The push and pop bracket only this one build, so the NOT_CLONE
                                // push below starts from the same stack depth.
                                cloneStateStack.push(CloneState.CLONE);
                                StorageComponent connectedStorageComponent = storageComponentFromLogicalStorageEntity(connectedLseID);
                                cloneStateStack.pop();

                                // The source entity is built as not a clone, even though it is
                                // read from the same origin tables.
                                cloneStateStack.push(CloneState.NOT_CLONE);
                                StorageComponent sourceStorageComponent = storageComponentFromLogicalStorageEntity(sourceLseID);
                                cloneStateStack.pop();

                                return new StorageComponentMapping(connectedStorageComponent,
                                        connectedLseID,
                                        sourceStorageComponent,
                                        sourceLseID);
                            }
                        },
                        operationID);

        //
        // Find the root components 
        //
        HashMap<StorageComponent, StorageComponent> rootStorageComponentMap = new HashMap<StorageComponent, StorageComponent>();
        // Each pair is handled on its own, and all of them add to one shared map, so a root left
        // unmatched in any pair aborts the whole cycle.
        for (final StorageComponentMapping underlyingStorageComponentMapping : underlyingStorageComponentMappings) {

            // Get root source entity mappings for this LSE
            List<StorageComponent> sourceRootStorageComponents =
                    jdbcTemplate.query(
                            " select c.id " +
                                    " from " + originPrefix + "CONTAINER" + " c, " +
                                    originPrefix + "LOGICALSTORAGEENTITY" + " l " +
                                    " where c.logicalStorageEntity = l.id and l.id = ?",
                            new ParameterizedRowMapper<StorageComponent>() {
                                // Each source container is built under the source entity's
                                // component, so it carries the NOT_CLONE side's context.
                                public StorageComponent mapRow(ResultSet resultSet, int row) throws SQLException {
                                    return storageComponentFromFileContainer(
                                            resultSet.getString(1), underlyingStorageComponentMapping.sourceStorageComponent);
                                }
                            },
                            underlyingStorageComponentMapping.sourceLogicalStorageEntityID);

            // Get root clone entity mappings for this LSE
            List<StorageComponent> connectedRootStorageComponents =
                    jdbcTemplate.query(
                            " select c.id " +
                                    " from " + originPrefix + "CONTAINER" + " c, " +
                                    originPrefix + "LOGICALSTORAGEENTITY" + " l " +
                                    " where c.logicalStorageEntity = l.id and l.id = ?",
                            new ParameterizedRowMapper<StorageComponent>() {
                                // Each connected container is built under the clone entity's
                                // component, mirroring the source query above.
                                public StorageComponent mapRow(ResultSet resultSet, int row) throws SQLException {
                                    return storageComponentFromFileContainer(
                                            resultSet.getString(1), underlyingStorageComponentMapping.connectedStorageComponent);
                                }
                            },
                            underlyingStorageComponentMapping.connectedLogicalStorageEntityID);

            // Labelled so a match jumps straight to the next connected root. An empty connected
            // list adds nothing, while an empty source list reaches the throw below for the first
            // connected root.
            connectedRootLoop:
            for (StorageComponent connectedRootStorageComponent : connectedRootStorageComponents) {
                for (StorageComponent sourceRootStorageComponent : sourceRootStorageComponents) {

                    // Move on to the next connected component once the expected mapping is found
                    Assert.state(connectedRootStorageComponent.getClass().equals(sourceRootStorageComponent.getClass()));
                    // File roots match on equal paths within their file system. For example, with
                    // source roots /db/a and /db/b and a connected root /db/b, the first
                    // comparison fails, the second puts /db/b to /db/b, and the loop moves on.
                    if (connectedRootStorageComponent instanceof HostMountedFileSystemFile) {
                        HostMountedFileSystemFile connectedFile = (HostMountedFileSystemFile) connectedRootStorageComponent;
                        HostMountedFileSystemFile sourceFile = (HostMountedFileSystemFile) sourceRootStorageComponent;
                        if (connectedFile.getPathWithinFileSystem().equals(sourceFile.getPathWithinFileSystem())) {
                            // The source file is the key and the connected file the value; a later
                            // put with an equal source key replaces the earlier value.
                            rootStorageComponentMap.put(sourceFile, connectedFile);
                            continue connectedRootLoop;
                        }
                    } else if (connectedRootStorageComponent instanceof ASMFileSystemFile) {
                        ASMFileSystemFile connectedFile = (ASMFileSystemFile) connectedRootStorageComponent;
                        ASMFileSystemFile sourceFile = (ASMFileSystemFile) sourceRootStorageComponent;
                        if (connectedFile.getPathWithinFileSystem().equals(sourceFile.getPathWithinFileSystem())) {
                            rootStorageComponentMap.put(sourceFile, connectedFile);
                            continue connectedRootLoop;
                        }
                    } else if (connectedRootStorageComponent instanceof RawDevice) {
                        // Raw devices carry no path to compare, so each side must hold exactly one
                        // root, which makes the pairing unambiguous.
                        Assert.state(sourceRootStorageComponents.size() == 1);
                        Assert.state(connectedRootStorageComponents.size() == 1);
                        rootStorageComponentMap.put(sourceRootStorageComponent, connectedRootStorageComponent);
                        continue connectedRootLoop;
                    } else {
                        // Any other component class stops the upgrade rather than being left out
                        // of the connection.
                        throw new IllegalStateException("Unexpected storage component type: " +
                                connectedRootStorageComponent.getClass());
                    }
                }
                // Reached only when the inner loop ends without a match, so every connected root
                // must have a source counterpart.
                throw new IllegalStateException("Unable to find source component for connected component " +
                        connectedRootStorageComponent.getAbsoluteIdentifier());
            }
        }

        // Create a new Connection object record stored in the new database
        Connection snapFileConnection = new Connection(rootStorageComponentMap, null);
        // The map built above is passed in, with null as the second argument, and then serialized
        // into the text that the artifact column stores.
        String connectionArtifact = X_STREAM.write(snapFileConnection);
        // The class column records the repository host Connection type, not the snapfile model
        // type serialized into the artifact, and the row is tied to this cycle.
        jdbcTemplate.update(
                "insert into " + destPrefix + "CONNECTION" + " " +
                        "(id, class, artifact, operationCycle) " +
                        "values (?, ?, ?, ?)",
                generateHibernateID(),
                com.soltevo.dlm.repository.host.Connection.class.getName(),
                connectionArtifact,
                operationID);
    }
}
