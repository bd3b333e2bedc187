/*
 * Holds the four settings shared by the steps of one connect, all fixed at construction. The
 * constructor swaps a null mapping set or reservation for a default, so those getters never return
 * null.
 */
package com.soltevo.snapfile.connect;

import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;

/**
 * Settings every step of one connect shares.
 */
public class ConnectionStepParameters {

	private final ConnectMappings connectMappings;
	private final SpaceReservation spaceReservation;
	private final boolean persist;
	private final boolean fromSecondary;

	public ConnectionStepParameters(ConnectMappings connectMappings, SpaceReservation spaceReservation, boolean persist,
			boolean fromSecondary) {
		// A null mapping set becomes a fresh ConnectMappings and a null reservation becomes
		// INHERIT, so callers need no null checks on either.
		this.connectMappings = connectMappings == null ? new ConnectMappings() : connectMappings;
		this.spaceReservation = spaceReservation == null ? SpaceReservation.INHERIT : spaceReservation;
		this.persist = persist;
		this.fromSecondary = fromSecondary;
	}

	public ConnectMappings getConnectMappings() {
		return connectMappings;
	}

	public SpaceReservation getSpaceReservation() {
		return spaceReservation;
	}

	public boolean isPersist() {
		return persist;
	}

	public boolean isFromSecondary() {
		return fromSecondary;
	}
}
