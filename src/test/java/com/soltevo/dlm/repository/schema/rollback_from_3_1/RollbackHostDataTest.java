/*
 * Drives RollbackHostDataFromSMO_32_To_SMO_31 with a HostDataUtils that fetches nothing and only
 * records the destination prefix handed to fetchHostData31From32. The test checks that a host's
 * data are copied into the tables with the prefix TEMP_SMO_30_.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;

import com.soltevo.dlm.repository.schema.upgrade_to_3_1.HostDataUtils;

/** Where the rollback steps copy a host's data. */
public class RollbackHostDataTest {
	/**
	 * Set by the recorder when fetchHostData31From32 is called; it stays null if that call never
	 * happens, and the assertion then fails.
	 */
	private String hostDataDestination;

	private final HostDataUtils recorder = new HostDataUtils() {
		@Override
		public Set<String> getProfileNamesAsSet(Set<String> hosts, String originPrefix) {
			return Collections.emptySet();
		}

		@Override
		public void fetchHostData31From32(Set<String> hosts, String originPrefix, String destPrefix, boolean doCommit) {
			hostDataDestination = destPrefix;
		}

		@Override
		public void fetchSummaryNotificationForProfiles31(Set<String> profiles, String originPrefix, String destPrefix, boolean doCommit) {
		}

		@Override
		public void fetchNotificationSettingsForProfiles31(Set<String> profiles, String originPrefix, String destPrefix, boolean doCommit) {
		}
	};

	@Test
	public void rollbackFrom32To31CopiesHostDataIntoTheTempTables() {
		// The step is an anonymous subclass whose instance initializer puts the recorder into
		// dataUtils and calls fetchData, so all the work runs while the object is constructed.
		new RollbackHostDataFromSMO_32_To_SMO_31() {
			{
				dataUtils = recorder;
				fetchData(Collections.singleton("host1"));
			}
		};
		assertEquals("TEMP_SMO_30_", hostDataDestination);
	}
}
