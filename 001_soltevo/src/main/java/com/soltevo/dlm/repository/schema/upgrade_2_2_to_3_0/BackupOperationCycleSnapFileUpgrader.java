/*
 * Converts one backup operation cycle's rows in the "from" tables into serialized snapshot
 * artifacts in the "to" tables. execute runs three steps in a fixed order. First it builds a snap
 * point group from the cycle's logical snapshots. Next it builds connect mappings from the cycle's
 * snap-connect names. Only when mappings exist does it build a connection, which maps each DATA or
 * BACKUP CONTROL container to a standalone copy at its connected path, using the group and
 * mappings returned by the earlier steps.
 */
package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.SafeCallable;
import com.soltevo.dlm.repository.host.ConnectMappingsContainer;
import com.soltevo.oracle.asm.ASMFile;
import com.soltevo.oracle.database.OracleFileType;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.api.connect.mapping.Mapping;
import com.soltevo.snapfile.api.connect.mapping.ObjectFactory;
import com.soltevo.snapfile.common.visitors.SnapDriveOperableCollectorVisitor;
import com.soltevo.snapfile.model.ASMFileSystemFile;
import com.soltevo.snapfile.model.CloneState;
import com.soltevo.snapfile.model.Connection;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.RawDevice;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.model.Volume;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcOperations;

/**
 * Upgrades the SnapFile artifacts (snap point group, connect mappings and connection) of a single backup
 * operation cycle, reading from the "from" tables and writing into the "to" tables.
 */
class BackupOperationCycleSnapFileUpgrader extends OperationCycleSnapFileUpgrader {

    /**
     * Writes the connect mappings as the XML stored in CONNECTMAPPINGS; the snap point group and
     * connection artifacts go through X_STREAM instead.
     */
    private ConnectMappingsSerializer connectMappingsSerializer;
    /**
     * Supplies the empty ConnectMappings that appendConnectMappings fills with Mapping entries.
     */
    private ObjectFactory objectFactory;

    ////////////

    BackupOperationCycleSnapFileUpgrader(SimpleJdbcOperations jdbcTemplate, String operationID,
                                         ConnectMappingsSerializer connectMappingsSerializer,
                                         String fromTablePrefix, String toTablePrefix)
    {
        // The superclass holds the JDBC access, the cycle id and the table prefixes, and every
        // query and insert below reads them back from it.
        super(jdbcTemplate, operationID, fromTablePrefix, toTablePrefix);
        this.connectMappingsSerializer = connectMappingsSerializer;
        this.objectFactory = new ObjectFactory();
    }

    ////////////

    @Override void execute() {
        // NOT_CLONE is pushed before any artifact is built and popped after the last one, so every
        // lookup made during the three steps sees it on top of the inherited stack.
        cloneStateStack.push(CloneState.NOT_CLONE);
        SnapPointGroup snapPointGroup = appendSnapPointGroupArtifact();
        ConnectMappings connectMappings = appendConnectMappings();
        // appendConnectMappings returns null when the cycle has no LSESnapConnectName rows; no
        // CONNECTION row is then written, because connected paths can only be resolved through
        // mappings.
        if (connectMappings != null) {
            appendConnection(connectMappings, snapPointGroup);
        }
        cloneStateStack.pop();
    }

    ////////////

    /// From "Artifact" Level Upwards...

    @SneakyThrows
    SnapPointGroup appendSnapPointGroupArtifact() {
        // Each LOGICALSNAPSHOT row of this cycle becomes one SnapPoint. The group is serialized
        // and inserted with a fresh id, the host-side SnapPointGroup class name and isProtected
        // false.
        List<SnapPoint> snapPoints = jdbcTemplate.query(
            " select id" +
            " from " + originPrefix + "LOGICALSNAPSHOT" +
            " where forCycle = ?",
        new ParameterizedRowMapper<SnapPoint>() {
            public SnapPoint mapRow(ResultSet resultSet, int i) throws SQLException {
                return snapPointFromLogicalSnapshot(resultSet.getString(1));
            }
        }, operationID);
        // Copying into a HashSet drops snap points that compare equal, so the group can hold fewer
        // points than rows were returned.
        SnapPointGroup snapPointGroup = new SnapPointGroup(operationID, new HashSet<SnapPoint>(snapPoints));
        String snapPointGroupArtifact = X_STREAM.write(snapPointGroup);
        jdbcTemplate.update(
            "insert into " + destPrefix + "SNAPPOINTGROUP" +
                "(id, class, artifact, backupOperationCycle, isProtected) "
            + "values (?, ?, ?, ?, ?)",
        generateHibernateID(), com.soltevo.dlm.repository.host.SnapPointGroup.class.getName(), snapPointGroupArtifact, operationID, false);
        // The in-memory group is returned, not re-read from the artifact, so appendConnection can
        // search it for the snap point of each source container.
        return snapPointGroup;
    }

