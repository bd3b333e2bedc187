/*
 * Builds the connection step that turns a source ASM disk group into a connected copy, chaining to
 * steps that connect each member disk. generateSourceComponentToConnectedIdentifiersMap maps the
 * source group and one of its snapshots to a new name and stores the disk group name. doExecute
 * reads that stored name, so that method must have run first. doExecute then connects every disk
 * and writes the new name into each disk header. It can also change disk file ownership, then
 * mounts the group in the local ASM instance and returns a model of the mounted group.
 */
package com.soltevo.snapfile.connect;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.FileOwner;
import com.soltevo.common.platform.Group;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.User;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.util.Transformer;
import com.soltevo.oracle.asm.ASMDiskGroupInfo;
import com.soltevo.oracle.asm.ASMDiskHeader;
import com.soltevo.oracle.asm.ASMDiskInfo;
import com.soltevo.oracle.asm.ASMFile;
import com.soltevo.oracle.asm.LocalASMInstance;
import com.soltevo.snapfile.connect.mapping.ConnectionNameMapper;
import com.soltevo.snapfile.logging.asm.MsgKey;
import com.soltevo.snapfile.model.ASMDisk;
import com.soltevo.snapfile.model.ASMDiskGroup;
import com.soltevo.snapfile.model.DefiniteIdentifier;
import com.soltevo.snapfile.model.FileStorageComponent;
import com.soltevo.snapfile.model.ModelUtils;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.steps.Priority;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
class ASMDiskGroupConnectionStepConstructor implements ChainingConnectionStepConstructor<ASMDiskGroup, ASMDisk> {
    @Autowired
    private LocalASMInstance localASMInstance;

    @Autowired
    private ConnectionNameMapper connectionNameMapper;
    @Autowired
    private OperatingSystem operatingSystem;
    @Autowired
    @Qualifier("applicationConfigBundle")
    private ConfigBundle configBundle;

    private static final NALogger logger = NALogger.getLogger(ASMDiskGroupConnectionStepConstructor.class);
    /**
     * When true, doExecute gives each connected disk file to the user and group named by the next
     * two properties. It is off by default.
     */
    private static final ConfigProperty<Boolean> NO_ASMLIB = ConfigProperty.booleanProperty("oracleasm.support.without.asmlib.ownership", false);
    private static final ConfigProperty<String> NO_ASMLIB_USER = ConfigProperty.stringProperty("oracleasm.support.without.asmlib.username", "grid");
    private static final ConfigProperty<String> NO_ASMLIB_GROUP = ConfigProperty.stringProperty("oracleasm.support.without.asmlib.groupname", "oinstall");

    @Override
    public boolean canConstruct(StorageComponent storageComponent, ConnectionStepParameters stepParameters) {
        // Any ASMDiskGroup, including subclasses, is accepted; the step parameters play no part in
        // the decision.
        return storageComponent instanceof ASMDiskGroup;
    }

    @Override
    public Priority getStepConstructorKeyPriority() {
        return Priority.MEDIUM;
    }

    @Override
    public ConnectionStep<ASMDiskGroup, ?> constructChainingStep(ASMDiskGroup sourceASMDiskGroup, Set<ConnectionStep<ASMDisk, ?>> diskwardSteps, ConnectionStepParameters stepParameters) {
        // A new step is created for each call, and it keeps the parameters for the later name
        // mapping.
        return new ASMDiskGroupConnectionStep(sourceASMDiskGroup, diskwardSteps, stepParameters);
    }

    /**
     * This is an inner class, not a static one, so it uses the enclosing constructor's injected
     * ASM instance, name mapper, operating system and config bundle.
     */
    private class ASMDiskGroupConnectionStep extends AbstractChainingConnectionStep<ASMDiskGroup, ASMDisk, ASMDiskGroupConnectionStep> {
        private ConnectionStepParameters connectionStepParameters;
        /**
         * Stays null until the identifier map is generated; doExecute uses it for the header
         * rewrite, the ASM queries and the returned group.
         */
        private String connectedASMDiskGroupName;

        private ASMDiskGroupConnectionStep(ASMDiskGroup sourceASMDiskGroup, Set<ConnectionStep<ASMDisk, ?>> diskwardSteps, ConnectionStepParameters connectionStepParameters) {
            super(sourceASMDiskGroup, diskwardSteps);
            this.connectionStepParameters = connectionStepParameters;
        }

        @Override
        Map<ASMDiskGroup, DefiniteIdentifier<ASMDiskGroup>> generateSourceComponentToConnectedIdentifiersMap() {
            // If the source has several snapshots, the one taken depends on the iteration order of
            // the returned collection. If it has none, next() throws NoSuchElementException.
            Snapshot snapshot = getSnapshotBucket().findSnapshotsFor(getSourceStorageComponent()).iterator().next(); // If there is more than one this will choose one.
            String connectedASMDiskGroupAbsoluteIdentifier = connectionNameMapper.mapConnectionName(connectionStepParameters.getConnectMappings(), getSourceStorageComponent(), snapshot);
            // The mapped name is parsed as an ASM path, and its disk group part becomes the
            // connected group name. The identifier uses the parsed absolute path rather than the
            // raw mapped string.
            ASMFile diskGroupASMFile = new ASMFile(connectedASMDiskGroupAbsoluteIdentifier);
            connectedASMDiskGroupName = diskGroupASMFile.getDiskGroupName();
            return Collections.singletonMap(getSourceStorageComponent(), new DefiniteIdentifier<ASMDiskGroup>(diskGroupASMFile.getAbsolutePath(), ASMDiskGroup.class));
        }

