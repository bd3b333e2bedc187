/*
 * For one manage or mount operation cycle, reads every container that belongs to a logical storage
 * entity of the cycle's hosts, together with the container named in its snapOf column. It builds a
 * storage component for each side, the container as clone and its snapOf target as not clone, and
 * collects them in a source-to-connected map. The map is then serialized into a Connection and
 * inserted into the destination tables as a single row for the cycle.
 */
package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.snapfile.model.CloneState;
import com.soltevo.snapfile.model.Connection;
import com.soltevo.snapfile.model.StorageComponent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * Manage or Mount Operation Cycle schema upgrader.  Connects the file containers of the
 * Operation Cycle to the containers named by their snapOf field.
 */
class ManageMountOperationCycleSnapFileUpgrader extends OperationCycleSnapFileUpgrader {


    /**
     * Constructor
     *
     * @param jdbcTemplate
     */
    public ManageMountOperationCycleSnapFileUpgrader(SimpleJdbcTemplate jdbcTemplate,
                                                     String operationID,
                                                     String fromTablePrefix,
                                                     String toTablePrefix) {
        // The base class supplies jdbcTemplate, operationID and both prefixes that execute reads.
        super(jdbcTemplate, operationID, fromTablePrefix, toTablePrefix);
    }


    /*
     * (non-Javadoc)
     * @see com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.OperationCycleSnapFileUpgrader#execute()
     */
    @Override
    void execute() {

        // Final so the anonymous row handler can fill it; keyed by the snapOf component, valued by
        // the cycle's own component.
        final HashMap<StorageComponent, StorageComponent> rootStorageComponentMap =
                new HashMap<StorageComponent, StorageComponent>();

        //
        // Find the root components
        //
        jdbcTemplate.getJdbcOperations().query(
                " select c.id, c.snapOf " +
                        " from " + originPrefix + "Container" + " c, " +
                        originPrefix + "LogicalStorageEntity" + " l, " +
                        originPrefix + "Host" + " h " +
                        " where h.forCycle = ? and h.id = l.host and l.id = c.logicalStorageEntity",
                new Object[]{operationID},
                new RowCallbackHandler() {
                    // Runs once per container row, with no return value, so every result reaches
                    // the map only through the put below.
                    @Override
                    public void processRow(ResultSet resultSet) throws SQLException {
                        String connectedFileContainerID = resultSet.getString(1);
                        String sourceFileContainerID = resultSet.getString(2);

                        // Each push is popped right after its build, so the clone state applies
                        // only to that one component.
                        cloneStateStack.push(CloneState.CLONE);
                        StorageComponent connectedRootStorageComponent = storageComponentFromFileContainer(connectedFileContainerID);
                        cloneStateStack.pop();

                        cloneStateStack.push(CloneState.NOT_CLONE);
                        StorageComponent sourceRootStorageComponent = storageComponentFromFileContainer(sourceFileContainerID);
                        cloneStateStack.pop();

                        // A later row with an equal source component replaces the earlier
                        // connected component for it.
                        rootStorageComponentMap.put(sourceRootStorageComponent, connectedRootStorageComponent);
                    }
                });

        // Create a new Connection object record stored in the new database
        Connection snapFileConnection = new Connection(rootStorageComponentMap, null);
        // The serialized Connection text becomes the artifact column of the inserted row.
        String connectionArtifact = X_STREAM.write(snapFileConnection);

        // The class column records the repository host Connection type, and the fresh id comes
        // from the base class generator.
        jdbcTemplate.update(
                "insert into " + destPrefix + "Connection " +
                        "(id, class, artifact, operationCycle) " +
                        "values (?, ?, ?, ?)",
                generateHibernateID(),
                com.soltevo.dlm.repository.host.Connection.class.getName(),
                connectionArtifact,
                operationID);
    }
}
