/*
 * Abstract base for show operations that do not run as an operation cycle. Each one is addressed
 * by a label or an operation id and reports that it needs a repository. The static helpers take a
 * target operation cycle and pull display data from it through the snapfile artifact inspector or
 * the connect-mappings serializer. Snap point group and protection info come only from backup
 * cycles, and connection info from a mounted backup or a successful clone. Connect mappings come
 * only from a mounted backup. Each helper returns null when its case does not apply.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.FileInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.host.Connection;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.ProtectionInfo;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.api.connect.mapping.Mapping;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ShowOperation<T extends SnapManagerResult> extends NonOpCycleOperation<T>
    {
        /**
         * Set once in the constructor and not checked there; validate hands both, along with the
         * label, to its two ValidationUtils checks.
         */
        protected final OperationId id;
        protected final String      label;

        public ShowOperation(SnapManagerSession snapManagerSession,
                                String profileName,
                                String label,
                                OperationId id
                                )
            {
                super(snapManagerSession, profileName);
                this.id = id;
                this.label = label; // label can be null
            }

        @Override
        public void validate()
            {
                // The "id or label" check runs before the "id and label" check, so the first one
                // decides the error message when both would apply.
                ValidationUtils.validateLabelOrId(MsgKey.PROCESS_COMMON_ID_OR_LABEL, label, id);
                ValidationUtils.validateNotLabelAndId(MsgKey.PROCESS_COMMON_ID_AND_LABEL, label, id);
            }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean wantsRepository()
            {
                return true;
            }

        /**
         * Empty body: it never throws, so nothing is enforced here for show operations.
         */
        public void assertRunnableOnLocalhost() throws RemoteException
            {
            }

        /**
         * One FileInfo per container, with only the name set, in the collection's iteration order.
         * An empty collection gives an empty list.
         */
        public static List<FileInfo> createFileInfosFromFileContainers(Collection<FileContainer> fileContainers)
            {
                List<FileInfo> fileInfos = new ArrayList<FileInfo>();
                for (FileContainer fileContainer : fileContainers)
                    {
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setName(fileContainer.getName());
                        fileInfos.add(fileInfo);
                    }

                return (fileInfos);
            }

        /**
         * Null when the cycle is not a backup or has no snap point group.
         */
        public static ProtectionInfo getProtectionInfo(OperationCycle targetOpCycle,
                SnapFileArtifactInspector snapFileArtifactInspector)
            {
                SnapPointGroupInfo snapPointGroupInfo = getSnapPointGroupInfo(targetOpCycle, snapFileArtifactInspector);
                if (snapPointGroupInfo != null)
                    {
                        return snapPointGroupInfo.getProtectionInfo();
                    }
                return null;
            }

        /**
         * Only a BackupOperationCycle with a snap point group is inspected. Any other cycle type
         * gives null.
         */
        public static SnapPointGroupInfo getSnapPointGroupInfo(OperationCycle targetOpCycle,
                SnapFileArtifactInspector snapFileArtifactInspector)
            {
                SnapPointGroupInfo groupInfo = null;
                if (targetOpCycle instanceof BackupOperationCycle)
                    {
                        SnapPointGroup groupArtifact = ((BackupOperationCycle) targetOpCycle).getSnapPointGroup();
                        if (groupArtifact != null)
                            {
                                groupInfo = snapFileArtifactInspector.inspectSnapPointGroup(groupArtifact
                                        .getTypedArtifact());
                            }
                    }
                return groupInfo;
            }

        /**
         * A backup cycle counts only when it is mounted, has an active mounting cycle that holds a
         * connection, and has recorded connect mappings. A clone cycle counts only when its
         * current status is success. Any other case returns null without calling the inspector.
         */
        public static ConnectionInfo getConnectionInfo(OperationCycle targetOpCycle,
                SnapFileArtifactInspector snapFileArtifactInspector)
            {
                Connection connection = null;
                if (targetOpCycle instanceof BackupOperationCycle)
                    {
                        BackupOperationCycle backupOperationCycle = (BackupOperationCycle) targetOpCycle;
                        if (backupOperationCycle.isMounted())
                            {
                                ManageOperationCycle mountedByCycle = backupOperationCycle.getActiveMountedBy();
                                if (mountedByCycle != null && mountedByCycle.getConnection() != null
                                        && backupOperationCycle.getConnectMappingsUsed() != null)
                                    {
                                        connection = mountedByCycle.getConnection();
                                    }
                            }
                    } else if (targetOpCycle instanceof CloneOperationCycle)
                    {
                        CloneOperationCycle cloneOperationCycle = (CloneOperationCycle) targetOpCycle;
                        if (cloneOperationCycle.getCurrentStatus().isSuccess())
                            {
                                connection = cloneOperationCycle.getConnection();
                            }
                    }
                if (connection != null)
                    {
                        // The stored connection artifact is wrapped so the inspector can read it.
                        return snapFileArtifactInspector.inspectConnection(new ConnectionArtifact(connection
                                .getArtifact()));
                    }
                return null;
            }

        /**
         * Deserializes the mappings XML recorded on a mounted backup cycle. It needs an active
         * mounting cycle but, unlike getConnectionInfo, does not look at that cycle's connection.
         * The serializer's result is cast to ConnectMappings, so any other type throws
         * ClassCastException.
         */
        public static List<Mapping> getConnectionMappings(OperationCycle targetOpCycle,
                ConnectMappingsSerializer connectMappingsSerializer)
            {
                if (targetOpCycle instanceof BackupOperationCycle)
                    {
                        BackupOperationCycle backupOperationCycle = (BackupOperationCycle) targetOpCycle;
                        if (backupOperationCycle.isMounted())
                            {
                                ManageOperationCycle mountedByCycle = backupOperationCycle.getActiveMountedBy();
                                if (mountedByCycle != null && backupOperationCycle.getConnectMappingsUsed() != null)
                                    {
                                        return ((ConnectMappings) connectMappingsSerializer
                                                .read(backupOperationCycle.getConnectMappingsUsed()
                                                        .getConnectMappingsXml()))
                                                .getMapping();
                                    }
                            }
                    }

                return null;
            }
    }