        @Override
        protected Map<ASMDiskGroup, ASMDiskGroup> doExecute() {
            // Collected in a hash set, so a disk produced by more than one diskward step, or for
            // more than one source disk, is kept once under ASMDisk equality.
            Set<ASMDisk> connectedASMDisks = new HashSet<ASMDisk>();
            for (ASMDisk sourceDisk : getSourceStorageComponent().getASMDisks()) {
                for (ConnectionStep<ASMDisk, ?> diskwardStep : getDiskwardSteps()) {
                    ASMDisk connectedDisk = diskwardStep.execute(sourceDisk);
                    // Every diskward step is tried on every source disk; a null result means that
                    // step produced nothing and is skipped.
                    if (connectedDisk != null) {
                        connectedASMDisks.add(connectedDisk);
                    }
                }
            }

            for (ASMDisk connectedASMDisk : connectedASMDisks) {
                FileStorageComponent underlyingFileStorageComponent = ModelUtils.firstDiskwardStorageComponentOfType(FileStorageComponent.class, connectedASMDisk);
                // The header of the file under the connected disk is rewritten to carry the
                // connected group name, which the later queryDiskGroup call looks up.
                ASMDiskHeader asmDiskHeader = new ASMDiskHeader(underlyingFileStorageComponent.getFile());
                asmDiskHeader.writeDiskGroupName(connectedASMDiskGroupName);
                logger.internal("WITHOUT ASMLIB SUPPORT..changing file owner after diskgroup name change\n");
                // The flag is looked up again for each disk rather than once per execution.
                boolean withoutASMLIb = NO_ASMLIB.lookup(configBundle);
                if(withoutASMLIb) {
                    // The owner object read from the file's security descriptor is changed in
                    // place, with both user and group replaced, and then passed to changeOwner.
                    FileOwner fileOwner = underlyingFileStorageComponent.getFileSecurityDescriptor().getFileOwner();
                    logger.internal("WITHOUT ASMLIB SUPPORT..changing file owner after diskgroup name change1\n");
                    logger.internal("Chowning file " + underlyingFileStorageComponent.getFile() + " contains  " + fileOwner);
                    User newUser = operatingSystem.getUserFromUsername(NO_ASMLIB_USER.lookup(configBundle));
                    Group newGroup = operatingSystem.getGroupFromGroupname(NO_ASMLIB_GROUP.lookup(configBundle));
                    fileOwner.setUser(newUser);
                    fileOwner.setGroup(newGroup);
                    logger.internal("Chowning file " + underlyingFileStorageComponent.getFile() + " to  " + fileOwner);
                    operatingSystem.changeOwner(underlyingFileStorageComponent.getFile(), fileOwner);
                }
            }

            ASMDiskGroupInfo connectedASMDiskGroupInfo = localASMInstance.queryDiskGroup(connectedASMDiskGroupName);
            // A null result means the local instance reports no group under the connected name.
            // The exception message then lists the underlying identifiers of the connected disks
            // and the instance SID.
            if (connectedASMDiskGroupInfo == null){
                Set<String> asmDiskPaths = CollectionUtils.transform(connectedASMDisks, new HashSet<String>(), new Transformer<ASMDisk,String>() {
                    @Override
                    public String transform(ASMDisk asmDisk) {
                        return asmDisk.getUnderlyingStorageComponent().getAbsoluteIdentifier();
                    }
                });
                throw new IllegalStateException(MessageBundle.localizeMessage(MsgKey.CONNECT_ASM_DISKS_NOT_DISCOVERED, new Object[]{asmDiskPaths, localASMInstance.getSID()}));
            }
            // Mounting uses the group info from the query just above, before it is refreshed.
            localASMInstance.mountDiskGroup(connectedASMDiskGroupInfo);
            connectedASMDiskGroupInfo = localASMInstance.queryDiskGroup(connectedASMDiskGroupName); // After mounting re-query so we don't have out of date data.
            List<ASMDiskInfo> connectedASMDiskInfos = localASMInstance.queryDisks(connectedASMDiskGroupInfo);
            // The disks reported for the mounted group are indexed by their ASM name so they can
            // be matched to the model disks by getName().
            Map<String, ASMDiskInfo> connectedASMDiskInfoMap = CollectionUtils.index(connectedASMDiskInfos, new Transformer<ASMDiskInfo, String>() {
                @Override
                public String transform(ASMDiskInfo asmDiskInfo) {
                    return asmDiskInfo.getName();
                }
            });
            for (ASMDisk connectedASMDisk : connectedASMDisks) {
                // Each connected disk must appear by name in the ASM query result; otherwise get
                // returns null and this line throws NullPointerException.
                connectedASMDisk.setCompoundIndex(connectedASMDiskInfoMap.get(connectedASMDisk.getName()).getCompoundIndex());
            }
            // The new group combines the connected name, the group number from the refreshed
            // query, and the connected disks with their compound indexes now set.
            ASMDiskGroup connectedASMDiskGroup = new ASMDiskGroup(connectedASMDiskGroupName, connectedASMDiskGroupInfo.getGroupNumber(), connectedASMDisks);
            return Collections.singletonMap(getSourceStorageComponent(), connectedASMDiskGroup);
        }

        @Override
        public boolean equals(Object other) {
            // Equality is that of the base class only; the parameters and
            // connectedASMDiskGroupName fields play no part in it.
            return super.equals(other);
        }

        @Override
        public int hashCode() {
            // Kept consistent with equals by delegating to the base class as well.
            return super.hashCode();
        }
    }
}
