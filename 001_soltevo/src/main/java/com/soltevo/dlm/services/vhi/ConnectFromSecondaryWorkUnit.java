package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapdrive.common.ESDAPIErrors;
import com.soltevo.snapfile.api.ConnectResult;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapDriveError;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;

import java.util.HashSet;
import java.util.Set;

/**
 * A connect from a protected copy identified by copyId. The snap point group artifact must be a
 * ProtectedSnapPointGroupArtifact.
 */
public class ConnectFromSecondaryWorkUnit extends ConnectWorkUnit {

	private static final NALogger logger = NALogger.getLogger(ConnectFromSecondaryWorkUnit.class);
	
	/**
	 * copyId is passed unchanged to connectFromSecondary, and null is not checked here.
	 */
	private Integer copyId;
	
	/**
	 * Construct a new work unit with the required objects.
	 * 
	 * 
	 * @param snapPointGroupArtifact
	 *            Snap point group artifact to connect from
	 * @param fileSet
	 *            files to connect
	 * @param connectMappings
	 *            mappings from source to target
	 * @param spaceReservation
	 *            space reservation for the connect
	 * @param copyId
	 *            id of the copy to connect from
	 * @param persist
	 *            whether the connect is persistent
	 */
	public ConnectFromSecondaryWorkUnit(SnapPointGroupArtifact snapPointGroupArtifact, Set<FileContainer> fileSet,
			ConnectMappings connectMappings, SpaceReservation spaceReservation, Integer copyId, boolean persist) {
		super(snapPointGroupArtifact, fileSet, connectMappings, spaceReservation,persist);
		this.copyId = copyId;
	}

	private SnapFileInvocation.SnapFileCallable getSnapFileCallable() {

		return new SnapFileInvocation.SnapFileCallable() {
			public OperationStartResult call(SnapFile snapFile) {
				// The cast happens only when the callable runs. A plain SnapPointGroupArtifact
				// therefore fails with ClassCastException during processBegin, not at
				// construction.
				return snapFile.connectFromSecondary((ProtectedSnapPointGroupArtifact) getSnapPointGroupArtifact(), 
						CollectionUtils.transform(getFileSet(),new HashSet<String>(), FILE_CONTAINER_TO_STRING_TRANSFORMER), 
						getSpaceReservation(),getConnectMappings(), 
						getCopyId(),
						isPersist());
			}
		};
	}

	/**
	 * Implementation of {@link ConnectWorkUnit#getSnapFileInvocation()}.
	 */
	@Override
	public SnapFileInvocation<ConnectResult> getSnapFileInvocation() {

		// construct all of our parameters for the invocation layer
		final SnapFileInvocation.SnapFileCallable snapFileCallable = getSnapFileCallable();

		final SnapFileInvocation<ConnectResult> snapFileInvocation = new SnapFileInvocation<ConnectResult>(getSnapFile(),
				snapFileCallable) {
			@Override
			protected ConnectResult getSpecificResult(SnapFile snapFile, String operationId) {
				return snapFile.getConnectFromSecondaryResult(operationId);
			}

			@Override
			protected RuntimeException constructException(OperationStartResult result) {
				throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_SNAPSHOT_CONNECT_ERROR,
						new Object[]{result.getError()}));
			}

			@Override
			protected RuntimeException constructException(ConnectResult result) {
				
				// The first error is extracted up front, so both the read-only debug log and the
				// generic failure message carry it.
				String errorMessage = findFirstError(result.getMessages());
				
				/*
				 * We know that a failure occurred, check to see if the client
				 * accessible error is a snap drive error, which leads us to believe
				 * that we might be attempting to connect the snapshot of a read only data set 
				 */
				if (result.getClientAccessibleError() instanceof SnapDriveError) {
					
					// Only a SnapDriveError carries the error code checked below. Any other
					// client-accessible error falls through to the generic connect error.
					SnapDriveError snapDriveError = (SnapDriveError) result.getClientAccessibleError();
					
					// is this specific error that indicates that the data set is read only
					if(snapDriveError.getError() == ESDAPIErrors.SDAPI_DATASET_READONLY_CLONE) {
						logger.debug(MsgKey.SERVICES_VHI_SNAPSHOT_CONNECT_ERROR,new Object[]{errorMessage});
						throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_READ_ONLY_SNAPSHOT));
					} 
				} 
				
				throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_SNAPSHOT_CONNECT_ERROR,
						new Object[]{errorMessage}));
			}

		};

		return snapFileInvocation;
	}

	public Integer getCopyId() {
		return copyId;
	}

}
