/*
 * Creates a named snapshot of a set of file containers through a SnapFileInvocation and keeps the
 * resulting snap point artifact. processBegin converts the containers to strings, starts the
 * snapshot and records the artifact from the COMPLETE result. Any failure, at start or at
 * completion, is thrown as a HostSessionException with the snapshot-create message. processAbort
 * deletes the artifact if one was recorded.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.SnapPointArtifact;
import com.soltevo.snapfile.api.SnapshotFilesResult;

import java.util.HashSet;
import java.util.Set;

public class SnapshotWorkUnit extends HostSessionWorkUnit<SnapshotFilesResult> {

    private String snapshotName;
    protected Set<FileContainer> fileSet = new HashSet<FileContainer>();
    protected SnapPointArtifact snapPointArtifact;

    /**
     * Copies the containers into this unit's own HashSet, so later changes to the caller's set do
     * not change what is snapshotted, and equal containers collapse into one.
     */
    SnapshotWorkUnit(Set<? extends FileContainer> fileSet, String snapshotName) {
        this.fileSet.addAll(fileSet);
        this.snapshotName = snapshotName;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {

        SnapFileInvocation<SnapshotFilesResult> snapFileInvocation = new SnapFileInvocation<SnapshotFilesResult>(
                getSnapFile(), new SnapFileInvocation.SnapFileCallable() {
                    @Override
                    public OperationStartResult call(SnapFile snapFile) {
                        return snapFile.snapshotFiles(snapshotName, CollectionUtils.transform(fileSet,
                                new HashSet<String>(), FILE_CONTAINER_TO_STRING_TRANSFORMER));
                    }
                }) {
            @Override
            protected SnapshotFilesResult getSpecificResult(SnapFile snapFile, String operationId) {
                return snapFile.getSnapshotFilesResult(operationId);
            }

            @Override
            protected RuntimeException constructException(OperationStartResult result) {
                throw new HostSessionException(MessageBundle.localizeMessage(
                        MsgKey.SERVICES_VHI_SNAPSHOT_CREATE_ERROR, result.getError()));
            }

            @Override
            protected RuntimeException constructException(SnapshotFilesResult result) {
                // Uses the inherited findFirstError, which gives the text of the first ERROR or
                // FATAL message, or null if there is none.
                throw new HostSessionException(MessageBundle.localizeMessage(
                        MsgKey.SERVICES_VHI_SNAPSHOT_CREATE_ERROR, findFirstError(result.getMessages())));
            }

        };

        SnapshotFilesResult snapshotFilesResult = snapFileInvocation.invoke();

        this.snapPointArtifact = snapshotFilesResult.getSnapPointArtifact();
    }

    @Override
    protected void processAbort() {

        // Null when processBegin never ran or threw before setting it; in that case an abort
        // deletes nothing.
        if (snapPointArtifact != null) {
            getSnapFile().deleteSnapPoint(snapPointArtifact);
        }

    }

    public SnapPointArtifact getSnapPointArtifact() {
        return snapPointArtifact;
    }

}
