package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.snapfile.api.ConnectResult;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;

import java.util.Set;

/**
 * Base class for connect work units. The subclass supplies the invocation, and this class runs it,
 * keeps the result and connection artifact, and disconnects on abort.
 */
public abstract class ConnectWorkUnit extends HostSessionWorkUnit<ConnectResult> {

	/** Files to connect */
	private Set<FileContainer> fileSet;

	/** Mapping From Source to target */
	private ConnectMappings connectMappings;

	/** Space reservation used for our connect */
	private SpaceReservation spaceReservation;

	/** Snap point group artifact used for our connect */
	private SnapPointGroupArtifact snapPointGroupArtifact;
	
	/** forces persist or not */
	private boolean persist; 

	/** Connection artifact */
	private ConnectionArtifact connectionArtifact;

	/** Connect result returned by snap file */
	private ConnectResult connectResult;

	/**
	 * Construct a new work unit with the required objects.
	 * 
	 * @param snapPointGroupArtifact
	 *            Snap point group artifact to connect from
	 * @param fileSet
	 *            files to connect
	 * @param connectMappings
	 *            mappings from source to target
	 * @param spaceReservation
	 *            space reservation for the connect
	 * @param persist enforces persistent mappings if present
	 */
	public ConnectWorkUnit(SnapPointGroupArtifact snapPointGroupArtifact, Set<FileContainer> fileSet,
			ConnectMappings connectMappings, SpaceReservation spaceReservation, boolean persist) {

	
		// The file set and mappings are stored as given, without copying. Later changes made by
		// the caller are seen when the connect runs.
		this.snapPointGroupArtifact = snapPointGroupArtifact;
		this.fileSet = fileSet;
		this.connectMappings = connectMappings;
		this.spaceReservation = spaceReservation;
		this.persist = persist; 

	}

	/**
	 * Template method we will implement in the derived classes depending on
	 * the type of connect we would like to perform 
	 * @return
	 * 		Return the invocation object that will be used for connect operation
	 */
	public abstract SnapFileInvocation<ConnectResult> getSnapFileInvocation();

	/**
	 * connectionArtifact is set only after invoke returns. If invoke throws, it stays null and
	 * processAbort does not attempt a disconnect.
	 */
	@Override
	protected void processBegin(WorkUnit dependantOn) {
		
		//get the snap file invocation for the callers operation 
		final SnapFileInvocation<ConnectResult> snapFileInvocation = getSnapFileInvocation();

		// perform the connect using the snap file invocation
		connectResult = snapFileInvocation.invoke();

		// get the connection artifact from the result
		connectionArtifact = connectResult.getConnectionArtifact();

	}

	/**
	 * Get the result of the connect
	 * @return
	 * 		Result from the connect request
	 */
	public ConnectResult getConnectResult(){
		
		// This returns null until processBegin has run.
		return connectResult;
	}

	@Override
	protected void processAbort() {
		// A disconnect failure here throws HostSessionException out of processAbort.
		if (connectionArtifact != null) {
			// perform disconnect
			final DisconnectWorkUnit.SnapFileDisconnectInvocation snapFileDisconnectInvocation = new DisconnectWorkUnit.SnapFileDisconnectInvocation(
					getSnapFile(), connectionArtifact);
			snapFileDisconnectInvocation.invoke();
		}
	}

	/**
	 * @return the snapPointGroupArtifact
	 */
	public SnapPointGroupArtifact getSnapPointGroupArtifact() {
		return snapPointGroupArtifact;
	}

	/**
	 * @return the spaceReservation
	 */
	public SpaceReservation getSpaceReservation() {
		return spaceReservation;
	}

	/**
	 * @return the connectMappings
	 */
	public ConnectMappings getConnectMappings() {
		return connectMappings;
	}

	/**
	 * @return the fileSet
	 */
	public Set<FileContainer> getFileSet() {
		return fileSet;
	}

	/**
	 * @return the persist
	 */
	public boolean isPersist() {
		return persist;
	}

}