    @SneakyThrows
    Snapshot snapshotFromSnapshot(final String snapshotID) {
        return findOrCreate(snapshotID, new SafeCallable<Snapshot>() {
            @SneakyThrows
            public Snapshot call() {
                // queryForObject expects exactly one row; the volume column is turned into a
                // Volume by the inherited volumeFromVolume.
                Volume volume = jdbcTemplate.queryForObject(
                    " select volume" +
                    " from " + originPrefix + "SNAPSHOT" +
                    " where id = ?",
                    new ParameterizedRowMapper<Volume>() {
                        public Volume mapRow(ResultSet resultSet, int i) throws SQLException {
                            return volumeFromVolume(resultSet.getString(1));
                        }
                    }, snapshotID);
                // The same row is read a second time, this time for the snapshot name.
                String name = jdbcTemplate.queryForObject(
                    " select name" +
                    " from " + originPrefix + "SNAPSHOT" +
                    " where id = ?",
                    String.class, snapshotID);
                return new Snapshot(name, volume);
            }
        });
    }

    /**
     * Builds one SnapPoint from a logical snapshot: its root components are the CONTAINER rows
     * backed up by that snapshot, its buckets come from takenSnapshotBucketsFromLogicalSnapshot,
     * and its host is the one the cycle ran on.
     */
    @SneakyThrows
    SnapPoint snapPointFromLogicalSnapshot(final String logicalSnapshotID) {
        return findOrCreate(logicalSnapshotID, new SafeCallable<SnapPoint>() {
            @SneakyThrows
            public SnapPoint call() {
                List<StorageComponent> rootStorageComponents = jdbcTemplate.query(
                    " select id" +
                    " from " + originPrefix + "CONTAINER" +
                    " where backedUpBySnapshot = ?",
                new ParameterizedRowMapper<StorageComponent>() {
                    public StorageComponent mapRow(ResultSet resultSet, int i) throws SQLException {
                        return storageComponentFromFileContainer(resultSet.getString(1));
                    }
                }, logicalSnapshotID);
                Set<TakenSnapshotBucket> takenSnapshotBuckets = takenSnapshotBucketsFromLogicalSnapshot(logicalSnapshotID);
                return new SnapPoint(getHostRunUponForOperationCycle(), new HashSet<StorageComponent>(rootStorageComponents), new HashSet<TakenSnapshotBucket>(takenSnapshotBuckets));
            }
        });
    }

    /**
     * Not wrapped in findOrCreate, so each call re-runs the query and builds new bucket objects.
     * It is called both here for snap points and from mappingFromSnapConnectName.
     */
    @SneakyThrows
    Set<TakenSnapshotBucket> takenSnapshotBucketsFromLogicalSnapshot(final String logicalSnapshotID) {
        List<TakenSnapshotBucket> redundantTakenSnapshotBuckets = jdbcTemplate.query(
                " select id" +
                " from " + originPrefix + "SNAPSHOT" +
                " where logicalSnapshot = ?",
                new ParameterizedRowMapper<TakenSnapshotBucket>() {
                    public TakenSnapshotBucket mapRow(ResultSet resultSet, int i) throws SQLException {
                        return takenSnapshotBucketFromSnapshot(resultSet.getString(1));
                    }
                }, logicalSnapshotID);
        // Merge buckets that share the same snapname
        Map<String, TakenSnapshotBucket> snapnameToTakenSnapshotBucketMap = new HashMap<String, TakenSnapshotBucket>();
        // Example: SNAPSHOT rows with snapnames A, B, A give three buckets; A and B are stored,
        // then the second A is folded into the first, leaving two buckets.
        for (TakenSnapshotBucket redundantTakenSnapshotBucket : redundantTakenSnapshotBuckets) {
            String snapname = redundantTakenSnapshotBucket.getSnapname();
            TakenSnapshotBucket dedupedTakenSnapshotBucket = snapnameToTakenSnapshotBucketMap.get(snapname);
            if (dedupedTakenSnapshotBucket == null) {
                dedupedTakenSnapshotBucket = redundantTakenSnapshotBucket;
                snapnameToTakenSnapshotBucketMap.put(snapname, dedupedTakenSnapshotBucket);
                // The first bucket seen for a snapname is stored unchanged; later ones are merged
                // into it below, keeping its snapname and isRelated flag.
                continue;
            }
            // Union of SnapDriveOperables
            SnapDriveOperableSet<SnapDriveOperable> newSnapDriveOperableSet = new SnapDriveOperableSet<SnapDriveOperable>(dedupedTakenSnapshotBucket.getSnapDriveOperables());
            newSnapDriveOperableSet.addAll(redundantTakenSnapshotBucket.getSnapDriveOperables());
            // Union of Snapshots
            Set<Snapshot> newSnapshotSet = new HashSet<Snapshot>(dedupedTakenSnapshotBucket.getSnapshots());
            newSnapshotSet.addAll(redundantTakenSnapshotBucket.getSnapshots());
            // Construct
            TakenSnapshotBucket newDedupedTakenSnapshotBucket = new TakenSnapshotBucket(dedupedTakenSnapshotBucket.getSnapname(),
                newSnapDriveOperableSet, dedupedTakenSnapshotBucket.isRelated(), newSnapshotSet);
            // Overwrite de-duplicated
            snapnameToTakenSnapshotBucketMap.put(snapname, newDedupedTakenSnapshotBucket);
        }
        // Buckets with distinct snapnames come out unchanged; merged ones carry the union of
        // operables and snapshots.
        return new HashSet<TakenSnapshotBucket>(snapnameToTakenSnapshotBucketMap.values());
    }

