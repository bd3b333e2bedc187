package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectResult;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;

import java.util.HashSet;
import java.util.Set;

/**
 * Connect from primary. The most interesting method in this class
 * is the getSnapFileCallable method, where we pass in the files,
 * mappings and space reservation in order to perform 
 * a connect to a target host. 
 *
 */
public class ConnectFromPrimaryWorkUnit extends ConnectWorkUnit{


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
	 * @param persist
	 *            whether the connect is persistent
	 */
	public ConnectFromPrimaryWorkUnit(SnapPointGroupArtifact snapPointGroupArtifact, Set<FileContainer> fileSet,
			ConnectMappings connectMappings, SpaceReservation spaceReservation, boolean persist) {
		super(snapPointGroupArtifact, fileSet, connectMappings, spaceReservation,persist);

	}

	/**
	 * Get our snap file callable 
	 * @return The SnapFileCallable object to use 
	 */
	private SnapFileInvocation.SnapFileCallable getSnapFileCallable(){
		
		// The callable reads the work unit's getters when it is called, not when it is created. It
		// uses the values passed to the constructor.
		return new SnapFileInvocation.SnapFileCallable(){
			public OperationStartResult call(SnapFile snapFile) {
					// The file containers are mapped into a fresh HashSet of names, so entries
					// that map to the same name collapse into one.
					return snapFile.connectFromPrimary(getSnapPointGroupArtifact(), CollectionUtils.transform(getFileSet(),
						new HashSet<String>(), FILE_CONTAINER_TO_STRING_TRANSFORMER), getSpaceReservation(),getConnectMappings(),
						isPersist());
			}
		};
	}

	/**
	 * Implementation of {@link ConnectWorkUnit#getSnapFileInvocation()}.
	 */
	@Override
	public SnapFileInvocation<ConnectResult> getSnapFileInvocation() {

		//construct all of our parameters for the invocation layer
		final SnapFileInvocation.SnapFileCallable snapFileCallable = getSnapFileCallable();
		
		// getSnapFile is read each time this method is called, and processBegin in ConnectWorkUnit
		// calls it once per run.
		final SnapFileInvocation<ConnectResult> snapFileInvocation = new SnapFileInvocation<ConnectResult>(getSnapFile(),
				snapFileCallable) {
			@Override
			protected ConnectResult getSpecificResult(SnapFile snapFile, String operationId) {
				return snapFile.getConnectFromPrimaryResult(operationId);
			}

			// Start failures and completion failures share one message key. Here the text comes
			// from the start result's error.
			@Override
			protected RuntimeException constructException(OperationStartResult result) {
				throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_SNAPSHOT_CONNECT_ERROR,
						new Object[]{result.getError()}));
			}

			// Completion failures report only the first error found in the result's messages.
			@Override
			protected RuntimeException constructException(ConnectResult result) {
				throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_SNAPSHOT_CONNECT_ERROR,
						new Object[]{findFirstError(result.getMessages())}));
			}

		};
		
		return snapFileInvocation;
	}
}