    /**
     * Wraps one SNAPSHOT row as a bucket holding just that snapshot, named after it.
     */
    @SneakyThrows
    TakenSnapshotBucket takenSnapshotBucketFromSnapshot(final String snapshotID) {
        Snapshot snapshot = snapshotFromSnapshot(snapshotID);
        // The logical storage entities the snapshot covered, each mapped to a StorageComponent.
        List<StorageComponent> storageComponentsForSnapshot = jdbcTemplate.query(
                " select logicalStorageEntity" +
                " from " + originPrefix + "SNAPSHOTLSEUSAGE" +
                " where snapshot = ?",
                new ParameterizedRowMapper<StorageComponent>() {
                    public StorageComponent mapRow(ResultSet resultSet, int i) throws SQLException {
                        return storageComponentFromLogicalStorageEntity(resultSet.getString(1));
                    }
                },
            snapshotID);
        // The visitor reduces those components to the SnapDriveOperables they involve.
        SnapDriveOperableSet<SnapDriveOperable> snapDriveOperables = SnapDriveOperableCollectorVisitor.snapDriveOperablesFor(storageComponentsForSnapshot);
        // Every bucket built here is unrelated, and merging keeps the first bucket's flag, so
        // merged buckets stay unrelated too.
        boolean isRelated = false;
        return new TakenSnapshotBucket(snapshot.getName(), snapDriveOperables, isRelated, Collections.<Snapshot>singleton(snapshot));
    }

    ////////////

    @SneakyThrows
    void appendConnection(ConnectMappings connectMappings, SnapPointGroup snapPointGroup) {
        // Keys are the source containers and values their connected counterparts; this map is the
        // whole content of the Connection.
        HashMap<StorageComponent, StorageComponent> rootStorageComponentMap = new HashMap<StorageComponent, StorageComponent>();
        // Selects the containers of type DATA or BACKUP CONTROL on the hosts recorded for this
        // cycle.
        List<StorageComponent> rmanCataloguedStorageComponents = jdbcTemplate.query(
                " select c.id" +
                " from " + originPrefix + "CONTAINER c, " + originPrefix + "LOGICALSTORAGEENTITY l, " + originPrefix + "HOST h " +
                " where h.forCycle = ? and h.id = l.host and l.id = c.logicalStorageEntity and (c.type = 'DATA' or c.type = 'BACKUP CONTROL')",
                new ParameterizedRowMapper<StorageComponent>() {
                            public StorageComponent mapRow(ResultSet resultSet, int i) throws SQLException {
                                return storageComponentFromFileContainer(resultSet.getString(1));
                            }
                        },
                operationID);
        for (StorageComponent sourceStorageComponent : rmanCataloguedStorageComponents) {
            // The snap point and the consistent bucket give the snapname, which picks the right
            // mapping when one source was connected under several snapshots.
            SnapPoint snapPoint = snapPointGroup.findSnapPointFor(sourceStorageComponent);
            TakenSnapshotBucket takenSnapshotBucket = snapPoint.findSnapshotBucketConsistentFor(sourceStorageComponent);
            String snapName = takenSnapshotBucket.getSnapname();
            StorageComponent connectedStorageComponent;
            // Map each known source type to its standalone connected counterpart
            if (sourceStorageComponent instanceof RawDevice) {
                // A raw device is connected directly, so its own identifier is looked up in the
                // mappings.
                String connectedPathForStorageComponent = getConnectedPathForStorageComponent(connectMappings, sourceStorageComponent, snapName);
                connectedStorageComponent = new StandaloneRawDevice(new PlatformIndependentFile(connectedPathForStorageComponent));
            }
            else {
                // A file's connected path is found through its single underlying component,
                // because the mappings are keyed by those components, not by files.
                StorageComponent underlyingStorageComponent = CollectionUtils.getSingleMember(sourceStorageComponent.getDiskwardComponents());
                String connectedPathForUnderlyingStorageComponent = getConnectedPathForStorageComponent(connectMappings, underlyingStorageComponent, snapName);
                if (sourceStorageComponent instanceof HostMountedFileSystemFile) {
                    // Example: connected path /mnt/c1, separator "/" and in-filesystem path
                    // data/f.dbf give /mnt/c1/data/f.dbf, used as both the file and the canonical
                    // file.
                    File connectedFile = new PlatformIndependentFile(String.format("%s%s%s",
                            connectedPathForUnderlyingStorageComponent, pathSeparator, ((HostMountedFileSystemFile) sourceStorageComponent).getPathWithinFileSystem()));
                    connectedStorageComponent = new StandaloneHostMountedFileSystemFile(connectedFile, connectedFile);
                }
                else if (sourceStorageComponent instanceof ASMFileSystemFile) {
                    ASMFileSystemFile asmFileSystemFile = (ASMFileSystemFile)sourceStorageComponent;
                    // Example: connected disk group DG2 and in-filesystem path data/f.dbf give
                    // +DG2/data/f.dbf; file number and Oracle file type are copied from the
                    // source.
                    ASMFile connectedFile = new ASMFile(String.format("+%s/%s", connectedPathForUnderlyingStorageComponent, asmFileSystemFile.getPathWithinFileSystem()));
                    connectedStorageComponent = new StandaloneASMFileSystemFile(connectedFile, asmFileSystemFile.getFileNumber(), asmFileSystemFile.getOracleFileType());
                }
                else {
                    // The insert runs only after the loop, so any other component type aborts the
                    // connection for the whole cycle.
                    throw new IllegalStateException("Unexpected type: " + sourceStorageComponent.getClass());
                }
            }
            rootStorageComponentMap.put(sourceStorageComponent, connectedStorageComponent);
        }
        // The Connection is built from the component map alone; its second argument is null.
        Connection snapFileConnection = new Connection(rootStorageComponentMap, null);
        String connectionArtifact = X_STREAM.write(snapFileConnection);
        jdbcTemplate.update(
                " insert into " + destPrefix + "CONNECTION" +
                " (id, class, artifact, operationCycle) " +
                " values (?, ?, ?, ?)",
                generateHibernateID(), com.soltevo.dlm.repository.host.Connection.class.getName(), connectionArtifact, operationID);
    }

    /**
     * Returns the destination of the first mapping whose source equals the component's absolute
     * identifier and whose snapshot equals snapName, or null when none matches.
     */
    private String getConnectedPathForStorageComponent(ConnectMappings connectMappings, StorageComponent sourceComponent, String snapName) {
        for (Mapping mapping : connectMappings.getMapping()) {
            String source = mapping.getSource();
            if (source.equals(sourceComponent.getAbsoluteIdentifier())) {
                // A mapping with a null snapshot never matches, whatever its source.
                if (mapping.getSnapshot() != null && mapping.getSnapshot().equals(snapName)) {
                    return mapping.getDestination();
                }
            }
        }
        return null;
    }

    @SneakyThrows
    ConnectMappings appendConnectMappings() {
        // Builds one Mapping per LSESnapConnectName row of this cycle; other kinds of snap-connect
        // name are ignored.
        List<Mapping> mappings = jdbcTemplate.query(
                " select s.id" +
                " from " + originPrefix + "SNAPCONNECTNAME s" +
                " where s.operationCycle = ? and s.class = 'LSESnapConnectName'",
                new ParameterizedRowMapper<Mapping>() {
                    public Mapping mapRow(ResultSet resultSet, int i) throws SQLException {
                        return mappingFromSnapConnectName(resultSet.getString(1));
                    }
                },
                operationID);
        // With no mappings, nothing is inserted and null is returned, which makes execute skip the
        // connection step.
        if (mappings.isEmpty()) {
            return null;
        }
        ConnectMappings connectMappings = objectFactory.createConnectMappings();
        connectMappings.getMapping().addAll(mappings);
        // The XML string goes into the connectMappingsXML column, linked to the cycle by
        // backupOperationCycle.
        String connectMappingsXMLString = connectMappingsSerializer.write(connectMappings);
        jdbcTemplate.update(
                " insert into " + destPrefix + "CONNECTMAPPINGS" +
                " (id, class, connectMappingsXML, backupOperationCycle) " +
                " values (?, ?, ?, ?)",
                generateHibernateID(), ConnectMappingsContainer.class.getName(), connectMappingsXMLString, operationID);
        return connectMappings;
    }

    /**
     * Creates one Mapping from a SNAPCONNECTNAME row, keyed by the row id in findOrCreate. Three
     * single-row queries read its name, storage entity and logical snapshot.
     */
    @SneakyThrows
    protected Mapping mappingFromSnapConnectName(final String snapConnectNameID) {
        return findOrCreate(snapConnectNameID, new SafeCallable<Mapping>() {
            @SneakyThrows
            public Mapping call() {
                String name = jdbcTemplate.queryForObject(
                    " select name" +
                    " from " + originPrefix + "SNAPCONNECTNAME" +
                    " where id = ?",
                String.class, snapConnectNameID);
                StorageComponent storageComponent = jdbcTemplate.queryForObject(
                    " select logicalStorageEntity" +
                    " from " + originPrefix + "SNAPCONNECTNAME" +
                    " where id = ?",
                    new ParameterizedRowMapper<StorageComponent>() {
                        public StorageComponent mapRow(ResultSet resultSet, int i) throws SQLException {
                            return storageComponentFromLogicalStorageEntity(resultSet.getString(1));
                        }
                    }, snapConnectNameID);
                // All merged buckets of the row's logical snapshot are built, so the one covering
                // the storage component can be picked.
                Set<TakenSnapshotBucket> takenSnapshotBuckets = jdbcTemplate.queryForObject(
                    " select logicalSnapshot" +
                    " from " + originPrefix + "SNAPCONNECTNAME" +
                    " where id = ?",
                    new ParameterizedRowMapper<Set<TakenSnapshotBucket>>() {
                        public Set<TakenSnapshotBucket> mapRow(ResultSet resultSet, int i) throws SQLException {
                            return takenSnapshotBucketsFromLogicalSnapshot(resultSet.getString(1));
                        }
                    }, snapConnectNameID);
                String snapname = null;
                // If several buckets are consistent, the one seen last in the set's iteration
                // wins; if none is, snapname stays null and the mapping never matches in
                // getConnectedPathForStorageComponent.
                for (TakenSnapshotBucket takenSnapshotBucket : takenSnapshotBuckets) {
                    if (takenSnapshotBucket.isConsistentFor(storageComponent)) {
                        snapname = takenSnapshotBucket.getSnapname();
                    }
                }
                Mapping mapping = new Mapping();
                // The source is the absolute identifier, the same key
                // getConnectedPathForStorageComponent compares against, and the destination is the
                // connected name.
                mapping.setSource(storageComponent.getAbsoluteIdentifier());
                mapping.setDestination(name);
                mapping.setSnapshot(snapname);
                return mapping;
            }
        });
    }

    /**
     * A raw device at a connected path. It reports no diskward components, so nothing is modelled
     * beneath it.
     */
    public static class StandaloneRawDevice extends RawDevice {
        public StandaloneRawDevice(File file) {
            super(file, null);
        }
        public Set<? extends StorageComponent> getDiskwardComponents() {
            return Collections.emptySet();
        }
    }

    /**
     * A connected file with the same path as its own canonical file and no diskward components.
     */
    public static class StandaloneHostMountedFileSystemFile extends HostMountedFileSystemFile {
        public StandaloneHostMountedFileSystemFile(File file, File canonicalFile) {
            super(file, canonicalFile, null, null);
        }
        public Set<? extends StorageComponent> getDiskwardComponents() {
            return Collections.emptySet();
        }
        /**
         * The relative identifier equals the absolute one, so the file is identified by its full
         * connected path.
         */
        @Override public String getRelativeIdentifier() {
            return getAbsoluteIdentifier();
        }
    }

    /**
     * A connected ASM file keeping the source's file number and Oracle file type; it reports no
     * diskward components.
     */
    public static class StandaloneASMFileSystemFile extends ASMFileSystemFile {
        public StandaloneASMFileSystemFile(ASMFile file, long fileNumber, OracleFileType oracleFileType) {
            super(file, fileNumber, oracleFileType, null);
        }
        public Set<? extends StorageComponent> getDiskwardComponents() {
            return Collections.emptySet();
        }
    }


}
